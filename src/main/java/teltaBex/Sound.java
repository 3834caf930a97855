/*
 * Plays one WAV sound effect at a time and a looping MIDI music track through the MIDP media
 * Manager, reading grh.m_Sound and the string flags grh.r_low_volume, grh.r_sms_bug and
 * grh.r_play_tone_bug. While the current module is grh.r_modul[MODULE_PRE_GAME_OPTIONS], pause,
 * resume and playerUpdate leave the music player alone. pause releases the music player, and
 * resume restarts it or builds a new one through playMusic. The object listens to its own music
 * player, so a player lost on DEVICE_UNAVAILABLE is rebuilt on DEVICE_AVAILABLE.
 */
package teltaBex;

import java.io.InputStream;

import javax.microedition.media.Controllable;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.VolumeControl;

public class Sound implements PlayerListener {


		/**
		 * Null whenever no music is loaded; pause, stopMusic and a failed start with r_sms_bug "0"
		 * clear it, and resume then calls playMusic to build a new one.
		 */
		private Player musicPlayer;
		private VolumeControl vc;
		/**
		 * Set by playerUpdate when the device is lost under a music player that is still open, and
		 * cleared when DEVICE_AVAILABLE rebuilds the music.
		 */
		private boolean playerKilled = false;

		/**
		 * Indexes into soundFile; an id outside 0 to 10 fails inside playSound's try, so nothing
		 * plays.
		 */
		public static final int SOUND_GUN                   =  0;
		public static final int SOUND_ROCKET                =  1;
		public static final int SOUND_FUNK01                =  2;
		public static final int SOUND_FUNK02                =  3;
		public static final int SOUND_FUNK03                =  4;
		public static final int SOUND_FUNK04                =  5;
		public static final int SOUND_FUNK05                =  6;
		public static final int SOUND_FUNK06                =  7;
		public static final int SOUND_ROGER                 =  8;
		public static final int SOUND_ENGAGED               =  9;
		public static final int SOUND_EXPLOSION             = 10;

		private static final String musicFile = "/teltaBex/sound/hs_menu.mid";

		/**
		 * One effect file per SOUND_* id, in id order.
		 */
		private static final String soundFile[] = {
			"/teltaBex/sound/gun.wav",
			"/teltaBex/sound/rocket.wav",
			"/teltaBex/sound/funk01.wav",
			"/teltaBex/sound/funk02.wav",
			"/teltaBex/sound/funk03.wav",
			"/teltaBex/sound/funk04.wav",
			"/teltaBex/sound/funk05.wav",
			"/teltaBex/sound/funk06.wav",
			"/teltaBex/sound/roger.wav",
			"/teltaBex/sound/engaged.wav",
			"/teltaBex/sound/explosion.wav"
		};

		private Player soundPlayer;


		public void stop() {
			// Stops and releases the effect, if one is still playing.
			try {
				if(soundPlayer != null) {
					soundPlayer.stop();
					soundPlayer.deallocate();
					soundPlayer.close();
				}
			} catch(Exception e) {	}
			// Cleared even when stopping threw, so the next playSound never reuses a broken
			// player.
			soundPlayer = null;
		}

		public void pause() {
			stop();
			if(grh.r_handle.getCurrentModule() != grh.r_modul[grh.MODULE_PRE_GAME_OPTIONS]) {
				try {
					if(musicPlayer != null) {
						musicPlayer.stop();
						// Calling deallocate on a closed player throws IllegalStateException, so a
						// player that is already closed is only dropped.
						if(musicPlayer.getState() != Player.CLOSED) {
							musicPlayer.deallocate();
							musicPlayer.close();
						}
						musicPlayer = null;
					}
				} catch(Exception e) {	}
			}
		}

