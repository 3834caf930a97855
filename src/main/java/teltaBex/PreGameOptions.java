/*
 * Runs the options screen shown before play: a one-page menu with a sound toggle and a Start soft
 * button, drawn over a slowly turning helicopter model. onInitialize must run before any other
 * callback, because testSK, onKeyPress, onRender2D, onRender3D and onUpdate all dereference menu,
 * root or rotor without a null check. Keys and soft-button taps are passed to the menu, which runs
 * the button actions. Start may begin the music and hands control to the splash-screen module.
 * onRelease undoes onInitialize, freeing the menu, the static images, the scene nodes and every
 * geometry resource.
 */
package teltaBex;

import TelviNex.AECamera;
import TelviNex.AEGraphNode;
import TelviNex.AEGroup;
import TelviNex.AEResourceManager;

import AppKit.AEMenu;
import AppKit.AEMenuAction;
import AppKit.AEMenuButtonLayout;
import AppKit.AEMenuPage;
import AppKit.AEModule;
import AppKit.AEToggleMenuAction;

import teltaBex.level.SCIdList;
import teltaBex.menu.MenuButtonLayout;
import teltaBex.menu.MenuPage;
import teltaBex.menu.MenuToggleButton;
import teltaBex.menu.SoftButton;
import teltaBex.menu.StaticImages;

public class PreGameOptions extends AEModule {
	
	private AEMenu menu;
	private AEGraphNode root;
	private AEGraphNode rotor;
		
	AEMenuPage page;
	
	public PreGameOptions() {
		super();
	}

	/**
	 * Returns null before onInitialize and after onRelease, when menu is null.
	 */
	public AEMenuPage getPage() {
		if(menu == null) return null;
		return menu.getPage();
	}
	
	/**
	 * Checks the left soft button and then the right, and each only if its touchSB flag is set.
	 * The first nonzero testClick result is returned, so the left button wins where the two
	 * overlap. It returns 0 when no page is current or nothing was hit.
	 */
	public int testSK(int x, int y) {
		AEMenuPage pg = menu.getPage();
		if(pg != null) {
			if( (pg.soft_button_left != null) && (pg.soft_button_left.touchSB) ) {
				SoftButton sb = (SoftButton)pg.soft_button_left;
				int k = sb.testClick(x, y);
				if(k != 0) return k;
			}
			if( (pg.soft_button_right != null) && (pg.soft_button_right.touchSB) ) {
				SoftButton sb = (SoftButton)pg.soft_button_right;
				int k = sb.testClick(x, y);
				if(k != 0) return k;
			}
		}
		return 0;
	}
	
	/**
	 * Builds the menu before the 3D scene. Returns 0 every time.
	 */
	public int onInitialize() {
		
		StaticImages.load();

		menu = new AEMenu();
		page = new MenuPage();
		AEMenuButtonLayout mbl = new MenuButtonLayout();
		
		// Flips the saved sound flag and writes it to the record store at once, so the setting
		// survives a restart. isToggled reads the same flag, so the button shows the current
		// state.
		class ToggleSoundAction implements AEToggleMenuAction {
			public ToggleSoundAction() {
				super();
			}
			public void process() {
				grh.m_Sound = !grh.m_Sound;
				grh.RecordStoreWrite();
			}
			public boolean isActive() {
				return true;
			}
			public boolean isToggled() {
				return grh.m_Sound;
			}
		}
		mbl.addButton(new MenuToggleButton( new ToggleSoundAction(), GameText.OPT_MENU_SOUND));
		page.setButtonLayout(mbl);
		
		// If sound is on and music is not already playing, it starts the music, so pressing Start
		// twice does not restart it. It then switches the handler to the splash-screen module.
		class StartAction implements AEMenuAction {
			public StartAction() {
				super();
			}
			public void process() {
				System.out.println("StartAction - process");
				if(grh.m_Sound && !grh.r_sound.isMusicPlaying()) {
					grh.r_sound.playMusic();
				}
				grh.r_handle.setModule( grh.r_modul[grh.MODULE_SPLASH_SCREEN] );
			}
			public boolean isActive() {
				return true;
			}
		}
		
		page.setRightSoftButton(new SoftButton(new StartAction(), false, GameText.SOFT_BUTTON_START));
		
		menu.addMenuPage(page);
		// The page just added is the last one, so this makes it the current page.
		menu.setCurrentMenuPage(menu.page.length-1);

		// The helicopter body and its rotor are both children of one group, so turning root turns
		// the whole model. The rotor is also kept in its own field so it can spin faster.
		root = new AEGroup();
		((AEGroup)this.root).addChild(AEResourceManager.getGeometryResource(SCIdList.UNIT_APACHE));
		this.rotor = AEResourceManager.getGeometryResource(SCIdList.UNIT_APACHE_ROTOR);
		((AEGroup)this.root).addChild( this.rotor );
		// Holds the model's animation at frame 0, so only the rotations in onUpdate move it.
		root.stopAnim(0);
		
		// The camera is moved to (0, 64, 350) and then rotated by -200 about x, and it becomes the
		// renderer's camera for onRender3D.
		AECamera cam = AECamera.create(grh.r_w, grh.r_h, 768, 10, 4096);
		cam.translate(0, 64, 350);
		cam.rotate(-200, 0, 0);
		grh.r_renderer.setCamera(cam);		

		return 0;
	}
	
