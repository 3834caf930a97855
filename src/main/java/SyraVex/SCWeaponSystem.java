/*
 * Moves a fixed pool of projectiles in fixed point where 4096 means 1.0, tests them against the
 * enemy set and draws them, for both player fire and single enemy shots. Each projectile owns a
 * slot: three entries in ppos and pdir plus one remaining-life entry in pactive. shoot and
 * shootBack fill slots round-robin from next_indx, overwriting the oldest. update must run each
 * frame to advance positions, count down lifetimes and the fire delay, and apply hits. render then
 * copies the slot positions into one particle system or into per-slot geometry copies. Positions
 * are held minus SCLevel.global_tx and global_tz, and those offsets are added back whenever
 * something is drawn or placed.
 */
package SyraVex;

import TelviNex.AEExplosionInterface;
import TelviNex.AEGeometry;
import TelviNex.AEGraphNode;
import TelviNex.AEParticleAccess;
import TelviNex.AERenderer;

/** 
 * Weapon that will be used by the player and flying enemies. The weapon system
 * will manage the players shoots in the game and checks for collisions with the
 * enemies.
 * 
 */
public class SCWeaponSystem {

   /**
    * Constants for shoot dispatch handling
    */
   protected final static byte MODE_PARTICLE = 0;
   /**
    * The mode is chosen once in the constructor from the geometry's type and never changes
    * afterwards; only shoot, shootBack and render branch on it, and update ignores it.
    */
   protected final static byte MODE_GEOMETRY = 1;

   /**
    * Use these constants to set the weapon shoot mode
    */
   public final static byte SHOOT_ONE         = 0;
   /**
    * Counting up from SHOOT_ONE, a trigger pull writes one, two, three, three and four slots, and
    * getAccuracyStats scales its ratio by the same mode.
    */
   public final static byte SHOOT_TWO         = 1;
   public final static byte SHOOT_THREE       = 2;
   public final static byte SHOOT_THREE_SPREAD = 3;
   public final static byte SHOOT_FOUR_SPREAD  = 4;

   /**
    * The weapons shoot mode (see constants above)
    */
   protected byte shoot_mode;

   /**
    * The game's enemy set.
    */
   protected SCEnemySet enemy_set;
   /**
    * The single particle representation (all particles are handled in this
    * instance. The update is by software, the positions will be stored at
    * ppos). If the geometry is not a AEParticleAccess instance, a copy of the
    * geometry is used for every shoot (MODE_GEOMETRY).
    */
   protected AERenderer renderer;
   /**
    * This is the shared template; in MODE_PARTICLE it is also the object whose position array
    * render overwrites.
    */
   protected AEGeometry geometry;
   /**
    * This array is only allocated in MODE_GEOMETRY, with one entry per slot, and entry 0 is the
    * template itself rather than a copy.
    */
   protected AEGeometry[] geometry_copy;
   protected byte mode;

   /**
    * Damage subtracted from an enemy for each projectile that hits it.
    */
   protected int hitpoints;
   /**
    * Number of slots; ppos and pdir hold three times this many values.
    */
   protected int count;
   /**
    * Travel rate in fixed point, scaled by 4096 and by elapsed time in update.
    */
   protected int speed;
   /**
    * lifetime is the life given to every new projectile and also to clifetime; clifetime counts
    * down for the whole system and switches it off once it drops below zero.
    */
   protected int lifetime;
   protected int clifetime;
   protected boolean isActive;
   /**
    * Index into ppos and pdir of the next slot to fill; it is always a multiple of 3 and wraps to
    * 0 at ppos.length, so a new shot replaces the oldest slot when all are in use.
    */
   protected int next_indx;
   /**
    * Slot positions in level-local units; 32767 in all three components marks a parked slot.
    */
   protected long[] ppos;
   /**
    * Slot directions in fixed point, where 4096 is a unit component.
    */
   protected int[] pdir;
   /**
    * Remaining life per slot; only values above zero are moved and hit-tested, so the default 0
    * and the -1 written on a hit or by reinit both mean free.
    */
   protected int[] pactive;
   /**
    * These counters feed getAccuracyStats; only shoot and hits in update change them, and
    * shootBack does not.
    */
   protected long statsTotalShots;
   protected long statsHitShots;
   /**
    * Remaining time until the next shoot may be fired.
    */
   protected int shoot_delay;
   /**
    * The value shoot_delay is reset to after each firing.
    */
   protected int fire_rate;

