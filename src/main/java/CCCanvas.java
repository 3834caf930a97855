import TelviNex.AEDevice;
import TelviNex.AERenderer;
import TelviNex.ImgAdjust;

import AppKit.AELoadingScreen;
import AppKit.AEMenuButton;
import AppKit.AEMenuPage;
import AppKit.AEModule;
import AppKit.AEModuleHandle;

import SyraVex.SCLevel;

import teltaBex.GameText;
import teltaBex.MainGame;
import teltaBex.MainInstantResults;
import teltaBex.MainIntro;
import teltaBex.MainMenu;
import teltaBex.MainMissionIntro;
import teltaBex.MainMissionResults;
import teltaBex.MainMissionWinLoose;
import teltaBex.MissionMenu;
import teltaBex.PreGameOptions;
import teltaBex.SCResourceList;
import teltaBex.Sound;
import teltaBex.grh;
import teltaBex.menu.StaticImages;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * Game canvas that drives init, painting, key and pointer input and the pause screen; all of it
 * runs from the single game thread in CCMIDlet.run().
 */
public class CCCanvas extends GameCanvas {

	private CCMIDlet		app;				// Reference to the MIDlet

	protected boolean paused = false;

	private boolean fire = false;
	private boolean resumeSound = false;

	/**
	 * Countdown state: 2 and 1 show the loading screen, 0 means initialize() is due, -1 means
	 * initialized and the module stack is processed.
	 */
	private short isInitialized;

	CCCanvas(CCMIDlet app) {
		// false keeps keyPressed/keyReleased callbacks active, which all game input and the fake
		// keys go through.
		super(false);	// don't surpress key events

		this.app = app;
		grh.r_canvas = this;

		this.setFullScreenMode(true);
		// Two frames of loading screen are shown before initialize() is attempted.
		isInitialized = 2;

		// Spinner drawn while modules load; each call advances two 60-degree sectors by 10
		// degrees, so a full turn takes 36 calls.
		class HeliStrikeLoadingScreen extends AELoadingScreen
		{
			private int rotate;

			public void drawLoadingScreen()
			{
				// Nothing is drawn while paused, so the pause screen is not overwritten.
				if(paused) return;

				grh.r_g.setColor(0x333333);
				grh.r_g.fillArc((grh.r_w >> 1) - 15, (grh.r_h >> 1) - 15, 30, 30, 0, 360);
				grh.r_g.setColor(0xffd30b);
				grh.r_g.drawArc((grh.r_w >> 1) - 15, (grh.r_h >> 1) - 15, 30, 30, 0, 360);

				grh.r_g.fillArc((grh.r_w >> 1) - 13, (grh.r_h >> 1) - 13, 26, 26, rotate, 60);
				grh.r_g.fillArc((grh.r_w >> 1) - 13, (grh.r_h >> 1) - 13, 26, 26, rotate + 180, 60);
				grh.r_g.fillArc((grh.r_w >> 1) - 3, (grh.r_h >> 1) - 3, 6, 6, 0, 360);

				rotate += 10;
			}
		}


		grh.r_handle = new AEModuleHandle(this, new HeliStrikeLoadingScreen());

	}

