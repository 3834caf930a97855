/*
 * Supplies the fixed data of one level tile through the SCModulData interface. All values come
 * from field initializers, getters pass the fields back as they are, and release() drops the
 * arrays. One static object is placed, with all three staticObjectTrans values 0, and no enemies
 * are defined.
 */
package teltaBex.level;

import SyraVex.SCModulData;

public class Tile_island_boss_03 implements SCModulData {
	private int connectionInOut = 40;
	private int connectionCategoryRight = 0;
	private int connectionCategoryTop = 14;
	private int connectionCategoryLeft = 0;
	/**
	 * Top and bottom both carry 14 here, where Tile_island_boss_02 has 13 at the bottom; otherwise
	 * the two tiles differ only in the static object id.
	 */
	private int connectionCategoryBottom = 14;
	private int[] heroPath = new int[] {
		0, 0, 0, -2048, 4096, 0, 0, 512, -512,
		4096, 0, 0, 2048, 4096, 0, 0, 511, -512,
	};
	private int[] staticObjectIds = new int[] {
		2013,
	};
	private int[] staticObjectTrans = new int[] {
		0, 0, 0,
	};
	private int[] staticObjectRots = new int[] {
		0, 0, 0,
	};
	private int[] staticObjectScales = new int[] {
		4096, 4096, 4096,
	};
	/**
	 * Left null at construction and only ever set to null, so the enemy getters can only return
	 * null, and callers get null rather than an empty array.
	 */
	private int[] pointEnemyIds = null;
	private int[] pointEnemyTrans = null;
	private int[] pointEnemyRots = null;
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
	 * Gives out the field itself, so the caller shares this array with the tile.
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
	 * After this, every array getter returns null while the connection getters still return their
	 * values.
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
