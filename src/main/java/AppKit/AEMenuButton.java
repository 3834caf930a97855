package AppKit;

/**
 * A button on a menu page. Its action runs on press; the page lays it out through x, y, w and h.
 * The fade calls report true once the button has fully appeared or gone; by default at once.
 */
public abstract class AEMenuButton {

	protected AEMenuAction action;

	protected int x, y, w, h;

	/** set by soft buttons that can be tapped on the screen */
	public boolean touchSB;

	public AEMenuButton (AEMenuAction action) {
		this.action = action;
	}

	public int getX () {
		return x;
	}

	public int getY () {
		return y;
	}

	public int getW () {
		return w;
	}

	public int getH () {
		return h;
	}

	public void setX (int x) {
		this.x = x;
	}

	public void setY (int y) {
		this.y = y;
	}

	public void select () {
	}

	public void deselect () {
	}

	public boolean isActive () {
		return action != null && action.isActive ();
	}

	/** runs the action of an active button */
	public void press () {
		// isActive already fails on a null action; testing it here too keeps press from calling a
		// null action when isActive is overridden.
		if (action != null && isActive ())
			action.process ();
	}

	public void init () {
	}

	public abstract void draw ();

	public boolean fadeIn () {
		return true;
	}

	public boolean fadeOut () {
		return true;
	}

	public void forceFadeIn () {
	}

	/**
	 * With no action, press does nothing from then on.
	 */
	public void release () {
		action = null;
	}
}
