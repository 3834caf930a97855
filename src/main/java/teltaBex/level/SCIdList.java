/*
 * Integer constants shared by the tile classes in this package: single-bit connection flags, one
 * category per tile side, and id numbers for static objects, point enemies, pickups, unit models
 * and effects. The class has no methods, and every field is a compile-time constant. Java copies
 * such constants into the classes that use them, so those classes must be recompiled after a value
 * changes. Numbers are distinct only inside a block: 4 is C_DESERT, S_T_JUNGLE_04 and E_SCUD at
 * once.
 */
package teltaBex.level;

/**
 * this class is a simple containing of id's. these may be used by the
 * modules tiles and world file. so models properties or so won't overlap.
 * 
 *
 */
public final class SCIdList {
	
    /**
     * Each in flag is one bit (1, 2, 4, 8), so sides combine with | and are tested with &. The
     * desert tiles store CONNECTION_IN_BOTTOM | CONNECTION_OUT_TOP = 8 | 32 = 40, and 40 &
     * CONNECTION_IN_BOTTOM gives 8.
     */
    public static final int CONNECTION_IN_LEFT = 1;
    public static final int CONNECTION_IN_TOP = 2;
    public static final int CONNECTION_IN_RIGHT = 4;
    public static final int CONNECTION_IN_BOTTOM = 8;
    
    /**
     * The out flags are the in flags four bits higher, in the same side order, so out = in << 4;
     * for the top side, 2 << 4 = 32.
     */
    public static final int CONNECTION_OUT_LEFT = 16;
    public static final int CONNECTION_OUT_TOP = 32;
    public static final int CONNECTION_OUT_RIGHT = 64;
    public static final int CONNECTION_OUT_BOTTOM = 128;
    
	//##################################################
	// Connection categories
	//##################################################
	public final static int C_NULL						= 0;
	/**
	 * Categories are plain counts from C_NULL = 0, not bits, so a side holds exactly one of them.
	 * The desert tiles give C_NULL to left and right and C_DESERT = 4 to top and bottom.
	 */
	public final static int C_JUNGLE					= 1;
	public final static int C_JUNGLE_NORIVER01			= 2;
	public final static int C_JUNGLE_NORIVER02			= 3;
	
	public final static int C_DESERT					= 4;
	
	public final static int C_ISLANDS					= 5;
    public final static int C_ISLANDS_LAND				= 6;
    public final static int C_ISLANDS_LAND2				= 7;
    public final static int C_ISLANDS_LAND3				= 8;
	
    public final static int C_DESERT_PLAIN_VAR1			= 9;
    public final static int C_DESERT_PLAIN_VAR2			= 10;
    
    public final static int C_DESERT_ROAD_VAR1			= 11;
    public final static int C_DESERT_ROAD_VAR2			= 12;
    
    public final static int C_BOSS						= 13;
    public final static int C_BOSS2						= 14;
	
	
	//##################################################
	// Static object definition Ids
	//##################################################
	public final static int S_NULL						= 0;
	
	//===== JUNGLE ========
	public final static int S_T_JUNGLE_01				= 1;
	/**
	 * Static ids are kept apart by range: jungle 1 to 10, desert 22 to 44 and islands 2000 to
	 * 2014. A new id must fall outside all three ranges.
	 */
	public final static int S_T_JUNGLE_02				= 2;
	public final static int S_T_JUNGLE_03				= 3;
	public final static int S_T_JUNGLE_04				= 4;
	public final static int S_T_JUNGLE_05				= 5;
	public final static int S_T_JUNGLE_06				= 6;
	public final static int S_T_JUNGLE_07				= 7;
	
	public final static int S_T_JUNGLE_BOSS01			= 8;
	public final static int S_T_JUNGLE_BOSS02			= 9;
	public final static int S_T_JUNGLE_BOSS03			= 10;
	
