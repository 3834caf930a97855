/*
 * Models a destructible turret that aims at the player's vehicle and fires while alive, built as a
 * small scene tree under its own root group. base_root holds base1 and cannon_root, and
 * cannon_root holds base2 and cannon; two look-at constraints registered on the module scene turn
 * the cannon and its group toward the vehicle. Each update fires the weapon from the cannon while
 * hit points remain, advances the explosion and the weapon, and recomputes the height-corrected
 * hit box that isHit reads. The turret is removed once it has no hit points and neither the
 * explosion nor the weapon is active. applyHitpoints triggers destruction once, reinit prepares
 * reuse on another tile, and release frees every part.
 */
package SyraVex;

import TelviNex.AEExplosionInterface;
import TelviNex.AEGraphNode;
import TelviNex.AEGroup;
import TelviNex.AELookAtConstraint;
import TelviNex.AEScene;
import TelviNex.AEVector3D;

import teltaBex.grh;

public class SCStaticEnemyTurret implements SCEnemy
{
	private AEGraphNode base1;
	private AEGraphNode base2;
	private AEGraphNode cannon;
	/**
	 * Optional wreck model; stays null when the constructor receives null.
	 */
	private AEGraphNode destroyed;
	private AEGroup base_root;
	/**
	 * Created with the object; it is the node the second look-at constraint turns, carrying base2
	 * and cannon with it.
	 */
	private AEGroup cannon_root = new AEGroup();

	private int hitpoints;
	private int initial_hitpoints;
	private int hitradius;
	/**
	 * Half-widths of the X/Z hit box, written by update; both are zero before the first update.
	 */
	private int corrected_hitradius_z;
	private int corrected_hitradius_x;
	private SCEnemySet enemy_set;
	private AEExplosionInterface explosion;
	/**
	 * Optional weapon fired from the cannon node; while it is active, isDead stays false.
	 */
	private SCWeaponSystem weapon;
	private int[] target_count_array;
	private int target_count_id;

	private long tile;

	// Konstruktor with destroyed geometry
	public SCStaticEnemyTurret(AEGraphNode base1,
						 AEGraphNode base2,
						 AEGraphNode cannon,
						 AEGraphNode destroyed,
						 AEScene modul_root,
						 int tx,
						 int ty,
						 int tz,
						 int rx,
						 int ry,
						 int rz,
						 int hitpoints,
						 int hitradius,
						 AEExplosionInterface explosion,
						 SCWeaponSystem weapon,
						 int target_count_array[],
						 int target_count_id,
						 long tile)
	{
		// set up geometry
		base_root = new AEGroup();
		
		// also set up cannon
		base_root.addChild(cannon_root);
		
		// The pose goes on the root, so every part below it shares the spawn position and
		// rotation.
		base_root.setTranslation(tx, ty, tz);
		base_root.setRotation(rx, ry, rz);
		
		// set up base
		this.base1 = base1;
		this.base1.stopAnim(0);
		base_root.addChild(base1);
		
		this.base2 = base2;
		this.base2.stopAnim(0);
		cannon_root.addChild(base2);
		
		this.cannon = cannon;
		this.cannon.stopAnim(0);
		cannon_root.addChild(cannon);
		
		// Both constraints are registered on the given module scene, so modul_root must be
		// non-null; the one on cannon_root also passes an up vector along Y, (0, 4096, 0).
		modul_root.addConstraint(new AELookAtConstraint(SCLevel.getVehicle(), cannon));
		modul_root.addConstraint(new AELookAtConstraint(SCLevel.getVehicle(), cannon_root, new AEVector3D(0, 4096, 0)));
		
		// use destroyed geometry
		if (destroyed != null)
		{
			// Assigned only when a wreck is given, so the field otherwise keeps its null default.
			this.destroyed = destroyed;
			this.destroyed.setTranslation(tx, ty, tz);
			this.destroyed.setRotation(rx,ry,rz);

			this.destroyed.stopAnim(0);
		}

		this.hitpoints = hitpoints;
		this.initial_hitpoints = hitpoints;
		this.hitradius = hitradius;

		// set up explosion
		this.explosion = explosion;
		if (explosion != null)
		{
			explosion.getParticleSystem().setTranslation(tx, ty, tz);
		}
		
		this.weapon = weapon;
		this.target_count_array = target_count_array;
		this.target_count_id = target_count_id;

		this.tile = tile;
	}

