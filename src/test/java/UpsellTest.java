/*
 * Boots the game with properties from a test JAD, checks the upsell caption and state, then
 * presses the right soft key through the mission intro to the menu. The menu page must hold seven
 * buttons, the sixth captioned More Games, and tapping that button must leave the menu module
 * current.
 */
import static org.junit.Assert.*;

import org.junit.Test;

import AppKit.AEMenuPage;
import teltaBex.grh;

public class UpsellTest {

    @Test
    public void theCatalogPropertiesAddAMoreGamesEntryBeforeQuit() throws Exception {
        Phone.start("--propertiesjad", "src/test/resources/upsell.jad");
        assertEquals("More Games", grh.r_upsell_text);
        assertEquals(grh.UPSELL_ENABLE, grh.r_upsell_state);
        Phone.press(Phone.SOFT_RIGHT);
        Phone.waitForModule(grh.MODULE_MISSION_INTRO);
        Phone.press(Phone.SOFT_RIGHT);
        Phone.waitForModule(grh.MODULE_MENU);
        AEMenuPage main = Phone.waitForPage();
        assertEquals(7, main.getButtons().length);
        assertEquals("More Games", Phone.field(main.getButtons()[5], "caption"));
        Phone.tapButton(5);                                 // asks the phone to open the catalog
        // Gives the tap time to take effect before the current module is read.
        Thread.sleep(300);
        assertSame("the game goes on", grh.r_modul[grh.MODULE_MENU], Phone.module());
    }
}
