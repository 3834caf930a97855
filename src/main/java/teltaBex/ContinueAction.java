package teltaBex;

import AppKit.AEMenuAction;
import AppKit.AEModule;

/**
 * Menu action that returns from the pause menu to the results view.
 */
class ContinueAction implements AEMenuAction
{
	private final MainMissionResults results;

	public ContinueAction(MainMissionResults results)
	{
		this.results = results;
	}

	// leaves the menu status of the results screen
	public void process()
	{
		// Clears only the menu bit and turns nothing on.
		results.changeStatus(0,AEModule.S_PAUSED);
	}

	public boolean isActive()
	{
		return true;
	}
}
