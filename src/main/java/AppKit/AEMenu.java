/*
 * Holds an ordered set of menu pages and forwards drawing and navigation input to the current one.
 * Each added page is appended by copying into an array one slot longer. The current index picks
 * the page that draw, button and soft-key calls reach, and setCurrentMenuPage restarts that page
 * through its init. release tears down every page and empties the set, after which the forwarding
 * calls do nothing.
 */
package AppKit;

public class AEMenu {
	
	public AEMenuPage[] page;
	
	private int current_page = 0;
	
	public void addMenuPage (AEMenuPage page) {
		
		if (this.page == null) {
			System.out.println ("addMenuPage  (this.page==null)");
			this.page = new AEMenuPage[1];
			this.page[0] = page;
		} else {
			System.out.println ("  addMenuPage  (this.page NOT null)");
			AEMenuPage new_page[] = new AEMenuPage[this.page.length + 1];
			System.arraycopy ( this.page, 0, new_page, 0, this.page.length );
			new_page[this.page.length] = page;
			this.page = new_page;
		}
		
	}
	
	public void removeMenuPage (AEMenuPage page) {
	}

	public void removeMenuPage (int id) {
	}
	
	public void removeCurrentMenuPage () {
	}
	
	public void setCurrentMenuPage (int current_page) {
		// An index at or past the end is refused and only logged. init puts the chosen page back
		// to its first state, so its next draw initialises it and fades it in again.
		if (this.page != null && current_page < this.page.length) {
			this.current_page = current_page;
			this.page[current_page].init();
		} else {
      System.out.println ("NOT (page!=null&&current_page<page.length) ");
    }
	}
	
	public int getCurrentMenuPage () {
		// -1 means no page has been added yet. Otherwise the stored index is returned, which is 0
		// until setCurrentMenuPage changes it.
		return this.page == null ? -1 : this.current_page;
	}

	public AEMenuPage getPage () {
		// Any exception, such as having no pages or an index out of range, yields null instead.
		try{return this.page[this.current_page];}catch(Exception e){return null;}
	}

  public void draw () {
    if (page != null)
		  page[current_page].draw ();
  }

  public void selectNextButton () {
    if (page != null)
		  page[current_page].selectNextButton ();
  }
	
  public void selectPrevButton () {
    if (page != null)
		  page[current_page].selectPrevButton ();
  }
	
  public void pressButton () {
    if (page != null)
		  page[current_page].pressButton ();
  }

  public void pressLeftSoftButton () {
    if (page != null)
		  page[current_page].pressLeftSoftButton ();
  }

  public void pressRightSoftButton () {
    if (page != null)
		  page[current_page].pressRightSoftButton ();
  }

  public void release () {
    if (page == null) return;
		for (int i=0; i<page.length; i++) {
			page[i].release ();
			page[i] = null;
		}
		page = null;
	}

}
