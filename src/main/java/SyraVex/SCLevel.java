/*
 * Static state and per-frame logic for one playable course, built as a sliding window of four
 * modules from a tileset, with the Random seeded by the level number so a level repeats its module
 * sequence. init must run first, since it creates the enemy sets and the player used everywhere
 * else, and cm must be set before createLevel. update moves the camera distance s_cam along the
 * first module's path and, once that path is used up, drops the first module and appends a new
 * one; it then handles offsets, collisions, player death, weapons and the explosion, and render
 * draws the same state.
 */
package SyraVex;

import TelviNex.AEExplosionInterface;
import TelviNex.AEGraphNode;
import TelviNex.AEResourceManager;
import TelviNex.AETransform;

import teltaBex.SCEnemyFactory;
import teltaBex.grh;

import java.util.Random;

public class SCLevel
{
    private static int                 current_level;
    private static long                current_tile;
    private static Random              rndm;
    public  static SCModul[]           modul;
    public  static SCCameraMovement    cm;
    private static AEGraphNode         sky_box;
    private static AETransform         cam_matrix;
    /**
     * Distance along the first module's path; getPathSpace returns the new distance or, past the
     * path's end, its negated remainder.
     */
    private static int                 s_cam;
    private static int[]               offset = new int[2]; //0 : x-achse, 1 : y-achse
    private static SCWeaponSystem      weapon;
    private static SCWeaponSystem      sec_weapon;
    private static SCWeaponSystem      trd_weapon;
    private static SCEnemySet          enemy_set;
    /**
     * Holds the enemies whose geometry and explosions render draws; it is filled through
     * getRenderEnemySet, not by this class.
     */
    private static SCEnemySet          render_enemy_set;
    private static AEExplosionInterface explosion;
    private static boolean             player_dead;
    private static int                 current_tilt;
    private static int                 current_strafe;
    private static SCTileSet           current_tile_set;
    private static int                 pre_cache_counter;
    private static int                 pre_cache_tileset;
    /**
     * Negated x and z translation of the first module, reset each time the modules shift; the
     * enemy hit tests subtract it from the vehicle position.
     */
    public  static long                global_tx;
    public  static long                global_tz;
    private static SCEnemySet          player_set;
    private static SCEnemy             player;
    /**
     * Applied to the player when it touches an enemy of class 3 or 9.
     */
    private static int                 collision_damage;
    /**
     * Reset to COLLISION_NONE on every update, then set from changes in the horizontal offset.
     */
    private static short               collision;

    /**
     * Creates the enemy sets and the player, so it must come before setWeapon, createLevel and
     * release; the player sits alone in player_set, apart from enemy_set.
     */
    public static void init() {
        offset[1] = offset[0] = 0;
        s_cam = 0;

        cam_matrix = new AETransform();

        enemy_set = new SCEnemySet();

        player = new SCPlayer();

        player_set = new SCEnemySet();
        player_set.addEnemy(player);

        render_enemy_set = new SCEnemySet();

        player_dead = false;
        collision_damage = 0;

        collision = COLLISION_NONE;
    }

    /**
     * The weapon is given enemy_set as its targets; passing null leaves the slot empty.
     */
    public static void setWeapon(final SCWeaponSystem weapon_system) {
        weapon = weapon_system;

        if (weapon != null)
            weapon.setEnemySet(enemy_set);
    }

    public static SCWeaponSystem getWeapon() {
        return weapon;
    }

    public static void setSecWeapon(final SCWeaponSystem sec_weapon_system) {
        sec_weapon = sec_weapon_system;

        if (sec_weapon != null)
            sec_weapon.setEnemySet(enemy_set);
    }

    public static void setTrdWeapon(final SCWeaponSystem trd_weapon_system) {
        trd_weapon = trd_weapon_system;

        if (trd_weapon != null)
            trd_weapon.setEnemySet(enemy_set);
    }

    /**
     * Seeding with the level number makes module generation repeat for the same level.
     */
    public static void setLevel(final int level)
    {
        current_level = level;

        if (rndm == null)
            rndm = new Random(current_level);
        else
            rndm.setSeed(current_level);
    }

