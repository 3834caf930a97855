/*
 * Drives one hovering enemy: the constructor or reinit places its node beside a spawn point and
 * picks random drift speeds. Then update, called each frame with elapsed milliseconds, drifts the
 * node inside a box around that point, alternates idle and shooting periods, and advances its
 * weapon and explosion. Damage arrives through applyHitpoints, which on the lethal hit starts the
 * explosion and bumps a kill counter. isDead stays false until that explosion finishes, after
 * which update removes the enemy from its set and the scene. The Random generator is static and
 * shared by every instance, and release clears it.
 */
package teltaBex;

import TelviNex.AEExplosionInterface;
import TelviNex.AEGraphNode;
import TelviNex.AEGroup;
import TelviNex.AEScene;

import SyraVex.SCEnemy;
import SyraVex.SCEnemySet;
import SyraVex.SCLevel;
import SyraVex.SCWeaponSystem;

import java.util.Random;

public class SCHeliEnemy implements SCEnemy {

	private AEGraphNode base;
	private int hitpoints;
	private int initial_hitpoints;
	private int hitradius;
	private SCEnemySet enemy_set;
	private AEExplosionInterface explosion;
	private SCWeaponSystem weapon;
	/**
	 * Kill counters shared by the caller; on death the slot at target_count_id is incremented, and
	 * getEnemyClassId returns that same id.
	 */
	private int target_count_array[];
	private int target_count_id;
	/**
	 * Compared by isUsed against the window of tiles that starts at the level's current tile.
	 */
	private long tile;

	/**
	 * Half-width of the drift box around initial_x and initial_z; update reverses a speed once the
	 * node moves past initial ± 1024.
	 */
	private static final int MAX_DX = 1024;
	private static final int MAX_DZ = 1024;
	
	/**
	 * Update moves the node by (elapsed * speed) >> 12, so a speed of 4096 moves one unit per
	 * elapsed millisecond.
	 */
	private static final int MAX_SPEED_DX = 4096;
	private static final int MIN_SPEED_DX = 64;
	private static final int MAX_SPEED_DZ = 4096;
	private static final int MIN_SPEED_DZ = 64;
	
	/**
	 * Durations in milliseconds, drawn as nextInt(max - min) + min, so the maximum itself is never
	 * chosen (idle lasts 2000 to 2999).
	 */
	private static final int MIN_TIME_IDLE = 2000;
	private static final int MAX_TIME_IDLE = 3000;
	private static final int MIN_TIME_SHOOT = 1000;
	private static final int MAX_TIME_SHOOT = 2000;
	
	/**
	 * Counts down by the elapsed time after the state checks in update, so a state switch happens
	 * on the update after it drops below zero.
	 */
	private int state_time;
	
	private byte state;
	private static final byte STATE_IDLE = 1;
	private static final byte STATE_SHOOT = 2;
	
	private int speed_dx;
	private int speed_dz;
	
	private int initial_x;
	private int initial_z;
	
	private static Random rndm;
	
	public SCHeliEnemy(AEGraphNode base, AEScene modul_root, int tx, int ty, int tz, int rx, int ry, int rz, int hitpoints, int hitradius, AEExplosionInterface explosion, SCWeaponSystem weapon, int[] target_count_array, int target_count_id, long tile) {
		if(rndm == null) {
			rndm = new Random();
		}
		this.base = base;
		this.base.stopAnim(0);
		this.base.setRotation(0, -modul_root.getRotationY() + 2048, 0);
		int start_tx = 0;
		// Starts the heli 4096 units to one side of the spawn, outside the ±1024 drift box; the
		// first updates bring it back because a positive x speed flips as soon as the node is past
		// the right bound.
		if(rndm.nextInt(2) == 1) {
			start_tx = 4096;
		} else {
			start_tx = -4096;
		}
		this.base.setTranslation(tx + start_tx, ty, tz);
		this.hitpoints = hitpoints;
		this.initial_hitpoints = hitpoints;
		this.hitradius = hitradius;
		this.explosion = explosion;
		if(explosion != null) {
			// The explosion waits at the spawn point; applyHitpoints moves it to the heli's actual
			// position at death.
			explosion.getParticleSystem().setTranslation(tx, ty, tz);
		}
		this.weapon = weapon;
		this.target_count_array = target_count_array;
		this.target_count_id = target_count_id;
		
		this.tile = tile;
		
		// Gives speeds from 64 to 4095, always positive at first, so drift starts towards +x and
		// +z.
		speed_dx = rndm.nextInt(MAX_SPEED_DX-MIN_SPEED_DX) + MIN_SPEED_DX;
		speed_dz = rndm.nextInt(MAX_SPEED_DZ-MIN_SPEED_DZ) + MIN_SPEED_DZ;
		
		initial_x = tx;
		initial_z = tz;
		
		state = STATE_IDLE;
		// The first idle period lasts 12000 ms before the first shooting period.
		state_time = 12000;
	}
	
