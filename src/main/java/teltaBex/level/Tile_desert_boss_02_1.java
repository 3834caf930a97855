/*
 * Exposes a minimal level tile through SCModulData: connection numbers and an 18-value hero path
 * are its only non-null data, since the static-object and both enemy groups are null. Getters
 * return fields directly, without copies. After release() the hero path getter returns null too,
 * and only the int getters still give values.
 */
package teltaBex.level;

import SyraVex.SCModulData;

public class Tile_desert_boss_02_1 implements SCModulData{

	// ###############################################################################################################
	// # Item values to generate
	// ###############################################################################################################
	
private int connectionInOut = 40;
private int connectionCategoryRight = 0;
/**
 * Same 14 top and 13 bottom as Tile_desert_boss_02; the two tiles differ only in that this one has
 * no static object.
 */
private int connectionCategoryTop = 14;
private int connectionCategoryLeft = 0;
private int connectionCategoryBottom = 13;


private int[] heroPath = {
	  0,  0,  0, -2048,	4096, 0, 0,  512,   -512, 4096, 0,0,   2048,  4096, 0,  0,   511,   -512
};  


/**
 * All static-object arrays are null, so getStaticObjectIds, getStaticObjectTrans,
 * getStaticObjectRots and getStaticObjectScales return null.
 */
private int[] staticObjectIds    = null; 
private int[] staticObjectTrans  = null; 
private int[] staticObjectRots   = null; 
private int[] staticObjectScales = null; 

/**
 * No point enemies; these three getters return null.
 */
private int[] pointEnemyIds      = null; 
private int[] pointEnemyTrans    = null; 
private int[] pointEnemyRots     = null; 

/**
 * No path enemies either.
 */
private int[] pathEnemyIds       = null; 
private int[] pathEnemyPathTypes = null; 
private int[] pathEnemyPathReps  = null; 
private int[][] pathEnemyPaths   = null; 


	@Override
	public int getConnectionCategoryBottom() {
		return connectionCategoryBottom;
	}

	@Override
	public int getConnectionCategoryLeft() {
		return connectionCategoryLeft;
	}

	@Override
	public int getConnectionCategoryRight() {
		return connectionCategoryRight;
	}

	@Override
	public int getConnectionCategoryTop() {
		return connectionCategoryTop;
	}

	/**
	 * Returns 40, the same value as each other tile class shown.
	 */
	@Override
	public int getConnectionInOut() {
		return connectionInOut;
	}

	@Override
	public int[] getHeroPath() {
		return heroPath;
	}

	@Override
	public int[] getStaticObjectIds() {
		return staticObjectIds;
	}

	@Override
	public int[] getPathEnemyIds() {
		return pathEnemyIds;
	}

	@Override
	public int[] getPathEnemyPathReps() {
		return pathEnemyPathReps;
	}

	@Override
	public int[] getPathEnemyPathTypes() {
		return pathEnemyPathTypes;
	}

	@Override
	public int[][] getPathEnemyPaths() {
		return pathEnemyPaths;
	}

	@Override
	public int[] getPointEnemyIds() {
		return pointEnemyIds;
	}

	@Override
	public int[] getPointEnemyRots() {
		return pointEnemyRots;
	}

	@Override
	public int[] getPointEnemyTrans() {
		return pointEnemyTrans;
	}

	@Override
	public int[] getStaticObjectRots() {
		return staticObjectRots;
	}

	@Override
	public int[] getStaticObjectScales() {
		return staticObjectScales;
	}

	@Override
	public int[] getStaticObjectTrans() {
		return staticObjectTrans;
	}

	@Override
	public void release() {
		// heroPath is the only array this call changes here, since every other array field already
		// starts as null.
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