	/*
	 * Initialize and allocate all dynamic
	 * resources, e.g.images and their pixel
	 * memory.
	 */
	synchronized void initialize() {

		// obtain graphics context
		grh.r_g = getGraphics();

		// Determine resolution
		grh.r_w = 0;

		// portrait
		if( getWidth() < getHeight() ) {

			// Only 360, 240 and 320 portrait widths are matched exactly; anything else, and any
			// landscape size, falls through to 360x640 below.
			if( getWidth() == 360 ) {
				grh.r_w = 360;
				grh.r_h = 640;
			} else if( getWidth() == 240 ) {
				grh.r_w = 240;
				grh.r_h = 320;
			} else if( getWidth() == 320 ) {
				grh.r_w = 320;
				grh.r_h = 480;
			}
		}

		// grh.r_w was reset to 0 above, so 0 here means no known portrait width matched.
		if( grh.r_w == 0 ) {	// unknown resolution

			//start with default resolution
			grh.r_w = 360;
			grh.r_h = 640;
		}

		grh.r_midlet = app;

		// basic layer
		grh.r_device = AEDevice.create();
		grh.r_renderer = new AERenderer(grh.r_device);
		grh.r_sound = new Sound();
		grh.r_font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
		grh.r_g.setFont(grh.r_font);
		// Font baseline correction; a getFontAdjustY() of 3 gives FONT_CORRECT_Y of -2.
		grh.FONT_CORRECT_Y = -StaticImages.getFontAdjustY() + 1;

		// Adds one layer without pushing it; the comment below marks pushing it as not wanted.
		grh.r_renderer.addLayer(false);
		// !!! DONT PUSH DEFAULT LAYER !!!

		// Build resource list
		SCResourceList.buildResourceList();

		// Initialize the level related engines
		SCLevel.init();

		// Correct gfx coordinates for our resolution
		ImgAdjust.initialize( grh.r_w, grh.r_h );

		// Set Default Language
		GameText.setLanguage(GameText.LANG_GB);

		// Read VIBRATIONS
		try {
			grh.r_support_vibration = grh.r_midlet.getAppProperty("Vibration");
			// A missing Vibration property means vibration stays as grh.m_Vibrate already was;
			// only "0" turns it off.
			if( grh.r_support_vibration == null ) grh.r_support_vibration = "1";

			if(grh.r_support_vibration.equals("0")) grh.m_Vibrate = false;

		} catch (Exception e) {
			grh.r_support_vibration = "1";
		}

		// Read SOUND LOW VOLUME Setting
		try {
			grh.r_low_volume = grh.r_midlet.getAppProperty("LowVolume");
			if( grh.r_low_volume == null ) grh.r_low_volume = "0";

		} catch (Exception e) {
			grh.r_low_volume = "0";
		}

		// Read PLAY TONE BUG Setting
		try {
			grh.r_play_tone_bug = grh.r_midlet.getAppProperty("PlayToneBug");
			if( grh.r_play_tone_bug == null ) grh.r_play_tone_bug = "0";

		} catch (Exception e) {
			grh.r_play_tone_bug = "0";
		}

		// Read SMS BUG Setting
		try {
			grh.r_sms_bug = grh.r_midlet.getAppProperty("SmsBug");
			if( grh.r_sms_bug == null ) grh.r_sms_bug = "0";

		} catch (Exception e) {
			grh.r_sms_bug = "0";
		}

		// Read UPSELL stuff
		try {
			// Upsell needs both the URL and the text property; if either is missing, or decoding
			// throws, r_upsell_state stays 0.
			grh.r_upsell_url = grh.r_midlet.getAppProperty("UNITYGAMECATALOGURL");
			if( grh.r_upsell_url == null ) {	// upsell disabled
				grh.r_upsell_state = grh.UPSELL_DISABLE;
			} else {
				grh.r_upsell_text = grh.r_midlet.getAppProperty("UNITYGAMECATALOGTEXT");
				if( grh.r_upsell_text == null ) {	// upsell disabled
					grh.r_upsell_state = grh.UPSELL_DISABLE;
				} else {
					grh.r_upsell_state = grh.UPSELL_ENABLE;

					// now convert text from hex pairs into UTF-8 bytes.
					byte[] txtconv = new byte[grh.r_upsell_text.length() >> 1];
					for( int a=0;a<txtconv.length;a++ ) {
						switch( grh.r_upsell_text.charAt(a<<1) ) {
							case '0' : txtconv[a] = 0x00; break;
							case '1' : txtconv[a] = 0x10; break;
							case '2' : txtconv[a] = 0x20; break;
							case '3' : txtconv[a] = 0x30; break;
							case '4' : txtconv[a] = (byte)0x40; break;
							case '5' : txtconv[a] = (byte)0x50; break;
							case '6' : txtconv[a] = (byte)0x60; break;
							case '7' : txtconv[a] = (byte)0x70; break;
							case '8' : txtconv[a] = (byte)0x80; break;
							case '9' : txtconv[a] = (byte)0x90; break;
							case 'A' : txtconv[a] = (byte)0xa0; break;
							case 'B' : txtconv[a] = (byte)0xb0; break;
							case 'C' : txtconv[a] = (byte)0xc0; break;
							case 'D' : txtconv[a] = (byte)0xd0; break;
							case 'E' : txtconv[a] = (byte)0xe0; break;
							case 'F' : txtconv[a] = (byte)0xf0; break;
						}
						switch( grh.r_upsell_text.charAt((a<<1)+1) ) {
							case '0' : break;
							case '1' : txtconv[a] |= 0x01; break;
							case '2' : txtconv[a] |= 0x02; break;
							case '3' : txtconv[a] |= 0x03; break;
							case '4' : txtconv[a] |= 0x04; break;
							case '5' : txtconv[a] |= 0x05; break;
							case '6' : txtconv[a] |= 0x06; break;
							case '7' : txtconv[a] |= 0x07; break;
							case '8' : txtconv[a] |= 0x08; break;
							case '9' : txtconv[a] |= 0x09; break;
							case 'A' : txtconv[a] |= 0x0a; break;
							case 'B' : txtconv[a] |= 0x0b; break;
							case 'C' : txtconv[a] |= 0x0c; break;
							case 'D' : txtconv[a] |= 0x0d; break;
							case 'E' : txtconv[a] |= 0x0e; break;
							case 'F' : txtconv[a] |= 0x0f; break;
						}
					}

					// The decoded bytes are read as UTF-8; if that throws, the outer catch
					// disables upsell.
					grh.r_upsell_text = new String( txtconv, "UTF-8" );

					// optional upsell on quit
					try {
						String upsell_quit = grh.r_midlet.getAppProperty("UNITYGAMECATALOGQUIT");
						if( upsell_quit != null ) {
							// Bit 2 adds upsell on quit; bit 1 already means enabled, so the state
							// becomes 3.
							if( upsell_quit.equals("1") ) grh.r_upsell_state |= grh.UPSELL_QUIT;
						}
					} catch (Exception e) { }
				}
			}

		} catch (Exception e) {
			grh.r_upsell_state = grh.UPSELL_DISABLE;
		}

		// Create modules
		grh.r_modul = new AEModule[9];

		// Slots are indices used to switch modules, so each module must stay at its index; slot 0
		// is the first module shown.
		grh.r_modul[grh.MODULE_SPLASH_SCREEN] = new MainIntro();
		grh.r_modul[grh.MODULE_MENU] = new MainMenu();
		grh.r_modul[grh.MODULE_MAIN] = new MainGame();					// This is the game module
		grh.r_modul[grh.MODULE_MISSION] = new MissionMenu();
		grh.r_modul[grh.MODULE_MISSION_RESULTS] = new MainMissionResults();
		grh.r_modul[grh.MODULE_PRE_GAME_OPTIONS] = new PreGameOptions();			// preset language, sound and vibrations
		grh.r_modul[grh.MODULE_INSTANT_RESULTS] = new MainInstantResults();
		grh.r_modul[grh.MODULE_MISSION_INTRO] = new MainMissionIntro();
		grh.r_modul[grh.MODULE_MISSION_OUTRO] = new MainMissionWinLoose();

		// Fire Query Languages module
		grh.r_handle.setModule( grh.r_modul[grh.MODULE_PRE_GAME_OPTIONS] );

	}


