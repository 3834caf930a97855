/*
 * Builds a level's enemies and pickups from geometry resources held by AEResourceManager.
 * getPointEnemy decides by tile and level whether a placed enemy appears, then hands out an idle
 * cached instance or a new one; createPointEnemy assembles meshes, explosions and weapons per
 * kind, and getWeapon builds the weapons they carry. Flying squadrons are built once per level by
 * preCachePathEnemies and reactivated one at a time by getPathEnemy. precachePointEnemies loads
 * the meshes ahead of time, all at once for common levels and one resource per call for boss
 * levels. All state is static and shared: a seeded random generator, the two enemy caches and a
 * loading step counter, which clearCache releases and resets between levels.
 */
package teltaBex;

import TelviNex.AEExplosion;
import TelviNex.AEExplosionInterface;
import TelviNex.AEGeometry;
import TelviNex.AEGraphNode;
import TelviNex.AEGroup;
import TelviNex.AEResourceManager;
import TelviNex.AEScene;

import SyraVex.SCEnemy;
import SyraVex.SCLevel;
import SyraVex.SCPathEnemy;
import SyraVex.SCStaticEnemyTurret;
import SyraVex.SCWeaponSystem;

import teltaBex.level.SCIdList;

import java.util.Random;

/**
 * Every member is static, so all callers share one set of caches, one random sequence and one
 * loading counter, and none of it is tied to an instance of this class.
 */
public class SCEnemyFactory
{
    //-----------------------------//
    //  constants and static vars  //
    //-----------------------------//    

    private static Random rndm = new Random(0);
    /**
     * Enemy kind id for each slot of cache_enemy; both arrays are created, grown and cleared
     * together, so they always have the same length and matching indexes.
     */
    private static int[] cache_id;

    /**
     * Point enemies handed out so far, reused when an instance of the same id reports it is no
     * longer used; the array only grows until clearCache drops it.
     */
    private static SCEnemy[] cache_enemy;
    /**
     * Fixed pool of flying enemies sized per level by preCachePathEnemies; after clearCache it
     * stays null on levels 0 to 3, which makes getPathEnemy return at once.
     */
    private static SCEnemy[] cache_path_enemy;

    private static final long POWERUP_START_TILE = 6;
    /**
     * Next step of the one-resource-per-call boss loader in precachePointEnemies; only clearCache
     * sets it back to 0.
     */
    private static int pointEnemyLoading = 0;


    //--------------------------------------------//
    //  static utility functions like constructor //
    //--------------------------------------------//        


    public static SCEnemy getPointEnemy( int id, int tx, int ty, int tz,
            int rx, int ry, int rz, AEScene modul_root, long tile )
    {
        // Returns null when the tile or chance rules skip the enemy, otherwise an instance placed
        // at tx, ty, tz with rotation rx, ry, rz under modul_root. Nothing placed on tiles 0 to 2
        // ever appears, power ups included, because this test runs before any other.
        if( tile < 3 )
            return null;

        // Id 10 skips the rolls, the cache and the total_enemies counter, so each call builds a
        // fresh object through createPointEnemy.
        if( id == 10 ) // power ups
            return createPointEnemy( id, tx, ty, tz, rx, ry, rz, modul_root, tile );

        // grh.r_level values up to 8 use the per-level probability table; 9 and above take the
        // boss branch.
        if( grh.r_level < 9 ) // common levels
        {
            // Only ids below 8 are rolled; ids 8 and above in a common level go straight to the
            // cache without any chance check.
            if( id < 8 ) // regular enemies depend on the probability table
            {
                // Id -1 becomes id 3 here and appears without a roll; in boss levels -1 is not
                // remapped and goes through the boss roll unchanged.
                if( id == -1 )
                    id = 3;
                else
                {
                    // probability interpolated between start and end value over the tiles
                    int probability = grh.enemyProbability[ grh.r_level ][ 2*id ] +
                            ( ( int )( ( tile << 12 ) / 25 ) *
                            ( grh.enemyProbability[ grh.r_level ][ 2*id + 1 ] -
                            grh.enemyProbability[ grh.r_level ][ 2*id ] ) >> 12 );

                    // nextInt(100) yields 0 to 99 and the enemy appears when the roll is at most
                    // probability, so probability 39 passes 40 of 100 rolls. A value of 99 or more
                    // passes every roll and a negative one none. Tiles after 27 are rejected for
                    // every rolled id whatever the roll.
                    if( rndm.nextInt( 100 ) > probability || tile > 27 )
                    {
                        return null;
                    }
                }
            }
        }
        else // BOSS levels
        {
            // Boss levels roll against a quarter of the tile: at tile 20, tile>>2 is 5, so rolls 0
            // to 5 of 0 to 39 pass, a 6 in 40 chance; at tile 3 the chance is 1 in 40, and from
            // tile 156 on every roll passes.
            if( id < 8 && rndm.nextInt( 40 ) > ( tile >> 2 ) )
                return null;
        }
        
        // First enemy requested since clearCache: both arrays are created with one slot holding
        // this new instance and its id.
        if( cache_enemy == null )
        {
            cache_id = new int[ 1 ];
            cache_enemy = new SCEnemy[ 1 ];

            cache_id[ 0 ] = id;
            cache_enemy[ 0 ] = createPointEnemy( id, tx, ty, tz, rx, ry, rz, modul_root, tile );
            // total_enemies grows by one for each enemy handed out by any of the three cache
            // paths, but not for the id 10 path or the null returns.
            grh.total_enemies++;
            return cache_enemy[ 0 ];
        }
        // Linear search for an idle instance of the same id; the first match wins, so when several
        // idle instances share an id the lowest slot is reused.
        for( int i = 0; i < cache_id.length; i++ )
        {
            if( id == cache_id[ i ] &&
                    !cache_enemy[ i ].isUsed() )
            {
                // reinit moves the existing instance to the new placement, so its meshes,
                // explosion and weapon are not rebuilt.
                cache_enemy[ i ].reinit( tx, ty, tz, rx, ry, rz, modul_root, tile );
                grh.total_enemies++;
                return cache_enemy[ i ];
            }
        }

        // push back in cache
        int[] new_cache_id =
                new int[ cache_id.length + 1 ];

        // No idle match: both arrays are replaced by copies one slot longer, with the new instance
        // and its id in the last slot. Each growth copies the whole array, so reaching n slots
        // costs 1 + 2 + ... + (n-1) element copies per array.
        SCEnemy[] new_cache_enemy =
                new SCEnemy[ cache_enemy.length + 1 ];

        System.arraycopy( cache_enemy, 0, new_cache_enemy, 0, cache_enemy.length );
        new_cache_enemy[ cache_enemy.length ] =
                createPointEnemy( id, tx, ty, tz, rx, ry, rz, modul_root, tile );
        // cache_enemy is swapped before cache_id; nothing reads them in between, so the
        // equal-length pairing holds again when the method returns.
        cache_enemy = new_cache_enemy;

        System.arraycopy( cache_id, 0, new_cache_id, 0, cache_id.length );
        new_cache_id[ cache_id.length ] = id;
        cache_id = new_cache_id;

        grh.total_enemies++;
        // The new instance sits in the last slot of the grown array.
        return cache_enemy[ cache_enemy.length - 1 ];
    }
    
