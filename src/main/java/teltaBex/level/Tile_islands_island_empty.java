/*
 * Supplies a tile with the same five connection values and the same 54-int hero path as
 * Tile_islands_island07, but with no static objects and no enemies. Every array field except
 * heroPath is null from the start. The getters return the fields directly, so readers share the
 * hero path array and get null for all the others. release() nulls heroPath as well, after which
 * every array getter returns null, while the int connection getters keep their values.
 */
package teltaBex.level;

import SyraVex.SCModulData;

public class Tile_islands_island_empty implements SCModulData{
	/**
	 * The connection values are ints fixed in this class, and they are untouched by release().
	 */
	private int connectionInOut = 40;
	private int connectionCategoryRight = 0;
	private int connectionCategoryTop = 5;
	private int connectionCategoryLeft = 0;
	private int connectionCategoryBottom = 5;
	/**
	 * The array holds 27 pairs, 54 ints, with the same values as Tile_islands_island07's hero
	 * path. It is the only array field here that is non-null before release().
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
	 * The static-object and point-enemy arrays are null, not empty, so a caller gets null rather
	 * than a zero-length array from their getters.
	 */
	private int[] staticObjectIds = null;
	private int[] staticObjectTrans = null;
	private int[] staticObjectRots = null;
	private int[] staticObjectScales = null;
	private int[] pointEnemyIds = null;
	private int[] pointEnemyTrans = null;
	private int[] pointEnemyRots = null;
	/**
	 * The path-enemy fields are null here as well.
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
		// Returns the field's own array until release(), then null.
		return heroPath;
	}
	/**
	 * @return the staticObjectIds
	 */
	public int[] getStaticObjectIds() {
		// Returns null on every call, before or after release().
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
		// Returns null here, so there are no point-enemy entries to pair with the translation or
		// rotation arrays.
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
	 * Only heroPath holds an array to drop here; the other eleven assignments write null over
	 * null. Repeating the call has no further effect.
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
