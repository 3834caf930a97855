/*
 * Supplies the fixed data for one tile through SCModulData: connection values, an 18-int hero
 * path, one static object with id 2, five point enemies and no path enemies. Each getter returns
 * the field itself, so any change a caller makes to a returned array is seen by every other
 * reader. release() nulls all array fields and leaves the ints, so array getters must be read
 * before calling it.
 */
package teltaBex.level;

import SyraVex.SCModulData;

public class Tile_jungle_02 implements SCModulData{
	/**
	 * Top and bottom are 1, and left and right are 0. release() does not reset these fields.
	 */
	private int connectionInOut = 40;
	private int connectionCategoryRight = 0;
	private int connectionCategoryTop = 1;
	private int connectionCategoryLeft = 0;
	private int connectionCategoryBottom = 1;
	/**
	 * The array holds 18 ints in 9 pairs; the first pair, 0, 0, shares the opening line.
	 */
	private int[] heroPath = {0, 0,
		0,	-2048,
		4096,	0,
		0,	512,
		-512,	4096,
		0,	0,
		2048,	4096,
		0,	0,
		511,	-512,	  };
	/**
	 * The single static object has id 2, with three values each for translation, rotation and
	 * scale.
	 */
	private int[] staticObjectIds = {2};
	private int[] staticObjectTrans = {0, 0, 0};
	private int[] staticObjectRots = {0, -2048, 0};
	private int[] staticObjectScales = {4915, 4096, 4177};
	/**
	 * There are five ids, four of them 3, so ids repeat within a tile.
	 */
	private int[] pointEnemyIds = {3, 10, 3, 3, 3};
	/**
	 * The array holds 15 values, three per id in order; the second id, 10, takes -1232, 1139, 827.
	 */
	private int[] pointEnemyTrans = {-464, 700, 1191, -1232, 1139, 827, -464, 700, -216, 434, 700, -1273, -635, 700, -1273};
	/**
	 * This array also holds 15 values, grouped in threes in the same order as pointEnemyIds.
	 */
	private int[] pointEnemyRots = {0, -2048, 0, 0, 0, 0, 0, -2048, 0, 0, -2048, 0, 0, -2048, 0};
	/**
	 * The path-enemy arrays are null from the start, not empty.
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
		// Returns the same array object as the field, and null after release().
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
		// Returns null whether or not release() has run.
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
		// Returns five entries; the matching translation and rotation arrays have fifteen each.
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
	 * Drops all twelve array references so the arrays can be garbage collected once no caller
	 * holds them. The int connection fields stay set.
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
