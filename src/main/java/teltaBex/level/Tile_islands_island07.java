/*
 * Supplies the fixed data for one tile through the SCModulData type: five connection values, a
 * hero path, one static object, five point enemies and no path enemies. Each getter returns its
 * field directly, with no copy and no computation, so callers share the arrays held here.
 * release() drops every array reference but leaves the five int fields alone. Any array getter
 * called after release() returns null, so array reads must come before it.
 */
package teltaBex.level;

import SyraVex.SCModulData;

public class Tile_islands_island07 implements SCModulData{
	/**
	 * The connection values are plain ints set once here. Nothing in this class changes them, and
	 * release() does not reset them.
	 */
	private int connectionInOut = 40;
	private int connectionCategoryRight = 0;
	private int connectionCategoryTop = 5;
	private int connectionCategoryLeft = 0;
	private int connectionCategoryBottom = 5;
	/**
	 * As written, the array holds 54 ints in 27 pairs, so its length is even. The lone 0, 0 sits
	 * on the opening line and each later pair has its own line.
	 */
	private int[] heroPath = {0, 0,
		0,	-2048,
		4096,	0,
		0,	1024,
		-1024,	819,
		0,	0,
		-1228,	4096,
		0,	0,
		1024,	-1024,
		1638,	0,
		0,	-409,
		4096,	0,
		0,	1024,
		-1024,	2457,
		0,	0,
		409,	4096,
		0,	0,
		1024,	-1024,
		3276,	0,
		0,	1228,
		4096,	0,
		0,	1024,
		-1024,	4096,
		0,	0,
		2048,	4096,
		0,	0,
		1024,	-1024,	  };
	/**
	 * There is one static object: one id, with three values each in the translation, rotation and
	 * scale arrays.
	 */
	private int[] staticObjectIds = {2006};
	private int[] staticObjectTrans = {-2405, 0, 0};
	private int[] staticObjectRots = {0, 0, 0};
	private int[] staticObjectScales = {4096, 4096, 4096};
	/**
	 * There are five ids. Both 0 and 3 appear twice, so ids can repeat within one tile.
	 */
	private int[] pointEnemyIds = {0, 10, 0, 3, 3};
	/**
	 * The array holds 15 values, three for each of the five ids when read in id order; for
	 * example, the second triple is -827, 1057, -329.
	 */
	private int[] pointEnemyTrans = {-181, 75, -1485, -827, 1057, -329, 509, 75, 1311, -164, 700, -152, -1161, 700, -152};
	/**
	 * This array also holds 15 values, grouped in threes in the same order as pointEnemyTrans.
	 */
	private int[] pointEnemyRots = {0, -3868, 0, 0, 0, 0, 0, -3868, 0, 0, -113, 0, 0, -113, 0};
	/**
	 * All four path-enemy fields start as null rather than as empty arrays.
	 */
	private int[] pathEnemyIds = null;
	private int[] pathEnemyPathTypes = null;
	private int[] pathEnemyPathReps = null;
	private int[][] pathEnemyPaths = null;
	
	/**
	 * @return the connectionCategoryBottom
	 */
	public int getConnectionCategoryBottom() {
		// The int getters keep returning their values after release(), since release() clears only
		// array fields.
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
		// Returns the same array object the field holds, not a copy; after release() it returns
		// null.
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
		// Returns null from construction onward, not only after release().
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
		// Returns five entries here; the translation and rotation arrays are three times as long.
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
	 * Sets all twelve array fields to null so the arrays can be garbage collected once no caller
	 * still holds them. Calling it again only reassigns null.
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
