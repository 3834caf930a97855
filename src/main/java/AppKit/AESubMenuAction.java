/*
 * Menu action that always reports active and, when processed, switches its menu to the page id
 * given at construction; with a null menu it does nothing.
 */
package AppKit;

public class AESubMenuAction implements AEMenuAction {

    private int menu_page_id;
    private AEMenu menu;

    public AESubMenuAction(final AEMenu menu, final int menu_page_id)  {
        this.menu = menu;
        this.menu_page_id = menu_page_id;
    }

    public boolean isActive() {
        return true;
    }

    public void process() {
        if (menu != null)
            menu.setCurrentMenuPage(menu_page_id);
    }
}
