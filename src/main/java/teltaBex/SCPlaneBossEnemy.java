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

/**
 * Enemy class representing a plane boss.
 * The plane moves towards random target positions inside its tile.
 * The hit-points are stored as one entity.
 */
public class SCPlaneBossEnemy implements SCEnemy
{
	private AEGraphNode		base1;			// first model of boss
	private AEGroup			base_root = new AEGroup();	// root of boss representing global translation
	private AEGroup			shoot_node = new AEGroup();	// node used for shooting (always at base1 position)
	private int				hitpoints;			// current hitpoints of enemy
	private int				initial_hitpoints;	// initial hitpoints of enemy
	private int				hitradius;			// hitradius of enemy
	private int				corrected_hitradius_x;// hitradius independant of plane rotation
	private int				corrected_hitradius_z;// hitradius independant of plane rotation
	private SCEnemySet		enemy_set;			// this enemy belongs to
	private AEExplosionInterface		explosion;			// explosion of enemy
	private SCWeaponSystem[]	weapon;				// weapon used to shoot
	private int[]			target_count_array;	// for loging Score in Mainscreen
	private int				target_count_id;	// for loging Score in Mainscreen
	private long			tile;				// tile this enemy belongs to
	private int				time;				// animation timer
	private final static int MAX_DX = 2048;
	private final static int MAX_DZ = 1024;
	private final static int SPEED = 4096;		// 4096
	private int				target_x;
	private int				target_z;
	private static Random	rndm;
	private AEVector3D			dir;
	public static boolean	canShoot;
	private long			initial_shoot_delay;
	private final static long INITIAL_SHOOT_DELAY = 3000;

    /**
     * CONSTRUCTOR of class Enemy
     * @param base1        Reference of model of base1
     * @param modul_root   Root group node of the game modul (unused)
     * @param tx           local module x coordinate
     * @param ty           local module y coordinate
     * @param tz           local module z coordinate
     * @param rx           rotation of model around x axis
     * @param ry           rotation of model around y axis
     * @param rz           rotation of model around z axis
     * @param hitpoints    hitpoints of enemy
     * @param hitradius    size of possible hit sphere
     * @param explosion    explosion animation reference for this enemy
     * @param weapon       weapon of this enemy
	 * @param target_count_array 	Reference to global array of Class specific scores
	 * @param target_count_id		Identifier for score array
	 * @param tile					tile this enemy belongs to
     */
    public SCPlaneBossEnemy (AEGraphNode base1,
										   AEScene modul_root,
										   int tx, int ty,
										   int tz, int rx,
										   int ry, int rz,
										   int hitpoints,
										   int hitradius,
										   AEExplosionInterface explosion,
										   SCWeaponSystem[] weapon,
										   int[] target_count_array,
										   int target_count_id,
										   long tile)
	{
		// initialize weaponsystem shoot-node
		shoot_node.setRotation (0, 2048, 0);

		// initialize base_root
		base_root.setTranslation (tx, ty, tz);
		base_root.setRotation (rx, ry, rz);

		// initialize base1
		this.base1 = base1;
		this.base1.stopAnim (0);
		this.base1.setRotation (0, 2048, 0);

		base_root.addChild (base1);
		base_root.addChild (shoot_node);

		this.hitpoints = hitpoints;
		initial_hitpoints = hitpoints;
		this.hitradius = hitradius;
		this.explosion = explosion;
		if (explosion != null)
			explosion.getParticleSystem().setTranslation (tx, ty, tz);

		this.weapon = weapon;
		this.target_count_array = target_count_array;
		this.target_count_id = target_count_id;
		this.tile = tile;

		if (rndm == null)
			rndm = new Random();

		target_x = 0;
		target_z = 0;
		time = 0;
		canShoot = false;
		initial_shoot_delay = INITIAL_SHOOT_DELAY;

		dir = new AEVector3D();
	}  // CONSTRUCTOR

	/**
	 * Apply a hitpoints difference to the hitpoints instance variable
	 *
     * @param hitpoints The hitpoints difference to add to the hitpoints
	 */
	public void applyHitpoints (int hitpoints)
	{
		// Once hitpoints reach zero further hits are ignored, so the kill is counted and the
		// explosion started only once.
		if (this.hitpoints <= 0)
			return;

		this.hitpoints += hitpoints;
		if (this.hitpoints <= 0)
		{
			// The death animation is played only while the model is still attached to a parent
			// node.
			AEGroup modul_root = base1.getParent();

			if (modul_root != null)
			{
				base1.playAnim (AEGraphNode.ANIM_ONCE);
			}

			if (explosion != null)
			{
				// The explosion is moved to the plane's current world position, because the plane
				// has moved away from its spawn point since construction.
				explosion.getParticleSystem().setTranslation (base1.getWorldPositionX(),
															  base1.getWorldPositionY(),
															  base1.getWorldPositionZ());
				explosion.start();
			}

			if (target_count_array != null)
			{
				// The score slot for this enemy class is incremented once per kill;
				// target_count_id must be a valid index into the array.
				target_count_array[target_count_id]++;
			}
		}
	}  // applyHitpoints

