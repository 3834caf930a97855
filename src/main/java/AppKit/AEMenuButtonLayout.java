/*
 * Keeps a list of menu buttons and a selected index, and moves the selection over active buttons
 * with wraparound. When a scroll box is set, it takes over navigation, drawing, init and the
 * fades, and the button list is bypassed for those calls. init selects the first active button,
 * and removal adjusts the index so that the same button stays selected. press acts on whichever
 * button the index points at.
 */
package AppKit;

import teltaBex.MainMenu;

public class AEMenuButtonLayout {
	public AEMenuButton[] button;
	
	protected int current_id;
	
	protected AEMenuScrollBox scroll_box;
	
	public void selectNextButton () {
    if(scroll_box == null) {
      if (button == null)
		  	return;
  		button[current_id].deselect ();
	  	// The walk is capped at length+1 steps so it ends even if no button is active. Example:
	  	// with 3 inactive buttons and a start at 0, it visits 1, 2, 0, 1, stops at 1 and selects
	  	// nothing.
	  	for (int i=0; i<button.length+1; i++) {
		  	current_id++;
			  if (current_id >= button.length)
				  current_id = 0;
  			if (button[current_id].isActive ()) {
	  			button[current_id].select ();
		  		return;
			  }
	  	}
    }else{
      scroll_box.scrollDown();
    }
	}
	
	public void selectPrevButton () {
    if(scroll_box == null) {
      if (button == null)
		  	return;
	  	button[current_id].deselect ();
		  // The same capped walk runs in the other direction. From 0 with 3 buttons it visits 2,
		  // 1, 0 and then 2 again.
		  for (int i=0; i<button.length+1; i++) {
  			current_id--;
	  		if (current_id < 0)
		  		current_id = button.length - 1;
			  if (button[current_id].isActive ()) {
  				button[current_id].select ();
	  			return;
		  	}
  		}
    }else{
      scroll_box.scrollUp();
    }
	}
	
	public void pressButton () {
    if (button == null)
      return;
		button[current_id].press ();
	}

	public int getCurrentButton () {
		// -1 means there are no buttons. Otherwise it returns the selected index.
		return button == null ? -1 : current_id;
	}

	public void addButton (AEMenuButton button) {
		if (this.button == null) {
			this.button = new AEMenuButton[1];
			this.button[0] = button;
		} else {
			AEMenuButton new_button[] = new AEMenuButton[this.button.length+1];
			System.arraycopy (this.button, 0, new_button, 0, this.button.length);
			new_button[this.button.length] = button;
			this.button = new_button;
		}
	}
	
	public void removeButton (AEMenuButton button) {
		if (this.button == null)
			return;
		for (int i=0; i<this.button.length; i++) {
			// Buttons are matched by identity, so only the first slot holding that exact object is
			// removed.
			if (this.button[i] == button) {
				removeButton (i);
				break;
			}
		}
	}
	
	public void removeButton (int button_id) {
    if (button == null)
      return;
		// An id at or past the end leaves the array as it is, but the code still falls through to
		// the selection adjustment below.
		if (button_id < button.length) {
			if (button.length == 1) {
				// Removing the only button leaves the list null and returns before the selection
				// adjustment.
				button = null;
				return;
			} else {
				AEMenuButton new_button[] = new AEMenuButton[button.length-1];
				// The two copies close the gap. Example: removing id 1 from [A,B,C,D] copies A,
				// then C and D shifted down one place, giving [A,C,D].
				System.arraycopy (button, 0, new_button, 0, button_id);
				System.arraycopy (button, button_id+1, new_button, button_id, button.length-button_id-1);
        
        button = new_button;
			}
		}
    
    // If the selected button was removed, selection moves on from the button before the gap to the
    // one that took its place. If an earlier button was removed, the index steps back so the same
    // button stays selected.
    if (button_id == current_id) {
			// Example: 4 buttons remain and the removed id was 2, so (2+3)%4 = 1, and
			// selectNextButton then steps to index 2, the button that moved into the gap.
			current_id = (current_id + button.length - 1) % button.length;
			selectNextButton ();
    } else if (button_id < current_id) {
			current_id--;
    }
	}
	
	public void removeCurrentButton () {
		removeButton (current_id);
	}

  public void draw () {
    if(scroll_box == null){
      if (button == null)
        return;
      for (int i=0; i<button.length; i++)
        button[i].draw ();
    }else{
		  // Sets a static state value on MainMenu before the scroll box draws.
		  MainMenu.iGeoffState = MainMenu.GEOFF_DRAWING_SCROLLBOX;
      scroll_box.draw();
    }
	}
	
	public void init () {
    if(scroll_box == null){
      current_id = 0;
      if (button == null)
        return;
      // Every button is initialised and deselected first, so at most one is selected when the next
      // loop finishes.
      for (int i=0; i<button.length; i++) {
        button[i].init ();
        button[i].deselect ();
      }
      for (int i=0; i<button.length; i++) {
        if (button[i].isActive ()) {
          button[i].select ();
          current_id = i;
          return;
        }
      }
    }else{
      scroll_box.init();
    }
	}

	public boolean fadeIn () {
    if(scroll_box == null) {
      boolean result = true;
      // Every button's fadeIn runs each frame, even after one returns false, because &= does not
      // short-circuit. The result is true only once all of them are done.
      for (int i = 0; button != null && i < button.length; i++)
        result &= button[i].fadeIn();
      return result;
    }else{
      return scroll_box.fadeIn();
    }

  }

	public boolean fadeOut () {
    if(scroll_box == null) {
      boolean result = true;
      for (int i = 0; button != null && i < button.length; i++)
        result &= button[i].fadeOut();
      return result;
    }else{
      return scroll_box.fadeOut();
    }
	}
  
  public void setScrollBox(AEMenuScrollBox scroll_box) {
    this.scroll_box = scroll_box;
  }
	
	public void forceFadeIn () {
    if(scroll_box != null) {
        scroll_box.forceFadeIn();
    }else{
      for(int i = 0;button != null && i<button.length;i++){
        button[i].forceFadeIn ();
      }
    }
	}
	
	public AEMenuButton currentButton () {
		if (button == null || current_id < 0 || current_id >= button.length)
			return null;
		return button[current_id];
	}
	
	public void release () {
    if (button != null) {
      for (int i=0; i<button.length; i++) {
        button[i].release ();
        button[i] = null;
      }
      button = null;
    }
    if(scroll_box != null) {
      scroll_box.release();
      scroll_box = null;
    }
	}

}
