/*
 * Shows the end-of-mission screen: a cutscene background, a commander portrait and a text box,
 * then each earned medal in turn, with a pause menu on the right soft key. setMedal must be called
 * before onInitialize, because the medal images are chosen there from the medal flags and
 * onRelease resets them to 0. Fire presses, throttled by press_delay, step through the accuracy,
 * agility and mission medals, each switching on its S_MEDAL bit and clearing that category from
 * medal; once medal reads 0 the next press starts the next mission. While S_PAUSED is set, keys
 * and drawing go to the menu instead.
 */
package teltaBex;

import TelviNex.AEResourceManager;

import AppKit.AEMenu;
import AppKit.AEMenuAction;
import AppKit.AEMenuButtonLayout;
import AppKit.AEMenuPage;
import AppKit.AEModule;
import AppKit.AESubMenuAction;
import AppKit.AEToggleMenuAction;

import teltaBex.menu.MenuButton;
import teltaBex.menu.MenuButtonLayout;
import teltaBex.menu.MenuPage;
import teltaBex.menu.MenuToggleButton;
import teltaBex.menu.SoftButton;
import teltaBex.menu.StaticImages;
import teltaBex.menu.TextBox;

import javax.microedition.lcdui.Image;

public class MainMissionResults extends AEModule
{
	/**
	 * Medal display steps; these bits stay set once switched on, so onRender2D draws the highest
	 * one set.
	 */
	private static final long S_MEDAL_1 = 0x0004;
	private static final long S_MEDAL_2 = 0x0008;
	private static final long S_MEDAL_3 = 0x0010;
	
	private AEMenu menu;
	private TextBox mission_box;

	private Image commander;
	
	private Image medal_accuracy;
	private Image medal_agility;
	private Image medal_mission;
	private Image medal_box;
	
	private int commander_offset;
	/**
	 * Leftward shift of the medal and its box, reset to MEDAL_OFFSET for each new medal and eased
	 * towards 0 in onRender2D.
	 */
	private int medal_offset;

	private static final int COMMANDER_OFFSET = -120;
	private static final int MEDAL_OFFSET = 50;
	// medal flags: bronze 0x001/0x002/0x004, silver 0x010/0x020/0x040, gold 0x100/0x200/0x400 (accuracy/agility/mission)
	private short medal;
	
	/**
	 * Blocks fire presses until it goes negative; with PRESS_DELAY 500 and onUpdate subtracting
	 * elapsed_time, accepted presses are spaced by at least that much.
	 */
	private long press_delay;
	private static final long PRESS_DELAY = 500;

