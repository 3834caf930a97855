/*
 * Confirm on a toggle button acts at once; on other buttons it sets state 2 and action 1 for the
 * base page to handle. Soft key presses notify the SoftButton first, so both soft buttons must be
 * SoftButton instances or the cast fails.
 */
package teltaBex.menu;

import AppKit.AEMenuPage;

public class MenuPage extends AEMenuPage
{
	public void pressButton()
	{
		if (button_layout != null)
		{
			if (button_layout.currentButton() instanceof MenuToggleButton)
				button_layout.pressButton();
			else
			{
				if (button_layout.currentButton() == null)
					return;
				
				state = 2;
				action = 1;
			}
		}
	}
	
	public void pressLeftSoftButton()
	{
		if (soft_button_left != null)
			((SoftButton)soft_button_left).notifyPressed();
		super.pressLeftSoftButton();
	}
	
	public void pressRightSoftButton()
	{
		if (soft_button_right != null)
			((SoftButton)soft_button_right).notifyPressed();
		super.pressRightSoftButton();
	}
}
