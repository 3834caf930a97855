/*
 * Serves fixed layout data for one level tile through the SCModulData getters. Every value comes
 * from a field initializer, and each getter returns its field unchanged, so the data stays the
 * same until release() clears the arrays. The tile places one static object, and all seven enemy
 * getters return null.
 */
package teltaBex.level;

import SyraVex.SCModulData;

public class Tile_island_boss_02 implements SCModulData {
	private int connectionInOut = 40;
	private int connectionCategoryRight = 0;
	private int connectionCategoryTop = 14;
	private int connectionCategoryLeft = 0;
	/**
	 * Only this value (13 against 14) and the static object id set this tile apart from
	 * Tile_island_boss_03.
	 */
	private int connectionCategoryBottom = 13;
	/**
	 * Two rows of nine values; between the rows the first value goes from 0 to 4096 and the fourth
	 * from -2048 to 2048.
	 */
	private int[] heroPath = new int[] {
		0, 0, 0, -2048, 4096, 0, 0, 512, -512,
		4096, 0, 0, 2048, 4096, 0, 0, 511, -512,
	};
	private int[] staticObjectIds = new int[] {
		2012,
	};
	/**
	 * Three values for the single id in staticObjectIds; the rotation and scale arrays below use
	 * the same three-per-id layout.
	 */
	private int[] staticObjectTrans = new int[] {
		0, 0, 0,
	};
	private int[] staticObjectRots = new int[] {
		0, 0, 0,
	};
	private int[] staticObjectScales = new int[] {
		4096, 4096, 4096,
	};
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
	 * Returns the array itself, not a copy, so a caller writing into it changes what every later
	 * caller of this instance reads.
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
	 * Clears only the array fields, so the five connection ints stay readable afterwards.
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