	// Konstruktor without destroyed model
	public SCStaticEnemyTurret(AEGraphNode base1,
						 AEGraphNode base2,
						 AEGraphNode cannon,
						 AEScene modul_root,
						 int tx,
						 int ty,
						 int tz,
						 int rx,
						 int ry,
						 int rz,
						 int hitpoints,
						 int hitradius,
						 AEExplosionInterface explosion,
						 SCWeaponSystem weapon,
						 int target_count_array[],
						 int target_count_id,
						 long tile)
	{
		this(base1, base2, cannon, null, modul_root,
			 tx, ty, tz,
			 rx, ry, rz,
			 hitpoints,
			 hitradius,
			 explosion,
			 weapon,
			 target_count_array,
			 target_count_id,
			 tile);
	}

	/**
	 * Adds the amount. Only the call that takes hit points from above zero to zero or below runs
	 * the destruction steps: it swaps base_root for the wreck, or plays animation 1 on base_root
	 * when there is no wreck, then starts the explosion at base_root's local position and bumps
	 * the tally and grh.hit_notify.
	 */
	public void applyHitpoints(int hitpoints)
	{
		// don't update hitpoints if this enemy is death
		if (this.hitpoints <= 0)
		{
			return;
		}

		this.hitpoints += hitpoints;

		// change geometry and start explosion
		if (this.hitpoints <= 0)
		{
			// The swap needs base_root to have a parent; without one the visuals stay as they are,
			// but the explosion and the counters still run.
			AEGroup modul_root = base_root.getParent();
			if (modul_root != null)
			{
				if (destroyed != null)
				{
					modul_root.removeChild(base_root);
					modul_root.addChild(destroyed);
					destroyed.playAnim((byte) 1);
				}
				else
				{
					base_root.playAnim((byte) 1);
				}
			}

			if (explosion != null)
			{
				explosion.getParticleSystem().setTranslation(
						base_root.getPositionX(),
						base_root.getPositionY(),
						base_root.getPositionZ());
				explosion.start();
			}

			// count destroyed objects
			if (target_count_array != null)
			{
				// target_count_id must be a valid index into target_count_array.
				target_count_array[target_count_id]++;
			}

			// notify hit
			grh.hit_notify++;
		}
	}

	/**
	 * Reports the wreck's world position after destruction when a wreck exists; otherwise it
	 * reports the root's.
	 */
	public int getCurrentX()
	{
		if (destroyed != null
			&& hitpoints <= 0)
		{
			return destroyed.getWorldPositionX();
		}
		return base_root.getWorldPositionX();
	}

	public int getCurrentY()
	{
		if (destroyed != null
			&& hitpoints <= 0)
		{
			return destroyed.getWorldPositionY();
		}
		return base_root.getWorldPositionY();
	}

	public int getCurrentZ()
	{
		if (destroyed != null
			&& hitpoints <= 0)
		{
			return destroyed.getWorldPositionZ();
		}
		return base_root.getWorldPositionZ();
	}

	public AEGraphNode getGeometry()
	{
		return base_root;
	}

	public int getHitRadius()
	{
		return hitradius;
	}

	public int getHitpoints()
	{
		return hitpoints;
	}

	/**
	 * Also waits for the weapon to be inactive, so a destroyed turret stays registered until both
	 * its explosion and its weapon report inactive.
	 */
	public boolean isDead()
	{
		return hitpoints<=0
			&& (explosion==null || !explosion.isActive())
			&& (weapon==null || !weapon.isActive());
	}

	public void setEnemySet(SCEnemySet enemy_set)
	{
		this.enemy_set = enemy_set;
	}

	public void setHitpoints(int hitpoints)
	{
		this.hitpoints = hitpoints;
	}

	// update explosion, object removal and hitradius correction
	public void update(int elapsed_time)
	{
		// remove enemy after death and end of the explosion
		if (isDead())
		{
			// enemy_set must have been set through setEnemySet before this point; only base_root
			// is detached here, and the rest of update still runs this frame.
			enemy_set.removeEnemy(this);

			// remove geometry from scene
			if (base_root.getParent() != null)
			{
				base_root.getParent().removeChild(base_root);
			}
		}

		// update explosion
		if (explosion != null && explosion.isActive())
		{
			explosion.update(elapsed_time);
		}

		// update weapon system
		if (weapon != null)
		{
			if (hitpoints > 0)
			{
				// Fires from the cannon node on every update while hit points remain;
				// weapon.update keeps running after death, and isDead waits for the weapon to
				// report inactive.
				weapon.shoot(cannon);
			}

			weapon.update(elapsed_time);
		}

		// correct hitradius for big difference in height
		int dx = base_root.getWorldPositionX()-SCLevel.getCurrentX();
		int dz = base_root.getWorldPositionZ()-SCLevel.getCurrentZ();
		dx = (dx<0) ? -dx : dx;
		dz = (dz<0) ? -dz : dz;

		if (dz > dx)
		{
			corrected_hitradius_z = hitradius - (((dz*(base_root.getWorldPositionY()-700))>>12)*4096>>12);
			corrected_hitradius_x = hitradius;
		}
		else
		{
			// Same height correction as in the other branch, applied to X when dx is at least dz:
			// e.g. hitradius 800, dx 4096 and world Y 1212 give (4096*512)>>12 = 512, so
			// corrected_hitradius_x = 288 and z stays 800.
			corrected_hitradius_x = hitradius - (((dx*(base_root.getWorldPositionY()-700))>>12)*4096>>12);
			corrected_hitradius_z = hitradius;
		}
	}

