import java.util.concurrent.Callable;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import AppKit.AEMenuButton;
import AppKit.AEMenuPage;
import AppKit.AEModule;
import AppKit.Pages;
import SyraVex.SCLevel;
import teltaBex.MainGame;
import teltaBex.MainMenu;
import teltaBex.grh;
import teltaBex.menu.TextBox;

/**
 * Starts CCMIDlet in MicroEmulator without a window, the way its Headless start does, with the
 * system class loader so the test sees the game's classes, and sends keys and taps to it the
 * way the emulated phone does.
 */
public final class Phone {

    /**
     * Key codes passed to DisplayAccess. They are negative, like the phone's codes for arrows,
     * fire and soft keys.
     */
    public static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT_LEFT = -6, SOFT_RIGHT = -7;

    private Phone() {
    }

    /** starts the MIDlet, with other emulator options, and waits for the pre-game options */
    public static void start(String... options) throws Exception {
        launch(options);
        waitForModule(grh.MODULE_PRE_GAME_OPTIONS);
    }

    /** starts the MIDlet in the emulator; a later option counts over the defaults */
    public static void launch(String... options) {
        // Six fixed arguments, then the options, then the MIDlet name. With 2 options that makes
        // 9, with "CCMIDlet" at index 8.
        String[] args = new String[options.length + 7];
        // The system class loader lets the test share the game's static fields. The 360 by 640
        // screen is what StartTest checks.
        System.arraycopy(new String[] { "--usesystemclassloader", "--resizableDevice", "360", "640",
                "--propertiesjad", "midlet.jad" }, 0, args, 0, 6);
        // Options follow the defaults, so a repeated option overrides them.
        System.arraycopy(options, 0, args, 6, options.length);
        args[args.length - 1] = "CCMIDlet";
        Headless.main(args);
    }

    /** a fresh start with the given emulator options, printing the saved data it read */
    public static void main(String[] options) throws Exception {
        start(options);
        // SavedDataTest compares this exact line: sound, vibrate, level, medal, score, name,
        // highscore.
        System.out.println("saved " + grh.m_Sound + " " + grh.m_Vibrate + " " + grh.m_AchievedLevel + " "
                + grh.m_Medal[0] + " " + grh.m_Score[0] + " " + grh.m_HighscoreNames[0] + " " + grh.m_HighscoreScores[0]);
        // Ends the process, which the restarted test waits for.
        System.exit(0);
    }

    /** starts the MIDlet and goes through the intro to the main menu, once per test JVM */
    public static AEMenuPage toMainMenu() throws Exception {
        // r_handle is null until the MIDlet runs. All test classes in one JVM share this start.
        if (grh.r_handle == null) {
            start();
            press(SOFT_RIGHT);                          // "Start"
            waitForModule(grh.MODULE_MISSION_INTRO);
            press(SOFT_RIGHT);                          // skip the story
            waitForModule(grh.MODULE_MENU);
        }
        return waitForPage();
    }

    /** reads a private field of the game, for checks that no accessor offers */
    public static Object field(Object owner, String name) throws Exception {
        // A Class as owner reads a static field, with null as the instance below.
        Class c = owner instanceof Class ? (Class) owner : owner.getClass();
        java.lang.reflect.Field f = null;
        // Walks up the superclasses. NoSuchFieldException is rethrown only when the search reaches
        // a class with no superclass.
        for (; f == null; c = c.getSuperclass())
            try {
                f = c.getDeclaredField(name);
            } catch (NoSuchFieldException e) {
                if (c.getSuperclass() == null)
                    throw e;
            }
        f.setAccessible(true);
        return f.get(owner instanceof Class ? null : owner);
    }

