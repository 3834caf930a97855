package TelviNex;

/**
 * Sphere around a node in world space: centre and radius in world units.
 */
public class AEBoundingSphere
{
  public int x;
  public int y;
  public int z;
  public int radius;


  public void set(int x, int y, int z, int radius)
  {
    this.x = x;
    this.y = y;
    this.z = z;
    this.radius = radius;
  }


  /**
   * Grows this sphere to the smallest one that holds both this sphere and the given one.
   */
  public void add(AEBoundingSphere s)
  {
    long dx = (long)s.x - x;
    long dy = (long)s.y - y;
    long dz = (long)s.z - z;
    // AEMath.sqrt works in 4.12, so the plain root is its result divided by 64.
    long d = AEMath.sqrt(dx * dx + dy * dy + dz * dz) >> 6;

    if(d + s.radius <= radius)         // s lies inside this sphere
    {
      return;
    }
    if(d + radius <= s.radius)         // this sphere lies inside s
    {
      set(s.x, s.y, s.z, s.radius);
      return;
    }
    // d is at least 1 here, as with d = 0 one sphere holds the other. The diameter is d plus both
    // radii; halved and rounded up, d 10 with radii 4 and 2 gives r = 8.
    long r = (d + radius + s.radius + 1) >> 1;
    // move the centre towards s by the growth of the radius
    x += (int)(dx * (r - radius) / d);
    y += (int)(dy * (r - radius) / d);
    z += (int)(dz * (r - radius) / d);
    radius = (int)r;
  }
}
