/*
 * Desert tile connected from bottom to top with the shared hero path. It holds a ground piece,
 * three S_DESERT_HOUSE objects and five point placements: a pickup, an E_TANK, an E_SCUD and two
 * E_HELI. The getters return the arrays themselves, and release() nulls them but leaves the int
 * connection fields.
 */
package teltaBex.level;

import SyraVex.SCModulData;

public class Tile_desert_03 implements SCModulData{
		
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
	
	private int [] staticObjectIds = new int [] {
			
			SCIdList.S_DESERT_03,
			
			SCIdList.S_DESERT_HOUSE03,
			
			SCIdList.S_DESERT_HOUSE02,
			
			SCIdList.S_DESERT_HOUSE01,
			
	};     
	    
	
	/**
	 * The ground piece is at the origin. The houses sit at x 3630 on one side and at -3445 and
	 * -3224 on the other, all at y 232.
	 */
	private int [] staticObjectTrans = new int [] {			
			
			0, 0, 0,
			
			3630, 232, -348,
			
			-3445, 232, 753,
			
			-3224, 232, -604,
			
			};
	
	/**
	 * All three houses share the middle rotation value -3811; the ground piece is not rotated.
	 */
	private int [] staticObjectRots = new int [] {		    
			
			0, 0, 0,
			
			0, -3811, 0,
			
			0, -3811, 0,
			
			0, -3811, 0,
			};
	
	/**
	 * 12288 is three times 4096 and is used for all three values of each house, against the ground
	 * piece's 4915, 4096, 4177.
	 */
	private int [] staticObjectScales = new int [] {		    
		
			4915, 4096, 4177,
		
			12288, 12288, 12288,
		
			12288, 12288, 12288,
			
			12288, 12288, 12288,
			};
	
    
    private int[] pointEnemyIds = new int [] {
			
			SCIdList.E_POWERUP,
			
			SCIdList.E_TANK,
			
			SCIdList.E_SCUD,
			
			SCIdList.E_HELI,
			
			SCIdList.E_HELI,
			
	};
	
	
	/**
	 * The ground units (E_TANK, E_SCUD) sit at y -910, the E_HELI pair at y 700 and the pickup at
	 * y 419. Tile_desert_04 uses the same heights.
	 */
	private int [] pointEnemyTrans = new int [] {			
			
			1088, 419, 430,
        
			288, -910, 816,
			
			-618, -910, -27,
			
			-327, 700, 306,
			
			-292, 700, -1148,
			
	};
			
	/**
	 * The middle rotation values are -170 for E_TANK, -512 for E_SCUD, and -1024*4 = -4096 for
	 * both E_HELI.
	 */
	private int [] pointEnemyRots = new int [] {
			
			0, 0, 0,
			
			0, -170, 0,
			
			0, -512, 0,
			
			0, -1024*4, 0,
			
			0, -1024*4, 0,
			
	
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
	 * Sets all twelve arrays to null; calling it a second time only assigns null again.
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
