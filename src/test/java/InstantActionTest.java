/*
 * Covers Instant Action: a scramble flight lost at once, a name typed by multi-tap into the
 * highscore list, saved, and listed again from the menu, plus AEUserInput's multi-tap rules on
 * their own.
 */
import static org.junit.Assert.*;

import org.junit.Test;

import AppKit.AEUserInput;
import SyraVex.SCLevel;
import teltaBex.MainGame;
import teltaBex.grh;

public class InstantActionTest {

    /**
     * The test expects this status bit of the results module to be set whenever only the highscore
     * list is shown.
     */
    private static final long SHOW_HIGHSCORE = 4;

    @Test
    public void aScrambleEndsInANamedHighscoreThatViewHighscoreListsAgain() throws Exception {
        Phone.toMainMenu();
        // Seeds a first place above the new score, so the new entry must land second and slot 0
        // must stay as it is.
        grh.m_HighscoreScores[0] = 5000;
        grh.m_HighscoreNames[0] = "TOP";
        Phone.tapButton(1);                                 // "Instant Action"
        Phone.waitFor("its page", () -> Phone.page().getButtons().length == 2);
        Phone.tapButton(0);                                 // "Start Scramble"
        Phone.waitForModule(grh.MODULE_MAIN);
        assertTrue("a random level", grh.r_level >= 8);
        assertFalse("the menu music stops", grh.r_sound.isMusicPlaying());
        Phone.waitFor("the flight", () -> SCLevel.cm.isIngame());
        grh.r_level = 9;                                    // the lowest level an instant mission ends on
        grh.r_score[1] = 3;                                 // three kills of 100 points
        SCLevel.getPlayer().applyHitpoints(-MainGame.PLAYER_HITPOINTS);
        // FIRE is pressed on every poll until the results module is current, so the test does not
        // depend on how many presses the end screens need.
        Phone.waitFor("game over", () -> {
            Phone.press(Phone.FIRE);
            return Phone.module() == grh.r_modul[grh.MODULE_INSTANT_RESULTS];
        });
        Phone.waitForModule(grh.MODULE_INSTANT_RESULTS);

        Phone.press('2');
        Phone.press('2');                                   // multi-tap: A, then B
        Thread.sleep(1100);                                 // the letter is taken
        Phone.press('3');                                   // D
        Thread.sleep(1100);
        AEUserInput input = (AEUserInput) Phone.field(Phone.module(), "ui");
        assertEquals("BD_", input.getCurrentUserInput());
        Phone.press(Phone.SOFT_LEFT);                       // done
        assertTrue((Phone.module().getStatus() & SHOW_HIGHSCORE) != 0);
        assertEquals("TOP", grh.m_HighscoreNames[0]);
        assertEquals("BD", grh.m_HighscoreNames[1]);
        assertEquals(300, grh.m_HighscoreScores[1]);
        // Blanks the name in memory before reloading, so seeing BD again proves that it came from
        // the record store.
        grh.m_HighscoreNames[1] = "";
        grh.RecordStoreRead();
        assertEquals("saved", "BD", grh.m_HighscoreNames[1]);

        Phone.press(Phone.SOFT_LEFT);
        Phone.waitForModule(grh.MODULE_MENU);
        Phone.tapButton(1);
        Phone.waitFor("its page", () -> Phone.page().getButtons().length == 2);
        Phone.tapButton(1);                                 // "View Highscore"
        Phone.waitForModule(grh.MODULE_INSTANT_RESULTS);
        assertTrue("only the list", (Phone.module().getStatus() & SHOW_HIGHSCORE) != 0);
        String[] list = (String[]) Phone.field(Phone.field(Phone.module(), "textbox"), "lines");
        assertEquals("1. 5000 - TOP", list[1]);
        assertEquals("2. 300 - BD", list[2]);
        assertEquals(5000, grh.m_HighscoreScores[0]);
        Phone.press(Phone.SOFT_RIGHT);
        Phone.waitForModule(grh.MODULE_MENU);
    }

    /**
     * With no update between keys, the second key (8) takes the pending A and starts D, and its
     * next press turns D into E, giving AE. Delete then removes only the pending E, leaving A_.
     * After clear, deleting a lone pending letter leaves just the underscore.
     */
    @Test
    public void multiTapAdvancesOnAQuickSecondKeyAndDeleteTakesOnlyThePendingLetter() {
        AEUserInput input = new AEUserInput(8);
        input.update(1000);
        input.processKey(4);                                // A, pending
        input.processKey(8);                                // D right after it
        input.processKey(8);                                // E
        assertEquals("AE", input.getCurrentUserInput());
        input.processKey(8192);                             // delete
        assertEquals("A_", input.getCurrentUserInput());
        input.clear();
        input.update(5000);
        input.processKey(4);
        input.processKey(8192);
        assertEquals("_", input.getCurrentUserInput());
    }
}
