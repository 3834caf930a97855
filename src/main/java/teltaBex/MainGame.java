/*
 * Runs one mission as a game module. The first onInitialize call builds the helicopter camera, the
 * weapon system, the level tiles, the HUD images and a six-page pause menu. Later calls report
 * precache progress. Each frame, onUpdate moves the camera from held keys, fires the weapon,
 * advances the level and schedules random ambient sounds; onRender3D draws the scene, and
 * onRender2D runs a chain of status bits (boss tile set, boss intro, boss fight, won, lost, stats)
 * above the HUD and message box. onKeyPress either drives the pause menu or steps through the end
 * screens into the next module. The status bits, the message box and the timers are shared by
 * these callbacks, so a status set while rendering changes what the next update or key press does.
 */
package teltaBex;

import TelviNex.AEExplosion;
import TelviNex.AEExplosionInterface;
import TelviNex.AEGeometry;
import TelviNex.AEGraphNode;
import TelviNex.AEResourceManager;
import TelviNex.AEVector3D;

import AppKit.AEMenu;
import AppKit.AEMenuAction;
import AppKit.AEMenuButtonLayout;
import AppKit.AEMenuPage;
import AppKit.AEModule;
import AppKit.AESubMenuAction;
import AppKit.AEToggleMenuAction;

import SyraVex.SCEnemy;
import SyraVex.SCLevel;
import SyraVex.SCPlayer;
import SyraVex.SCWeaponSystem;

import teltaBex.level.SCIdList;
import teltaBex.menu.MenuButton;
import teltaBex.menu.MenuButtonLayout;
import teltaBex.menu.MenuPage;
import teltaBex.menu.MenuToggleButton;
import teltaBex.menu.SimpleTextBox;
import teltaBex.menu.SoftButton;
import teltaBex.menu.StaticImages;
import teltaBex.menu.TextBox;

import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Keeps its live instance in the static ref, which getMenuPage reads. Its status bits are combined
 * with the module status through changeStatus. Nothing in this class clears the boss bits, so each
 * boss step runs only once.
 */
public class MainGame extends AEModule {
  /**
   * Length in Tiles for a Level (used to trigger Boss and miniBoss scripts)
   */
  public static final long LEVEL_LENGTH = 25;
  /**
   * Status boss tile set is loaded
   */
  private static final long S_INIT_BOSS = 0x04;
  /**
   * Status playing MSG
   */
  private static final long S_PRE_BOSS = 0x08;
  /**
   * Status playing now in Boss Fight
   */
  private static final long S_BOSS = 0x10;
  /**
   * Status has won
   */
  private static final long S_WON = 0x20;
  /**
   * Status has lost
   */
  private static final long S_LOST = 0x40;
  /**
   * Stats are now displayed
   */
  private static final long S_STATS = 0x80;
  /**
   * Background clear color
   */
  private int clear_color;
  /**
   * Hud Numbers
   */
  private Image hud_num, hud_shield, hud_score, demoCounter;
  /**
   * Data required for ShieldBar and scoreDisplay animation
   */
  private int hud_offset;
  /**
   * Random Number Generator (used for Soundschedule trigger)
   */
  private Random rndm;
  /**
   * Timer that will play 3D-Sound when zero
   */
  private long play_sound_timer;
  /**
   * Bounds in ms for the delay before the next ambient sound. Each reschedule picks MIN plus
   * nextInt(MAX - MIN), which gives a delay from 4000 up to 11999 ms. The very first delay after
   * initialisation is exactly MIN.
   */
  private static final long MIN_PLAY_SOUND_TIME = 4000;
  private static final long MAX_PLAY_SOUND_TIME = 12000;
  /**
   * Handle Shoot VelocityLimit
   */
  private long shoot_timer;
  /**
   * Delay between shoots = 3sec
   */
  private static final long SHOOT_DELAY_TIME = 3000;
  /**
   * Temporary Vector (used for Projection)
   */
  private AEVector3D tmp;
  /**
   * PosLeft of Target_lock box
   */
  private int target_lock_tx;
  /**
   * PosTop of Target_lock box
   */
  private int target_lock_ty;
  /**
   * CenterX of target_lock box
   */
  private int target_lock_cx;
  /**
   * CenterY of target_lock box
   */
  private int target_lock_cy;
  /**
   * Rate of fire in ms
   */
  private static final long GUN_FIRE_RATE = 120;
  /**
   * Set to true if nuke powerup obtained; resets to false after next SHOOT
   * command
   */
  private boolean nuke_armed;
  /**
   * No of Hitpoints of Player (initial)
   */
  public static final int PLAYER_HITPOINTS = 400;
  /**
   * Damage Player gets when crashing into enemies, due to collision
   */
  private static final int PLAYER_COLLISION_DAMAGE = -10;
  /**
   * Used to compute Final Stats Data
   */
  private static final int MEDAL_ACCURACY_MIN_G = 2800;
  /**
   * Medal thresholds use the same 4096 == 100% scale that getStatsTable computes. A stat must be
   * strictly greater than a threshold to earn that medal. For example, accuracy 1900 earns bronze
   * and 1901 earns silver. The stats bars in onRender2D draw their tick marks at these same
   * values.
   */
  private static final int MEDAL_ACCURACY_MIN_S = 1900;
  private static final int MEDAL_ACCURACY_MIN_B = 1000;
  /**
   * Agility thresholds on the 4096 scale: 1000, 2000 and 3000 are about 24%, 49% and 73%.
   */
  private static final int MEDAL_AGILITY_MIN_G = 3000;
  private static final int MEDAL_AGILITY_MIN_S = 2000;
  private static final int MEDAL_AGILITY_MIN_B = 1000;
  /**
   * Mission thresholds on the 4096 scale, where 4096 means every counted enemy was destroyed. Gold
   * needs more than 3900, about 95%.
   */
  private static final int MEDAL_MISSION_MIN_G = 3900;
  private static final int MEDAL_MISSION_MIN_S = 3400;
  private static final int MEDAL_MISSION_MIN_B = 2900;
  /**
   * Announce textbox - holds text that is shown before/after each match
   */
  private TextBox messageBox;
  /**
   * When true, onRender2D draws the message box where it is. When false on levels below 9, the box
   * slides down by elapsed_time/4 pixels each frame until its top passes the screen height.
   */
  private boolean showMessageBox;
  /**
   * AVAILABLE POWERUPS
   */
  public static final byte POWERUP_WEAPON_TWO = 0x01;
  /**
   * These ids are stored in powerup_state, and drawHUD matches them to pick the icon. Only
   * POWERUP_NUKE also arms a deferred effect, in setPowerUp.
   */
  public static final byte POWERUP_WEAPON_THREE = 0x02;
  public static final byte POWERUP_WEAPON_THREE_SPREAD = 0x03;
  public static final byte POWERUP_WEAPON_FOUR_SPREAD = 0x04;
  public static final byte POWERUP_HEALTH = 0x05;
  public static final byte POWERUP_SHIELD = 0x06;
  public static final byte POWERUP_NUKE = 0x07;
  /**
   * PowerUp HUD Data - if greater than zero, show powerup and start to fade;
   * Blinks according to powerup_blink_time and -BLINK_TIME;
   */
  private byte powerup_state;
  /**
   * Remaining icon display time in ms. drawHUD counts it down, and the whole icon block runs only
   * while it is above zero.
   */
  private long powerup_time;
  /**
   * Blink phase in ms. The icon is drawn while this is negative. Once it drops below
   * -POWERUP_BLINK_TIME it is reset to +POWERUP_BLINK_TIME, so the icon shows for 250 ms and then
   * hides for 250 ms. Starting at 0 makes the icon appear on the first frame.
   */
  private long powerup_blink_time;
  private static final long POWERUP_TIME = 4000;
  private static final long POWERUP_BLINK_TIME = 250;
  /**
   * HUD powerup HUD images
   */
  private Image pu_mg2, pu_mg3, pu_mg3s, pu_mg4s, pu_health, pu_shield, pu_nuke;
  /**
   * Stats Data
   */
  private Image minim_11, minim_12, minim_13, minim_21, minim_22, minim_23,
      minim_31, minim_32, minim_33;
  /**
   * Hold the 4096-scale values while getStatsTable picks medals. They are then overwritten with
   * whole percentages capped at 100, which the stats text and the bar widths in onRender2D use.
   */
  private int medal_accuracy, medal_agility, medal_mission;
  /**
   * Set by getStatsTable, so the won-screen branch of onKeyPress builds the stats only once per
   * mission.
   */
  private boolean getStats;
  /**
   * Multi-KillData + sound effect
   */
  private static final long MULTI_KILL_TIME = 850;
  /**
   * Number of extra kills counted in the current multi-kill window. In drawHUD, 1 selects the
   * double text, 2 the multi text, and 3 or more the mega text.
   */
  private int multi_kill_count;
  /**
   * Time left in ms in the current multi-kill window. Each further kill inside the window restarts
   * it at MULTI_KILL_TIME.
   */
  private long multi_kill_time;
  /**
   * Time needed before missile starts (after boss pre-cgi)
   */
  private long silo_countdown;
  /**
   * 120000 ms, which the level 8 countdown shows as 120 seconds.
   */
  private static final long SILO_COUNTDOWN = 120000;
  /**
   * Latched true when the level 8 countdown runs out. onRender2D then switches to the lost state,
   * just as it does when the player dies.
   */
  private boolean missile_started;
  /**
   * Main SysMenu
   */
  private AEMenu menu;
  /**
   * False until the first onInitialize call builds everything; later calls only precache.
   * onRelease sets it back to false so the next entry rebuilds the mission.
   */
  private boolean loading = false;
  public static boolean bInGame = false;
  /**
   * Assigned on every onInitialize call; getMenuPage reads the menu through it.
   */
  public static MainGame ref;

