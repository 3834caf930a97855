/*
 * Plays a single outro after a mission, with the win or loss scene and text picked by the static
 * hasWon, which must be set before onInitialize runs. As in the intro, the text box waits on a
 * countdown while the portrait drifts out, then appears as the portrait eases back in. A confirm
 * press skips the wait, and the next press or the right soft key moves on to the results on a win,
 * or back to the mission otherwise.
 */
package teltaBex;

import TelviNex.AEResourceManager;

import AppKit.AEModule;

import teltaBex.menu.StaticImages;
import teltaBex.menu.TextBox;

import javax.microedition.lcdui.Image;

public class MainMissionWinLoose extends AEModule
{
	private TextBox textbox;
	private long textbox_wait_time;
	
	private Image commander;
	private int commander_offset;
	private int COMMANDER_OFFSET = -120;
	/**
	 * Static so it can be set before this module is initialised; it is read again on every key
	 * press that leaves the screen.
	 */
	public static boolean hasWon = false;
	
	//CUTSCENE TIMES 
	private final static long WAIT_TIME_1 = 3000;
	private final static long WAIT_TIME_2 = 3000;
       	
	public int onInitialize()
	{
		StaticImages.load();
		try
		{
			commander = Image.createImage("/teltaBex/interface/display_commander.png");
		}
		catch(Exception e){}
		textbox = new TextBox(10, 30,grh.r_w-20,grh.r_h-StaticImages.getStatusBarHeight()-30);
		
		if (grh.m_Sound && !grh.r_sound.isMusicPlaying())
		{
			grh.r_sound.playMusic();
		}
		
		// Any scene still held is released before the outro scene is set.
		CutScene.release();
		if (hasWon)
		{
			CutScene.setScene(10);
			textbox.setText(GameText.MAIN_OUTRO_1);
			textbox_wait_time = WAIT_TIME_1;
		}
		else
		{
			CutScene.setScene(9);
			textbox.setText(GameText.MAIN_OUTRO_2);
			textbox_wait_time = WAIT_TIME_2;
		}
		textbox.init();
		ingame_time = 0;
		commander_offset = COMMANDER_OFFSET;

		return 0;
	}
	
	public void onRelease()
	{
		StaticImages.release();
		CutScene.release();
		AEResourceManager.releaseAllResources();
		textbox = null;
		commander = null;
	}
	
	public void onKeyPress(int key)
	{
		switch(key)
		{
			// On a win, goes to MODULE_MISSION_RESULTS; otherwise to MODULE_MISSION.
			case KEY_SOFT_RIGHT:
				if (hasWon)
				{
					grh.r_handle.setModule(grh.r_modul[grh.MODULE_MISSION_RESULTS]);
					break;
				}
				grh.r_handle.setModule(grh.r_modul[grh.MODULE_MISSION]);
				break;
			case KEY_NUM5:
			case KEY_FIRE:
			case KEY_SOFT_LEFT:
				if (textbox_wait_time > 0)
				{
					// A skip sets the countdown to -1 so the text shows on the very next frame.
					textbox_wait_time = -1;
				}
				else
				{
					if (hasWon)
					{
						grh.r_handle.setModule(grh.r_modul[grh.MODULE_MISSION_RESULTS]);
						break;
					}
					grh.r_handle.setModule(grh.r_modul[grh.MODULE_MISSION]);
				}

				break;
			case KEY_NUM2:
			case KEY_UP:
				textbox.scrollUp();
				break;
			case KEY_NUM8:
			case KEY_DOWN:
				textbox.scrollDown();
				break;
		}
	}
	
	public void onKeyRelease(int key){}
	
	public void onRender2D()
	{
		if (textbox_wait_time < 0)
		{
			textbox.draw();
			commander_offset -= commander_offset * 512 >> 12; 
		}
		else
		{
			// Until the text appears, the countdown drops by elapsed_time each frame, starting
			// from 3000 for either outcome.
			textbox_wait_time -= elapsed_time;
			commander_offset += COMMANDER_OFFSET * 512 >> 12;
		}
		
		grh.r_g.drawImage(commander,grh.r_w - commander.getWidth() - 4 - commander_offset,3,0);
		StaticImages.drawStatusBar();
		
		grh.r_g.setColor(0x8B8B8B);
		grh.r_g.drawImage(StaticImages.buttonSelect,4,grh.r_h-4-StaticImages.buttonSelect.getHeight(),0);
		grh.r_g.drawImage(StaticImages.buttonSkip,grh.r_w-4-StaticImages.buttonSkip.getWidth(),grh.r_h-4-StaticImages.buttonSkip.getHeight(),0);
	}
	
	public void onRender3D()
	{
		grh.r_g.setColor(CutScene.clear_color);
		grh.r_g.fillRect(0,0,grh.r_w,grh.r_h);

		CutScene.render((int)elapsed_time,(int)ingame_time);
		
		grh.r_device.bind(grh.r_g);
		grh.r_renderer.drawLayers(ingame_time);
		
		grh.r_device.unbind(grh.r_g);
	}
	
	public void onStatusChange(long status_on,long status_off) {}
	
	public void onUpdate()
	{
		StaticImages.elapsed_time = (int)elapsed_time;
	}
}
