/*
 * Supplies the fixed data for one tile through SCModulData: connection values, an 18-int hero
 * path, one static object with id 1, six point enemies and no path enemies. Getters hand back the
 * fields themselves, so callers share these arrays rather than copies. release() sets every array
 * field to null and keeps the int fields, so array reads belong before it.
 */
package teltaBex.level;

import SyraVex.SCModulData;

public class Tile_jungle_01 implements SCModulData{
	/**
	 * Top and bottom are 1, and left and right are 0. These values are fixed in this class and
	 * outlive release().
	 */
	private int connectionInOut = 40;
	private int connectionCategoryRight = 0;
	private int connectionCategoryTop = 1;
	private int connectionCategoryLeft = 0;
	private int connectionCategoryBottom = 1;
	/**
	 * The array holds 18 ints written as 9 pairs, with the first pair, 0, 0, on the opening line.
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
	 * There is one object: one id, with three values each for translation, rotation and scale.
	 */
	private int[] staticObjectIds = {1};
	private int[] staticObjectTrans = {0, 0, 0};
	private int[] staticObjectRots = {0, -2048, 0};
	/**
	 * The three scale values are unequal here, unlike the three 4096 values in
	 * Tile_islands_island07.
	 */
	private int[] staticObjectScales = {4915, 4096, 4177};
	/**
	 * There are six ids: 1 is listed three times and 3 twice, so an id can recur within one tile.
	 */
	private int[] pointEnemyIds = {10, 3, 3, 1, 1, 1};
	/**
	 * The array holds 18 values, three per id in order; the last id, 1, takes 570, -948, 89.
	 */
	private int[] pointEnemyTrans = {536, 1139, -197, 254, 700, 1805, 677, 700, -1587, -2391, 150, -764, 1821, 150, -1396, 570, -948, 89};
	/**
	 * This array also holds 18 values; the sixth triple, 0, -1024, 0, lines up with the last id.
	 */
	private int[] pointEnemyRots = {0, 0, 0, 0, -2048, 0, 0, -2048, 0, 0, 0, 0, 0, 0, 0, 0, -1024, 0};
	/**
	 * The path-enemy arrays start as null, so their getters return null here even before
	 * release().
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
		// Returns the field's own array; it returns null once release() has run.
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
		// Returns six entries here; the translation and rotation arrays hold three times as many.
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
	 * Clears all twelve array references so the arrays can be garbage collected once callers drop
	 * theirs. Repeating the call only reassigns null.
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
