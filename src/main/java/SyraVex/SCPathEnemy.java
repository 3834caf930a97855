package SyraVex;

import TelviNex.AEExplosionInterface;
import TelviNex.AEGraphNode;
import TelviNex.AEGroup;
import TelviNex.AELookAtConstraint;
import TelviNex.AEScene;
import TelviNex.AETransform;

import teltaBex.grh;

import java.util.Random;

/**
 * A simple enemy type that follows a path on a landscape.
 */
public class SCPathEnemy implements SCEnemy {
	// path behaviour
	
	/** This enemy polls move and idle states as well as hovering. */
	private static final int STATE_IDLE = 0;
	/** THis enemy polls moving and attack states. */
	private static final int STATE_ATTACK = 1;
	/** THis enemy polls moving and fly roll states. */
	private static final int STATE_FLY_ROLL = 2;
	
	/** Moving speed when coming in. */
	private static final int COME_IN_SPEED = 3500;
	
	/** The default minimum attacking time. */
	private static final int MIN_ATTACK_TIME = 5000;
	/** The default maximum attacking time. */
	private static final int MAX_ATTACK_TIME = 6000;
	/** The default minimum idle time. */
	private static final int MIN_IDLE_TIME = 250;
	/** The default maximum idle time. */
	private static final int MAX_IDLE_TIME = 500;
	/** The default minimum fly roll time. */
	private static final int MIN_ROLL_TIME = -1;
	/** The default maximum fly roll time. */
	private static final int MAX_ROLL_TIME = 0; // default is no roll
	
	/** The top node of the path geometry. */
	public AEGraphNode geometry_group;
	/** The main geometry of path geometry (e.g. the jet node of a jet. */
	public AEGraphNode geometry;
	/** The actual aiming point while attacking. */
	private AEGraphNode aim_group;
	
	/** A transform instance for path geometry, only allocated once. */
	private static AETransform geometry_transform;
	
	// runtime
	
	/** Current position on path (space) */
	private int s_path;
	/** The path fly aways speed; max speed from back at 512 > 4096 * 1/8. */
	private int speed;
	/** Initial speed for restart. */
	private int initial_speed;
	/** the offset in according to path (space) */
	private int[] offset;
	/** Flight y offset (from back) */
	private int offset_y_add;
	
	// path enemy re-initialization
	
	/** Maximum step to left and right. */
	private int max_x_offset;
	/** The minimum height over y0. */
	private int min_y_offset;
	/** The maximum height over y0. */
	private int max_y_offset;
	
	/** The current fly target left/right offset (aim offset in x or path offset). */
	private int target_x_offset;
	/** The current flight target height. */
	private int target_y_offset;
	
	// needed by Enemy interface
	
	/** Drive over walk? */
	private boolean dir_forward;
	/** An internal weapon system */
	private SCWeaponSystem weapon;
	/** The explosion FX particle system - may be null. */
	private AEExplosionInterface explosion;
	/** The hit radius of this enemy - needed by SCEnemySet. */
	private int hitradius;
	/** The current hitpoints. */
	private int hitpoints;
	/** The hitpoints used for restart. */
	private int initial_hitpoints;
	/** stuff needed to count the number of target hits */
	private int[] target_count_array;
	/** stuff needed to count the number of target hits */
	private int target_count_id;
	/** The enemy's current tile id. */
	private long tile;
	/** Is this enemy used? */
	private boolean used;
	
	// AI behaviour
	
	/** The minimum attacking time - Default is 5000 ms. */
	private int min_attack_time;
	/** The maximum attacking time - Default is 6000 ms. */
	private int max_attack_time;
	/** The minimum amount of usual, straight flying/hovering time - Default is 250 ms. */
	private int min_idle_time;
	/** The maximum amount of usual, straight flying/hovering time - Default is 500 ms. */
	private int max_idle_time;
	/** The minimum amount of fly roll time. */
	private int min_roll_time;
	/** The maximum amount of fly roll time. */
	private int max_roll_time;
	
