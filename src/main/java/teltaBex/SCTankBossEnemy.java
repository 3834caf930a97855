/*
 * Drives a level boss made of a moving tank and an optional missile silo inside one scene group,
 * each part with its own hitpoints. update steers the tank toward random targets around the
 * group's origin and fires its weapons once the static canShoot flag is set and a start delay has
 * passed. While the silo stands, update also spawns helper enemies on a timer, and each frame it
 * resizes both hit boxes by the distance to the player. isHit tests the tank box first, then the
 * silo box, and records which part was struck so that the next applyHitpoints call damages that
 * part. The silo reference and the canShoot and nuke flags are static, so every instance shares
 * them, and both the constructor and release reset them.
 */
package teltaBex;

import TelviNex.AEExplosionInterface;
import TelviNex.AEGraphNode;
import TelviNex.AEGroup;
import TelviNex.AEScene;
import TelviNex.AEVector3D;

import SyraVex.SCEnemy;
import SyraVex.SCEnemySet;
import SyraVex.SCLevel;
import SyraVex.SCWeaponSystem;

import java.util.Random;

public class SCTankBossEnemy
    implements SCEnemy {

  /**
   * Static, so a later boss built with a silo replaces it and release on any boss clears it;
   * enableBoss reaches it without an instance.
   */
  private static AEGraphNode silo;

  private AEGraphNode base1;

  private AEGraphNode destroyed;

  private AEGroup base_root = new AEGroup();

  private AEGroup shoot_node;

  /**
   * Tank hitpoints; the silo keeps its own count, and the boss counts as dead only once both are
   * at or below zero.
   */
  private int hitpoints;

  /**
   * Starts equal to the tank's hitpoints when a silo is given, otherwise stays 0 so that only the
   * tank has to be destroyed.
   */
  private int silo_hitpoints;

  private int initial_hitpoints;

  private int hitradius;

  /**
   * Half-widths of the tank's (1) and silo's (2) hit boxes along x and z, recomputed each update
   * from hitradius and the distance to the player.
   */
  private int corrected_hitradius_x1;

  private int corrected_hitradius_z1;

  private int corrected_hitradius_x2;

  private int corrected_hitradius_z2;

  /**
   * Set by isHit to tell applyHitpoints which part was struck; any value other than LAST_HIT_TANK
   * sends the damage to the silo.
   */
  private byte last_hit;

  private static final byte LAST_HIT_TANK = 1;

  private static final byte LAST_HIT_SILO = 2;

  private SCEnemySet enemy_set;

  private AEExplosionInterface explosion;

  private AEExplosionInterface silo_explosion;

  private SCWeaponSystem[] weapon;

  private int[] target_count_array;

  private int target_count_id;

  private long tile;

  private int time;

  /**
   * Wander targets are drawn from [-MAX_DX, MAX_DX) by [-MAX_DZ, MAX_DZ) in the group's local
   * space.
   */
  private static final int MAX_DX = 2048;

  private static final int MAX_DZ = 1024;

  private static final int SPEED = 2048;

  private int initial_x;

  private int initial_z;

  private int target_x;

  private int target_z;

  /**
   * dir is the heading as a vector of length 4096; up and left complete the rotation basis, and
   * update also uses up as scratch space for the direction to the target.
   */
  private AEVector3D dir;

  private AEVector3D up;

  private AEVector3D left;

  private static Random rndm;

  /**
   * Shared by all bosses: canShoot gates firing and helper spawning, nukeCountdown is raised by
   * enableBoss and cleared when the silo falls, and nukeStart makes the next update play the
   * silo's launch animation.
   */
  public static boolean canShoot;

  public static boolean nukeCountdown;

  public static boolean nukeStart;

  private long spawn_enemy_delay;

  /**
   * 3000 * 7 / 3 evaluates to 7000 ms between helper spawns.
   */
  private static final long SPAWN_ENEMY_DELAY = 3000L * 7 / 3;

  private long initial_shoot_delay;

  private static final long INITIAL_SHOOT_DELAY = 3000L;

  public SCTankBossEnemy(AEGraphNode silo, AEExplosionInterface silo_explosion,
                         AEGraphNode base1, AEGraphNode base2, AEGraphNode cannon,
                         AEGraphNode destroyed, AEScene modul_root, int tx, int ty,
                         int tz, int rx, int ry, int rz, int hitpoints, int hitradius,
                         AEExplosionInterface explosion, SCWeaponSystem[] weapon,
                         int[] target_count_array, int target_count_id, long tile) {
    // The silo is built only when both its node and its explosion are given; its animation is held
    // at frame 0 with the range limited to frames 0 to 200, which enableBoss later plays.
    if (silo != null && silo_explosion != null) {
      base_root.addChild(silo);
      silo.stopAnim(0);
      silo.setAnimRange(0, 200);
      // Offset by the negated tank translation and pushed a further 4096 along -z.
      silo.setTranslation( -tx, -ty, -tz - 4096);
      silo_hitpoints = hitpoints;
      SCTankBossEnemy.silo = silo;
      this.silo_explosion = silo_explosion;
    }
    // The turret (base2 and cannon) sits in its own group so that update can move it along with
    // base1 and the weapons can fire from it.
    shoot_node = new AEGroup();
    shoot_node.setRotation(0, 2048, 0);
    shoot_node.addChild(base2);
    cannon.setTranslation(0, 219, -220);
    shoot_node.addChild(cannon);
    base_root.setTranslation(tx, ty, tz);
    base_root.setRotation(rx, ry, rz);
    this.base1 = base1;
    this.base1.stopAnim(0);
    this.base1.setRotation(0, 2048, 0);
    base_root.addChild(base1);
    base_root.addChild(shoot_node);
    this.destroyed = destroyed;
    destroyed.stopAnim(0);
    this.hitpoints = hitpoints;
    initial_hitpoints = hitpoints;
    this.hitradius = hitradius;
    this.explosion = explosion;
    if (explosion != null) {
      explosion.getParticleSystem().setTranslation(tx, ty, tz);
    }
    this.weapon = weapon;
    this.target_count_array = target_count_array;
    this.target_count_id = target_count_id;
    this.tile = tile;
    if (rndm == null) {
      rndm = new Random();
    }
    initial_x = tx;
    initial_z = tz;
    // The first target is the (MAX_DX, MAX_DZ) corner of the wander area.
    target_x = MAX_DX;
    target_z = MAX_DZ;
    time = 0;
    // The tank starts heading along +z; update moves it along -dir.
    dir = new AEVector3D(0, 0, 4096);
    up = new AEVector3D(0, 4096, 0);
    left = new AEVector3D();
    // Resetting the static flags here disarms any boss built earlier.
    canShoot = false;
    nukeCountdown = false;
    nukeStart = false;
    // The first helper spawn waits three intervals, 21000 ms, and the timer only counts down while
    // canShoot is set.
    spawn_enemy_delay = SPAWN_ENEMY_DELAY * 3;
    initial_shoot_delay = INITIAL_SHOOT_DELAY;
  }

  /**
   * Damage arrives as a negative amount and is added to whichever part isHit last recorded; calls
   * made after both parts are down are ignored.
   */
  public void applyHitpoints(int hitpoints) {
    if (this.hitpoints <= 0 && silo_hitpoints <= 0) {
      return;
    }
    if (last_hit == LAST_HIT_TANK) {
      this.hitpoints += hitpoints;
      if (this.hitpoints <= 0) {
        killTank();
      }
    }
    else {
      if (silo != null) {
        silo_hitpoints += hitpoints;
        if (silo_hitpoints <= 0) {
          // The silo explosion is placed 1024 below the silo and hung under base_root, so it stays
          // in the scene when killTank removes the tank nodes.
          silo_explosion.getParticleSystem().setTranslation(silo.getPositionX(),
              silo.getPositionY() - 1024, silo.getPositionZ());
          silo_explosion.start();
          base_root.addChild(silo_explosion.getParticleSystem());
          // Destroying the silo also destroys a tank that is still alive; setting -1 makes the
          // tank count as down even though it took no direct hit.
          if (this.hitpoints > 0) {
            this.hitpoints = -1;
            killTank();
          }
          nukeCountdown = false;
        }
      }
    }
  }

  /**
   * Swaps the live tank for its wreck at base1's position plus the group's, starts the wreck
   * animation and the explosion there, and counts the kill in the shared tally.
   */
  private void killTank() {
    AEGroup modul_root = base_root.getParent();
    // The wreck is added to base_root's parent rather than to base_root, so the swap only happens
    // when the group is attached to a scene.
    if (modul_root != null) {
      base_root.removeChild(base1);
      base_root.removeChild(shoot_node);
      destroyed.setTranslation(base1.getPositionX() + base_root.getPositionX(),
                               base1.getPositionY() + base_root.getPositionY(),
                               base1.getPositionZ() + base_root.getPositionZ());
      destroyed.setRotation(0,
                            base1.getRotationY() + base_root.getRotationY(),
                            0);
      modul_root.addChild(destroyed);
      destroyed.playAnim( AEGraphNode.ANIM_ONCE);
    }
    if (explosion != null) {
      explosion.getParticleSystem().setTranslation(base1.getPositionX() +
          base_root.getPositionX(),
          base1.getPositionY() + base_root.getPositionY(),
          base1.getPositionZ() + base_root.getPositionZ());
      explosion.start();
    }
    if (target_count_array != null) {
      // Adds one to this enemy class's slot for each destroyed tank.
      target_count_array[target_count_id]++;
    }
  }

  public int getCurrentX() {
    return base1.getWorldPositionX();
  }

  public int getCurrentY() {
    return base1.getWorldPositionY();
  }

  public int getCurrentZ() {
    return base1.getWorldPositionZ();
  }

  public AEGraphNode getGeometry() {
    return base_root;
  }

  public int getHitRadius() {
    return hitradius;
  }

  public int getHitpoints() {
    return hitpoints;
  }

  public boolean isDead() {
    return hitpoints <= 0 && silo_hitpoints <= 0;
  }

  /**
   * Does nothing; the boss keeps the placement it was given at construction.
   */
  public void reinit(int tx, int ty, int tz, int rx, int ry, int rz,
                     AEScene modul_root, long tile) {
    ;
  }

  public void setEnemySet(SCEnemySet enemy_set) {
    this.enemy_set = enemy_set;
  }

  public void setHitpoints(int hitpoints) {
    this.hitpoints = hitpoints;
  }

  /**
   * Each frame advances, in order, the explosions, the weapons, the tank's steering, the hit
   * boxes, helper spawning and the silo launch.
   */
  public void update(int elapsed_time) {
    if (explosion != null && explosion.isActive()) {
      explosion.update(elapsed_time);
    }
    if (silo_explosion != null && silo_explosion.isActive()) {
      silo_explosion.update(elapsed_time);
    }
    // Weapons keep updating and rendering after the tank dies, so shots already fired carry on;
    // only new shots stop.
    if (weapon != null && canShoot) {
      if (initial_shoot_delay > 0L) {
        initial_shoot_delay -= elapsed_time;
      }
      else if (hitpoints > 0) {
        for (int i = 0; i < weapon.length; i++) {
          weapon[i].shoot(shoot_node);
        }
      }
      for (int i = 0; i < weapon.length; i++) {
        weapon[i].update(elapsed_time);
        weapon[i].render();
      }
    }
    if (hitpoints > 0) {
      // dir has length 4096, so elapsed_time * dir >> 12 moves the tank about one unit per
      // millisecond; for example, 40 ms with dir (0,0,4096) moves z by -40.
      base1.translate( -(elapsed_time * dir.x >> 12), 0,
                      -(elapsed_time * dir.z >> 12));
      shoot_node.setTranslation(base1.getPositionX(), base1.getPositionY(),
                                base1.getPositionZ());
      // This vector points from the target to the tank; turning dir toward it makes the motion
      // along -dir approach the target.
      int dx = base1.getPositionX() - target_x;
      int dz = base1.getPositionZ() - target_z;
      up.set(dx, 0, dz);
      up.normalize();
      // The blend weight is 8/4096 per ms, capped at 4096: at 40 ms blend2 = 320, so the new
      // heading is about 92% old and 8% toward the target.
      int blend2 = elapsed_time << 3;
      blend2 = blend2 > 4096 ? 4096 : blend2;
      int blend1 = 4096 - blend2;
      dir.x = ( (dir.x * blend1) >> 12) + ( (up.x * blend2) >> 12);
      dir.y = ( (dir.y * blend1) >> 12) + ( (up.y * blend2) >> 12);
      dir.z = ( (dir.z * blend1) >> 12) + ( (up.z * blend2) >> 12);
      dir.normalize();
      up.set(0, 4096, 0);
      // Rebuilds the basis from the fixed world up and the blended heading, so base1 faces its
      // direction of travel.
      left = up.cross(dir, left);
      base1.setRotationMatrix(left, up, dir);
      // Within 300 units of the target a new random target is picked; for example, nextInt(4096) =
      // 100 gives target_x = -1948.
      if (dx * dx + dz * dz < 300 * 300) {
        if (rndm == null) {
          rndm = new Random(); // another boss's release cleared it
        }
        target_x = rndm.nextInt(2 * MAX_DX) - MAX_DX;
        target_z = rndm.nextInt(2 * MAX_DZ) - MAX_DZ;
      }
    }
    time += elapsed_time >> 1;
    // Shrinks the half-width on the axis where the player is farther by distance times height
    // above 700, >> 12; for example, hitradius 300, distz 2048 and world y 900 give 2048*200>>12 =
    // 100, so the z half-width is 200 and x stays 300.
    if (hitpoints >= 0) {
      // adjust the tank's hit box by its distance to the player
      int distx = base1.getWorldPositionX() - SCLevel.getCurrentX();
      int distz = base1.getWorldPositionZ() - SCLevel.getCurrentZ();
      distx = distx < 0 ? -distx : distx;
      distz = distz < 0 ? -distz : distz;
      if (distz > distx) {
        corrected_hitradius_z1 = hitradius
            - ( ( ( (distz * (base1.getWorldPositionY() - 700)) >> 12) * 4096) >>
               12);
        corrected_hitradius_x1 = hitradius;
      }
      else {
        corrected_hitradius_x1 = hitradius
            - ( ( ( (distx * (base1.getWorldPositionY() - 700)) >> 12) * 4096) >>
               12);
        corrected_hitradius_z1 = hitradius;
      }
    }
    if (silo != null && silo_hitpoints >= 0) {
      // adjust the silo's hit box by its distance to the player
      int distx = silo.getWorldPositionX() - SCLevel.getCurrentX();
      int distz = silo.getWorldPositionZ() - SCLevel.getCurrentZ();
      distx = distx < 0 ? -distx : distx;
      distz = distz < 0 ? -distz : distz;
      if (distz > distx) {
        // Same correction for the silo, with its height taken 1024 lower.
        corrected_hitradius_z2 = hitradius
            - ( ( ( (distz * (silo.getWorldPositionY() - 1024 - 700)) >> 12) * 4096) >>
               12);
        corrected_hitradius_x2 = hitradius;
      }
      else {
        corrected_hitradius_x2 = hitradius
            - ( ( ( (distx * (silo.getWorldPositionY() - 1024 - 700)) >> 12) * 4096) >>
               12);
        corrected_hitradius_z2 = hitradius;
      }
      // When the timer runs out, a point enemy is spawned if fewer than 4 enemies exist; either
      // way the timer resets to 7000 ms.
      if (spawn_enemy_delay < 0L) {
        if (SCLevel.getEnemies().getEnemies().length < 4) {
          SCEnemy pointEnemy = SCEnemyFactory.getPointEnemy(-1, 0, 1024, -512,
              0, 0, 0, (AEScene) (base_root.getParent()), SCLevel.getCurrentTile());
          if (pointEnemy != null) {
            SCLevel.getEnemies().addEnemy(pointEnemy);
            base_root.getParent().addChild(pointEnemy.getGeometry());
            base_root.getParent().addChild(pointEnemy.getExplosion());
          }
        }
        spawn_enemy_delay = SPAWN_ENEMY_DELAY;
      }
      else {
        if (canShoot) {
          // The timer only runs while the boss is enabled.
          spawn_enemy_delay -= elapsed_time;
        }
      }
      // Switches the silo to frames 200 onward and plays them once; clearing the flag stops the
      // launch from restarting every frame.
      if (nukeStart) {
        silo.setAnimRange(200, 32767);
        silo.playAnim( AEGraphNode.ANIM_ONCE);
        nukeStart = false;
      }
    }
  }

  public AEGraphNode getExplosion() {
    return explosion != null ? explosion.getParticleSystem() : null;
  }

  public SCWeaponSystem getWeapon() {
    return null;
  }

  /**
   * True while the boss's tile lies in the window of loaded tiles that starts at the current one.
   */
  public boolean isUsed() {
    return tile >= SCLevel.getCurrentTile() &&
        tile < SCLevel.getCurrentTile() + SCLevel.modul.length;
  }

  /**
   * Tests only x and z against axis-aligned boxes in world space, adding the level's global offset
   * to the probe point; the tank is checked first, so a point inside both boxes counts as a tank
   * hit.
   */
  public boolean isHit(long x, long y, long z) {
    if (hitpoints <= 0 && silo_hitpoints <= 0) {
      return false;
    }
    if (hitpoints > 0) {
      int dx = (int) (x + SCLevel.global_tx - base1.getWorldPositionX());
      int dz = (int) (z + SCLevel.global_tz - base1.getWorldPositionZ());
      if (dx <= corrected_hitradius_x1 && dx >= -corrected_hitradius_x1 &&
          dz <= corrected_hitradius_z1 && dz >= -corrected_hitradius_z1) {
        last_hit = LAST_HIT_TANK;
        return true;
      }
    }
    if (silo != null && silo_hitpoints > 0) {
      int dx = (int) (x + SCLevel.global_tx - silo.getWorldPositionX());
      int dz = (int) (z + SCLevel.global_tz - silo.getWorldPositionZ());
      if (dx <= corrected_hitradius_x2 && dx >= -corrected_hitradius_x2 &&
          dz <= corrected_hitradius_z2 && dz >= -corrected_hitradius_z2) {
        last_hit = LAST_HIT_SILO;
        return true;
      }
      else {
        return false;
      }
    }
    else {
      return false;
    }
  }

  public int getEnemyClassId() {
    return target_count_id;
  }

  /**
   * Releases every node, explosion and weapon and empties the enemy set; it also clears the static
   * silo, random source and flags, which affects any other boss instance.
   */
  public void release() {
    if (base1 != null) {
      base1.release();
    }
    base1 = null;
    if (destroyed != null) {
      destroyed.release();
    }
    destroyed = null;
    if (base_root != null) {
      base_root.release();
    }
    base_root = null;
    if (shoot_node != null) {
      shoot_node.release();
    }
    shoot_node = null;
    if (silo != null) {
      silo.release();
    }
    silo = null;
    if (enemy_set != null) {
      enemy_set.removeAllEnemies();
    }
    enemy_set = null;
    if (explosion != null) {
      explosion.release();
    }
    explosion = null;
    if (silo_explosion != null) {
      silo_explosion.release();
    }
    silo_explosion = null;
    if (weapon != null) {
      for (int i = 0; i < weapon.length; i++) {
        weapon[i].release();
        weapon[i] = null;
      }
    }
    weapon = null;
    target_count_array = null;
    dir = null;
    up = null;
    left = null;
    rndm = null;
    canShoot = false;
    nukeCountdown = false;
    nukeStart = false;
  }

  public int getInitialHitpoints() {
    return initial_hitpoints;
  }

  /**
   * Arms whichever boss is current: it enables shooting and spawning and, if a silo exists, starts
   * the silo's opening animation and the nuke countdown.
   */
  public static void enableBoss() {
    canShoot = true;
    if (silo != null) {
      nukeCountdown = true;
      silo.playAnim( AEGraphNode.ANIM_ONCE);
    }
  }
}
