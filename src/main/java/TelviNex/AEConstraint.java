package TelviNex;

/**
 * A rule that AEScene applies to its nodes after each transform update.
 */
public interface AEConstraint
{
  public boolean isActive();

  /**
   * Called after each transform update, so world transforms are current.
   */
  public void update();
}