	/** The current hovering/flying state. FIXME this is per ID_SCENE ... */
	private int state;
	
	/** The common random object shared by all path enemies - will be allocated only once. */
	private static Random rndm = null;
	
	/** The current attack time - Default is a random value between 5000 ms and 6000 ms. */
	private int attack_time;
	/** The current flight (hovering) time - Default is a random value between 250 ms and 500 ms. */
	private int idle_time;
	/** The current fly roll time. */
	private int roll_time;
	/** The max fly_roll value - Needed to interpolate by s*s in the paraboloid function. */
	private int max_roll;
	
	/**
	 * Creates a new path enemy.
	 * @param geometry The internal geometry.
	 * @param max_x_offset The maximum allowed x offset from center.
	 * @param min_y_offset The minimum allowed y offset from y 0.
	 * @param max_y_offset The maximum allowed y offset from y 0.
	 * @param speed The fly away speed.
	 * @param dir_forward Drive over walk?
	 * @param weapon The internal weapon system.
	 * @param hitpoints The initial hitpoints.
	 * @param hitradius The hit radius.
	 * @param explosion The optional explosion FX.
	 * @param target_count_array The enemy set target counter.
	 * @param target_count_id The enemy set target counter id.
	 * @param auto_aiming Use automatic aiming engine?
	 * @param min_attack_time The minimum attacking time - >= 0.
	 * @param max_attack_time The maximum attacking time - >= 0 and min_attack_time.
	 * @param min_idle_time The minimum hovering/straight-flying time - >= 0.
	 * @param max_idle_time The maximum hovering/straight-flying time - >= 0 and min_idle_time.
	 * @param min_roll_time The minimum time for fly roll - >= 0.
	 * @param max_roll_time The maximum time for fly roll - >= 0 and min_roll_time.
	 */
	public SCPathEnemy(AEGraphNode geometry, int max_x_offset, int min_y_offset, int max_y_offset, int speed, boolean dir_forward, SCWeaponSystem weapon, int hitpoints, int hitradius, AEExplosionInterface explosion, int[] target_count_array, int target_count_id, boolean auto_aiming, int min_attack_time, int max_attack_time, int min_idle_time, int max_idle_time, int min_roll_time, int max_roll_time) {
		// allocate common random object once
		if (SCPathEnemy.rndm == null) {
			// One Random is shared by every path enemy; release() nulls it, so the next
			// constructor creates a new one.
			SCPathEnemy.rndm = new Random();
		}
		// With auto aiming the top node is a scene holding a look-at constraint from the player
		// vehicle to aim_group, and aim_group being non-null later selects the non-homing movement
		// and shooting at aim_group.
		if (auto_aiming) {
			// force scene wrapping - might be useful at some time ...
			geometry_group = new AEScene();
			aim_group = new AEGroup();
			((AEGroup)geometry_group).addChild(aim_group);
			((AEScene)geometry_group).addConstraint(new AELookAtConstraint(SCLevel.getVehicle(), aim_group));
		} else {
			geometry_group = new AEGroup();
		}
		this.geometry = geometry;
		this.geometry.stopAnim(0);
		this.geometry.setRotation(0,0,0);
		((AEGroup)geometry_group).addChild(this.geometry);
		this.dir_forward = dir_forward;
		if (dir_forward) {
			tile = SCLevel.getCurrentTile();
		} else {
			// Backward enemies start on the farthest loaded tile; the long casts keep the sum from
			// overflowing before it is compared with tile ids.
			tile = SCLevel.getCurrentTile() + (long)SCLevel.modul.length - 1;
		}
		this.offset = new int[2];
		this.max_x_offset = max_x_offset;
		// nextInt needs a positive bound, so max_x_offset must be at least 1; the result lies in
		// [-max_x_offset, max_x_offset). Example: 400 gives -400..399.
		this.offset[0] = SCPathEnemy.rndm.nextInt(max_x_offset << 1) - max_x_offset;
		// max_y_offset must be greater than min_y_offset or nextInt throws; the height lies in
		// [min_y_offset, max_y_offset).
		this.offset[1] = SCPathEnemy.rndm.nextInt(max_y_offset - min_y_offset) + min_y_offset;
		this.min_y_offset = min_y_offset;
		this.max_y_offset = max_y_offset;
		this.speed = speed;
		this.initial_speed = speed;
		// use common geometry transform object for all path enemies
		if (SCPathEnemy.geometry_transform == null) {
			SCPathEnemy.geometry_transform = new AETransform();
		}
		this.hitpoints = hitpoints;
		this.initial_hitpoints = hitpoints;
		this.hitradius = hitradius;
		this.weapon = weapon;
		this.explosion = explosion;
		this.target_count_array = target_count_array;
		this.target_count_id = target_count_id;
		this.used = false;
		// initialize move at tile by x/z = offset_x/offset_z
		SCLevel.modul[(int)(tile-SCLevel.getCurrentTile())].getPathSpace(SCPathEnemy.geometry_transform, offset, s_path, !dir_forward);
		geometry_group.setLocalTransform(SCPathEnemy.geometry_transform);
		geometry_group.update(false);
		// apply flight effect
		if (dir_forward) {
			// Forward enemies start 512 units up and sink as offset_y_add decays in update();
			// backward ones start level.
			offset_y_add = 512;
		} else {
			offset_y_add = 0;
		}
		// initialize AI
		this.min_attack_time = min_attack_time;
		// Each max is forced above its min so the nextInt bound below is at least 1. The default
		// roll range of -1..0 still gives a bound of 1, so roll_time is always -1 and a roll ends
		// on its first update.
		this.max_attack_time = (max_attack_time <= min_attack_time) ? min_attack_time + 1 : max_attack_time;
		this.min_idle_time = min_idle_time;
		this.max_idle_time = (max_idle_time <= min_idle_time) ? min_idle_time + 1 : max_idle_time;
		this.min_roll_time = min_roll_time;
		this.max_roll_time = (max_roll_time <= min_roll_time) ? min_roll_time + 1 : max_roll_time;
		// - Apply default behaviour, i.e. set state to idle, and
		// - initialize idle_time to random idle_time
		this.state = SCPathEnemy.STATE_IDLE;
		// Uses the corrected fields, so equal min and max idle times give a bound of 1.
		this.idle_time = SCPathEnemy.rndm.nextInt(this.max_idle_time - this.min_idle_time) + this.min_idle_time;
	}
	
