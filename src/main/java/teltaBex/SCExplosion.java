/*
 * Wraps one geometry animation as an explosion that is shown while it plays and hidden once it
 * stops.
 */
package teltaBex;

import TelviNex.AEExplosionInterface;
import TelviNex.AEGeometry;
import TelviNex.AEGraphNode;

public class SCExplosion implements AEExplosionInterface {
	private AEGeometry explosion;
	
	public SCExplosion(AEGeometry explosion) {
		this.explosion = explosion;
		this.explosion.stopAnim(0);
		this.explosion.setVisible(false);
	}
	
	public AEGeometry getParticleSystem() {
		return explosion;
	}
	
	/**
	 * Hides the geometry as a side effect when the animation is no longer playing.
	 */
	public boolean isActive() {
		if(!explosion.isPlaying()){
			explosion.setVisible(false);
			return false;
		} else
			return true;
	}
	
	public void start() {
		explosion.setVisible(true);
		// Stops the animation at frame 0 before playing it, so a restart always begins from the
		// start.
		explosion.stopAnim(0);
		explosion.playAnim(AEGraphNode.ANIM_ONCE);
	}
	
	public void stop() {
		explosion.stopAnim(0);
		explosion.setVisible(false);
	}
	
	public void update(int elapsed_time) {
		if(!explosion.isPlaying())
			explosion.setVisible(false);
	}
	public void release() {
		explosion = null;
	}
}
