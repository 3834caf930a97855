/*
 * Feeds one level tile's fixed data to the SCModulData interface; every value is set by a field
 * initializer and returned unchanged by its getter. The tile has one static object and five point
 * enemies held in parallel id, translation and rotation arrays, with three values per enemy in the
 * latter two. The four path-enemy fields stay null. Calling release() nulls the array fields, so
 * the data must be read before it.
 */
package teltaBex.level;

import SyraVex.SCModulData;

public class Tile_islands_island04 implements SCModulData {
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
		2003,
	};
	/**
	 * Offset for static object 2003; the rotation and scale rows below share this
	 * three-values-per-id layout.
	 */
	private int[] staticObjectTrans = new int[] {
		1156, 0, -134,
	};
	private int[] staticObjectRots = new int[] {
		0, 0, 0,
	};
	private int[] staticObjectScales = new int[] {
		4096, 4096, 4096,
	};
	/**
	 * Same id order as Tile_islands_island01 (10, 3, 3, 0, 0) but with other positions and
	 * rotations. The fourth entry, id 0, takes translation -1131, 75, 104 and rotation 0, -3527,
	 * 0.
	 */
	private int[] pointEnemyIds = new int[] {
		10, 3, 3, 0, 0,
	};
	/**
	 * The two id-3 entries share 700 and -1575 and differ only in their first values, -947 and
	 * 487.
	 */
	private int[] pointEnemyTrans = new int[] {
		573, 1057, -55,
		-947, 700, -1575,
		487, 700, -1575,
		-1131, 75, 104,
		-498, 75, -1389,
	};
	private int[] pointEnemyRots = new int[] {
		0, 0, 0,
		0, -113, 0,
		0, -113, 0,
		0, -3527, 0,
		0, -3527, 0,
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
	 * Hands back the field itself, so callers share it with this tile.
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
	 * Nulls all the array fields but leaves the five connection ints as they were.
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
