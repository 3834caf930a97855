/*
 * Drives a mission-select screen over a 3D map. A camera eases between an overview point and nine
 * mission points stored in cam_position, mission labels are projected onto the map, and a briefing
 * text box can be opened for the focused mission. Two status bits switch between browsing and
 * briefing: key handlers flip them and pick the focused index, onUpdate moves the camera and grows
 * or shrinks the labels, and onRender2D draws overlays, medals and sliding titles each frame. A
 * shared press_delay timer, counted down in onUpdate, gates mission changes and mode switches.
 * onInitialize must run before the update and render callbacks, because they use the scene,
 * camera, text box and vectors it creates, and onRelease drops them again.
 */
package teltaBex;

import TelviNex.AECamera;
import TelviNex.AEGeometry;
import TelviNex.AEGroup;
import TelviNex.AELookAtConstraint;
import TelviNex.AEMath;
import TelviNex.AEResourceManager;
import TelviNex.AEScene;
import TelviNex.AEVector3D;

import AppKit.AEModule;

import teltaBex.level.SCIdList;
import teltaBex.menu.SimpleTextBox;
import teltaBex.menu.StaticImages;
import teltaBex.menu.TextBox;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MissionMenu extends AEModule
{
    //Camera & scene
    private AECamera cam;
    /**
     * Aim point for the look-at constraint on cam. onUpdate moves it only in x and z, so its
     * height stays at the 100 set in onInitialize.
     */
    private AEGroup cam_target;
    /**
     * Scene holding the map, the camera and the aim point. onRender3D renders it.
     */
    private AEScene root;

    //Static images
    private Image commander;
    /**
     * Gold, silver and bronze variants of each medal kind. onRender2D draws only the highest tier
     * whose bit is set.
     */
    private Image medal_accuracy_g, medal_agility_g, medal_mission_g;
    private Image medal_accuracy_s, medal_agility_s, medal_mission_s;
    private Image medal_accuracy_b, medal_agility_b, medal_mission_b;
    /**
     * Lock icons: lock_y goes beside the focused locked mission and lock_g beside the other locked
     * ones.
     */
    private Image lock_y, lock_g;

    //Medal
    private int medal_id;
    /**
     * Mission whose medals are shown, with 0 showing none. It lags current_cam and takes the new
     * value only when the slide-out passes MEDAL_Y_OFFSET, so the old medals leave before the new
     * ones appear.
     */
    private boolean medal_out_in;
    /**
     * True while the medals slide down (the offset doubles each frame), false while they slide
     * back (the offset halves).
     */
    private int medal_y_offset;
    /**
     * Start offset for the first slide-in and the limit that ends a slide-out. Doubling from 1
     * first passes it at 64.
     */
    private final static int MEDAL_Y_OFFSET = 50;

    //Status flags
    private final static long S_SELECT_MISSION  = 4;
    /**
     * Status bits for browsing the map (S_SELECT_MISSION) and for the open briefing
     * (S_SHOW_MISSION). Each changeStatus call in this code sets one and clears the other.
     */
    private final static long S_SHOW_MISSION    = 8;

    //Text
    private final static int BORDER_EDGE = 5;

    //Camera triples X, Y, Z
    private final static int[] cam_position = {
                                                    0, 1024, 0,//Overview
                                                    -550, 384, 190,//1
                                                    -319, 384, 316,//2
                                                    -110, 384, 514,//3
                                                    160, 384, 78,//4
                                                    104, 384, -60,//5
                                                    -90, 384, -240,//6
                                                    7, 459, -574,//7
                                                    273, 459, -466,//8
                                                    389, 412, -312, //9
                                                };
    private int cam_tx;
    private int cam_ty;
    private int cam_tz;
    /**
     * Focused index into the cam_position triples: 0 is the overview and 1 to 9 are missions.
     * Mission n uses elements 3n to 3n+2 here and slot n-1 in the grh arrays.
     */
    private int current_cam;

    //Mission briefing
    private TextBox mission_briefing;

    //Temp
    private AEVector3D tmp_pos1;
    /**
     * Scratch vectors reused every frame. getScreenPosition writes screen coordinates into them,
     * so they are refilled with world values before each projection.
     */
    private AEVector3D tmp_pos2;
    private AEVector3D tmp_pos3;
    private AEVector3D tmp_pos4;
    /**
     * Milliseconds left before another mission change or mode switch is accepted. Input counts
     * only once this drops below 0.
     */
    private long press_delay;
    private final static long PRESS_DELAY = 500;
    /**
     * Number of characters shown in map labels. onUpdate eases it between 2 and 15.
     */
    private int missionLength;

    //Sliding menu items
    private int title_offset1;
    private int title_offset2;
    /**
     * Start offsets for the two titles. Each eases toward 0 while its mode is active and slides
     * away otherwise.
     */
    private final static int TITLE_OFFSET1 = -50;
    private final static int TITLE_OFFSET2 = -120;

    //Lock
    private long lock_blink;
    /**
     * Half period of the lock_blink timer, which runs down from 250 past -250 and then restarts.
     */
    private final static long LOCK_BLINK = 250;

    //Initialize MissionMenu

    @Override
    public int onInitialize() {
        StaticImages.load();
        // Briefing box inset by the border on each side and kept above the status bar.
        // selectMission replaces the placeholder text.
        mission_briefing = new TextBox(BORDER_EDGE * 2, BORDER_EDGE * 6, grh.r_w - (BORDER_EDGE * 4), grh.r_h - StaticImages.getStatusBarHeight() - (BORDER_EDGE * 12), " ");
        mission_briefing.init();
        root = new AEScene();
        cam_target = new AEGroup();
        // The aim point starts 100 above the map origin.
        cam_target.setTranslation(0, 100, 0);
        root.addChild(cam_target);
        AEGeometry map = AEResourceManager.getGeometryResource(SCIdList.MENU_MAP);
        root.addChild(map);
        cam = AECamera.create(grh.r_w, grh.r_h, 1024, 10, 4096);
        cam.setTranslation(0, 512, 0);
        root.addChild(cam);
        // Keeps the camera pointed at cam_target, so moving cam_target is how the view turns.
        root.addConstraint(new AELookAtConstraint(cam_target, cam));
        grh.r_renderer.setCamera(cam);
        setCurrentCam(0);
        tmp_pos1 = new AEVector3D();
        tmp_pos2 = new AEVector3D();
        tmp_pos3 = new AEVector3D();
        tmp_pos4 = new AEVector3D();
        // Labels start at two characters and grow once a mission is focused.
        missionLength = 2;
        // Reverses the current_cam - 1 stored in grh.r_level when a mission starts, so the menu
        // reopens focused on that mission.
        current_cam = grh.r_level + 1;
        // Starts in browsing mode. setCurrentCam and selectMission both check this bit.
        changeStatus(S_SELECT_MISSION, 0);
        //Load images
        try
        {
            commander = Image.createImage("/teltaBex/interface/display_commander.png");
            medal_accuracy_g = Image.createImage("/teltaBex/interface/medal_accuracy_gold.png");
            medal_agility_g = Image.createImage("/teltaBex/interface/medal_agility_gold.png");
            medal_mission_g = Image.createImage("/teltaBex/interface/medal_mission_gold.png");
            medal_accuracy_s = Image.createImage("/teltaBex/interface/medal_accuracy_silver.png");
            medal_agility_s = Image.createImage("/teltaBex/interface/medal_agility_silver.png");
            medal_mission_s = Image.createImage("/teltaBex/interface/medal_mission_silver.png");
            medal_accuracy_b = Image.createImage("/teltaBex/interface/medal_accuracy_bronze.png");
            medal_agility_b = Image.createImage("/teltaBex/interface/medal_agility_bronze.png");
            medal_mission_b = Image.createImage("/teltaBex/interface/medal_mission_bronze.png");
            lock_y = Image.createImage("/teltaBex/interface/lock_y.png");
            lock_g = Image.createImage("/teltaBex/interface/lock_g.png");
        }
        catch (Exception ex){}
        //Title
        title_offset1 = TITLE_OFFSET1;
        title_offset2 = TITLE_OFFSET2;
        //Medal
        medal_y_offset = MEDAL_Y_OFFSET;
        medal_out_in = false;
        // Medals for the focused mission show at once and slide up from MEDAL_Y_OFFSET by halving:
        // 50, 25, 12, 6, 3, 1, 0.
        medal_id = current_cam;
        return 0;
    }

    /**************************************************************************************************************************************************
     * Sets current cam
     * @param cam
     *************************************************************************************************************************************************/
    private void setCurrentCam(int cam)
    {
        // Ignored while press_delay is still running or while the briefing is open, so a held key
        // steps at most once per PRESS_DELAY.
        if (press_delay < 0 && (getStatus() & S_SELECT_MISSION) != 0)
        {
            // Wraps around the ten positions. From 9, right gives 10 and becomes 0; from 0, left
            // gives -1 and becomes 9.
            if (cam > 9)
                current_cam = 0;
            else if (cam < 0)
                current_cam = 9;
            else
                current_cam = cam;
            //Reset medal
            medal_out_in = true;
            // Starts the medal slide-out. onRender2D doubles this to 2, 4 and so on up to 64 over
            // six frames, then swaps medal_id and halves back down.
            medal_y_offset = 1;
            press_delay = PRESS_DELAY;
        }
    }

    /**************************************************************************************************************************************************
     * Select mission
     *************************************************************************************************************************************************/
    private void selectMission()
    {
        // Index 0 is the overview and has no briefing, so it cannot be opened.
        if (press_delay < 0 && current_cam != 0)
        {
            if ((getStatus() & S_SELECT_MISSION) != 0)
            {
                // Opening the briefing: the text is the mission name on one line followed by that
                // mission's briefing string.
                changeStatus(S_SHOW_MISSION, S_SELECT_MISSION);
                //Level description
                switch (current_cam)
                {
                case 1:mission_briefing.setText(grh.MISSION_NAMES[current_cam - 1] + "\n" + GameText.getText(GameText.MISSION_BRIEFING_1));break;
                case 2:mission_briefing.setText(grh.MISSION_NAMES[current_cam - 1] + "\n" + GameText.getText(GameText.MISSION_BRIEFING_2));break;
                case 3:mission_briefing.setText(grh.MISSION_NAMES[current_cam - 1] + "\n" + GameText.getText(GameText.MISSION_BRIEFING_3));break;
                case 4:mission_briefing.setText(grh.MISSION_NAMES[current_cam - 1] + "\n" + GameText.getText(GameText.MISSION_BRIEFING_4));break;
                case 5:mission_briefing.setText(grh.MISSION_NAMES[current_cam - 1] + "\n" + GameText.getText(GameText.MISSION_BRIEFING_5));break;
                case 6:mission_briefing.setText(grh.MISSION_NAMES[current_cam - 1] + "\n" + GameText.getText(GameText.MISSION_BRIEFING_6));break;
                case 7:mission_briefing.setText(grh.MISSION_NAMES[current_cam - 1] + "\n" + GameText.getText(GameText.MISSION_BRIEFING_7));break;
                case 8:mission_briefing.setText(grh.MISSION_NAMES[current_cam - 1] + "\n" + GameText.getText(GameText.MISSION_BRIEFING_8));break;
                case 9:mission_briefing.setText(grh.MISSION_NAMES[current_cam - 1] + "\n" + GameText.getText(GameText.MISSION_BRIEFING_9));break;
                default:
                }
                mission_briefing.init();
            }
            else
                changeStatus(S_SELECT_MISSION, S_SHOW_MISSION);
            // Both directions restart the delay, so a single press cannot open and then close the
            // briefing.
            press_delay = PRESS_DELAY;
        }
    }

    /**************************************************************************************************************************************************
     * On key press
     * @param key
     *************************************************************************************************************************************************/
    @Override
    public void onKeyPress(int key)
    {
        switch (key)
        {
        case KEY_NUM2://Up
        case KEY_UP:
            // Scrolling applies only while the briefing is shown.
            if ((getStatus() & S_SHOW_MISSION) != 0)
                mission_briefing.scrollUp();
            break;
        case KEY_NUM4://Left
        case KEY_LEFT:
            // The index may reach -1 here; setCurrentCam wraps it.
            setCurrentCam(current_cam - 1);
            break;
        // Mission n counts as unlocked when m_AchievedLevel >= n - 1. For example, with 2
        // achieved, missions 1 to 3 are open and 4 to 9 stay locked.
        case KEY_NUM5://Select
        case KEY_FIRE:
        case KEY_SOFT_LEFT:
            // In the briefing, the press starts the mission only when fadeIn() returns true.
            // Because of the short-circuit, fadeIn is never called in browsing mode.
            if ((getStatus() & S_SHOW_MISSION) != 0 && mission_briefing.fadeIn())
            {
                // Stores the zero-based slot, which onInitialize adds 1 back to.
                grh.r_level = current_cam - 1;
                grh.r_handle.setModule(grh.r_modul[grh.MODULE_MAIN]);
            }
            else if ((getStatus() & S_SELECT_MISSION) != 0 && grh.m_AchievedLevel >= current_cam - 1)
                selectMission();
            break;
        case KEY_NUM6://Right
        case KEY_RIGHT:
            setCurrentCam(current_cam + 1);
            break;
        case KEY_NUM8://Down
        case KEY_DOWN:
            if ((getStatus() & S_SHOW_MISSION) != 0)
                mission_briefing.scrollDown();
            break;
        // In briefing mode, the right soft button returns to selection. In selection mode it
        // switches to MODULE_MENU.
        case KEY_SOFT_RIGHT: //Right soft button
            if ((getStatus() & S_SHOW_MISSION) != 0 && grh.m_AchievedLevel >= current_cam - 1)
                selectMission();
            else if ((getStatus() & S_SELECT_MISSION) != 0)
                grh.r_handle.setModule(grh.r_modul[grh.MODULE_MENU]);
            break;
        }
    }

    /**************************************************************************************************************************************************
     * On key release
     * @param key
     *************************************************************************************************************************************************/
    @Override
    public void onKeyRelease(int key)
    {
    }

    /**************************************************************************************************************************************************
     * On release
     *************************************************************************************************************************************************/
    @Override
    public void onRelease()
    {
        // Releases the shared image and resource state first, then drops the vectors, images,
        // scene objects and text box.
        StaticImages.release();
        AEResourceManager.releaseAllResources();
        tmp_pos4 = null;
        tmp_pos3 = null;
        tmp_pos2 = null;
        tmp_pos1 = null;
        medal_mission_g = null;
        medal_agility_g = null;
        medal_accuracy_g = null;
        commander = null;
        medal_mission_s = null;
        medal_agility_s = null;
        medal_accuracy_s = null;
        medal_mission_b = null;
        medal_agility_b = null;
        medal_accuracy_b = null;
        lock_g = null;
        lock_y = null;
        // Each scene object is released only if it was created.
        if (cam != null)
            cam.release();
        cam = null;
        if (cam_target != null)
            cam_target.release();
        cam_target = null;
        if (root != null)
            root.release();
        root = null;
        mission_briefing = null;
    }

    /**************************************************************************************************************************************************
     * Render 2D
     *************************************************************************************************************************************************/
    @Override
    public void onRender2D()
    {
        // Briefing mode outlines the focused mission on the map and draws the text box. Browsing
        // mode labels all nine missions.
        if ((getStatus() & S_SHOW_MISSION) != 0)
        {
            // Corners of an 80 by 80 square at ground level around the mission point. For mission
            // 1 at x -550, z 190, the corners span (-590, 150) to (-510, 230).
            tmp_pos1.x = cam_position[3 * current_cam] - 40;tmp_pos1.y = 0;tmp_pos1.z = cam_position[3 * current_cam + 2] - 40;
            tmp_pos2.x = cam_position[3 * current_cam] + 40;tmp_pos2.y = 0;tmp_pos2.z = cam_position[3 * current_cam + 2] - 40;
            tmp_pos3.x = cam_position[3 * current_cam] + 40;tmp_pos3.y = 0;tmp_pos3.z = cam_position[3 * current_cam + 2] + 40;
            tmp_pos4.x = cam_position[3 * current_cam] - 40;tmp_pos4.y = 0;tmp_pos4.z = cam_position[3 * current_cam + 2] + 40;
            // The outline is drawn only if all four corners project. The && stops at the first
            // failure, and any vectors not yet converted are refilled next frame.
            if (grh.r_renderer.getScreenPosition(tmp_pos1) &&
                grh.r_renderer.getScreenPosition(tmp_pos2) &&
                grh.r_renderer.getScreenPosition(tmp_pos3) &&
                grh.r_renderer.getScreenPosition(tmp_pos4))
            {
                grh.r_g.setColor(0xFFFFD001);
                grh.r_g.drawLine(tmp_pos1.x, tmp_pos1.y, tmp_pos2.x, tmp_pos2.y);
                grh.r_g.drawLine(tmp_pos2.x, tmp_pos2.y, tmp_pos3.x, tmp_pos3.y);
                grh.r_g.drawLine(tmp_pos3.x, tmp_pos3.y, tmp_pos4.x, tmp_pos4.y);
                grh.r_g.drawLine(tmp_pos1.x, tmp_pos1.y, tmp_pos4.x, tmp_pos4.y);
            }
            mission_briefing.draw();
        }
        else
        //Show mission locations on map
        {
            // Starts at 1 because index 0 is the overview, which has no label.
            for(int i = 1; i < 10; i++)
            {
                //Project map point to screen
                tmp_pos1.x = cam_position[3 * i];tmp_pos1.y = 0;tmp_pos1.z = cam_position[3 * i + 2];
                // A point 100 above the mission anchors the label, and the line from it down to
                // the ground point forms a leader.
                tmp_pos2.x = cam_position[3 * i];tmp_pos2.y = 100;tmp_pos2.z = cam_position[3 * i + 2];
                if (grh.r_renderer.getScreenPosition(tmp_pos1) && grh.r_renderer.getScreenPosition(tmp_pos2))
                {
                    String score = GameText.getText(GameText.MAIN_MISSION_SCORE) + " " + grh.m_Score[i - 1];
                    // Name clipped to missionLength characters, or kept whole if it is shorter.
                    String mission_name = grh.MISSION_NAMES[i - 1].substring(0, missionLength < grh.MISSION_NAMES[i - 1].length() ? missionLength : grh.MISSION_NAMES[i - 1].length());
                    // Shifts the anchor left by half the text width so the label is centred over
                    // the point.
                    tmp_pos2.x -= grh.r_font.stringWidth(mission_name) >> 1;
                    if (current_cam == i)
                    {
                        grh.r_g.setColor(0xFFFFD001);
                        grh.r_g.drawLine(tmp_pos2.x, tmp_pos2.y, tmp_pos1.x, tmp_pos1.y);
                        // The focused label sits two font lines up, with the score on the line
                        // below it, clipped to the same length.
                        SimpleTextBox.draw(mission_name, true, tmp_pos2.x, tmp_pos2.y - (grh.r_font.getHeight() << 1) - 1, (byte) (SimpleTextBox.LEFT | SimpleTextBox.TOP));
                        SimpleTextBox.draw(score.substring(0, missionLength < score.length() ? missionLength : score.length()), true, tmp_pos2.x, tmp_pos2.y - grh.r_font.getHeight(), (byte) (SimpleTextBox.LEFT | SimpleTextBox.TOP));
                        // The lock icon sits left of a locked mission's name, 3 pixels from its
                        // left edge.
                        if (grh.m_AchievedLevel < i - 1)
                            grh.r_g.drawImage(lock_y, tmp_pos2.x - lock_y.getWidth() - 3, tmp_pos2.y - (grh.r_font.getHeight() << 1) - 1 + (lock_y.getHeight() >> 1), 0);
                    }
                    else
                    {
                        grh.r_g.setColor(0xFF8B8B8B);
                        grh.r_g.drawLine(tmp_pos2.x, tmp_pos2.y, tmp_pos1.x, tmp_pos1.y);
                        SimpleTextBox.draw(mission_name, false, tmp_pos2.x, tmp_pos2.y - grh.r_font.getHeight(), (byte) (SimpleTextBox.LEFT | SimpleTextBox.TOP));
                        if (grh.m_AchievedLevel < i - 1)
                            grh.r_g.drawImage(lock_g, tmp_pos2.x - lock_g.getWidth() - 3, tmp_pos2.y - grh.r_font.getHeight() + (lock_g.getHeight() >> 1), 0);
                    }
                }
            }
        }
        //Draw medals
        if (medal_id != 0)
        {
            // Medals are laid out left to right from the border. cx advances only when a medal is
            // drawn.
            int cx = BORDER_EDGE;
            //Accuracy medal
            if ((grh.m_Medal[medal_id - 1] & 0x100) != 0)
            {
                // Bits per mission: 0x100, 0x10 and 1 are gold, silver and bronze accuracy; 0x200,
                // 0x20 and 2 are agility; 0x400, 0x40 and 4 are mission. The else chains draw only
                // the best tier that is set.
                grh.r_g.drawImage(medal_accuracy_g, cx, grh.r_h - StaticImages.getStatusBarHeight() - medal_accuracy_g.getHeight() + medal_y_offset, 0);
                cx += medal_accuracy_g.getWidth();
            }
            else
            if ((grh.m_Medal[medal_id - 1] & 0x10) != 0)
            {
                grh.r_g.drawImage(medal_accuracy_s, cx, grh.r_h - StaticImages.getStatusBarHeight() - medal_accuracy_s.getHeight() + medal_y_offset, 0);
                cx += medal_accuracy_s.getWidth();
            }
            else
            if ((grh.m_Medal[medal_id - 1] & 1) != 0)
            {
                grh.r_g.drawImage(medal_accuracy_b, cx, grh.r_h - StaticImages.getStatusBarHeight() - medal_accuracy_b.getHeight() + medal_y_offset, 0);
                cx += medal_accuracy_b.getWidth();
            }
            //Agility medal
            if ((grh.m_Medal[medal_id - 1] & 0x200) != 0)
            {
                // Agility uses twice the offset and the mission medal four times, so the three
                // leave and return staggered. At offset 64 the mission medal is pushed down 256
                // pixels.
                grh.r_g.drawImage(medal_agility_g, cx, grh.r_h - StaticImages.getStatusBarHeight() - medal_agility_g.getHeight() + (medal_y_offset << 1), 0);
                cx += medal_agility_g.getWidth();
            }
            else
            if ((grh.m_Medal[medal_id - 1] & 0x20) != 0)
            {
                grh.r_g.drawImage(medal_agility_s, cx, grh.r_h - StaticImages.getStatusBarHeight() - medal_agility_s.getHeight() + (medal_y_offset << 1), 0);
                cx += medal_agility_s.getWidth();
            }
            else
            if ((grh.m_Medal[medal_id - 1] & 2) != 0)
            {
                grh.r_g.drawImage(medal_agility_b, cx, grh.r_h - StaticImages.getStatusBarHeight() - medal_agility_b.getHeight() + (medal_y_offset << 1), 0);
                cx += medal_agility_b.getWidth();
            }
            //Mission medal
            if ((grh.m_Medal[medal_id - 1] & 0x400) != 0)
                grh.r_g.drawImage(medal_mission_g, cx, grh.r_h - StaticImages.getStatusBarHeight() - medal_mission_g.getHeight() + (medal_y_offset << 2), 0);
            else
            if ((grh.m_Medal[medal_id - 1] & 0x40) != 0)
                grh.r_g.drawImage(medal_mission_s, cx, grh.r_h - StaticImages.getStatusBarHeight() - medal_mission_s.getHeight() + (medal_y_offset << 2), 0);
            else
            if ((grh.m_Medal[medal_id - 1] & 4) != 0)
                grh.r_g.drawImage(medal_mission_b, cx, grh.r_h - StaticImages.getStatusBarHeight() - medal_mission_b.getHeight() + (medal_y_offset << 2), 0);
        }
        // The animation step runs after drawing. Sliding out doubles the offset; sliding in halves
        // it from 64 down to 0 over seven frames.
        if (medal_out_in)
        {
            medal_y_offset <<= 1;
            // Ends the slide-out once the offset passes 50 (at 64) and switches to the newly
            // focused mission's medals.
            if (medal_y_offset > MEDAL_Y_OFFSET)
            {
                medal_out_in = false;
                medal_id = current_cam;
            }
        }
        else
            medal_y_offset >>= 1;
        StaticImages.drawStatusBar();
        grh.r_g.setColor(0x8B8B8B);
        grh.r_g.drawImage(StaticImages.buttonBack, grh.r_w - 4 - StaticImages.buttonBack.getWidth(),
                                                   grh.r_h - 4 - StaticImages.buttonBack.getHeight(), 0);
        // Left soft-button icon: locked or select while a mission is focused in browsing mode,
        // select in the briefing, and none at the overview.
        if (current_cam != 0 && (getStatus() & S_SELECT_MISSION) != 0)
        {
            if (grh.m_AchievedLevel < current_cam - 1)
            {
                // lock_blink counts down by elapsed_time and resets to 250 once it falls below
                // -250, a 500 ms cycle in which the colour is set to red during the negative half.
                if (lock_blink < 0)
                    grh.r_g.setColor(0xFFFF0000);
                lock_blink -= elapsed_time;
                if (lock_blink < - LOCK_BLINK)
                    lock_blink = LOCK_BLINK;
                grh.r_g.drawImage(StaticImages.buttonLocked, 4, grh.r_h - 4 - StaticImages.buttonLocked.getHeight(), 0);
            }
            else
                grh.r_g.drawImage(StaticImages.buttonSelect, 4, grh.r_h - 4 - StaticImages.buttonSelect.getHeight(), 0);
        }
        else if ((getStatus() & S_SELECT_MISSION) == 0)
            grh.r_g.drawImage(StaticImages.buttonSelect, 4, grh.r_h - 4 - StaticImages.buttonSelect.getHeight(), 0);
        //Sliding menu items
        //Title
        if ((getStatus() & S_SELECT_MISSION) != 0)
        {
            // Eases toward 0 by about an eighth per frame, with the shift rounding down. From -50
            // it goes to -43, then -37, and it reaches 0 because a value of -1 still gives a step
            // of 1.
            title_offset1 -= (title_offset1 * 512) >> 12;
            // The briefing title meanwhile slides further away by 15 each frame.
            title_offset2 -= 15;
        }
        else
        {
            // In the briefing the roles swap: the map title moves up 7 per frame while the
            // briefing title eases in.
            title_offset1 -= 7;
            title_offset2 -= (title_offset2 * 512) >> 12;
        }
        SimpleTextBox.draw(GameText.getText(GameText.MISSION_TITLE), true, 0, title_offset1 + 4, (byte) (SimpleTextBox.TOP | SimpleTextBox.HCENTER));
        // The briefing title's x position and the commander picture both follow title_offset2, so
        // the title slides in from the left and the picture from the right together.
        SimpleTextBox.draw(GameText.getText(GameText.MISSION_BRIEFING), true, title_offset2 + 10, 4, (byte) (SimpleTextBox.LEFT | SimpleTextBox.TOP));
        //Commander pic
        grh.r_g.drawImage(commander, grh.r_w - commander.getWidth() - 4 - title_offset2, 3 , 0);
        if ((getStatus() & S_SELECT_MISSION) != 0)
        {
            // Set every frame while browsing.
            MainMenu.iGeoffState = MainMenu.GEOFF_MISSION_MODE;
            grh.r_g.drawImage(StaticImages.buttonLeft, 4, grh.r_h >> 1, Graphics.LEFT | Graphics.VCENTER);
            grh.r_g.drawImage(StaticImages.buttonRight, grh.r_w - 4, grh.r_h >> 1, Graphics.RIGHT | Graphics.VCENTER);
        }
    }

    /**************************************************************************************************************************************************
     * Render 3D
     *************************************************************************************************************************************************/
    @Override
    public void onRender3D()
    {
        //Draw background
            grh.r_g.setColor(0x0);
            // Clears the screen to black before the 3D pass.
            grh.r_g.fillRect(0, 0, grh.r_w, grh.r_h);
            // Rendering happens between bind and unbind of the device on the same Graphics.
            grh.r_device.bind(grh.r_g);
            {
                grh.r_renderer.render(root);
                grh.r_renderer.drawLayers(ingame_time);
            }
            grh.r_device.unbind(grh.r_g);
    }

    /**************************************************************************************************************************************************
     * On status change
     * @param status_on
     * @param status_off
     *************************************************************************************************************************************************/
    public void onStatusChange(long status_on, long status_off)
    {
    }

    /**************************************************************************************************************************************************
     * On update
     *************************************************************************************************************************************************/
    @Override
    public void onUpdate()
    {
        // Shares this frame's elapsed time with StaticImages.
        StaticImages.elapsed_time = (int)elapsed_time;
        // Counts down only while non-negative, so it stops just below 0. For example, 500 with 50
        // ms frames reaches 0 after ten updates and -50 on the eleventh, when input is accepted
        // again.
        if (press_delay >= 0)
            press_delay -= elapsed_time;
        if ((getStatus() & S_SELECT_MISSION) != 0)
        {
            // The camera moves a sixteenth of the remaining distance per update. It stops 512
            // further along z at the overview and 100 further at a mission, offset from the point
            // the aim looks at. For example, moving from x 0 toward mission 1 at -550, the first
            // step is -35.
            if (current_cam == 0)
                cam.translate((cam_position[3 * current_cam] - cam.getPositionX()) >> 4,
                               (cam_position[3 * current_cam + 1] - cam.getPositionY()) >> 4,
                               (cam_position[3 * current_cam + 2] + 512 - cam.getPositionZ()) >> 4);
            else
                cam.translate((cam_position[3 * current_cam] - cam.getPositionX()) >> 4,
                               (cam_position[3 * current_cam + 1] - cam.getPositionY()) >> 4,
                               (cam_position[3 * current_cam + 2] + 100 - cam.getPositionZ()) >> 4);
            // The aim point moves an eighth of the way per update, in x and z only, so it settles
            // before the camera does.
            cam_target.translate((cam_position[3 * current_cam] - cam_target.getPositionX()) >> 3,
                               0,
                               (cam_position[3 * current_cam + 2] - cam_target.getPositionZ()) >> 3);
            //Update missionLength
            if (current_cam == 0)
            {
                // Labels shrink by one character per update at the overview and grow to at most 15
                // while a mission is focused.
                if (missionLength > 2)
                    missionLength--;
            }
            else
            {
                if (missionLength < 15)
                    missionLength++;
            }
        }
        else//Go around map
        {
            // In the briefing, the camera's goal swings around the mission point using the sine
            // and cosine of ingame_time shifted right by 2, scaled down by 32, at half the stored
            // height. The camera eases a sixteenth of the way toward it each update.
            cam.translate((cam_position[3 * current_cam] + (AEMath.sin((int)ingame_time >> 2) >> 5)- cam.getPositionX()) >> 4,//X
                   ((cam_position[3 * current_cam + 1] >> 1) - cam.getPositionY()) >> 4,
                   (cam_position[3 * current_cam + 2] + (AEMath.cos((int)ingame_time >> 2) >> 5) - cam.getPositionZ()) >> 4);//Z
            cam_target.translate((cam_position[3 * current_cam] - cam_target.getPositionX()) >> 3,
                                 0,
                                 (cam_position[3 * current_cam + 2] - cam_target.getPositionZ()) >> 3);
        }
    }
}
