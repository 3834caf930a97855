/*
 * Plays a timed intro on a white screen, drawing each logo centered and the splash at the origin,
 * then hands over to the mission intro module.
 */
package teltaBex;

import TelviNex.ImgAdjust;

import AppKit.AEModule;

import javax.microedition.lcdui.Image;

/**
 * First logo until 2 s, second logo until 4 s, splash until 6 s, then MODULE_MISSION_INTRO.
 */
public class MainIntro extends AEModule {

	private Image splash; 
	private Image abyss; 
	private Image fishlabs; 
	
	public int onInitialize() {
		splash = ImgAdjust.getAdjustImage("/teltaBex/interface/splash.png"); 
		try {
			abyss = Image.createImage("/teltaBex/interface/abyss.png");
			fishlabs = Image.createImage("/teltaBex/interface/fishlabs.png");
		} catch(Exception e) {}
		return 0;
	}

	public void onKeyPress(int key) { }

	public void onKeyRelease(int key) {	}

	public void onRelease() {
		splash = null;
		abyss = null;
		fishlabs = null;
	}

	public void onRender2D() {
		grh.r_g.setColor(0xffffffff);
		grh.r_g.fillRect(0, 0, grh.r_w, grh.r_h);		
		// The splash is drawn only once it has loaded; otherwise the second logo stays on screen
		// until the switch.
		if( (ingame_time > 4000) && (splash!=null) )
		grh.r_g.drawImage(splash, 0, 0, 0);
		else if( ingame_time > 2000 )
				grh.r_g.drawImage(abyss, (grh.r_w>>1)-(abyss.getWidth()>>1), (grh.r_h>>1)-(abyss.getHeight()>>1), 0);
			 		 else grh.r_g.drawImage(fishlabs, (grh.r_w>>1)-(fishlabs.getWidth()>>1), (grh.r_h>>1)-(fishlabs.getHeight()>>1), 0);
	}

	public void onRender3D() { }

	public void onStatusChange(long status_on, long status_off) { }

	public void onUpdate() {
		// Without a splash, its slot is skipped and the switch comes at 4 s instead of 6 s.
		if(
				(ingame_time > 6000) || 
				((splash==null) && (ingame_time>4000)) 
				) {
			grh.r_handle.setModule(grh.r_modul[grh.MODULE_MISSION_INTRO]);
		}
	}

}
