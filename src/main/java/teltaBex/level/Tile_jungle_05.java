/*
 * Supplies the fixed data for one tile through SCModulData: connection values, an 18-int hero
 * path, one static object with id 5, five point enemies and no path enemies. Every getter returns
 * its field as is, so callers see and share these very arrays. release() nulls each array field
 * and leaves the ints in place, so any array read after it returns null.
 */
package teltaBex.level;

import SyraVex.SCModulData;

public class Tile_jungle_05 implements SCModulData{
	/**
	 * Top and bottom are 1, and left and right are 0. These ints are not touched by release().
	 */
	private int connectionInOut = 40;
	private int connectionCategoryRight = 0;
	private int connectionCategoryTop = 1;
	private int connectionCategoryLeft = 0;
	private int connectionCategoryBottom = 1;
	/**
	 * The array holds 18 ints in 9 pairs; this one ends with the pair 512, -512.
	 */
	private int[] heroPath = {0, 0,
		0,	-2048,
		4096,	0,
		0,	512,
		-512,	4096,
		0,	0,
		2048,	4096,
		0,	0,
		512,	-512,	  };
	/**
	 * The single static object has id 5, with three values each for translation, rotation and
	 * scale.
	 */
	private int[] staticObjectIds = {5};
	private int[] staticObjectTrans = {0, 0, 0};
	private int[] staticObjectRots = {0, -2048, 0};
	private int[] staticObjectScales = {4915, 4096, 4177};
	/**
	 * There are five ids: two 1s, one 10 and two 3s.
	 */
	private int[] pointEnemyIds = {1, 1, 10, 3, 3};
	/**
	 * The array holds 15 values, three per id in order; the third id, 10, takes -961, 1139, 814.
	 */
	private int[] pointEnemyTrans = {-888, -948, 245, 911, -948, 1194, -961, 1139, 814, 268, 700, -484, -1137, 700, -484};
	/**
	 * This array holds 15 values in the same order; only the last two triples hold nonzero values.
	 */
	private int[] pointEnemyRots = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, -2048, 0, 0, -2048, 0};
	/**
	 * The path-enemy arrays are null from construction.
	 */
	private int[] pathEnemyIds = null;
	private int[] pathEnemyPathTypes = null;
	private int[] pathEnemyPathReps = null;
	private int[][] pathEnemyPaths = null;
	
	/**
	 * @return the connectionCategoryBottom
	 */
	public int getConnectionCategoryBottom() {
		return connectionCategoryBottom;
	}
	/**
	 * @return the connectionCategoryLeft
	 */
	public int getConnectionCategoryLeft() {
		return connectionCategoryLeft;
	}
	/**
	 * @return the connectionCategoryRight
	 */
	public int getConnectionCategoryRight() {
		return connectionCategoryRight;
	}
	/**
	 * @return the connectionCategoryTop
	 */
	public int getConnectionCategoryTop() {
		return connectionCategoryTop;
	}
	/**
	 * @return the connectionInOut
	 */
	public int getConnectionInOut() {
		return connectionInOut;
	}
	/**
	 * @return the heroPath
	 */
	public int[] getHeroPath() {
		// Returns the same array object as the field, and null once release() has run.
		return heroPath;
	}
	/**
	 * @return the staticObjectIds
	 */
	public int[] getStaticObjectIds() {
		return staticObjectIds;
	}
	/**
	 * @return the pathEnemyIds
	 */
	public int[] getPathEnemyIds() {
		// Returns null before and after release().
		return pathEnemyIds;
	}
	/**
	 * @return the pathEnemyPathReps
	 */
	public int[] getPathEnemyPathReps() {
		return pathEnemyPathReps;
	}
	/**
	 * @return the pathEnemyPathTypes
	 */
	public int[] getPathEnemyPathTypes() {
		return pathEnemyPathTypes;
	}
	/**
	 * @return the pathEnemyPaths
	 */
	public int[][] getPathEnemyPaths() {
		return pathEnemyPaths;
	}
	/**
	 * @return the pointEnemyIds
	 */
	public int[] getPointEnemyIds() {
		// Returns five entries; the translation and rotation arrays each hold fifteen.
		return pointEnemyIds;
	}
	/**
	 * @return the pointEnemyRots
	 */
	public int[] getPointEnemyRots() {
		return pointEnemyRots;
	}
	/**
	 * @return the pointEnemyTrans
	 */
	public int[] getPointEnemyTrans() {
		return pointEnemyTrans;
	}
	/**
	 * @return the staticObjectRots
	 */
	public int[] getStaticObjectRots() {
		return staticObjectRots;
	}
	/**
	 * @return the staticObjectScales
	 */
	public int[] getStaticObjectScales() {
		return staticObjectScales;
	}
	/**
	 * @return the staticObjectTrans
	 */
	public int[] getStaticObjectTrans() {
		return staticObjectTrans;
	}
	/**
	 * Sets all twelve array fields to null so the arrays can be garbage collected once callers
	 * drop them. The int connection fields keep their values.
	 */
	public void release(){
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