  /**
   * Returns null before the first onInitialize has built the menu, and again after onRelease has
   * cleared it. ref must already be set, or the dereference throws.
   */
  public static AEMenuPage getMenuPage() {
    if (ref.menu == null) return null; else
      return ref.menu.getPage();
  }
  /**
   * Small test to check for soft-button interaction
   *
   * @param x int
   * @param y int
   * @return int
   */
  public int testSK(int x, int y) {
    // Checks the left soft button first, then the right one, and returns the first non-zero
    // testClick result. It returns 0 if there is no current page, if neither button has touchSB
    // set, or if neither was hit. Any button that passes the touchSB check is cast to SoftButton.
    // menu must exist, so this only works between onInitialize and onRelease.
    AEMenuPage pg = menu.getPage();
    if (pg != null) {
      if (pg.soft_button_left != null && pg.soft_button_left.touchSB) {
        SoftButton sb = (SoftButton) pg.soft_button_left;
        int k = sb.testClick(x, y);
        if (k != 0) return k;
      }
      if (pg.soft_button_right != null && pg.soft_button_right.touchSB) {
        SoftButton sb = (SoftButton) pg.soft_button_right;
        int k = sb.testClick(x, y);
        if (k != 0) return k;
      }
    }
    return 0;
  }
  /**
   * Special Handler to start new powerups
   *
   * @param powerup byte
   */
  public void setPowerUp(byte powerup) {
    // Restarting both timers lets a new pickup replace the icon that is showing and begin its full
    // 4-second display again.
    powerup_state = powerup; // set current powerup to draw
    powerup_time = POWERUP_TIME; // init time to show (4 secs)
    powerup_blink_time = 0; // init blinking time, if 0-> blink
    // The nuke is not applied here. The next accepted fire press in onUpdate spends it instead of
    // firing the gun.
    if (powerup == POWERUP_NUKE) {
      this.nuke_armed = true;
    }
  }
  /**
   * Initialization Method for this Module
   */
  public int onInitialize() {
    // Called repeatedly while the mission loads. The first call, with loading false, builds the
    // whole mission and returns 100. Every later call returns the sum of the level and point-enemy
    // precache progress values.
    ref = this;
    if (!loading) {
      /**
       * Setup the Player
       */
      SCPlayer.HITRADIUS = 350;
      // Scratch vector shared by onRender2D and drawHUD. A world position is set into it, and
      // after a successful getScreenPosition its x and y are read as screen coordinates.
      tmp = new AEVector3D();
      /**
       * Setup Heli Rig
       */
      AEGraphNode heli = AEResourceManager.getGeometryResource(SCIdList.UNIT_APACHE);
      heli.stopAnim(0);
      // The helicopter, rotor and shield meshes get the same scale factor on all three axes.
      heli.setScaling(18000, 18000, 18000);
      AEGraphNode rotor = AEResourceManager.getGeometryResource(SCIdList.UNIT_APACHE_ROTOR);
      rotor.setScaling(18000, 18000, 18000);
      AEGeometry shield = AEResourceManager.getGeometryResource(SCIdList.UNIT_SHIELD);
      shield.setScaling(18000, 18000, 18000);
      AEGeometry nuke = AEResourceManager.getGeometryResource(SCIdList.EXPLOSION_NUKE);
      /**
       * Setup Camera Controller
       */
      SCLevel.cm = new HeliStrikeCamera_2(heli, rotor, shield, nuke);
      // The renderer takes its camera from the controller created just above, so this line must
      // come after SCLevel.cm is assigned.
      grh.r_renderer.setCamera(SCLevel.cm.getCamera());
      // Start hitpoints equal PLAYER_HITPOINTS, the value that drawHUD and getStatsTable divide
      // by.
      SCLevel.getPlayer().setHitpoints(PLAYER_HITPOINTS);
      ( (SCPlayer) SCLevel.getPlayer()).resetStatsTotalHits(); // reset values
      // (for
      // stats
      // screen)
      AEExplosionInterface player_explosion = new SCExplosion(
          AEResourceManager.getGeometryResource(SCIdList.EXPLOSION_02));
      // Registers the explosion that SCLevel uses; onRender2D later checks
      // SCLevel.isExplosionPlaying to hold back the message box.
      SCLevel.setExplosion(player_explosion);
      /**
       * Setup Weapon Controller: Gun Fire Particle System (Texture id = 2)
       */
      AEGeometry gun_fire = AEGeometry.createParticleSystem(128, 80, 96, 96,
          112, 100, 80, (byte) 2);
      // The gun-fire particles and the hit explosion both use the TEX_EXPLOSION texture and are
      // placed on layer 1.
      gun_fire.setTexture(AEResourceManager.getTextureResource(SCResourceList.TEX_EXPLOSION));
      gun_fire.setLayer(1);
      /**
       * Setup Weapon Controller: Hit Fire Particle System (Texture id = 2)
       */
      AEExplosion hit_explosion = new AEExplosion(1, AEResourceManager
          .getTextureResource(SCResourceList.TEX_EXPLOSION), 128, 96, 48, 128, 80, 1024, 500, 250);
      hit_explosion.getParticleSystem().setLayer(1);
      /**
       * Setup Weapon Controller: visual params
       */
      SCWeaponSystem weapon = new SCWeaponSystem(
          80,
          12000,
          2000,
          15, // default visual params
          120, // rate of fire
          gun_fire, grh.r_renderer, hit_explosion);
      // grh.m_WeaponType carries over from the last won mission. onRender2D resets it to 0 after a
      // loss below level 9, so a new attempt then starts with the default mode.
      weapon.setShootMode(grh.m_WeaponType); // Special handling for
      // additional projectiles
      SCLevel.setWeapon(weapon);
      /**
       * Create the Level with matching Tiles and load resources utilized by
       * that level
       */
      switch (grh.getLevelType()) {
        // Level types 0, 1 and 2 each pick a tile set and a background colour. Any other value
        // creates no level and leaves clear_color as it was.
        case 0:
          SCLevel.createLevel(grh.r_level, new SCTileSet1());
          clear_color = 0x00C09C64;
          break;
        case 1:
          SCLevel.createLevel(grh.r_level, new SCTileSet2());
          clear_color = 0x00D6F2F3;
          break;
        case 2:
          SCLevel.createLevel(grh.r_level, new SCTileSet3());
          clear_color = 0x00043A6C;
          break;
      }
      // All image loads share one try block. A load that throws skips every later load in the
      // block, including the hud_offset setup and StaticImages.load().
      try {
        /**
         * HUD images
         */
        hud_num = Image.createImage("/teltaBex/interface/hud/hud_num.png");
        hud_shield = Image.createImage(
            "/teltaBex/interface/hud/display_healthlife.png");
        hud_score = Image.createImage(
            "/teltaBex/interface/hud/display_score.png");
        demoCounter = Image.createImage(
            "/teltaBex/interface/hud/display_democounter.png");
        /**
         * Powerup images
         */
        pu_mg2 = Image.createImage(
            "/teltaBex/interface/hud/powerup_mg2.png");
        pu_mg3 = Image.createImage(
            "/teltaBex/interface/hud/powerup_mg3.png");
        pu_mg3s = Image.createImage(
            "/teltaBex/interface/hud/powerup_mg3s.png");
        pu_mg4s = Image.createImage(
            "/teltaBex/interface/hud/powerup_mg4s.png");
        pu_health = Image.createImage(
            "/teltaBex/interface/hud/powerup_health.png");
        pu_shield = Image.createImage(
            "/teltaBex/interface/hud/powerup_invincible.png");
        pu_nuke = Image.createImage(
            "/teltaBex/interface/hud/powerup_nuke.png");
        /**
         * Stats s-medal images
         */
        minim_11 = Image.createImage(
            "/teltaBex/interface/medal_accuracy_bronze_s.png");
        minim_12 = Image.createImage(
            "/teltaBex/interface/medal_accuracy_silver_s.png");
        minim_13 = Image.createImage(
            "/teltaBex/interface/medal_accuracy_gold_s.png");
        minim_21 = Image.createImage(
            "/teltaBex/interface/medal_agility_bronze_s.png");
        minim_22 = Image.createImage(
            "/teltaBex/interface/medal_agility_silver_s.png");
        minim_23 = Image.createImage(
            "/teltaBex/interface/medal_agility_gold_s.png");
        minim_31 = Image.createImage(
            "/teltaBex/interface/medal_mission_bronze_s.png");
        minim_32 = Image.createImage(
            "/teltaBex/interface/medal_mission_silver_s.png");
        minim_33 = Image.createImage(
            "/teltaBex/interface/medal_mission_gold_s.png");
        // The HUD panels start shifted by the full width of the shield panel. drawHUD shrinks this
        // offset to 3/4 of itself each frame, sliding both panels in.
        hud_offset = hud_shield.getWidth();
        StaticImages.load();
      } catch (Exception e) {
        /**
         * Missing resources are ignored
         */
      }
      // The first ambient sound comes after MIN_PLAY_SOUND_TIME. A negative shoot_timer allows
      // firing, so starting at 0 opens the trigger as soon as the first frame subtracts its
      // elapsed time.
      rndm = new Random();
      play_sound_timer = MIN_PLAY_SOUND_TIME;
      shoot_timer = 0;
      /**
       * Initialize all game data to reset default values
       */
      for (int i = 0; i < grh.r_score.length; i++)grh.r_score[i] = 0;
      /**
       * Powerup timers
       */
      powerup_blink_time = 0;
      // Clearing powerup_time hides any icon left over from an earlier run; powerup_state keeps
      // its old value until the next setPowerUp call.
      powerup_time = 0;
      /**
       * Reset Collision Damage to default no powerup value
       */
      SCLevel.setPlayerCollisionDamage(PLAYER_COLLISION_DAMAGE);
      // total_enemies is the divisor for the mission stat in getStatsTable, and drawHUD reads
      // hit_notify for multi-kills, so both start each mission at zero.
      grh.total_enemies = 0;
      grh.hit_notify = 0;
      nuke_armed = false;
      // Lets the won screen build the stats table again for this mission.
      getStats = false;
      /**
       * Precache the path enemies of this level
       */
      SCEnemyFactory.preCachePathEnemies(grh.r_level);
      /**
       * Assign messageBox MSG
       */
      if (grh.r_level < 9) {
        // Levels 0 to 8 show the intro text at MAIN_INTRO_1 + level; level 9 and above get an
        // empty box. The box keeps 5 px side margins and runs from one third of the height to 20
        // px above the bottom. For a height of 320 that is y 106 and height 194.
        messageBox = new TextBox(5,
                                 grh.r_h / 3,
                                 grh.r_w - 10,
                                 grh.r_h - grh.r_h / 3 - 20,
                                 GameText.getText(GameText.MAIN_INTRO_1 + grh.r_level));
      } else {
        messageBox = new TextBox(5, grh.r_h / 3, grh.r_w - 10,
                                 grh.r_h - grh.r_h / 3 - 20, "");
      }
      // Prepares the box for its first display. At tile 0, onRender2D draws it even when
      // showMessageBox is false.
      messageBox.init();
      showMessageBox = false;
      // Boss state for level 8: the countdown restarts at 120 s, and the missile latch is cleared.
      silo_countdown = SILO_COUNTDOWN;
      missile_started = false; // Variables for boss handling
      /**
       * Create/setup external SYSMENU instances
       */
      menu = new AEMenu();
      new SoftButton(null, true, GameText.SOFT_BUTTON_SELECT);
      AEMenuPage page = new MenuPage();
      AEMenuButtonLayout mbl = new MenuButtonLayout();
      // On the pause page, the first entry opens abort confirm (4), then come options (2), restart
      // confirm (5) and quit confirm (1).
      mbl.addButton(new MenuButton(new AESubMenuAction(menu, 4),
                                   GameText.getText(GameText.INGAME_MENU_BACK)));
      mbl.addButton(new MenuButton(new AESubMenuAction(menu, 2),
                                   GameText.getText(GameText.MAIN_MENU_OPTIONS)));
      mbl.addButton(new MenuButton(new AESubMenuAction(menu, 5),
                                   GameText.getText(GameText.INGAME_MENU_RESTART)));
      mbl.addButton(new MenuButton(new AESubMenuAction(menu, 1),
                                   GameText.getText(GameText.MAIN_MENU_QUIT)));
      page.setButtonLayout(mbl);
      class ContinueAction
          implements AEMenuAction {
        public ContinueAction() {

        }

        public void process() {
          // Clearing S_PAUSED lets onUpdate run again and returns onKeyPress and onRender2D to
          // in-game handling.
          MainGame.this.changeStatus(0, S_PAUSED);
        }

        public boolean isActive() {
          return true;
        }
      }
      // The right soft button on the pause page resumes the game directly.
      page.setRightSoftButton(new SoftButton(new ContinueAction(), false,
                                             GameText.SOFT_BUTTON_BACK));
      menu.addMenuPage(page);
      {
        // Quit confirmation: a title row, then yes (ends the MIDlet) and no (back to page 0).
        AEMenuPage page1 = new MenuPage();
        AEMenuButtonLayout mbl1 = new MenuButtonLayout();
        // Used for title rows: isActive returns false and process does nothing, so the row only
        // carries text.
        class NoAction
            implements AEMenuAction {
          public NoAction() {

          }

          public void process() {
            // no actions required
          }

          public boolean isActive() {
            return false;
          }
        }
        mbl1.addButton(new MenuButton(new NoAction(),
                                      GameText.getText(GameText.QUIT_MENU_TITLE)));
        class QuitAction
            implements AEMenuAction {
          public QuitAction() {

          }

          public void process() {
            // Ends the whole MIDlet through the platform call, not just this module.
            grh.r_midlet.notifyDestroyed();
          }

          public boolean isActive() {
            return true;
          }
        }
        mbl1.addButton(new MenuButton(new QuitAction(),
                                      GameText.getText(GameText.QUIT_MENU_YES)));
        mbl1.addButton(new MenuButton(new AESubMenuAction(menu, 0),
                                      GameText.getText(GameText.QUIT_MENU_NO)));
        page1.setButtonLayout(mbl1);
        page1.setRightSoftButton(new SoftButton(new AESubMenuAction(menu, 0),
            false, GameText.SOFT_BUTTON_BACK));
        menu.addMenuPage(page1); // id == 1
      }
      {
        // Options page: a sound toggle, plus a vibration toggle when the device reports support.
        AEMenuPage page2 = new MenuPage();
        AEMenuButtonLayout mbl2 = new MenuButtonLayout();
        class ToggleSoundAction
            implements AEToggleMenuAction {
          public ToggleSoundAction() {

          }

          public void process() {
            // toggle music on/off when the user presses the menu button to
            // perform the action
            grh.m_Sound = !grh.m_Sound;
            // When sound has just been turned on and no music is playing, music starts. In every
            // other case stopMusic is called.
            if (grh.m_Sound == true && !grh.r_sound.isMusicPlaying()) {
              grh.r_sound.playMusic();
            } else {
              grh.r_sound.stopMusic();
            }
            // Each toggle writes the new setting to the record store straight away.
            grh.RecordStoreWrite();
          }

          public boolean isActive() {
            return true;
          }

          public boolean isToggled() {
            return grh.m_Sound;
          }
        }
        mbl2.addButton(
          new MenuToggleButton(new ToggleSoundAction(), GameText.OPT_MENU_SOUND));

        // The vibration entry is added only when r_support_vibration is exactly the string "1".
        if ( (grh.r_support_vibration).equals("1")) {
          class ToggleVibrationAction
              implements AEToggleMenuAction {
            public ToggleVibrationAction() {

            }

            public void process() {
              // toggle vibration on/off when the user presses the menu button
              // to
              // perform the action
              grh.m_Vibrate = !grh.m_Vibrate;
              // Only the flag changes here; nothing is played or stopped, and the setting is
              // saved.
              grh.RecordStoreWrite();
            }

            public boolean isActive() {
              return true;
            }

            public boolean isToggled() {
              return grh.m_Vibrate;
            }
          }
          mbl2.addButton(new MenuToggleButton(new ToggleVibrationAction(),
                                              GameText.OPT_MENU_VIBRATION));
        }

        page2.setButtonLayout(mbl2);
        page2.setRightSoftButton(new SoftButton(new AESubMenuAction(menu, 0),
            false, GameText.SOFT_BUTTON_BACK));
        menu.addMenuPage(page2);
      } // id == 2
      {
        // Page 3 is opened by onKeyPress after a loss on levels below 8. It has no soft buttons,
        // so the player must choose between the main menu and a restart.
        AEMenuPage page3 = new MenuPage();
        AEMenuButtonLayout mbl3 = new MenuButtonLayout();
        class MainMenuAction
            implements AEMenuAction {
          public MainMenuAction() {

          }

          public void process() {
            // Leaves the mission by switching to the menu module.
            grh.r_handle.setModule(grh.r_modul[grh.MODULE_MENU]);
          }

          public boolean isActive() {
            return true;
          }
        }
        mbl3.addButton(new MenuButton(new MainMenuAction(),
                                      GameText.getText(GameText.INGAME_MENU_BACK)));
        class RestartGameAction
            implements AEMenuAction {
          public RestartGameAction() {

          }

          public void process() {
            // Restarts by selecting the main game module again.
            grh.r_handle.setModule(grh.r_modul[grh.MODULE_MAIN]);
          }

          public boolean isActive() {
            return true;
          }
        }
        mbl3.addButton(new MenuButton(new RestartGameAction(),
                                      GameText.getText(GameText.INGAME_MENU_RESTART)));
        page3.setButtonLayout(mbl3);
        menu.addMenuPage(page3); // id == 3
      }
      {
        // Abort confirmation, reached from the pause page: yes goes to the menu module, and no or
        // back returns to page 0.
        AEMenuPage page4 = new MenuPage();
        AEMenuButtonLayout mbl4 = new MenuButtonLayout();
        class NoAction
            implements AEMenuAction {
          public NoAction() {

          }

          public void process() {
            // no actions required
          }

          public boolean isActive() {
            return false;
          }
        }
        mbl4.addButton(new MenuButton(new NoAction(),
                                      GameText.getText(GameText.INGAME_ABORT_MISSION)));
        class AbortGameAction
            implements AEMenuAction {
          public AbortGameAction() {

          }

          public void process() {
            grh.r_handle.setModule(grh.r_modul[grh.MODULE_MENU]);
          }

          public boolean isActive() {
            return true;
          }
        }
        mbl4.addButton(new MenuButton(new AbortGameAction(),
                                      GameText.getText(GameText.QUIT_MENU_YES)));
        mbl4.addButton(new MenuButton(new AESubMenuAction(menu, 0),
                                      GameText.getText(GameText.QUIT_MENU_NO)));
        page4.setButtonLayout(mbl4);
        page4.setRightSoftButton(new SoftButton(new AESubMenuAction(menu, 0),
            false, GameText.SOFT_BUTTON_BACK));
        menu.addMenuPage(page4); // id == 4
      }
      {
        // Restart confirmation. Its title row reuses the abort-mission text, and yes selects the
        // main game module again.
        AEMenuPage page5 = new MenuPage();
        AEMenuButtonLayout mbl5 = new MenuButtonLayout();
        class NoAction
            implements AEMenuAction {
          public NoAction() {

          }

          public void process() {
            // no actions required
          }

          public boolean isActive() {
            return false;
          }
        }
        mbl5.addButton(new MenuButton(new NoAction(),
                                      GameText.getText(GameText.INGAME_ABORT_MISSION)));
        class RestartGameAction
            implements AEMenuAction {
          public RestartGameAction() {

          }

          public void process() {
            grh.r_handle.setModule(grh.r_modul[grh.MODULE_MAIN]);
          }

          public boolean isActive() {
            return true;
          }
        }
        mbl5.addButton(new MenuButton(new RestartGameAction(),
                                      GameText.getText(GameText.QUIT_MENU_YES)));
        mbl5.addButton(new MenuButton(new AESubMenuAction(menu, 0),
                                      GameText.getText(GameText.QUIT_MENU_NO)));
        page5.setButtonLayout(mbl5);
        page5.setRightSoftButton(new SoftButton(new AESubMenuAction(menu, 0),
            false, GameText.SOFT_BUTTON_BACK));
        menu.addMenuPage(page5); // id == 5
      }
      /**
       * Finish Loading process
       */
      loading = true;
      // 100 is the progress value for the build step; later precache progress comes from the else
      // branch.
      return 100;
    } else {
      /**
       * Precache Enemy Meshes and Textures
       */
      int loading_progress = SCLevel.preCache() +
          SCEnemyFactory.precachePointEnemies(grh.r_level);
      // The level precache value and the point-enemy precache value are added into a single
      // progress figure.
      return loading_progress;
    }
  }
  /**
   * Key Handler
   *
   * @param key int
   */
  public void onKeyPress(int key) {
    /**
     * Handle Menu Inputs
     */
    if ( ( (getStatus() & S_PAUSED) != 0)) {
      // While paused, keys only drive the menu. 2/up and 8/down move the selection. 5, fire and
      // left soft press both the left soft button and the selected button. Right soft presses the
      // right soft button.
      switch (key) {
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
        case KEY_SOFT_LEFT:
          menu.pressLeftSoftButton();
          // The left soft button is pressed first, then the selected button, for the same key.
          menu.pressButton();
          break;
        case KEY_SOFT_RIGHT:
          menu.pressRightSoftButton();
          break;
      }
    } else {
      /**
       * Handle ingame Inputs
       */
      switch (key) { // Notify Inputs to Menu/Subsystems
        // Fire-type keys step through the end screens. The branches are tried in order: stats,
        // won, lost at level 9 or above, lost below level 9. Each needs messageBox.fadeIn() to be
        // true. For a won level 3, the first press shows the stats and the second opens mission
        // results.
        case KEY_NUM5:
        case KEY_FIRE:
        case KEY_SOFT_LEFT:
          // S_WON stays set when S_STATS is added, so this stats check must come before the won
          // check, or the same screen would be rebuilt. Levels below 8 go to mission results; the
          // others go to the outro as a win.
          if ( ( (getStatus() & S_STATS) != 0) && messageBox.fadeIn()) {
              if (grh.r_level < 8) {
                grh.r_handle.setModule(grh.r_modul[grh.MODULE_MISSION_RESULTS]);
              } else {
                MainMissionWinLoose.hasWon = true;
                grh.r_handle.setModule(grh.r_modul[grh.MODULE_MISSION_OUTRO]);
              }
          } else if ( ( (getStatus() & S_WON) != 0) && messageBox.fadeIn() &&
                     !getStats) {
            // The box moves to y 10 and grows to r_h - 20 so the taller stats text fits, and it is
            // re-initialised with the new text.
            changeStatus(S_STATS, 0);
            messageBox.setY(10);
            messageBox.setH(grh.r_h - 20);
            messageBox.setText(getStatsTable());
            messageBox.init();
          } else if ( ( (getStatus() & S_LOST) != 0) && grh.r_level >= 9 &&
                     messageBox.fadeIn()) {
            // Levels 9 and up go straight to instant results after a loss.
            MainInstantResults.skipUserName = false;
            grh.r_handle.setModule(grh.r_modul[grh.MODULE_INSTANT_RESULTS]);
          } else if ( ( (getStatus() & S_LOST) != 0) && messageBox.fadeIn()) {
              // A loss on level 8 plays the outro as a defeat. Lower levels pause on page 3, which
              // offers the main menu or a restart.
              if (grh.r_level == 8) {
                MainMissionWinLoose.hasWon = false;
                grh.r_handle.setModule(grh.r_modul[grh.MODULE_MISSION_OUTRO]);
              } else {
                menu.setCurrentMenuPage(3);
                changeStatus(S_PAUSED, 0);
              }
          }
          break;
        case KEY_SOFT_RIGHT:
          // The right soft key can pause only while neither won nor lost is set; the end screens
          // ignore it.
          if ( (getStatus() & (S_LOST | S_WON)) == 0) {
            changeStatus(S_PAUSED, 0);
          }
          break;
      }
    }
  }
  /**
   * Nothing to do on key release
   *
   * @param key int
   */
  public void onKeyRelease(int key) {
  }
  /**
   * Releases the resources of this module
   */
  public void onRelease() {
    // Drops the image references and releases the level, the enemy cache, every resource manager
    // resource, the static images and the menu. Resetting loading makes the next onInitialize
    // rebuild everything.
    hud_score = null;
    hud_shield = null;
    hud_num = null;
    demoCounter = null;
    pu_nuke = pu_shield = pu_health = pu_mg4s = pu_mg3s = pu_mg3 = pu_mg2 = null;
    rndm = null;
    tmp = null;
    SCLevel.release();
    SCEnemyFactory.clearCache();
    AEResourceManager.releaseAllResources();
    messageBox = null;
    StaticImages.release();
    loading = false;
    // menu can still be null if this module is released before its first build step.
    if (menu != null)
      menu.release();
    minim_33 = minim_32 = minim_31 = minim_23 = minim_22 = minim_21 = minim_13 =
        minim_12 = minim_11 = null;
    menu = null;
  }
  /**
   * Render 2D: Renders 2D Menu, HUD and/or Messagebox
   */
  public void onRender2D() {

    /**
     * Utilize the use of the Menu/MenuPages
     */
    if ( ( (getStatus() & S_PAUSED) != 0)) {
      // While paused, only the status bar and the menu are drawn. The return skips the state
      // checks, the HUD and the touch buttons.
      StaticImages.drawStatusBar();
      MainMenu.iGeoffState = MainMenu.GEOFF_PAUSED;
      menu.draw();
      return; // Needed to prevent test following
    }
    // Marks normal play. An end screen below switches this to GEOFF_FAILED, which hides the touch
    // buttons.
    MainMenu.iGeoffState = MainMenu.GEOFF_GAME;
    /**
     * Test for player death or missile launch
     */
    if ( (SCLevel.isPlayerDead() || missile_started) &&
        (getStatus() & (S_WON | S_LOST)) == 0) {
      // This check comes first in the else-if chain, so a death or a launched missile takes
      // priority over any boss step on that frame. It runs once, because it requires that neither
      // WON nor LOST is set yet.
      changeStatus(S_LOST, 0);
      /**
       * Play the outro sequence
       */
      SCLevel.cm.playOutro();
      // Below level 9, the carried weapon mode is reset and the lose text is shown; level 9 and
      // above show the game-over text.
      if (grh.r_level < 9) {
        grh.m_WeaponType = 0; // Reset weapon type
        messageBox.setText(GameText.MAIN_GAME_LOSE);
      } else {
        messageBox.setText(GameText.MAIN_GAME_OVER);
      }
      messageBox.init();
      messageBox.setY(grh.r_h / 3);
      showMessageBox = true;
      // Plays the explosion sound once, as part of the switch to the lost state.
      grh.r_sound.playSound(Sound.SOUND_EXPLOSION);
    }
    /**
     * Switch to the boss tile set
     */
    else if (grh.r_level <= 8 && SCLevel.getCurrentTile() > LEVEL_LENGTH &&
             (getStatus() & S_INIT_BOSS) == 0) {
      // Past tile 25 on levels 0 to 8, the boss tile set is swapped in once. Level type 0 uses a
      // separate boss set when the level is 8.
      switch (grh.getLevelType()) {
        case 0:
            if (grh.r_level == 8)
              SCLevel.changeTileSet(new SCBossTileSet1_1());
            else
              SCLevel.changeTileSet(new SCBossTileSet1());

          break;
        case 1:
          SCLevel.changeTileSet(new SCBossTileSet2());
          break;
        case 2:
          SCLevel.changeTileSet(new SCBossTileSet3());
          break;
      }
      // Setting S_INIT_BOSS stops this branch so the next one in the chain can run.
      changeStatus(S_INIT_BOSS, 0);
    }
    /**
     * State data for bossfight: Place Message Box and display boss pre-cgi
     */
    else if (grh.r_level <= 8 && SCLevel.getCurrentTile() > LEVEL_LENGTH + 3 &&
             (getStatus() & S_PRE_BOSS) == 0) {
      ( (HeliStrikeCamera_2) SCLevel.cm).startStageSequenze();
      // Past tile 28, the boss intro plays and the boss message is shown; its text id is 39 +
      // level, for example 42 on level 3.
      changeStatus(S_PRE_BOSS, 0);
      messageBox.setText(39 + grh.r_level);
      messageBox.init();
      messageBox.setY(grh.r_h / 3);
      showMessageBox = true;
    }
    /**
     * Activate Boss for this level! (after the CGI is finished!)
     */
    else if (grh.r_level <= 8 && SCLevel.getCurrentTile() > LEVEL_LENGTH + 4 &&
             (getStatus() & S_BOSS) == 0) {
      // Past tile 29, the boss becomes active and the intro camera sequence is stopped. Each level
      // type enables its own boss.
      changeStatus(S_BOSS, 0);
      ( (HeliStrikeCamera_2) SCLevel.cm).stopStageSequenze(); // stop camera
      // stage sequence
      switch (grh.getLevelType()) {
        case 0:
          SCTankBossEnemy.enableBoss();
          break;
        case 1:
          SCPlaneBossEnemy.canShoot = true;
          break;
        case 2:
          SCBoatBossEnemy.canShoot = true;
          break;
      }
      // Hiding the box makes it slide out over the next frames.
      showMessageBox = false; // hide boss message
    }
    /**
     * Boss in fight, show power-meter and update Hitpoints
     */
    else if (grh.r_level <= 8 && (getStatus() & S_BOSS) != 0 &&
             (getStatus() & (S_WON | S_LOST)) == 0) {
      // The boss is taken to be slot 0 of the enemy array. The mission is won when the list is
      // empty or that enemy is dead.
      if (SCLevel.getEnemies().isEmpty() ||
          SCLevel.getEnemies().getEnemies()[0].isDead()) {
        changeStatus(S_WON, 0);
        messageBox.setText(GameText.MAIN_GAME_WIN_1);
        messageBox.init();
        messageBox.setY(grh.r_h / 3);
        showMessageBox = true;
        ( (SCPlayer) SCLevel.getPlayer()).setGodMode(true);
        // Saves the current weapon mode so the next mission's onInitialize starts with it.
        grh.m_WeaponType = SCLevel.getCurrentWeaponType();
      } else {
        /**
         * Display Powermeter
         */
        final SCEnemy boss = SCLevel.getEnemies().getEnemies()[0];
        // The hitpoint meter is 20 px wide and 2 px high, placed r_w/8 above the boss's projected
        // point, and filled in proportion to hitpoints. For example, 300 of 1200 fills 5 px.
        if (boss != null && boss.getHitpoints() > 0) {
          /**
           * Project the boss position to the screen
           */
          tmp.set(boss.getCurrentX(), boss.getCurrentY(), boss.getCurrentZ());
          if (grh.r_renderer.getScreenPosition(tmp)) {
            grh.r_g.setColor(0xFF888888);
            grh.r_g.fillRect(tmp.x - 10, tmp.y - (grh.r_w >> 3), 20, 2);
            grh.r_g.setColor(0xFFFFD001);
            grh.r_g.fillRect(tmp.x - 10, tmp.y - (grh.r_w >> 3),
                             boss.getHitpoints() * 20 / boss.getInitialHitpoints(), 2);
          }
        }
      }
    }
    /**
     * Display/Render Messagebox with text
     */
    if (grh.r_level < 9) {
      // Below level 9, the box is drawn while showMessageBox is set or while the player is on tile
      // 0. It is held back while the player explosion plays.
      if (showMessageBox || SCLevel.getCurrentTile() == 0) {
        if (!SCLevel.isExplosionPlaying())
          messageBox.draw();
        // The stats bars sit at 3, 6 and 9 font heights plus 17. Each bar's fill width is its
        // percentage of r_w - 20 minus 10, and its tick marks place the three medal thresholds on
        // the 4096 scale.
        if ( (getStatus() & S_STATS) != 0 && messageBox.fadeIn()) {
          /**
           * Display statistics for player's accuracy
           */
          grh.r_g.setColor(0xFFA80000); // <DARK RED>
          grh.r_g.fillRect(10, 17 + 3 * grh.r_font.getHeight(),
                           medal_accuracy * (grh.r_w - 20) / 100 - 10, 4);
          grh.r_g.setColor(0xFFFFD001); // <YELLOW>
          grh.r_g.drawRect(10, 17 + 3 * grh.r_font.getHeight(), grh.r_w - 20, 4);
          int x1, x2, x3;
          // For r_w 240 the ticks fall at 1000*220/4096 = 53, 1900*220/4096 = 102 and
          // 2800*220/4096 = 150.
          x1 = 1000 * (grh.r_w - 20) / 4096;
          x2 = 1900 * (grh.r_w - 20) / 4096;
          x3 = 2800 * (grh.r_w - 20) / 4096;
          /**
           * Display Medals for accuracy
           */
          grh.r_g.drawLine(x1, 17 + 3 * grh.r_font.getHeight(), x1,
                           17 + 3 * grh.r_font.getHeight() + 4);
          grh.r_g.drawLine(x2, 17 + 3 * grh.r_font.getHeight(), x2,
                           17 + 3 * grh.r_font.getHeight() + 4);
          grh.r_g.drawLine(x3, 17 + 3 * grh.r_font.getHeight(), x3,
                           17 + 3 * grh.r_font.getHeight() + 4);
          // Each medal icon is centred over its band: bronze between the first two ticks, silver
          // between the second and third, and gold between the third tick and r_w - 10.
          grh.r_g.drawImage(minim_11,
                            x1 + ( (x2 - x1) >> 1) - (minim_11.getWidth() >> 1),
                            4 + 3 * grh.r_font.getHeight(), Graphics.TOP | Graphics.LEFT);
          grh.r_g.drawImage(minim_12,
                            x2 + ( (x3 - x2) >> 1) - (minim_12.getWidth() >> 1),
                            4 + 3 * grh.r_font.getHeight(), Graphics.TOP | Graphics.LEFT);
          grh.r_g.drawImage(minim_13,
                            x3 + ( (grh.r_w - 10 - x3) >> 1) -
                            (minim_13.getWidth() >> 1),
                            4 + 3 * grh.r_font.getHeight(), Graphics.TOP | Graphics.LEFT);
          /**
           * Display statistics for player's agility statistics
           */
          grh.r_g.setColor(0xFFA80000); // <DARK RED>
          // The agility row is three font heights below the accuracy row and is built the same
          // way.
          grh.r_g.fillRect(10, 17 + 6 * grh.r_font.getHeight(),
                           medal_agility * (grh.r_w - 20) / 100 - 10, 4);
          grh.r_g.setColor(0xFFFFD001); // <YELLOW>
          grh.r_g.drawRect(10, 17 + 6 * grh.r_font.getHeight(), grh.r_w - 20, 4);
          // These tick positions use the same values as the MEDAL_AGILITY constants.
          x1 = 1000 * (grh.r_w - 20) / 4096;
          x2 = 2000 * (grh.r_w - 20) / 4096;
          x3 = 3000 * (grh.r_w - 20) / 4096;
          /**
           * Display Medals for agility
           */
          grh.r_g.drawLine(x1, 17 + 6 * grh.r_font.getHeight(), x1,
                           17 + 6 * grh.r_font.getHeight() + 4);
          grh.r_g.drawLine(x2, 17 + 6 * grh.r_font.getHeight(), x2,
                           17 + 6 * grh.r_font.getHeight() + 4);
          grh.r_g.drawLine(x3, 17 + 6 * grh.r_font.getHeight(), x3,
                           17 + 6 * grh.r_font.getHeight() + 4);
          grh.r_g.drawImage(minim_21,
                            x1 + ( (x2 - x1) >> 1) - (minim_21.getWidth() >> 1),
                            4 + 6 * grh.r_font.getHeight(), Graphics.TOP | Graphics.LEFT);
          grh.r_g.drawImage(minim_22,
                            x2 + ( (x3 - x2) >> 1) - (minim_22.getWidth() >> 1),
                            4 + 6 * grh.r_font.getHeight(), Graphics.TOP | Graphics.LEFT);
          grh.r_g.drawImage(minim_23,
                            x3 + ( (grh.r_w - 10 - x3) >> 1) -
                            (minim_23.getWidth() >> 1),
                            4 + 6 * grh.r_font.getHeight(), Graphics.TOP | Graphics.LEFT);
          /**
           * Display statistics for player's mission statistics
           */
          grh.r_g.setColor(0xFFA80000); // <DARK RED>
          // The mission row follows the same layout, three font heights lower again.
          grh.r_g.fillRect(10, 17 + 9 * grh.r_font.getHeight(),
                           medal_mission * (grh.r_w - 20) / 100 - 10, 4);
          grh.r_g.setColor(0xFFFFD001); // <YELLOW>
          grh.r_g.drawRect(10, 17 + 9 * grh.r_font.getHeight(), grh.r_w - 20, 4);
          // These tick positions use the same values as the MEDAL_MISSION constants, so the ticks
          // crowd toward the right end of the bar.
          x1 = 2900 * (grh.r_w - 20) / 4096;
          x2 = 3400 * (grh.r_w - 20) / 4096;
          x3 = 3900 * (grh.r_w - 20) / 4096;
          /**
           * Display Medals for mission
           */
          grh.r_g.drawLine(x1, 17 + 9 * grh.r_font.getHeight(), x1,
                           17 + 9 * grh.r_font.getHeight() + 4);
          grh.r_g.drawLine(x2, 17 + 9 * grh.r_font.getHeight(), x2,
                           17 + 9 * grh.r_font.getHeight() + 4);
          grh.r_g.drawLine(x3, 17 + 9 * grh.r_font.getHeight(), x3,
                           17 + 9 * grh.r_font.getHeight() + 4);
          grh.r_g.drawImage(minim_31,
                            x1 + ( (x2 - x1) >> 1) - (minim_31.getWidth() >> 1),
                            4 + 9 * grh.r_font.getHeight(), Graphics.TOP | Graphics.LEFT);
          grh.r_g.drawImage(minim_32,
                            x2 + ( (x3 - x2) >> 1) - (minim_32.getWidth() >> 1),
                            4 + 9 * grh.r_font.getHeight(), Graphics.TOP | Graphics.LEFT);
          grh.r_g.drawImage(minim_33,
                            x3 + ( (grh.r_w - 10 - x3) >> 1) -
                            (minim_33.getWidth() >> 1),
                            4 + 9 * grh.r_font.getHeight(), Graphics.TOP | Graphics.LEFT);
        }
      } else {
        /**
         * Slide the message box out of the screen
         */
        if (messageBox.getY() < grh.r_h) {
          // The box slides by elapsed_time / 4 pixels; a 40 ms frame moves it 10 px.
          messageBox.setY(messageBox.getY() + (int) (elapsed_time >> 2));
          messageBox.draw();
        }
      }
      /**
       * Silo missile countdown
       */
      if ( (grh.r_level == 8) && SCTankBossEnemy.nukeCountdown &&
          (getStatus() & (S_WON | S_LOST)) == 0) {
        // On level 8, once SCTankBossEnemy.nukeCountdown is set and the mission has not ended, the
        // timer counts down. When it drops below zero, nukeStart is raised once and
        // missile_started is latched, so the next frame enters the lost branch. The seconds shown
        // are truncated, so 59999 ms displays as 59.
        if (silo_countdown < 0) {
          if (!missile_started) {
            SCTankBossEnemy.nukeStart = true;
            missile_started = true;
          }
        } else
          silo_countdown -= elapsed_time;
        SimpleTextBox.draw(GameText.getText(GameText.INGAME_COUNTDOWN) + " " +
                           (int) (silo_countdown / 1000),
                           true, 0, 4, (byte) (SimpleTextBox.TOP | SimpleTextBox.HCENTER));
      }
    } else if (showMessageBox) {
      // From level 9 on, the box is drawn only while showMessageBox is set; it has no slide-out.
      messageBox.draw();
    }
    // Any end screen draws the status bar and the select button image. Setting GEOFF_FAILED also
    // suppresses the touch buttons below.
    if ( (getStatus() & (S_WON | S_LOST | S_STATS)) != 0) {
      MainMenu.iGeoffState = MainMenu.GEOFF_FAILED;
      StaticImages.drawStatusBar();
      grh.r_g.setColor(0x008B8B8B);
      grh.r_g.drawImage(StaticImages.buttonSelect, 4,
                        grh.r_h - 4 - StaticImages.buttonSelect.getHeight(),
                        Graphics.TOP | Graphics.LEFT);
    }
    /**
     * Draw HUD if playing
     */
    if ( (SCLevel.cm.isIngame()) && (getStatus() & (S_WON | S_LOST | S_STATS)) == 0) {
      // The HUD is drawn only while the camera reports in-game and no end state is set.
      drawHUD();
    }
    /**
     * Display Softbuttons
     */
    if (MainMenu.iGeoffState != MainMenu.GEOFF_FAILED) {
      // Touch overlay: a pause button at the top right, plus up, down, left, right and fire
      // buttons. Each uses its solid image when iTouched equals its index (1 up, 2 down, 3 left, 4
      // right, 5 fire) and its Trans image otherwise. Left and right sit at a fixed y of 420 and
      // fire at 280, whatever the screen height.
      grh.r_g.drawImage(StaticImages.buttonPause,
                        grh.r_w - 4 - StaticImages.buttonPause.getWidth(), 4,
                        Graphics.TOP | Graphics.LEFT);
      // Up
      if (MainMenu.iTouched == 1) {
        grh.r_g.drawImage(StaticImages.buttonUp, grh.r_w >> 1, 4,
                          Graphics.TOP | Graphics.HCENTER);
      } else {
        grh.r_g.drawImage(StaticImages.buttonUpTrans, grh.r_w >> 1, 4,
                          Graphics.TOP | Graphics.HCENTER);
      }

      // Down
      if (MainMenu.iTouched == 2) {
        grh.r_g.drawImage(StaticImages.buttonFlatDown, grh.r_w >> 1,
                          grh.r_h - 4, Graphics.BOTTOM | Graphics.HCENTER);
      } else {
        grh.r_g.drawImage(StaticImages.buttonFlatDownTrans, grh.r_w >> 1,
                          grh.r_h - 4, Graphics.BOTTOM | Graphics.HCENTER);
      }

      // Left
      if (MainMenu.iTouched == 3) {
        grh.r_g.drawImage(StaticImages.buttonLeft, 4, 420,
                          Graphics.TOP | Graphics.LEFT);
      } else {
        grh.r_g.drawImage(StaticImages.buttonLeftTrans, 4, 420,
                          Graphics.TOP | Graphics.LEFT);
      }

      // Right
      if (MainMenu.iTouched == 4) {
        grh.r_g.drawImage(StaticImages.buttonRight, grh.r_w - 4, 420,
                          Graphics.TOP | Graphics.RIGHT);
      } else {
        grh.r_g.drawImage(StaticImages.buttonRightTrans, grh.r_w - 4, 420,
                          Graphics.TOP | Graphics.RIGHT);
      }

      // Fire
      if (MainMenu.iTouched == 5) {
        grh.r_g.drawImage(StaticImages.buttonFire, grh.r_w - 4, 280,
                          Graphics.TOP | Graphics.RIGHT);
      } else {
        grh.r_g.drawImage(StaticImages.buttonFireTrans, grh.r_w - 4, 280,
                          Graphics.TOP | Graphics.RIGHT);
      }
    }

  }
  /**
   * Render 3D: Renders 3D Scene
   */
  public void onRender3D() {
    // Fills the screen with the level's clear colour first, then draws the level, the camera's
    // smoke particles and the layered objects. All of this sits between bind and unbind of the
    // render device on the same Graphics.
    grh.r_g.setColor(clear_color);
    grh.r_g.fillRect(0, 0, grh.r_w, grh.r_h);
    grh.r_device.bind(grh.r_g);
    SCLevel.render();
    /**
     * Render Particles
     */
    ( (HeliStrikeCamera_2) SCLevel.cm).smoke_system.render();
    /**
     * Draw objects that are between layers
     */
    grh.r_renderer.drawLayers(ingame_time);
    // Releases the Graphics so onRender2D can draw the overlay on it.
    grh.r_device.unbind(grh.r_g);
  }
  /**
   * Invoked when a status is changed.
   *
   * @param status_on long
   * @param status_off long
   */
  public void onStatusChange(long status_on, long status_off) {
    /**
     * Do nothing at this time
     */
  }
  /**
   * Called every timerframe
   */
  public void onUpdate() {
    // While paused, only the frame time is passed to StaticImages. Movement, shooting, level
    // updates and ambient-sound timers all stay frozen.
    if ( ( (getStatus() & S_PAUSED) != 0)) {
      StaticImages.elapsed_time = (int) elapsed_time;
      return;
    }

    /**
     * Move player == UpdateCamera
     */
    if (SCLevel.cm.isIngame() && (getStatus() & (S_WON | S_LOST)) == 0) {
      // Each direction is checked on its own, so two held keys such as left and up both apply in
      // the same frame, each scaled by elapsed_time.
      if ( (keystate & KEY_LEFT_MASK) != 0) {
        SCLevel.cm.moveLeft( (int) elapsed_time);
      }
      if ( (keystate & KEY_RIGHT_MASK) != 0) {
        SCLevel.cm.moveRight( (int) elapsed_time);
      }
      if ( (keystate & KEY_UP_MASK) != 0) {
        SCLevel.cm.moveUp( (int) elapsed_time);
      }
      if ( (keystate & KEY_DOWN_MASK) != 0) {
        SCLevel.cm.moveDown( (int) elapsed_time);
      }
    }
    /**
     * CleanUp MEM Timer
     */
    if ( (keystate & KEY_CLEAR) != 0) {
      // Holding the clear key asks the VM to collect garbage on every frame it is held.
      System.gc();
    }
    /**
     * Shoot Weapon System
     */
    shoot_timer -= elapsed_time;
    // shoot_timer falls every unpaused frame, so a press is accepted only once it is negative, at
    // least 3000 ms after the last accepted press. Presses are also ignored outside in-game camera
    // mode and after the mission ends.
    if ((keystate & (KEY_FIRE | KEY_NUM5)) != 0 && shoot_timer < 0 &&
        SCLevel.cm.isIngame() && (getStatus() & (S_WON | S_LOST)) == 0) {
      // An armed nuke is spent instead of a gun burst: every enemy takes -1000000 hitpoints and
      // the camera's nuke effect starts. The empty check is part of the loop condition, so an
      // empty enemy list skips the loop.
      if (nuke_armed == true) {
        nuke_armed = false;
        for (int i = 0;
             !SCLevel.getEnemies().isEmpty() &&
             i < SCLevel.getEnemies().getEnemies().length; i++)
          SCLevel.getEnemies().getEnemies()[i].applyHitpoints( -1000000);
        ( (HeliStrikeCamera_2) SCLevel.cm).enableNuke();
        shoot_timer = SHOOT_DELAY_TIME;
      } else {
        // Each gun press plays the gun sound and pushes the next ambient sound back to 4000 to
        // 11999 ms from now.
        grh.r_sound.playSound(Sound.SOUND_GUN);
        shoot_timer = SHOOT_DELAY_TIME;
        play_sound_timer = MIN_PLAY_SOUND_TIME + rndm.nextInt( (int)
          (MAX_PLAY_SOUND_TIME - MIN_PLAY_SOUND_TIME));
      }
    }
    /**
     * Keep firing during the first 2 seconds after the trigger
     */
    if (shoot_timer > SHOOT_DELAY_TIME - 2000) {
      // SCLevel.shoot runs every frame while shoot_timer is above 1000, which is the first 2000 ms
      // of each 3000 ms cycle. With 40 ms frames that is about 50 calls. This also follows a nuke,
      // because that branch resets shoot_timer too.
      SCLevel.shoot();
    }
    /**
     * Move forward (disabled while the boss is fought or the player lost)
     */
    if ( (grh.r_level <= 8 && SCLevel.getCurrentTile() >= LEVEL_LENGTH + 5) ||
        (getStatus() & S_LOST) != 0) {
      // Forward motion stops from tile 30 onward on levels 0 to 8, where the boss is fought, and
      // after a loss; otherwise it advances by elapsed_time.
      SCLevel.cm.moveForward(0);
    } else
      SCLevel.cm.moveForward( (int) elapsed_time);
    /**
     * Update the Level (AI, collisions, tiles)
     */
    SCLevel.update( (int) elapsed_time);
    /**
     * Play random environment 3D sounds
     */
    play_sound_timer -= elapsed_time;
    // When the timer expires, one of eight sounds is picked with equal chance, and a new random
    // delay is drawn.
    if (play_sound_timer < 0) {
      switch (rndm.nextInt(8)) {
        case 0:
          grh.r_sound.playSound(Sound.SOUND_ENGAGED);
          break;
        case 1:
          grh.r_sound.playSound(Sound.SOUND_FUNK01);
          break;
        case 2:
          grh.r_sound.playSound(Sound.SOUND_FUNK02);
          break;
        case 3:
          grh.r_sound.playSound(Sound.SOUND_FUNK03);
          break;
        case 4:
          grh.r_sound.playSound(Sound.SOUND_FUNK04);
          break;
        case 5:
          grh.r_sound.playSound(Sound.SOUND_FUNK05);
          break;
        case 6:
          grh.r_sound.playSound(Sound.SOUND_FUNK06);
          break;
        case 7:
          grh.r_sound.playSound(Sound.SOUND_ROGER);
          break;
      }
      play_sound_timer = MIN_PLAY_SOUND_TIME + rndm.nextInt( (int)
        (MAX_PLAY_SOUND_TIME - MIN_PLAY_SOUND_TIME));
    }
  }
  /**
   * Draws Health Bar + Pointsystem + Powerups + Multi-Kill status
   */
  public void drawHUD() {
    /**
     * Draw the score points of destroyed enemies
     */
    if (!SCLevel.getEnemies().isEmpty()) {
      // Every destroyed enemy that projects onto the screen shows its class's score value, drawn
      // left-aligned 5 px left of its projected point.
      SCEnemy[] enemy = SCLevel.getEnemies().getEnemies();
      for (int i = 0; i < enemy.length; i++) {
        if (enemy[i].getHitpoints() <= 0) {
          tmp.set(enemy[i].getCurrentX(), enemy[i].getCurrentY(),
                  enemy[i].getCurrentZ());
          if (grh.r_renderer.getScreenPosition(tmp)) {
            drawNumL(grh.SCORE_POINTS[enemy[i].getEnemyClassId()], tmp.x - 5,
                     tmp.y);
          }
        }
      }
    }
    /**
     * Slide in the HUD scoreboard
     */
    if (hud_offset != 0) {
      // Scales the offset to 3/4 each frame with integer rounding: 60, 45, 33, 24, and so on. From
      // 3 it goes 2, then 1, then 0, so the panels come fully to rest.
      hud_offset = (hud_offset * 3072) >> 12;
    }
    // The shield panel sits at the bottom right and slides in from the right; the score panel sits
    // at the bottom left and slides in from the left.
    grh.r_g.drawImage(hud_shield, grh.r_w - hud_shield.getWidth() + hud_offset,
                      grh.r_h - hud_shield.getHeight(), Graphics.TOP | Graphics.LEFT);
    grh.r_g.drawImage(hud_score, -hud_offset, grh.r_h - hud_score.getHeight(),
                      Graphics.TOP | Graphics.LEFT);
    grh.r_g.setColor(0xFFFFD001);
    // The health bar is at most 31 px wide: 400 hitpoints fill 31 px, and 200 fill 200*31/400 = 15
    // px.
    grh.r_g.fillRect(grh.r_w - hud_shield.getWidth() + hud_offset + 14,
                     grh.r_h - hud_shield.getHeight() + 5,
                     SCLevel.getPlayer().getHitpoints() * 31 / PLAYER_HITPOINTS, 5);
    /**
     * Display Score HUD Information
     */
    int score = 0;
    // Score is the sum over enemy classes of the destroyed count times that class's points, the
    // same formula getStatsTable stores.
    for (int i = 0; i < grh.r_score.length; i++) {
      score += grh.r_score[i] * grh.SCORE_POINTS[i];
    }
    // Right-aligned so the last digit ends 59 px from the left edge, moving with the panel offset.
    drawNumR(score, 59 - hud_offset, grh.r_h - 12);
    /**
     * Display the Pickup based on powerup
     */
    if (powerup_time > 0) {
      // Both timers run only while an icon is active. The switch draws nothing during the hidden
      // half of each blink.
      powerup_time -= elapsed_time;
      powerup_blink_time -= elapsed_time;
      if (powerup_blink_time < 0) { // allow to show
        switch (powerup_state) {
          case POWERUP_WEAPON_TWO:
            grh.r_g.drawImage(pu_mg2, grh.r_w - pu_mg2.getWidth() - 1, 1,
                              Graphics.TOP | Graphics.LEFT);
            break;
          case POWERUP_WEAPON_THREE:
            grh.r_g.drawImage(pu_mg3, grh.r_w - pu_mg3.getWidth() - 1, 1,
                              Graphics.TOP | Graphics.LEFT);
            break;
          case POWERUP_WEAPON_THREE_SPREAD:
            grh.r_g.drawImage(pu_mg3s, grh.r_w - pu_mg3s.getWidth() - 1, 1,
                              Graphics.TOP | Graphics.LEFT);
            break;
          case POWERUP_WEAPON_FOUR_SPREAD:
            grh.r_g.drawImage(pu_mg4s, grh.r_w - pu_mg4s.getWidth() - 1, 1,
                              Graphics.TOP | Graphics.LEFT);
            break;
          case POWERUP_HEALTH:
            grh.r_g.drawImage(pu_health, grh.r_w - pu_health.getWidth() - 1, 1,
                              Graphics.TOP | Graphics.LEFT);
            break;
          case POWERUP_SHIELD:
            grh.r_g.drawImage(pu_shield, grh.r_w - pu_shield.getWidth() - 1, 1,
                              Graphics.TOP | Graphics.LEFT);
            break;
          case POWERUP_NUKE:
            grh.r_g.drawImage(pu_nuke, grh.r_w - pu_nuke.getWidth() - 1, 1,
                              Graphics.TOP | Graphics.LEFT);
            break;
        }
      }
      // Flipping to +250 starts the hidden half of the blink, because the icon is drawn only while
      // the value is negative.
      if (powerup_blink_time < 0 - POWERUP_BLINK_TIME) { // Reset blinking
        powerup_blink_time = POWERUP_BLINK_TIME;
      }
    }
    /**
     * Show Multi-Kill Status
     */
    if (multi_kill_time > 0) {
      // While the window is open, a hit_notify above the current count means another kill: the
      // count takes that value, the window restarts at 850 ms, and the explosion sound plays. When
      // the window is closed and hit_notify is positive, a window opens with the sound; hit_notify
      // and the count are then set to 0.
      multi_kill_time -= elapsed_time;
      if (grh.hit_notify > multi_kill_count) { // have we destroyed another
        // vehicle in time?
        multi_kill_count = grh.hit_notify;
        multi_kill_time = MULTI_KILL_TIME;
        grh.r_sound.playSound(Sound.SOUND_EXPLOSION);
      }
    } else {
      if (grh.hit_notify > 0) {
        multi_kill_time = MULTI_KILL_TIME;
        grh.r_sound.playSound(Sound.SOUND_EXPLOSION);
      }
      grh.hit_notify = 0;
      multi_kill_count = 0;
    }
    // Count 0 shows nothing; 1, 2, and 3 or more select the double, multi and mega kill texts.
    switch (multi_kill_count) {
      case 0:
        break;
      case 1:
        SimpleTextBox.draw(GameText.getText(GameText.MAIN_GAME_DOUBLE_KILL), true, 0, 4,
                           (byte) (SimpleTextBox.TOP | SimpleTextBox.HCENTER));
        break;
      case 2:
        SimpleTextBox.draw(GameText.getText(GameText.MAIN_GAME_MULTI_KILL), true, 0, 4,
                           (byte) (SimpleTextBox.TOP | SimpleTextBox.HCENTER));
        break;
      default:
        SimpleTextBox.draw(GameText.getText(GameText.MAIN_GAME_MEGA_KILL), true, 0, 4,
                           (byte) (SimpleTextBox.TOP | SimpleTextBox.HCENTER));
        break;
    }
  }
  /**
   * Computes the final stats, stores score and medals and returns the stats
   * text
   */
  private String getStatsTable() {
    // Setting this first means the won-screen key branch will not call this method a second time.
    getStats = true;
    int score = 0;
    /**
     * Compute score
     */
    for (int i = 0; i < grh.r_score.length; i++) {
      score += grh.r_score[i] * grh.SCORE_POINTS[i];
    }
    // The level's score is stored at index r_level, replacing any earlier score for that level.
    grh.m_Score[grh.r_level] = score;
    /**
     * Compute stats (4096 == 100%)
     */
    medal_accuracy = SCLevel.getWeapon().getAccuracyStats();
    // Agility is (400 + getStatsTotalHits) scaled to 4096 over 400. A stats value of -100 gives
    // (300 << 12) / 400 = 3072, which is 75 %.
    medal_agility = ( (PLAYER_HITPOINTS +
                       ( (SCPlayer) SCLevel.getPlayer()).getStatsTotalHits()) <<
                     12) / PLAYER_HITPOINTS;
    // Negative agility is clamped to 0 so the medal checks and the bar width never go below zero.
    medal_agility = medal_agility > 0 ? medal_agility : 0;
    medal_mission = 0;
    for (int i = 0; i < grh.r_score.length; i++) {
      medal_mission += grh.r_score[i];
    }
    // Mission is the destroyed count over total_enemies on the 4096 scale. For example, 19 of 20
    // gives 3891, which is silver, just under the 3900 needed for gold.
    medal_mission = (medal_mission << 12) / grh.total_enemies;
    /**
     * Save medals if available and increase achievedLevel
     */
    short medal = 0;
    // Medal bits use 0x1, 0x10 and 0x100 for bronze, silver and gold, shifted left by one for
    // agility and by two for mission. Each category sets at most one bit. Silver accuracy with
    // gold mission gives 0x410.
    if (medal_accuracy > MEDAL_ACCURACY_MIN_G) {
      medal |= 0x100;
    } else if (medal_accuracy > MEDAL_ACCURACY_MIN_S) {
      medal |= 0x10;
    } else if (medal_accuracy > MEDAL_ACCURACY_MIN_B) {
      medal |= 0x01;
    }
    if (medal_agility > MEDAL_AGILITY_MIN_G) {
      medal |= 0x200;
    } else if (medal_agility > MEDAL_AGILITY_MIN_S) {
      medal |= 0x20;
    } else if (medal_agility > MEDAL_AGILITY_MIN_B) {
      medal |= 0x02;
    }
    if (medal_mission > MEDAL_MISSION_MIN_G) {
      medal |= 0x400;
    } else if (medal_mission > MEDAL_MISSION_MIN_S) {
      medal |= 0x40;
    } else if (medal_mission > MEDAL_MISSION_MIN_B) {
      medal |= 0x04;
    }
    // The bits are ORed into the stored medals, so medals earned earlier on this level are kept;
    // the results module gets only this run's medals.
    grh.m_Medal[grh.r_level] |= medal;
    ( (MainMissionResults) grh.r_modul[grh.MODULE_MISSION_RESULTS]).setMedal(medal);
    // The achieved level only rises, to r_level + 1; replaying an earlier level never lowers it.
    grh.m_AchievedLevel = grh.m_AchievedLevel <
        (short) (grh.r_level + 1) ? (short) (grh.r_level + 1) : grh.m_AchievedLevel;
    // Score, medals and achieved level are written to the record store before the text is built.
    grh.RecordStoreWrite();
    /**
     * Build string
     */
    medal_accuracy = (int) (medal_accuracy / 40.96f);
    medal_accuracy = medal_accuracy < 100 ? medal_accuracy : 100;
    medal_agility = (int) (medal_agility / 40.96f);
    medal_agility = medal_agility < 100 ? medal_agility : 100;
    medal_mission = (int) (medal_mission / 40.96f);
    medal_mission = medal_mission < 100 ? medal_mission : 100;
    // The result is the score line followed by the three stat lines, each followed by two empty
    // lines to make room for the stats bars.
    StringBuffer buffer = new StringBuffer();
    return buffer.append(GameText.getText(GameText.STATS_STATS)).append(" ").
        append(score).append("\n").append(
            GameText.getText(GameText.STATS_ACCURACY)).append(" ").append(
                medal_accuracy).append("%\n\n").append("\n").
        append(GameText.getText(GameText.STATS_AGILITY)).append(" ").append(
            medal_agility).append("%\n\n").append("\n").
        append(GameText.getText(GameText.STATS_MISSION)).append(" ").append(
            medal_mission).
        append("%\n\n").append("\n").toString();
  }
  /**
   * Prints a number right-aligned using the HUD digit font
   *
   * @param num int
   * @param x int
   * @param y int
   */
  public void drawNumR( // At given position on screen
      int num, int x, int y) { // Get vector of digits
    // Walks the digits from last to first. Each digit steps the pen left by its own width (3 to 6
    // px) and draws the 8-pixel-wide slice at digit * 8 in hud_num. For 105 at x = 59, the glyphs
    // start at 54, 48 and 45. Characters other than digits, such as a minus sign, are skipped.
    String str_score = num + "";
    int x_offset = 0;
    for (int i = str_score.length() - 1; i >= 0; i--) {
      switch (str_score.charAt(i)) {
        case '0':
          x_offset -= 6; // Fix spacing
          grh.r_g.drawRegion(hud_num, 0, 0, 8, hud_num.getHeight(), 0, x + x_offset,
                             y, 0);
          break;
        case '1':
          x_offset -= 3; // Fix spacing
          grh.r_g.drawRegion(hud_num, 8, 0, 8, hud_num.getHeight(), 0, x + x_offset,
                             y, 0);
          break;
        case '2':
          x_offset -= 5; // Fix spacing
          grh.r_g.drawRegion(hud_num, 16, 0, 8, hud_num.getHeight(), 0, x + x_offset,
                             y, 0);
          break;
        case '3':
          x_offset -= 5; // Fix spacing
          grh.r_g.drawRegion(hud_num, 24, 0, 8, hud_num.getHeight(), 0, x + x_offset,
                             y, 0);
          break;
        case '4':
          x_offset -= 6; // Fix spacing
          grh.r_g.drawRegion(hud_num, 32, 0, 8, hud_num.getHeight(), 0, x + x_offset,
                             y, 0);
          break;
        case '5':
          x_offset -= 5; // Fix spacing
          grh.r_g.drawRegion(hud_num, 40, 0, 8, hud_num.getHeight(), 0, x + x_offset,
                             y, 0);
          break;
        case '6':
          x_offset -= 6; // Fix spacing
          grh.r_g.drawRegion(hud_num, 48, 0, 8, hud_num.getHeight(), 0, x + x_offset,
                             y, 0);
          break;
        case '7':
          x_offset -= 5; // Fix spacing
          grh.r_g.drawRegion(hud_num, 56, 0, 8, hud_num.getHeight(), 0, x + x_offset,
                             y, 0);
          break;
        case '8':
          x_offset -= 5; // Fix spacing
          grh.r_g.drawRegion(hud_num, 64, 0, 8, hud_num.getHeight(), 0, x + x_offset,
                             y, 0);
          break;
        case '9':
          x_offset -= 6; // Fix spacing
          grh.r_g.drawRegion(hud_num, 72, 0, 8, hud_num.getHeight(), 0, x + x_offset,
                             y, 0);
          break;
      }
    }
  }
  /**
   * Prints a number left-aligned using the HUD digit font
   *
   * @param num int
   * @param x int
   * @param y int
   */
  public void drawNumL( // At given position on screen
      int num, int x, int y) { // Get vector of digits
    // Draws digits from first to last, each at the current pen position, then advances by that
    // digit's width. For 105 the glyphs start at x, x + 3 and x + 9. Characters other than digits
    // are skipped.
    String str_score = num + "";
    int x_offset = 0;
    for (int i = 0; i < str_score.length(); i++) {
      switch (str_score.charAt(i)) {
        case '0':
          grh.r_g.drawRegion(hud_num, 0, 0, 8, hud_num.getHeight(), 0, x + x_offset,
                             y, 0);
          x_offset += 6; // Fix spacing
          break;
        case '1':
          grh.r_g.drawRegion(hud_num, 8, 0, 8, hud_num.getHeight(), 0, x + x_offset,
                             y, 0);
          x_offset += 3; // Fix spacing
          break;
        case '2':
          grh.r_g.drawRegion(hud_num, 16, 0, 8, hud_num.getHeight(), 0, x + x_offset,
                             y, 0);
          x_offset += 5; // Fix spacing
          break;
        case '3':
          grh.r_g.drawRegion(hud_num, 24, 0, 8, hud_num.getHeight(), 0, x + x_offset,
                             y, 0);
          x_offset += 5; // Fix spacing
          break;
        case '4':
          grh.r_g.drawRegion(hud_num, 32, 0, 8, hud_num.getHeight(), 0, x + x_offset,
                             y, 0);
          x_offset += 6; // Fix spacing
          break;
        case '5':
          grh.r_g.drawRegion(hud_num, 40, 0, 8, hud_num.getHeight(), 0, x + x_offset,
                             y, 0);
          x_offset += 5; // Fix spacing
          break;
        case '6':
          grh.r_g.drawRegion(hud_num, 48, 0, 8, hud_num.getHeight(), 0, x + x_offset,
                             y, 0);
          x_offset += 6; // Fix spacing
          break;
        case '7':
          grh.r_g.drawRegion(hud_num, 56, 0, 8, hud_num.getHeight(), 0, x + x_offset,
                             y, 0);
          x_offset += 5; // Fix spacing
          break;
        case '8':
          grh.r_g.drawRegion(hud_num, 64, 0, 8, hud_num.getHeight(), 0, x + x_offset,
                             y, 0);
          x_offset += 5; // Fix spacing
          break;
        case '9':
          grh.r_g.drawRegion(hud_num, 72, 0, 8, hud_num.getHeight(), 0, x + x_offset,
                             y, 0);
          x_offset += 6; // Fix spacing
          break;
      }
    }
  }
  /**
   * Returns the time a user played this level
   *
   * @return long
   */
  public long getIngameTime() {
    // Returns the module's ingame_time, the same value onRender3D passes to drawLayers.
    return ingame_time;
  }
}
