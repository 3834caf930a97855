/*
 * Enemy weapon that switches between firing bursts and pauses, each lasting a random time. shoot
 * goes to the base weapon only during a burst. update counts the current phase down and, when it
 * ends, draws a new length and switches phase.
 */
package teltaBex;

import TelviNex.AEExplosionInterface;
import TelviNex.AEGeometry;
import TelviNex.AEGraphNode;
import TelviNex.AERenderer;

import SyraVex.SCWeaponSystem;

import java.util.Random;

public class SCEnemyWeapon extends SCWeaponSystem {
	private int burst_time;
	private int wait_time;
	private int min_burst_time;
	private int max_burst_time;
	private int min_wait_time;
	private int max_wait_time;
	/**
	 * One Random is shared by every instance. release sets it to null, and update creates a new
	 * one when needed.
	 */
	private static Random rndm;
	private boolean burst;
	
	public SCEnemyWeapon(
		int count, int speed, int lifetime, int hitpoints, int fire_rate, 
		int min_burst_time, int max_burst_time, int min_wait_time, int max_wait_time,
		AEGeometry geometry, AERenderer renderer
	){
		this(count, speed, lifetime, hitpoints, fire_rate, min_burst_time, max_burst_time, 
		min_wait_time, max_wait_time, geometry, renderer, null
		);
	}
	
	public SCEnemyWeapon(
		int count, int speed, int lifetime, int hitpoints, int fire_rate, 
		int min_burst_time, int max_burst_time, int min_wait_time, int max_wait_time,
		AEGeometry geometry, AERenderer renderer, AEExplosionInterface hit_explosion
	){
		super(count, speed, lifetime, hitpoints, fire_rate, geometry, renderer, hit_explosion);
		this.min_burst_time = min_burst_time;
		this.max_burst_time = max_burst_time;
		this.min_wait_time = min_wait_time;
		this.max_wait_time = max_wait_time;
		if(rndm == null)
			rndm = new Random();
		// Lengths fall from min up to, but not including, max. Each max must be greater than its
		// min, or nextInt throws. Every weapon starts in a burst.
		burst_time = rndm.nextInt( max_burst_time - min_burst_time ) + min_burst_time;
		wait_time = rndm.nextInt( max_wait_time - min_wait_time ) + min_wait_time;
		burst = true;
	}

	public void shoot(AEGraphNode node) {
		if(!burst) return;
		super.shoot(node);
	}
	
	public void update(int elapsed_time) {
		super.update(elapsed_time);
		if(rndm == null) rndm = new Random();	// another weapon's release cleared it
		
		// Leftover time from a phase is not carried over. The new phase gets a fresh random
		// length.
		if(burst) {
			burst_time -= elapsed_time;
			if(burst_time <= 0) {
				burst_time = rndm.nextInt( max_burst_time - min_burst_time ) + min_burst_time;
				burst = false;
			}
		} else {
			wait_time -= elapsed_time;
			if(wait_time <= 0) {
				wait_time = rndm.nextInt( max_wait_time - min_wait_time ) + min_wait_time;
				burst = true;
			}
		}
	}	
	
	public void release() {
		super.release();
		rndm = null;
	}	
}