    /**
     * Builds a new weapon and hit explosion on each call for a kind number: 0, 2 and 3 give barrel
     * weapons with a gun fire particle system, 4 gives a targeted rocket, and every other value, 1
     * included, falls through to a rocket with smaller values.
     */
    private static SCWeaponSystem getWeapon( int id )
    {
        AEExplosionInterface hit_explosion = null;
        // Kind 1 gets the EXPLOSION_01 geometry as its hit effect; every other kind gets a
        // texture-based AEExplosion built from fixed parameters.
        switch( id )
        {
            case 1:
                hit_explosion = new SCExplosion(
                        AEResourceManager.getGeometryResource( SCIdList.EXPLOSION_01 ) );
                break;
            default:
                hit_explosion = new AEExplosion( 1,
                        AEResourceManager.getTextureResource( SCResourceList.TEX_EXPLOSION ),
                        128, 96, 48, 128, 80, 1024, 500, 250 );
                break;
        }
        // Layer 1 is set on the hit explosion whichever branch built it.
        hit_explosion.getParticleSystem().setLayer( 1 );

        switch( id )
        {
            // Kind 0 passes 5 both as the seventh particle argument and as the first weapon
            // argument; like every branch below, it targets the set returned by
            // SCLevel.getPlayerSet().
            case 0: // enemy missile
                {
                    AEGeometry gun_fire = AEGeometry.createParticleSystem(
                        128, 96, 96, 112, 112, 100, 5,
                        ( byte )2 );
                    gun_fire.setTexture( AEResourceManager.getTextureResource( SCResourceList.TEX_EXPLOSION ) );
                    gun_fire.setLayer( 1 );

                    SCWeaponSystem weapon =  new SCEnemyWeapon( 5,
                            5000,
                            6000, 10, 250,
                            1000, 1500, 5000,
                            6000,
                            gun_fire,
                            grh.r_renderer, hit_explosion );
                    weapon.setEnemySet( SCLevel.getPlayerSet() );
                    return weapon;
                }

            // 15 * 8/3 is integer arithmetic evaluated left to right, 120/3 = 40, used for both
            // the seventh particle argument and the first weapon argument.
            case 2: // Alpha Q2 missile
                { 
                    AEGeometry gun_fire = AEGeometry.createParticleSystem(
                        128, 96, 80, 112, 96, 100, 15 * 8/3,
                        ( byte )2 );
                    gun_fire.setTexture( AEResourceManager.getTextureResource( SCResourceList.TEX_EXPLOSION ) );
                    gun_fire.setLayer( 1 );

                    SCWeaponSystem weapon = new SCEnemyWeapon( 15 * 8/3,
                            8000,
                            2000, 15, 250,
                            1000, 2000, 2000,
                            3000,
                            gun_fire, grh.r_renderer,
                            hit_explosion );
                    weapon.setEnemySet( SCLevel.getPlayerSet() );
                    // The shoot mode follows the position within each group of three levels: 0, 3
                    // and 6 get SHOOT_TWO, the other common levels SHOOT_THREE; levels 9 and up
                    // match no case and keep the mode the constructor set.
                    switch( grh.r_level )
                    {
                        case 0: case 3: case 6:
                            weapon.setShootMode( SCWeaponSystem.SHOOT_TWO ); // default
                            break;
                        case 1: case 4: case 7:
                            weapon.setShootMode( SCWeaponSystem.SHOOT_THREE ); // arch
                            break;
                        case 2: case 5: case 8:
                            weapon.setShootMode( SCWeaponSystem.SHOOT_THREE ); // arch
                            break;
                    }

                    return weapon;
                }

            // A plain SCWeaponSystem rather than SCEnemyWeapon, so only the five leading numbers
            // are passed before the gun fire.
            case 3: // Default AGM missile
                { 
                    AEGeometry gun_fire = AEGeometry.createParticleSystem(
                        128, 96, 96, 112, 112, 100, 15,
                        ( byte )2 );
                    gun_fire.setTexture( AEResourceManager.getTextureResource( SCResourceList.TEX_EXPLOSION ) );
                    gun_fire.setLayer( 1 );

                    SCWeaponSystem weapon = new SCWeaponSystem( 15,
                            5000,
                            6000, 10, 250,
                            gun_fire, grh.r_renderer,
                            hit_explosion );
                    weapon.setEnemySet( SCLevel.getPlayerSet() );

                    return weapon;
                }

            // Same rocket as the fallback below but with 4200 and 15000 in place of 4000 and
            // 12000. The cast relies on SCHeliRocket.create returning an SCHeliRocket, and the
            // target is fetched from SCLevel.cm.getVehicle() once, while the weapon is built.
            case 4: // targeted missile
                {
                    SCWeaponSystem rocket_system = SCHeliRocket.create( 1,
                            4200,
                            10000, 40,
                            15000, 512, grh.r_renderer,
                            hit_explosion );
                    ( ( SCHeliRocket )rocket_system ).setTarget( SCLevel.cm.getVehicle() );
                    rocket_system.setEnemySet( SCLevel.getPlayerSet() );

                    return rocket_system;
                }
        }
        // Reached for kind 1 and any value not handled above; the E_LAND_STATIC_ISLANDS and E_SCUD
        // enemies, the hovercraft and the second boss weapon all use it.
        SCWeaponSystem rocket_system = SCHeliRocket.create( 1,
                4000,
                10000, 40,
                12000, 512, grh.r_renderer,
                hit_explosion );
        ( ( SCHeliRocket )rocket_system ).setTarget( SCLevel.cm.getVehicle() );
        rocket_system.setEnemySet( SCLevel.getPlayerSet() );

        return rocket_system;
    }
 
