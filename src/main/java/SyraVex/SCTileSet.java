/*
 * Supplies an array of module data and frees its resources on release.
 */
package SyraVex;

public interface SCTileSet
{
	SCModulData[] getModuls();
	void release();
}