	public void onKeyPress(int keyCode) {
		switch(keyCode) {
		case KEY_NUM2:
			menu.selectPrevButton();
			break;
		case KEY_UP:
			menu.selectPrevButton();
			break;
		case KEY_NUM8:
			menu.selectNextButton();
			break;
		case KEY_DOWN:
			menu.selectNextButton();
			break;
		// KEY_NUM5, KEY_FIRE and KEY_SOFT_LEFT act the same way: the left soft button is pressed first, then
		// the selected menu button.
		case KEY_NUM5:
			menu.pressLeftSoftButton();
			menu.pressButton();
			break;
		case KEY_FIRE:
			menu.pressLeftSoftButton();
			menu.pressButton();
			break;
		case KEY_SOFT_LEFT:
			menu.pressLeftSoftButton();
			menu.pressButton();
			break;
		// The right soft button holds StartAction, so this key starts the game.
		case KEY_SOFT_RIGHT:
			menu.pressRightSoftButton();
			break;
		}		
	}
	
	public void onKeyRelease(int keyCode) {
	}
	
	/**
	 * Each reference is set to null after it is released, so a second call skips those releases.
	 * releaseAllResources also frees the geometry fetched in onInitialize.
	 */
	public void onRelease() {
		if(menu != null)
			menu.release();
		menu = null;
		StaticImages.release();
		if(root != null )
			root.release();
		root = null;
		if(rotor != null)
			rotor.release();
		rotor = null;
		AEResourceManager.releaseAllResources();
	}

	public void onRender2D() {
		StaticImages.drawStatusBar();
		menu.draw();
		// Draws the select-button image in the bottom-left corner with a 4-pixel margin from the
		// left and bottom edges.
		grh.r_g.drawImage(StaticImages.buttonSelect, 4, grh.r_h - 4 - StaticImages.buttonSelect.getHeight(), 0);
		// Centres the logo across the screen, 10 pixels from the top. For example, a 240-wide
		// screen and a 100-wide logo give x = 120 - 50 = 70.
		grh.r_g.drawImage(StaticImages.logo, (grh.r_w>>1) - (StaticImages.logo.getWidth()>>1), 10, 0);
	}
	
	/**
	 * Clears the screen to black first, so the model is drawn on a clean background. Rendering and
	 * drawLayers must stay between bind and unbind on the same graphics object.
	 */
	public void onRender3D() {
		grh.r_g.setColor(0x000000);
		grh.r_g.fillRect(0, 0, grh.r_w, grh.r_h);		
		grh.r_device.bind(grh.r_g);
		grh.r_renderer.render( root );
		grh.r_renderer.drawLayers(ingame_time);
		grh.r_device.unbind(grh.r_g);
	}
	
	public void onStatusChange(long status_on, long status_off) {
	}
	
	public void onUpdate() {
		StaticImages.elapsed_time = (int)elapsed_time;
		// The body turns by elapsed_time units about y each update, and the rotor turns by twice
		// that amount (elapsed_time << 1).
		root.rotate(0, (int)elapsed_time, 0);
		rotor.rotate(0, (int)(elapsed_time<<1), 0);
	}
}
