/*
 * Checks that settings, progress, medals, scores and high scores written with RecordStoreWrite are
 * read back by a fresh JVM. The test starts the emulator with a file record store under a unique
 * id, changes the values and writes them. It then runs Phone's main method in a child process with
 * the same id and compares the one line that process prints. The store directory is removed
 * whatever the outcome.
 */
import static org.junit.Assert.*;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

import org.junit.Test;

import teltaBex.grh;

public class SavedDataTest {

    @Test
    public void settingsProgressAndHighscoresSurviveARestart() throws Exception {
        // A fresh id per run keeps data from earlier runs out of the store that is read back.
        String id = "test-" + System.nanoTime();
        File store = new File(System.getProperty("user.home") + "/.microemulator/" + id);
        try {
            Phone.start("--rms", "file", "--id", id);
            boolean sound = grh.m_Sound;
            Phone.press(Phone.FIRE);                        // the Sound toggle saves at once
            assertEquals(!sound, grh.m_Sound);
            grh.m_Vibrate = false;
            grh.m_AchievedLevel = 3;
            grh.m_Medal[0] = grh.MEDAL_GOLD & grh.MEDAL_MISSION;
            grh.m_Score[0] = 4200;
            grh.m_HighscoreNames[0] = "ACE";
            grh.m_HighscoreScores[0] = 9000;
            grh.RecordStoreWrite();

            // The second JVM starts with fresh static fields in grh, so the values it prints can
            // only come from the file store. Error output is merged in, so one reader drains both
            // streams.
            Process restart = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                    "-cp", System.getProperty("java.class.path"), "Phone", "--rms", "file", "--id", id)
                    .redirectErrorStream(true).start();
            String saved = null;
            BufferedReader out = new BufferedReader(new InputStreamReader(restart.getInputStream()));
            // Keeps the last line starting with "saved "; if none is printed, saved stays null and
            // the assertion fails.
            for (String line; (line = out.readLine()) != null;)
                if (line.startsWith("saved "))
                    saved = line;
            restart.waitFor();
            assertEquals("saved " + !sound + " false 3 " + (grh.MEDAL_GOLD & grh.MEDAL_MISSION) + " 4200 ACE 9000", saved);
        } finally {
            deleteAll(store);
        }
    }

    /**
     * Deletes depth first, because a directory must be empty before it can be deleted. listFiles
     * gives null for a plain file, which ends the recursion.
     */
    private static void deleteAll(File f) {
        File[] children = f.listFiles();
        for (int i = 0; children != null && i < children.length; i++)
            deleteAll(children[i]);
        f.delete();
    }
}