   /**
    * A single optional effect that restarts at each hit, so a new hit moves it away from the
    * previous one.
    */
   protected AEExplosionInterface hit_explosion;
   /**
    * The level-local hit point is kept so update can re-place the running explosion each frame as
    * the global offsets change.
    */
   protected long hit_x;
   protected long hit_y;
   protected long hit_z; 
   

   /**
    * Creates a newWeaponSystem for the player (enemies uses another Shoot
    * function, see below). The geometry instance will be used for the shoots.
    * Primary recommendation is an efficient particle system as geometry.
    * Count defines the max amount of shoots before the first will disappear,
    * speed is the shoot speed, and lifetime will be the time until the last
    * shoot is removed from the system.
    * 
    * 
    * @param count
    * @param speed
    * @param lifetime
    * @param geometry
    * @param renderer
    */
   public SCWeaponSystem(int count, int speed, int lifetime, int hitpoints,
      int fire_rate, AEGeometry geometry, AERenderer renderer) {

      // Passing null leaves the weapon without a hit effect; update and render then skip it.
      this(count, speed, lifetime, hitpoints, fire_rate, geometry, renderer, null);
   }


   public SCWeaponSystem(int count, int speed, int lifetime, int hitpoints,
      int fire_rate, AEGeometry geometry, AERenderer renderer, AEExplosionInterface hit_explosion) {

      this.count = count;
      this.lifetime = lifetime;
      this.hitpoints = hitpoints;
      this.fire_rate = fire_rate;
      // All slots start parked, and pactive stays at its default 0, which counts as inactive.
      ppos = new long[3 * count];
      for (int i = 0; i < ppos.length; i++) {
         ppos[i] = 32767;
      }
      pdir = new int[3 * count];
      pactive = new int[count];
      statsHitShots = 0;
      statsTotalShots = 0;
      this.speed = speed;
      clifetime = 0;
      next_indx = 0;
      isActive = false;
      this.geometry = geometry;
      // A particle geometry lets one object draw every slot, while any other geometry needs one
      // instance per slot; count must be at least 1 here because entry 0 is written
      // unconditionally.
      if (geometry instanceof AEParticleAccess) {
         mode = MODE_PARTICLE;
      } else {
         mode = MODE_GEOMETRY;
         geometry_copy = new AEGeometry[count];
         geometry_copy[0] = geometry;
         for (int i = 1; i < count; i++) {
            geometry_copy[i] = (AEGeometry) geometry.copy();
         }
      }
      this.renderer = renderer;
      this.hit_explosion = hit_explosion;
      shoot_mode = SHOOT_ONE;
   }

   /**
    * Reinitialize all shoot instances. All particles will be at position 32767
    * and all shoot instances are inactive.
    */
   public void reinit() {
      // Unlike the constructor, this sets pactive to -1 explicitly; the hit statistics and
      // shoot_delay are left untouched.
      for (int i = 0; i < ppos.length; i++) {
         ppos[i] = 32767;
      }
      for (int i = 0; i < pactive.length; i++) {
         pactive[i] = -1;
      }
      isActive = false;
      clifetime = 0;
      next_indx = 0;
   }

   /**
    * Set the shoot mode with this method. The modes
    * are all constants, see above.
    * 
    * @param mode
    */
   public void setShootMode(byte mode) {
      shoot_mode = mode;
   }
   