    /**
     * Builds a brand-new enemy for a kind id, without the chance rolls or the cache; getPointEnemy
     * calls it for id 10 and whenever no idle cached instance exists. Returns null for ids it does
     * not handle and for power-up slots whose tile and weapon state match nothing. Meshes get
     * scaling 0x4650, except the destroyer boss.
     */
    public static SCEnemy createPointEnemy( int id, int tx, int ty, int tz, int rx, int ry, int rz, AEScene modul_root, long tile )
    {
        switch( id )
        {
        case SCIdList.E_WATER: // gecko
            {
                AEGeometry mesh = null;
                AEGeometry mesh_destroyed = null;
                // One roll picks the boat variant and the same number is passed to getWeapon: 0
                // gives the gunboat with 150 hit points and weapon 0, 1 gives the hovercraft with
                // 100 hit points and the kind 1 rocket.
                int type = rndm.nextInt( 2 );
                int hitpoints = 1;
                switch( type )
                {
                    case 0:
                        mesh = AEResourceManager.getGeometryResource( SCIdList.UNIT_GUNBOAT );
                        mesh_destroyed = AEResourceManager.getGeometryResource( SCIdList.UNIT_GUNBOAT_D );
                        hitpoints = 150;
                        break;
                    case 1:
                        mesh = AEResourceManager.getGeometryResource( SCIdList.UNIT_HOVERCRAFT );
                        mesh_destroyed = AEResourceManager.getGeometryResource( SCIdList.UNIT_HOVERCRAFT_D );
                        hitpoints = 100;
                        break;
                }
                // Live and destroyed meshes get the same scaling, as in every other kind below.
                mesh.setScaling( 0x4650, 0x4650, 0x4650 );
                mesh_destroyed.setScaling( 0x4650, 0x4650, 0x4650 );
                AEExplosionInterface explosion = new SCExplosion(
                        AEResourceManager.getGeometryResource( SCIdList.EXPLOSION_02 ) );
                explosion.getParticleSystem().setLayer( 1 );

                return new SCStaticEnemyTurret( mesh, new AEGroup(), new AEGroup(),
                    mesh_destroyed, modul_root, tx, ty, tz, rx, ry, rz,
                    hitpoints, 400, explosion,
                    getWeapon( type ), grh.r_score, 0, tile );
            }

        // Guard tower with weapon 0 and the EXPLOSION_02 effect; its base and cannon groups both
        // get a translation of 0, 100, 0, while the other turrets pass fresh untranslated groups.
        case SCIdList.E_LAND_TOWER: // CIWS
            {
                AEGeometry mesh = AEResourceManager.getGeometryResource( SCIdList.UNIT_GUARDTOWER ); 
                AEGeometry mesh_destroyed = AEResourceManager.getGeometryResource( SCIdList.UNIT_GUARDTOWER_D );
                AEExplosionInterface explosion = new SCExplosion(
                        AEResourceManager.getGeometryResource( SCIdList.EXPLOSION_02 ) );
                explosion.getParticleSystem().setLayer( 1 );

                mesh.setScaling( 0x4650, 0x4650, 0x4650 );
                mesh_destroyed.setScaling( 0x4650, 0x4650, 0x4650 );
                AEGroup base = new AEGroup();
                base.setTranslation( 0, 100, 0 );
                AEGroup cannon = new AEGroup();
                cannon.setTranslation( 0, 100, 0 );

                return new SCStaticEnemyTurret( mesh, base, cannon,
                        mesh_destroyed, modul_root, tx, ty, tz, rx, ry, rz, 100,
                        280,
                        explosion, getWeapon( 0 ), grh.r_score, 1, tile );
            }

        // Rocket tower: the turret geometry is passed as its own node instead of an empty group,
        // and it fires the kind 1 rocket. The same setup is rebuilt after the switch as the
        // fallback.
        case SCIdList.E_LAND_STATIC_ISLANDS: // ET turret
            {
                AEGeometry mesh = AEResourceManager.getGeometryResource( SCIdList.UNIT_ROCKETTOWER_BASE );

                AEGeometry turret = AEResourceManager.getGeometryResource( SCIdList.UNIT_ROCKETTOWER_TURRET );

                AEGeometry mesh_destroyed = AEResourceManager.getGeometryResource( SCIdList.UNIT_ROCKETTOWER_D );

                AEExplosionInterface explosion = new SCExplosion(
                        AEResourceManager.getGeometryResource( SCIdList.EXPLOSION_01 ) );
                explosion.getParticleSystem().setLayer( 1 );

                mesh.setScaling( 0x4650, 0x4650, 0x4650 );
                turret.setScaling( 0x4650, 0x4650, 0x4650 );
                mesh_destroyed.setScaling( 0x4650, 0x4650, 0x4650 );

                return new SCStaticEnemyTurret( mesh, new AEGroup(), turret,
                        mesh_destroyed, modul_root, tx, ty, tz, rx, ry, rz, 100,
                        400, explosion,
                        getWeapon( 1 ), grh.r_score, 2, tile );
            }

        case SCIdList.E_HELI: // transport helicopter
            {
                AEGeometry mesh = null;
                // Values 0, 1 and 2 from one roll each pick one helicopter mesh with equal chance;
                // all three share 100 hit points and the kind 3 missile, and no destroyed mesh is
                // passed.
                int unit = rndm.nextInt( 3 );
                switch( unit )
                {
                    case 0:
                        mesh = AEResourceManager.getGeometryResource( SCIdList.UNIT_HOKUM );
                        break;
                    case 1:
                        mesh = AEResourceManager.getGeometryResource( SCIdList.UNIT_HIND );
                        break;
                    case 2:
                        mesh = AEResourceManager.getGeometryResource( SCIdList.UNIT_CAYUSE );
                        break;
                }
                AEExplosionInterface explosion = new SCExplosion(
                        AEResourceManager.getGeometryResource( SCIdList.EXPLOSION_02 ) );
                explosion.getParticleSystem().setLayer( 1 );

                mesh.setScaling( 0x4650, 0x4650, 0x4650 );

                return new SCHeliEnemy( mesh, modul_root, tx, ty, tz,
                        rx, ry, rz, 100, 400,
                        explosion, getWeapon( 3 ), grh.r_score, 3, tile );
            }

        // Built like the tank below apart from mesh, explosion and weapon: this one carries the
        // kind 1 rocket with the EXPLOSION_01 effect.
        case SCIdList.E_SCUD: // artillery turret
            {
                AEGeometry mesh = AEResourceManager.getGeometryResource( SCIdList.UNIT_SCUD ); 
                AEGeometry mesh_destroyed = AEResourceManager.getGeometryResource( SCIdList.UNIT_SCUD_D );
                AEExplosionInterface explosion = new SCExplosion(
                        AEResourceManager.getGeometryResource( SCIdList.EXPLOSION_01 ) );
                explosion.getParticleSystem().setLayer( 1 );

                mesh.setScaling( 0x4650, 0x4650, 0x4650 );
                mesh_destroyed.setScaling( 0x4650, 0x4650, 0x4650 );

                return new SCStaticEnemyTurret( mesh, new AEGroup(), new AEGroup(),
                        mesh_destroyed, modul_root, tx, ty, tz, rx, ry, rz, 100,
                        400, explosion, getWeapon( 1 ),
                        grh.r_score, 4, tile );
            }

        // Carries weapon 0 with the EXPLOSION_02 effect.
        case SCIdList.E_TANK: // tracer turret
            {
                AEGeometry mesh = AEResourceManager.getGeometryResource( SCIdList.UNIT_TANK );

                AEGeometry mesh_destroyed = AEResourceManager.getGeometryResource( SCIdList.UNIT_TANK_D );  
                AEExplosionInterface explosion = new SCExplosion(
                        AEResourceManager.getGeometryResource( SCIdList.EXPLOSION_02 ) );
                explosion.getParticleSystem().setLayer( 1 );

                mesh.setScaling( 0x4650, 0x4650, 0x4650 );
                mesh_destroyed.setScaling( 0x4650, 0x4650, 0x4650 );

                return new SCStaticEnemyTurret( mesh, new AEGroup(), new AEGroup(),
                    mesh_destroyed, modul_root, tx, ty, tz, rx, ry, rz, 100,
                    400, explosion, getWeapon( 0 ),
                    grh.r_score, 5, tile );
            }

        // The truck is built without a weapon and without modul_root, unlike the other point
        // enemies.
        case SCIdList.E_TRUCK: //  rocket truck
            {
                AEGeometry mesh = AEResourceManager.getGeometryResource( SCIdList.UNIT_TRUCK );

                AEGeometry mesh_destroyed = AEResourceManager.getGeometryResource( SCIdList.UNIT_TRUCK_D );
                AEExplosionInterface explosion = new SCExplosion(
                        AEResourceManager.getGeometryResource( SCIdList.EXPLOSION_01 ) );
                explosion.getParticleSystem().setLayer( 1 );

                mesh.setScaling( 0x4650, 0x4650, 0x4650 );
                mesh_destroyed.setScaling( 0x4650, 0x4650, 0x4650 );

                return new SCTruckEnemy( mesh, mesh_destroyed,
                        tx, ty, tz, rx, ry, rz, 10, 280,
                        explosion, grh.r_score, 7, tile );
            }

        // Bosses come in groups of three levels: 0 to 2 destroyer, 3 to 5 plane, 6 to 8 tank.
        // Within a group the first level uses the bare model and one weapon, the second adds an
        // extension and a second weapon, the third another extension and a third weapon.
        case SCIdList.E_BOSS: // BOSS enemy
            {
                switch( grh.r_level )
                {
                    case 0: case 1: case 2: // destroyer
                        {
                            AEGraphNode base = null;
                            AEGeometry destroyed = AEResourceManager.getGeometryResource( SCIdList.UNIT_BOSSHOVER_D );

                            // Levels 1 and 2 wrap the hull in a group; W2 is added before W1 and
                            // the hull last, so level 2 holds W2, W1, hull and level 1 holds W1,
                            // hull.
                            if( grh.r_level != 0 )
                            {
                                base = new AEGroup();
                                AEGeometry mesh = AEResourceManager.getGeometryResource( SCIdList.UNIT_BOSSHOVER );

                                if( grh.r_level == 2 )
                                    ( ( AEGroup )base ).addChild(
                                            AEResourceManager.getGeometryResource( SCIdList.UNIT_BOSSHOVER_W2 ) );
                                ( ( AEGroup )base ).addChild(
                                        AEResourceManager.getGeometryResource( SCIdList.UNIT_BOSSHOVER_W1 ) );

                                ( ( AEGroup )base ).addChild( mesh );
                            }
                            else
                                base = AEResourceManager.getGeometryResource( SCIdList.UNIT_BOSSHOVER );

                            AEExplosionInterface explosion = new SCExplosion(
                                    AEResourceManager.getGeometryResource( SCIdList.EXPLOSION_01 ) );
                            explosion.getParticleSystem().setLayer( 1 );

                            // The destroyer uses 0x2000 on both base and destroyed model instead
                            // of the 0x4650 used elsewhere; on levels 1 and 2 the scaling is set
                            // on the group, on level 0 on the geometry itself.
                            base.setScaling( 0x2000, 0x2000, 0x2000 );
                            destroyed.setScaling( 0x2000, 0x2000, 0x2000 );

                            // The weapon array grows with the position in the group: Q2 arch
                            // first, then the kind 1 rocket, then the kind 4 targeted rocket.
                            SCWeaponSystem[] weapon = null;
                            if( grh.r_level == 0 )
                            {
                                weapon = new SCWeaponSystem[ 1 ];
                                weapon[ 0 ] = getWeapon( 2 ); // Q2 arch
                            }
                            else if( grh.r_level == 1 )
                            {
                                weapon = new SCWeaponSystem[ 2 ];
                                weapon[ 0 ] = getWeapon( 2 ); //  Q2 arch
                                weapon[ 1 ] = getWeapon( 1 ); //  attacegr
                            }
                            else if( grh.r_level == 2 )
                            {
                                weapon = new SCWeaponSystem[ 3 ];
                                weapon[ 0 ] = getWeapon( 2 ); //  Q2 arch
                                weapon[ 1 ] = getWeapon( 1 ); //  attacegr
                                weapon[ 2 ] = getWeapon( 4 ); //  heli rocket
                            }

                            return new SCBoatBossEnemy( base, destroyed, modul_root, tx,
                                    ty, tz, rx, ry, rz, 1500, 400,
                                    explosion, weapon, grh.r_score, 8,
                                    tile );
                        }

                    // Same layering as the destroyer with resource ids 601, 612 and 613;
                    // SCPlaneBossEnemy receives no destroyed model.
                    case 3: case 4: case 5: // plane
                        {
                            AEGraphNode base = null;
                            if( grh.r_level != 3 )
                            {
                                base = new AEGroup();
                                AEGeometry mesh = AEResourceManager.getGeometryResource( 601 );

                                if( grh.r_level == 5 )
                                    ( ( AEGroup )base ).addChild(
                                            AEResourceManager.getGeometryResource( 613 ) );
                                ( ( AEGroup )base ).addChild(
                                        AEResourceManager.getGeometryResource( 612 ) );

                                ( ( AEGroup )base ).addChild( mesh );
                            }
                            else
                                base = AEResourceManager.getGeometryResource( 601 );

                            AEExplosionInterface explosion = new SCExplosion(
                                    AEResourceManager.getGeometryResource( SCIdList.EXPLOSION_02 ) );
                            explosion.getParticleSystem().setLayer( 1 );

                            // Scaling lands on the group for levels 4 and 5 and on the geometry
                            // itself for level 3.
                            base.setScaling( 0x4650, 0x4650, 0x4650 );

                            SCWeaponSystem[] weapon = null;
                            if( grh.r_level == 3 )
                            {
                                weapon = new SCWeaponSystem[ 1 ];
                                weapon[ 0 ] = getWeapon( 2 ); //  Q2 arch
                            }
                            else if( grh.r_level == 4 )
                            {
                                weapon = new SCWeaponSystem[ 2 ];
                                weapon[ 0 ] = getWeapon( 2 ); //  Q2 arch
                                weapon[ 1 ] = getWeapon( 1 ); //  attacegr
                            }
                            else if( grh.r_level == 5 )
                            {
                                weapon = new SCWeaponSystem[ 3 ];
                                weapon[ 0 ] = getWeapon( 2 ); //  Q2 arch
                                weapon[ 1 ] = getWeapon( 1 ); //  attacegr
                                weapon[ 2 ] = getWeapon( 4 ); //  heli rocket
                            }

                            return new SCPlaneBossEnemy( base, modul_root, tx,
                                    ty, tz, rx, ry, rz, 2500, 400,
                                    explosion, weapon, grh.r_score, 8,
                                    tile );
                        }

                    // The turret group collects extensions first and the turret base afterwards.
                    // Level 6 has no extension and no silo, level 7 adds W1, level 8 adds a W1 and
                    // W2 group plus a silo.
                    case 6: case 7: case 8: // TANK
                        {
                            AEGraphNode silo = null;
                            AEExplosionInterface silo_explosion = null;
                            AEGroup turret = new AEGroup();
                            AEGeometry mesh = AEResourceManager.getGeometryResource( SCIdList.UNIT_BOSSTANK_BASE );

                            // silo_explosion is built for levels 7 and 8, but silo itself stays
                            // null on level 7.
                            if( grh.r_level != 6 )
                            {
                                if( grh.r_level == 7 ) // venom
                                {
                                    AEGeometry extension = AEResourceManager.getGeometryResource( SCIdList.UNIT_BOSSTANK_W1 );

                                    extension.setScaling( 0x4650, 0x4650, 0x4650 );
                                    turret.addChild( extension );
                                }
                                else // spider
                                {
                                    // The silo combines three geometries in one group and is
                                    // handed to SCTankBossEnemy together with the EXPLOSION_NUKE
                                    // effect.
                                    silo = new AEGroup();
                                    ( ( AEGroup )silo ).addChild(
                                            AEResourceManager.getGeometryResource( SCIdList.S_DESERT_BOSS02_SILO ) );
                                    ( ( AEGroup )silo ).addChild(
                                            AEResourceManager.getGeometryResource( SCIdList.S_DESERT_BOSS02_EXP ) );
                                    ( ( AEGroup )silo ).addChild(
                                            AEResourceManager.getGeometryResource( SCIdList.S_DESERT_BOSS02_FX ) );

                                    AEGroup extension = new AEGroup();
                                    extension.addChild(
                                            AEResourceManager.getGeometryResource( SCIdList.UNIT_BOSSTANK_W1 ) );
                                    extension.addChild(
                                            AEResourceManager.getGeometryResource( SCIdList.UNIT_BOSSTANK_W2 ) );

                                    // The two-part extension is scaled once as a group rather than
                                    // child by child.
                                    extension.setScaling( 0x4650, 0x4650, 0x4650 );
                                    turret.addChild( extension );
                                }

                                silo_explosion = new SCExplosion(
                                        AEResourceManager.getGeometryResource( SCIdList.EXPLOSION_NUKE ) );
                                silo_explosion.getParticleSystem().setLayer( 1 );
                            }

                            AEGeometry base2 = AEResourceManager.getGeometryResource( SCIdList.UNIT_BOSSTANK_TURRET );
                            AEGeometry cannon = AEResourceManager.getGeometryResource( SCIdList.UNIT_BOSSTANK_CANNON );

                            AEGeometry destroyed = AEResourceManager.getGeometryResource( SCIdList.UNIT_BOSSTANK_D );

                            AEExplosionInterface explosion = new SCExplosion(
                                    AEResourceManager.getGeometryResource( SCIdList.EXPLOSION_01 ) );
                            explosion.getParticleSystem().setLayer( 1 );

                            mesh.setScaling( 0x4650, 0x4650, 0x4650 );
                            base2.setScaling( 0x4650, 0x4650, 0x4650 );
                            cannon.setScaling( 0x4650, 0x4650, 0x4650 );
                            destroyed.setScaling( 0x4650, 0x4650, 0x4650 );

                            // base2 is added after any extension, so it is the last child of
                            // turret.
                            turret.addChild( base2 );

                           SCWeaponSystem[] weapon = null;
                            if( grh.r_level == 6 )
                            {
                                weapon = new SCWeaponSystem[ 1 ];
                                weapon[ 0 ] = getWeapon( 2 ); //  Q2 arch
                            }
                            else if( grh.r_level == 7 )
                            {
                                weapon = new SCWeaponSystem[ 2 ];
                                weapon[ 0 ] = getWeapon( 2 ); //  Q2 arch
                                weapon[ 1 ] = getWeapon( 1 ); //  attacegr
                            }
                            else if( grh.r_level == 8 )
                            {
                                weapon = new SCWeaponSystem[ 3 ];
                                weapon[ 0 ] = getWeapon( 2 ); //  Q2 arch
                                weapon[ 1 ] = getWeapon( 1 ); //  attacegr
                                weapon[ 2 ] = getWeapon( 4 ); //  heli rocket
                            }

                            // The cannon is passed separately, not as a child of turret.
                            return new SCTankBossEnemy( silo, silo_explosion, mesh, turret,
                                    cannon, destroyed, modul_root,
                                    tx, ty, tz,
                                    rx, ry, rz, 3000, 400,
                                    explosion, weapon, grh.r_score, 8,
                                    tile );
                        }
                }
            }
            // Reached only when grh.r_level is outside 0 to 8, since every boss case returns;
            // control leaves the switch and builds the rocket tower fallback.
            break;

        // Power ups come only on fixed tiles per level. Type 1 is offered while the current weapon
        // type is under a threshold that rises with the tile, type 2 on listed repair tiles, type
        // 3 only on levels 7 and 8; levels 9 and above get none.
        case SCIdList.E_POWERUP: // power ups 
            {
                switch( grh.r_level )
                {
                    case 0: case 1: // one power up
                        // On levels 0 and 1 the pickup appears at tile 15 only while
                        // getCurrentWeaponType() is 0; any other tile or weapon type yields null.
                        if( tile == 15 && SCLevel.getCurrentWeaponType() == 0 ) // machine gun
                            return getPowerUp( ( byte )1, tx, ty, tz, rx, ry, rz, tile );
                        return null;

                    case 2: // two power ups
                        if( tile == 15 && SCLevel.getCurrentWeaponType() == 0 ) // machine gun
                            return getPowerUp( ( byte )1, tx, ty, tz, rx, ry, rz, tile );
                        else if( tile == 16 ) // hull repair
                            return getPowerUp( ( byte )2, tx, ty, tz, rx, ry, rz, tile );
                        return null;

                    case 3: case 4:
                        // Weapon checks run before repair ones. Tiles 8, 13 and 18 allow weapon
                        // types up to 0, 1 and 2, so tile 13 with weapon type 2 returns null
                        // because no repair tile matches.
                        if( ( tile == 8 && SCLevel.getCurrentWeaponType() == 0 ) // machine gun
                            ||
                            ( tile == 13 && SCLevel.getCurrentWeaponType() <= 1 ) // alpha q2
                            ||
                            ( tile == 18 && SCLevel.getCurrentWeaponType() <= 2 ) )
                            return getPowerUp( ( byte )1, tx, ty, tz, rx, ry, rz, tile );
                        else if( tile == 16 ) // hull repair
                            return getPowerUp( ( byte )2, tx, ty, tz, rx, ry, rz, tile );
                        return null;

                    case 5:
                        if( ( tile == 8 && SCLevel.getCurrentWeaponType() == 0 ) // machine gun
                            ||
                            ( tile == 13 && SCLevel.getCurrentWeaponType() <= 1 ) // alpha q2
                            ||
                            ( tile == 18 && SCLevel.getCurrentWeaponType() <= 2 ) )
                            return getPowerUp( ( byte )1, tx, ty, tz, rx, ry, rz, tile );
                        else if( tile == 10 || tile == 20 ) // hull repair
                            return getPowerUp( ( byte )2, tx, ty, tz, rx, ry, rz, tile );
                        return null;

                    case 6:
                        // Level 6 adds tile 21 for weapon types up to 3; its repair tiles 10 and
                        // 20 overlap none of the weapon tiles, so each tile leads to one choice.
                        if( ( tile == 6 && SCLevel.getCurrentWeaponType() == 0 ) // machine gun
                            ||
                            ( tile == 11 && SCLevel.getCurrentWeaponType() <= 1 ) // alpha q2
                            ||
                            ( tile == 16 && SCLevel.getCurrentWeaponType() <= 2 ) // armor
                            ||
                            ( tile == 21 && SCLevel.getCurrentWeaponType() <= 3 ) )
                            return getPowerUp( ( byte )1, tx, ty, tz, rx, ry, rz, tile );
                        else if( tile == 10 || tile == 20 ) // hull repair
                            return getPowerUp( ( byte )2, tx, ty, tz, rx, ry, rz, tile );
                        return null;

                    case 7:
                        // On levels 7 and 8 tile 18 is not a weapon tile, so it gives type 3
                        // whatever the weapon type; level 8 also gives type 3 at tile 12.
                        if( ( tile == 6 && SCLevel.getCurrentWeaponType() == 0 ) // machine gun
                            ||
                            ( tile == 11 && SCLevel.getCurrentWeaponType() <= 1 ) // alpha q2
                            ||
                            ( tile == 16 && SCLevel.getCurrentWeaponType() <= 2 ) // armor
                            ||
                            ( tile == 21 && SCLevel.getCurrentWeaponType() <= 3 ) ) // TW
                            return getPowerUp( ( byte )1, tx, ty, tz, rx, ry, rz, tile );
                        else if( tile == 8 || tile == 15 || tile == 22 ) // hull repair
                            return getPowerUp( ( byte )2, tx, ty, tz, rx, ry, rz, tile );
                        else if( tile == 18 ) // pulse gun
                            return getPowerUp( ( byte )3, tx, ty, tz, rx, ry, rz, tile );
                        return null;

                    case 8:
                        if( ( tile == 6 && SCLevel.getCurrentWeaponType() == 0 ) // machine gun
                            ||
                            ( tile == 11 && SCLevel.getCurrentWeaponType() <= 1 ) // alpha q2
                            ||
                            ( tile == 16 && SCLevel.getCurrentWeaponType() <= 2 ) // armor
                            ||
                            ( tile == 21 && SCLevel.getCurrentWeaponType() <= 3 ) ) // TW
                            return getPowerUp( ( byte )1, tx, ty, tz, rx, ry, rz, tile );
                        else if( tile == 8 || tile == 15 || tile == 22 ) // hull repair
                            return getPowerUp( ( byte )2, tx, ty, tz, rx, ry, rz, tile );
                        else if( tile == 12 || tile == 18 ) // pulse gun
                            return getPowerUp( ( byte )3, tx, ty, tz, rx, ry, rz, tile );
                        return null;

                    default:
                        return null;
                }
            }

        // Ids with no case here give no enemy.
        default:
            return null;
        }
        // Fallback for boss ids on levels outside 0 to 8: the same rocket tower the
        // E_LAND_STATIC_ISLANDS case builds, with the kind 1 rocket.
        AEGeometry mesh = AEResourceManager.getGeometryResource( SCIdList.UNIT_ROCKETTOWER_BASE );

        AEGeometry turret = AEResourceManager.getGeometryResource( SCIdList.UNIT_ROCKETTOWER_TURRET );
        
        AEGeometry mesh_destroyed = AEResourceManager.getGeometryResource( SCIdList.UNIT_ROCKETTOWER_D );
        AEExplosionInterface explosion = new SCExplosion(
                AEResourceManager.getGeometryResource( SCIdList.EXPLOSION_01 ) );
        explosion.getParticleSystem().setLayer( 1 );

        mesh.setScaling( 0x4650, 0x4650, 0x4650 );
        turret.setScaling( 0x4650, 0x4650, 0x4650 );
        mesh_destroyed.setScaling( 0x4650, 0x4650, 0x4650 );

        return new SCStaticEnemyTurret( mesh, new AEGroup(), turret,
                mesh_destroyed, modul_root, tx, ty, tz, rx, ry, rz, 100,
                400,
                explosion, getWeapon( 1 ), grh.r_score, 2, tile );
    }

