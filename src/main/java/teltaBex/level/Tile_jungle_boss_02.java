/*
 * Placement data for a tile with connection category 13 on both top and bottom and 0 on the sides,
 * carrying one static object and no enemies of either kind. Every enemy getter therefore returns
 * null from the start. release() also nulls the hero path and static object arrays, so nothing but
 * the int getters is usable after it. The getters return the stored arrays themselves, so writes
 * by a caller change the tile.
 */
package teltaBex.level;

import SyraVex.SCModulData;

public class Tile_jungle_boss_02 implements SCModulData
{
	private int connectionInOut = 40;
	
	private int connectionCategoryRight = 0;
	
	private int connectionCategoryTop = 13;
	
	private int connectionCategoryLeft = 0;
	
	private int connectionCategoryBottom = 13;
	
	private int[] heroPath = new int[]{
		0,0,0,-2048,1024*4,0,0,512,-512,1024*4,
		0,0,2048,1024*4,0,0,511,-512};
	
	private int[] staticObjectIds = new int[]{
		9};
	
	private int[] staticObjectTrans = new int[]{
		0,0,0};
	
	private int[] staticObjectRots = new int[]{
		0,0,0};
	
	/**
	 * One triple for the single static object; its last value is 4200, where the tiles with a
	 * bottom category of 1 use 4177.
	 */
	private int[] staticObjectScales = new int[]{
		4915,4096,4200};
	
	/**
	 * No point enemies: ids, transforms and rotations are all null, so a caller must check for
	 * null before reading any length.
	 */
	private int[] pointEnemyIds = null;
	
	private int[] pointEnemyTrans = null;
	
	private int[] pointEnemyRots = null;
	
	private int[] pathEnemyIds = null;
	
	private int[] pathEnemyPathTypes = null;
	
	private int[] pathEnemyPathReps = null;
	
	private int[][] pathEnemyPaths = null;
	
	public int getConnectionCategoryBottom()
	{
		return connectionCategoryBottom;
	}
	
	public int getConnectionCategoryLeft()
	{
		return connectionCategoryLeft;
	}
	
	public int getConnectionCategoryRight()
	{
		return connectionCategoryRight;
	}
	
	public int getConnectionCategoryTop()
	{
		return connectionCategoryTop;
	}
	
	public int getConnectionInOut()
	{
		return connectionInOut;
	}
	
	public int[] getHeroPath()
	{
		return heroPath;
	}
	
	public int[] getStaticObjectIds()
	{
		return staticObjectIds;
	}
	
	public int[] getPathEnemyIds()
	{
		return pathEnemyIds;
	}
	
	public int[] getPathEnemyPathReps()
	{
		return pathEnemyPathReps;
	}
	
	public int[] getPathEnemyPathTypes()
	{
		return pathEnemyPathTypes;
	}
	
	public int[][] getPathEnemyPaths()
	{
		return pathEnemyPaths;
	}
	
	public int[] getPointEnemyIds()
	{
		return pointEnemyIds;
	}
	
	public int[] getPointEnemyRots()
	{
		return pointEnemyRots;
	}
	
	public int[] getPointEnemyTrans()
	{
		return pointEnemyTrans;
	}
	
	public int[] getStaticObjectRots()
	{
		return staticObjectRots;
	}
	
	public int[] getStaticObjectScales()
	{
		return staticObjectScales;
	}
	
	public int[] getStaticObjectTrans()
	{
		return staticObjectTrans;
	}
	
	/**
	 * Only array fields are cleared here; the five connection getters still return their values
	 * after this call.
	 */
	public void release()
	{
		heroPath = null;
		
		staticObjectIds = null;
		staticObjectTrans = null;
		staticObjectRots = null;
		staticObjectScales = null;
		
		pointEnemyIds = null;
		pointEnemyTrans = null;
		pointEnemyRots = null;
		
		pathEnemyIds = null;
		pathEnemyPathTypes = null;
		pathEnemyPathReps = null;
		pathEnemyPaths = null;
	}
}
