package teltaBex;

import TelviNex.AEExplosionInterface;
import TelviNex.AEGraphNode;
import TelviNex.AEGroup;
import TelviNex.AEScene;

import SyraVex.SCEnemy;
import SyraVex.SCEnemySet;
import SyraVex.SCLevel;
import SyraVex.SCPlayer;
import SyraVex.SCWeaponSystem;

/**
 * Enemy class representing a power up.
 *
 */
public class SCPowerUp implements SCEnemy
{
	/**
	 * Type codes passed to the constructor select the effect applied when the power-up is
	 * collected.
	 */
	public static final byte TYPE_WEAPON	= 1;		
	public static final byte TYPE_HEALTH	= 2;	
	public static final byte TYPE_SHIELD	= 3;	
	public static final byte TYPE_NUKE		= 4;
	public static final int HEALTH_HITPOINTS  = 80;

	protected AEGraphNode			geometry;			// model of the enemy
	private int					hitradius;			// hitradius of enemy
	protected SCEnemySet	enemy_set;			// this enemy belongs to
	protected AEExplosionInterface			explosion;			// explosion of enemy
	private long					tile;				// tile this enemy belongs to	
	private boolean				isDead;
	private byte				type;			


	
    /**
     * CONSTRUCTOR of class Power-up
      * @param geometry     Reference of model or anim node of the enemy
     * @param tx           local module x coordinate
     * @param ty           local module y coordinate
     * @param tz           local module z coordinate
     * @param rx           rotation of model around x axis
     * @param ry           rotation of model around y axis
     * @param rz           rotation of model around z axis
     * @param hitradius    size of possible hit sphere
     * @param explosion    explosion animation reference for this enemy
     * @param type		   collectingmode, alter weaponsystem or used at a later stage (SHIELD etc.)
	 * @param tile			tile this enemy belongs to
     */
	public SCPowerUp   (AEGraphNode geometry,
									   int tx, int ty,
									   int tz, int rx,
									   int ry, int rz,
									   int hitradius,
									   AEExplosionInterface explosion,
									   byte type,
									   long tile)
	{
		this.geometry = geometry;
		this.geometry.setTranslation (tx, ty, tz);
		this.geometry.setRotation (rx, ry, rz);	
		// Animation 2 is played on construction and again in reinit.
		this.geometry.playAnim (AEGraphNode.ANIM_LOOP);	
		this.hitradius = hitradius;
		this.explosion = explosion;
		if (explosion != null)
			explosion.getParticleSystem().setTranslation (tx, ty, tz);
		this.type = type;
		this.tile = tile;

		isDead = false;
	}  // CONSTRUCTOR