	//===== ISLANDS ========
	public final static int S_T_ISLANDS_ISLAND01		= 2000;
	public final static int S_T_ISLANDS_ISLAND02		= 2001;
	public final static int S_T_ISLANDS_ISLAND03		= 2002;
	public final static int S_T_ISLANDS_ISLAND04		= 2003;
	public final static int S_T_ISLANDS_ISLAND05		= 2004;
	public final static int S_T_ISLANDS_ISLAND06		= 2005;
	public final static int S_T_ISLANDS_ISLAND07		= 2006;
	
	
	public final static int S_T_ISLANDS_BOSS01			= 2012;
	public final static int S_T_ISLANDS_BOSS02			= 2013;
	public final static int S_T_ISLANDS_BOSS03			= 2014;
	
	
	/**
	 * This is the only negative id in the static-object block, and only its sign separates it from
	 * EXPLOSION_01 at 5000.
	 */
	public final static int WEAPON_APACHE_GUN			= -5000;
	
	//===== DESERT ========
	public final static int S_DESERT_01	= 22;
	public final static int S_DESERT_02	= 23;
	public final static int S_DESERT_03	= 24;
	public final static int S_DESERT_04	= 25;
	public final static int S_DESERT_05	= 26;
	public final static int S_DESERT_06	= 27;
	public final static int S_DESERT_07	= 28;
	public final static int S_DESERT_08	= 29;
	public final static int S_DESERT_09	= 30;
	
	public final static int S_DESERT_HOUSE01	= 31;
	public final static int S_DESERT_HOUSE02	= 32;
	public final static int S_DESERT_HOUSE03	= 33;
	
	public final static int S_DESERT_OILDERRICK	= 34;
	public final static int S_DESERT_SANDBAGS	= 35;
	
	public final static int S_DESERT_OILSMOKE	= 36;
	public final static int S_DESERT_OILSMOKE2	= 37;
	public final static int S_DESERT_WARSMOKE	= 38;
	
	public final static int S_DESERT_BOSS01	= 39;
	public final static int S_DESERT_BOSS02	= 40;
	public final static int S_DESERT_BOSS02_SILO	= 41;
	public final static int S_DESERT_BOSS02_EXP	= 42;
	public final static int S_DESERT_BOSS02_FX	= 43;
	public final static int S_DESERT_BOSS03	= 44;
	
	
	
	
	
	
	//##################################################
	// Point enemies
	//##################################################
	
	//===== POWERUPS ========
	
	public final static int POWERUP_WEAPON	= 800;
	/**
	 * CLOUD_01 continues the pickup run at 807. Tile_desert_02 lists it in staticObjectIds, so
	 * static lists draw on this block as well.
	 */
	public final static int POWERUP_HEALTH	= 801;
	public final static int POWERUP_POINTS	= 802;
	public final static int POWERUP_SHIELD	= 803;
	public final static int POWERUP_LIFE	= 804;
	public final static int POWERUP_BOMB	= 805;
	public final static int POWERUP_COLLECT	= 806;
	//===== TEMP ========
	public final static int CLOUD_01 = 807;
	
	//##################################################
	// Enemy types
	//##################################################
	public final static int E_NULL				= 11;
	
	/**
	 * Enemy types run 0 to 10, with E_NULL placed after them at 11. So 0 is a real type, E_WATER,
	 * and does not mean no enemy; E_SPECIAL_HELI = -1 sits below the run.
	 */
	public final static int E_WATER				= 0;
	public final static int E_LAND_TOWER		= 1;
	public final static int E_LAND_STATIC_ISLANDS		= 2;
    public final static int E_HELI				= 3;
    public final static int E_SCUD				= 4;
    public final static int E_TANK				= 5;
    public final static int E_ROCKET			= 6;
    public final static int E_TRUCK				= 7;
    public final static int E_BOSS				= 8;
    
    public final static int E_PATH_ENEMY		= 9;
    public final static int E_POWERUP			= 10;
    
    public final static int E_SPECIAL_HELI		= -1;
    
