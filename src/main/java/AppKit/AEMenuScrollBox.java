package AppKit;

/**
 * A scrollable box that takes the place of a page's buttons: up and down scroll it.
 */
public abstract class AEMenuScrollBox {

	protected int x, y, w, h;

	public abstract void scrollUp ();

	public abstract void scrollDown ();

	public abstract void init ();

	public abstract void draw ();

	public abstract boolean fadeIn ();

	public abstract boolean fadeOut ();

	public abstract void forceFadeIn ();

	/**
	 * Nothing to free by default; subclasses holding resources override it.
	 */
	public void release () {
	}
}
