package TelviNex;

/**
 * A list of independent textured quads, set from positions (x, y, z per vertex) and uv values.
 */
public interface AEQuadListAccess
{
  /**
   * Both arrays describe the same vertices, in the same order.
   */
  public void set(int[] positions, int[] uv);
}