	/**
	 * Creates a new path enemy with default AI.
	 * @param geometry The internal geometry.
	 * @param max_x_offset The maximum allowed x offset from center.
	 * @param min_y_offset The minimum allowed y offset from y 0.
	 * @param max_y_offset The maximum allowed y offset from y 0.
	 * @param speed The fly away speed.
	 * @param dir_forward Drive over walk?
	 * @param weapon The internal weapon system.
	 * @param hitpoints The initial hitpoints.
	 * @param hitradius The hit radius.
	 * @param explosion The optional explosion FX.
	 * @param target_count_array The enemy set target counter.
	 * @param target_count_id The enemy set target counter id.
	 * @param auto_aiming Use automatic aiming engine?
	 */
	public SCPathEnemy(AEGraphNode geometry, int max_x_offset, int min_y_offset, int max_y_offset, int speed, boolean dir_forward, SCWeaponSystem weapon, int hitpoints, int hitradius, AEExplosionInterface explosion, int[] target_count_array, int target_count_id, boolean auto_aiming) {
		this(geometry,max_x_offset,min_y_offset,max_y_offset,speed,dir_forward,weapon,hitpoints,hitradius,explosion,target_count_array,target_count_id,auto_aiming,SCPathEnemy.MIN_ATTACK_TIME,SCPathEnemy.MAX_ATTACK_TIME,SCPathEnemy.MIN_IDLE_TIME,SCPathEnemy.MAX_IDLE_TIME,SCPathEnemy.MIN_ROLL_TIME,SCPathEnemy.MAX_ROLL_TIME);
	}
	
