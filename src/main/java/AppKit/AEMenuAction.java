package AppKit;

/**
 * Callback for a menu entry; isActive decides whether the entry can be selected or pressed.
 */
public interface AEMenuAction {
	public void process ();					// implement the action you want to perform
	public boolean isActive ();			// returns the state of the action's GUI Components - active (true) or passive (false)
}