		/**
		 * Returns whether music may be treated as playing: an existing player is restarted and a
		 * missing one is rebuilt by playMusic. With r_sms_bug other than "0", a failed start still
		 * reports true and keeps the player. For example, after pause released the player, resume
		 * finds null and returns playMusic's result.
		 */
		public boolean resume() {
			if(grh.r_handle.getCurrentModule() != grh.r_modul[grh.MODULE_PRE_GAME_OPTIONS]) {
				if(musicPlayer != null) {
					try {
						musicPlayer.start();
						return true;
					} catch (Exception e) {
						if ((musicPlayer != null) && grh.r_sms_bug.equals("0")) {
							if(musicPlayer.getState() != Player.CLOSED) {
								musicPlayer.deallocate();
								musicPlayer.close();
							}
							musicPlayer = null;
						}
						if(grh.r_sms_bug.equals("0"))
							return false;
						else
							return true;
					}
				}
				else
					return playMusic();
			}
			else
				if(grh.r_play_tone_bug.equals("1"))
					// plays a short 100ms tone as a workaround on affected handsets
					try {
						// MIDI note 69 is the A at 440 Hz, played at volume 1 on the 0 to 100
						// scale.
						Manager.playTone(69, 100, 1);
					} catch(Exception e) {
						return false;
					}
				return true;
		}

		public void playSound(int id) {
			if(!grh.m_Sound)
				return;
			// One effect at a time: a new one replaces the one still playing.
			stop();
			try {
				InputStream is = getClass().getResourceAsStream(soundFile[id]);
				soundPlayer = Manager.createPlayer(is, "audio/x-wav");
				soundPlayer.realize();
				soundPlayer.prefetch();
				soundPlayer.start();
				is = null;
			} catch (Exception e) {
				// The handset may refuse the effect, for example without an audio device; the
				// game goes on without it.
				stop();
			}
		}

		public boolean playMusic() {

			try {
				InputStream is = getClass().getResourceAsStream(musicFile);
				musicPlayer = Manager.createPlayer(is, "audio/midi");
				musicPlayer.addPlayerListener(this);
				musicPlayer.realize();
				// A loop count of -1 repeats the track without end; it must be set before start,
				// because a started player rejects it.
				musicPlayer.setLoopCount(-1);
				musicPlayer.prefetch();
				if (grh.r_low_volume.equals("1")) {
					// Level 40 on the 0 to 100 scale; a handset without a VolumeControl keeps its
					// default volume.
					vc = (VolumeControl)((Controllable)musicPlayer).getControl("VolumeControl");
					if(vc!=null)
						vc.setLevel(40);
				}
				musicPlayer.start();
				is = null;
				return true;
			} catch (Exception e) {
				if ((musicPlayer != null) && grh.r_sms_bug.equals("0")) {
					if(musicPlayer.getState() != Player.CLOSED) {
						musicPlayer.deallocate();
						musicPlayer.close();
					}
					musicPlayer = null;
				}
				if(grh.r_sms_bug.equals("0"))
					return false;
				else
					return true;
			}
		}

		/**
		 * Only a player in the STARTED state is stopped and released; a realized or prefetched one
		 * stays in musicPlayer.
		 */
		public void stopMusic() {
			try {
				if(musicPlayer != null) {
					if(musicPlayer.getState() == Player.STARTED) {
						musicPlayer.stop();
						if(musicPlayer.getState() != Player.CLOSED) {
							musicPlayer.deallocate();
							musicPlayer.close();
						}
						musicPlayer = null;
					}
				}
			} catch (Exception e) {	}
		}

		public boolean isMusicPlaying() {
			try {
				if(musicPlayer != null) {
					if(musicPlayer.getState() == Player.STARTED)
						return true;
				}
				return false;
			} catch (Exception e) {	}
			return false;
		}

		/**
		 * playMusic registers this listener on each music player it builds, and the events handled
		 * below rebuild that music.
		 */
		public void playerUpdate(Player player, String event, Object eventData) {
			if(grh.r_handle.getCurrentModule() != grh.r_modul[grh.MODULE_PRE_GAME_OPTIONS]) {
				if(event.compareTo(PlayerListener.DEVICE_UNAVAILABLE)==0)
					if(musicPlayer != null) {
						if(musicPlayer.getState() != Player.CLOSED) {
							playerKilled = true;
						}
					}

				if(event.compareTo(PlayerListener.DEVICE_AVAILABLE)==0)
					if(playerKilled && grh.m_Sound) {
						// The lost player is closed and replaced once; later DEVICE_AVAILABLE
						// events find nothing to restart.
						playerKilled = false;
						player.close();
						playMusic();
					}
			}
		}
}