	/**
	 * Collect this power-up when hit by the power-up value (-1000000): remove the model
	 * from its parent, apply the effect of its type and start its explosion.
	 * @param hitpoints The hitpoints difference
	 */
	public void applyHitpoints (int hitpoints)
	{
		// Only the power-up bullet value -1000000 collects the item; any other damage is ignored.
		// The isDead flag makes collection happen only once.
		if (hitpoints == -1000000 && !isDead)
		{
			AEGroup modul_root = geometry.getParent();
			// Effects apply only while the model is still attached; once it has been removed, a
			// later hit only starts the explosion.
			if (modul_root != null)
			{
				modul_root.removeChild (geometry);
				
				// apply special powers / effects
				switch (type)
				{
					case TYPE_WEAPON:
						// get current weaponmode from weaponsystem  
						// activate next weaponmode in line
						switch (SCLevel.getWeapon().getShootMode())
						{
							// Each weapon power-up advances the shoot mode by one step, up to 4.
							// In mode 4 or any other value the weapon stays unchanged, but the
							// item is still consumed.
							case SCWeaponSystem.SHOOT_ONE:
								SCLevel.getWeapon().setShootMode (SCWeaponSystem.SHOOT_TWO);
								((MainGame)grh.r_modul[grh.MODULE_MAIN]).setPowerUp (MainGame.POWERUP_WEAPON_TWO);
								break;
							case SCWeaponSystem.SHOOT_TWO:
								SCLevel.getWeapon().setShootMode (SCWeaponSystem.SHOOT_THREE);
								((MainGame)grh.r_modul[grh.MODULE_MAIN]).setPowerUp (MainGame.POWERUP_WEAPON_THREE);
								break;
							case SCWeaponSystem.SHOOT_THREE:
								SCLevel.getWeapon().setShootMode (SCWeaponSystem.SHOOT_THREE_SPREAD);
								((MainGame)grh.r_modul[grh.MODULE_MAIN]).setPowerUp (MainGame.POWERUP_WEAPON_THREE_SPREAD);
								break;
							case SCWeaponSystem.SHOOT_THREE_SPREAD:
								SCLevel.getWeapon().setShootMode (SCWeaponSystem.SHOOT_FOUR_SPREAD);
								((MainGame)grh.r_modul[grh.MODULE_MAIN]).setPowerUp (MainGame.POWERUP_WEAPON_FOUR_SPREAD);
								break;
						}
						break;
					case TYPE_HEALTH:
						// update hud should show that a health-powerup was collected
						// Health is added only if the result stays below the maximum; otherwise it
						// is set to the maximum. For example, with a maximum of 100 and current
						// health 30, 30+80=110 is not below 100, so health becomes 100.
						if (SCPlayer.HITPOINTS > SCLevel.getPlayer().getHitpoints() + HEALTH_HITPOINTS)
						{
							SCLevel.getPlayer().applyHitpoints(HEALTH_HITPOINTS);
						}
						else
						{
							SCLevel.getPlayer().setHitpoints(SCPlayer.HITPOINTS);
						}
						((MainGame)grh.r_modul[grh.MODULE_MAIN]).setPowerUp(MainGame.POWERUP_HEALTH);
						break;
					case TYPE_SHIELD:
						// activate shield and start shield countdown
						// show hud shield symbol until countdown in mainscreen is over
						((HeliStrikeCamera_2)SCLevel.cm).enableShield();
						((MainGame)grh.r_modul[grh.MODULE_MAIN]).setPowerUp (MainGame.POWERUP_SHIELD);
						break;
					case TYPE_NUKE:
						// kill all enemies in scene
						((MainGame)grh.r_modul[grh.MODULE_MAIN]).setPowerUp (MainGame.POWERUP_NUKE);
						break;	
				}
			}	
			
			if (explosion != null)
			{
				// Local position is used here because the geometry has just been detached from its
				// parent.
				explosion.getParticleSystem().setTranslation (geometry.getPositionX(),
															  geometry.getPositionY(),
															  geometry.getPositionZ());
				explosion.start();
			}

			isDead = true;
		}
	}  // applyHitpoints

	/**
	 * Return the x-coordinate of the center of mass of this enemy
	 */
	public int getCurrentX()
	{
		return geometry.getWorldPositionX();
	}  // getCurrentX

	/**
	 * Return the y-coordinate of the center of mass of this enemy
	 */
	public int getCurrentY()
	{
		return geometry.getWorldPositionY();
	}  // getCurrentY

	/**
	 * Return the z-coordinate of the center of mass of this enemy
	 */
	public int getCurrentZ()
	{
		return geometry.getWorldPositionZ();
	}  // getCurrentZ

	/**
	 * Return the scene graph node of the model of this enemy
	 */
	public AEGraphNode getGeometry()
	{
		return geometry;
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
		// This returns a constant 10; it is independent of the collected state and of
		// setHitpoints.
		return 10;		// fixed value, smaller than powerup bullet
		// -1000000 is power-up fixed value, kills instantly
	}  // getHitpoints