    /**
     * Builds a pickup for types 1 to 4, each with its own mesh and all with the POWERUP_COLLECT
     * effect and 300 after the rotation; any other type returns null. createPointEnemy only
     * requests types 1 to 3.
     */
    private static SCEnemy getPowerUp( byte type, int tx, int ty, int tz, int rx,
            int ry, int rz, long tile )
    {
        switch( type )
        {
            case 1: // ammo
                {
                    AEExplosionInterface explosion = new SCExplosion(
                            AEResourceManager.getGeometryResource( SCIdList.POWERUP_COLLECT ) );
                    explosion.getParticleSystem().setLayer( 1 );

                    AEGeometry mesh = AEResourceManager.getGeometryResource( SCIdList.POWERUP_WEAPON );
                    mesh.setScaling( 0x4650, 0x4650, 0x4650 );

                    return new SCPowerUp( mesh, tx, ty, tz, rx,
                            ry, rz, 300, explosion, type, tile );
                }

            case 2: // repair
                {
                    AEExplosionInterface explosion = new SCExplosion(
                            AEResourceManager.getGeometryResource( SCIdList.POWERUP_COLLECT ) );
                    explosion.getParticleSystem().setLayer( 1 );

                    AEGeometry mesh = AEResourceManager.getGeometryResource( SCIdList.POWERUP_HEALTH );
                    mesh.setScaling( 0x4650, 0x4650, 0x4650 );

                    return new SCPowerUp( mesh, tx, ty, tz, rx,
                            ry, rz, 300, explosion, type, tile );
                }

            case 3: // life
                {
                    AEExplosionInterface explosion = new SCExplosion(
                            AEResourceManager.getGeometryResource( SCIdList.POWERUP_COLLECT ) );
                    explosion.getParticleSystem().setLayer( 1 );

                    AEGeometry mesh = AEResourceManager.getGeometryResource( SCIdList.POWERUP_SHIELD );
                    mesh.setScaling( 0x4650, 0x4650, 0x4650 );

                    return new SCPowerUp( mesh, tx, ty, tz, rx,
                            ry, rz, 300, explosion, type, tile );
                }

            case 4: // armor
                {
                    AEExplosionInterface explosion = new SCExplosion(
                            AEResourceManager.getGeometryResource( SCIdList.POWERUP_COLLECT ) );
                    explosion.getParticleSystem().setLayer( 1 );

                    AEGeometry mesh = AEResourceManager.getGeometryResource( SCIdList.POWERUP_BOMB );
                    mesh.setScaling( 0x4650, 0x4650, 0x4650 );

                    return new SCPowerUp( mesh, tx, ty, tz, rx,
                            ry, rz, 300, explosion, type, tile );
                }
        }
        return null;
    }