	/**
	 * Re-initializes the enemy.
	 * @param tx The global world position inside scene->_+sx.
	 * @param ty The global world position inside scene->_+sy.
	 * @param tz The global world position inside scene->_+sz.
	 * @param rx The global x rotation.
	 * @param ry The global y rotation.
	 * @param rz The global z rotation.
	 * @param modul_root The destination modul scene.
	 * @param tile The new enemy tile id.
	 */
	public void reinit(int tx, int ty, int tz, int rx, int ry, int rz, AEScene modul_root, long tile) {
		// always start fresh and healthy
		hitpoints = initial_hitpoints;
		// Restore the values that death and the explosion slowdown in update() changed.
		speed = initial_speed;
		// stop nodes
		geometry.stopAnim(0);
		geometry.setRotation(0,0,0);
		// re-initialize path enemy
		if (dir_forward) {
			this.tile = SCLevel.getCurrentTile();
		} else {
			this.tile = SCLevel.getCurrentTile() + (long)SCLevel.modul.length - 1;
		}
		offset[0] = SCPathEnemy.rndm.nextInt(max_x_offset << 1) - max_x_offset;
		offset[1] = SCPathEnemy.rndm.nextInt(max_y_offset - min_y_offset) + min_y_offset;
		// FIXME we should use min_y_offset/max_y_offset too
		if (((SCLevel.getOffsetX() - offset[0]) < 0 ? -SCLevel.getOffsetX() + offset[0] : SCLevel.getOffsetX() - offset[0]) < 300) {
			System.out.println("SCPathEnemy | avoiding collision ...");
			if (SCLevel.getOffsetX() < 0) {
				offset[0] = max_x_offset;
			} else {
				offset[0] = -max_x_offset;
			}
		}
		// Reset the path position before placing the enemy on its new tile.
		s_path = 0;
		// update set stats
		SCLevel.getEnemies().addEnemy(this);
		// The enemy is registered in both sets and marked used; every removal path in update()
		// undoes all three together.
		SCLevel.getRenderEnemySet().addEnemy(this);
		used = true;
		SCLevel.modul[(int)(this.tile-SCLevel.getCurrentTile())].getPathSpace(SCPathEnemy.geometry_transform, offset, s_path, !dir_forward);
		geometry_group.setLocalTransform(SCPathEnemy.geometry_transform);
		geometry_group.update(false);
		// apply flight effect
		if (dir_forward) {
			offset_y_add = 512;
		} else {
			offset_y_add = 0;
		}
		// re-initialize AI
		state = SCPathEnemy.STATE_IDLE;
		// Unlike the constructor, this uses the corrected fields, so the bound is at least 1.
		idle_time = SCPathEnemy.rndm.nextInt(max_idle_time - min_idle_time) + min_idle_time;
		if (weapon != null) weapon.reinit();
	}
	
