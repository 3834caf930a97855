/*
 * Starts the emulator with a 640 by 360 screen and checks that the canvas runs, that no module is
 * created, and that a white hint is drawn at the top.
 */
import static org.junit.Assert.*;

import org.junit.Test;

import teltaBex.grh;

public class LandscapeTest {

    @Test
    public void aLandscapeScreenStartsNoModule() throws Exception {
        Phone.launch("--resizableDevice", "640", "360");
        Thread.sleep(2000);
        assertNotNull("the canvas runs", grh.r_canvas);
        assertNull("nothing is initialized in landscape", grh.r_modul);
        javax.microedition.lcdui.Image screen = (javax.microedition.lcdui.Image) Phone.field(grh.r_canvas, "offscreenBuffer");
        // Two 200 by 20 strips: rows 0 to 19 need more than 50 white pixels of 4000, and rows 100
        // to 119 must be all black; the mask drops alpha.
        int[] hint = new int[200 * 20], below = new int[200 * 20];
        screen.getRGB(hint, 0, 200, 0, 0, 200, 20);
        screen.getRGB(below, 0, 200, 0, 100, 200, 20);
        int white = 0;
        for (int i = 0; i < hint.length; i++) {
            white += (hint[i] & 0xffffff) == 0xffffff ? 1 : 0;
            assertEquals("black below the hint", 0, below[i] & 0xffffff);
        }
        assertTrue("the hint is written in white", white > 50);
    }
}
