/*
 * Models a destructible target that does not move itself: it takes damage, switches to a wreck
 * model and starts an explosion when destroyed, and tests hits against a height-adjusted box.
 * Callers build it with a scene node, a pose and hit points, attach it through setEnemySet, then
 * call update each frame. Each update recomputes the per-axis hit radii that isHit reads, and
 * removes the object once isDead reports no hit points and a finished explosion. applyHitpoints
 * runs the destruction step exactly once, reinit resets the object for reuse on another tile, and
 * release frees it for good.
 */
package SyraVex;

import TelviNex.AEExplosionInterface;
import TelviNex.AEGraphNode;
import TelviNex.AEGroup;
import TelviNex.AEScene;

import teltaBex.grh;

public class SCStaticEnemy implements SCEnemy
{
	/**
	 * Live model, posed in the constructor and in reinit; its world position drives hit tests, the
	 * radius correction and getCurrent*.
	 */
	protected  AEGraphNode geometry;
	/**
	 * Optional wreck model, posed like geometry and swapped in for it on destruction; when it is
	 * null, geometry itself plays the death animation.
	 */
	protected AEGraphNode destroyed_geometry;

	/**
	 * Any value at or below zero counts as destroyed: it blocks further damage and makes isHit
	 * return false.
	 */
	protected int hitpoints;
	/**
	 * Starting value kept so that reinit can restore hit points.
	 */
	private int initial_hitpoints;
	protected int hitradius;
	/**
	 * Half-widths of the X/Z hit box, written only by update; until the first update both are
	 * zero, so isHit then matches only an exact centre hit.
	 */
	protected int corrected_hitradius_x;
	protected int corrected_hitradius_z;
	protected SCEnemySet enemy_set;
	protected AEExplosionInterface explosion;
	/**
	 * Shared tally of destroyed objects, indexed by target_count_id; null skips counting.
	 */
	protected int[] target_count_array;
	protected int target_count_id;

	/**
	 * Level tile this object belongs to, checked against the current tile window in isUsed.
	 */
	private long tile;

	// Konstruktor with destroyed geometry
	public SCStaticEnemy(AEGraphNode geometry,
						 AEGraphNode destroyed_geometry,
						 int tx,
						 int ty,
						 int tz,
						 int rx,
						 int ry,
						 int rz,
						 int hitpoints,
						 int hitradius,
						 AEExplosionInterface explosion,
						 int target_count_array[],
						 int target_count_id,
						 long tile)
	{
		// set up geometry
		this.geometry = geometry;
		this.geometry.setTranslation(tx, ty, tz);
		this.geometry.setRotation(rx, ry, rz);

		// use destroyed geometry
		this.destroyed_geometry = destroyed_geometry;
		// The wreck waits at frame 0 in the same pose; with a wreck present the live model runs
		// animation 2, otherwise the live model is frozen at frame 0.
		if (destroyed_geometry != null)
		{
			this.destroyed_geometry.stopAnim(0);
			this.destroyed_geometry.setTranslation(tx, ty, tz);
			this.destroyed_geometry.setRotation(rx,ry,rz);

			this.geometry.playAnim((byte) 2);
		}
		else
		{
			this.geometry.stopAnim(0);
		}

		this.hitpoints = hitpoints;
		this.initial_hitpoints = hitpoints;
		this.hitradius = hitradius;

		// set up explosion
		this.explosion = explosion;
		if (explosion != null)
		{
			// Parks the explosion at the spawn point; applyHitpoints moves it again to the model's
			// position at death.
			explosion.getParticleSystem().setTranslation(tx, ty, tz);
		}

		this.target_count_array = target_count_array;
		this.target_count_id = target_count_id;

		this.tile = tile;
	}