	/**
	 * Return true if the model of this enemy should no longer be rendered
	 */
	public boolean isDead()
	{
		// isDead() reports death only after the explosion has finished, while the isDead field is
		// set as soon as the item is collected.
		return isDead && (explosion == null || !explosion.isActive());
	}  // isDead

	/**
	 * Set the reference to the EnemySet this enemy belongs to
	 */
	public void setEnemySet (SCEnemySet enemy_set)
	{
		this.enemy_set = enemy_set;
	}  // setEnemySet

	/**
	 * Set the hitpoints of this enemy (ignored for power-ups)
	 */
	public void setHitpoints (int hitpoints)
	{}  // setHitpoints

	/**
	 * Updates the explosion of this power-up. This method should be called every frame.
	 * If the power-up is dead it removes it from the enemy set and removes the model
	 * and the explosion from their parent nodes.
	 *
	 * @param elapsed_time  time passed since last call
	 */
	public void update (int elapsed_time)
	{
		if (isDead())
		{
			enemy_set.removeEnemy (this);

			if (geometry.getParent() != null)
			{
				geometry.getParent().removeChild (geometry);
			}
			if (explosion != null && explosion.getParticleSystem().getParent() != null)
			{
				explosion.getParticleSystem().getParent().removeChild (explosion.getParticleSystem());
			}
		}

		if (explosion != null && explosion.isActive())
		{
			explosion.update (elapsed_time);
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
	{
		// The pooled object is reset for reuse: it is moved, the animation is restarted, and it is
		// detached so the caller can re-add it under the new module.
		geometry.setTranslation (tx, ty, tz);
		geometry.setRotation (rx, ry, rz);	
		geometry.playAnim (AEGraphNode.ANIM_LOOP);	

		if (explosion != null)
			explosion.getParticleSystem().setTranslation (tx, ty, tz);

		if (geometry.getParent() != null)
		{
			geometry.getParent().removeChild (geometry);
		}
		if (explosion != null && explosion.getParticleSystem().getParent() != null)
		{
			explosion.getParticleSystem().getParent().removeChild (explosion.getParticleSystem());
		}

		this.tile = tile;

		isDead = false;
	}  // reinit

	/**
	 * Check if this enemy is used in the current tile-mask. If it's not used it is free for
	 * memory reuse.
	 */
	public boolean isUsed()
	{
		return	tile >= SCLevel.getCurrentTile() &&
		tile < SCLevel.getCurrentTile() + SCLevel.modul.length;
	}  // isUsed()


	/**
	 * Check if this enemy was hit at the given location (box test with the hitradius).
	 *
	 * @param  x x-coordinate of the shot
	 * @param  y y-coordinate of the shot
	 * @param  z z-coordinate of the shot
	 */
	public boolean isHit (long x, long y, long z)
	{
		// A collected power-up can no longer be hit.
		if (isDead)
		{
			return false;
		}
		int dx = (int) (x + SCLevel.global_tx -  geometry.getWorldPositionX());
		int dz = (int) (z + SCLevel.global_tz - geometry.getWorldPositionZ());

		if ( (dx <= hitradius) && (dx >= -hitradius) &&
		(dz <= hitradius) && (dz >= -hitradius))
		{

			return true;
		}
		else
		{
			return false;
		}
	}  // isHit

	/**
	 * Return the enemy class id
	 */
	public int getEnemyClassId()
	{
		// This constant class id is used for every power-up.
		return 10;	// fixed value
	}  // getEnemyClassId

	/**
	 * Release the models and references of the enemy and set them to null
	 * to support the Garbage Collector.
	 */
	public void release()
	{
		if (geometry != null)
			geometry.release();
		geometry = null;
		if (enemy_set != null)
			enemy_set.removeAllEnemies();
		enemy_set = null;
		if (explosion != null)
			explosion.release();
		explosion = null;
	}  // release

	public int getInitialHitpoints()
	{
		return 0;
	}
}  // class SCPowerUp
