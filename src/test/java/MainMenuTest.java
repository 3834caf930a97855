/*
 * Steps through the main menu on the emulator: key navigation, options and their saving, help and
 * about text, the quit question, the cut scene behind the menu, a tap while paused, and button
 * removal in AEMenuButtonLayout. Tests run in name order, and i_ comes last because it ends the
 * MIDlet.
 */
import static org.junit.Assert.*;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import AppKit.AEMenuAction;
import AppKit.AEMenuButton;
import AppKit.AEMenuButtonLayout;
import AppKit.AEMenuPage;
import teltaBex.CutScene;
import teltaBex.grh;
import teltaBex.menu.MenuButton;
import teltaBex.menu.MenuToggleButton;
import teltaBex.menu.TextBox;
import TelviNex.AEGraphNode;

/** The main menu and its pages; every test starts and ends on the main page. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MainMenuTest {

    /**
     * Indices of the six main page buttons, as getButtons and the layout order them.
     */
    private static final int MISSIONS = 0, INSTANT = 1, OPTIONS = 2, HELP = 3, ABOUT = 4, QUIT = 5;

    /**
     * Starts from the main page so each test opens its page from a known state; the opened page
     * must be a different object.
     */
    private static AEMenuPage open(int button) throws Exception {
        AEMenuPage main = Phone.toMainMenu();
        Phone.tapButton(button);
        AEMenuPage page = Phone.waitForPage();
        assertNotSame(main, page);
        return page;
    }

    /**
     * Waits twice: first until the current page differs from the one left, then until the next
     * page has faded in, so a following tap finds a shown page.
     */
    private static void back(AEMenuPage from) throws Exception {
        Phone.press(Phone.SOFT_RIGHT);
        Phone.waitFor("leaving the page", () -> CCCanvas.getMenuPage() != from);
        Phone.waitForPage();
    }

    @Test
    public void a_keysMoveTheSelectionAndFireOpensTheSelectedPage() throws Exception {
        AEMenuPage main = Phone.toMainMenu();
        assertEquals(6, main.getButtons().length);
        assertEquals(MISSIONS, main.button_layout.getCurrentButton());
        // From MISSIONS (0), two downs reach OPTIONS (2); up then down returns to 2, so fire opens
        // options, which a toggle button first confirms.
        Phone.press(Phone.DOWN);
        Phone.press(Phone.DOWN);
        assertEquals(OPTIONS, main.button_layout.getCurrentButton());
        Phone.press(Phone.UP);
        Phone.press(Phone.DOWN);
        Phone.press(Phone.FIRE);
        Phone.waitFor("options page", () -> CCCanvas.getMenuPage() != main);
        AEMenuPage options = Phone.waitForPage();
        assertTrue(options.getButtons()[0] instanceof MenuToggleButton);
        back(options);
        assertSame(main, CCCanvas.getMenuPage());
    }

    @Test
    public void b_optionsToggleSoundWithTheMusicAndVibrationAndSaveThem() throws Exception {
        AEMenuPage options = open(OPTIONS);
        assertEquals(2, options.getButtons().length);
        boolean sound = grh.m_Sound, vibrate = grh.m_Vibrate;
        assertEquals(sound, grh.r_sound.isMusicPlaying());

        Phone.tapButton(0);
        assertEquals(!sound, grh.m_Sound);
        assertEquals(!sound, grh.r_sound.isMusicPlaying());
        Phone.tapButton(1);
        assertEquals(!vibrate, grh.m_Vibrate);

        // Puts the old values back in memory and then reloads; seeing the toggled values proves
        // that each tap saved at once. The third tap restores sound for later tests.
        grh.m_Sound = sound;
        grh.m_Vibrate = vibrate;
        grh.RecordStoreRead();
        assertEquals("saved at once", !sound, grh.m_Sound);
        assertEquals(!vibrate, grh.m_Vibrate);

        Phone.tapButton(0);
        assertEquals(sound, grh.m_Sound);
        assertEquals(sound, grh.r_sound.isMusicPlaying());
        back(options);
    }

    @Test
    public void c_helpPagesScrollTheirTextAndGoBackToHelp() throws Exception {
        AEMenuPage help = open(HELP);
        assertEquals(2, help.getButtons().length);
        assertArrayEquals("a leading newline is an empty line", new String[] { "", "Help" },
                TextBox.getLines("\nHelp", 200));
        // Each help button opens a text page with no buttons and a scroll box; only the first page
        // is checked for a larger target_scroll after down.
        for (int i = 0; i < 2; i++) {
            Phone.tapButton(i);
            Phone.waitFor("help text", () -> CCCanvas.getMenuPage() != help);
            AEMenuPage text = Phone.waitForPage();
            assertNull(text.getButtons());
            Object box = Phone.field(text.button_layout, "scroll_box");
            assertNotNull(box);
            Phone.press(Phone.DOWN);
            if (i == 0)
                assertTrue("the instructions scroll", (Integer) Phone.field(box, "target_scroll") > 0);
            back(text);
            assertSame(help, CCCanvas.getMenuPage());
        }
        back(help);
    }

    @Test
    public void d_aboutShowsTheMidletVersion() throws Exception {
        AEMenuPage about = open(ABOUT);
        // The version is expected as the last line of the about text box.
        String[] lines = (String[]) Phone.field(Phone.field(about.button_layout, "scroll_box"), "lines");
        assertEquals("v.1.0.0", lines[lines.length - 1]);
        back(about);
    }

    @Test
    public void e_quitNoReturnsToTheMainMenu() throws Exception {
        AEMenuPage main = Phone.toMainMenu();
        AEMenuPage quit = open(QUIT);
        AEMenuButton[] b = quit.getButtons();
        // Button 0 holds the question, so selection starts on Yes at 1, and up from 1 passes the
        // inactive 0 and wraps to No at 2.
        assertFalse("the question is no button", b[0].isActive());
        assertEquals("Yes", 1, quit.button_layout.getCurrentButton());
        Phone.press(Phone.UP);
        assertEquals("up skips the question", 2, quit.button_layout.getCurrentButton());
        Phone.tapButton(2);                                 // "No"
        Phone.waitForPage();
        assertSame(main, CCCanvas.getMenuPage());
    }

    @Test
    public void f_aRandomCutScenePlaysBehindTheMenu() throws Exception {
        Phone.toMainMenu();
        int scene = (Integer) Phone.field(CutScene.class, "current_scene");
        // The scene index must lie in 0 to 3, and the camera group's Y rotation must differ after
        // 500 ms.
        assertTrue(scene >= 0 && scene < 4);
        AEGraphNode orbit = (AEGraphNode) Phone.field(CutScene.class, "cam_group");
        int before = orbit.getRotationY();
        Thread.sleep(500);
        assertTrue("the camera orbits", orbit.getRotationY() != before);
    }

    @Test
    public void g_aTapOnThePauseScreenOverAButtonOnlyResumes() throws Exception {
        AEMenuPage main = Phone.toMainMenu();
        // Hiding the canvas and showing it again at once leaves the menu paused. The tap lands
        // where MISSIONS sits but must only clear paused, so half a second later the main page is
        // still current.
        Phone.show(Phone.call());
        Phone.tapButton(MISSIONS);
        Phone.waitFor("the menu again", () -> !(Boolean) Phone.field(grh.r_canvas, "paused"));
        Thread.sleep(500);
        assertSame("the hidden button was not pressed", main, CCCanvas.getMenuPage());
    }

    @Test
    public void h_removingAButtonKeepsTheSelectionOnTheMenu() {
        AEMenuButtonLayout layout = new AEMenuButtonLayout();
        AEMenuButton[] b = new AEMenuButton[4];
        for (int i = 0; i < b.length; i++)
            layout.addButton(b[i] = new AEMenuButton(new AEMenuAction() {
                public void process() {
                }

                public boolean isActive() {
                    return true;
                }
            }) {
                public void draw() {
                }
            });
        // With four always-active buttons, selectPrevButton after init wraps to b[3]. Removing
        // b[1] shifts the indices but keeps b[3] selected, and removing the current last button
        // wraps the selection to b[0].
        layout.init();
        layout.selectPrevButton();                          // the last one
        layout.removeButton(b[1]);
        assertSame("an earlier button goes, the selection stays", b[3], layout.currentButton());
        layout.removeCurrentButton();
        assertSame("the last button goes, the selection wraps", b[0], layout.currentButton());
    }

    @Test
    public void i_quitYesEndsTheMidlet() throws Exception {
        open(QUIT);
        Phone.tapButton(1);                                 // "Yes"
        // Either the MIDlet's context is gone or another MIDlet is current; either counts as
        // ended.
        Phone.waitFor("the MIDlet to end",
                () -> org.microemu.MIDletBridge.getMIDletContext(grh.r_midlet) == null
                        || org.microemu.MIDletBridge.getCurrentMIDlet() != grh.r_midlet);
    }
}
