/*
 * Base for a program module that a host loop drives. Subclasses supply the initialise, release,
 * key, update, render and status callbacks, and this class turns raw key codes into bit flags,
 * tracks held keys and keeps frame and in-game time. keyPress and keyRelease map each raw code,
 * including letters that stand in for keypad digits, to one KEY_ bit. They set or clear that bit
 * in keystate, then call the matching callback with it. changeStatus updates the status bits and
 * restarts frame timing when a pause ends.
 */
package AppKit;

import javax.microedition.lcdui.Canvas;

public abstract class AEModule {

  /**
   * Returns null unless a subclass overrides it.
   */
  public AEMenuPage getPage () {
    return null;
  }

	public abstract int onInitialize ();
	public abstract void onRelease ();

	public abstract void onKeyPress (int keycode);
	public abstract void onKeyRelease (int keycode);

	public abstract void onUpdate ();
	public abstract void onRender2D ();
	public abstract void onRender3D ();

	/**
	 * Each key has its own bit, so several held keys can be combined in keystate.
	 */
	public final static int KEY_NUM0		= 0x0001;
	public final static int KEY_NUM1		= 0x0002;
	public final static int KEY_NUM2		= 0x0004;
	public final static int KEY_NUM3		= 0x0008;
	public final static int KEY_NUM4		= 0x0010;
	public final static int KEY_NUM5		= 0x0020;
	public final static int KEY_NUM6		= 0x0040;
	public final static int KEY_NUM7		= 0x0080;
	public final static int KEY_NUM8		= 0x0100;
	public final static int KEY_NUM9		= 0x0200;
	public final static int KEY_STAR		= 0x0400;
	public final static int KEY_POUND		= 0x0800;
	public final static int KEY_FIRE		= 0x1000;
	public final static int KEY_LEFT        = 0x2000;
	public final static int KEY_RIGHT       = 0x4000;
	public final static int KEY_UP         = 0x8000;
	public final static int KEY_DOWN      = 0x10000;
	public final static int KEY_SOFT_LEFT = 0x20000;
	public final static int KEY_SOFT_RIGHT = 0x40000;
	public final static int KEY_GAME_LEFT       = 0x80000;
	public final static int KEY_GAME_RIGHT     = 0x100000;
	public final static int KEY_BACK    = 0x200000;
	public final static int KEY_CLEAR    = 0x400000;
	public final static int KEY_ONLINE    = 0x800000;

	/**
	 * Each mask pairs an arrow key with a keypad digit so that either one counts as that
	 * direction, for example (keystate & KEY_LEFT_MASK) != 0.
	 */
	public final static int KEY_LEFT_MASK = KEY_LEFT | KEY_NUM4;
	public final static int KEY_RIGHT_MASK = KEY_RIGHT | KEY_NUM6;
	public final static int KEY_UP_MASK = KEY_UP | KEY_NUM2;
	public final static int KEY_DOWN_MASK = KEY_DOWN | KEY_NUM8;

	public int testSK (int x, int y) {
    return 0;
  }
	
	/**
	 * Bit set of the keys held down. A key's bit is set on press and cleared on release of the
	 * same key.
	 */
	protected int keystate;

	public final void keyReset () {
		// Clears every held key without calling onKeyRelease.
		keystate = 0;
	}

