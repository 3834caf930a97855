package TelviNex;

/**
 * An explosion effect drawn by a particle system or an animated geometry.
 */
public interface AEExplosionInterface
{
  /** shows the effect and plays it from its beginning */
  public void start();

  /** advances the effect by elapsed_time milliseconds */
  public void update(int elapsed_time);

  /** @return true while the effect plays */
  public boolean isActive();

  /** @return the node to place and render */
  public AEGeometry getParticleSystem();

  /**
   * Frees the particle system; call nothing else on the effect afterwards.
   */
  public void release();
}
