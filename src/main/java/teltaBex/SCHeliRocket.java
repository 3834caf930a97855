/*
 * Rocket weapon for enemies: shoot launches a rocket from a node's position along its reversed
 * facing into a ring of slots. Update moves each live slot, steers it toward a target when one is
 * set, emits smoke, tests hits against the enemy set and runs the hit explosion, and render draws
 * rockets, smoke trails and explosion. Rocket positions are stored with global_tx and global_tz
 * subtracted and converted back whenever they meet world coordinates. Each slot owns one smoke
 * trail, and a static scratch vector is shared by all instances.
 */
package teltaBex;

import TelviNex.AEExplosionInterface;
import TelviNex.AEGeometry;
import TelviNex.AEGraphNode;
import TelviNex.AEParticleAccess;
import TelviNex.AERenderer;
import TelviNex.AEResourceManager;
import TelviNex.AEVector3D;

import SyraVex.SCEnemy;
import SyraVex.SCLevel;
import SyraVex.SCWeaponSystem;

public class SCHeliRocket extends SCWeaponSystem {

	private AEGraphNode target;
	/**
	 * Shared scratch vector, created by create() and cleared by release(); update creates it
	 * again while other rocket weapons still fly.
	 */
	private static AEVector3D tmp;
	/**
	 * Counts down in update; shoot resets it to AIM_TIME once it is negative, and steering runs on
	 * updates where it is at or below zero.
	 */
	private long aim_time;
	private static final long AIM_TIME = 500;
	
	/**
	 * One trail per rocket slot, indexed by slot number (position index / 3).
	 */
	private SCSmokeTrail[] smoke;
	
	public SCHeliRocket(int count, int speed, int lifetime, int hitpoints, int fire_rate, AEGeometry geometry, AERenderer renderer, AEExplosionInterface hit_explosion) {
		super(count, speed, lifetime, hitpoints, fire_rate, geometry, renderer, hit_explosion);
		smoke = new SCSmokeTrail[count];
		for(int i = 0; i < smoke.length; i++) {
			smoke[i] = new SCSmokeTrail();
		}
	}
	
	public static SCHeliRocket create(int count, int speed, int lifetime, int hitpoints, int fire_rate, int size, AERenderer renderer, AEExplosionInterface hit_explosion) {
		AEGeometry particle_system = AEGeometry.createParticleSystem(128, 0, 0, 47, 47, size, count, (byte)1);
		particle_system.setLayer(1);
		particle_system.setTexture(AEResourceManager.getTextureResource(SCResourceList.TEX_EXPLOSION));
		
		if(tmp == null) {
			tmp = new AEVector3D();
		}
		
		return new SCHeliRocket(count, speed, lifetime, hitpoints, fire_rate, particle_system, renderer, hit_explosion);
	}
	
	public void reinit() {
		super.reinit();
		for(int i = 0; i < smoke.length; i++) {
			smoke[i].reinit();
		}
	}
	
	public void update(int elapsed_time) {
		aim_time -= elapsed_time;
		if(isActive) {
			// Distance this update in fixed point: elapsed 50 ms and speed 4096 give tspeed 50,
			// and a direction component of 4096 then moves 50 units.
			int tspeed = (elapsed_time * speed)>>12;
			for(int i = 0, s = 0; i < ppos.length; i+=3, s++) {
				if(pactive[s] > 0) {
					pactive[s] -= elapsed_time;
					if(target == null) {
						ppos[i] += (pdir[i] * tspeed)>>12;
						ppos[i+1] += (pdir[i+1] * tspeed)>>12;
						ppos[i+2] += (pdir[i+2] * tspeed)>>12;
					} else {
						ppos[i] += (pdir[i] * tspeed)>>12;
						ppos[i+1] += (pdir[i+1] * tspeed)>>12;
						ppos[i+2] += (pdir[i+2] * tspeed)>>12;
						if(aim_time <= 0) {
							if(tmp == null) tmp = new AEVector3D();	// another rocket weapon's release cleared it
							// Vector from the rocket to the target in world coordinates, with the
							// global offsets added back on x and z.
							tmp.set(-(int)(ppos[i]+SCLevel.global_tx) + target.getWorldPositionX(), -(int)ppos[i+1] + target.getWorldPositionY(), -(int)(ppos[i+2]+SCLevel.global_tz) + target.getWorldPositionZ());
							tmp.normalize();
							// Blends the heading as 1024/4096 toward the target and 3072/4096 of
							// the current direction, then normalizes again, so the rocket turns
							// gradually.
							tmp.x = ((tmp.x * 1024)>>12) + ((pdir[i]*3072)>>12);
							tmp.y = ((tmp.y * 1024)>>12) + ((pdir[i+1]*3072)>>12);
							tmp.z = ((tmp.z * 1024)>>12) + ((pdir[i+2]*3072)>>12);
							tmp.normalize();
							pdir[i] = tmp.x;
							pdir[i+1] = tmp.y;
							pdir[i+2] = tmp.z;
						}
					}
					// Smoke is emitted for every live slot, homing or not.
					smoke[i/3].emit(ppos[i], ppos[i+1], ppos[i+2]);
				} else {
					// Expired slots have their coordinates set to the largest int value.
					ppos[i] = ppos[i+1] = ppos[i+2] = 0x7FFFFFFF;
				}
			}
			clifetime -= elapsed_time;
			// When the weapon's overall lifetime runs out, it goes inactive, all coordinates are
			// set to 32767 and the hit explosion starts from slot 0's coordinates.
			if(clifetime < 0 && isActive) {
				isActive = false;
				for(int i = 0; i < ppos.length; i++) {
					ppos[i] = 32767;
				}
				if(hit_explosion != null) {
					hit_x = ppos[0];
					hit_y = ppos[1];
					hit_z = ppos[2];
					hit_explosion.getParticleSystem().setTranslation((int)(hit_x + SCLevel.global_tx), (int)hit_y, (int)(hit_z + SCLevel.global_tz));
					hit_explosion.start();
				}
			}
			//enemies
			if(enemy_set != null && !enemy_set.isEmpty()) {
				// Every live slot is tested against every enemy; a hit slot is set to -1 so it
				// expires, and the single shared explosion takes the position of the last hit.
				for(int e = 0; e < enemy_set.getEnemies().length; e++) {
					SCEnemy enemy = enemy_set.getEnemies()[e];
					for(int i = 0, s = 0; i < ppos.length; i+=3, s++) {
						if(pactive[s] > 0 && enemy.isHit(ppos[i], ppos[i+1], ppos[i+2])) {
							enemy.applyHitpoints(-hitpoints);
							pactive[s] = -1;
							if(hit_explosion != null) {
								hit_x = ppos[i];
								hit_y = ppos[i+1];
								hit_z = ppos[i+2];
								hit_explosion.getParticleSystem().setTranslation((int)(hit_x + SCLevel.global_tx), (int)hit_y, (int)(hit_z + SCLevel.global_tz));
								hit_explosion.start();
							}
						}
					}
				}
			}
		}
		
		// The firing delay keeps counting down even while no rocket is active, so the next shot is
		// not held back.
		if(shoot_delay > 0) {
			shoot_delay -= elapsed_time;
		}
		
		// The explosion is repositioned every update because the global offsets it is converted
		// with can change.
		if(hit_explosion != null && hit_explosion.isActive()) {
			hit_explosion.getParticleSystem().setTranslation((int)(hit_x + SCLevel.global_tx), (int)hit_y, (int)(hit_z + SCLevel.global_tz));
			hit_explosion.update(elapsed_time);
		}
	}

