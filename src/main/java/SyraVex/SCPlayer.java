package SyraVex;

import TelviNex.AEGraphNode;
import TelviNex.AEScene;

import teltaBex.grh;

/**
 * This class handles the game player aka the hit radius of the helicopter
 * also checks hits and vibrates the phone when hit.
 *
 */
public class SCPlayer implements SCEnemy {
	/**
	 * The hitpoints of the player.
	 */
	public static int HITPOINTS = 0;
	/**
	 * The hit radius of the player.
	 */
	public static int HITRADIUS = 500;
	
	/**
	 * The current hitpoints.
	 */
	private int hitpoints;
	
	/**
	 * Was the player hit during this level update?
	 */
	public static boolean last_time_hit;
	
	/**
	 * Was god mode (no cheating :)) activated?
	 */
	private boolean god_mode;
	
	/**
	 * stats_total_hits - sum of the damage the player has taken
	 */
	private int stats_total_hits;
	
	/**
	 * Creates the player.
	 */
	public SCPlayer() {
		// The player starts at 0 hitpoints, so applyHitpoints ignores everything until
		// setHitpoints sets a positive value.
		hitpoints = 0;
		stats_total_hits = 0;
		last_time_hit = false;
		god_mode = false;
	}
	
	/**
	 * @see SCEnemy
	 */
	public void applyHitpoints(int hitpoints) {
		// check if already dead
		if (this.hitpoints <= 0) return;
		// god mode cheat
		if ((hitpoints < 0) && god_mode) return;
		// In god mode damage is skipped, but positive values such as healing still apply.
		this.hitpoints += hitpoints;
		// this is crude but GOOD
		if (hitpoints < 0) stats_total_hits += hitpoints;
		// notify hit
		if (hitpoints < 0) last_time_hit = true;
		// notify hit ... make the player vibrate if we got hit
		if (grh.m_Vibrate == true && hitpoints < 0)
		{
			// Only damage vibrates, and only while vibration is enabled.
			grh.r_display.vibrate(100);	// vibrate for 100 ms
		} // end if
	}

	/**
	 * @see SCEnemy
	 */
	public int getCurrentX() {
		return SCLevel.getCurrentX();
	}

	/**
	 * @see SCEnemy
	 */
	public int getCurrentY() {
		return SCLevel.getCurrentY();
	}

	/**
	 * @see SCEnemy
	 */
	public int getCurrentZ() {
		return SCLevel.getCurrentZ();
	}

	/**
	 * @see SCEnemy
	 */
	public AEGraphNode getExplosion() {
		// player hasn't one
		return null;
	}

	/**
	 * @see SCEnemy
	 */
	public AEGraphNode getGeometry() {
		return null;
	}

	/**
	 * @see SCEnemy
	 */
	public int getHitRadius() {
		return HITRADIUS;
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
	public int getInitialHitpoints() {
		return HITPOINTS;
	}

	/**
	 * @see SCEnemy
	 */
	public SCWeaponSystem getWeapon() {
		return null;
	}

	/**
	 * @see SCEnemy
	 */
	public boolean isDead() {
		return (hitpoints <= 0);
	}

	/**
	 * @see SCEnemy
	 */
	public void setEnemySet(SCEnemySet enemy_set) {
	}

	/**
	 * @see SCEnemy
	 */
	public void setHitpoints(int hitpoints) {
		this.hitpoints = hitpoints;
		// HITPOINTS is kept at least 1 because getInitialHitpoints returns it.
		HITPOINTS = (hitpoints <= 0) ? 1 : hitpoints;
	}

	/**
	 * @see SCEnemy
	 */
	public void update(int elapsed_time) {
		// !!! not needed by player
	}
	
	/**
	 * @see SCEnemy
	 */
	public void reinit(int tx, int ty, int tz, int rx, int ry, int rz, AEScene modul_root, long tile) {
		// !!! not needed by player
	}

	/**
	 * @see SCEnemy
	 */
	public boolean isUsed() {
		return true;
	}

	/**
	 * @see SCEnemy
	 */
	public boolean isHit(long x, long y, long z) {
		// avoid hit check if we are dead
		if (hitpoints <= 0) return false;
		// calculate inside hitradius relative to player x/y/z
		int dx = (int)(x + SCLevel.global_tx - SCLevel.getCurrentX());
		// FIXME also take into consideration y
		int dz = (int)(z + SCLevel.global_tz - SCLevel.getCurrentZ());
		// Same square test in x and z as the enemies, using the shared player radius.
		return (dx <= getHitRadius()) && (dx >= -getHitRadius()) && (dz <= getHitRadius()) && (dz >= -getHitRadius());
	}
	
	/**
	 * Checks at each call of the engine if the player was hit inbetween.
	 * But please note that the provided hitpoints are applied only. This
	 * is usable for phone vibration effects for example.
	 * @return Is the player hit - if true the default state is automatically
	 * set back by the engine to stop as soon as the first true result was
	 * received.
	 */
	public boolean lastTimeHit() {
		// Reading the flag clears it, so each hit is reported only once.
		boolean result = last_time_hit;
		last_time_hit = false;
		return result;
	}

	/**
	 * @see SCEnemy
	 */
	public int getEnemyClassId() {
		return 0;
	}
	
	/**
	 * Enables/disables the god mode cheat.
	 * @param god_mode Should god mode be enabled?
	 */
	public void setGodMode(boolean god_mode) {
		this.god_mode = god_mode;
	}
	
	/**
	 * @return The current god mode status.
	 */
	public boolean getGodMode() {
		return god_mode;
	}

	/**
	 * @see SCEnemy
	 */
	public void release() {
		// don't release player
	}

	/**
	 * Returns the sum of the damage the player has taken in the
	 * lifetime of this object. It is important to note, that
	 * in 'god mode', hits will not affect the stats_total_hits.
	 * The value is the sum of the negative hitpoints applied.
	 * @return Total damage the player has taken in the lifetime
	 * of the player object.
	 */
	public int getStatsTotalHits()
	{
		return (stats_total_hits);
	}
	
	/**
	 * Clear the total number of hits - effectively reseting the count to
	 * zero.
	 *
	 */
	public void resetStatsTotalHits()
	{
		stats_total_hits = 0;		// reset to zero. (e.g. for new level)
	}
}
