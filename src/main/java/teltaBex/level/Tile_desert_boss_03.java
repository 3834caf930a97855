/*
 * Supplies one level tile through SCModulData: four connection numbers, an 18-value hero path and
 * one static object described by three-value groups, with no enemies. Each getter returns its
 * field without copying. release() clears every array field, and the ints stay.
 */
package teltaBex.level;

import SyraVex.SCModulData;

public class Tile_desert_boss_03 implements SCModulData{

	// ###############################################################################################################
	// # Item values to generate
	// ###############################################################################################################
	
private int connectionInOut = 40;
private int connectionCategoryRight = 0;
/**
 * Top 13 and bottom 14, the reverse of Tile_desert_boss_02, whose top is 14 and bottom 13.
 */
private int connectionCategoryTop = 13;
private int connectionCategoryLeft = 0;
private int connectionCategoryBottom = 14;


private int[] heroPath = {
	  0,  0,  0, -2048,	4096, 0, 0,  512,   -512, 4096, 0,0,   2048,  4096, 0,  0,   511,   -512
};  


/**
 * Static object id 44; its translation, rotation and scale triples match those of the other desert
 * tiles.
 */
private int[] staticObjectIds    = {44  }; 
private int[] staticObjectTrans  = { 0,  0, 0}; 
private int[] staticObjectRots   = { 0,  0, 0}; 
private int[] staticObjectScales = {4915, 4096, 4177}; 

/**
 * Point enemies are absent: the ids, translations and rotations are all null.
 */
private int[] pointEnemyIds      = null; 
private int[] pointEnemyTrans    = null; 
private int[] pointEnemyRots     = null; 

/**
 * Path enemies are absent too, so any getPathEnemy getter returns null.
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
	 * Returns 40 and keeps doing so after release().
	 */
	@Override
	public int getConnectionInOut() {
		return connectionInOut;
	}

	/**
	 * Returns the shared array; a caller that writes into it changes the path for every later
	 * reader of this instance.
	 */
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
		// After this, getHeroPath and the getStaticObject getters return null.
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