	/*
	 * All those cool things ought to get painted.
	 * If you have any movement, do it here.
	 */
	synchronized void processPaint() {
		checkFakeKeys();

		// If the screen is landscape, initialize() is retried on every frame until the device is
		// in portrait.
		if (isInitialized == 0) {

			// initialize only in portrait orientation
			if( getWidth() < getHeight() )
			{
				initialize();
				isInitialized = -1;		// success
			}

		} else if (isInitialized > 0) {		// fancy ... loading screen

			// Counts down to 0, which triggers initialize() on a later frame.
			--isInitialized;

			flushGfxWithFakePad();

		} else {

			/* Paint and render the epic scene   */
			/*-----------------------------------*/

			// Render out the stack
			grh.r_handle.process();

			/* Resume sound and control inter-eraction */
			/*-----------------------------------------*/

			if( grh.r_sound != null )
			{
				// resume() only sets resumeSound; the restart is retried on every frame until
				// Sound.resume() succeeds, and key events are discarded while it fails.
				if( grh.m_Sound && resumeSound )
				{
					if( !grh.r_sound.resume() )
						grh.r_handle.resetKeyEvents();
					else
						resumeSound = false;
				}
			}

		}
	}


	/**
	 * Called from destroyApp; assumes initialize() has run, since grh.r_sound is otherwise null.
	 */
	void clearResource() {
		grh.r_sound.stopMusic();

		// Save game data
		grh.RecordStoreWrite();

	}

