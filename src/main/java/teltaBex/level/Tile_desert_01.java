/*
 * One desert tile described wholly by field initialisers: entry at the bottom, exit at the top, a
 * hero path, one static ground object, five point placements and no path enemies. Each getter
 * returns the stored array itself, not a copy, so writes by a caller change the tile. release()
 * drops the arrays, after which those getters return null.
 */
package teltaBex.level;

import SyraVex.SCModulData;

public class Tile_desert_01 implements SCModulData{
		
	/**
	 * 8 | 32 = 40: the entry bit is on the bottom, the exit bit on the top, and neither side has a
	 * flag.
	 */
	private int connectionInOut = SCIdList.CONNECTION_IN_BOTTOM | SCIdList.CONNECTION_OUT_TOP;
    
    private int connectionCategoryRight = SCIdList.C_NULL;
    private int connectionCategoryTop = SCIdList.C_DESERT;
    private int connectionCategoryLeft = SCIdList.C_NULL;
    private int connectionCategoryBottom = SCIdList.C_DESERT;
    
    /**
     * Eighteen values, a multiple of three like the other placement lists here; all four desert
     * tiles carry this same list.
     */
    private int [] heroPath = new int[] {
			0, 0, 0,
			-2048, 4096, 0, 
			0, 512, -512, 
			4096, 0, 0, 
			2048, 4096, 0,
			0, 511, -512};				
	
	/**
	 * Each id here owns one triple at the same index in staticObjectTrans, staticObjectRots and
	 * staticObjectScales. Adding an object therefore means adding a triple to all three arrays.
	 */
	private int [] staticObjectIds = new int [] {
			
			SCIdList.S_DESERT_01,
			
	};     
	    
	
	private int [] staticObjectTrans = new int [] {			
			
			0, 0, 0,
			
			};
	
	private int [] staticObjectRots = new int [] {		    
			
			0, 0, 0,
			
			};
	
	private int [] staticObjectScales = new int [] {		    
		
			4915, 4096, 4177,
		
			};
	
    
    private int[] pointEnemyIds = new int [] {
			
			SCIdList.E_POWERUP,
			SCIdList.E_LAND_TOWER,
			
			SCIdList.E_HELI,
			
			SCIdList.E_HELI,
			
			SCIdList.E_LAND_TOWER,
			
	};
	
	
	/**
	 * Entry i uses values 3i to 3i+2. For example, the second entry, E_LAND_TOWER, sits at -947,
	 * -328, 840.
	 */
	private int [] pointEnemyTrans = new int [] {			
			
			-75, 419, 335,
			-947, -328, 840,
        
			1022, 700, -68,
			
			-1100, 700, -91,
			
			1069, -297, 61,
			
	};
			
	/**
	 * -1024*4 is -4096 and is set on the middle value of the two E_HELI entries only.
	 */
	private int [] pointEnemyRots = new int [] {
			
			0, 0, 0,
			0, 0, 0,
			
			0, -1024*4, 0,
			0, -1024*4, 0,
			
			0, 0, 0,
			
	
	};
	    
	// ################ PATH ENEMIES ################
    // not needed for this modul
    private  int [] pathEnemyIds = null;
			
	private  int [] pathEnemyPathTypes = null;
			
	private  int [] pathEnemyPathReps = null;
			
	private  int [][] pathEnemyPaths = null;
	
	
	
	public int getConnectionCategoryBottom() {
		return connectionCategoryBottom;
	}
	
	public int getConnectionCategoryLeft() {
		return connectionCategoryLeft;
	}
	
	public int getConnectionCategoryRight() {
		return connectionCategoryRight;
	}
	
	public int getConnectionCategoryTop() {
		return connectionCategoryTop;
	}
	
	public int getConnectionInOut() {
		return connectionInOut;
	}
	
	public int[] getHeroPath() {
		return heroPath;
	}
	
	public int [] getStaticObjectIds() {
		return staticObjectIds;
	}
	
	public int[] getPathEnemyIds() {
		return pathEnemyIds;
	}
	
	public int[] getPathEnemyPathReps() {
		return pathEnemyPathReps;
	}
	
	public int[] getPathEnemyPathTypes() {
		return pathEnemyPathTypes;
	}
	
	public int[][] getPathEnemyPaths() {
		return pathEnemyPaths;
	}
	
	public int[] getPointEnemyIds() {
		return pointEnemyIds;
	}
	
	public int[] getPointEnemyRots() {
		return pointEnemyRots;
	}
	
	public int[] getPointEnemyTrans() {
		return pointEnemyTrans;
	}
	
	public int[] getStaticObjectRots() {
		return staticObjectRots;
	}
	
	public int[] getStaticObjectScales() {
		return staticObjectScales;
	}
	
	public int[] getStaticObjectTrans() {
		return staticObjectTrans;
	}

	/**
	 * Nulls all twelve arrays but keeps the five int connection fields. The connections stay
	 * readable, while every array getter returns null.
	 */
	public void release() {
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