    private static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess(grh.r_midlet).getDisplayAccess();
    }

    public static void press(int keyCode) throws Exception {
        display().keyPressed(keyCode);
        // A press is held 100 ms and followed by 60 ms, so 160 ms in all.
        Thread.sleep(100);
        display().keyReleased(keyCode);
        Thread.sleep(60);
    }

    /** pulls the trigger in the game: held for some frames, as the game reads held keys */
    public static void trigger() throws Exception {
        hold(FIRE);
        Thread.sleep(300);
        release(FIRE);
    }

    public static void tap(int x, int y) throws Exception {
        display().pointerPressed(x, y);
        Thread.sleep(100);
        // The MIDlet context is null once the MIDlet has ended. No release is sent then.
        if (MIDletBridge.getMIDletContext(grh.r_midlet) != null)   // still running
            display().pointerReleased(x, y);
        Thread.sleep(60);
    }

    /** hides the game behind another screen, as a call does, and waits for the pause; returns the game's screen */
    public static Displayable call() throws Exception {
        // Kept before the Form replaces it, so the caller can show it again.
        Displayable canvas = grh.r_display.getCurrent();
        show(new Form("call"));
        waitFor("the pause", new Callable() {
            public Object call() throws Exception {
                return field(grh.r_canvas, "paused");
            }
        });
        return canvas;
    }

    /** taps the pause screen and waits until the game runs again */
    public static void tapToContinue() throws Exception {
        // The middle of the 360 by 640 screen.
        tap(180, 320);
        waitFor("the game", new Callable() {
            public Object call() throws Exception {
                return Boolean.valueOf(!((Boolean) field(grh.r_canvas, "paused")).booleanValue());
            }
        });
    }

    /** touches the screen at x, y for ms milliseconds */
    public static void touch(int x, int y, long ms) throws Exception {
        display().pointerPressed(x, y);
        Thread.sleep(ms);
        display().pointerReleased(x, y);
        Thread.sleep(60);
    }

    /** from the main menu through the mission menu and the briefing of mission 1 into the game */
    public static void toFirstMission() throws Exception {
        toMainMenu();
        press(FIRE);                                    // "Missions"
        waitForModule(grh.MODULE_MISSION);
        press(FIRE);                                    // briefing of mission 1
        // Waits until the briefing's fadeIn() returns true before FIRE starts the flight.
        waitFor("the briefing", new Callable() {
            public Object call() throws Exception {
                return Boolean.valueOf(((TextBox) field(module(), "mission_briefing")).fadeIn());
            }
        });
        press(FIRE);                                    // fly
        waitForModule(grh.MODULE_MAIN);
        waitFor("the flight", new Callable() {
            public Object call() {
                return Boolean.valueOf(SCLevel.cm.isIngame());
            }
        });
    }

    /** shows d in place of the current screen, as an incoming call would */
    public static void show(final Displayable d) throws Exception {
        display().setCurrent(d);
        waitFor("the screen", new Callable() {
            public Object call() {
                return Boolean.valueOf(grh.r_display.getCurrent() == d);
            }
        });
        Thread.sleep(300);                              // the emulator switches on its event thread
    }

    public static void hold(int keyCode) {
        // Only the press is sent. The caller times the hold and calls release.
        display().keyPressed(keyCode);
    }

    public static void release(int keyCode) {
        display().keyReleased(keyCode);
    }

    public static AEModule module() {
        return grh.r_handle.getCurrentModule();
    }

    /** waits until module id of grh.r_modul runs and has finished loading */
    public static void waitForModule(final int id) throws Exception {
        waitFor("module " + id, new Callable() {
            public Object call() {
                // r_modul is null before the game builds its modules. The module counts as loaded
                // once isInitialized() is false.
                return Boolean.valueOf(grh.r_modul != null && module() == grh.r_modul[id]
                        && !grh.r_handle.isInitialized());
            }
        });
        // Extra time after the module shows, before keys are sent to it.
        Thread.sleep(300);
    }

    /** the menu page that taps go to, found as CCCanvas finds it */
    public static AEMenuPage page() {
        // iGeoffState 1 takes the game's page; any other value takes the canvas's page.
        return MainMenu.iGeoffState != 1 ? CCCanvas.getMenuPage() : MainGame.getMenuPage();
    }

    /** waits until the menu page of the current module has faded in */
    public static AEMenuPage waitForPage() throws Exception {
        waitFor("menu page", new Callable() {
            public Object call() {
                return Boolean.valueOf(Pages.isShown(page()));
            }
        });
        return page();
    }

    /** taps the middle of button i of the menu page */
    public static void tapButton(int i) throws Exception {
        AEMenuButton b = waitForPage().getButtons()[i];
        // Centre of the button. For example, x 40 and width 100 give 90.
        tap(b.getX() + b.getW() / 2, b.getY() + b.getH() / 2);
    }

    public static void waitFor(String what, Callable condition) throws Exception {
        // 30 s in all. Only Boolean.TRUE ends the wait; null or FALSE keeps polling, and
        // exceptions from the condition pass through.
        long end = System.currentTimeMillis() + 30000;
        while (!Boolean.TRUE.equals(condition.call())) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out waiting for " + what);
            Thread.sleep(20);
        }
    }
}
