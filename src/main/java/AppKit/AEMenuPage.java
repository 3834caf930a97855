/*
 * Runs one menu screen as a small state machine stepped by draw. The first draw initialises the
 * background, button layout and soft buttons, later frames fade them in until all report done, and
 * the page then idles in the normal state. A press on the menu button or a soft button does not
 * act at once. It records the action and starts a fade-out, the press is delivered only when
 * fadeOut reports done, and init then sends the page back to the start. Input that arrives during
 * a fade shortens the fade instead of navigating.
 */
package AppKit;

public class AEMenuPage {

	public AEMenuButton[] getButtons(){
    if(this.button_layout!=null){
		  return this.button_layout.button;
    }else{
      return null;
    }
	}
	
	protected final static byte STATE_INIT = 0;
	protected final static byte STATE_FADE_IN = 1;
	protected final static byte STATE_FADE_OUT = 2;
	protected final static byte STATE_NORMAL = 3;
	
	protected byte state = STATE_INIT;
	
	protected final static byte ACTION_DO_NOTHING = 0;
	protected final static byte ACTION_MENUBUTTON = 1;
	protected final static byte ACTION_LSOFTBUTTON = 2;
	protected final static byte ACTION_RSOFTBUTTON = 3;
	
	/**
	 * Holds the press to deliver when the fade-out ends. It is set together with STATE_FADE_OUT
	 * and cleared by init.
	 */
	protected byte action = ACTION_DO_NOTHING;
	
	public AEMenuButtonLayout button_layout;
	public AEMenuButton soft_button_left, soft_button_right;
	
	protected AEMenuBackground background;
	
	public void setButtonLayout (AEMenuButtonLayout layout) {
		this.button_layout = layout;
	}
	
	public void setBackground (AEMenuBackground background) {
		this.background = background;
	}
	
	public void setLeftSoftButton (AEMenuButton button) {
		this.soft_button_left = button;
	}
	
	public void setRightSoftButton (AEMenuButton button) {
		this.soft_button_right = button;
	}
	
	public void selectNextButton () {
		if (this.button_layout == null)
      return;

    // forceFadeIn does not change state, so the check below fails and this key only shortens the
    // fade.
    if (state == STATE_FADE_IN || state == STATE_FADE_OUT)
      forceFadeIn ();

    if (state == STATE_NORMAL)
			this.button_layout.selectNextButton ();
	}
	public void selectPrevButton () {
		if (this.button_layout == null)
			return;

    if (state == STATE_FADE_IN || state == STATE_FADE_OUT)
			forceFadeIn ();

		if (state == STATE_NORMAL)
			this.button_layout.selectPrevButton ();
	}
	public void pressButton () {
    if (state == STATE_FADE_IN || state == STATE_FADE_OUT)
      forceFadeIn ();
    else if (state == STATE_NORMAL) {
      // Only an active selected button starts the fade-out. A press on an inactive one is ignored.
      if (this.button_layout != null && this.button_layout.currentButton() != null && this.button_layout.currentButton().isActive()) {
        state = STATE_FADE_OUT;
        action = ACTION_MENUBUTTON;
      }
    }
	}

	public void pressLeftSoftButton () {
		if (state == STATE_FADE_IN || state == STATE_FADE_OUT)
			forceFadeIn ();
		else if (state == STATE_NORMAL) {
			if (soft_button_left != null && soft_button_left.isActive()) {
				state = STATE_FADE_OUT;
				action = ACTION_LSOFTBUTTON;
			}
		}
	}

	public void pressRightSoftButton () {
		// An active right soft button starts the fade-out in any state, including during a fade.
		// The fade-skipping branch runs only when it is not active.
		if (soft_button_right != null && soft_button_right.isActive()) {
			state = STATE_FADE_OUT;
			action = ACTION_RSOFTBUTTON;
		}  
		else if (state == STATE_FADE_IN || state == STATE_FADE_OUT)
			forceFadeIn ();
	}
	
	public boolean fadeIn () {
		boolean result = true;
		// && short-circuits, so later parts are not asked to fade in until the earlier ones report
		// done. Background, layout and soft buttons therefore fade one after another.
		if (background != null)
			result = result && background.fadeIn ();
		if (button_layout != null)
			result = result && button_layout.fadeIn ();
		if (soft_button_left != null)
			result = result && soft_button_left.fadeIn ();		
		if (soft_button_right != null)
			result = result && soft_button_right.fadeIn ();
		return result;
	}
	
	public boolean fadeOut () {
		// forceFadeIn sets this during a fade-out, so the next draw treats the fade as finished
		// and delivers the pending press.
		if (forceFadeOut)
			return true;
		boolean result = true;
		if (background != null)
			result = result && background.fadeOut ();
		if (button_layout != null)
			result = result && button_layout.fadeOut ();
		if (soft_button_left != null)
			result = result && soft_button_left.fadeOut ();
		if (soft_button_right != null)
			result = result && soft_button_right.fadeOut ();
		return result;
	}
	
	protected boolean forceFadeOut;
	
	public void draw(){
		switch (state) {
			case STATE_INIT:
				if (background != null) {
					background.init ();
				}
				if (button_layout != null)
					button_layout.init ();
				if (soft_button_left != null)
					soft_button_left.init ();
				if (soft_button_right != null)
					soft_button_right.init ();
				// There is no break here, so the page falls through and takes its first fade-in
				// step in the same frame as init.
				state = STATE_FADE_IN;
			case STATE_FADE_IN:
				if (fadeIn ()) {
					state = STATE_NORMAL;
				}
				break;
			case STATE_FADE_OUT:
				if (fadeOut ()) {
					// The pending press is delivered once. init then resets state and action, so
					// the next draw initialises the page again.
					if (action == ACTION_MENUBUTTON) {
						if (button_layout != null)
                button_layout.pressButton ();
          }
					if (action == ACTION_LSOFTBUTTON) {
						if (soft_button_left != null)
                soft_button_left.press ();
          }
          if (action == ACTION_RSOFTBUTTON) {
						if (soft_button_right != null)
                soft_button_right.press ();
          }
          init ();
				}
				break;
      case STATE_NORMAL:     
				break;
		}
    // Parts are drawn in every state after the state step, so each appears at whatever fade
    // progress it has reached.
    if (background != null)
		  background.draw ();
		if (button_layout != null)
			button_layout.draw ();
		if (soft_button_left != null)
			soft_button_left.draw ();
		if (soft_button_right != null)
			soft_button_right.draw ();
	}
  
  public void init () {
		state = STATE_INIT;
    action = ACTION_DO_NOTHING;
		forceFadeOut = false;
	}
	
  public void forceFadeIn () {
		// During fade-in, every part is told to jump to the end of its fade. During fade-out only
		// the flag is set, and fadeOut reads it.
		if (state == STATE_FADE_IN) {
      if (background != null)
			  background.forceFadeIn ();
      if (button_layout != null)
        button_layout.forceFadeIn ();
      if (soft_button_left != null)
			  soft_button_left.forceFadeIn ();
      if (soft_button_right != null)
        soft_button_right.forceFadeIn ();
		} else if (state == STATE_FADE_OUT)
			forceFadeOut = true;
	}

	public void release () {
		if (button_layout != null) {
			button_layout.release ();
			button_layout = null;
		}
		if (soft_button_left != null) {
			soft_button_left.release ();
			soft_button_left = null;
		}
		if (soft_button_right != null) {
			soft_button_right.release ();
			soft_button_right = null;
		}
		if (background != null) {
			background.release ();
			background = null;
		}
	}

}