   public byte getShootMode() {
      return shoot_mode;
   }
   

   /**
    * Returns the hit ratio in fixed point (4096 is the maximum).
    */
   public int getAccuracyStats() {
      // The hit ratio is scaled by 4096. For example, 30 hits from 60 fired shots gives (30 << 12)
      // / 60 = 2048. With no shot fired yet the ratio is 0.
      int result = statsTotalShots == 0 ? 0 : (int)((statsHitShots << 12) / statsTotalShots);
      // multi shot modes get their ratio scaled up
      switch (shoot_mode) {
      // Example: a base ratio of 1024 becomes 1536 for SHOOT_TWO and 3072 for SHOOT_FOUR_SPREAD,
      // while a base of 2048 in SHOOT_FOUR_SPREAD becomes 6144 and is cut to 4096 below. The
      // current mode scales the whole history, including shots fired in other modes.
      case SHOOT_TWO:
         result = result * 3 / 2;
         break;
      case SHOOT_THREE:
         result = result * 2;
         break;
      case SHOOT_THREE_SPREAD:
         result = result * 5 / 2;
         break;
      case SHOOT_FOUR_SPREAD:
         result = result * 3;
         break;
      default:
         break;
      }
      // Caps the scaled value at 4096; it never goes below zero, since both counters only grow.
      result = result < 4096 ? result : 4096;
      return result;
   }
   

   /**
    * The enemy set must be set for collisions with all objects.
    * 
    * @param enemy_set
    */
   public void setEnemySet(SCEnemySet enemy_set) {
      // Without a set, update still moves shots but never tests for hits.
      this.enemy_set = enemy_set;
   }

   /**
    * Updates the particle system and checks for enemy hits, elapsed_time is
    * used to scale the shoot movement.
    * 
    * @param elapsed_time
    */
   public void update(int elapsed_time) {
      // While inactive, slot positions are left alone, and only the fire delay and the hit
      // explosion are updated.
      if (isActive) {
         // Distance per frame in world units. For example, elapsed_time 40 with speed 2048 gives
         // 20, so a direction component of 4096 moves a slot 20 units and one of 2048 moves it 10.
         int tspeed = (elapsed_time * speed) >> 12;
         // update shoot positions
         int slot = 0;
         for (int i = 0; i < ppos.length; i += 3) {
            // Life is checked before it is decremented, so a slot whose life runs out still moves
            // this frame and is parked on the next.
            if (pactive[slot] > 0) {
               pactive[slot] -= elapsed_time;
               ppos[i] += ((pdir[i] * tspeed) >> 12);
               ppos[i + 1] += ((pdir[i + 1] * tspeed) >> 12);
               ppos[i + 2] += ((pdir[i + 2] * tspeed) >> 12);
            } else {
               // Expired or hit slots are parked on each pass, so render draws them at the parked
               // coordinate and the hit test skips them.
               ppos[i] = ppos[i + 1] = ppos[i + 2] = 32767;
            }
            slot++;
         }
         // check for end
         clifetime -= elapsed_time;
         // clifetime restarts at lifetime on every firing, exactly as each new slot's life does,
         // so once it drops below zero every slot's life is at most zero too.
         if (clifetime < 0) {
            isActive = false;
            for (int i = 0; i < ppos.length; i++) {
               ppos[i] = 32767;
            }
         }
         // check for enemy hits (every enemy)
         if (enemy_set != null && !enemy_set.isEmpty()) {
            for (int e = 0; e < enemy_set.getEnemies().length; e++) {
               SCEnemy enemy = enemy_set.getEnemies()[e];
               slot = 0;
               // enemies of class 10 cannot be hit by
               // the player
               if (enemy.getEnemyClassId() != 10) {
                  for (int i = 0; i < ppos.length; i += 3) {
                     if (pactive[slot] > 0) {
                        // The enemy decides the collision shape; the position passed is
                        // level-local.
                        if (enemy.isHit(ppos[i], ppos[i + 1], ppos[i + 2])) {
                           // set hitpoints
                           enemy.applyHitpoints(-hitpoints);
                           // Freeing the slot at once stops the same projectile from also damaging
                           // later enemies in the list, and the next update parks it.
                           pactive[slot] = -1;
                           statsHitShots++;
                           if (hit_explosion != null) {
                              hit_x = ppos[i];
                              hit_y = ppos[i + 1];
                              hit_z = ppos[i + 2];
                              // The global offset is added back for placement on X and Z only; Y
                              // is never offset.
                              hit_explosion.getParticleSystem().setTranslation(
                                 (int) (hit_x + SCLevel.global_tx),
                                 (int) (hit_y),
                                 (int) (hit_z + SCLevel.global_tz));
                              hit_explosion.start();
                           }
                        }
                     }
                     slot++;
                  }
               }
            }
         }
      }
      // The delay counts down even while no shot is active, so it runs out between bursts; it may
      // go negative, which shoot accepts.
      if (shoot_delay > 0) {
         shoot_delay -= elapsed_time;
      }
      // update hit explosion
      if (hit_explosion != null) {
         // The explosion is re-placed each frame because the global offset may have moved since
         // the hit.
         if (hit_explosion.isActive()) {
            hit_explosion.getParticleSystem().setTranslation(
               (int) (hit_x + SCLevel.global_tx),
               (int) (hit_y),
               (int) (hit_z + SCLevel.global_tz));
            hit_explosion.update(elapsed_time);
         }   
      }
   }

