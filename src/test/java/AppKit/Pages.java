package AppKit;

/** Reads the fade state of a menu page for the tests. */
public final class Pages {

    private Pages() {
    }

    /** @return true once the page has faded in and takes input */
    public static boolean isShown(AEMenuPage page) {
        // False during a fade and for a null page, so tests can poll it.
        return page != null && page.state == AEMenuPage.STATE_NORMAL;
    }
}