    //-------------------------------------//
    //  static functions for custom usage  //
    //-------------------------------------//    


    public static void preCachePathEnemies( int current_level )
    {
        // Pool size per level: none for levels 0 to 3, one for level 4, three for levels 6 and 7,
        // four for level 8 and two for any other value, level 5 and boss levels included. Levels 0
        // to 3 leave cache_path_enemy as it was, and the other levels replace it without releasing
        // what it held, which is left to clearCache.
        switch( current_level )
        {
            case 0: case 1: case 2: case 3:
                    // no fly squadrons in these levels
                return;
            case 4:
                cache_path_enemy = new SCPathEnemy[ 1 ];
                break;

            case 6:
                cache_path_enemy = new SCPathEnemy[ 3 ];
                break;
            case 7:
                cache_path_enemy = new SCPathEnemy[ 3 ];
                break;

            case 8:
                cache_path_enemy = new SCPathEnemy[ 4 ];
                break;

            default:
                cache_path_enemy = new SCPathEnemy[ 2 ];
        }

        // The slot index picks the unit, so smaller pools hold only the first kinds: level 4 gets
        // the osprey alone, level 8 gets osprey, F16, A10 and a second F16.
        for( int i = 0; i < cache_path_enemy.length; i++ )
        {
            // Each slot gets its own explosion object on layer 1.
            AEExplosionInterface explosion = new SCExplosion(
                    AEResourceManager.getGeometryResource( SCIdList.EXPLOSION_01 ) );
            explosion.getParticleSystem().setLayer( 1 );

            switch( i )
            {
                case 0: // seagull
                    {
                        AEGraphNode mesh = AEResourceManager.getGeometryResource( SCIdList.UNIT_OSPREY );
                        mesh.setScaling( 0x4650, 0x4650, 0x4650 );

                        // Slots 0 and 1 pass false and 1500, later slots true, 4*1024 and six
                        // extra arguments; every slot uses the last index of grh.SCORE_POINTS with
                        // grh.r_score.
                        cache_path_enemy[ i ] = new SCPathEnemy( mesh,
                            1024, 700, 768, 1500, false, getWeapon( 0 ),
                            100, 200, explosion,
                            grh.r_score, grh.SCORE_POINTS.length - 1, true );
                    }
                    break;
                case 1: // raidr
                    {
                        AEGraphNode mesh = AEResourceManager.getGeometryResource( SCIdList.UNIT_F16 );
                        mesh.setScaling( 0x4650, 0x4650, 0x4650 );

                        cache_path_enemy[ i ] = new SCPathEnemy( mesh,
                            1024, 700, 768, 1500, false, getWeapon( 1 ),
                            100, 200, explosion,
                            grh.r_score, grh.SCORE_POINTS.length - 1, true );
                    }
                    break;
                case 2: // sub
                    {
                        AEGraphNode mesh = AEResourceManager.getGeometryResource( SCIdList.UNIT_A10 );
                        mesh.setScaling( 0x4650, 0x4650, 0x4650 );

                        cache_path_enemy[ i ] = new SCPathEnemy( mesh,
                            1024, 700, 768, 4*1024, true, getWeapon( 0 ),
                            100, 200, explosion,
                            grh.r_score, grh.SCORE_POINTS.length - 1, true, 500, 1000, 10, 20, 1, 1 );
                    }
                    break;
                default:
                    {
                        AEGraphNode mesh = AEResourceManager.getGeometryResource( SCIdList.UNIT_F16 );
                        mesh.setScaling( 0x4650, 0x4650, 0x4650 );

                        cache_path_enemy[ i ] = new SCPathEnemy( mesh,
                            1024, 700, 768, 4*1024, true, getWeapon( 1 ),
                            100, 200, explosion,
                            grh.r_score, grh.SCORE_POINTS.length - 1, true, 500, 1000, 10, 20, 1, 1 );
                    }
                    break;
            }
        }
    }



