/*
 * Menu action that stops the music, picks a random instant-mission level from 8 to 32774 with the
 * menu's rndm, then switches to MODULE_MAIN.
 */
package teltaBex;

import AppKit.AEMenuAction;

class StopMusicInstantMissionAction implements AEMenuAction {
	private final MainMenu mainMenu;

	public StopMusicInstantMissionAction(MainMenu menu) {
		mainMenu = menu;
	}

	public void process() {	            
		grh.r_sound.stopMusic();
	    grh.r_level = mainMenu.rndm.nextInt(Short.MAX_VALUE)+8;
	    grh.r_handle.setModule(grh.r_modul[grh.MODULE_MAIN]);	
	}

	public boolean isActive() {
		return true;
	}			
}