	/**
	 * Updates the AI and the path enemy position/animation.
	 * @param elapsed_time The elapsed time since the last update in [ms].
	 * @see SCEnemy
	 */
	public void update(int elapsed_time) {
		// Guard against a tile that has scrolled out of the loaded window, which would index
		// outside SCLevel.modul.
		if ((tile < SCLevel.getCurrentTile()) || (tile >= SCLevel.getCurrentTile() + SCLevel.modul.length)) {
			// this shouldn't ever happen
			SCLevel.getEnemies().removeEnemy(this);
			SCLevel.getRenderEnemySet().removeEnemy(this);
			used = false;
			return;
		}
		// update enemy position; another enemy's release may have cleared the shared transform
		if (SCPathEnemy.geometry_transform == null) SCPathEnemy.geometry_transform = new AETransform();
		int tmp_s = SCLevel.modul[(int)(tile-SCLevel.getCurrentTile())].getPathSpace(SCPathEnemy.geometry_transform, offset, s_path, !dir_forward);
		// A non-positive result means the path ran past this tile; its negation is the distance
		// carried onto the next tile.
		if (tmp_s <= 0) {
			// switch tile id if needed
			s_path = -tmp_s;
			if (dir_forward) {
				tile++;
				if ((tile < SCLevel.getCurrentTile()) || (tile >= SCLevel.getCurrentTile() + SCLevel.modul.length)) {
					SCLevel.getEnemies().removeEnemy(this);
					SCLevel.getRenderEnemySet().removeEnemy(this);
					used = false;
					return;
				}
			} else {
				tile--;
				if ((tile < SCLevel.getCurrentTile()) || (tile >= SCLevel.getCurrentTile() + SCLevel.modul.length)) {
					SCLevel.getEnemies().removeEnemy(this);
					SCLevel.getRenderEnemySet().removeEnemy(this);
					used = false;
					return;
				}
			}
			// Recompute the transform on the new tile with the carried-over s_path.
			SCLevel.modul[(int)(tile-SCLevel.getCurrentTile())].getPathSpace(SCPathEnemy.geometry_transform, offset, s_path, !dir_forward);
		}
		// check to move forward at the path by s
		s_path += (elapsed_time*speed) >> 12;
		// apply state to move and to update transform
		// fly up to 20[m]? FIXME is it correct to speed up with speed
		if (offset_y_add > 0) {
			// Each update multiplies the height by 3500/4096, roughly 0.85, so 512 falls to 437
			// and then 373, reaching 0 through integer truncation.
			offset_y_add = (SCPathEnemy.COME_IN_SPEED*offset_y_add) >> 12;
		}
		geometry_transform.translate(0,offset_y_add,0);
		// roll angle FIXME can't roll directly
		int roll_angle = 0;
		// - apply given AI state and update transform by moving FIXME AI should move the model, and this should focus a dedicated target!!!
		switch (state) {
			case SCPathEnemy.STATE_IDLE:
				// - countdown idle state
				idle_time -= elapsed_time;
				if (idle_time < 0) {
					selectNextState();
				}
				break;
			case SCPathEnemy.STATE_FLY_ROLL:
				// roll line: 4 b(roll_time^2-max_roll) | take into account the negative roll speed to begin
				// with 360 degrees and end with 0 degrees rotation, something like a w
				roll_angle = (roll_time*roll_time << 12) / max_roll; // NOTE this is even cool when used without rolling
				roll_time -= elapsed_time;
				if (roll_time < 0) {
					geometry.setRotation(0,0,0);
					selectNextState();
					// A finished roll breaks out here; otherwise control falls through into the
					// attack movement so the rolling enemy also moves and steers.
					break;
				}
				// rolling continues with the attack movement
			case SCPathEnemy.STATE_ATTACK:
				// AI enemy behaviour
				if ((weapon != null) && (aim_group == null)) {
					// - left and right move at homing
					offset[1] += ((SCLevel.getOffsetY() - this.offset[1]) << 8) >> 12;
					offset[1] = (offset[1] < min_y_offset) ? min_y_offset : ((offset[1] > max_y_offset) ? max_y_offset : offset[1]);
					if (dir_forward) {
						// Steering on both the y and z rotation axes is a quarter of the sideways
						// gap, plus the roll angle.
						offset[0] += ((SCLevel.getOffsetX() - this.offset[0]) << 8) >> 12;
						geometry.setRotation(0,((SCLevel.getOffsetX() - this.offset[0]) << 10) >> 12,(((SCLevel.getOffsetX() - this.offset[0]) << 10) >> 12) + roll_angle);
					} else {
						offset[0] -= ((SCLevel.getOffsetX() + this.offset[0]) << 8) >> 12;
						geometry.setRotation(0,-(((SCLevel.getOffsetX() + this.offset[0]) << 10) >> 12),-(((SCLevel.getOffsetX() + this.offset[0]) << 10) >> 12) + roll_angle);
					}
				} else {
					// - move towards the random target offsets
					offset[1] += ((-target_y_offset - this.offset[1]) << 7) >> 12;
					offset[1] = (offset[1] < min_y_offset) ? min_y_offset : ((offset[1] > max_y_offset) ? max_y_offset : offset[1]);
					if (dir_forward) {
						offset[0] += ((-target_x_offset - this.offset[0]) << 6) >> 12;
						geometry.setRotation(0,((-target_x_offset - this.offset[0]) << 9) >> 12,(((-target_x_offset - this.offset[0]) << 9) >> 12) + roll_angle);
					} else {
						offset[0] -= ((-target_x_offset + this.offset[0]) << 6) >> 12;
						geometry.setRotation(0,-(((-target_x_offset + this.offset[0]) << 9) >> 12),-(((-target_x_offset + this.offset[0]) << 9) >> 12) + roll_angle);
					}
				}
				// - countdown state
				attack_time -= elapsed_time;
				// cancel only in non-roll states
				if ((attack_time < 0) && (state != SCPathEnemy.STATE_FLY_ROLL)) {
					geometry.setRotation(0,0,0);
					selectNextState();
				}
				break;
			default:
		}
		geometry_group.setLocalTransform(geometry_transform);
		// update internal weapon system aka shoot FIXME for tow cannon roll state is better
		if (weapon != null) {
			// - handle shooting
			if ((state == SCPathEnemy.STATE_ATTACK) || ((state == SCPathEnemy.STATE_FLY_ROLL) && (hitpoints > 0))) {
				if (dir_forward && (aim_group == null)) {
					weapon.shootBack(geometry);
				} else {
					if (aim_group == null) {
						weapon.shoot(geometry);
					} else {
						weapon.shoot(aim_group);
					}
				}
			}
			// - update bullets
			weapon.update(elapsed_time);
		}
		// update death state and dying effect
		if (isDead()) {
			SCLevel.getEnemies().removeEnemy(this);
			SCLevel.getRenderEnemySet().removeEnemy(this);
			used = false;
			return;
		}
		if ((explosion != null) && explosion.isActive()) {
			explosion.getParticleSystem().setTranslation(geometry.getWorldPositionX(),geometry.getWorldPositionY(),geometry.getWorldPositionZ());
			explosion.update(elapsed_time);
			// While exploding the speed is multiplied by 4000/4096 each update. Example: 4096
			// becomes 4000.
			speed = (speed << 2) * 1000 >> 12;
		} else {
			// The extra speed shrinks with offset_y_add; at 512 it adds 8192.
			speed = initial_speed + (offset_y_add << 4);
		}
	}
	
