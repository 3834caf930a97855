/*
 * Launches the emulator and follows the first screens: the pre-game options, the logos, the story
 * intro and the main menu. On the way it checks the screen size, that the loading spinner was
 * drawn, and the option buttons.
 */
import static org.junit.Assert.*;

import org.junit.Test;

import AppKit.AEMenuPage;
import teltaBex.grh;
import teltaBex.menu.MenuToggleButton;
import teltaBex.menu.SoftButton;
import teltaBex.menu.StaticImages;

public class StartTest {

    @Test
    public void startShowsTheOptionsThenStartLeadsThroughTheIntroToTheMainMenu() throws Exception {
        Phone.start();
        // The size that Phone.launch passes through --resizableDevice.
        assertEquals(360, grh.r_w);
        assertEquals(640, grh.r_h);
        assertTrue("the spinner was drawn", (Integer) Phone.field(Phone.field(grh.r_handle, "loading_screen"), "rotate") > 0);
        AEMenuPage options = Phone.waitForPage();
        assertNotNull(StaticImages.logo);
        assertTrue(options.getButtons()[0] instanceof MenuToggleButton);
        assertTrue(options.soft_button_right instanceof SoftButton);

        // Toggled twice, so the sound setting ends as it started.
        boolean sound = grh.m_Sound;
        Phone.press(Phone.FIRE);                           // the Sound toggle
        assertEquals(!sound, grh.m_Sound);
        Phone.press(Phone.FIRE);
        assertEquals(sound, grh.m_Sound);

        Phone.press(Phone.SOFT_RIGHT);                     // "Start"
        Phone.waitForModule(grh.MODULE_SPLASH_SCREEN);
        Phone.waitForModule(grh.MODULE_MISSION_INTRO);     // the story intro, after the logos
        Phone.press(Phone.SOFT_RIGHT);                     // skip
        Phone.waitForModule(grh.MODULE_MENU);
        assertEquals(6, Phone.waitForPage().getButtons().length);
    }
}