	public void keyRepeated(int keyCode) {
		if( !paused ) grh.r_handle.onKeyPress(keyCode);
	}

	synchronized void processKeyState() {
	}

	/**
	 * Frames left before the synthetic key is released; -1 means no fake key is held.
	 */
	static int fakeKeyCounter = -1;
	static int lastFakeKey = 0;

	static final int TS_FAKE_DPAD = 80;

	/**
	 * Called once per frame, so a fake key is held for 5 frames and then released.
	 */
	public void checkFakeKeys()
	{
		if( fakeKeyCounter >= 0 ) {
			--fakeKeyCounter;
			if( fakeKeyCounter<0 ) keyReleased( lastFakeKey );
		}
	}

	public void fakeKeyPressed( int kp )
	{
		// A new fake key releases the previous one first, so the module never sees two fake keys
		// held at once.
		if( fakeKeyCounter >= 0 ) {		// was already pressed
			keyReleased(lastFakeKey);
		}
		keyPressed(kp);
		fakeKeyCounter = 4;
		lastFakeKey = kp;
	}

	public void keyPressed(int keyCode){
		if( !paused ) {
			if( grh.r_handle != null )
				grh.r_handle.onKeyPress(keyCode);
		}
	}

	public void keyReleased(int keyCode){

		// While paused, input goes only to the fire flag; KEY_NUM5 is the '5' key and -5 is the select
		// key code used here.
		if( paused ) {
			if( keyCode == KEY_NUM5 || keyCode == -5 ) {
				fire  = true;
			}
		} else {
			if( grh.r_handle != null )
				grh.r_handle.onKeyRelease(keyCode);
		}
	}


	////////////////////////////////
	// Usage of Fake Keys
	////////////////////////////////

	static int fakepadbtn = 0;

	// method to flush canvas with all the usual stuff, paint fakepad too
	void flushGfxWithFakePad() {
		Graphics g = getGraphics();
		paintFakePad( g );
		flushGraphics();
	}

	static Font fpadFont = Font.getDefaultFont();

	// method to paint the virtual pad
	void paintFakePad( Graphics g )
	{
		// Only a landscape warning is drawn; in portrait nothing is added to the frame.
		if( getWidth() > getHeight() ) {
			g.setColor( 0x000000 );
			// 640 covers the largest supported dimension, so the whole landscape screen is
			// cleared.
			g.fillRect(0,0,640,640);
			g.setFont(fpadFont);
			g.setColor( 0xffffff );
			g.drawString( "Please change to portrait.", 1, 2, Graphics.TOP | Graphics.LEFT );
			return;
		}
	}

