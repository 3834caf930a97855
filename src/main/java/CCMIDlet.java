import teltaBex.grh;

import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/********************************************************************************
 * The MIDlet class. CCMIDlet is started up when the
 * game starts
 ********************************************************************************/
public class CCMIDlet extends MIDlet implements Runnable {

	private CCCanvas canvas;
	private Display display;

	private boolean started = false;
	/**
	 * Static, so once destroyApp sets it, run() exits and a new thread from createThread stops at
	 * once.
	 */
	private static boolean quit = false;
	int state;

	static final int RUNNING = 1;
	static final int RESUME = 2;
	static final int PAUSE = 3;
	/**
	 * Lifecycle callbacks only set the state; the game thread does the work, so canvas calls never
	 * run on the system thread.
	 */
	static final int PRE_PAUSE = 4;	// pause requested, handled by the game thread

	static final long FRAME_TIME = 40;	// shortest pass of the game loop, in ms

	private Thread prThread;
	private Vector listeners = new Vector();
	private boolean awaken = false;
	private String[] connections;

	////////////////////////////////////////////////////////////////
	// This is the entrance to the game
	////////////////////////////////////////////////////////////////

	public CCMIDlet() {
		grh.RecordStoreRead();

		display = Display.getDisplay(this);
		grh.r_display = display;
		canvas = new CCCanvas(this);

		// Game thread
		prThread = new Thread(this);

		state = RUNNING;
	}

	public void startApp() {
		display.setCurrent( canvas );

		if (!started) {
			// A MIDlet can get startApp again after pauseApp; the thread must only be started
			// once.
			prThread.start();				// only once !!!
			started = true;
		}
	}

	public void pauseApp() {
		pause();		// handled by the game thread
	}

	public void destroyApp(boolean unconditional) {
		quit = true;
		// the game thread finishes its pass before the resources go; it may be the caller itself
		if (Thread.currentThread() != prThread)
			shutDownThread();

		if (canvas != null) {
			canvas.clearResource();
		}

		notifyDestroyed();
	}

	public void shutDownThread(){
		if( prThread != null ) {
			try {
				// Waits for run() to end, which happens only after quit is set.
				prThread.join();
				prThread=null;
			} catch (InterruptedException ex) {
				ex.printStackTrace();
			}
		}
	}

	public void createThread(){
		if( prThread == null ){
			prThread = new Thread(this);
			prThread.start();
		}
	}

	public void run() {

		try {

			while( !quit ) {
				long passStart = System.currentTimeMillis();
				// state is written from other threads; the loop reads it again on every pass and
				// moves it on only if no newer request came in meanwhile.
				switch (state) {
					case RUNNING:
					{
						canvas.processPaint();
						canvas.processKeyState();
						break;
					}

					case RESUME:
					{
						// canvas.resume() always returns true, so RESUME lasts a single pass.
						if( canvas.resume() )
							synchronized (this) { if (state == RESUME) state = RUNNING; }

						break;
					}

					case PAUSE:
					{
						canvas.drawPauseScreen();
						canvas.processKeyState();
						break;
					}

					case PRE_PAUSE:
					{
						canvas.pause();
						synchronized (this) { if (state == PRE_PAUSE) state = PAUSE; }
						break;
					}
				}

				try {
					// A short sleep gives other threads a turn, and a pass lasts at least
					// FRAME_TIME ms as on a phone, so steps such as elapsed_time >> 3 stay above 0.
					Thread.sleep(Math.max(2, FRAME_TIME - (System.currentTimeMillis() - passStart)));
				} catch (InterruptedException ie) {
				}

			}

		} catch (Exception e) { e.printStackTrace(); }

	}

	public void quit() {
		destroyApp(false);
	}


	// Let the game thread resume the canvas.
    public synchronized void resume() {
      state = RESUME;
	}

	/*
	 * Let the game thread pause the canvas.
	 */
	public synchronized void pause() {
		state = PRE_PAUSE;
	}

}
