/*
 * Exposes the fixed data of one level tile through SCModulData getters that return the private
 * fields directly. The tile places one static object and two point enemies, each id lined up with
 * three translation and three rotation values, and leaves the four path-enemy fields null. Its
 * hero path has nonzero third values and a first value ending at 4149, unlike
 * Tile_islands_island01, 03, 04 and 05. Calling release() nulls the arrays.
 */
package teltaBex.level;

import SyraVex.SCModulData;

public class Tile_islands_island02 implements SCModulData {
	private int connectionInOut = 40;
	private int connectionCategoryRight = 0;
	private int connectionCategoryTop = 5;
	private int connectionCategoryLeft = 0;
	private int connectionCategoryBottom = 5;
	/**
	 * The third value rises 0, 114, 291, then falls back 291, 114, 0, symmetric about the middle
	 * rows, while the first value ends at 4149 rather than 4096.
	 */
	private int[] heroPath = new int[] {
		0, 0, 0, -2048, 4096, 0, 0, 1024, -1024,
		827, 0, 114, -1228, 4096, 0, 0, 1024, -1024,
		1665, 0, 291, -409, 4096, 0, 0, 1024, -1024,
		2484, 0, 291, 409, 4096, 0, 0, 1024, -1024,
		3322, 0, 114, 1228, 4096, 0, 0, 1024, -1024,
		4149, 0, 0, 2048, 4096, 0, 0, 1024, -1024,
	};
	private int[] staticObjectIds = new int[] {
		2001,
	};
	private int[] staticObjectTrans = new int[] {
		1172, 0, -529,
	};
	/**
	 * The only static rotation among these tiles with nonzero values; like the other static
	 * arrays, it holds three values for the single id.
	 */
	private int[] staticObjectRots = new int[] {
		4096, -3072, 0,
	};
	private int[] staticObjectScales = new int[] {
		4096, 4096, 4096,
	};
	/**
	 * Two ids, matched in order to the two three-value rows below: id 2 takes translation 2013,
	 * 217, -359 and rotation 0, -3982, 0.
	 */
	private int[] pointEnemyIds = new int[] {
		10, 2,
	};
	private int[] pointEnemyTrans = new int[] {
		0, 1057, -558,
		2013, 217, -359,
	};
	private int[] pointEnemyRots = new int[] {
		0, 0, 0,
		0, -3982, 0,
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
	 * Returns the field itself, so edits made by a caller persist in this instance.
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
	 * Nulls the twelve array fields; the connection getters keep working after it.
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
