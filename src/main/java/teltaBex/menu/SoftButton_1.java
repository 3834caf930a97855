/*
 * Draws nothing and keeps only SoftButton's press timer, so fadeOut stays false for 300 units of
 * elapsed time after notifyPressed.
 */
package teltaBex.menu;

import AppKit.AEMenuAction;
import AppKit.AEMenuButton;

public class SoftButton_1 extends AEMenuButton
{
	private static final boolean LEFT = true;
	private static final boolean RIGHT = false;

	private boolean left;
	private int blink_time;

	public SoftButton_1( AEMenuAction action, boolean left )
	{
		super( action );
		this.left = left;
	}
	public void init()
	{
		this.blink_time = 0;
	}
	public void draw()
	{
		// nothing is drawn, but the press blink runs out as in SoftButton
		this.blink_time -= StaticImages.elapsed_time;
	}
	public boolean fadeOut()
	{
		return this.blink_time <= 0;
	}

	public void notifyPressed()
	{
		this.blink_time = 300;
	}
}
