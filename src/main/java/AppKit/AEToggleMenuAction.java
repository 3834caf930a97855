/*
 * Menu action that also reports whether it is currently toggled on.
 */
package AppKit;

public interface AEToggleMenuAction extends AEMenuAction {

    public boolean isToggled();
}
