package AppKit;

import javax.microedition.lcdui.game.GameCanvas;

/**
 * Shown while a module loads: between start and stop, a thread of its own draws a frame with
 * drawLoadingScreen about twenty times a second and asks the canvas to show it.
 */
public abstract class AELoadingScreen implements Runnable {

	private static final long FRAME_DELAY = 50;

	protected GameCanvas canvas;

	private Thread thread;

	public void setCanvas (GameCanvas canvas) {
		this.canvas = canvas;
	}

	/** shows the first frame at once, then keeps drawing until stop */
	public synchronized void start () {
		// Starting twice keeps a single drawing thread.
		if (thread != null)
			return;
		showFrame ();
		thread = new Thread (this);
		thread.start ();
	}

	/** no frame is drawn after this returns */
	public synchronized void stop () {
		// After a stop and a new start, the old thread sees a different thread on waking and
		// returns.
		thread = null;
	}

	public void run () {
		while (true) {
			try {
				Thread.sleep (FRAME_DELAY);
			} catch (InterruptedException e) {
			}
			// Same lock as stop, so no frame starts after stop has returned.
			synchronized (this) {
				if (thread != Thread.currentThread ())
					return;
				showFrame ();
			}
		}
	}

	/** repaint does not wait for the display, so no lock is held while the frame is shown */
	private void showFrame () {
		drawLoadingScreen ();
		canvas.repaint ();
	}

	public abstract void drawLoadingScreen ();
}