	public final void keyPress (int keycode) {
		// A digit arrives either as its Canvas key code or as the upper- or lower-case letter
		// listed with it. Negative codes map as listed. Any code not listed is ignored and reaches
		// no callback.
		switch (keycode) {
		case Canvas.KEY_NUM0 :
		case 'm' :
		case 'M' :
			keystate |= KEY_NUM0;
			onKeyPress (KEY_NUM0);
			break;
		case Canvas.KEY_NUM1 :
		case 'r' :
		case 'R' :
			keystate |= KEY_NUM1;
			onKeyPress (KEY_NUM1);
			break;
		case Canvas.KEY_NUM2 :
		case 't' :
		case 'T' :
			keystate |= KEY_NUM2;
			onKeyPress (KEY_NUM2);
			break;
		case Canvas.KEY_NUM3 :
		case 'y' :
		case 'Y' :
			keystate |= KEY_NUM3;
			onKeyPress (KEY_NUM3);
			break;
		case Canvas.KEY_NUM4 :
		case 'f' :
		case 'F' :
			keystate |= KEY_NUM4;
			onKeyPress (KEY_NUM4);
			break;
		case Canvas.KEY_NUM5 :
		case 'g' :
		case 'G' :
			keystate |= KEY_NUM5;
			onKeyPress (KEY_NUM5);
			break;
		case Canvas.KEY_NUM6 :
		case 'h' :
		case 'H' :
			keystate |= KEY_NUM6;
			onKeyPress (KEY_NUM6);
			break;
		case Canvas.KEY_NUM7 :
		case 'v' :
		case 'V' :
			keystate |= KEY_NUM7;
			onKeyPress (KEY_NUM7);
			break;
		case Canvas.KEY_NUM8 :
		case 'b' :
		case 'B' :
			keystate |= KEY_NUM8;
			onKeyPress (KEY_NUM8);
			break;
		case Canvas.KEY_NUM9 :
		case 'n' :
		case 'N' :
			keystate |= KEY_NUM9;
			onKeyPress (KEY_NUM9);
			break;
		case Canvas.KEY_STAR :
		case 'u' :
		case 'U' :
			keystate |= KEY_STAR;
			onKeyPress (KEY_STAR);
			break;
		case Canvas.KEY_POUND :
		case 'j' :
		case 'J' :
			keystate |= KEY_POUND;
			onKeyPress (KEY_POUND);
			break;
		case -1 :
			keystate |= KEY_UP;
			onKeyPress (KEY_UP);
			break;
		case -2 :
			keystate |= KEY_DOWN;
			onKeyPress (KEY_DOWN);
			break;
		case -3 :
			keystate |= KEY_LEFT;
			onKeyPress (KEY_LEFT);
			break;
		case -4 :
			keystate |= KEY_RIGHT;
			onKeyPress (KEY_RIGHT);
			break;
		case -5 :
			keystate |= KEY_FIRE;
			onKeyPress (KEY_FIRE);
			break;
		case -6 :
			keystate |= KEY_SOFT_LEFT;
			onKeyPress (KEY_SOFT_LEFT);
			break;
		case -7 :
			keystate |= KEY_SOFT_RIGHT;
			onKeyPress (KEY_SOFT_RIGHT);
			break;
			case -11 :
			keystate |= KEY_BACK;
			onKeyPress (KEY_BACK);
			break;
			case -8 :
			keystate |= KEY_CLEAR;
			onKeyPress (KEY_CLEAR);
			break;
		case -666 :
			keystate |= KEY_GAME_RIGHT;
			onKeyPress (KEY_GAME_RIGHT);
			break;
		case -999 :
			keystate |= KEY_GAME_LEFT;
			onKeyPress (KEY_GAME_LEFT);
			break;
		case -10 :
			keystate |= KEY_ONLINE;
			onKeyPress (KEY_ONLINE);
			break;
		}
	}