	public void setTarget(AEGraphNode target) {
		this.target = target;
	}
	
	public void shoot(AEGraphNode node) {
		if(shoot_delay <= 0) {
			// Only fires when the shooter is within 7000 units of the level's current position on
			// both x and z; for example a dx of 7500 cancels the shot.
			int target_dx = node.getWorldPositionX() - SCLevel.getCurrentX();
			int target_dz = node.getWorldPositionZ() - SCLevel.getCurrentZ();
			target_dx = target_dx < 0 ? -target_dx : target_dx;
			target_dz = target_dz < 0 ? -target_dz : target_dz;
			if(target_dx > 7000 || target_dz > 7000) {
				return;
			}

			isActive = true;
			clifetime = lifetime;
			ppos[next_indx] = node.getWorldPositionX() - SCLevel.global_tx;
			pdir[next_indx] = -node.getWorldDirectionX();
			ppos[next_indx+1] = node.getWorldPositionY();
			pdir[next_indx+1] = -node.getWorldDirectionY();
			ppos[next_indx+2] = node.getWorldPositionZ() - SCLevel.global_tz;
			pdir[next_indx+2] = -node.getWorldDirectionZ();
			if(mode == 1) {
				geometry_copy[next_indx/3].setLocalTransform(node.getWorldTransform());
			}
			// Each slot carries its own remaining lifetime, while clifetime restarts for the whole
			// weapon.
			pactive[next_indx/3] = lifetime;
			smoke[next_indx/3].reinit();
			next_indx += 3;
			// Ring of slots: with count 4, ppos has 12 entries, so shots use indexes 0, 3, 6, 9
			// and then overwrite slot 0.
			next_indx = next_indx == ppos.length ? 0 : next_indx;
			shoot_delay = fire_rate;
		}
		// Restarts the aiming countdown only after it has passed below zero, so repeated shoot
		// calls do not keep postponing steering.
		if(aim_time < 0) {
			aim_time = AIM_TIME;
		}
	}
	
	public void render() {
		if(isActive) {
			// Mode 0 writes all rockets into one shared particle system; mode 1 moves and draws
			// one geometry copy per rocket.
			switch(mode) {
			case 0:
				int[] pos = ((AEParticleAccess)geometry).getPositions();
				for(int i = 0; i < ppos.length; i+=3) {
					pos[i] = (int) (ppos[i]+SCLevel.global_tx);
					pos[i+1] = (int) ppos[i+1];
					pos[i+2] = (int) (ppos[i+2]+SCLevel.global_tz);
				}
				renderer.render(geometry);
				break;

			case 1:
				for(int i = 0; i < ppos.length; i+=3) {
					geometry_copy[i/3].setTranslation((int)(ppos[i]+SCLevel.global_tx), (int)ppos[i+1], (int)(ppos[i+2]+SCLevel.global_tz));
					renderer.render(geometry_copy[i/3]);
				}
				break;

			default:
				break;
			}
		}
		
		// Smoke trails are drawn even while no rocket is active.
		for(int i = 0; i < smoke.length; i++) {
			smoke[i].render();
		}
		
		if(hit_explosion != null && hit_explosion.isActive()) {
			renderer.render(hit_explosion.getParticleSystem());
		}
	}
	
	public void release() {
		super.release();
		// The shared scratch vector is cleared for every instance; update creates it again when
		// needed.
		tmp = null;
		
		for(int i = 0; smoke != null && i < smoke.length; i++) {
			smoke[i].release();
			smoke[i] = null;
		}
		smoke = null;
	}
}