	/**
	 * Return the x-coordinate of the center of mass of this enemy
	 */
	public int getCurrentX()
	{
		return base1.getWorldPositionX();
	}  // getCurrentX
	
	/**
	 * Return the y-coordinate of the center of mass of this enemy
	 */
	public int getCurrentY()
	{
		return base1.getWorldPositionY();
	}  // getCurrentY
	
	/**
	 * Return the z-coordinate of the center of mass of this enemy
	 */
	public int getCurrentZ()
	{
		return base1.getWorldPositionZ();
	}  // getCurrentZ
	
	/**
	 * Return the scene graph node of the model of this enemy
	 */
	public AEGraphNode getGeometry()
	{
		return base_root;
	}  // getGeometry
	
	/**
	 * Return the radius used for testing if an enemy is hit by a weapon
	 */
	public int getHitRadius()
	{
		return hitradius;
	}  // getHitRadius
	
	/**
	 * Return the hitpoints/energy of this enemy
	 */
	public int getHitpoints()
	{
		return hitpoints;
	}  // getHitpoints
	
	/**
	 * Return true if the model of this enemy should no longer be rendered
	 */
	public boolean isDead()
	{
		// The boss stays rendered after death until its explosion has finished playing.
		return (hitpoints <= 0) && (explosion == null || !explosion.isActive());
	}  // isDead
	
	/**
	 * Set the reference to the EnemySet this enemy belongs to
	 */
	public void setEnemySet (SCEnemySet enemy_set)
	{
		this.enemy_set = enemy_set;
	}  // setEnemySet
	
	/**
	 * Set the hitpoints of this enemy
	 */
	public void setHitpoints (int hitpoints)
	{
		this.hitpoints = hitpoints;
	}  // setHitpoints
	
	/**
	 * Updates the game logic (explosion, weapon system, motion towards the current target
	 * and the corrected hitradius). This method should be called every frame.
	 * If the enemy is dead it removes the enemy from the enemy set and the model from
	 * its parent node.
	 *
	 * @param elapsed_time  time passed since last call
	 */
	public void update (int elapsed_time)
	{
		if (isDead())
		{
			// Removal runs on every frame while dead; the rest of update still executes in that
			// frame.
			enemy_set.removeEnemy (this);

			if (base_root.getParent() != null)
			{
				base_root.getParent().removeChild (base_root);
			}
		}

		if (explosion != null && explosion.isActive())
		{
			explosion.update (elapsed_time);
		}

		if (weapon != null && canShoot)
		{
			// shoot at period given by weapon system
			if (initial_shoot_delay > 0)
			{
				// Shooting starts only after the initial delay has been used up. With a delay of
				// 3000 and frames of 40, the first shot comes after 75 frames.
				initial_shoot_delay -= (long) elapsed_time;
			}
			else if (hitpoints > 0)
			{
				for (int i = 0; i < weapon.length; i++)
					weapon[i].shoot (shoot_node);
			}
			// Bullets already fired keep moving after the boss dies, as long as canShoot stays
			// true.
			for (int i = 0; i < weapon.length; i++)
			{
				// correct local bullet coordinates
				weapon[i].update (elapsed_time);
				// correct world bullet coordinates
				weapon[i].render();
			}
		}

		// move plane towards target
		base1.translate ( -(elapsed_time * dir.x >> 12),
						  -(elapsed_time * dir.y >> 12),
						  -(elapsed_time * dir.z >> 12));

		// update weapon position
		shoot_node.setTranslation (base1.getPositionX(), base1.getPositionY(), base1.getPositionZ());

		// reset target if reached
		int dx = base1.getPositionX() - target_x;
		// A target counts as reached when it is closer than 300 units, since 300 squared is 90000.
		// Both dir and the target start at zero, so the first frame already picks a target.
		int dz = base1.getPositionZ() - target_z;
		// cut-off distance
		if (dx * dx + dz * dz < 90000)
		{
			// set at random target position in tile
			if (rndm == null)
				rndm = new Random ();	// another boss's release cleared it
			target_x = rndm.nextInt (MAX_DX * 2) - MAX_DX;
			// The target x lies in [-2048, 2047] and the target z lies in [-1024, 1023], in
			// base_root local space.
			target_z = rndm.nextInt (MAX_DZ * 2) - MAX_DZ;
			// The direction points from the target to the plane, so the translate call above
			// negates it to move toward the target.
			dir.x = base1.getPositionX() - target_x;
			dir.z = base1.getPositionZ() - target_z;
			dir.normalize();
			// Fixed point with 12 fractional bits, where 4096 means 1.0. SPEED = 4096 therefore
			// leaves the normalized length unchanged.
			dir.x = dir.x * SPEED >> 12;
			dir.z = dir.z * SPEED >> 12;
		}

		// advance animation timer
		time += elapsed_time >> 1;  // for slower animation

		// correct hitradius for different screen sides
		int distx = base1.getWorldPositionX() - SCLevel.getCurrentX();
		// Only the larger of the horizontal distances to the player is used to shrink the hit box.
		int distz = base1.getWorldPositionZ() - SCLevel.getCurrentZ();
		// absolute values
		distx = (distx < 0) ? (-distx) : distx;
		distz = (distz < 0) ? (-distz) : distz;

		if (distz > distx)
		{
			// plane beside player -> correct z
			corrected_hitradius_z = hitradius - ( ( distz * (base1.getWorldPositionY() - 700) >> 12) * 4096 >> 12);
			corrected_hitradius_x = hitradius;
		}
		else
		{
			// plane behind or above player -> correct x
			corrected_hitradius_x = hitradius - ( ( distx * (base1.getWorldPositionY() - 700) >> 12) * 4096 >> 12);
			corrected_hitradius_z = hitradius;
		}
	}  // update