    /**
     * Needs init and cm. Builds modules 0 to 3 from one seeded Random, each linked to the one
     * before it, and collects the enemies of modules 1 to 3 only.
     */
    public static void createLevel(final int level, final SCTileSet tileset)
    {
        pre_cache_counter = 0;
        current_tile = 0;

        current_tile_set = tileset;

        setLevel(level);

        //modul init
        modul = new SCModul[4];

        //first modul
        modul[0] = new SCModul(rndm, tileset, 0L);

        //rest modul
        for (int i = 1; i < modul.length; i++){
            modul[i] = new SCModul(rndm, tileset, modul[i-1], i);

            //enemy-set befüllen
            enemy_set.addEnemySet(modul[i].getEnemies());
        }

        //globale translation
        global_tx = -modul[0].getTx();
        global_tz = -modul[0].getTz();

        //modul replace
        for(int i = 0; i < modul.length; i++)
            modul[i].replace();

        player_dead = false;

        sky_box = null;

        collision = COLLISION_NONE;

        ((SCPlayer)player).setGodMode(false);

        //camera
        s_cam = 2048;
        // The camera starts 2048 into the first path; update then applies cam_matrix to the path
        // root.
        s_cam = modul[0].getPathSpace(cam_matrix, offset, s_cam, false);
        // Parks the path root at Short.MAX_VALUE on each axis until the first update sets its
        // transform.
        cm.getPathRoot().setTranslation(Short.MAX_VALUE, Short.MAX_VALUE, Short.MAX_VALUE);
        cm.getPathRoot().update(false);

        System.gc();
    }

    /**
     * Precaches the static geometry of one module per call and returns the percentage done, e.g.
     * the third call on eight modules gives 300 / 8 = 37; once all modules are done it returns 0.
     */
    public static int preCache()
    {
        if (current_tile_set != null && current_tile_set.getModuls() != null && pre_cache_counter != current_tile_set.getModuls().length)
        {
            //static object precaching
            int[] id = current_tile_set.getModuls()[pre_cache_counter].getStaticObjectIds();

            for (int i = 0; id != null && i < id.length; i++)
                AEResourceManager.getGeometryResource(current_tile_set.getModuls()[pre_cache_counter].getStaticObjectIds()[i]);

            pre_cache_counter++;

            return 100 * pre_cache_counter / current_tile_set.getModuls().length;
        }

        return 0;
    }

    /**
     * Walks module by module through every tileset, also precaching point enemies, and returns the
     * overall percentage; pre_cache_tileset persists until release, and pre_cache_counter until
     * createLevel or the next tileset.
     */
    public static int preCache(final SCTileSet[] tileset)
    {
        if (tileset != null && tileset[pre_cache_tileset] != null && tileset[pre_cache_tileset].getModuls() != null)
        {
            if (pre_cache_counter >= tileset[pre_cache_tileset].getModuls().length)
            {
                pre_cache_tileset++;
                pre_cache_counter = 0;

                // Returns 0 once every tileset is finished.
                if (pre_cache_tileset >= tileset.length)
                    return 0;
            }

            //static object precaching
            int[] id = tileset[pre_cache_tileset].getModuls()[pre_cache_counter].getStaticObjectIds();

            for (int i = 0; id != null && i < id.length; i++)
                AEResourceManager.getGeometryResource(tileset[pre_cache_tileset].getModuls()[pre_cache_counter].getStaticObjectIds()[i]);

            //point enemies precaching
            id = tileset[pre_cache_tileset].getModuls()[pre_cache_counter].getPointEnemyIds();

            for (int i = 0; id != null && i < id.length; i++)
                SCEnemyFactory.precachePointEnemies(tileset[pre_cache_tileset].getModuls()[pre_cache_counter].getPointEnemyIds()[i]);

            pre_cache_counter++;

            // With 2 tilesets of 4 modules each, the first module of tileset 1 gives 100 / 2 / 4 +
            // 100 / 2 = 12 + 50 = 62.
            return 100 * pre_cache_counter / tileset.length / tileset[pre_cache_tileset].getModuls().length + 100 * pre_cache_tileset / tileset.length;
        }

        return 0;
    }

    public static void setExplosion(final AEExplosionInterface player_explosion) {
        explosion = player_explosion;
    }

    public static void setSkyBox(final AEGraphNode skybox) {
        sky_box = skybox;
    }

    public static void setPlayerCollisionDamage(final int damage) {
        collision_damage = damage;
    }

