/*
 * Desert tile with the same bottom-to-top connection and hero path as the other desert tiles. It
 * holds four static objects (three CLOUD_01 and one ground piece) and ten point placements: a
 * pickup, three E_HELI and six E_TRUCK. Getters hand out the arrays by reference, and release()
 * sets them to null while the int connection fields stay.
 */
package teltaBex.level;

import SyraVex.SCModulData;

public class Tile_desert_02 implements SCModulData{
		
	private int connectionInOut = SCIdList.CONNECTION_IN_BOTTOM | SCIdList.CONNECTION_OUT_TOP;
    
    private int connectionCategoryRight = SCIdList.C_NULL;
    private int connectionCategoryTop = SCIdList.C_DESERT;
    private int connectionCategoryLeft = SCIdList.C_NULL;
    private int connectionCategoryBottom = SCIdList.C_DESERT;
    
    private int [] heroPath = new int[] {
			0, 0, 0,
			-2048, 4096, 0, 
			0, 512, -512, 
			4096, 0, 0, 
			2048, 4096, 0,
			0, 511, -512};				
	
	/**
	 * Index 1 is the ground piece. Its triples (translation 0, 0, 0 and scale 4915, 4096, 4177)
	 * match the single object of Tile_desert_01, while the clouds use 4096 for all three scale
	 * values.
	 */
	private int [] staticObjectIds = new int [] {
			
			SCIdList.CLOUD_01,
			
			SCIdList.S_DESERT_02,
			
			SCIdList.CLOUD_01,
			
			SCIdList.CLOUD_01,
			
	};     
	    
	
	private int [] staticObjectTrans = new int [] {			
			
			716, 1194, 8,
			
			0, 0, 0,
			
			716, 1194, 8,
			
			-918, 1580, 8,
			};
	
	/**
	 * -2218 is the middle rotation value for the clouds at index 0 and 2; the cloud at index 3 is
	 * not rotated.
	 */
	private int [] staticObjectRots = new int [] {		    
			
			0, -2218, 0,
			
			0, 0, 0,
			
			0, -2218, 0,
			
			0, 0, 0,
			};
	
	private int [] staticObjectScales = new int [] {		    
		
			4096, 4096, 4096,
		
			4915, 4096, 4177,
		
			4096, 4096, 4096,
			
			4096, 4096, 4096,
			};
	
    
    /**
     * There are ten ids, so pointEnemyTrans and pointEnemyRots must each hold thirty values in the
     * same order.
     */
    private int[] pointEnemyIds = new int [] {
			
			SCIdList.E_POWERUP,
			
			SCIdList.E_HELI,
			
			SCIdList.E_HELI,
			
			SCIdList.E_HELI,
			
			SCIdList.E_TRUCK,
			SCIdList.E_TRUCK,
			SCIdList.E_TRUCK,
			SCIdList.E_TRUCK,
			SCIdList.E_TRUCK,
			SCIdList.E_TRUCK,
			
	};
	
	
	/**
	 * The six E_TRUCK entries share y -291 and z -17 and differ only in x, which ranges from -3294
	 * to 2698. The three E_HELI entries share y 700 and z 260.
	 */
	private int [] pointEnemyTrans = new int [] {			
			
			744, 419, -992,
        
			-1116, 700, 260,
			
			962, 700, 260,
			
			-48, 700, 260,
			
			-2257, -291, -17,
			-3294, -291, -17,
			2698, -291, -17,
			758, -291, -17,
			43, -291, -17,
			-655, -291, -17,
			
	};
			
	/**
	 * -1024*1 is -1024 and goes to the six E_TRUCK entries at indices 4 to 9; the first four
	 * entries stay at zero.
	 */
	private int [] pointEnemyRots = new int [] {
			
			0, 0, 0,
			
			0, 0, 0,
			
			0, 0, 0,
			
			0, 0, 0,
			
			0, -1024*1, 0,
			0, -1024*1, 0,
			0, -1024*1, 0,
			0, -1024*1, 0,
			0, -1024*1, 0,
			0, -1024*1, 0,
			
	
	};
	    
	// ################ PATH ENEMIES ################
    // not needed for this modul
    private  int [] pathEnemyIds = null;
			
	private  int [] pathEnemyPathTypes = null;
			
	private  int [] pathEnemyPathReps = null;
			
	/**
	 * The path-enemy arrays are null rather than empty, so their getters return null even before
	 * release().
	 */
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