	// method to paint the fake pad
	static void paintFakePadMain( Graphics g, int offset )
	{
		g.fillRect( 0, offset+TS_FAKE_DPAD, 240, 1 );
		g.fillRect( 0, offset+2*TS_FAKE_DPAD, 240, 1 );
		g.fillRect( offset+TS_FAKE_DPAD, 0, 1, 240 );
		g.fillRect( offset+2*TS_FAKE_DPAD, 0, 1, 240 );

		g.drawChar( 'U', offset+TS_FAKE_DPAD+2, offset+2, Graphics.LEFT | Graphics.TOP );
		g.drawChar( 'L', offset+2, offset+TS_FAKE_DPAD+2, Graphics.LEFT | Graphics.TOP );
		g.drawChar( 'X', offset+TS_FAKE_DPAD+2, offset+TS_FAKE_DPAD+2, Graphics.LEFT | Graphics.TOP );
		g.drawChar( 'R', offset+2*TS_FAKE_DPAD+2, offset+TS_FAKE_DPAD+2, Graphics.LEFT | Graphics.TOP );
		g.drawChar( 'D', offset+TS_FAKE_DPAD+2, offset+2*TS_FAKE_DPAD+2, Graphics.LEFT | Graphics.TOP );
	}

	// method to release currently pressed button of fake pad
	void relFakePad()
	{
		// fakepadbtn is set by pointerPressed and is released on the next press or on pointer
		// release.
		if( fakepadbtn != 0 ) {
			System.out.println("fake pad release : "+fakepadbtn);
			keyReleased(fakepadbtn);
		}
		fakepadbtn = 0;
	}

	int ptrSBtoRelease = 0;

	// method to clear buttons from a pointer
	void clearButtonsFromPointer()
	{
		if( ptrSBtoRelease != 0 ) keyReleased( ptrSBtoRelease );
		ptrSBtoRelease = 0;
	}

	static int getMenuPageReaches;
	static int getMenuPagePN;

	// method to get menu page to evaluate everything
	static AEMenuPage getMenuPage()
	{
		// getMenuPageReaches records how far the lookup got: 1 means no handle, 2 means no module,
		// 7 means a page was returned.
		try {
			getMenuPageReaches = 0;
			if( grh.r_handle==null ) {
				getMenuPageReaches = 1;
				return null;
			}

			if( grh.r_handle.getCurrentModule()==null ) {
				getMenuPageReaches = 2;
				return null;
			}

			getMenuPageReaches = 3;
			AEModule menu = grh.r_handle.getCurrentModule();
			getMenuPageReaches = 4;
			if( menu==null ) {
				return null;
			}

			getMenuPageReaches = 5;
			AEMenuPage mp = menu.getPage();
			getMenuPageReaches = 7;
			return mp;
		} catch( Exception e ) {
			// module has no pages
		}
		return null;
	}

	// method to get menu page to evaluate at X,Y on the phone
	boolean checkButtonsFromPointer(int x, int y)
	{
		// Releases any key that an earlier pointer hit left held.
		clearButtonsFromPointer();

		AEMenuPage mp;
		// In GEOFF_PAUSED the page comes from MainGame instead of the current module.
		if(MainMenu.iGeoffState != MainMenu.GEOFF_PAUSED)
			mp = getMenuPage();
		else
			mp = MainGame.getMenuPage();

		if( mp == null ) return false;
		AEMenuButton [] btns = mp.getButtons();
		if( btns != null ) {
			for( int a = 0;a < btns.length;a++ ) {
				AEMenuButton btn = btns[a];
				if( btn != null ) {
					System.out.println("checking btn "+x+","+y+","+btn.getX()+","+btn.getW()+","+btn.getY()+","+btn.getH());

					// Bounds are exclusive on all sides, so a tap exactly on a button edge does
					// not hit.
					if( x > btn.getX() && x < btn.getX()+btn.getW() ) {
						if( y > btn.getY() && y < btn.getY()+btn.getH() ) {
							// hit !

							// press
							btn.press();

							// select
							for(int g = 0; g < btns.length; g++){
								// Every active button is deselected before the hit one is
								// selected, so only one button ends up selected.
								if(btns[g] != null && btns[g].isActive()) btns[g].deselect();
							}
							btn.select();

							System.out.println("pointer hit on menuItem "+a);
							return true;
						}
					}
				}
			}
		}

		return false;
	}