    public static int precachePointEnemies( int current_level )
    {
        // Boss levels load one resource per call, picked by grh.getLevelType() and
        // pointEnemyLoading, and return how many steps remain, so a caller repeats until 0.
        // Example for type 1: seven calls return 6, 5, 4, 3, 2, 1, 0; further calls match no case
        // and return 0 without loading. Level types other than 0 to 2 return 0 at once.
        if( current_level > 8 ) // boss level
        {
            // loads one resource per call and returns the number of remaining steps
            switch( grh.getLevelType() )
            {
                case 1:
                    // pointEnemyLoading keeps its value after the last step, so a later boss level
                    // loads nothing unless clearCache ran in between.
                    switch( pointEnemyLoading )
                    {
                        case 0: // CIWS
                            AEResourceManager.getGeometryResource( SCIdList.UNIT_GUARDTOWER );
                            pointEnemyLoading++;
                            return 6;
                        case 1:
                            AEResourceManager.getGeometryResource( SCIdList.UNIT_GUARDTOWER_D );
                            pointEnemyLoading++;
                            return 5;
                        case 2: // transport helicopter
                            AEResourceManager.getGeometryResource( SCIdList.UNIT_HOKUM );
                            pointEnemyLoading++;
                            return 4;
                        case 3:
                            AEResourceManager.getGeometryResource( SCIdList.UNIT_HIND );
                            pointEnemyLoading++;
                            return 3;
                        case 4:
                            AEResourceManager.getGeometryResource( SCIdList.UNIT_CAYUSE );
                            pointEnemyLoading++;
                            return 2;
                        case 5: //  rocket truck
                            AEResourceManager.getGeometryResource( SCIdList.UNIT_TRUCK );
                            pointEnemyLoading++;
                            return 1;
                        case 6:
                            AEResourceManager.getGeometryResource( SCIdList.UNIT_TRUCK_D );
                            pointEnemyLoading++;
                            return 0;
                    }
                    return 0;

                // Type 0 walks 14 steps over the tower, rocket tower, helicopter, artillery, tank
                // and truck meshes, so its first call returns 13.
                case 0:
                    switch( pointEnemyLoading )
                    {
                        case 0: // CIWS
                            AEResourceManager.getGeometryResource( SCIdList.UNIT_GUARDTOWER );
                            pointEnemyLoading++;
                            return 13;
                        case 1:
                            AEResourceManager.getGeometryResource( SCIdList.UNIT_GUARDTOWER_D );
                            pointEnemyLoading++;
                            return 12;
                        case 2: // ET turret
                            AEResourceManager.getGeometryResource( SCIdList.UNIT_ROCKETTOWER_BASE );
                            pointEnemyLoading++;
                            return 11;
                        case 3:
                            AEResourceManager.getGeometryResource( SCIdList.UNIT_ROCKETTOWER_TURRET );
                            pointEnemyLoading++;
                            return 10;
                        case 4:
                            AEResourceManager.getGeometryResource( SCIdList.UNIT_ROCKETTOWER_D );
                            pointEnemyLoading++;
                            return 9;
                        case 5: // transport helicopter
                            AEResourceManager.getGeometryResource( SCIdList.UNIT_HOKUM );
                            pointEnemyLoading++;
                            return 8;
                        case 6:
                            AEResourceManager.getGeometryResource( SCIdList.UNIT_HIND );
                            pointEnemyLoading++;
                            return 7;
                        case 7:
                            AEResourceManager.getGeometryResource( SCIdList.UNIT_CAYUSE );
                            pointEnemyLoading++;
                            return 6;
                        case 8: // artillery turret
                            AEResourceManager.getGeometryResource( SCIdList.UNIT_SCUD );
                            pointEnemyLoading++;
                            return 5;
                        case 9:
                            AEResourceManager.getGeometryResource( SCIdList.UNIT_SCUD_D );
                            pointEnemyLoading++;
                            return 4;
                        case 10: // tracer turret
                            AEResourceManager.getGeometryResource( SCIdList.UNIT_TANK );
                            pointEnemyLoading++;
                            return 3;
                        case 11:
                            AEResourceManager.getGeometryResource( SCIdList.UNIT_TANK_D );
                            pointEnemyLoading++;
                            return 2;
                        case 12: //  rocket truck
                            AEResourceManager.getGeometryResource( SCIdList.UNIT_TRUCK );
                            pointEnemyLoading++;
                            return 1;
                        case 13:
                            AEResourceManager.getGeometryResource( SCIdList.UNIT_TRUCK_D );
                            pointEnemyLoading++;
                            return 0;
                    }
                    return 0;

                // Type 2 walks 10 steps over both boats, the rocket tower and the helicopters,
                // returning 9 on the first call.
                case 2:
                    switch( pointEnemyLoading )
                    {
                        case 0: // gecko
                            AEResourceManager.getGeometryResource( SCIdList.UNIT_GUNBOAT );
                            pointEnemyLoading++;
                            return 9;
                        case 1:
                            AEResourceManager.getGeometryResource( SCIdList.UNIT_GUNBOAT_D );
                            pointEnemyLoading++;
                            return 8;
                        case 2: // tesla
                            AEResourceManager.getGeometryResource( SCIdList.UNIT_HOVERCRAFT );
                            pointEnemyLoading++;
                            return 7;
                        case 3: // tesla
                            AEResourceManager.getGeometryResource( SCIdList.UNIT_HOVERCRAFT_D );
                            pointEnemyLoading++;
                            return 6;
                        case 4: // ET turret
                            AEResourceManager.getGeometryResource( SCIdList.UNIT_ROCKETTOWER_BASE );
                            pointEnemyLoading++;
                            return 5;
                        case 5:
                            AEResourceManager.getGeometryResource( SCIdList.UNIT_ROCKETTOWER_TURRET );
                            pointEnemyLoading++;
                            return 4;
                        case 6:
                            AEResourceManager.getGeometryResource( SCIdList.UNIT_ROCKETTOWER_D );
                            pointEnemyLoading++;
                            return 3;
                        case 7: // transport helicopter
                            AEResourceManager.getGeometryResource( SCIdList.UNIT_HOKUM );
                            pointEnemyLoading++;
                            return 2;
                        case 8:
                            AEResourceManager.getGeometryResource( SCIdList.UNIT_HIND );
                            pointEnemyLoading++;
                            return 1;
                        case 9:
                            AEResourceManager.getGeometryResource( SCIdList.UNIT_CAYUSE );
                            pointEnemyLoading++;
                            return 0;
                    }
                    return 0;
            }

            return 0;
        }
        // Common levels load everything in this one call. Rows hold start and end chances in
        // pairs, so i steps by 2 and i>>1 is the enemy slot; a slot is loaded when either of its
        // values is above 0. Slot 6 has no case and loads nothing, and slots beyond 7 are skipped
        // as well.
        for( int i = 0; i < grh.enemyProbability[ current_level ].length; i += 2 )
        {
            if( grh.enemyProbability[ current_level ][ i ] > 0 ||
                    grh.enemyProbability[ current_level ][ i + 1 ] > 0 )
            {
                switch( i >> 1 )
                {
                    case 0: // gecko
                        // Slot 0 loads both boat variants because createPointEnemy picks one of
                        // them at random.
                        AEResourceManager.getGeometryResource( SCIdList.UNIT_GUNBOAT );
                        AEResourceManager.getGeometryResource( SCIdList.UNIT_GUNBOAT_D );
                        // tesla
                        AEResourceManager.getGeometryResource( SCIdList.UNIT_HOVERCRAFT );
                        AEResourceManager.getGeometryResource( SCIdList.UNIT_HOVERCRAFT_D );
                            break;
                        case 1: // CIWS
                            AEResourceManager.getGeometryResource( SCIdList.UNIT_GUARDTOWER );
                            AEResourceManager.getGeometryResource( SCIdList.UNIT_GUARDTOWER_D );
                            break;
                        case 2: // ET turret
                            AEResourceManager.getGeometryResource( SCIdList.UNIT_ROCKETTOWER_BASE );
                            AEResourceManager.getGeometryResource( SCIdList.UNIT_ROCKETTOWER_TURRET );
                            AEResourceManager.getGeometryResource( SCIdList.UNIT_ROCKETTOWER_D );
                            break;
                        case 3: // transport helicopter
                            AEResourceManager.getGeometryResource( SCIdList.UNIT_HOKUM );
                            AEResourceManager.getGeometryResource( SCIdList.UNIT_HIND );
                            AEResourceManager.getGeometryResource( SCIdList.UNIT_CAYUSE );
                            break;
                        case 4: // artillery turret
                            AEResourceManager.getGeometryResource( SCIdList.UNIT_SCUD );
                            AEResourceManager.getGeometryResource( SCIdList.UNIT_SCUD_D );
                            break;
                        case 5: // tracer turret
                            AEResourceManager.getGeometryResource( SCIdList.UNIT_TANK );
                            AEResourceManager.getGeometryResource( SCIdList.UNIT_TANK_D );
                            break;
                        case 7: //  rocket truck
                            AEResourceManager.getGeometryResource( SCIdList.UNIT_TRUCK );
                            AEResourceManager.getGeometryResource( SCIdList.UNIT_TRUCK_D );
                            break;
                    }
            }
        }
        // Common levels report no remaining steps, so the caller stops after one call.
        return 0;
    }


