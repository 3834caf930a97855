package AppKit;

/**
 * Default background that draws nothing and finishes fading at once, because both fade calls
 * return true immediately.
 */
public class AEMenuBackground {
	public void init () {							// called just before fadeIn ()
	}
	
	public boolean fadeIn () {				// called when the menu appears
		return true;	
	}
	
	public boolean fadeOut () {				// called when the menu disappears
		return true;
	}
	
	public void forceFadeIn () {			// forces the menu to shortcut fading in
	}
	
	public void draw () {							// called in each rendering cycle to draw the menu's background
	}
	
	public void release () {				// release all resources in use
	}
}
