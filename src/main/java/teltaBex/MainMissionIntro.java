/*
 * Plays a six-step intro cutscene, each step pairing a scene with a scrolling text box and a
 * sliding commander portrait, then hands over to the menu module. Each step is a status bit:
 * onStatusChange sets up the scene, text and wait for the bit just switched on, a confirm press
 * requests S_RELEASE, and onUpdate clears that request and switches on the next step. Step bits
 * are never switched off, so the highest set bit is the current step and every check runs from
 * S_INTRO_6 downwards.
 */
package teltaBex;

import TelviNex.AEResourceManager;

import AppKit.AEModule;

import teltaBex.menu.StaticImages;
import teltaBex.menu.TextBox;

import javax.microedition.lcdui.Image;

public class MainMissionIntro extends AEModule
{
	//menu status
	private final static long S_INTRO_1 = 0x0004;
	private final static long S_INTRO_2 = 0x0008;
	private final static long S_INTRO_3 = 0x0010;
	private final static long S_INTRO_4 = 0x0020;
	private final static long S_INTRO_5 = 0x0040;
	private final static long S_INTRO_6 = 0x0080;
	private final static long S_RELEASE = 0x0100;
	
	private TextBox textbox;
	/**
	 * Countdown before the text box is drawn: positive while waiting, set to 0 by a skip press,
	 * and negative once onRender2D has counted past zero, which is when the text appears.
	 */
	private long textbox_wait_time;
	
	private Image commander;
	private int commander_offset;
	/**
	 * Starting shift of the portrait; its resting x is r_w minus the image width minus 4, and a
	 * negative shift pushes it that far to the right.
	 */
	private int COMMANDER_OFFSET = -120;
	
	//CUTSCENE TIMES 
	private final static long WAIT_TIME_1 = 4000;
	private final static long WAIT_TIME_2 = 4000;
	private final static long WAIT_TIME_3 = 2000;
	private final static long WAIT_TIME_4 = 2000;
	private final static long WAIT_TIME_5 = 4000;
	private final static long WAIT_TIME_6 = 4000;
       	
	public int onInitialize()
	{
		StaticImages.load();
		try
		{
			commander = Image.createImage("/teltaBex/interface/display_commander.png");
		}
		catch(Exception e){}
		// The text box has to exist before the first step is switched on, because each intro
		// branch of onStatusChange writes into it.
		textbox = new TextBox(10, 30,grh.r_w-20,grh.r_h-StaticImages.getStatusBarHeight()-30);
		changeStatus(S_INTRO_1,0x00);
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
			case KEY_SOFT_RIGHT:
				grh.r_handle.setModule(grh.r_modul[grh.MODULE_MENU]);
				break;
			case KEY_NUM5:
			case KEY_FIRE:
			case KEY_SOFT_LEFT:
				// A press during the wait only zeroes it; a later press asks for S_RELEASE, except
				// on the last step, which leaves for the menu module.
				if ((getStatus() & S_INTRO_6) != 0)
				{
					if (textbox_wait_time > 0)
					{
						textbox_wait_time = 0;
					}
					else
					{
						grh.r_handle.setModule(grh.r_modul[grh.MODULE_MENU]);
					}
				}
				else if ((getStatus() & S_INTRO_5) != 0)
				{
					if (textbox_wait_time > 0)
					{
						textbox_wait_time = 0;
					}
					else
					{
						changeStatus(S_RELEASE,0);
					}
				}
				else if ((getStatus() & S_INTRO_4) != 0)
				{
					if (textbox_wait_time > 0)
					{
						textbox_wait_time = 0;
					}
					else
					{
						changeStatus(S_RELEASE,0);
					}
				}
				else if ((getStatus() & S_INTRO_3) != 0)
				{
					if (textbox_wait_time > 0)
					{
						textbox_wait_time = 0;
					}
					else
					{
						changeStatus(S_RELEASE,0);
					}
				}
				else if ((getStatus() & S_INTRO_2) != 0)
				{
					if (textbox_wait_time > 0)
					{
						textbox_wait_time = 0;
					}
					else
					{
						changeStatus(S_RELEASE,0);
					}
				}
				else if ((getStatus() & S_INTRO_1) != 0)
				{
					if (textbox_wait_time > 0)
					{
						textbox_wait_time = 0;
					}
					else
					{
						changeStatus(S_RELEASE,0);
					}	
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
			// Once the text shows, the portrait eases back by about an eighth per frame: from -120
			// it goes to -105, then -91, and the flooring shift brings it to exactly 0 at the end.
			commander_offset -= commander_offset * 512 >> 12; 
		}
		else
		{
			textbox_wait_time -= elapsed_time;
			// While waiting, the portrait drifts further out by 15 each frame, since -120 * 512 >>
			// 12 is -15.
			commander_offset += COMMANDER_OFFSET * 512 >> 12;
		}
		
		grh.r_g.drawImage(commander,grh.r_w - commander.getWidth() - 4 - commander_offset,3,0);
		StaticImages.drawStatusBar();
		
		grh.r_g.setColor(0x8B8B8B);
		MainMenu.iGeoffState = MainMenu.GEOFF_INTRO;
		grh.r_g.drawImage(StaticImages.buttonSelect,4,grh.r_h-4-StaticImages.buttonSelect.getHeight(),0);
		grh.r_g.drawImage(StaticImages.buttonSkip,grh.r_w-4-StaticImages.buttonSkip.getWidth(),grh.r_h-4-StaticImages.buttonSkip.getHeight(),0);
	}
	