    public static void update(final int elapsed_time)
    {
        offset[0] += cm.getStepHorizontal();
        offset[1] += cm.getStepVertical();

        // The vertical offset stays within 700 to 768, the bounds that getCollisionV reports.
        offset[1] = offset[1] > 768 ? 768 : offset[1] < 700 ? 700 : offset[1];

        collision = COLLISION_NONE;

        // last_offset holds the horizontal offset after this frame's step, so any change
        // getPathSpace makes through the offset array shows up below as a side collision.
        int s_tmp, last_offset = offset[0];

        s_tmp = modul[0].getPathSpace(cam_matrix, offset, s_cam, false);

        // A non-positive result means the camera has passed the end of module 0's path; its
        // negation is the distance already covered in the next module, e.g. -150 makes s_cam 150.
        if (s_tmp <= 0) {
            //max way travelled
            s_cam = -s_tmp;

            //enemies aktualisieren
            enemy_set.removeEnemySet(modul[0].getEnemies());

            //release ganz erste tile
            modul[0].release();
            modul[0] = null;

            //shift tiles
            for (int i = 1; i < modul.length; i++)
                modul[i - 1] = modul[i];

            //add new tile at the end
            // current_tile is raised only below, so the new last module is current_tile + length
            modul[modul.length - 1] = new SCModul(rndm, current_tile_set, modul[modul.length - 2], current_tile + modul.length);

            //enemys aktualisieren
            enemy_set.addEnemySet(modul[modul.length - 1].getEnemies());

            //globale translation
            global_tx = -modul[0].getTx();
            global_tz = -modul[0].getTz();

            //replace modul
            for (int i = 0; i < modul.length; i++)
                modul[i].replace();

            // Recomputes cam_matrix on the new first module with the carried-over distance.
            modul[0].getPathSpace(cam_matrix, offset, s_cam, false);

            //stats aktualisieren
            current_tile++;

            SCEnemyFactory.getPathEnemy(current_level);
        }

        // A drop flags COLLISION_LEFT and adds 10 back; a rise flags COLLISION_RIGHT and takes 10
        // off.
        if (last_offset > offset[0]) {
            collision = COLLISION_LEFT;
            offset[0] += 10;
        }
        else if (last_offset < offset[0]) {
            collision = COLLISION_RIGHT;
            offset[0] -= 10;
        }

        // The forward step is added after path evaluation, so it shows up in the next frame's
        // camera.
        s_cam += cm.getStepForward();

        cm.getPathRoot().setLocalTransform(cam_matrix);
        cm.getPathRoot().update(false);

        // player_dead latches, so the explosion and the vehicle animation start only once per
        // death; createLevel clears it.
        if (player.getHitpoints() <= 0 && !player_dead && cm.isIngame())
        {
            player_dead = true;

            if (explosion != null)
                explosion.start();

            cm.getVehicle().playAnim((byte)1);
        }

        if (weapon != null)
            weapon.update(elapsed_time);

        if (sec_weapon != null)
            sec_weapon.update(elapsed_time);

        if (trd_weapon != null)
            trd_weapon.update(elapsed_time);

        if (explosion != null && explosion.isActive())
        {
            // The explosion follows the vehicle's current world position.
            explosion.getParticleSystem().setTranslation(cm.getVehicle().getWorldPositionX(), cm.getVehicle().getWorldPositionY(), cm.getVehicle().getWorldPositionZ());

            explosion.update(elapsed_time);
        }

        if (!enemy_set.isEmpty())
        {
            enemy_set.update(elapsed_time);

            final SCEnemy[] enemy = enemy_set.getEnemies();

            for (int i = 0; enemy != null && i < enemy.length; i++)
            {
                // collision checks per enemy class id
                switch (enemy[i].getEnemyClassId())
                {
                    // Classes 3 and 9 are destroyed by a huge hitpoint change on contact and the
                    // player takes collision_damage; class 10 is destroyed without damage; other
                    // classes are not checked here.
                    case 3:
                    case 9:
                        // The vehicle position is shifted by the global translation before the hit
                        // test.
                        if (enemy[i].isHit(getCurrentX() - global_tx, getCurrentY(), getCurrentZ() - global_tz))
                        {
                            enemy[i].applyHitpoints(-1000000);
                            player.applyHitpoints(collision_damage);
                        }

                        break;

                    case 10:
                        if (enemy[i].isHit(getCurrentX() - global_tx, getCurrentY(), getCurrentZ() - global_tz))
                            enemy[i].applyHitpoints(-1000000);

                        break;
                }
            }
        }

        // Camera movement updates last, after collisions have been applied.
        cm.update(elapsed_time);
    }