	/**
	 * Selects the next state and arms needed countdowns.
	 */
	private void selectNextState() {
		// All three states are equally likely; an attack or idle state may follow itself.
		if (SCPathEnemy.rndm == null) SCPathEnemy.rndm = new Random();	// another enemy's release cleared it
		state = SCPathEnemy.rndm.nextInt(3);
		switch (state) {
			case SCPathEnemy.STATE_IDLE:
				// Every bound below is at least 1 because the constructor forced max above min.
				idle_time = SCPathEnemy.rndm.nextInt(max_idle_time - min_idle_time) + min_idle_time;
				break;
			case SCPathEnemy.STATE_ATTACK:
				attack_time = SCPathEnemy.rndm.nextInt(max_attack_time - min_attack_time) + min_attack_time;
				// homing enemies need no random target
				if ((weapon != null) && (aim_group == null)) break;
				target_x_offset = SCPathEnemy.rndm.nextInt(max_x_offset << 1) - max_x_offset; // FIXME augment speed on big offsets
				target_y_offset = SCPathEnemy.rndm.nextInt(max_y_offset - min_y_offset) + min_y_offset;
				break;
			case SCPathEnemy.STATE_FLY_ROLL:
				roll_time = SCPathEnemy.rndm.nextInt(max_roll_time - min_roll_time) + min_roll_time;
				// a roll time of 0 gives no roll; the divisor in update stays at least 1
				max_roll = Math.max(1, roll_time*roll_time);
				break;
			default:
		}
	}
	
	// SCEnemy interface
	
