/*
 * Drives the first mission through the emulated phone: steering by keys and the touch pad, firing,
 * a nuke, path geometry and a path enemy, the in-game menu, pausing by hiding the canvas, and
 * losing. The tests run in name order, not source order, so c_ runs before d_. b_, c_ and d_ reuse
 * the flight that a_ entered rather than entering one themselves. e_ enters the mission again
 * because d_ ends in the main menu.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Displayable;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import AppKit.AEMenuPage;
import AppKit.AEModule;
import SyraVex.SCLevel;
import SyraVex.SCModul;
import SyraVex.SCModulData;
import SyraVex.SCPathEnemy;
import TelviNex.AEGraphNode;
import TelviNex.AEGroup;
import TelviNex.AETransform;
import teltaBex.MainGame;
import teltaBex.grh;

/** Flying mission 1: controls, weapons, the in-game menu, pause and losing. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GameTest {

    /**
     * Sums every entry of grh.r_score, so a fresh flight gives 0 and any positive entry makes the
     * total positive.
     */
    private static int score() {
        int score = 0;
        for (int i = 0; i < grh.r_score.length; i++)
            score += grh.r_score[i];
        return score;
    }

    @Test
    public void a_theHelicopterMovesFiresAndANukeKillsEnemiesForScore() throws Exception {
        Phone.toFirstMission();
        assertEquals(0, grh.r_level);
        assertEquals("no shot yet", 0, SCLevel.getWeapon().getAccuracyStats());
        AEGraphNode heli = SCLevel.getVehicle();

        Phone.hold(Phone.RIGHT);
        Thread.sleep(800);
        Phone.release(Phone.RIGHT);
        // The pad touch is checked only against this position, not against zero.
        int right = heli.getPositionX();
        assertTrue("right moves right", right > 0);
        Phone.touch(30, 300, 1500);                     // the on-screen pad's left arrow
        assertTrue("the pad moves left", heli.getPositionX() < right);

        Phone.hold(Phone.UP);
        Thread.sleep(500);
        Phone.release(Phone.UP);
        assertTrue("up speeds up", ((teltaBex.HeliStrikeCamera_2) SCLevel.cm).getSpeed() > 0);

        Phone.trigger();
        Phone.waitFor("shots", () -> SCLevel.getWeapon().isActive());
        assertTrue((Long) Phone.field(SCLevel.getWeapon(), "statsTotalShots") > 0);

        // At least one enemy must exist before the nuke is set, so it has something to kill;
        // reading powerup_state back shows the module took the value.
        Phone.waitFor("enemies", () -> !SCLevel.getEnemies().isEmpty());
        ((MainGame) Phone.module()).setPowerUp(MainGame.POWERUP_NUKE);   // what a collected nuke does
        assertEquals(MainGame.POWERUP_NUKE, (byte) (Byte) Phone.field(Phone.module(), "powerup_state"));
        Thread.sleep(3000);                             // the gun cools down
        Phone.trigger();
        Phone.waitFor("a score", () -> score() > 0);
    }

    @Test
    public void b_enemiesFollowTheModulesPath() throws Exception {
        // Both getPathSpace calls differ only in the direction flag and must give the same value,
        // length - 101.
        Displayable canvas = Phone.call();                 // the game thread stands still meanwhile
        SCModul first = SCLevel.modul[0];
        int[] path = ((SCModulData) Phone.field(first, "moduldata")).getHeroPath();
        int length = path[path.length - 9];
        assertEquals("the way left", length - 101, first.getPathSpace(new AETransform(), new int[] { 0, 700 }, 100, false));
        assertEquals("walking back", length - 101, first.getPathSpace(new AETransform(), new int[] { 0, 700 }, 100, true));

        SCPathEnemy enemy = new SCPathEnemy(new AEGroup(), 1024, 700, 768, 0, false, null, 100, 200, null, null, 0,
                false, 500, 1000, 10, 10, 0, 0);           // equal idle times, rolls of no length
        // 2000 updates of 20 ms run 40 seconds of enemy time; nothing is asserted, so only an
        // exception would fail here.
        for (int i = 0; i < 2000; i++)                      // a roll comes up among the random states
            enemy.update(20);
        Phone.show(canvas);
        Phone.tapToContinue();
    }

    /**
     * Runs after c_. ingame_time sampled 300 ms apart must not change while the menu is open. The
     * sound toggle is tapped twice, so grh.m_Sound ends as it began. After a restart the score
     * must be 0, and the abort question's first button must be inactive.
     */
    @Test
    public void d_theInGameMenuContinuesChangesOptionsRestartsAndAborts() throws Exception {
        AEModule game = Phone.module();
        Phone.press(Phone.SOFT_RIGHT);
        AEMenuPage menu = Phone.waitForPage();
        assertEquals(4, menu.getButtons().length);
        long frozen = (Long) Phone.field(game, "ingame_time");
        Thread.sleep(300);
        assertEquals("the game stands still", frozen, (long) (Long) Phone.field(game, "ingame_time"));

        Phone.tapButton(1);                             // options
        Phone.waitFor("options", () -> Phone.page() != menu);
        boolean sound = grh.m_Sound;
        Phone.tapButton(0);
        assertEquals(!sound, grh.m_Sound);
        assertEquals(!sound, grh.r_sound.isMusicPlaying());
        Phone.tapButton(0);
        Phone.press(Phone.SOFT_RIGHT);                  // back
        Phone.waitFor("the menu", () -> Phone.page() == menu);
        Phone.press(Phone.SOFT_RIGHT);                  // continue
        Phone.waitFor("the game", () -> (game.getStatus() & AEModule.S_PAUSED) == 0);

        Phone.press(Phone.SOFT_RIGHT);
        Phone.tapButton(2);                             // restart
        Phone.waitFor("the question", () -> Phone.page() != menu);
        Phone.tapButton(1);                             // yes
        Phone.waitForModule(grh.MODULE_MAIN);
        assertEquals("a new flight", 0, score());

        Phone.press(Phone.SOFT_RIGHT);
        AEMenuPage again = Phone.waitForPage();
        Phone.tapButton(0);                             // main menu
        Phone.waitFor("the question", () -> Phone.page() != again);
        assertFalse("abort the mission?", Phone.waitForPage().getButtons()[0].isActive());
        Phone.tapButton(1);                             // yes
        Phone.waitForModule(grh.MODULE_MENU);
    }

    /**
     * Hiding the canvas must stop the music and freeze ingame_time, which stays frozen after
     * showing it until a tap. The music then returns only if sound is on, and 300 ms later
     * ingame_time has grown.
     */
    @Test
    public void c_hidingTheCanvasPausesUntilATap() throws Exception {
        AEModule game = Phone.module();
        Displayable canvas = Phone.call();
        assertFalse("the music stops", grh.r_sound.isMusicPlaying());
        long frozen = (Long) Phone.field(game, "ingame_time");
        Phone.show(canvas);
        assertEquals(frozen, (long) (Long) Phone.field(game, "ingame_time"));
        Phone.tapToContinue();
        Phone.waitFor("the game", () -> (game.getStatus() & AEModule.S_PAUSED) == 0);
        Phone.waitFor("the music", () -> grh.r_sound.isMusicPlaying() == grh.m_Sound);
        Thread.sleep(300);
        assertTrue("time runs again", (Long) Phone.field(game, "ingame_time") > frozen);
    }

    @Test
    public void e_losingAllHealthLosesTheMission() throws Exception {
        Phone.toFirstMission();
        // Subtracting PLAYER_HITPOINTS removes all health; the end page must offer exactly two
        // buttons.
        SCLevel.getPlayer().applyHitpoints(-MainGame.PLAYER_HITPOINTS);
        Phone.waitFor("the loss", () -> (Phone.module().getStatus() & 0x40) != 0);
        Thread.sleep(2500);                             // the message types in
        Phone.press(Phone.FIRE);
        AEMenuPage end = Phone.waitForPage();
        assertEquals("main menu or restart", 2, end.getButtons().length);
        Phone.tapButton(0);
        Phone.waitForModule(grh.MODULE_MENU);
    }
}
