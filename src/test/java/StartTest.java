import static org.junit.Assert.*;

import org.junit.Test;

import teltaBex.grh;

public class StartTest {

    @Test
    public void startLeadsFromThePreGameOptionsThroughTheIntroToTheMainMenu() throws Exception {
        Phone.start();
        assertEquals(360, grh.r_w);
        assertEquals(640, grh.r_h);
        Phone.press(Phone.SOFT_RIGHT);                     // "Start"
        Phone.waitForModule(grh.MODULE_SPLASH_SCREEN);
        Phone.waitForModule(grh.MODULE_MISSION_INTRO);     // the story intro, after the logos
        Phone.press(Phone.SOFT_RIGHT);                     // skip
        Phone.waitForModule(grh.MODULE_MENU);
    }
}