	// Konstruktor without destroyed model
	public SCStaticEnemy(AEGraphNode geometry,
						 int tx,
						 int ty,
						 int tz,
						 int rx,
						 int ry,
						 int rz,
						 int hitpoints,
						 int hitradius,
						 AEExplosionInterface explosion,
						 int target_count_array[],
						 int target_count_id,
						 long tile)
	{
		this(geometry, null,
			 tx, ty, tz,
			 rx, ry, rz,
			 hitpoints,
			 hitradius,
			 explosion,
			 target_count_array, target_count_id,
			 tile);
	}

	/**
	 * Adds the amount, so lowering hit points needs a negative argument, e.g. 30 plus -45 gives
	 * -15 and triggers destruction. Only the call that crosses from above zero to zero or below
	 * runs the destruction steps; later calls stop at the first guard.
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
			// The model swap only happens while geometry is attached to a parent; a detached model
			// skips it but still explodes, is counted and notifies.
			AEGroup modul_root = geometry.getParent();
			if (modul_root != null)
			{
				if (destroyed_geometry != null)
				{
					modul_root.removeChild(geometry);
					modul_root.addChild(destroyed_geometry);
					destroyed_geometry.playAnim((byte) 1);
				}
				else
				{
					geometry.playAnim((byte) 1);
				}
			}

			if (explosion != null)
			{
				// Uses the model's local position, not its world position.
				explosion.getParticleSystem().setTranslation(
						geometry.getPositionX(),
						geometry.getPositionY(),
						geometry.getPositionZ());
				explosion.start();
			}

			// count destroyed objects
			if (target_count_array != null)
			{
				// target_count_id must be a valid index into the array.
				target_count_array[target_count_id]++;
			}

			// notify hit
			grh.hit_notify++;
		}
	}

	/**
	 * After destruction with a wreck, the wreck's world position is reported, since the swap
	 * replaced the live model in the scene.
	 */
	public int getCurrentX()
	{
		if (destroyed_geometry != null
			&& hitpoints <= 0)
		{
			return destroyed_geometry.getWorldPositionX();
		}
		
		return geometry.getWorldPositionX();
	}

	public int getCurrentY()
	{
		if (destroyed_geometry != null
			&& hitpoints <= 0)
		{
			return destroyed_geometry.getWorldPositionY();
		}
		
		return geometry.getWorldPositionY();
	}

	public int getCurrentZ()
	{
		if (destroyed_geometry != null
			&& hitpoints <= 0)
		{
			return destroyed_geometry.getWorldPositionZ();
		}
		
		return geometry.getWorldPositionZ();
	}
	
	public AEGraphNode getGeometry()
	{
		return geometry;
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
	 * Needs both zero-or-less hit points and an inactive explosion, so update does not remove the
	 * object while its explosion is still playing.
	 */
	public boolean isDead()
	{
		return hitpoints<=0
			&& (explosion==null || !explosion.isActive());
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
			// setEnemySet must have been called before this point, because enemy_set is
			// dereferenced here; the rest of update still runs this frame.
			enemy_set.removeEnemy(this);

			// remove geometry and explosion from scene
			if (geometry.getParent() != null)
			{
				geometry.getParent().removeChild(geometry);
			}

			if (explosion != null
				&& explosion.getParticleSystem().getParent() != null)
			{
				explosion.getParticleSystem().getParent().removeChild(
					explosion.getParticleSystem());
			}
		}
		
		// update explosion
		if (explosion != null && explosion.isActive())
		{
			explosion.update(elapsed_time);
		}

		// correct hitradius for big difference in height
		int dx = geometry.getWorldPositionX()-SCLevel.getCurrentX();
		int dz = geometry.getWorldPositionZ()-SCLevel.getCurrentZ();
		dx = (dx<0) ? -dx : dx;
		dz = (dz<0) ? -dz : dz;

		if (dz > dx)
		{
			// The radius on the axis with the larger offset from the level's current position
			// shrinks by that offset times the height above 700, shifted down 12 bits; the
			// trailing *4096>>12 changes nothing short of overflow. Example: hitradius 1500, dz
			// 2048 and world Y 2748 give (2048*2048)>>12 = 1024, so corrected_hitradius_z = 476
			// and x stays 1500. Below height 700 the term is negative and the radius grows.
			corrected_hitradius_z = hitradius - (((dz*(geometry.getWorldPositionY()-700))>>12)*4096>>12);
			corrected_hitradius_x = hitradius;
		}
		else
		{
			corrected_hitradius_x = hitradius - (((dx*(geometry.getWorldPositionY()-700))>>12)*4096>>12);
			corrected_hitradius_z = hitradius;
		}
	}

