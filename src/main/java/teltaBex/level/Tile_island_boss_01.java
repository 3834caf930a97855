/*
 * Defines one level tile holding a hero path and one point enemy, served through SCModulData, with
 * no static object and no path enemies. Fields are returned by reference, and release() sets every
 * array to null while leaving the connection ints.
 */
package teltaBex.level;

import SyraVex.SCModulData;

public class Tile_island_boss_01 implements SCModulData{

	// ###############################################################################################################
	// # Item values to generate
	// ###############################################################################################################
	
private int connectionInOut = 40;
private int connectionCategoryRight = 0;
/**
 * Top 13, matching Tile_desert_boss_01 and Tile_desert_boss_03, but bottom 5 instead of the 4 used
 * by Tile_desert_boss_01.
 */
private int connectionCategoryTop = 13;
private int connectionCategoryLeft = 0;
private int connectionCategoryBottom = 5;


private int[] heroPath = {
	  0,  0,  0, -2048,	4096, 0, 0,  512,   -512, 4096, 0,0,   2048,  4096, 0,  0,   511,   -512
};  


/**
 * No static objects: all four static arrays are null.
 */
private int[] staticObjectIds    = null; 
private int[] staticObjectTrans  = null; 
private int[] staticObjectRots   = null; 
private int[] staticObjectScales = null; 

/**
 * Single enemy id 8, the same id as in Tile_desert_boss_01, placed at 256, 0, -2048 with rotation
 * 0, 0, 0.
 */
private int[] pointEnemyIds      = {8}; 
private int[] pointEnemyTrans    = {256, 0 ,-2048}; 
private int[] pointEnemyRots     = {  0, 0,0}; 

/**
 * Path enemies are null like the static objects, so their getters return null.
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

	/**
	 * Returns the one-element id array, which matches the single triple in each of the translation
	 * and rotation arrays.
	 */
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
		// heroPath and the three point-enemy arrays are the only non-null fields this call clears.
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
