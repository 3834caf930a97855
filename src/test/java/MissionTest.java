/*
 * Drives the running game through the mission map, a won first mission and two flights of the last
 * mission, pressing keys and reading private fields through Phone. The four tests run in name
 * order, and each starts where the one before it left the emulator. Test a ends in the flight of
 * mission 1, b wins it and returns to the map, c loses mission 9 and returns to the map, and d
 * flies mission 9 again. Progress is set directly in grh.m_AchievedLevel before a test needs a
 * mission to be open. Between steps the helpers wait on status bits of the current module.
 */
import static org.junit.Assert.*;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import AppKit.AEMenu;
import AppKit.AEModule;
import AppKit.Pages;
import SyraVex.SCEnemy;
import SyraVex.SCLevel;
import TelviNex.AEExplosionInterface;
import teltaBex.MainGame;
import teltaBex.MainMissionWinLoose;
import teltaBex.grh;

/** The mission menu, winning mission 1 and losing the last mission. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MissionTest {

    /**
     * Bit masks tested against the current module's getStatus(). SELECT and BRIEFING are masked
     * together, so a value of SELECT alone means the map is still shown and no briefing has
     * opened.
     */
    private static final long SELECT = 4, BRIEFING = 8;
    private static final long MENU = 2, BOSS = 0x10, WON = 0x20, LOST = 0x40, STATS = 0x80;

    /**
     * The mission selected on the map. The tests expect 1 on entry and 2 after mission 1 is won,
     * so it counts from 1.
     */
    private static int camera() throws Exception {
        return (Integer) Phone.field(Phone.module(), "current_cam");
    }

    /** the map takes a key half a second after the last one */
    private static void waitForInput() throws Exception {
        // Polls until the private press_delay turns negative. Every key press on the map waits for
        // this first, so that the map takes the key.
        Phone.waitFor("the map to take input", () -> (Long) Phone.field(Phone.module(), "press_delay") < 0);
    }

    /** presses key until the map shows mission cam */
    private static void browse(int key, final int cam) throws Exception {
        // Presses one key at a time, each after the map is ready, until the shown mission matches.
        // Only waitForInput puts a time limit on this loop.
        while (camera() != cam) {
            waitForInput();
            Phone.press(key);
        }
    }

    /** from the map through the briefing of mission 9 into its flight */
    private static void flyTheLastMission() throws Exception {
        browse(Phone.LEFT, 9);
        waitForInput();
        Phone.press(Phone.FIRE);
        // FIRE is pressed on every poll, so the briefing moves on until the main game module
        // becomes current.
        Phone.waitFor("the briefing", () -> {
            Phone.press(Phone.FIRE);
            return Phone.module() == grh.r_modul[grh.MODULE_MAIN];
        });
        // r_level counts from 0: mission 1 is level 0 in the first test, so mission 9 is level 8.
        assertEquals(8, grh.r_level);
        Phone.waitForModule(grh.MODULE_MAIN);
        Phone.waitFor("the flight", () -> SCLevel.cm.isIngame());
    }

    private static void flyToTheBoss() throws Exception {
        // current_tile is a private static field, so it is set by reflection with null as the
        // owner.
        java.lang.reflect.Field tile = SCLevel.class.getDeclaredField("current_tile");
        tile.setAccessible(true);
        tile.setLong(null, MainGame.LEVEL_LENGTH);          // fly on to the end of the level
        // UP is held until the boss bit shows, then released before the fight goes on.
        Phone.hold(Phone.UP);
        waitForStatus(BOSS);                                 // the boss fight
        Phone.release(Phone.UP);
    }

    private static void waitForStatus(final long bit) throws Exception {
        Phone.waitFor("status " + bit, () -> (Phone.module().getStatus() & bit) != 0);
    }

    /**
     * Presses FIRE on each poll until the given status bit appears, for messages that may need
     * more than one press.
     */
    private static void confirmMessage(final long next) throws Exception {
        Phone.waitFor("the message", () -> {
            Phone.press(Phone.FIRE);
            return (Phone.module().getStatus() & next) != 0;
        });
    }

    @Test
    public void a_lockedMissionsCannotStartAndAnOpenOneIsBriefedThenFlown() throws Exception {
        Phone.toMainMenu();
        // Only mission 1 is open from here, so the lock check on mission 2 holds whatever progress
        // an earlier run left.
        grh.m_AchievedLevel = 0;
        Phone.press(Phone.FIRE);                            // "Missions"
        Phone.waitForModule(grh.MODULE_MISSION);
        assertEquals(1, camera());
        browse(Phone.RIGHT, 2);
        waitForInput();
        Phone.press(Phone.FIRE);
        // Gives the press time to be handled before the status is read. With mission 2 locked
        // nothing changes, so there is no state to wait for.
        Thread.sleep(300);
        assertEquals("mission 2 is locked", SELECT, Phone.module().getStatus() & (SELECT | BRIEFING));

        browse(Phone.LEFT, 1);
        waitForInput();
        Phone.press(Phone.FIRE);
        assertEquals(BRIEFING, Phone.module().getStatus() & (SELECT | BRIEFING));
        // Reads the lines of the private mission_briefing text box; its first line must be the
        // mission's name.
        String[] briefing = (String[]) Phone.field(Phone.field(Phone.module(), "mission_briefing"), "lines");
        assertEquals(grh.MISSION_NAMES[0], briefing[0]);
        Phone.waitFor("the briefing", () -> {
            Phone.press(Phone.FIRE);
            return Phone.module() == grh.r_modul[grh.MODULE_MAIN];
        });
        assertEquals(0, grh.r_level);
    }

    @Test
    public void b_killingTheBossWinsGivesMedalsAndUnlocksTheNextMission() throws Exception {
        Phone.waitForModule(grh.MODULE_MAIN);
        final AEModule game = Phone.module();
        Phone.waitFor("the flight", () -> SCLevel.cm.isIngame());
        flyToTheBoss();
        ((MainGame) game).setPowerUp(MainGame.POWERUP_NUKE);
        Thread.sleep(3000);                                  // the gun cools down
        Phone.trigger();
        waitForStatus(WON);
        confirmMessage(STATS);
        // Winning mission 1 raises the achieved level to 1 and records a positive score and the
        // medals for slot 0.
        assertEquals(1, grh.m_AchievedLevel);
        assertTrue(grh.m_Score[0] > 0);
        short medals = grh.m_Medal[0];

        // The values are cleared in memory and then read back from the record store, which shows
        // that the win was written and not only set.
        grh.m_AchievedLevel = 0;
        grh.m_Medal[0] = 0;
        grh.RecordStoreRead();
        assertEquals("progress is saved", 1, grh.m_AchievedLevel);
        assertEquals(medals, grh.m_Medal[0]);

        // FIRE moves on, one press per poll, until the results module takes over.
        Phone.waitFor("the results", () -> {
            Phone.press(Phone.FIRE);
            return Phone.module() == grh.r_modul[grh.MODULE_MISSION_RESULTS];
        });
        Phone.waitForModule(grh.MODULE_MISSION_RESULTS);
        Phone.press(Phone.SOFT_RIGHT);                       // the menu
        waitForStatus(MENU);
        Phone.waitFor("its page", () -> Pages.isShown(((AEMenu) Phone.field(Phone.module(), "menu")).getPage()));
        Phone.press(Phone.SOFT_RIGHT);                       // and back to the medals
        Phone.waitFor("the medals", () -> (Phone.module().getStatus() & MENU) == 0);
        Phone.waitFor("the mission menu", () -> {
            Phone.press(Phone.FIRE);                         // one medal a press, then on
            return Phone.module() == grh.r_modul[grh.MODULE_MISSION];
        });
        Phone.waitForModule(grh.MODULE_MISSION);
        assertEquals("the next mission is chosen", 2, camera());
        waitForInput();
        Phone.press(Phone.FIRE);
        assertEquals("and open", BRIEFING, Phone.module().getStatus() & (SELECT | BRIEFING));
        waitForInput();
        // Leaves the module on the map, which the next test waits for.
        Phone.press(Phone.SOFT_RIGHT);                       // back to the map
    }

    @Test
    public void c_losingTheLastMissionShowsTheLossSceneThenTheMap() throws Exception {
        // With the achieved level at 8, mission 9 is open.
        grh.m_AchievedLevel = 8;
        Phone.waitFor("the map", () -> (Phone.module().getStatus() & SELECT) != 0);
        flyTheLastMission();
        // Takes away PLAYER_HITPOINTS at once to end the flight with a loss.
        SCLevel.getPlayer().applyHitpoints(-MainGame.PLAYER_HITPOINTS);
        waitForStatus(LOST);
        Phone.waitFor("the loss scene", () -> {
            Phone.press(Phone.FIRE);
            return Phone.module() == grh.r_modul[grh.MODULE_MISSION_OUTRO];
        });
        assertFalse(MainMissionWinLoose.hasWon);
        Phone.waitForModule(grh.MODULE_MISSION_OUTRO);
        Phone.press(Phone.FIRE);                             // shows the text at once
        Phone.press(Phone.FIRE);
        Phone.waitForModule(grh.MODULE_MISSION);
    }

    @Test
    public void d_theSiloOfTheLastBossBlowsUpAndItsExplosionEnds() throws Exception {
        flyTheLastMission();
        flyToTheBoss();
        // The first enemy in the list is taken as the boss.
        SCEnemy boss = SCLevel.getEnemies().getEnemies()[0];
        AEExplosionInterface silo = (AEExplosionInterface) Phone.field(boss, "silo_explosion");
        // Damage equal to the boss's initial hitpoints. The silo explosion is checked right after,
        // with no wait.
        boss.applyHitpoints(-boss.getInitialHitpoints());   // the silo is hit first
        assertTrue(silo.getParticleSystem().isVisible());
        Phone.waitFor("the silo explosion to end", () -> !silo.getParticleSystem().isVisible());
    }
}
