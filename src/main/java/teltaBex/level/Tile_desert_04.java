/*
 * Desert tile connected from bottom to top with the shared hero path. It holds one ground piece,
 * S_DESERT_04, and five point placements: two E_TANK, a pickup and two E_HELI. The getters return
 * the arrays themselves, and release() nulls them while keeping the int connection fields.
 */
package teltaBex.level;

import SyraVex.SCModulData;

public class Tile_desert_04 implements SCModulData{
		
	/**
	 * These are the same flags as the other desert tiles: 8 | 32 = 40.
	 */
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
	 * One id, matched by one triple in each of the three arrays below. The scale 4915, 4096, 4177
	 * is the one every desert ground piece uses.
	 */
	private int [] staticObjectIds = new int [] {
			
			SCIdList.S_DESERT_04,
			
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
	
    
    /**
     * The pickup is entry 2 here, not entry 0 as in the other desert tiles. Its position and
     * rotation are therefore the third triple, 39, 419, -1144 for position.
     */
    private int[] pointEnemyIds = new int [] {
			
			SCIdList.E_TANK,
			SCIdList.E_TANK,
			SCIdList.E_POWERUP,
			SCIdList.E_HELI,
			SCIdList.E_HELI,
			
	};
	
	
	private int [] pointEnemyTrans = new int [] {			
			
			412, -910, 1473,
        
			743, -910, -812,
			
			39, 419, -1144,
			
			561, 700, 172,
			
			-133, 700, -816,
			
	};
			
	/**
	 * Only the two E_TANK entries are turned, both to -170 in the middle value.
	 */
	private int [] pointEnemyRots = new int [] {
			
			0, -170, 0,
			
			0, -170, 0,
			
			0, 0, 0,
			
			0, 0, 0,
			
			0, 0, 0,
			
	
	};
	    
	// ################ PATH ENEMIES ################
    // not needed for this modul
    private  int [] pathEnemyIds = null;
			
	private  int [] pathEnemyPathTypes = null;
			
	private  int [] pathEnemyPathReps = null;
			
	/**
	 * All four path-enemy arrays are null, so getPathEnemyIds and the other path getters return
	 * null from the start.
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

	/**
	 * Nulls the twelve arrays; the five int fields keep their values.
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
