/*
 * Describes one level tile as constant arrays and ints read through the SCModulData getters: four
 * connection numbers, an 18-value hero path, one static object and five point enemies. Positions,
 * rotations and scales come in groups of three per object or enemy. Each getter returns the live
 * field, and release() nulls all array fields, leaving only the connection ints readable.
 */
package teltaBex.level;

import SyraVex.SCModulData;

public class Tile_desert_09 implements SCModulData{

	// ###############################################################################################################
	// # Item values to generate
	// ###############################################################################################################
	
private int connectionInOut = 40;
private int connectionCategoryRight = 0;
private int connectionCategoryTop = 4;
private int connectionCategoryLeft = 0;
private int connectionCategoryBottom = 4;


private int[] heroPath = {
	  0,  0,  0, -2048,	4096, 0, 0,  512,   -512, 4096, 0,0,   2048,  4096, 0,  0,   511,   -512
};  


/**
 * Static object id 30, with all-zero translation and rotation triples.
 */
private int[] staticObjectIds    = {30  }; 
private int[] staticObjectTrans  = { 0,  0, 0}; 
private int[] staticObjectRots   = { 0,  0, 0}; 
private int[] staticObjectScales = {4915, 4096, 4177}; 

private int[] pointEnemyIds      = {  5,10,  1,  3, 3}; 
/**
 * Enemy i uses indexes 3i to 3i+2: the second id, 10, reads 0, 419, -791 here.
 */
private int[] pointEnemyTrans    = {-556,-910,933,   0, 419,  -791,  65, -967,  -906, 
		                          -251,700,-564, 426, 700,   -44    }; 
/**
 * Split over two lines but still 15 values, one triple per enemy in the order of pointEnemyIds;
 * the fourth and fifth triples are 0, -4096, 0.
 */
private int[] pointEnemyRots     = {   0,-170,  0,  0,   0,     0,   0,    0,     0, 
		                            0, -4096,  0,   0, -4096,   0}; 

/**
 * Null for this tile, and the getPathEnemy getters return it unchanged.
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

	/**
	 * Only array fields are cleared; getConnectionInOut and the category getters still answer
	 * afterwards.
	 */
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