	@Override
	public int onInitialize()
	{
		StaticImages.load();
		
		//Menu
		menu = new AEMenu();

		//main menu page
		new SoftButton(null,true,GameText.SOFT_BUTTON_SELECT);
		
		// The AESubMenuAction indices follow the order pages are added: 0 is this main page, 1 the
		// quit confirmation and 2 the options page.
		AEMenuPage page = new MenuPage();
		AEMenuButtonLayout mbl = new MenuButtonLayout();
		class MainMenuAction implements AEMenuAction
		{
			public void process()
			{
				grh.r_handle.setModule(grh.r_modul[grh.MODULE_MENU]);
			}
			public boolean isActive()
			{
				return true;
			}
		}
		mbl.addButton(new MenuButton(new MainMenuAction(),GameText.getText(GameText.INGAME_MENU_BACK)));
		mbl.addButton(new MenuButton(new AESubMenuAction(menu,2),GameText.getText(GameText.MAIN_MENU_OPTIONS)));
		class RestartGameAction implements AEMenuAction
		{
			public void process()
			{
				grh.r_handle.setModule(grh.r_modul[grh.MODULE_MAIN]);
			}
			public boolean isActive()
			{
				return true;
			}
		}
		mbl.addButton(new MenuButton(new RestartGameAction(),GameText.getText(GameText.INGAME_MENU_RESTART)));
		mbl.addButton(new MenuButton(new AESubMenuAction(menu,1),GameText.getText(GameText.MAIN_MENU_QUIT)));
		page.setButtonLayout(mbl);
		// the right soft key leaves the menu and goes back to the medals
		page.setRightSoftButton(new SoftButton(new ContinueAction(this),false,GameText.SOFT_BUTTON_BACK));
		menu.addMenuPage(page);

		//confirm quit page
		page = new MenuPage();
		mbl = new MenuButtonLayout();
		// process does nothing and isActive returns false, so the quit question sits in the layout
		// as an inert row.
		class NoAction implements AEMenuAction
		{
			public void process() {}
			public boolean isActive()
			{
				return false;
			}
		}
		mbl.addButton(new MenuButton(new NoAction(),GameText.getText(GameText.QUIT_MENU_TITLE)));
		class QuitAction implements AEMenuAction
		{
			public void process()
			{
				grh.r_midlet.notifyDestroyed();
			}
			public boolean isActive()
			{
				return true;
			}
		}
		mbl.addButton(new MenuButton(new QuitAction(),GameText.getText(GameText.QUIT_MENU_YES)));
		mbl.addButton(new MenuButton(new AESubMenuAction(menu,0),GameText.getText(GameText.QUIT_MENU_NO)));
		page.setButtonLayout(mbl);
		page.setRightSoftButton(new SoftButton((new AESubMenuAction(menu,0)),false,GameText.SOFT_BUTTON_BACK));
		menu.addMenuPage(page);

		//Options menu page
		page = new MenuPage();
		mbl = new MenuButtonLayout();
		class ToggleSoundAction implements AEToggleMenuAction
		{
			public void process()
			{
				// Flips the sound flag, starts music only when sound is now on and nothing is
				// playing, and stores the setting with RecordStoreWrite.
				grh.m_Sound = !grh.m_Sound;
				if (grh.m_Sound && !grh.r_sound.isMusicPlaying())
				{
					grh.r_sound.playMusic();
				}
				else
				{
					grh.r_sound.stopMusic();
				}
				grh.RecordStoreWrite();
			}
			public boolean isActive()
			{
				return true;
			}
			public boolean isToggled()
			{
				return grh.m_Sound;
			}
		}
		mbl.addButton(new MenuToggleButton(new ToggleSoundAction(),GameText.OPT_MENU_SOUND));
		// The vibration toggle is added only when r_support_vibration is the string "1"; otherwise
		// the options page holds just the sound toggle.
		if (grh.r_support_vibration.equals("1"))
		{
			class ToggleVibrationAction implements AEToggleMenuAction
			{
				public void process()
				{
					grh.m_Vibrate = !grh.m_Vibrate;
					grh.RecordStoreWrite();
				}
				public boolean isActive()
				{
					return true;
				}
				public boolean isToggled()
				{
					return grh.m_Vibrate;
				}
			}
			mbl.addButton(new MenuToggleButton(new ToggleVibrationAction(),GameText.OPT_MENU_VIBRATION));
		}
		
		page.setButtonLayout(mbl);
		page.setRightSoftButton(new SoftButton((new AESubMenuAction(menu,0)),false,GameText.SOFT_BUTTON_BACK));
		menu.addMenuPage(page);
		
		try
		{
			commander = Image.createImage("/teltaBex/interface/display_commander.png");
						
			// Only the highest tier set in each category picks an image: with medal 0x012,
			// accuracy is silver and agility bronze, while medal_mission stays null.
			if ((medal & 0x100) != 0)
			{
				medal_accuracy = Image.createImage("/teltaBex/interface/medal_accuracy_gold.png");
			}
			else if ((medal & 0x10) != 0)
			{
				medal_accuracy = Image.createImage("/teltaBex/interface/medal_accuracy_silver.png");
			}
			else if ((medal & 0x1) != 0)
			{
				medal_accuracy = Image.createImage("/teltaBex/interface/medal_accuracy_bronze.png");
			}
			
			if ((medal & 0x200) != 0)
			{
				medal_agility = Image.createImage("/teltaBex/interface/medal_agility_gold.png");
			}
			else if ((medal & 0x20) != 0)
			{
				medal_agility = Image.createImage("/teltaBex/interface/medal_agility_silver.png");
			}
			else if ((medal & 0x2) != 0)
			{
				medal_agility = Image.createImage("/teltaBex/interface/medal_agility_bronze.png");
			}
			
			if ((medal & 0x400) != 0)
			{
				medal_mission = Image.createImage("/teltaBex/interface/medal_mission_gold.png");
			}
			else if ((medal & 0x40) != 0)
			{
				medal_mission = Image.createImage("/teltaBex/interface/medal_mission_silver.png");
			}
			else if ((medal & 0x4) != 0)
			{
				medal_mission = Image.createImage("/teltaBex/interface/medal_mission_bronze.png");
			}
			
			medal_box = Image.createImage("/teltaBex/interface/medal_box.png");
		}
		catch (Exception ex) {}
		

		// The background cutscene is the scene matching the current level type.
		CutScene.setScene(grh.getLevelType());
		
		mission_box = new TextBox(10,30,grh.r_w-20,grh.r_h-StaticImages.getStatusBarHeight()-30,GameText.MAIN_GAME_WIN_2);
		mission_box.init();
		commander_offset = COMMANDER_OFFSET;
		medal_offset = MEDAL_OFFSET;
		press_delay = PRESS_DELAY;

		
		if (grh.m_Sound && !grh.r_sound.isMusicPlaying())
		{
			grh.r_sound.playMusic();
		}
		return 0;
	}
	