	public AEGraphNode getExplosion()
	{
		return (explosion!=null) ? explosion.getParticleSystem() : null;
	}

	public SCWeaponSystem getWeapon()
	{
		return weapon;
	}

	/**
	 * Resets pose, animations and hit points and adds a new pair of look-at constraints to the
	 * given scene. It then detaches the root, the particle system and the wreck, stores the new
	 * tile and reinitialises the weapon, so the caller must attach base_root again afterwards.
	 */
	public void reinit(int tx,
					   int ty,
					   int tz,
					   int rx,
					   int ry,
					   int rz,
					   AEScene modul_root,
					   long tile)
	{
		base_root.setTranslation(tx, ty, tz);
		base_root.setRotation(rx, ry, rz);
		base_root.stopAnim(0);

		// use destroyed geometry
		if (destroyed != null)
		{
			destroyed.setTranslation(tx, ty, tz);
			destroyed.setRotation(rx,ry,rz);
			destroyed.stopAnim(0);
		}

		modul_root.addConstraint(new AELookAtConstraint(SCLevel.getVehicle(), cannon));
		modul_root.addConstraint(new AELookAtConstraint(SCLevel.getVehicle(), cannon_root, new AEVector3D(0, 4096, 0)));

		explosion = explosion;
		if (explosion != null)
		{
			explosion.getParticleSystem().setTranslation(tx, ty, tz);
		}

		hitpoints = initial_hitpoints;

		// remove model from scene
		if (base_root.getParent() != null)
		{
			base_root.getParent().removeChild(base_root);
		}

		// remove explosion from scene
		if (explosion != null
			&& explosion.getParticleSystem().getParent() != null)
		{
			explosion.getParticleSystem().getParent().removeChild(
				explosion.getParticleSystem());
		}

		// remove destroyed geometry from scene
		if (destroyed != null
			&& destroyed.getParent() != null)
		{
			destroyed.getParent().removeChild(destroyed);
		}

		this.tile = tile;

		if (weapon != null)
		{
			weapon.reinit();
		}
	}

	// determine if this enemy is used within the current render window
	public boolean isUsed()
	{
		// True only while tile lies in the window from the current tile up to, but not including,
		// the current tile plus SCLevel.modul.length.
		return tile>=SCLevel.getCurrentTile()
			   && tile<SCLevel.getCurrentTile()+SCLevel.modul.length;
	}

	public boolean isHit(long x, long y, long z)
	{
		// dead objects cannot be hit anymore
		if (hitpoints <= 0)
		{
			return false;
		}

		// The probe is shifted by the global offset and compared with base_root in X and Z only; y
		// is unused.
		int dx = (int)(x+SCLevel.global_tx-base_root.getWorldPositionX());
		int dz = (int)(z+SCLevel.global_tz-base_root.getWorldPositionZ());

		if (dx <= corrected_hitradius_x
			&& dx >= -corrected_hitradius_x
			&& dz <= corrected_hitradius_z
			&& dz >= -corrected_hitradius_z)
		{
			return true;
		}

		return false;
	}

	public int getEnemyClassId()
	{
		return target_count_id;
	}

	/**
	 * Frees every part, both groups, the explosion and the weapon, and nulls each reference. It
	 * also empties the whole enemy set this turret was registered in, not just its own entry.
	 */
	public void release()
	{
		// release entities
		if (base1 != null)
		{
			base1.release();
		}
		base1 = null;

		if (base2 != null)
		{
			base2.release();
		}
		base2 = null;

		if (cannon != null)
		{
			cannon.release();
		}
		cannon = null;

		if (destroyed != null)
		{
			destroyed.release();
		}
		destroyed = null;

		if (base_root != null)
		{
			base_root.release();
		}
		base_root = null;

		if (cannon_root != null)
		{
			cannon_root.release();
		}
		cannon_root = null;

		if (enemy_set != null)
		{
			enemy_set.removeAllEnemies();
		}
		enemy_set = null;

		if (explosion != null)
		{
			explosion.release();
		}
		explosion = null;

		if (weapon != null)
		{
			weapon.release();
		}
		weapon = null;

		target_count_array = null;
	}

	public int getInitialHitpoints()
	{
		return initial_hitpoints;
	}
}