	/**
	 * Return the AEParticleSystem node of this enemy
	 */
	public AEGraphNode getExplosion()
	{
		return (explosion != null) ? explosion.getParticleSystem() : null;
    }  // getExplosion

	/**
	 * Return the weapon of this enemy
	 */
	public SCWeaponSystem getWeapon()
	{
		return null;
	}  // getWeapon

	/**
	 * Reinitialize the enemy
	 */
	public void reinit (int tx, int ty, int tz, int rx, int ry, int rz, AEScene modul_root, long tile)
	{}  // reinit

	/**
	 * Check if this enemy is used in the current tile-mask. If it's not used it is free for
	 * memory reuse.
	 */
	public boolean isUsed()
	{
		// The enemy is in use while its tile lies in the window [current tile, current tile +
		// number of modules).
		return	tile >= SCLevel.getCurrentTile() && tile < SCLevel.getCurrentTile() + SCLevel.modul.length;
	}  // isUsed()


	/**
	 * Check if this enemy was hit at the given location (box test with the corrected hitradius).
	 *
	 * @param  x x-coordinate of the shot
	 * @param  y y-coordinate of the shot
	 * @param  z z-coordinate of the shot
	 */
	public boolean isHit (long x, long y, long z)
	{
		if (hitpoints <= 0)
		{
			return false;
		}

		// Shot coordinates are relative to the ground, so the global scroll offset is added before
		// comparing them with world positions.
		int dx = (int) (x + SCLevel.global_tx - base1.getWorldPositionX());  // add ground offset
		int dz = (int) (z + SCLevel.global_tz - base1.getWorldPositionZ());

		// This is an axis-aligned box test in x and z only; y is ignored.
		if ( (dx <= corrected_hitradius_x) && (dx >= -corrected_hitradius_x) &&
			 (dz <= corrected_hitradius_z) && (dz >= -corrected_hitradius_z))
		{

			return true;
		}
		else
		{
			return false;
		}
	}  // isHit()

	/**
	 * Return the enemy class id
	 */
	public int getEnemyClassId()
	{
		return target_count_id;
	}  // getEnemyClassId

    /**
     * Release the models and references of the enemy and set them to null
     * to support the Garbage Collector.
     */
    public void release()
    {
		if (base1 != null)
			base1.release();
		base1 = null;
		if (base_root != null)
			base_root.release();
		base_root = null;
		if (shoot_node != null)
			shoot_node.release();
		shoot_node = null;
        enemy_set = null;
		if (explosion != null)
			explosion.release();
		explosion = null;
		if (weapon != null)
		{
			for (int i = 0; i < weapon.length; i++)
			{
				weapon[i].release();
				weapon[i] = null;
			}
		}
		weapon = null;
		target_count_array = null;
		// rndm is static, so nulling it affects every instance; the constructor and update
		// recreate it when it is null.
		rndm = null;
		dir = null;
	}  // release()

	public int getInitialHitpoints()
	{
		return initial_hitpoints;
	}


}  // class SCPlaneBossEnemy