	public void onRelease()
	{
		//release Menu
		if (menu != null)
		{
			menu.release();
		}
		menu = null;
		StaticImages.release();
		CutScene.release();
		AEResourceManager.releaseAllResources();
		medal_box = null;
		medal_mission = null;
		medal_agility = null;
		medal_accuracy = null;
		commander = null;
		mission_box = null;
		medal = 0;
	}

	@Override
	public void onKeyPress(int key)
	{
		// While paused, every key drives the menu; fire presses both the left soft button and the
		// selected button.
		if ((getStatus() & S_PAUSED) != 0)
		{
			switch (key)
			{
				case KEY_NUM5:
				case KEY_FIRE:
				case KEY_SOFT_LEFT:
					menu.pressLeftSoftButton();
					menu.pressButton();
					break;
				case KEY_NUM2:
				case KEY_UP:
					menu.selectPrevButton();
					break;
				case KEY_NUM8:
				case KEY_DOWN:
					menu.selectNextButton();
					break;
				case KEY_SOFT_RIGHT:
					menu.pressRightSoftButton();
					break;
			}
		}
		else
		{
		switch(key)
		{
			case KEY_SOFT_RIGHT:
				// The right soft key opens the menu by setting S_PAUSED; ContinueAction on the
				// main page clears it again.
				changeStatus(S_PAUSED,0);
				break;
			case KEY_NUM5:
			case KEY_FIRE:
			case KEY_SOFT_LEFT:
				if (press_delay < 0)
				{
					if (medal == 0)
					{
						// With no medals left the level advances and wraps after 8: level 3 goes
						// to 4, level 8 goes to 0.
						grh.r_level = grh.r_level < 8 ? grh.r_level+1 : 0;
						grh.r_handle.setModule(grh.r_modul[grh.MODULE_MISSION]);
					}
					else
					{	
						// Medals are shown in the order accuracy, agility, mission; the S_MEDAL
						// check keeps a category from being shown twice, and clearing its bits
						// from medal lets the next press reach the next category.
						if (((medal & grh.MEDAL_ACCURACY) != 0) && ((getStatus() & S_MEDAL_1) == 0))
						{
							changeStatus(S_MEDAL_1,0x0);
							if ((medal & 0x100) != 0)
							{
								mission_box.setText(GameText.MEDAL_ACCURACY_GOLD);
							}
							else if ((medal & 0x10) != 0)
							{
								mission_box.setText(GameText.MEDAL_ACCURACY_SILVER);
							}
							else if ((medal & 0x1) != 0)
							{
								mission_box.setText(GameText.MEDAL_ACCURACY_BRONZE);
							}
							mission_box.init();
							medal &= ~grh.MEDAL_ACCURACY;
							medal_offset = MEDAL_OFFSET;
						}
						else if (((medal & grh.MEDAL_AGILITY) != 0) && ((getStatus() & S_MEDAL_2) == 0))
						{
							changeStatus(S_MEDAL_2,0x0);
							if ((medal & 0x200) != 0)
							{
								mission_box.setText(GameText.MEDAL_AGILITY_GOLD);
							}
							else if ((medal & 0x20) != 0)
							{
								mission_box.setText(GameText.MEDAL_AGILITY_SILVER);
							}
							else if ((medal & 0x2) != 0)
							{
								mission_box.setText(GameText.MEDAL_AGILITY_BRONZE);
							}
							mission_box.init();
							medal &= ~grh.MEDAL_AGILITY;
							medal_offset = MEDAL_OFFSET;
						}
						else if (((medal & grh.MEDAL_MISSION) != 0) && ((getStatus() & S_MEDAL_3) == 0))
						{
							changeStatus(S_MEDAL_3,0x0);
							if ((medal & 0x400) != 0)
							{
								mission_box.setText(GameText.MEDAL_MISSION_GOLD);
							}
							else if ((medal & 0x40) != 0)
							{
								mission_box.setText(GameText.MEDAL_MISSION_SILVER);
							}
							else if ((medal & 0x4) != 0)
							{
								mission_box.setText(GameText.MEDAL_MISSION_BRONZE);
							}
							mission_box.init();
							medal &= ~grh.MEDAL_MISSION;
							medal_offset = MEDAL_OFFSET;
						}
						// The portrait is pushed back out to -120 so it slides in again with each
						// new medal text.
						commander_offset = COMMANDER_OFFSET;
					}
					press_delay = PRESS_DELAY;
				}
				break;
			case KEY_NUM2:
			case KEY_UP:
				mission_box.scrollUp();
				break;
			case KEY_NUM8:
			case KEY_DOWN:
				mission_box.scrollDown();
				break;
		}
		}
	}
	
