/*
 * Checks how the game's sound object reacts when the audio device is lost and comes back, and
 * which sampled effects it plays. It reads the private player fields and counts the clips handed
 * out by SilentAudio. The tests run in name order. Test a works in the main menu. Test b flies the
 * first mission, pauses it with a simulated call, then turns sound off in the game menu.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Displayable;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.sound.sampled.Clip;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import AppKit.AEMenuPage;
import teltaBex.grh;

/** Sound effects of the game, played on the tests' silent audio device. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SoundTest {

    private static Player effect() throws Exception {
        return (Player) Phone.field(grh.r_sound, "soundPlayer");
    }

    private static Player music() throws Exception {
        return (Player) Phone.field(grh.r_sound, "musicPlayer");
    }

    private static Clip lastClip() {
        return (Clip) SilentAudio.clips.lastElement();
    }

    @Test
    public void a_theMusicComesBackOnceWhenTheAudioDeviceReturns() throws Exception {
        Phone.toMainMenu();
        Player lost = music();
        assertNotNull(lost);
        // Device loss and return are simulated by calling the listener directly with the current
        // music player.
        grh.r_sound.playerUpdate(lost, PlayerListener.DEVICE_UNAVAILABLE, null);
        grh.r_sound.playerUpdate(lost, PlayerListener.DEVICE_AVAILABLE, null);
        Player back = music();
        assertNotSame(lost, back);
        assertEquals("the lost player is closed", Player.CLOSED, lost.getState());
        // A second return event for the player that was already replaced must not create another
        // player.
        grh.r_sound.playerUpdate(lost, PlayerListener.DEVICE_AVAILABLE, null);
        assertSame("and replaced once", back, music());
    }

    @Test
    public void b_firingAndTheRadioPlayEffectsWhileSoundIsOnAndPausingStopsThem() throws Exception {
        Phone.toFirstMission();
        assertTrue(grh.m_Sound);
        // Counted before firing, so exactly one new clip can be credited to the gun.
        int before = SilentAudio.clips.size();
        Phone.trigger();
        Phone.waitFor("the gun", () -> effect() != null);
        assertEquals(before + 1, SilentAudio.clips.size());
        final Clip gun = lastClip();
        assertTrue(gun.isRunning());

        final Player shot = effect();
        // The next effect to start, the radio message, replaces the shot, and the gun's clip must
        // then be closed.
        Phone.waitFor("a radio message", () -> effect() != shot && effect() != null);
        assertFalse("it replaced the gun", gun.isOpen());
        Clip radio = lastClip();
        assertTrue(radio.isRunning());

        // Hiding the canvas pauses the game, which must clear the effect player and stop and close
        // its clip.
        Displayable canvas = Phone.call();
        assertNull("pausing stops the effect", effect());
        assertFalse(radio.isRunning());
        assertFalse(radio.isOpen());
        Phone.show(canvas);
        Phone.tapToContinue();

        Phone.press(Phone.SOFT_RIGHT);                      // the game menu
        AEMenuPage menu = Phone.waitForPage();
        Phone.tapButton(1);                                 // options
        Phone.waitFor("options", () -> Phone.page() != menu);
        Phone.tapButton(0);                                 // sound off
        assertFalse(grh.m_Sound);
        Phone.press(Phone.SOFT_RIGHT);
        Phone.waitFor("the menu", () -> Phone.page() == menu);
        Phone.press(Phone.SOFT_RIGHT);                      // continue
        Thread.sleep(3000);                                 // the gun cools down
        // With sound off, the shot below must not hand out any new clip.
        int silent = SilentAudio.clips.size();
        Phone.trigger();
        Thread.sleep(300);
        assertNull("nothing plays while sound is off", effect());
        assertEquals(silent, SilentAudio.clips.size());
    }
}
