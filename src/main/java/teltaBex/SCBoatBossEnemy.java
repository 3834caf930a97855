/*
 * Drives a boss boat that wanders around its spawn point, fires its weapons and is swapped for a
 * wreck model when its hitpoints run out. base_root holds the spawn position and rotation. base1,
 * the moving hull, and shoot_node, where projectiles start, are its children, and update moves
 * them in base_root's local space. Each update steers, moves and fires, and it recomputes the hit
 * box that isHit tests. applyHitpoints handles death once, and isDead stays false until the
 * explosion ends, so the enemy set removes the boss only after that. The static canShoot flag and
 * the Random are shared by every instance.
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

public class SCBoatBossEnemy implements SCEnemy {
	
	private AEGraphNode base1;
	private AEGraphNode destroyed;
	private AEGroup base_root = new AEGroup();
	/**
	 * Follows base1's position each update and is rotated 2048 about y like base1, so weapons fire
	 * from the hull.
	 */
	private AEGroup shoot_node = new AEGroup();
	private int hitpoints;
	private int initial_hitpoints;
	private int hitradius;
	/**
	 * Half-widths of the square hit box used by isHit. They stay 0 until the first update fills
	 * them in.
	 */
	private int corrected_hitradius_x;
	private int corrected_hitradius_z;
	private SCEnemySet enemy_set;
	private AEExplosionInterface explosion;
	private SCWeaponSystem [] weapon;
	private int [] target_count_array;
	private int target_count_id;
	private long tile;
    private int time;
    private static final int MAX_DX = 2048;
    private static final int MAX_DZ = 1024;
    private static final int SPEED = 2048;
    private int initial_x;
    private int initial_z;
    private int target_x;
    private int target_z;
	private AEVector3D dir;
    private AEVector3D up;
    private AEVector3D left;
    private static Random rndm;
	/**
	 * Shared by every boss. Each constructor call resets it to false, so shooting starts only
	 * after other code sets it.
	 */
	public static boolean canShoot;
	private static final long INITIAL_SHOOT_DELAY = 3000;

    private long initial_shoot_delay;
	
	public SCBoatBossEnemy(AEGraphNode base1, AEGraphNode destroyed, AEScene modul_root, int tx, int ty, int tz, int rx, int ry, int rz, 
			int hitpoints, int hitradius, AEExplosionInterface explosion, 
			SCWeaponSystem [] weapon, int [] target_count_array, int target_count_id, long tile
	) {

		this.shoot_node.setRotation(0, 2048, 0);
		
		base_root.setTranslation(tx, ty, tz);
		base_root.setRotation(rx, ry, rz);
		
		this.base1 = base1;
		this.base1.stopAnim(0);
		this.base1.setRotation(0, 2048, 0);
		base_root.addChild(this.base1);
		base_root.addChild(this.shoot_node);
		this.destroyed = destroyed;
		destroyed.stopAnim(0);
		this.hitpoints = hitpoints;
		initial_hitpoints = hitpoints;
		this.hitradius = hitradius;
		
		this.explosion = explosion; 
		if(explosion != null)
			explosion.getParticleSystem().setTranslation(tx, ty, tz);
		
		this.weapon = weapon;
		this.target_count_array = target_count_array;
		this.target_count_id = target_count_id;
		this.tile = tile;
		if(rndm == null)
			rndm = new Random();
		
        initial_x = tx;
        initial_z = tz;
        target_x = 2048;
        target_z = 1024;
        time = 0;
        // Direction vectors use 4096 as 1.0, matching the >> 12 steps in update. The boat starts
        // heading along +z.
        dir = new AEVector3D(0, 0, 4096);
        up = new AEVector3D(0, 4096, 0);
        left = new AEVector3D();
        canShoot = false; 
        initial_shoot_delay = INITIAL_SHOOT_DELAY;
	}

	/**
	 * A negative argument deals damage. The early return makes the death handling run only once,
	 * even when more hits arrive. On death the hull group is replaced in its parent by the wreck,
	 * placed at base1's local position plus base_root's position with their summed y rotation. The
	 * explosion starts at the same point, and the kill counter slot for target_count_id goes up by
	 * one.
	 */
	public void applyHitpoints(int hitpoints) {
		if(this.hitpoints <= 0) return;
		this.hitpoints += hitpoints;
		if(this.hitpoints <= 0) {
			AEGroup modul_root = base_root.getParent();
			if(modul_root != null) {
				modul_root.removeChild(base_root);
				destroyed.setTranslation(base1.getPositionX()+base_root.getPositionX(), base1.getPositionY()+base_root.getPositionY(), base1.getPositionZ()+base_root.getPositionZ() );
				destroyed.setRotation(0, base1.getRotationY()+base_root.getRotationY(), 0 );
				modul_root.addChild(destroyed);
				destroyed.playAnim(AEGraphNode.ANIM_ONCE);
			}
			if(explosion != null) {
				explosion.getParticleSystem().setTranslation(base1.getPositionX()+base_root.getPositionX(), base1.getPositionY()+base_root.getPositionY(), base1.getPositionZ()+base_root.getPositionZ() );
				explosion.start();
			}
			if(target_count_array != null)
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
		// A boss with no explosion counts as dead as soon as its hitpoints reach 0 or below.
		return (hitpoints <= 0 ) && ( (explosion == null) || (!explosion.isActive() ) ) ;
	}
	public void setEnemySet(SCEnemySet enemy_set) {
		this.enemy_set = enemy_set;
	}
	public void setHitpoints(int hitpoints) {
		this.hitpoints = hitpoints;
	}
	public void update(int elapsed_time) {
		
		// Removal waits for isDead, which in turn waits for the explosion to finish.
		if( isDead() ) {
			enemy_set.removeEnemy(this);
			if(base_root.getParent() != null)
				base_root.getParent().removeChild(base_root);
		}
		
		//EXPLOSION
		if( (explosion != null) && (explosion.isActive()) ) {
			explosion.update(elapsed_time);
		}
		
		if(weapon != null && canShoot) {
			
			// Counts down the 3000 initial delay in elapsed_time units before the first shot. Once
			// it reaches 0 or below it stays there.
			if (initial_shoot_delay > 0){
				initial_shoot_delay -= elapsed_time;
			} else {
				if(hitpoints>0){
					for(int i = 0; i < weapon.length; i++) {
						weapon[i].shoot(shoot_node);
					}
				}
			}

			// Weapons keep being updated and rendered after death, so shots already fired still
			// move and draw.
			for(int i = 0; i < weapon.length; i++) {
				
				weapon[i].update(elapsed_time);
				weapon[i].render();
			}
		}
			
		
        // The hull moves against dir by elapsed_time * dir >> 12 on x and z. For example,
        // elapsed_time 16 with dir.z 4096 moves it -16 in z.
        base1.translate(-((elapsed_time * dir.x) >> 12), 0, -((elapsed_time * dir.z) >> 12));
        
        shoot_node.setTranslation(base1.getPositionX(), base1.getPositionY(), base1.getPositionZ());
        
        int dx = base1.getPositionX() - target_x;
        int dz = base1.getPositionZ() - target_z;
        
        int blend2;
        int blend1;
        
        // up briefly holds the direction from the target to the boat. Blending dir toward it turns
        // the reversed movement toward the target. up is set back to world up before the cross
        // product.
        up.set(dx, 0, dz);
        up.normalize();

    	// The blend weight is elapsed_time * 8, capped at 4096. For example, elapsed_time 50 gives
    	// blend2 400 and blend1 3696, turning dir about 10% toward the new direction per update.
    	blend2 =  ( (elapsed_time<<3) > 4096 ) ? 4096 : (elapsed_time<<3);
    	blend1 = 4096 - blend2;
        
    	dir.x = ( (dir.x*blend1) >> 12 ) + ( (up.x*blend2) >> 12 );
    	dir.y = ( (dir.y*blend1) >> 12 ) + ( (up.y*blend2) >> 12 );
    	dir.z = ( (dir.z*blend1) >> 12 ) + ( (up.z*blend2) >> 12 );
        dir.normalize();
        up.set(0, 4096, 0);
        left = up.cross(dir, left);
        
        base1.setRotationMatrix(left, up, dir);
        
        // Once the boat is within 300 units of its target, it picks a new target in local x from
        // -2048 to 2047 and z from -1024 to 1023.
        if(dx*dx+dz*dz < 300*300 ) {
            if(rndm == null) rndm = new Random();	// another boss's release cleared it
            target_x = rndm.nextInt(MAX_DX+MAX_DX) - MAX_DX;
            target_z = rndm.nextInt(MAX_DZ+MAX_DZ) - MAX_DZ;
        }
        
        time += elapsed_time>>1;
        
        // Collision - occlusion
        int distx = base1.getWorldPositionX() - SCLevel.getCurrentX();
        int distz = base1.getWorldPositionZ() - SCLevel.getCurrentZ();
        distx = (distx<0) ? (-distx) : (distx);
        distz = (distz<0) ? (-distz) : (distz);
        // The hit box shrinks only along the axis where the boat is farther from the level's
        // current point. TILE_SIZE >> TILE_SHIFT is 1, so the cut is (dist * (worldY - 700)) >>
        // 12. For example, dist 1000 and worldY 1000 give 300000 >> 12 = 73. If the cut exceeds
        // hitradius, the box is empty and isHit returns false.
        if(distz > distx) {
    	    corrected_hitradius_z = hitradius - ( ( ( (distz * (base1.getWorldPositionY() - SCGameSettings.V_LIMIT_MIN )) >> 12) * SCGameSettings.TILE_SIZE) >> SCGameSettings.TILE_SHIFT );
    	    corrected_hitradius_x = hitradius;
        } else {
    	    corrected_hitradius_x = hitradius - ( ( ( (distx * (base1.getWorldPositionY() - SCGameSettings.V_LIMIT_MIN )) >> 12) * SCGameSettings.TILE_SIZE) >> SCGameSettings.TILE_SHIFT );
    	    corrected_hitradius_z = hitradius;
        }

	}

	public AEGraphNode getExplosion() {
		return (explosion != null) ? explosion.getParticleSystem() : null;
	}
	
	public SCWeaponSystem getWeapon() {
		return null;
	}
	
	public void reinit(int tx, int ty, int tz, int rx, int ry, int rz, AEScene modul_root, long tile) {
	}

	/**
	 * True while the boss's tile lies from the current tile up to, but not including, current tile
	 * + modul.length.
	 */
	public boolean isUsed() {
		return (tile >= SCLevel.getCurrentTile()) && (tile < SCLevel.getCurrentTile()+SCLevel.modul.length);
	}
	
	/**
	 * Adds the level's global offset to the point's x and z before comparing them with the hull's
	 * world position. y is ignored, so the test is a square on the ground plane.
	 */
	public boolean isHit(long x, long y, long z) {
		if(hitpoints <= 0) return false;
		int dx = (int)(x + SCLevel.global_tx - ( base1.getWorldPositionX() ) );
		int dz = (int)(z + SCLevel.global_tz - ( base1.getWorldPositionZ() ) );
		if(
			(dx <= corrected_hitradius_x) && (dx >= -corrected_hitradius_x) &&
			(dz <= corrected_hitradius_z) && (dz >= -corrected_hitradius_z)
		) return true;
		return false;
	}

	public int getEnemyClassId() {
		return target_count_id;
	}

	/**
	 * Calling removeAllEnemies empties the whole enemy set, not just this boss. Setting rndm to
	 * null clears the Random shared by all bosses, and update creates a new one when needed.
	 */
	public void release() {
		if(base1 != null)
			base1.release();
		base1 = null;
		if(destroyed != null)
			destroyed.release();
		destroyed = null;
		if(base_root != null)
			base_root.release();
		base_root = null;
		if(shoot_node != null)
			shoot_node.release();
		shoot_node = null;
		if(enemy_set != null)
			enemy_set.removeAllEnemies();
		enemy_set = null;
		if(explosion != null)
			explosion.release();
		explosion = null;
		if(weapon != null) {
			for(int i=0; i < weapon.length; i++) {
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
		
	}

	public int getInitialHitpoints() {
		return initial_hitpoints;
	}

}