	private boolean pauseScreenShown = false;

	// method to handle all pointer presses
	protected void pointerPressed(int x, int y)
	{
		// Any exception in soft-key or button testing is swallowed and the tap falls through to
		// the fixed screen zones below. While paused the hidden module's buttons are not tested,
		// so the tap goes on to resume the game.
		if( !paused ) try {
			int k = grh.r_handle.getCurrentModule().testSK( x, y );
			if( k != 0 ) {
				fakeKeyPressed( k );
				return;
			}

			if( checkButtonsFromPointer(x,y) ) return;
		} catch (Exception e) {
		}

		// Later checks overwrite fakepadbtn, so the last matching zone decides the key;
		// coordinates assume the 360x640 layout.
		relFakePad();

		if (MainMenu.iGeoffState==MainMenu.GEOFF_DRAWING_SCROLLBOX) {
			if (y>580 && x>120 && x<180) {
				fakepadbtn = KEY_NUM8;
			} else 	if (y>580 && x>180 && x<240) {
				fakepadbtn = KEY_NUM2;
			}
		}
		if (MainMenu.iGeoffState==MainMenu.GEOFF_GAME) {
			// Order matters: the middle-right fire zone and the top-right corner are tested before
			// the general right edge.
			if (x>300 && y>270 && y<370){
				MainMenu.iTouched = 5;
				fakepadbtn = KEY_NUM5;
			} else
			if(x > 300 && y < 60)
				fakepadbtn = -7;
			else if( x > 300 ){
				MainMenu.iTouched = 4;
				fakepadbtn = KEY_NUM6;
			} else if (x<60){
				MainMenu.iTouched = 3;
				fakepadbtn = KEY_NUM4;
			} else if (y>520){
				MainMenu.iTouched = 2;
				fakepadbtn = KEY_NUM8;
			} else if (y<120){
				MainMenu.iTouched = 1;
				fakepadbtn = KEY_NUM2;
			}
		}
		// left soft key area
		if(MainMenu.iGeoffState == MainMenu.GEOFF_MISSION_MODE || MainMenu.iGeoffState == MainMenu.GEOFF_INTRO ||MainMenu.iGeoffState == MainMenu.GEOFF_FAILED){
			if (x<80 && y>580)
				fakepadbtn = -6;
		}
		
		// right soft key area
		if(x > 280 && y > 580 )
			fakepadbtn = -7;

		if(MainMenu.iGeoffState == MainMenu.GEOFF_MISSION_MODE){		// left/right switching
			if(x > 300 && y > 280 && y < 360 )
				fakepadbtn = KEY_NUM6;
			else if (x<60 && y > 280 && y < 360)
				fakepadbtn = KEY_NUM4;
		}

		// a tap on the pause screen acts as fire
		if( pauseScreenShown ) { pauseScreenShown=false; fakepadbtn = KEY_NUM5; }

		if( fakepadbtn != 0 ) {
			System.out.println("fake pad : "+fakepadbtn);
			keyPressed(fakepadbtn);
		}
	}

	// method to handle all pointer releases
	protected void pointerReleased(int x, int y)
	{
		// -1 clears the touch highlight that pointerPressed set.
		MainMenu.iTouched = -1;
		relFakePad();
	}


	/**
	 * The pause goes through the MIDlet state, so the game thread does the actual pausing.
	 */
	protected void hideNotify() {
		app.pause();
	}

	/*
	 * Pause sound and the module handle.
	 */
	public void pause() {
		paused = true;
		if (grh.r_sound != null )
		{
			if (grh.m_Sound)
				grh.r_sound.pause();
		}

		if( grh.r_handle != null ) grh.r_handle.pause();
	}

