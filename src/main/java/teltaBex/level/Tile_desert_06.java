/*
 * Supplies one level tile's fixed layout through the SCModulData getters: side connection numbers,
 * an 18-value hero path, one static object and five point enemies, each placed by groups of three
 * values. Every getter returns the field itself rather than a copy, so a caller shares the array
 * and sees any change made to it. After release() the array getters return null, while the int
 * getters keep their values.
 */
package teltaBex.level;

import SyraVex.SCModulData;

public class Tile_desert_06 implements SCModulData{

	// ###############################################################################################################
	// # Item values to generate
	// ###############################################################################################################
	
private int connectionInOut = 40;
/**
 * Left and right are 0, top and bottom 4; release() leaves these ints untouched.
 */
private int connectionCategoryRight = 0;
private int connectionCategoryTop = 4;
private int connectionCategoryLeft = 0;
private int connectionCategoryBottom = 4;


private int[] heroPath = {
	  0,  0,  0, -2048,	4096, 0, 0,  512,   -512, 4096, 0,0,   2048,  4096, 0,  0,   511,   -512
};  


/**
 * One id, so the translation, rotation and scale arrays below each hold one three-value group.
 */
private int[] staticObjectIds    = {27  }; 
private int[] staticObjectTrans  = { 0,  0, 0}; 
private int[] staticObjectRots   = { 0,  0, 0}; 
private int[] staticObjectScales = {4915, 4096, 4177}; 

private int[] pointEnemyIds      = {  4, 4, 10,  3, 3}; 
/**
 * Enemy i reads indexes 3i to 3i+2 here and in pointEnemyRots: the fourth id, 3, sits at -485,
 * 700, 501. Adding an id therefore means adding three values to each array.
 */
private int[] pointEnemyTrans    = { 81,  -492, 547, -787, -492,   124,     0,  419,  -1058,
		                          -485,   700, 501,  628,  700,    14          }; 
private int[] pointEnemyRots     = {   0,  -170, 0, 0, -170, 0, 0, 0, 0, 0, -4096, 0, 0, -4096, 0}; 

/**
 * All four path-enemy fields are null, so their getters return null, not empty arrays.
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
