/*
 * Drives the active module through a three-state cycle from a host loop that calls process. The
 * cycle releases the old module and swaps in the queued one, calls onInitialize until it reports
 * nothing left, and then updates and renders each frame. setModule only queues the switch, and the
 * swap happens on the next step, with an optional loading screen shown while the new module
 * initialises. Key events and pause or resume calls reach the module under the same lock as step,
 * and keys pass only in the update state.
 */
package AppKit;

import teltaBex.grh;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

public class AEModuleHandle {

  private GameCanvas canvas;
  private AELoadingScreen loading_screen;

  private AEModule current_module;
	private AEModule next_module;
	/**
	 * S_UPDATE runs frames, S_RELEASE swaps modules, and S_INIT repeats initialisation. The handle
	 * starts in S_INIT with no module, so steps do nothing until setModule is called.
	 */
	private short state;

	private final static short S_UPDATE = 0;
	private final static short S_RELEASE = 1;
	private final static short S_INIT = 2;

  public AEModuleHandle (GameCanvas canvas) {
    this (canvas, null);
  }

  public AEModuleHandle (GameCanvas canvas, AELoadingScreen loading_screen) {
		state = S_INIT;
		this.canvas = canvas;
    this.loading_screen = loading_screen;

    if (loading_screen != null)
      loading_screen.setCanvas (canvas);
	}

	public synchronized void setModule (AEModule module) {
		next_module = module;
		// The incoming module's status is cleared now, so it starts with both S_INITIALIZED and
		// S_PAUSED off.
		state = S_RELEASE;
    if (next_module != null)
      next_module.resetStatus ();
	}

	public synchronized void onKeyPress (int keycode) {
		if (current_module != null && state == S_UPDATE)
			current_module.keyPress (keycode);
	}

	public synchronized void onKeyRelease (int keycode) {
		if (current_module != null && state == S_UPDATE)
			current_module.keyRelease (keycode);
	}

	public void process () {
		// The frame is flushed once the lock is released: the emulator shows it on its event
		// thread, which may be waiting for this lock to deliver a key or a tap.
		if (step ())
			flushGfxWithFakePad(canvas, grh.r_g);
	}

	/** @return true when a frame was drawn */
	private synchronized boolean step () {
		switch (state) {
		case S_UPDATE :
			if (current_module != null) {
				current_module.updateTime ();
				current_module.onUpdate ();
				current_module.onRender3D ();
				current_module.onRender2D ();
				return true;
			}
			break;
		case S_RELEASE :
			// The loading screen shows whenever a module is about to load, the first one too.
			if (loading_screen != null && next_module != null)
				loading_screen.start ();
			if (current_module != null) {
        current_module.onRelease ();
      }
			current_module = next_module;
			// Held-key bits are cleared so that keys held during the switch do not carry over.
			if (current_module != null)
				current_module.keyReset ();
			state = S_INIT;
			break;
		case S_INIT :
			if (current_module != null) {
        // onInitialize is called once per step until it returns zero or less, which lets a module
        // spread loading across frames. initTime then starts its clock, so loading time is not
        // counted as a frame.
        int remaining = current_module.onInitialize ();
        if (remaining <= 0) {
          if (loading_screen != null)
            loading_screen.stop ();
				  state = S_UPDATE;
          current_module.initTime ();
        }
			}
			break;
		}
		return false;
	}
	
	public boolean isInitialized () {
		// True while in S_INIT, both while a module is initialising and while there is no module
		// yet.
		return state == S_INIT;
	}
	
	public synchronized void pause () {
		if (current_module != null) {
			// Held keys are reset on pause and resume so that a key released in between does not
			// stay set.
			current_module.keyReset ();
			current_module.changeStatus (AEModule.S_PAUSED, 0);
		}
	}
	
	public synchronized void resume () {
		if (current_module != null) {
			current_module.keyReset ();
			current_module.changeStatus (0, AEModule.S_PAUSED);
		}
	}
	
	public synchronized void resetKeyEvents () {
		if (current_module != null)
			current_module.keyReset ();
	}
	
	public AEModule getCurrentModule () {
		return current_module;
	}
	
	static int fakepadbtn=-1;

	final static int TS_FAKE_DPAD=80;
	void flushGfxWithFakePad(GameCanvas canvas,Graphics g){
		paintFakePad(g,canvas);
		canvas.flushGraphics();
	}
	
	static Font fpadFont=Font.getDefaultFont();
	// in landscape orientation the screen is blanked and a hint is shown instead
	static void paintFakePad(Graphics g,GameCanvas canvas){
		// When the canvas is wider than tall, a fixed 640 by 640 area from the origin is filled
		// black before the hint is drawn. Otherwise nothing is painted.
		if (canvas.getWidth()>canvas.getHeight()) {
			g.setColor(0); g.fillRect(0,0,640,640);
			g.setFont(fpadFont);
			g.setColor(-1);
			g.drawString("Please change to portrait.",1,2,Graphics.LEFT|Graphics.TOP);
			return;
		}
	}
	
	static void paintFakePadMain(Graphics g,int offset){
		g.fillRect(0,TS_FAKE_DPAD+offset,240,1);
		g.fillRect(0,2*TS_FAKE_DPAD+offset,240,1);
		g.fillRect(TS_FAKE_DPAD+offset,0,1,240);
		g.fillRect(2*TS_FAKE_DPAD+offset,0,1,240);
		g.drawChar('U',offset+TS_FAKE_DPAD+2,offset+2,Graphics.LEFT|Graphics.TOP);
		g.drawChar('L',offset+2,offset+TS_FAKE_DPAD+2,Graphics.LEFT|Graphics.TOP);
		g.drawChar('X',offset+TS_FAKE_DPAD+2,offset+TS_FAKE_DPAD+2,Graphics.LEFT|Graphics.TOP);
		g.drawChar('R',offset+2*TS_FAKE_DPAD+2,offset+TS_FAKE_DPAD+2,Graphics.LEFT|Graphics.TOP);
		g.drawChar('D',offset+TS_FAKE_DPAD+2,offset+2*TS_FAKE_DPAD+2,Graphics.LEFT|Graphics.TOP);
	}
}
