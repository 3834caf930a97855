/*
 * Builds the main menu as eight AEMenu pages and routes keys to it while a random cutscene renders
 * behind. Pages are added in this order: main, options, about, help, quit, instruction text,
 * control text and instant action. Each AESubMenuAction number matches that order, so adding or
 * moving a page means renumbering those targets. Menu actions change grh.r_level and switch
 * modules through grh.r_handle. rndm, created during initialization, is shared with
 * StopMusicInstantMissionAction.
 */
package teltaBex;

import TelviNex.AEResourceManager;

import AppKit.AEMenu;
import AppKit.AEMenuAction;
import AppKit.AEMenuBackground;
import AppKit.AEMenuButtonLayout;
import AppKit.AEMenuPage;
import AppKit.AEModule;
import AppKit.AESubMenuAction;
import AppKit.AEToggleMenuAction;

import teltaBex.menu.MainBackground;
import teltaBex.menu.MenuButton;
import teltaBex.menu.MenuButtonLayout;
import teltaBex.menu.MenuPage;
import teltaBex.menu.MenuToggleButton;
import teltaBex.menu.SoftButton;
import teltaBex.menu.StaticImages;
import teltaBex.menu.TextBox;

import java.util.Random;

import javax.microedition.lcdui.Graphics;

public class MainMenu extends AEModule {

	 private AEMenu menu;
	 Random rndm;
	public static final int GEOFF_MISSION_MODE = 0;
	public static final int GEOFF_PAUSED = 1;
	public static final int GEOFF_MAINMENU = 2;
	public static final int GEOFF_INTRO = 3;
	public static final int GEOFF_GAME = 4;
	public static final int GEOFF_FAILED = 5;
	public static final int GEOFF_DRAWING_SCROLLBOX = 6;
	public static int iTouched = -1;

	/**
	 * Set to GEOFF_MAINMENU before each menu draw; onRender2D checks it afterwards for
	 * GEOFF_DRAWING_SCROLLBOX.
	 */
	public static int iGeoffState = -1;
	public AEMenuPage getPage(){
		   if(menu == null)
		    return null;
		   return menu.getPage();
	}

	/**
	 * Tests a touch point against the current page's left soft button, then its right one, using
	 * only buttons with touchSB set. It returns the first non-zero testClick result, or 0 when
	 * neither button is hit or there is no page.
	 */
	public int testSK(int x,int y){
		AEMenuPage pg = menu.getPage();
		if(pg!=null){
			if(pg.soft_button_left!=null)
			{
				if(pg.soft_button_left.touchSB)
				{
				   SoftButton sb = (SoftButton)pg.soft_button_left;

				   int k =  sb.testClick(x,y);
				   if(k!=0)
					return k;
				}
			}
			if(pg.soft_button_right!=null)
			{
				if(pg.soft_button_right.touchSB)
				{
				   SoftButton sb = (SoftButton)pg.soft_button_right;

				   int k =  sb.testClick(x,y);
				   if(k!=0)
					return k;
				}
			}
		}
		return 0;
	}
	