	public AEGraphNode getExplosion()
	{
		return (explosion!=null) ? explosion.getParticleSystem() : null;
	}

	public SCWeaponSystem getWeapon()
	{
		// no weapons for this object
		return null;
	}

	/**
	 * Restores the object at a new pose and tile with the constructor's animation setup and full
	 * hit points, and detaches every node from the scene, so the caller must attach the model
	 * again before it is visible or can be swapped on death.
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
		// reset model
		geometry.setTranslation(tx, ty, tz);
		geometry.setRotation(rx, ry, rz);

		// use destroyed geometry
		if (destroyed_geometry != null)
		{
			destroyed_geometry.stopAnim(0);
			destroyed_geometry.setTranslation(tx, ty, tz);
			destroyed_geometry.setRotation(rx,ry,rz);

			geometry.playAnim((byte) 2);
		}
		else
		{
			geometry.stopAnim(0);
		}

		if (explosion != null)
		{
			explosion.getParticleSystem().setTranslation(tx, ty, tz);
		}
		
		hitpoints = initial_hitpoints;

		// remove model and explosion from scene
		if (geometry.getParent() != null)
		{
			geometry.getParent().removeChild(geometry);
		}

		if (destroyed_geometry != null
			&& destroyed_geometry.getParent() != null)
		{
			destroyed_geometry.getParent().removeChild(destroyed_geometry);
		}

		if (explosion != null
			&& explosion.getParticleSystem().getParent() != null)
		{
			explosion.getParticleSystem().getParent().removeChild(
				explosion.getParticleSystem());
		}
		
		this.tile = tile;
	}

	public boolean isUsed()
	{
		// True while tile lies in the window that starts at the current tile and spans
		// SCLevel.modul.length tiles; e.g. current tile 10 with three entries accepts tiles 10 to
		// 12.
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

		// The probe point is shifted by the global offset into the model's world frame; y is
		// ignored, so the test is an X/Z box using the radii from the last update.
		int dx = (int)(x+SCLevel.global_tx-geometry.getWorldPositionX());
		int dz = (int)(z+SCLevel.global_tz-geometry.getWorldPositionZ());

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

	public int getInitialHitpoints()
	{
		return initial_hitpoints;
	}

	/**
	 * Detaches the nodes, then frees the models and the explosion and drops every reference;
	 * afterwards methods such as update and isHit would dereference a null geometry.
	 */
	public void release()
	{
		// detach geometry and explosion from scene
		if (geometry.getParent() != null)
		{
			geometry.getParent().removeChild(geometry);
		}

		if (destroyed_geometry != null
			&& destroyed_geometry.getParent() != null)
		{
			destroyed_geometry.getParent().removeChild(destroyed_geometry);
		}

		if (explosion != null
			&& explosion.getParticleSystem().getParent() != null)
		{
			explosion.getParticleSystem().getParent().removeChild(
				explosion.getParticleSystem());
		}

		if (geometry != null)
		{
			geometry.release();
		}
		geometry = null;

		if (destroyed_geometry != null)
		{
			destroyed_geometry.release();
		}
		destroyed_geometry = null;

		enemy_set = null;

		if (explosion != null)
		{
			explosion.release();
		}
		explosion = null;

		target_count_array = null;
	}
}
