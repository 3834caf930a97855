/*
 * Fixed placement data for one level tile, handed out through the SCModulData getters: edge
 * connection categories, an 18-value hero path, one static object and seven point enemies, with no
 * path enemies. Each getter returns the field's own array rather than a copy, so a caller that
 * writes into it changes the tile's data. After release() every array getter returns null, while
 * the int getters keep their values.
 */
package teltaBex.level;

import SyraVex.SCModulData;

public class Tile_jungle_07 implements SCModulData
{
	private int connectionInOut = 40;
	
	private int connectionCategoryRight = 0;
	
	private int connectionCategoryTop = 1;
	
	private int connectionCategoryLeft = 0;
	
	private int connectionCategoryBottom = 1;
	
	/**
	 * Holds 18 ints, and 1024*4 folds to 4096 at compile time; it matches the boss tiles' paths
	 * except for the next-to-last value, which is 512 here and 511 there.
	 */
	private int[] heroPath = new int[]{
		0,0,0,-2048,1024*4,0,0,512,-512,1024*4,
		0,0,2048,1024*4,0,0,512,-512};
	
	private int[] staticObjectIds = new int[]{
		7};
	
	/**
	 * Transform, rotation and scale arrays hold three ints for each entry of staticObjectIds, so
	 * adding an object means adding a triple to all three.
	 */
	private int[] staticObjectTrans = new int[]{
		0,0,0};
	
	private int[] staticObjectRots = new int[]{
		0,-2048,0};
	
	private int[] staticObjectScales = new int[]{
		4915,4096,4177};
	
	private int[] pointEnemyIds = new int[]{
		10,7,7,7,7,7,3};
	
	/**
	 * Three values per point enemy: seven ids give 21 values here and in pointEnemyRots, and both
	 * arrays must grow by three when an id is added.
	 */
	private int[] pointEnemyTrans = new int[]{
		550,1139,991,-801,-291,41,43,-291,41,863,
		-291,41,2698,-291,41,-3024,-291,41,-369,700,
		-729};
	
	private int[] pointEnemyRots = new int[]{
		0,0,0,0,-1024,0,0,-1024,0,0,
		-1024,0,0,-1024,0,0,-1024,0,0,-2048,
		0};
	
	/**
	 * There are no path enemies, so these four getters return null even before release(), and
	 * callers must test for null.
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