	public final void keyRelease (int keycode) {
		// Mirrors keyPress: each code clears the bit that its press set, then reports the release.
		switch (keycode) {
		case Canvas.KEY_NUM0 :
		case 'm' :
		case 'M' :
			keystate &= ~KEY_NUM0;
			onKeyRelease (KEY_NUM0);
			break;
		case Canvas.KEY_NUM1 :
		case 'r' :
		case 'R' :
			keystate &= ~KEY_NUM1;
			onKeyRelease (KEY_NUM1);
			break;
		case Canvas.KEY_NUM2 :
		case 't' :
		case 'T' :
			keystate &= ~KEY_NUM2;
			onKeyRelease (KEY_NUM2);
			break;
		case Canvas.KEY_NUM3 :
		case 'y' :
		case 'Y' :
			keystate &= ~KEY_NUM3;
			onKeyRelease (KEY_NUM3);
			break;
		case Canvas.KEY_NUM4 :
		case 'f' :
		case 'F' :
			keystate &= ~KEY_NUM4;
			onKeyRelease (KEY_NUM4);
			break;
		case Canvas.KEY_NUM5 :
		case 'g' :
		case 'G' :
			keystate &= ~KEY_NUM5;
			onKeyRelease (KEY_NUM5);
			break;
		case Canvas.KEY_NUM6 :
		case 'h' :
		case 'H' :
			keystate &= ~KEY_NUM6;
			onKeyRelease (KEY_NUM6);
			break;
		case Canvas.KEY_NUM7 :
		case 'v' :
		case 'V' :
			keystate &= ~KEY_NUM7;
			onKeyRelease (KEY_NUM7);
			break;
		case Canvas.KEY_NUM8 :
		case 'b' :
		case 'B' :
			keystate &= ~KEY_NUM8;
			onKeyRelease (KEY_NUM8);
			break;
		case Canvas.KEY_NUM9 :
		case 'n' :
		case 'N' :
			keystate &= ~KEY_NUM9;
			onKeyRelease (KEY_NUM9);
			break;
		case Canvas.KEY_STAR :
		case 'u' :
		case 'U' :
			keystate &= ~KEY_STAR;
			onKeyRelease (KEY_STAR);
			break;
		case Canvas.KEY_POUND :
		case 'j' :
		case 'J' :
			keystate &= ~KEY_POUND;
			onKeyRelease (KEY_POUND);
			break;
		case -1 :
			keystate &= ~KEY_UP;
			onKeyRelease (KEY_UP);
			break;
		case -2 :
			keystate &= ~KEY_DOWN;
			onKeyRelease (KEY_DOWN);
			break;
		case -3 :
			keystate &= ~KEY_LEFT;
			onKeyRelease (KEY_LEFT);
			break;
		case -4 :
			keystate &= ~KEY_RIGHT;
			onKeyRelease (KEY_RIGHT);
			break;
		case -5 :
			keystate &= ~KEY_FIRE;
			onKeyRelease (KEY_FIRE);
			break;
		case -6 :
			keystate &= ~KEY_SOFT_LEFT;
			onKeyRelease (KEY_SOFT_LEFT);
			break;
		case -7 :
			keystate &= ~KEY_SOFT_RIGHT;
			onKeyRelease (KEY_SOFT_RIGHT);
			break;
			case -11 :
			keystate &= ~KEY_BACK;
			onKeyRelease (KEY_BACK);
			break;
			case -8 :
			keystate &= ~KEY_CLEAR;
			onKeyRelease (KEY_CLEAR);
			break;
			case -999 :
			keystate &= ~KEY_GAME_LEFT;
			onKeyRelease (KEY_GAME_LEFT);
			break;
			case -666 :
			keystate &= ~KEY_GAME_RIGHT;
			onKeyRelease (KEY_GAME_RIGHT);
			break;
		case -10 :
			keystate &= ~KEY_ONLINE;
			onKeyRelease (KEY_ONLINE);
			break;
		}
	}

	/**
	 * Status bits. While S_PAUSED is set, updateTime does not advance ingame_time.
	 */
	public final static long S_INITIALIZED = 0x0001;
	public final static long S_PAUSED = 0x0002;
	
	private long status;
	
	public final long getStatus () {
		return status;
	}
	
	public abstract void onStatusChange (long status_on, long status_off);
	
	public final void changeStatus (long status_on, long status_off) {
		// On bits are applied before off bits, so a bit named in both ends up cleared.
		status |= status_on;
		status &= (~status_off);
		
		// Only a status_off exactly equal to S_PAUSED resets the clock, so the first updateTime
		// after resuming measures from now rather than from the pause. Clearing it along with
		// other bits in one call does not reset it.
		if (status_off == S_PAUSED) {
			current_time = last_time = System.currentTimeMillis ();
			elapsed_time = 1;
		}
		
		onStatusChange (status_on, status_off);
	}
	
	public final void resetStatus () {
		status = 0;
	}
	
	/**
	 * current_time and last_time are millisecond clock readings. ingame_time is the sum of frame
	 * times taken while not paused.
	 */
	protected long current_time;
	protected long last_time;
	protected long ingame_time;
	protected long elapsed_time; // in milliseconds
	
	public final void initTime () {
		current_time = last_time = System.currentTimeMillis ();
		ingame_time = 0;
		elapsed_time = 1;
	}
	
	public final void updateTime () {
		last_time = current_time;
		current_time = System.currentTimeMillis ();
		elapsed_time = current_time - last_time;
		// A zero gap or a gap over one second counts as 1 ms, so a stall does not move the in-game
		// clock by a large step. Example: frames 1500 ms apart add 1 to ingame_time, not 1500.
		if(elapsed_time == 0 || elapsed_time > 1000){
			elapsed_time = 1;
			last_time = current_time;
		}
		if ((status & S_PAUSED) == 0)
			ingame_time += elapsed_time;
	}
}
