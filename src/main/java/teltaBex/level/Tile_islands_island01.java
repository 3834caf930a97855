/*
 * Provides one level tile's fixed data through SCModulData: a six-row hero path, one static object
 * and five point enemies, with the path-enemy fields left null. The point-enemy arrays are
 * parallel: one id per enemy in pointEnemyIds, and three values per enemy in each of
 * pointEnemyTrans and pointEnemyRots. Their order must therefore stay in step. Getters return the
 * fields directly, and release() nulls every array field.
 */
package teltaBex.level;

import SyraVex.SCModulData;

public class Tile_islands_island01 implements SCModulData {
	private int connectionInOut = 40;
	private int connectionCategoryRight = 0;
	/**
	 * Top and bottom are 5 on every island tile shown, with left and right 0.
	 */
	private int connectionCategoryTop = 5;
	private int connectionCategoryLeft = 0;
	private int connectionCategoryBottom = 5;
	/**
	 * Six rows of nine. The first value climbs 0, 819, 1638, 2457, 3276, 4096, splitting 4096 into
	 * five steps of 819 or 820. The fourth runs from -2048 to 2048 in steps of 818 to 820.
	 */
	private int[] heroPath = new int[] {
		0, 0, 0, -2048, 4096, 0, 0, 1024, -1024,
		819, 0, 0, -1228, 4096, 0, 0, 1024, -1024,
		1638, 0, 0, -409, 4096, 0, 0, 1024, -1024,
		2457, 0, 0, 409, 4096, 0, 0, 1024, -1024,
		3276, 0, 0, 1228, 4096, 0, 0, 1024, -1024,
		4096, 0, 0, 2048, 4096, 0, 0, 1024, -1024,
	};
	private int[] staticObjectIds = new int[] {
		2000,
	};
	private int[] staticObjectTrans = new int[] {
		-4411, 0, 46,
	};
	private int[] staticObjectRots = new int[] {
		0, 0, 0,
	};
	/**
	 * The only static scale among these tiles whose values are not 4096; like the translation and
	 * rotation rows above, it holds three values for the one id.
	 */
	private int[] staticObjectScales = new int[] {
		3052, 3052, 3052,
	};
	/**
	 * Five ids, so the translation and rotation arrays each hold 15 values. The first id (10) goes
	 * with the first three values of each: 0, 1057, -49 and 0, 0, 0.
	 */
	private int[] pointEnemyIds = new int[] {
		10, 3, 3, 0, 0,
	};
	private int[] pointEnemyTrans = new int[] {
		0, 1057, -49,
		-934, 700, -916,
		620, 700, -916,
		-665, 75, -1122,
		-179, 75, 1298,
	};
	private int[] pointEnemyRots = new int[] {
		0, 0, 0,
		0, -113, 0,
		0, -113, 0,
		0, -910, 0,
		0, -3754, 0,
	};
	private int[] pathEnemyIds = null;
	private int[] pathEnemyPathTypes = null;
	private int[] pathEnemyPathReps = null;
	private int[][] pathEnemyPaths = null;

	public int getConnectionCategoryBottom() {
		return this.connectionCategoryBottom;
	}

	public int getConnectionCategoryLeft() {
		return this.connectionCategoryLeft;
	}

	public int getConnectionCategoryRight() {
		return this.connectionCategoryRight;
	}

	public int getConnectionCategoryTop() {
		return this.connectionCategoryTop;
	}

	public int getConnectionInOut() {
		return this.connectionInOut;
	}

	/**
	 * The returned array is this tile's own field, so changing it changes the tile.
	 */
	public int[] getHeroPath() {
		return this.heroPath;
	}

	public int[] getPathEnemyIds() {
		return this.pathEnemyIds;
	}

	public int[] getPathEnemyPathReps() {
		return this.pathEnemyPathReps;
	}

	public int[] getPathEnemyPathTypes() {
		return this.pathEnemyPathTypes;
	}

	public int[][] getPathEnemyPaths() {
		return this.pathEnemyPaths;
	}

	public int[] getPointEnemyIds() {
		return this.pointEnemyIds;
	}

	public int[] getPointEnemyRots() {
		return this.pointEnemyRots;
	}

	public int[] getPointEnemyTrans() {
		return this.pointEnemyTrans;
	}

	public int[] getStaticObjectIds() {
		return this.staticObjectIds;
	}

	public int[] getStaticObjectRots() {
		return this.staticObjectRots;
	}

	public int[] getStaticObjectScales() {
		return this.staticObjectScales;
	}

	public int[] getStaticObjectTrans() {
		return this.staticObjectTrans;
	}

	/**
	 * Array getters return null after this call; the int connection values are untouched.
	 */
	public void release() {
		this.heroPath = null;
		this.staticObjectIds = null;
		this.staticObjectTrans = null;
		this.staticObjectRots = null;
		this.staticObjectScales = null;
		this.pointEnemyIds = null;
		this.pointEnemyTrans = null;
		this.pointEnemyRots = null;
		this.pathEnemyIds = null;
		this.pathEnemyPathTypes = null;
		this.pathEnemyPathReps = null;
		this.pathEnemyPaths = null;
	}
}