	public void onKeyRelease(int key){}
	
	@Override
	public void onStatusChange(long statusOn, long statusOff)
	{
	}
	
	@Override
	public void onUpdate()
	{
		// Shares the frame time with StaticImages and counts press_delay down only until it first
		// goes negative.
		StaticImages.elapsed_time = (int)elapsed_time;
		if (press_delay>=0)
		{
			press_delay -= elapsed_time;
		}
	}

	@Override
	public void onRender2D()
	{
		StaticImages.drawStatusBar();
		if ((getStatus() & S_PAUSED) != 0)
		{
			menu.draw();
		}
		else
		{
			grh.r_g.setColor(0x8B8B8B);
			grh.r_g.drawImage(StaticImages.buttonSelect,4,grh.r_h-4-StaticImages.buttonSelect.getHeight(),0);

			mission_box.draw();
			// Eases the portrait in by about an eighth per frame, the same curve as the intro
			// screens.
			commander_offset -= commander_offset * 512 >> 12; 
			grh.r_g.drawImage(commander,grh.r_w - commander.getWidth() - 4 - commander_offset,3,0);
			
			if ((getStatus() & S_MEDAL_3) != 0)
			{
				// Slides the medal in from the left: 50 becomes 42, then 35, then 29, shrinking by
				// about 15% per frame until 1 * 3500 >> 12 gives 0.
				medal_offset = medal_offset * 3500 >> 12;
				grh.r_g.drawImage(medal_box,5-medal_offset,5,0);
				grh.r_g.drawImage(medal_mission,5-medal_offset,5,0);
			}
			else if ((getStatus() & S_MEDAL_2) != 0)
			{
				medal_offset = medal_offset * 3500 >> 12;
				grh.r_g.drawImage(medal_box,5-medal_offset,5,0);
				grh.r_g.drawImage(medal_agility,5-medal_offset,5,0);
			}
			else if ((getStatus() & S_MEDAL_1) != 0)
			{
				medal_offset = medal_offset * 3500 >> 12;
				grh.r_g.drawImage(medal_box,5-medal_offset,5,0);
				grh.r_g.drawImage(medal_accuracy,5-medal_offset,5,0);
			}
		}
	}
	
	@Override
	public void onRender3D()
	{
		grh.r_g.setColor(CutScene.clear_color);
		grh.r_g.fillRect(0,0,grh.r_w,grh.r_h);
		grh.r_device.bind(grh.r_g);
		
		CutScene.render((int)elapsed_time,(int)ingame_time);
		
		grh.r_renderer.drawLayers(ingame_time);
		
		grh.r_device.unbind(grh.r_g);
	}
	
	public void setMedal(short medal)
	{
		this.medal = medal;
	}
}