	public void applyHitpoints(int hitpoints) {
		// A heli already at zero or below ignores further hits, so a kill is counted and its
		// explosion started only once.
		if(this.hitpoints <= 0) {
			return;
		}
		
		// Damage is passed as a negative value, as the rocket weapon does with -hitpoints.
		this.hitpoints += hitpoints;
		if(this.hitpoints <= 0) {
			AEGroup parent = base.getParent();
			if(parent != null) {
				// The death animation is only played while the node is still attached to a parent.
				base.playAnim(AEGraphNode.ANIM_ONCE);
			}
			if(explosion != null) {
				explosion.getParticleSystem().setTranslation(base.getPositionX(), base.getPositionY(), base.getPositionZ());
				explosion.start();
			}
			if(target_count_array != null) {
				target_count_array[target_count_id]++;
			}
			grh.hit_notify++;
		}
	}

	public int getCurrentX() {
		return base.getWorldPositionX();
	}

	public int getCurrentY() {
		return base.getWorldPositionY();
	}

	public int getCurrentZ() {
		return base.getWorldPositionZ();
	}

	public AEGraphNode getGeometry() {
		return base;
	}

	public int getHitRadius() {
		return hitradius;
	}

	public int getHitpoints() {
		return hitpoints;
	}

	public boolean isDead() {
		// A killed heli still counts as alive while its explosion plays, so update keeps advancing
		// that explosion.
		return hitpoints <= 0 && (explosion == null || !explosion.isActive());
	}

	public void setEnemySet(SCEnemySet enemy_set) {
		this.enemy_set = enemy_set;
	}

	public void setHitpoints(int hitpoints) {
		this.hitpoints = hitpoints;
	}

	public void update(int elapsed_time) {
		if(rndm == null) rndm = new Random();	// another heli's release cleared it
		// Removal happens once the explosion is over; the rest of update still runs in this call.
		if(isDead()) {
			enemy_set.removeEnemy(this);
			if(base.getParent() != null) {
				base.getParent().removeChild(base);
			}
		}

		if(explosion != null && explosion.isActive()) {
			explosion.update(elapsed_time);
		}
		
		if(state == STATE_IDLE) {
			// Example: elapsed 40 ms and speed_dx 2048 give (40 * 2048) >> 12 = 20 units along x.
			base.translate((elapsed_time * speed_dx)>>12, 0, (elapsed_time * speed_dz)>>12);
			// Reversal only happens while moving outward, so a node beyond a bound that is already
			// heading back is not flipped again.
			if(speed_dx > 0 && base.getPositionX() > (initial_x+MAX_DX)) {
				speed_dx = -speed_dx;
			} else if(speed_dx < 0 && base.getPositionX() < (initial_x-MAX_DX)) {
				speed_dx = -speed_dx;
			}
			if(speed_dz > 0 && base.getPositionZ() > (initial_z+MAX_DZ)) {
				speed_dz = -speed_dz;
			} else if(speed_dz < 0 && base.getPositionZ() < (initial_z-MAX_DZ)) {
				speed_dz = -speed_dz;
			}
			if(state_time < 0) {
				state = STATE_SHOOT;
				state_time = rndm.nextInt(MAX_TIME_SHOOT-MIN_TIME_SHOOT) + MIN_TIME_SHOOT;
			}
		} else {
			// Shoot is called on every update of the shooting period; a dead heli stops firing
			// while its explosion plays.
			if(weapon != null && hitpoints > 0) {
				weapon.shoot(base);
			}
			if(state_time < 0) {
				state = STATE_IDLE;
				state_time = rndm.nextInt(MAX_TIME_IDLE-MIN_TIME_IDLE) + MIN_TIME_IDLE;
			}
		}
		// The weapon is updated in both states so rockets already fired keep flying during idle
		// periods.
		if(weapon != null) {
			weapon.update(elapsed_time);
		}
		state_time -= elapsed_time;
	}

