package TelviNex;

/**
 * Perspective camera node. It looks along its local -Z axis; fov is the vertical field of view in
 * 4096ths of a full turn, near and far are distances in world units.
 */
public abstract class AECamera extends AELeafNode
{
  protected int dWidth;
  protected int dHeight;
  protected int fov;
  protected int near;
  protected int far;
  /** sine and cosine of the vertical and the horizontal half angle */
  private int sin_v, cos_v, sin_h, cos_h;

  /**
   * One scratch vector shared by all cameras, so isInFrustum calls must not overlap.
   */
  private static AEVector3D tmp = new AEVector3D();


  public AECamera(int dWidth, int dHeight, int fov, int near, int far)
  {
    this(dWidth, dHeight);
    setPerspective(fov, near, far);
  }


  public AECamera(int dWidth, int dHeight)
  {
    this.dWidth = dWidth;
    this.dHeight = dHeight;
  }


  public static AECamera create(int dWidth, int dHeight, int fov, int near, int far)
  {
    return new JSRCamera(dWidth, dHeight, fov, near, far);
  }


  public void setPerspective(int fov, int near, int far)
  {
    this.fov = fov;
    this.near = near;
    this.far = far;
    // A fov of 1024 gives a 512 half angle, with sine and cosine both 2896.
    sin_v = AEMath.sin(fov >> 1);
    cos_v = AEMath.cos(fov >> 1);
    // the horizontal half angle has the same depth and a width scaled by the aspect ratio
    int half_h = AEMath.atan2(dWidth * sin_v, dHeight * cos_v);
    sin_h = AEMath.sin(half_h);
    cos_h = AEMath.cos(half_h);
  }


  /** a camera draws nothing */
  public void prerender(AECamera camera, AERenderer renderer)
  {
  }


  /** makes this the camera of the device */
  public abstract void setCamera();


  /**
   * @return false when the sphere lies wholly outside the view volume of the last update
   */
  public boolean isInFrustum(AEBoundingSphere sphere)
  {
    tmp.set(sphere.x, sphere.y, sphere.z);
    world.inverseTransform(tmp);
    long depth = -tmp.z;
    long r = sphere.radius;
    if(depth + r < near || depth - r > far)
    {
      return false;
    }
    // The side tests use 4.12 sines and cosines, so the radius is scaled by 4096 to match.
    r <<= 12;
    return Math.abs((long)tmp.y) * cos_v - depth * sin_v <= r
        && Math.abs((long)tmp.x) * cos_h - depth * sin_h <= r;
  }


  /**
   * Projects a world position to the screen: x and y become pixel coordinates, z the depth.
   * @return false when the position is not in front of the near plane
   */
  public boolean getScreenPosition(AEVector3D pos)
  {
    // pos is changed even when false is returned.
    world.inverseTransform(pos);
    int depth = -pos.z;
    // depth <= 0 keeps the division below from a zero or negative depth when near is 0 or less.
    if(depth < near || depth <= 0)
    {
      return false;
    }
    // focal length in pixels: half the height over the tangent of the vertical half angle
    long focal = ((long)(dHeight >> 1) * cos_v) / sin_v;
    pos.x = (dWidth >> 1) + (int)(pos.x * focal / depth);
    pos.y = (dHeight >> 1) - (int)(pos.y * focal / depth);
    pos.z = depth;
    return true;
  }
}
