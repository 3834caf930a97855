package TelviNex;

/**
 * Abstract leaf that draws something. prerender puts it on its renderer layer with render_matrix
 * set to the camera-relative transform; the layer then calls render and renderTransp.
 */
public abstract class AEGeometry extends AELeafNode
{
  /**
   * Layer 0 unless setLayer picks another.
   */
  protected int layer_id = 0;
  protected AETransform render_matrix = new AETransform();


  public static AEGeometry createMesh(String filename, int culling_radius)
  {
    return new JSRMesh(filename, culling_radius);
  }


  public static AEGeometry createSkyBox(String filename)
  {
    return new JSRSkyBox(filename);
  }


  public static AEGeometry createParticleSystem(int tex_size, int u1, int v1, int u2, int v2, int size, int count, byte blend_mode)
  {
    return new JSRParticleSystem(tex_size, u1, v1, u2, v2, size, count, blend_mode);
  }


  /**
   * Visible geometry inside the view goes to its layer, with render_matrix = camera inverse * world.
   */
  public void prerender(AECamera camera, AERenderer renderer)
  {
    // Hidden geometry, or geometry whose sphere misses the view, gets no layer and no render call
    // this frame.
    if(isVisible && camera.isInFrustum(boundingSphere))
    {
      render_matrix = camera.world.getInverse(render_matrix);
      render_matrix.multiply(world);
      renderer.add2Layer(layer_id, this);
    }
  }


  /** draws the opaque parts */
  public abstract void render();

  /** draws the transparent parts, after all opaque ones of the layer; nothing by default */
  public void renderTransp()
  {
  }


  /** advances any interpolation to the given time; nothing by default */
  public void update(long current_time)
  {
  }


  public void setLayer(int layer_id)
  {
    this.layer_id = layer_id;
  }


  public abstract void setTexture(AETexture texture);

  public abstract AEGraphNode copy();


  public void release()
  {
    super.release();
    // With no render_matrix, prerender must not run after release.
    render_matrix = null;
  }
}