    /**
     * Activates at most one idle flying enemy per call, choosing it at random.
     */
    public static void getPathEnemy( int current_level )
    {
        // No pool exists on levels 0 to 3 after clearCache, so nothing is ever activated there.
        if( cache_path_enemy == null )
            return;

        // Common levels stop sending squadrons after tile 25; boss levels keep sending them.
        if( SCLevel.getCurrentTile() > 25 && grh.r_level < 9 )
            return;

        // start at a random slot and search backwards for a free enemy
        int id = rndm.nextInt( cache_path_enemy.length );
        // Each slot is checked once, so with every pool member in use the call does nothing; with
        // length 3 and a start at 1 the order is 1, 0, 2.
        for( int i = 0; i < cache_path_enemy.length; i++ )
        {
            if( !cache_path_enemy[ id ].isUsed() )
            {
                grh.total_enemies++;
                // Path enemies get zero placement and a null root; the counter grows only when an
                // enemy is activated.
                cache_path_enemy[ id ].reinit( 0, 0, 0, 0, 0, 0, null, 0 );
                return;
            }

            // Stepping below 0 wraps to the last slot.
            id = ( id - 1 < 0 ? cache_path_enemy.length - 1 : id - 1 );
        }
    }

    //--------------------------------------------//
    //  cleaning functions to free up system res  //
    //--------------------------------------------//    

    public static void clearCache()
    {
        // Resets everything the factory holds between levels; cache_id holds only ints and needs
        // no release.
        cache_id = null;
        for( int i = 0; cache_enemy != null && i < cache_enemy.length; i++ )
        {
            // Each enemy is released before its reference is dropped; the null check in the loop
            // condition lets this run when nothing was cached.
            cache_enemy[ i ].release();
            cache_enemy[ i ] = null;
        }
        cache_enemy = null;

        for( int i = 0; cache_path_enemy != null && i < cache_path_enemy.length; i++ )
        {
            cache_path_enemy[ i ].release();
            cache_path_enemy[ i ] = null;
        }
        cache_path_enemy = null;

        // Reseeding with 0 makes the next level replay the same random sequence from its start.
        rndm.setSeed( 0 );
        // Lets the boss-level loader in precachePointEnemies start again from its first resource.
        pointEnemyLoading = 0;
    }
}