	public int onInitialize() {
		// Instant missions set r_level to a value from 8 up to 32774, so any value above 8 is
		// reset to the first level on returning here.
		if(grh.r_level>8) grh.r_level = 0;
		
		StaticImages.load();
		

		menu = new AEMenu();
		AEMenuBackground bg = new MainBackground(true);
		AEMenuBackground bg_no_logo = new MainBackground(false);
		new SoftButton(null, true, GameText.SOFT_BUTTON_SELECT); 
		AEMenuPage page;
		AEMenuButtonLayout mbl;

		// main menu
		page = new MenuPage();
		page.setBackground(bg);
		mbl = new MenuButtonLayout();
		// buttons
		class MissionAction implements AEMenuAction {
			public void process() {
				// Continues from the achieved level when it is below 9; otherwise starts at level
				// 0.
				grh.r_level = (grh.m_AchievedLevel<9?(int)grh.m_AchievedLevel:0);
				grh.r_handle.setModule(grh.r_modul[grh.MODULE_MISSION]);
			}

			public boolean isActive() {
				return true;
			}			
		}
		mbl.addButton(new MenuButton(new MissionAction(), GameText.MAIN_MENU_MISSIONS));
            
		mbl.addButton(new MenuButton(new AESubMenuAction(menu, 7), GameText.MAIN_MENU_INSTANT_ACTION));
		mbl.addButton(new MenuButton(new AESubMenuAction(menu, 1), GameText.MAIN_MENU_OPTIONS));
		mbl.addButton(new MenuButton(new AESubMenuAction(menu, 3), GameText.MAIN_MENU_HELP));
		mbl.addButton(new MenuButton(new AESubMenuAction(menu, 2), GameText.MAIN_MENU_ABOUT));		
		// Bit 0 of r_upsell_state adds the upsell button; bit 1 also ends the MIDlet after the
		// platform request.
		if((grh.r_upsell_state&1)!=0){
			class GetMoreGamesAction implements AEMenuAction {
				public void process() {
					if((grh.r_upsell_state&2)!=0){
						  try
						    {
						      // If platformRequest throws, notifyDestroyed is skipped and the
						      // error is ignored.
						      grh.r_midlet.platformRequest(grh.r_upsell_url);
						      grh.r_midlet.notifyDestroyed();
						    }
						    catch(Exception e) {}	
					}else{
						  try
						    {
						      grh.r_midlet.platformRequest(grh.r_upsell_url);
						    }
						    catch(Exception e) {}						
					}
				}
	
				public boolean isActive() {
					return true;
				}			
			}
			mbl.addButton(new MenuButton(new GetMoreGamesAction(), grh.r_upsell_text));			
		}
		mbl.addButton(new MenuButton(new AESubMenuAction(menu, 4), GameText.MAIN_MENU_QUIT));

		page.setButtonLayout(mbl);
		menu.addMenuPage(page);

		// options menu
		page = new MenuPage();
		page.setBackground(bg);
		mbl = new MenuButtonLayout();
                // buttons		
		class ToggleSoundAction implements AEToggleMenuAction {
			public void process() {
				// Flips the setting, then starts music when sound is now on and nothing is
				// playing; otherwise it calls stopMusic. The setting is saved afterwards.
				grh.m_Sound = !grh.m_Sound;
				if(grh.m_Sound && !grh.r_sound.isMusicPlaying())
			    	grh.r_sound.playMusic();
				else grh.r_sound.stopMusic();
				grh.RecordStoreWrite();
			}

			public boolean isActive() {
				return true;
			}

			public boolean isToggled() {
				return grh.m_Sound;
			}			
		}
		mbl.addButton(new MenuToggleButton(new ToggleSoundAction(), GameText.OPT_MENU_SOUND));
                // The vibration toggle is offered only when r_support_vibration is the string "1".
                if (grh.r_support_vibration.equals("1")) { 
        		class ToggleVibrationAction implements AEToggleMenuAction {
        			public void process() {
        				grh.m_Vibrate = !grh.m_Vibrate;
        				grh.RecordStoreWrite();
        			}
        
        			public boolean isActive() {
        				return true;
        			}
        
        			public boolean isToggled() {
        				return grh.m_Vibrate;
        			}			
        		}
                
        		mbl.addButton(new MenuToggleButton(new ToggleVibrationAction(), GameText.OPT_MENU_VIBRATION)); 
                }
		page.setButtonLayout(mbl);
		page.setRightSoftButton(new SoftButton(new AESubMenuAction(menu, 0), false, GameText.SOFT_BUTTON_BACK));
		menu.addMenuPage(page);
                
		// about menu
		page = new MenuPage();
		page.setBackground(bg_no_logo);
		mbl = new MenuButtonLayout();
		// Appends a line with the MIDlet-Version application property to the about text.
		mbl.setScrollBox(new TextBox(2, 2, grh.r_w-5, grh.r_h-StaticImages.getStatusBarHeight()-2, GameText.getText(GameText.ABOUT_BOX_FISHLABS)+"\nv."+grh.r_midlet.getAppProperty("MIDlet-Version")));
		page.setButtonLayout(mbl);
		page.setRightSoftButton(new SoftButton(new AESubMenuAction(menu, 0), false, GameText.SOFT_BUTTON_BACK));
		menu.addMenuPage(page);

	 	// help menu
		page = new MenuPage();
		page.setBackground(bg);
		mbl = new MenuButtonLayout();
                // buttons
		mbl.addButton(new MenuButton(new AESubMenuAction(menu, 5), GameText.HELP_MENU_INSTRUCTION));
		mbl.addButton(new MenuButton(new AESubMenuAction(menu, 6), GameText.HELP_MENU_CONTROL));		
		page.setButtonLayout(mbl);
		page.setRightSoftButton(new SoftButton(new AESubMenuAction(menu, 0), false, GameText.SOFT_BUTTON_BACK));
		menu.addMenuPage(page);
		
		// quit menu
		page = new MenuPage();
		page.setBackground(bg);
		mbl = new MenuButtonLayout();
                // buttons
		class NoAction implements AEMenuAction {
			public void process() {	            
			}

			public boolean isActive() {
				return false;
			}
		}
		// isActive is false, so this entry only shows QUIT_MENU_TITLE and cannot be triggered.
		mbl.addButton(new MenuButton(new NoAction(), GameText.QUIT_MENU_TITLE));
		class QuitAction implements AEMenuAction {
			public void process() {	            
				grh.r_midlet.notifyDestroyed();
			}

			public boolean isActive() {
				return true;
			}
		}
		mbl.addButton(new MenuButton(new QuitAction(), GameText.QUIT_MENU_YES));
		// No returns to the main page, the same target as the Back soft key.
		mbl.addButton(new MenuButton(new AESubMenuAction(menu, 0), GameText.QUIT_MENU_NO));		
		page.setButtonLayout(mbl);
		page.setRightSoftButton(new SoftButton(new AESubMenuAction(menu, 0), false, GameText.SOFT_BUTTON_BACK));
		menu.addMenuPage(page);

		// help text page
		page = new MenuPage();
		page.setBackground(bg_no_logo);
		mbl = new MenuButtonLayout();
		mbl.setScrollBox(new TextBox(2, 2, grh.r_w-5, grh.r_h-StaticImages.getStatusBarHeight()-2, GameText.HELP_MENU_INSTRUCTION_BOX));
		page.setButtonLayout(mbl);
		// Back from either help text page returns to the help page, index 3, not to the main page.
		page.setRightSoftButton(new SoftButton(new AESubMenuAction(menu, 3), false, GameText.SOFT_BUTTON_BACK));
		menu.addMenuPage(page);

		// help text page
		page = new MenuPage();
		page.setBackground(bg_no_logo);
		mbl = new MenuButtonLayout();
		mbl.setScrollBox(new TextBox(2, 2, grh.r_w-5, grh.r_h-StaticImages.getStatusBarHeight()-2, GameText.HELP_MENU_CONTROL_BOX));
		page.setButtonLayout(mbl);
		page.setRightSoftButton(new SoftButton(new AESubMenuAction(menu, 3), false, GameText.SOFT_BUTTON_BACK));
		menu.addMenuPage(page);
		
		// instant mission menu
		page = new MenuPage();
		page.setBackground(bg);
		mbl = new MenuButtonLayout();	
                // buttons
		class InstantMissionAction implements AEMenuAction {
			public void process() {	            
			    grh.r_level = rndm.nextInt(Short.MAX_VALUE)+8;
			    grh.r_handle.setModule(grh.r_modul[grh.MODULE_MAIN]);	
			}

			public boolean isActive() {
				return true;
			}			
		}
		// The Start button uses StopMusicInstantMissionAction and passes this, so the action can
		// read rndm when pressed.
		mbl.addButton(new MenuButton(new StopMusicInstantMissionAction(this), GameText.MAIN_MENU_START_SCRAMBLE));
		class ViewHighscoreAction implements AEMenuAction {
			public void process() {
				// Opens the results module in view-only mode, with name entry skipped.
				MainInstantResults.skipUserName = true;
				grh.r_handle.setModule(grh.r_modul[grh.MODULE_INSTANT_RESULTS]);
			}

			public boolean isActive() {
				return true;
			}			
		}
		mbl.addButton(new MenuButton(new ViewHighscoreAction(), GameText.MAIN_MENU_VIEW_HIGH));
		page.setButtonLayout(mbl);
		page.setRightSoftButton(new SoftButton(new AESubMenuAction(menu, 0), false, GameText.SOFT_BUTTON_BACK));
		menu.addMenuPage(page);


                // init scene for cutscene
                if (rndm == null) {
                    rndm = new Random();
                }                
	        // Picks one of cutscenes 0 to 3 at random.
	        CutScene.setScene(rndm.nextInt(4));
	        // music
	        if(grh.m_Sound && !grh.r_sound.isMusicPlaying())
	        	grh.r_sound.playMusic(); 
	        
		return 0;
	}

