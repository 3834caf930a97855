/*
 * Holds the static data of one level tile and exposes it through SCModulData: connection numbers
 * for four sides, an 18-value hero path, one static object and five point enemies placed by
 * three-value groups. Getters hand out the stored arrays directly, so callers share them.
 * release() drops every array reference, so read the data before calling it.
 */
package teltaBex.level;

import SyraVex.SCModulData;

public class Tile_desert_08 implements SCModulData{

	// ###############################################################################################################
	// # Item values to generate
	// ###############################################################################################################
	
private int connectionInOut = 40;
/**
 * Same side numbers as Tile_desert_06 and Tile_desert_09: 0 left and right, 4 top and bottom.
 */
private int connectionCategoryRight = 0;
private int connectionCategoryTop = 4;
private int connectionCategoryLeft = 0;
private int connectionCategoryBottom = 4;


/**
 * Entries 8 and 16 are -511 and 512 here, where Tile_desert_06 holds -512 and 511.
 */
private int[] heroPath = {
	  0,  0,  0, -2048,	4096, 0, 0,  512, -511, 4096, 0,0,   2048,  4096, 0,  0,   512,   -512
};  


/**
 * A single static object, id 29, so each of the next three arrays carries exactly one triple.
 */
private int[] staticObjectIds    = {29  }; 
private int[] staticObjectTrans  = { 0,  0, 0}; 
private int[] staticObjectRots   = { 0,  0, 0}; 
private int[] staticObjectScales = {4915, 4096, 4177}; 

private int[] pointEnemyIds      = {  5, 5, 10,  3, 3}; 
/**
 * Fifteen values for five ids: the third enemy, id 10, takes indexes 6 to 8, giving 0, 419, -452.
 * Its rotation is 0, 0, 0 at the same indexes of pointEnemyRots.
 */
private int[] pointEnemyTrans    = {472,  -910, 705, -363, -910,  -539,      0,  419,  -452,
		                          -363,   700,-915,  489,  700,   349    }; 
private int[] pointEnemyRots     = {   0,  -170, 0, 0, -170, 0, 0, 0, 0, 0, -4096, 0, 0, -4096, 0}; 

/**
 * Path enemies are absent, so these getters return null.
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