	public void onRender3D()
	{
		grh.r_g.setColor(CutScene.clear_color);
		grh.r_g.fillRect(0,0,grh.r_w,grh.r_h);

		// ingame_time is zeroed at the start of each step, so every scene plays from its
		// beginning.
		CutScene.render((int)elapsed_time,(int)ingame_time);
		grh.r_device.bind(grh.r_g);

		grh.r_renderer.drawLayers(ingame_time);
		
		grh.r_device.unbind(grh.r_g);
	}
	
	public void onStatusChange(long status_on,long status_off)
	{
		if (status_on == S_RELEASE)
		{
			// The finished step's scene is released here, before onUpdate switches on the next
			// step and its setScene call.
			CutScene.release();
		}
		else if(status_on == S_INTRO_1)
		{
			CutScene.setScene(4);
			textbox.setText(GameText.MAIN_INTRO_SILO_1);
			textbox.init();
			textbox_wait_time = WAIT_TIME_1;
			ingame_time = 0;
			grh.r_g.setClip(0, 0, grh.r_w, grh.r_h);
		}
		else if(status_on == S_INTRO_2)
		{
			CutScene.setScene(5);
			textbox.setText(GameText.MAIN_INTRO_SILO_2);
			textbox.init();
			textbox_wait_time = WAIT_TIME_2;
			ingame_time = 0;
			grh.r_g.setClip(0, 0, grh.r_w, grh.r_h);
		}
		else if(status_on == S_INTRO_3)
		{
			CutScene.setScene(6);
			textbox.setText(GameText.MAIN_INTRO_HELI_1);
			textbox.init();
			textbox_wait_time = WAIT_TIME_3;
			ingame_time = 0;
			grh.r_g.setClip(0, 0, grh.r_w, grh.r_h);
		}
		else if(status_on == S_INTRO_4)
		{
			CutScene.setScene(7);
			textbox.setText(GameText.MAIN_INTRO_HELI_2);
			textbox.init();
			textbox_wait_time = WAIT_TIME_4;
			ingame_time = 0;
			grh.r_g.setClip(0, 0, grh.r_w, grh.r_h);
		}
		else if(status_on == S_INTRO_5)
		{
			CutScene.setScene(8);
			textbox.setText(GameText.MAIN_INTRO_COUNTRY_1);
			textbox.init();
			textbox_wait_time = WAIT_TIME_5;
			ingame_time = 0;
			grh.r_g.setClip(0, 0, grh.r_w, grh.r_h);
		}
		else if(status_on == S_INTRO_6)
		{
			// The closing step reuses scene 4, the same scene as the first step.
			CutScene.setScene(4);
			textbox.setText(GameText.MAIN_INTRO_COUNTRY_2);
			textbox.init();
			textbox_wait_time = WAIT_TIME_6;
			ingame_time = 0;
			grh.r_g.setClip(0, 0, grh.r_w, grh.r_h);
		}
	}
	
	public void onUpdate()
	{
		// Nothing advances until the cutscenes report they are cached, so a pending S_RELEASE
		// waits as well.
		if (!CutScene.preCacheCutScenes())
			return;
		
		StaticImages.elapsed_time = (int)elapsed_time;
		// advance to the next intro step once the current one was released
		if ((getStatus() & S_RELEASE) !=  0)
		{
			// S_RELEASE is cleared first so one request cannot advance more than one step on later
			// frames.
			changeStatus(0,S_RELEASE);
			if ((getStatus() & S_INTRO_5) != 0)
			{
				changeStatus(S_INTRO_6,0x0);
				return;
			}
			else if ((getStatus() & S_INTRO_4) != 0)
			{
				changeStatus(S_INTRO_5,0x0);
				return;
			}
			else if ((getStatus() & S_INTRO_3) != 0)
			{
				changeStatus(S_INTRO_4,0x0);
				return;
			}
			else if ((getStatus() & S_INTRO_2) != 0)
			{
				changeStatus(S_INTRO_3,0x0);
				return;
			}
			else if ((getStatus() & S_INTRO_1) != 0)
			{
				changeStatus(S_INTRO_2,0x0);
				return;
			}
		}
	}
}