	/*
	 * Draw the pause screen and resume
	 * once the fire key was released.
	 */
	public void drawPauseScreen() {
		// The pause screen shows "Tap screen to continue!", but resume only happens after
		// keyReleased sets fire while paused.
		pauseScreenShown = true;
		grh.r_g.setColor(0x000000);
		grh.r_g.fillRect(0, 0, grh.r_w, grh.r_h);
		grh.r_g.setColor(0xffd30b);
		switch( GameText.getLanguage() ) {
		case GameText.LANG_DE:
			// This case spaces the lines by the font height; the other cases use a fixed 12
			// pixels.
			grh.r_g.drawString("Drücke", (grh.r_w >> 1) - (grh.r_font.stringWidth("Drücke") >> 1), (grh.r_h >> 1) - grh.r_font.getHeight() - 4, Graphics.TOP | Graphics.LEFT);
			grh.r_g.drawString("zum weiterspielen!", (grh.r_w >> 1) - (grh.r_font.stringWidth("zum weiterspielen!") >> 1), (grh.r_h >> 1) + grh.r_font.getHeight() + 4, Graphics.TOP | Graphics.LEFT);
			break;
		case GameText.LANG_FR:
			grh.r_g.drawString("Appuyer sur", (grh.r_w >> 1) - (grh.r_font.stringWidth("Appuyer sur") >> 1), (grh.r_h >> 1) - 12, Graphics.TOP | Graphics.LEFT);
			grh.r_g.drawString("pour continuer !", (grh.r_w >> 1) - (grh.r_font.stringWidth("pour continuer !") >> 1), (grh.r_h >> 1) + 12, Graphics.TOP | Graphics.LEFT);
			break;
		case GameText.LANG_IT:
			grh.r_g.drawString("Premi", (grh.r_w >> 1) - (grh.r_font.stringWidth("Premi") >> 1), (grh.r_h >> 1) - 12, Graphics.TOP | Graphics.LEFT);
			grh.r_g.drawString("per continuare!", (grh.r_w >> 1) - (grh.r_font.stringWidth("per continuare!") >> 1), (grh.r_h >> 1) + 12, Graphics.TOP | Graphics.LEFT);
			break;
		case GameText.LANG_ES:
			grh.r_g.drawString("Pulsar", (grh.r_w >> 1) - (grh.r_font.stringWidth("Pulsar") >> 1), (grh.r_h >> 1) - 12, Graphics.TOP | Graphics.LEFT);
			grh.r_g.drawString("para continuar!", (grh.r_w >> 1) - (grh.r_font.stringWidth("para continuar!") >> 1), (grh.r_h >> 1) + 12, Graphics.TOP | Graphics.LEFT);
			break;
		default:
			grh.r_g.drawString("Tap screen", (grh.r_w >> 1) - (grh.r_font.stringWidth("Tap screen") >> 1), (grh.r_h >> 1) - 12, Graphics.TOP | Graphics.LEFT);
			grh.r_g.drawString("to continue!", (grh.r_w >> 1) - (grh.r_font.stringWidth("to continue!") >> 1), (grh.r_h >> 1) + 12, Graphics.TOP | Graphics.LEFT);
		}
		if( fire ) {
			fire = false;
			// Only sets the MIDlet state to RESUME; canvas.resume() runs on the next loop pass.
			app.resume();
		}

		flushGfxWithFakePad();
	}

	public boolean resume() {

		if (grh.r_sound != null)
		{
			if( grh.m_Sound ) {
				// Sound is restarted later in processPaint, not here.
				resumeSound = true;
			}
		}

		if( grh.r_handle != null ) grh.r_handle.resume();

		paused = false;
		pauseScreenShown = false;		// a key may have resumed, so no later tap counts as the pause screen's
		grh.r_g.setColor(0x000000);
		grh.r_g.fillRect(0, 0, grh.r_w, grh.r_h);

		flushGfxWithFakePad();

		return true;
	}

}
