package TelviNex;

/**
 * Direct access to the live arrays of a particle system: three position values, one ARGB colour
 * and one size per particle.
 */
public interface AEParticleAccess
{
  /**
   * Particle i's values sit at 3i, 3i + 1 and 3i + 2.
   */
  public int[] getPositions();

  public int[] getColors();

  public int[] getSizes();
}
