/*
 * Placement data for a tile with the same hero path shape as the other jungle tiles, a top
 * connection category of 13, one static object and a single point enemy, but no path enemies. The
 * getters hand out the stored arrays themselves, not copies. release() sets every array field to
 * null, so the array getters return null afterwards while the connection getters are unaffected.
 */
package teltaBex.level;

import SyraVex.SCModulData;

public class Tile_jungle_boss_01 implements SCModulData
{
	private int connectionInOut = 40;
	
	private int connectionCategoryRight = 0;
	
	/**
	 * Top and bottom differ here (13 versus 1), while Tile_jungle_07 uses 1 on both and the other
	 * boss tiles use 13 on both.
	 */
	private int connectionCategoryTop = 13;
	
	private int connectionCategoryLeft = 0;
	
	private int connectionCategoryBottom = 1;
	
	/**
	 * Same 18 values as Tile_jungle_07 except the next-to-last entry, which is 511 instead of 512.
	 */
	private int[] heroPath = new int[]{
		0,0,0,-2048,1024*4,0,0,512,-512,1024*4,
		0,0,2048,1024*4,0,0,511,-512};
	
	private int[] staticObjectIds = new int[]{
		8};
	
	private int[] staticObjectTrans = new int[]{
		0,0,0};
	
	private int[] staticObjectRots = new int[]{
		0,0,0};
	
	private int[] staticObjectScales = new int[]{
		4915,4096,4177};
	
	private int[] pointEnemyIds = new int[]{
		8};
	
	/**
	 * One enemy means one triple here and one in pointEnemyRots; a second enemy id would need
	 * three more values in each array.
	 */
	private int[] pointEnemyTrans = new int[]{
		0,933,-1024};
	
	private int[] pointEnemyRots = new int[]{
		0,0,0};
	
	/**
	 * Path enemy arrays start as null, so their getters return null at any time, not only after
	 * release().
	 */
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
