package TelviNex;

/**
 * Explosion drawn by a particle system: the first particle rises from the centre, the others fly
 * out on a ring around it, and all of them shrink and fade until the lifetime is over. Positions
 * are relative to the particle system's node, which the caller places with setTranslation.
 */
public class AEExplosion implements AEExplosionInterface
{
  private AEGeometry particles;
  private int count;
  private int size;
  private int lifetime;
  private int speed;
  private int time_left;
  /** direction of each particle, three 4.12 values per particle */
  private int dir[];


  /**
   * @param count number of particles
   * @param texture texture of the particles
   * @param tex_size width of the texture; u1, v1, u2, v2 are the texels of a particle
   * @param size particle size at the start
   * @param lifetime duration in milliseconds
   * @param speed distance in world units that a particle travels per second
   */
  public AEExplosion(int count, AETexture texture, int tex_size, int u1, int v1, int u2, int v2, int size, int lifetime, int speed)
  {
    this.count = count;
    this.size = size;
    this.lifetime = lifetime;
    this.speed = speed;
    particles = AEGeometry.createParticleSystem(tex_size, u1, v1, u2, v2, size, count, (byte)2);
    if(texture != null)
    {
      particles.setTexture(texture);
    }
    dir = new int[3 * count];
    // Particle 0 rises straight up; its x and z stay 0.
    dir[1] = 4096;
    for(int i = 1; i < count; i++)
    {
      // The rest spread evenly in the xz plane: five particles give 0, 1024, 2048 and 3072. With
      // count 1 the loop never runs, so there is no division by zero.
      int angle = (i - 1) * 4096 / (count - 1);
      dir[3 * i] = AEMath.cos(angle);
      dir[3 * i + 2] = AEMath.sin(angle);
    }
    particles.setVisible(false);
  }


  public void start()
  {
    time_left = lifetime;
    particles.setVisible(true);
    // Writes the first frame without advancing time.
    update(0);
  }


  public void update(int elapsed_time)
  {
    if(time_left <= 0)
    {
      return;
    }
    time_left -= elapsed_time;
    // Hidden once time runs out; later updates return early until the next start.
    if(time_left <= 0)
    {
      time_left = 0;
      particles.setVisible(false);
      return;
    }
    int age = lifetime - time_left;
    // speed 200 and age 500 give distance 100; size and alpha fall linearly to 0.
    int distance = speed * age / 1000;
    int current_size = size * time_left / lifetime;
    int alpha = 255 * time_left / lifetime;
    // The particle system must implement AEParticleAccess.
    AEParticleAccess access = (AEParticleAccess)particles;
    int pos[] = access.getPositions();
    int sizes[] = access.getSizes();
    int colors[] = access.getColors();
    for(int i = 0; i < count; i++)
    {
      pos[3 * i] = dir[3 * i] * distance >> 12;
      pos[3 * i + 1] = dir[3 * i + 1] * distance >> 12;
      pos[3 * i + 2] = dir[3 * i + 2] * distance >> 12;
      sizes[i] = current_size;
      colors[i] = (alpha << 24) | 0xffffff;
    }
  }


  public boolean isActive()
  {
    return time_left > 0;
  }


  public AEGeometry getParticleSystem()
  {
    return particles;
  }


  public void release()
  {
    if(particles != null)
    {
      particles.release();
    }
    particles = null;
    dir = null;
  }
}
