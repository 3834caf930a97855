import static org.junit.Assert.*;

import org.junit.Test;

import teltaBex.grh;

public class SavedDataTest {

    @Test
    public void writtenFieldsAreReadBackFromTheRecordStore() throws Exception {
        Phone.start();
        grh.m_Sound = false;
        grh.m_Vibrate = false;
        grh.m_AchievedLevel = 4;
        grh.m_Medal[2] = grh.MEDAL_GOLD & grh.MEDAL_ACCURACY;
        grh.m_Score[3] = 12345;
        grh.m_HighscoreNames[0] = "ACE";
        grh.m_HighscoreScores[0] = 9000;
        grh.m_WeaponType = 2;
        grh.RecordStoreWrite();

        grh.m_Sound = true;
        grh.m_Vibrate = true;
        grh.m_AchievedLevel = 0;
        grh.m_Medal[2] = 0;
        grh.m_Score[3] = 0;
        grh.m_HighscoreScores[0] = 0;
        grh.m_WeaponType = 0;
        grh.RecordStoreRead();

        assertFalse(grh.m_Sound);
        assertFalse(grh.m_Vibrate);
        assertEquals(4, grh.m_AchievedLevel);
        assertEquals(grh.MEDAL_GOLD & grh.MEDAL_ACCURACY, grh.m_Medal[2]);
        assertEquals(12345, grh.m_Score[3]);
        assertEquals("ACE", grh.m_HighscoreNames[0]);
        assertEquals("---", grh.m_HighscoreNames[1]);
        assertEquals(9000, grh.m_HighscoreScores[0]);
        assertEquals(2, grh.m_WeaponType);
    }
}