	//##################################################
	// Unit models ids
	//##################################################
	//===== BOSSES ========
	public final static int UNIT_BOSSBOMBER	= 600;
	/**
	 * Boss model ids fill 600 to 615 with no gap, apart from the enemy models at 514 to 538.
	 */
	public final static int UNIT_BOSSBOMBER_D	= 601;
	public final static int UNIT_BOSSHOVER	= 602;
	public final static int UNIT_BOSSHOVER_D	= 603;
	public final static int UNIT_BOSSTANK_BASE = 604;
	public final static int UNIT_BOSSTANK_CANNON	= 605;
	public final static int UNIT_BOSSTANK_TURRET	= 606;
	public final static int UNIT_BOSSTANK_D	= 607;
	public final static int UNIT_BOSSCAPSULE_ESCAPE	= 608;
	public final static int UNIT_BOSSCAPSULE_FIGHT	= 609;
	
	public final static int UNIT_BOSSHOVER_W1	= 610;
	public final static int UNIT_BOSSHOVER_W2	= 611;
	public final static int UNIT_BOSSBOMBER_W1	= 612;
	public final static int UNIT_BOSSBOMBER_W2	= 613;
	public final static int UNIT_BOSSTANK_W1	= 614;
	public final static int UNIT_BOSSTANK_W2	= 615;
	
	//===== LEVEL OBJECTS ========
	public final static int UNIT_BUILDING01	= 500;
	/**
	 * The building, oil derrick and sandbag models (500 to 504) have other numbers than the desert
	 * static ids with like names (31 to 35), so one cannot stand in for the other.
	 */
	public final static int UNIT_BUILDING02	= 501;
	public final static int UNIT_BUILDING03	= 502;
	
	public final static int UNIT_OILDERRICK	= 503;
	public final static int UNIT_SANDBAGS	= 504;
	
	
	//===== MAIN CHARS ========
	public final static int UNIT_APACHE_ROTOR=508;
	public final static int UNIT_APACHE		= 509;
	
	//===== PLAYER WEAPONS ========
	public final static int UNIT_F16		= 513;
	
	//===== ENEMIES ========
	public final static int UNIT_HIND			= 514;
	public final static int UNIT_HOKUM			= 515;
	public final static int UNIT_OSPREY			= 516;
	
	public final static int UNIT_A10			= 517;
	
	public final static int UNIT_CAYUSE			= 518;
	
	/**
	 * For SCUD, TRUCK, HOVERCRAFT, GUARDTOWER, GUNBOAT and TANK the _D id is the plain id plus
	 * one, e.g. 523 and 524. The rocket tower puts its base and turret first, so its _D is the
	 * base plus two (533, 535).
	 */
	public final static int UNIT_SCUD			= 523;
	public final static int UNIT_SCUD_D			= 524;
	public final static int UNIT_TRUCK			= 525;
	public final static int UNIT_TRUCK_D		= 526;
	public final static int UNIT_HOVERCRAFT		= 527;
	public final static int UNIT_HOVERCRAFT_D	= 528; 
	public final static int UNIT_GUARDTOWER		= 529; 
	public final static int UNIT_GUARDTOWER_D	= 530;
	public final static int UNIT_GUNBOAT		= 531;
	public final static int UNIT_GUNBOAT_D		= 532;
	public final static int UNIT_ROCKETTOWER_BASE = 533;
	public final static int UNIT_ROCKETTOWER_TURRET = 534;
	public final static int UNIT_ROCKETTOWER_D	= 535;
	public final static int UNIT_TANK			= 536;
	public final static int UNIT_TANK_D			= 537;
	
	public final static int UNIT_SHIELD			= 538;
	
	//===== SPECIAL CUTSCENES ========
	public final static int CUTSCENE_NUKE_EXP	= 499;
	public final static int CUTSCENE_NUKE_WORLD	= 498;
	
	//===== EXPLOSIONS ========
	public final static int EXPLOSION_01	= 5000;
	public final static int EXPLOSION_02	= 5001;
	public final static int EXPLOSION_NUKE	= 5002;
	
	
	//===== MENU ========
	public final static int MENU_MAP		= 6000;	
	/**
	 * Effects, the menu map and the sky box take the 5000, 6000 and 7000 blocks, above every unit
	 * and pickup id.
	 */
	public final static int SKY_BOX			= 7000;
	
	
	
	
	
}