	public AEGraphNode getExplosion() {
		return explosion != null ? explosion.getParticleSystem() : null;
	}

	public SCWeaponSystem getWeapon() {
		return weapon;
	}

	/**
	 * Reuses this instance for a new spawn: it restores hitpoints, position, speeds and the 12000
	 * ms first idle period, and detaches both the node and the explosion from their parents.
	 */
	public void reinit(int tx, int ty, int tz, int rx, int ry, int rz, AEScene modul_root, long tile) {
		int start_tx = 0;
		if(rndm.nextInt(2) == 1) {
			start_tx = 4096;
		} else {
			start_tx = -4096;
		}
		this.base.setTranslation(tx + start_tx, ty, tz);
		this.base.stopAnim(0);
		
		explosion = explosion;
		if(explosion != null) {
			explosion.getParticleSystem().setTranslation(tx, ty, tz);
		}
		hitpoints = this.initial_hitpoints;
		if(base.getParent() != null) {
			base.getParent().removeChild(base);
		}
		if(explosion != null && explosion.getParticleSystem().getParent() != null) {
			explosion.getParticleSystem().getParent().removeChild(explosion.getParticleSystem());
		}
		
		this.tile = tile;
		
		if(weapon != null) {
			weapon.reinit();
		}
		
		speed_dx = rndm.nextInt(MAX_SPEED_DX-MIN_SPEED_DX) + MIN_SPEED_DX;
		speed_dz = rndm.nextInt(MAX_SPEED_DZ-MIN_SPEED_DZ) + MIN_SPEED_DZ;
		
		initial_x = tx;
		initial_z = tz;
		
		state = STATE_IDLE;
		state_time = 12000;
	}

	public boolean isUsed() {
		// Example: current tile 10 and a modul array of length 3 make tiles 10, 11 and 12 count as
		// used.
		return tile >= SCLevel.getCurrentTile() && tile < SCLevel.getCurrentTile() + SCLevel.modul.length;
	}

	public boolean isHit(long x, long y, long z) {
		if(hitpoints <= 0) {
			return false;
		}
		// Rocket coordinates are stored with global_tx and global_tz subtracted, so they are added
		// back; the test is a square on x and z, with y ignored. Example: hitradius 300, dx 200,
		// dz -350 is a miss.
		int dx = (int) (x + SCLevel.global_tx - base.getWorldPositionX());
		int dz = (int) (z + SCLevel.global_tz - base.getWorldPositionZ());
		if(dx <= hitradius && dx >= -hitradius && dz <= hitradius && dz >= -hitradius) {
			return true;
		}
		return false;
	}

	public int getEnemyClassId() {
		return target_count_id;
	}

	public void release() {
		// Besides freeing its own resources, this empties the whole enemy set and clears the
		// static Random shared with other helis.
		if(base != null) {
			base.release();
		}
		base = null;
		if(enemy_set != null) {
			enemy_set.removeAllEnemies();
		}
		enemy_set = null;
		if(explosion != null) {
			explosion.release();
		}
		explosion = null;
		if(weapon != null) {
			weapon.release();
		}
		weapon = null;
		target_count_array = null;
		rndm = null;
	}

	public int getInitialHitpoints() {
		return initial_hitpoints;
	}
}