	/**
	 * @see SCEnemy
	 */
	public void applyHitpoints(int hitpoints) {
		// check if already dead
		if (this.hitpoints <= 0) return;
		// Damage is passed as a negative value; the death effects run only on the call that first
		// takes hitpoints to 0 or below.
		this.hitpoints += hitpoints;
		if (this.hitpoints <= 0) {
			geometry.playAnim((byte) 1);
			// start dying effect
			if (explosion != null) {
				explosion.start();
			}
			// check target for dead
			if (target_count_array != null) {
				target_count_array[target_count_id]++;
			}
			// notify phone stat
			grh.hit_notify++;
			// turn AI of - otherwise we are not dead
			state = SCPathEnemy.STATE_IDLE;
			// Parking the enemy in a never-ending idle state stops the AI and its shooting after
			// death.
			idle_time = Integer.MAX_VALUE;
		}
	}

	/**
	 * @see SCEnemy
	 */
	public int getCurrentX() {
		return geometry_group.getPositionX();
	}

	/**
	 * @see SCEnemy
	 */
	public int getCurrentY() {
		return geometry_group.getPositionY();
	}

	/**
	 * @see SCEnemy
	 */
	public int getCurrentZ() {
		return geometry_group.getPositionZ();
	}

	/**
	 * @see SCEnemy
	 */
	public int getHitRadius() {
		return hitradius;
	}

	/**
	 * @see SCEnemy
	 */
	public int getHitpoints() {
		return hitpoints;
	}

	/**
	 * @see SCEnemy
	 */
	public boolean isDead() {
		return (hitpoints <= 0) && (!geometry.isPlaying()) && ((explosion == null) || !explosion.isActive()) && ((weapon == null) || !weapon.isActive());
	}

	/**
	 * @see SCEnemy
	 */
	public void setHitpoints(int hitpoints) {
		this.hitpoints = hitpoints;
	}

	/**
	 * @see SCEnemy
	 */
	public AEGraphNode getGeometry() {
		return geometry_group;
	}

	/**
	 * @see SCEnemy
	 */
	public AEGraphNode getExplosion() {
		return (explosion == null) ? null : explosion.getParticleSystem(); // return null if not needed
	}

	/**
	 * @see SCEnemy
	 */
	public SCWeaponSystem getWeapon() {
		return weapon;
	}

	/**
	 * @see SCEnemy
	 */
	public void setEnemySet(SCEnemySet enemy_set) {
	}

	/**
	 * @see SCEnemy
	 */
	public boolean isUsed() {
		return used;
	}

	/**
	 * @see SCEnemy
	 */
	public boolean isHit(long x, long y, long z) {
		// avoid hit check if we are dead
		if (hitpoints <= 0) return false;
		// calculate inside hitradius relative to player x/y/z
		int dx = (int)(x + SCLevel.global_tx - geometry_group.getPositionX());
		// FIXME also take into consideration y
		int dz = (int)(z + SCLevel.global_tz - geometry_group.getPositionZ());
		// The hit test is a square of side 2·hitradius in x and z; the y axis is ignored.
		return (dx <= this.hitradius) && (dx >= -getHitRadius()) && (dz <= this.hitradius) && (dz >= -getHitRadius());
	}

	/**
	 * @see SCEnemy
	 */
	public int getEnemyClassId() {
		return target_count_id;
	}

	/**
	 * @see SCEnemy
	 */
	public void release() {
		// just remove references and references of references
		geometry_group = null;
		geometry = null;
		aim_group = null;
		// free all common stuff
		SCPathEnemy.geometry_transform = null;
		offset = null;
		if (weapon != null) {
			weapon.release();
		}
		weapon = null;
		if (explosion != null) {
			explosion.release();
		}
		explosion = null;
		target_count_array = null;
		// just remove the common random allocator of path enemies
		SCPathEnemy.rndm = null;
	}

	/**
	 * @see SCEnemy
	 */
	public int getInitialHitpoints() {
		return initial_hitpoints;
	}
}