   /**
    * Shoot the player weapon.
    * 
    * @param node
    */
   public void shoot(AEGraphNode node) {
      // A trigger pull during the delay is ignored completely, with no shot and no change to the
      // statistics.
      if (shoot_delay <= 0) {
         // if the shooter is too far from the current level position, don't fire
         int target_dx = (node.getWorldPositionX() - SCLevel.getCurrentX());
         int target_dz = (node.getWorldPositionZ() - SCLevel.getCurrentZ());
         target_dx = target_dx < 0 ? -target_dx : target_dx;
         target_dz = target_dz < 0 ? -target_dz : target_dz;
         if (target_dx > 7000 ||target_dz > 7000) {
          return;
         }
         // These are set before the mode switch, so an unknown shoot_mode still activates the
         // system and starts the delay without writing any slot.
         isActive = true;
         clifetime = lifetime;
         switch (shoot_mode) {
         case SHOOT_ONE:
            // Directions are negated, so player shots travel opposite to the node's world
            // direction vector.
            ppos[next_indx] = node.getWorldPositionX() - SCLevel.global_tx;
            pdir[next_indx] = -node.getWorldDirectionX();
            ppos[next_indx + 1] = node.getWorldPositionY();
            pdir[next_indx + 1] = -node.getWorldDirectionY();
            ppos[next_indx + 2] = node.getWorldPositionZ() - SCLevel.global_tz;
            pdir[next_indx + 2] = -node.getWorldDirectionZ();
            if (mode == MODE_GEOMETRY) {
               // next_indx / 3 converts the value index into a slot number; for example, 9 is slot
               // 3.
               geometry_copy[next_indx / 3].setLocalTransform(node.getWorldTransform());
            }
            pactive[next_indx / 3] = lifetime;
            next_indx += 3;
            // The equality check is enough for wrapping because next_indx moves in steps of 3 and
            // ppos.length is 3 times count.
            next_indx = next_indx == ppos.length ? 0 : next_indx;
            statsTotalShots++;
            break;
         case SHOOT_TWO:
            // This is a side offset: a unit right component of 4096 gives (4096 * 128) >> 12 =
            // 128, so the pair sits 128 units to either side of the node.
            ppos[next_indx] = node.getWorldPositionX() - SCLevel.global_tx + ((node.getWorldRightX() * 128) >> 12);
            ppos[next_indx + 1] = (long) node.getWorldPositionY() + ((node.getWorldRightY() * 128) >> 12);
            ppos[next_indx + 2] = node.getWorldPositionZ() - SCLevel.global_tz + ((node.getWorldRightZ() * 128) >> 12);
            pdir[next_indx] = -node.getWorldDirectionX();
            pdir[next_indx + 1] = -node.getWorldDirectionY();
            pdir[next_indx + 2] = -node.getWorldDirectionZ();
            if (mode == MODE_GEOMETRY) {
               geometry_copy[next_indx / 3].setLocalTransform(node.getWorldTransform());
            }
            pactive[next_indx / 3] = lifetime;
            next_indx += 3;
            next_indx = next_indx == ppos.length ? 0 : next_indx;
            // The wrap above has already run, so the second projectile goes into the following
            // slot, which is slot 0 when the first used the last slot.
            ppos[next_indx] = node.getWorldPositionX() - SCLevel.global_tx - ((node.getWorldRightX() * 128) >> 12);
            ppos[next_indx + 1] = (long) node.getWorldPositionY() - ((node.getWorldRightY() * 128) >> 12);
            ppos[next_indx + 2] = node.getWorldPositionZ() - SCLevel.global_tz - ((node.getWorldRightZ() * 128) >> 12);
            pdir[next_indx] = -node.getWorldDirectionX();
            pdir[next_indx + 1] = -node.getWorldDirectionY();
            pdir[next_indx + 2] = -node.getWorldDirectionZ();
            if (mode == MODE_GEOMETRY) {
               geometry_copy[next_indx / 3].setLocalTransform(node.getWorldTransform());
            }
            pactive[next_indx / 3] = lifetime;
            next_indx += 3;
            next_indx = next_indx == ppos.length ? 0 : next_indx;
            statsTotalShots += 2;
            break;
         case SHOOT_THREE:
            // One centre shot followed by the same two side shots as SHOOT_TWO.
            ppos[next_indx] = node.getWorldPositionX() - SCLevel.global_tx;
            ppos[next_indx + 1] = node.getWorldPositionY();
            ppos[next_indx + 2] = node.getWorldPositionZ() - SCLevel.global_tz;
            pdir[next_indx] = -node.getWorldDirectionX();
            pdir[next_indx + 1] = -node.getWorldDirectionY();
            pdir[next_indx + 2] = -node.getWorldDirectionZ();
            if (mode == MODE_GEOMETRY) {
               geometry_copy[next_indx / 3].setLocalTransform(node.getWorldTransform());
            }
            pactive[next_indx / 3] = lifetime;
            next_indx += 3;
            next_indx = next_indx == ppos.length ? 0 : next_indx;
            ppos[next_indx] = node.getWorldPositionX() - SCLevel.global_tx + ((node.getWorldRightX() * 128) >> 12);
            ppos[next_indx + 1] = (long) node.getWorldPositionY() + ((node.getWorldRightY() * 128) >> 12);
            ppos[next_indx + 2] = node.getWorldPositionZ() - SCLevel.global_tz + ((node.getWorldRightZ() * 128) >> 12);
            pdir[next_indx] = -node.getWorldDirectionX();
            pdir[next_indx + 1] = -node.getWorldDirectionY();
            pdir[next_indx + 2] = -node.getWorldDirectionZ();
            if (mode == MODE_GEOMETRY) {
               geometry_copy[next_indx / 3].setLocalTransform(node.getWorldTransform());
            }
            pactive[next_indx / 3] = lifetime;
            next_indx += 3;
            next_indx = next_indx == ppos.length ? 0 : next_indx;
            ppos[next_indx] = node.getWorldPositionX() - SCLevel.global_tx - ((node.getWorldRightX() * 128) >> 12);
            ppos[next_indx + 1] = (long) node.getWorldPositionY() - ((node.getWorldRightY() * 128) >> 12);
            ppos[next_indx + 2] = node.getWorldPositionZ() - SCLevel.global_tz - ((node.getWorldRightZ() * 128) >> 12);
            pdir[next_indx] = -node.getWorldDirectionX();
            pdir[next_indx + 1] = -node.getWorldDirectionY();
            pdir[next_indx + 2] = -node.getWorldDirectionZ();
            if (mode == MODE_GEOMETRY) {
               geometry_copy[next_indx / 3].setLocalTransform(node.getWorldTransform());
            }
            pactive[next_indx / 3] = lifetime;
            next_indx += 3;
            next_indx = next_indx == ppos.length ? 0 : next_indx;
            statsTotalShots += 3;
            break;
         case SHOOT_THREE_SPREAD:
            // All three shots start at the node; only their directions differ.
            ppos[next_indx] = node.getWorldPositionX() - SCLevel.global_tx;
            ppos[next_indx + 1] = node.getWorldPositionY();
            ppos[next_indx + 2] = node.getWorldPositionZ() - SCLevel.global_tz;
            pdir[next_indx] = -node.getWorldDirectionX();
            pdir[next_indx + 1] = -node.getWorldDirectionY();
            pdir[next_indx + 2] = -node.getWorldDirectionZ();
            if (mode == MODE_GEOMETRY) {
               geometry_copy[next_indx / 3].setLocalTransform(node.getWorldTransform());
            }
            pactive[next_indx / 3] = lifetime;
            next_indx += 3;
            next_indx = next_indx == ppos.length ? 0 : next_indx;
            ppos[next_indx] = node.getWorldPositionX() - SCLevel.global_tx;
            ppos[next_indx + 1] = node.getWorldPositionY();
            ppos[next_indx + 2] = node.getWorldPositionZ() - SCLevel.global_tz;
            // Mixes 3584/4096 forward with 512/4096 sideways; with forward X 4096 and right X 0
            // this gives -3584. If forward and right are unit vectors at right angles, the length
            // is about 3620, so the outer shots angle out and travel slightly slower than the
            // centre one.
            pdir[next_indx] = -((node.getWorldDirectionX() * 3584) >> 12) + ((node.getWorldRightX() * 512) >> 12);
            pdir[next_indx + 1] = -((node.getWorldDirectionY() * 3584) >> 12) + ((node.getWorldRightY() * 512) >> 12);
            pdir[next_indx + 2] = -((node.getWorldDirectionZ() * 3584) >> 12) + ((node.getWorldRightZ() * 512) >> 12);
            if (mode == MODE_GEOMETRY) {
               geometry_copy[next_indx / 3].setLocalTransform(node.getWorldTransform());
            }
            pactive[next_indx / 3] = lifetime;
            next_indx += 3;
            next_indx = next_indx == ppos.length ? 0 : next_indx;
            ppos[next_indx] = node.getWorldPositionX() - SCLevel.global_tx;
            ppos[next_indx + 1] = node.getWorldPositionY();
            ppos[next_indx + 2] = node.getWorldPositionZ() - SCLevel.global_tz;
            pdir[next_indx] = -((node.getWorldDirectionX() * 3584) >> 12) - ((node.getWorldRightX() * 512) >> 12);
            pdir[next_indx + 1] = -((node.getWorldDirectionY() * 3584) >> 12) - ((node.getWorldRightY() * 512) >> 12);
            pdir[next_indx + 2] = -((node.getWorldDirectionZ() * 3584) >> 12) - ((node.getWorldRightZ() * 512) >> 12);
            if (mode == MODE_GEOMETRY) {
               geometry_copy[next_indx / 3].setLocalTransform(node.getWorldTransform());
            }
            pactive[next_indx / 3] = lifetime;
            next_indx += 3;
            next_indx = next_indx == ppos.length ? 0 : next_indx;
            statsTotalShots += 3;
            break;
         case SHOOT_FOUR_SPREAD:
            ppos[next_indx] = node.getWorldPositionX() - SCLevel.global_tx;
            ppos[next_indx + 1] = node.getWorldPositionY();
            ppos[next_indx + 2] = node.getWorldPositionZ() - SCLevel.global_tz;
            // The inner pair uses 3840 forward and 256 sideways, and the outer pair below uses
            // 3328 and 768; the weights add to 4096 in each case, giving four symmetric shots with
            // no centre shot.
            pdir[next_indx] = -((node.getWorldDirectionX() * 3840) >> 12) + ((node.getWorldRightX() * 256) >> 12);
            pdir[next_indx + 1] = -((node.getWorldDirectionY() * 3840) >> 12) + ((node.getWorldRightY() * 256) >> 12);
            pdir[next_indx + 2] = -((node.getWorldDirectionZ() * 3840) >> 12) + ((node.getWorldRightZ() * 256) >> 12);
            if (mode == MODE_GEOMETRY) {
               geometry_copy[next_indx / 3].setLocalTransform(node.getWorldTransform());
            }
            pactive[next_indx / 3] = lifetime;
            next_indx += 3;
            next_indx = next_indx == ppos.length ? 0 : next_indx;
            ppos[next_indx] = node.getWorldPositionX() - SCLevel.global_tx;
            ppos[next_indx + 1] = node.getWorldPositionY();
            ppos[next_indx + 2] = node.getWorldPositionZ() - SCLevel.global_tz;
            pdir[next_indx] = -((node.getWorldDirectionX() * 3840) >> 12) - ((node.getWorldRightX() * 256) >> 12);
            pdir[next_indx + 1] = -((node.getWorldDirectionY() * 3840) >> 12) - ((node.getWorldRightY() * 256) >> 12);
            pdir[next_indx + 2] = -((node.getWorldDirectionZ() * 3840) >> 12) - ((node.getWorldRightZ() * 256) >> 12);
            if (mode == MODE_GEOMETRY) {
               geometry_copy[next_indx / 3].setLocalTransform(node.getWorldTransform());
            }
            pactive[next_indx / 3] = lifetime;
            next_indx += 3;
            next_indx = next_indx == ppos.length ? 0 : next_indx;
            ppos[next_indx] = node.getWorldPositionX() - SCLevel.global_tx;
            ppos[next_indx + 1] = node.getWorldPositionY();
            ppos[next_indx + 2] = node.getWorldPositionZ() - SCLevel.global_tz;
            pdir[next_indx] = -((node.getWorldDirectionX() * 3328) >> 12) + ((node.getWorldRightX() * 768) >> 12);
            pdir[next_indx + 1] = -((node.getWorldDirectionY() * 3328) >> 12) + ((node.getWorldRightY() * 768) >> 12);
            pdir[next_indx + 2] = -((node.getWorldDirectionZ() * 3328) >> 12) + ((node.getWorldRightZ() * 768) >> 12);
            if (mode == MODE_GEOMETRY) {
               geometry_copy[next_indx / 3].setLocalTransform(node.getWorldTransform());
            }
            pactive[next_indx / 3] = lifetime;
            next_indx += 3;
            next_indx = next_indx == ppos.length ? 0 : next_indx;
            ppos[next_indx] = node.getWorldPositionX() - SCLevel.global_tx;
            ppos[next_indx + 1] = node.getWorldPositionY();
            ppos[next_indx + 2] = node.getWorldPositionZ() - SCLevel.global_tz;
            pdir[next_indx] = -((node.getWorldDirectionX() * 3328) >> 12) - ((node.getWorldRightX() * 768) >> 12);
            pdir[next_indx + 1] = -((node.getWorldDirectionY() * 3328) >> 12) - ((node.getWorldRightY() * 768) >> 12);
            pdir[next_indx + 2] = -((node.getWorldDirectionZ() * 3328) >> 12) - ((node.getWorldRightZ() * 768) >> 12);
            if (mode == MODE_GEOMETRY) {
               geometry_copy[next_indx / 3].setLocalTransform(node.getWorldTransform());
            }
            pactive[next_indx / 3] = lifetime;
            next_indx += 3;
            next_indx = next_indx == ppos.length ? 0 : next_indx;
            statsTotalShots += 4;
            break;
         default:
            break;
         }
         // Example: with fire_rate 200 and updates of 40, roughly one firing gets through every
         // five updates.
         shoot_delay = fire_rate;
      }
   }

