/*
 * Provides the fixed data for one level tile through SCModulData: a six-row hero path, one static
 * object and five point enemies, with no path enemies. Point enemies are kept as parallel arrays,
 * each enemy owning one id and three values in each of the translation and rotation arrays. Their
 * order therefore decides which position goes with which id. Getters return the fields directly,
 * and release() clears the arrays.
 */
package teltaBex.level;

import SyraVex.SCModulData;

public class Tile_islands_island05 implements SCModulData {
	private int connectionInOut = 40;
	private int connectionCategoryRight = 0;
	private int connectionCategoryTop = 5;
	private int connectionCategoryLeft = 0;
	private int connectionCategoryBottom = 5;
	private int[] heroPath = new int[] {
		0, 0, 0, -2048, 4096, 0, 0, 1024, -1024,
		819, 0, 0, -1228, 4096, 0, 0, 1024, -1024,
		1638, 0, 0, -409, 4096, 0, 0, 1024, -1024,
		2457, 0, 0, 409, 4096, 0, 0, 1024, -1024,
		3276, 0, 0, 1228, 4096, 0, 0, 1024, -1024,
		4096, 0, 0, 2048, 4096, 0, 0, 1024, -1024,
	};
	private int[] staticObjectIds = new int[] {
		2004,
	};
	/**
	 * Offset for static object 2004, with the largest first value among the island tiles' static
	 * objects.
	 */
	private int[] staticObjectTrans = new int[] {
		2207, 0, -45,
	};
	private int[] staticObjectRots = new int[] {
		0, 0, 0,
	};
	private int[] staticObjectScales = new int[] {
		4096, 4096, 4096,
	};
	/**
	 * Here the two id-0 entries come first and id 10 third, so id 10 takes the third translation
	 * row, -1170, 1057, -504, and the third rotation row, 0, 0, 0.
	 */
	private int[] pointEnemyIds = new int[] {
		0, 0, 10, 3, 3,
	};
	private int[] pointEnemyTrans = new int[] {
		-1472, 75, 703,
		-709, 75, -777,
		-1170, 1057, -504,
		-947, 700, -1170,
		1473, 700, -785,
	};
	/**
	 * Both id-0 entries share rotation 0, -2161, 0, and both id-3 entries share 0, -113, 0, the
	 * same id-3 rotation as in Tile_islands_island01, 03 and 04.
	 */
	private int[] pointEnemyRots = new int[] {
		0, -2161, 0,
		0, -2161, 0,
		0, 0, 0,
		0, -113, 0,
		0, -113, 0,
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
	 * Returns this tile's own array, not a copy.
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
	 * Array getters return null once this runs; the connection values stay.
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