	public void onKeyPress(int key) {
		switch(key) {
			case KEY_SOFT_RIGHT:
				menu.pressRightSoftButton();
				break;
				
			case KEY_NUM2:
			case KEY_UP:
				menu.selectPrevButton();
				break;
				
			case KEY_NUM8:
			case KEY_DOWN:
				menu.selectNextButton();
				break;
			
			case KEY_NUM5:
			case KEY_FIRE:
			// Each select key presses the left soft button and then the highlighted button.
			case KEY_SOFT_LEFT:
				menu.pressLeftSoftButton();
				menu.pressButton();
				break;				
		}
	}

	public void onKeyRelease(int key) {

	}

	public void onRelease() {
		// Guards the release call so that releasing twice, or before initialization, does not
		// dereference a null menu.
		if(menu!=null)menu.release();
		menu = null;
		rndm = null;
		// Image and cutscene resources are freed together with the menu; onInitialize loads them
		// again.
		StaticImages.release();
		CutScene.release();
		AEResourceManager.releaseAllResources();		
	}

	public void onRender2D() {
		MainMenu.iGeoffState=GEOFF_MAINMENU;
		menu.draw();
		// True only if something during menu.draw changed iGeoffState. In that case it draws
		// buttonUp starting at x 182 and buttonFlatDown ending at x 178, both bottom-aligned 4
		// pixels above the screen edge.
		if(MainMenu.iGeoffState == GEOFF_DRAWING_SCROLLBOX){
			grh.r_g.drawImage(StaticImages.buttonUp,182,grh.r_h-4,Graphics.LEFT|Graphics.BOTTOM);
			grh.r_g.drawImage(StaticImages.buttonFlatDown,178,grh.r_h-4,Graphics.RIGHT|Graphics.BOTTOM);
		}

	}

	public void onRender3D() {
		// Clears the screen with the cutscene color, then draws the cutscene and layers between
		// bind and unbind of grh.r_g.
		grh.r_g.setColor(CutScene.clear_color);
		grh.r_g.fillRect(0, 0, grh.r_w, grh.r_h);
		grh.r_device.bind(grh.r_g);
		CutScene.render((int)elapsed_time, (int)ingame_time);
		grh.r_renderer.drawLayers(ingame_time);
		grh.r_device.unbind(grh.r_g);
	}

	public void onStatusChange(long status_on, long status_off) {
		
	}

	public void onUpdate() {
            // Passes the module's elapsed time to StaticImages on every update.
            StaticImages.elapsed_time = (int)elapsed_time;
    	}
}