   /**
    * Shoot the enemy weapon with a single particle.
    * 
    * @param node
    */
   public void shootBack(AEGraphNode node) {
      // This enemy variant fires one projectile along the node's direction without negation; it
      // ignores shoot_mode and the range check and leaves the accuracy counters unchanged.
      if (shoot_delay <= 0) {
         isActive = true;
         clifetime = lifetime;
         ppos[next_indx] = node.getWorldPositionX() - SCLevel.global_tx;
         pdir[next_indx] = node.getWorldDirectionX();
         ppos[next_indx + 1] = node.getWorldPositionY();
         pdir[next_indx + 1] = node.getWorldDirectionY();
         ppos[next_indx + 2] = node.getWorldPositionZ() - SCLevel.global_tz;
         pdir[next_indx + 2] = node.getWorldDirectionZ();
         if (mode == MODE_GEOMETRY) {
            geometry_copy[next_indx / 3].setLocalTransform(node.getWorldTransform());
         }
         pactive[next_indx / 3] = lifetime;
         next_indx += 3;
         next_indx = next_indx == ppos.length ? 0 : next_indx;
         shoot_delay = fire_rate;
      }
   }

   /**
    * Render the weapon system.
    */
   public void render() {
      // Once the system switches off, nothing is drawn, not even a running hit explosion.
      if (isActive) {
         switch (mode) {
         case MODE_PARTICLE:
            // The particle system's array must hold at least 3 * count values; every slot is
            // written, including parked ones, which land at the parked coordinate plus the
            // offsets.
            int[] pos = ((AEParticleAccess) geometry).getPositions();
            for (int i = 0; i < ppos.length; i += 3) {
               pos[i] = (int) (ppos[i] + SCLevel.global_tx);
               pos[i + 1] = (int) ppos[i + 1];
               pos[i + 2] = (int) (ppos[i + 2] + SCLevel.global_tz);
            }
            renderer.render(geometry);
            break;
         case MODE_GEOMETRY:
            // Every copy is drawn, parked ones included, at its slot position, with the rotation
            // taken from the transform set when the slot was fired.
            for (int i = 0; i < ppos.length; i += 3) {
               geometry_copy[i / 3].setTranslation((int) (ppos[i] + SCLevel.global_tx),
                  (int) ppos[i + 1], (int) (ppos[i + 2] + SCLevel.global_tz));
               renderer.render(geometry_copy[i / 3]);
            }
            break;
         }
         
         // hit explosion
         if (hit_explosion != null) {
            renderer.render(hit_explosion.getParticleSystem());
         }         
      }
   }

   /**
    * Returns true, if a shoot is active.
    * 
    * @return
    */
   public boolean isActive() {
      return isActive;
   }

   /**
    * Release the weapons resources
    */
   public void release() {
      // The slot arrays are nulled, so reinit, shoot, shootBack, and update or render while a shot
      // is active would all fail afterwards.
      enemy_set = null;
      renderer = null;
      geometry = null;
      for (int i = 0; geometry_copy != null && i < geometry_copy.length; i++) {
         geometry_copy[i] = null;
      }
      geometry_copy = null;
      ppos = null;
      pdir = null;
      pactive = null;
      if (hit_explosion  != null) {
         // The weapon releases the explosion itself, while the geometry and renderer are only
         // dropped and not released.
         hit_explosion.release();
      }
      hit_explosion = null;
   }
}
