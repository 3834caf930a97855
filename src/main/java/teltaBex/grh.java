/*
 * Holds the game's shared static state: saved settings and progress, engine objects such as the
 * renderer, sound and module handle, module index constants, mission and score tables, and an
 * enemy probability table. RecordStoreRead fills the saved fields from record 1 of the
 * "HeliStrike" record store, and RecordStoreWrite writes the same fields back in the same order,
 * so the two must change together. Other classes read these fields directly; Sound, for example,
 * compares r_handle.getCurrentModule() with r_modul[MODULE_PRE_GAME_OPTIONS]. getLevelType maps
 * r_level to one of three terrain types, and quitApp only raises a flag that isAppQuitting
 * reports.
 */
package teltaBex;

import TelviNex.AEDevice;
import TelviNex.AERenderer;

import AppKit.AEModule;
import AppKit.AEModuleHandle;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class grh
{

	/*============================================================================
	Cheating / Debugging
	============================================================================*/

	public static int FONT_CORRECT_Y = 0;

	public static final boolean SHOW_FPS = false;

	/*============================================================================
	Highscore / Save record - variables
	============================================================================*/

	public static final short MEDAL_ACCURACY			= 0x0111;
	/**
	 * Each of the three medal kinds sets one bit in every nibble that the GOLD, SILVER and BRONZE
	 * masks cover, so MEDAL_AGILITY & MEDAL_SILVER gives 0x0020 and MEDAL_MISSION & MEDAL_GOLD
	 * gives 0x0400.
	 */
	public static final short MEDAL_AGILITY				= 0x0222;
	public static final short MEDAL_MISSION				= 0x0444;
	public static final short MEDAL_GOLD				= 0x0F00;
	public static final short MEDAL_SILVER				= 0x00F0;
	public static final short MEDAL_BRONZE				= 0x000F;
	/**
	 * Read by Sound.playSound and Sound.playerUpdate to decide whether effects play and whether
	 * lost music is rebuilt; saved as the first byte of the record.
	 */
	public static boolean   m_Sound						= true;
	public static boolean   m_Vibrate					= true;
	public static short     m_AchievedLevel				= 0;
	/**
	 * Nine shorts, as many as MISSION_NAMES has entries; the save and load loops take their count
	 * from the array length, so resizing the array changes the record layout.
	 */
	public static short[]   m_Medal						= new short[9];
	public static       int[]    m_Score              = new int [10];           // mission scores
	/**
	 * Null until RecordStoreRead presets each entry to "---".
	 */
	public static          String[] m_HighscoreNames     = new String[10];         // highscore names
	public static          int[]    m_HighscoreScores    = new int[10];            // highscore scores
	public static          byte     m_WeaponType         = 0;                      // chosen weapon type
	public static          String   r_support_vibration;                           // does the phone support vibration
	public static          String   r_low_volume;                                  // adjust music volume to 40%
	public static          String   r_play_tone_bug;                               // play a short tone on resume in the pre-game options module
	public static          String   r_sms_bug;                                     // keep the music player after playback errors unless "0"

	public static final byte UPSELL_DISABLE = 0;
	public static final byte UPSELL_ENABLE = 1;
	public static final byte UPSELL_QUIT = 2;

	public static String r_upsell_url;
	public static String r_upsell_text;

	/**
	 * Starts equal to UPSELL_DISABLE.
	 */
	public static byte r_upsell_state = 0;

	/*============================================================================
	TelviNex - variables
	============================================================================*/

	public static int			 r_level;      // Mission level to play
	public static GameText		 r_text;	   // text object
	public static Graphics       r_g;	       // current context graphics primitive
	public static int		     r_w;	       // current context width
	public static int		     r_h;	       // current context height
	public static AEDevice		 r_device;     // current device specific implementation
	public static AERenderer	 r_renderer;   // renderer
	public static Sound		     r_sound;      // sound system
	public static GameCanvas	 r_canvas;     // game canvas
	public static MIDlet		 r_midlet;     // midlet
	public static AEModuleHandle r_handle;     // current context
	/**
	 * Indexed by the MODULE_* constants below.
	 */
	public static AEModule[]	 r_modul;      // modules
	public static Display		 r_display;	   // display
	public static Font           r_font;       // font

	public static int			hit_notify;
	public static int			total_enemies;

	/*============================================================================
	TelviNex - constants
	============================================================================*/

	// modules
	public static final int MODULE_PRE_GAME_OPTIONS    = 0;
	public static final int MODULE_SPLASH_SCREEN	   = 1;
	public static final int MODULE_MAIN				   = 2;
	public static final int MODULE_MENU				   = 3;
	public static final int MODULE_MISSION			   = 4;
	public static final int MODULE_MISSION_RESULTS	   = 5;
	public static final int MODULE_INSTANT_RESULTS	   = 6;
	public static final int MODULE_MISSION_INTRO	   = 7;
	public static final int MODULE_MISSION_OUTRO	   = 8;
	public static final int MODULE_DEMO				   = 9;

	// Mission names
	public static final String MISSION_NAMES[] =
	{
			"1.ISLAND HOPPER",
			"2.BULLET BEACH",
			"3.COASTAL RUN",
			"4.JUNGLE FEVER",
			"5.DARK RIVER",
			"6.GREEN HELL",
			"7.SAND BOX",
			"8.SUN BURN",
			"9.MONSTER DUNE"
	};

	/**
	 * Equals the length of the longest entry, "1.ISLAND HOPPER", which has 15 characters.
	 */
	public static final int MISSION_MAX_LENGTH = 15;

	/**
	 * Ten entries; r_score is sized from this length, so the two arrays share indexes.
	 */
	public static final int SCORE_POINTS[] =
	{
		300, 100, 100, 400, 300, 300, 300, 200, 1000, 500
	};

	// Score
	public static int r_score[] = new int[SCORE_POINTS.length];

	/*============================================================================
	Highscore / Save record - functions
	============================================================================*/

	protected static RecordStore rs = null;

	/**
	 * Loads saved settings and progress, or keeps the current values when there is no record. The
	 * first open, with createIfNecessary false, only probes the store and closes it at once, and
	 * any failure there is ignored. Names are preset to "---" before reading, so a missing store
	 * leaves a list of placeholders. Fields must be read in exactly the order RecordStoreWrite
	 * writes them.
	 */
	public static void RecordStoreRead()
	{
		try {
			rs= RecordStore.openRecordStore("HeliStrike", false);
			rs.closeRecordStore();
		} catch (RecordStoreException rse) { }

		// Presetting highscore list
		for (int i=0; i<m_HighscoreNames.length; i++) m_HighscoreNames[i] = "---";


		try {
			rs= RecordStore.openRecordStore("HeliStrike", false);

			// Record id 1 is the first id a MIDP record store hands out, and it is the one
			// RecordStoreWrite adds on the first save.
			byte[] data = rs.getRecord(1);
			ByteArrayInputStream bin = new ByteArrayInputStream(data);
			DataInputStream oin = new DataInputStream(bin);

			// If the record ends early, an EOFException stops reading here; the fields already
			// read keep their new values and the rest keep their previous ones.
			m_Sound = oin.readBoolean();
			m_Vibrate = oin.readBoolean();
			m_AchievedLevel = oin.readShort();

			for (int i=0; i<m_Medal.length; i++) {
				m_Medal[i] = oin.readShort();
			}

			for (int i=0; i<m_Score.length; i++) {
				m_Score[i] = oin.readInt();
			}

			for (int i=0; i<m_HighscoreNames.length; i++) {
				m_HighscoreNames[i] = oin.readUTF();
			}

			for (int i=0; i<m_HighscoreScores.length; i++) {
				m_HighscoreScores[i] = oin.readInt();
			}

			m_WeaponType = oin.readByte();


			oin.close();
			bin.close();
			rs.closeRecordStore();
			rs = null;

		} catch (RecordStoreException rse) {
			// there is no valid game record. Presetting game
			// everything is preset, so no need to do anything here :)
		} catch(IOException ioe) {
		} finally {
			// a missing or short record leaves the store open
			try { if (rs != null) rs.closeRecordStore(); } catch (RecordStoreException rse) { }
			// Cleared on every path, so a later RecordStoreWrite opens its own handle.
			rs = null;
		}

	}

	/**
	 * Serializes the same fields in the order RecordStoreRead expects. With the default "---"
	 * names, this comes to 153 bytes: 2 booleans, a short, 9 shorts, 10 ints, 10 UTF strings of 5
	 * bytes each (a 2-byte length plus 3 characters), 10 ints and a byte.
	 */
	public static void RecordStoreWrite() {
		try {
			// Opens the store, creating it on first save; if this fails, nothing is saved.
			rs= RecordStore.openRecordStore("HeliStrike", true);

		} catch (RecordStoreException rse) { return; }

		ByteArrayOutputStream bout = null;
		DataOutputStream      oos  = null;

		try {
			bout = new ByteArrayOutputStream();
			oos = new DataOutputStream(bout);

			oos.writeBoolean(m_Sound);
			oos.writeBoolean(m_Vibrate);

			oos.writeShort(m_AchievedLevel);

			for (int i=0; i<m_Medal.length; i++) {
				oos.writeShort(m_Medal[i]);
			}

			for (int i=0; i<m_Score.length; i++) {
				oos.writeInt(m_Score[i]);
			}

			for (int i=0; i<m_HighscoreNames.length; i++) {
				oos.writeUTF(m_HighscoreNames[i]);
			}

			for (int i=0; i<m_HighscoreScores.length; i++) {
				oos.writeInt(m_HighscoreScores[i]);
			}

			oos.writeByte(m_WeaponType);

			// Closing the streams first flushes everything into bout before its bytes are taken.
			oos.close();
			bout.close();

			try  {
				// Overwrites record 1 when it exists. Otherwise setRecord throws
				// InvalidRecordIDException, a RecordStoreException, and the bytes are added as a
				// new record, which becomes id 1 in an empty store.
				rs.setRecord(1,bout.toByteArray(), 0, bout.toByteArray().length);

			} catch (RecordStoreException rse)  {  // if no records exists, create one

				rs.addRecord(bout.toByteArray(), 0, bout.toByteArray().length);
			}


			rs.closeRecordStore();
			rs = null;
		} catch (IOException ioe) {
		} catch (RecordStoreException rse) {
		}

	}

	/*============================================================================
	MIDlet - functions
	============================================================================*/

	private static boolean appIsQuitting = false;

	private static final byte A1 = 70;
	private static final byte B1 = 100;
	private static final byte A2 = 65;
	private static final byte B2 = 100;
	private static final byte A3 = 55;
	private static final byte B3 = 100;

	public static void quitApp()
	{
		appIsQuitting = true;
	}

	public static boolean isAppQuitting()
	{
		return appIsQuitting;
	}

	// Maps the current mission level to a terrain type (2, 1 or 0)
	public static int getLevelType()
	{
		// Missions 0 to 2 give 2, 3 to 5 give 1 and 6 to 8 give 0. Any other level is chosen by
		// divisibility: 12 gives 0 because it divides by 3, 10 gives 1 because it is even but does
		// not divide by 3, and 11 gives 2. A negative level such as -4 is even and gives 1.
		switch (r_level) {
			case 0:
			case 1:
			case 2:
				return 2;
			case 3:
			case 4:
			case 5:
				return 1;
			case 6:
			case 7:
			case 8:
				return 0;
			default:
				if (r_level % 3 == 0) {
					return 0;
				}
				if (r_level % 2 == 0) {
					return 1;
				}
				return 2;
		}
	}

	/*============================================================================
	Enemy Probability
	============================================================================*/

	public static  final byte[][] enemyProbability =
	{
		{28, 31,  0,  0, 88, 22, -14, 14,  0,  0,  0,  0,  0,  0,  0,  0}, // tight
		{31, 35,  0,  0, 88, 44,  -7, 17,  0,  0,  0,  0,  0,  0,  0,  0}, // medium
		{35, 38,  0,  0, 88, 88,   0, 21,  0,  0,  0,  0,  0,  0,  0,  0}, // loose
// tight, medium, loose (MET)
		{ 0,  0, 32, 39,  0,  0,   0, 22,  0,  0, 19,  6,  0,  0, 13, 52},
		{ 0,  0, 35, 42,  0,  0,   6, 26,  0,  0, 26,  6,  0,  0, 19, 58},
		{ 0,  0, 39, 45,  0,  0,  13, 29,  0,  0, 32,  6,  0,  0, 26, 65},
// tight, medium, loose (MET+RKL)
		{ 0,  0, 33, 41,  0,  0,  13, 27, -2, 11, 30,  5,  0,  0,  5, 55},
		{ 0,  0, 35, 44,  0,  0,  16, 30,  0, 13, 33,  5,  0,  0,  5, 55},
		{ 0,  0, 37, 46,  0,  0,  19, 33,  2, 16, 35,  5,  0,  0,  5, 55},
	};

}