    /**
     * Needs modules from createLevel. Draw order: sky box, path root, modules, the three weapons,
     * enemy weapons from enemy_set, the player explosion, then the geometry and explosions of
     * render_enemy_set.
     */
    public static void render()
    {
        if (sky_box != null)
            grh.r_renderer.render(sky_box);

        grh.r_renderer.render(cm.getPathRoot());

        //render modul
        for(int i = 0; i < modul.length; i++)
            grh.r_renderer.render(modul[i].root);

        if (weapon != null)
            weapon.render();

        if (sec_weapon != null)
            sec_weapon.render();

        if (trd_weapon != null)
            trd_weapon.render();

        if (!enemy_set.isEmpty())
        {
            final SCEnemy[] enemy = enemy_set.getEnemies();

            // Enemies in enemy_set have only their weapons drawn here.
            for (int i = 0; i < enemy.length; i++)
                if (enemy[i].getWeapon() != null)
                    enemy[i].getWeapon().render();
        }

        if (explosion != null && explosion.isActive())
            grh.r_renderer.render(explosion.getParticleSystem());

        if (!render_enemy_set.isEmpty())
        {
            final SCEnemy[] enemy = render_enemy_set.getEnemies();

            for (int i = 0; i < enemy.length; i++)
            {
                grh.r_renderer.render(enemy[i].getGeometry());

                if (enemy[i].getExplosion() != null)
                    grh.r_renderer.render(enemy[i].getExplosion());
            }
        }
    }

    public static void shoot()
    {
        if (weapon != null)
            weapon.shoot(cm.getShootNode(0));
    }

    public static void sec_shoot()
    {
        if (sec_weapon != null)
            sec_weapon.shoot(cm.getShootNode(1));
    }

    public static void trd_shoot()
    {
        if (trd_weapon != null)
            trd_weapon.shoot(cm.getShootNode(2));
    }

    /**
     * Frees the modules through finalRelease, drops weapons and enemies, resets the offsets, the
     * translation and the tileset index, and releases the tileset; the enemy sets themselves stay
     * allocated.
     */
    public static void release()
    {
        if (modul != null)
        {
            for (int i = 0; i < modul.length; i++)
            {
                if (modul[i] != null)
                {
                    modul[i].finalRelease();
                    modul[i] = null;
                }
            }
        }

        modul = null;

        offset[1] = offset[0] = 0;
        s_cam = 0;

        weapon = null;
        sec_weapon = null;
        trd_weapon = null;

        enemy_set.removeAllEnemies();
        render_enemy_set.removeAllEnemies();

        global_tx = global_tz = 0;
        pre_cache_tileset = 0;

        if (current_tile_set != null)
            current_tile_set.release();

        current_tile_set = null;
    }

    // ----------------------------
    // Getters

    public static SCEnemySet getEnemies() {
        return enemy_set;
    }

    public static long getCurrentTile()
    {
        return current_tile;
    }

    /**
     * Needs modules, so it works only between createLevel and release.
     */
    public static SCEnemySet getCurrentModulEnemySet() {
        return modul[0].getEnemies();
    }

    /**
     * Affects only modules created after this call, and preCache; the current window keeps its
     * tiles.
     */
    public static void changeTileSet(final SCTileSet tileset) {
        current_tile_set = tileset;
    }

    public static int getCurrentX() {
        return cm.getVehicle().getWorldPositionX();
    }

    public static int getCurrentY() {
        return cm.getVehicle().getWorldPositionY();
    }

    public static int getCurrentZ() {
        return cm.getVehicle().getWorldPositionZ();
    }

    public static boolean isPlayerDead() {
        return player_dead;
    }

    public static SCEnemy getPlayer() {
        return player;
    }

    public static SCEnemySet getPlayerSet() {
        return player_set;
    }

    public static SCEnemySet getRenderEnemySet() {
        return render_enemy_set;
    }

    public static AEGraphNode getVehicle() {
        return cm.getVehicle();
    }

    public static int getOffsetX() {
        return offset[0];
    }

    public static int getOffsetY() {
        return offset[1];
    }

    /**
     * Delegates to the SCPlayer created in init.
     */
    public static boolean lastTimeHit() {
        return ((SCPlayer)player).lastTimeHit();
    }

    public static final short COLLISION_NONE   = 0;
    public static final short COLLISION_LEFT   = 1;
    public static final short COLLISION_RIGHT  = 2;
    public static final short COLLISION_TOP    = 3;
    public static final short COLLISION_BOTTOM = 4;

    public static short getCollisionH() {
        return collision;
    }

    /**
     * Reports reaching either clamp bound set in update.
     */
    public static short getCollisionV() {
        if (offset[1] == 768)
            return COLLISION_TOP;
        else  if (offset[1] == 700)
            return COLLISION_BOTTOM;
        else
            return COLLISION_NONE;
    }

    public static SCWeaponSystem getSecWeapon() {
        return sec_weapon;
    }

    public static boolean isExplosionPlaying() {
        return explosion != null && explosion.isActive();
    }

    /**
     * Needs a weapon set through setWeapon.
     */
    public static byte getCurrentWeaponType() {
        return weapon.getShootMode();
    }
}
