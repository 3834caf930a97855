/*
 * Drives the player's helicopter and the camera that follows it. The move methods only set
 * steering flags, and update, called once per frame after them, turns those flags into eased speed
 * and strafe values. It then places the camera for the current state (intro, in-game, outro or
 * menu) and moves the vehicle, rotor, shoot node and shields to a shared sideways offset. It also
 * runs the shield timer, nuke visibility and damage smoke, and clears the flags at the end, so
 * input must be sent again each frame.
 */
package teltaBex;

import TelviNex.AECamera;
import TelviNex.AEEaseInOut;
import TelviNex.AEGeometry;
import TelviNex.AEGraphNode;
import TelviNex.AEGroup;
import TelviNex.AEMath;
import TelviNex.AETransform;

import SyraVex.SCCameraMovement;
import SyraVex.SCLevel;
import SyraVex.SCPlayer;

public class HeliStrikeCamera_2 extends SCCameraMovement {

  private static final int STATE_INTRO = 0;
  private static final int STATE_INGAME = 1;
  private static final int STATE_OUTRO = 2;
  private static final int STATE_MENU = 3;
  
  /**
   * One of the STATE_* values; STATE_INTRO turns into STATE_INGAME by itself, and the other
   * changes happen only through the public methods below.
   */
  private int state;
  
  private static final long INTRO_TIME = 1024;
  private static final long OUTRO_TIME = 1024;

  /**
   * Runs from INTRO_TIME down to 0 during the intro and from 0 up to OUTRO_TIME during the outro;
   * the camera height and tilt offsets in those states are derived from it.
   */
  private long intro_outro_time;
  

  private static final short S_NOTHING = 0;
  private static final short S_FORWARD = 1;
  private static final short S_BACKWARD = 2;
  private static final short S_LEFT = 4;
  private static final short S_RIGHT = 8;
  
  /**
   * The move methods and update set and test the literal bits 1, 2, 4 and 8 rather than the S_*
   * names, so those constants must keep these values.
   */
  private short steer_status = 0;
  
  private AEGraphNode rotor;
  private AEGraphNode shoot_node;
  private AEGraphNode shield1;
  private AEGraphNode shield2;
  private AEGraphNode nuke;
  
  public SCSmokeSystem smoke_system;
  private long smoke_emit_delay;
  private static final long SMOKE_EMIT_DELAY = 100;
  
  private AEEaseInOut eio_speed;
  private AEEaseInOut eio_strafe;
  /**
   * Sideways position shared by the vehicle, rotor, shoot node and shields, clamped to -2048..2048
   * in update.
   */
  private int h_offset;
   
  private int menu_rotation;
  
  private long shield_time;
  private static final long SHIELD_TIME = 20000;
  
  public HeliStrikeCamera_2(AEGraphNode vehicle_node, AEGraphNode rotor, AEGeometry shield,
                            AEGeometry nuke) {
    camera = AECamera.create(grh.r_w, grh.r_h, 500, 256, 16384);
    
    camera.setTranslation(0, 100, 400);
    camera.setRotation(-512, 0, 0);
    
    // The camera, shoot node, vehicle, rotor and both shields are all children of path_group, so
    // moving the group carries them together and update only sets their local offsets.
    path_group = new AEGroup();
    
    ((AEGroup)path_group).addChild(camera);

    
    shoot_node = new AEGroup();
    ((AEGroup)path_group).addChild(shoot_node);
    
    this.vehicle_node = vehicle_node;
    this.vehicle_node.stopAnim(0);
    this.rotor = rotor;
    this.rotor.setRotationOrdering(AETransform.ROT_ZXY);
    
    
    ((AEGroup)path_group).addChild(vehicle_node);
    ((AEGroup)path_group).addChild(rotor);
    
    // The nuke hangs under shoot_node rather than path_group, so it follows the shoot node's
    // translation without being placed separately.
    this.nuke = nuke;
    nuke.stopAnim(0);
    ((AEGroup)shoot_node).addChild(nuke);
    nuke.setVisible(false);
    
    shield1 = shield;
    shield1.stopAnim(0);
    shield1.setRotationOrdering(AETransform.ROT_YZX);      
    ((AEGroup)path_group).addChild(shield1);
    
    // The second shield is a scaled copy that update keeps in step with the first, turned a
    // further 1024 about Z.
    shield2 = shield.copy();
    shield2.setScaling(18000, 18000, 18000);
    shield2.stopAnim(0);
    shield2.setRotationOrdering(AETransform.ROT_YZX);
    ((AEGroup)path_group).addChild(shield2);
    
    shield1.setVisible(false);
    shield2.setVisible(false);
    
    state = STATE_INTRO;
    intro_outro_time = INTRO_TIME;
    
    // Speed eases between 0 and 4096 and starts advanced by 1000; strafe eases between -96 and 96.
    eio_speed = new AEEaseInOut(0, 4096 * 1);
    eio_speed.increase(1000);
    
    eio_strafe = new AEEaseInOut(-96, 96);
    
    h_offset = 0;
    
    smoke_system = new SCSmokeSystem();
    smoke_emit_delay = SMOKE_EMIT_DELAY;
  }
  
  public void moveForward(int elapsed_time) {
    // The base advance is half the elapsed time, plus up to another half at full speed: with
    // elapsed 32, speed 0 gives 16 and speed 4096 gives 16 + 16 = 32.
    step_forward = (((elapsed_time * eio_speed.getValue()) >> 13) + (elapsed_time >> 1));
  }

  public void moveLeft(int elapsed_time) {
    // Left steering is ignored while the level reports horizontal collision value 1, and right
    // steering below is ignored while it reports 2.
    if(SCLevel.getCollisionH() != 1)
      steer_status |= 4;
  }

  public void moveRight(int elapsed_time) {
    if(SCLevel.getCollisionH() != 2)
      steer_status |= 8;
  }

  public void moveUp(int elapsed_time) {
    steer_status |= 1;
  }

  public void moveDown(int elapsed_time) {
    steer_status |= 2;
  }

  /**
   * Forward wins over backward when both flags are set; with neither, speed still drains at the
   * plain elapsed rate, so letting go slows the helicopter.
   */
  public void update(int elapsed_time) {
    // steer_status holds the S_* flags collected by the move methods since the last update
    if((steer_status & 1) != 0) {
      eio_speed.increase(elapsed_time << 1);
    } else if((steer_status & 2) != 0) {
      eio_speed.decrease(elapsed_time << 1);
    } else
      eio_speed.decrease(elapsed_time);
    
    // Right is checked first, so it wins over left; it lowers strafe, which later makes
    // step_horizontal negative and pushes h_offset up. Without input, runOut returns strafe toward
    // rest.
    if((steer_status & 8) != 0) {
      eio_strafe.decrease(elapsed_time << 2);
    } else if((steer_status & 4) != 0) {
      eio_strafe.increase(elapsed_time << 2);
    } else
      eio_strafe.runOut(elapsed_time << 1);
         
    switch(state) {
      case STATE_INTRO:
        // Halving elapsed makes the intro last 2048 units of elapsed time. The term
        // intro_outro_time * 9 / 3 takes 3 per unit off the camera height, 3072 at the start, and
        // the tilt adds intro_outro_time / 2, 512 at the start; both reach 0 together, so the last
        // intro frame matches the in-game pose.
        intro_outro_time -= (elapsed_time >> 1);
        if(intro_outro_time < 0) {
          state = STATE_INGAME;
          intro_outro_time = 0;
        }
        
        camera.setTranslation((h_offset << 1) / 3, (2500) - (eio_speed.getValue() >> 7) - ((int)intro_outro_time * 9) / 3, 2000 + (eio_speed.getValue() >> 7));
        camera.setRotation(-470 + (eio_speed.getValue() >> 7) + ((int)intro_outro_time >> 1), 0, 0);
        
        break;
      case STATE_OUTRO:
        // Runs the intro path in reverse from the in-game pose; once past OUTRO_TIME the value is
        // clamped and the break skips the camera update, leaving the last pose in place.
        intro_outro_time += (elapsed_time >> 1);
        if(intro_outro_time > OUTRO_TIME) {
          intro_outro_time = OUTRO_TIME;
          break;
        }
        
        camera.setTranslation((h_offset << 1) / 3, (2500) - (eio_speed.getValue() >> 7) - ((int)intro_outro_time * 9) / 3, 2000 + (eio_speed.getValue() >> 7));
        camera.setRotation(-470 + (eio_speed.getValue() >> 7) + ((int)intro_outro_time >> 1), 0, 0);
        
        break;
      case STATE_MENU:
        // The camera swings sideways and yaws with sin(menu_rotation / 2) and bobs in depth with a
        // faster sine, and each product is brought back down by >> 12.
        menu_rotation += elapsed_time >> 1;
        camera.setTranslation(((512 * AEMath.sin(menu_rotation >> 1)) >> 12), 50 - (eio_speed.getValue() >> 7), 350 + (eio_speed.getValue() >> 7)
                  + ((64 * AEMath.sin(menu_rotation + 512)) >> 12));
          
        camera.setRotation(-128 + (eio_speed.getValue() >> 6), (512 * AEMath.sin(menu_rotation >> 1)) >> 12, 0);
          
        break;
          
      default:
        // In-game pose: at two thirds of h_offset sideways, and pulled back and lowered by speed
        // >> 7, at most 32 at full speed.
        camera.setTranslation((h_offset << 1) / 3, (2500) - (eio_speed.getValue() >> 7), 2000 + (eio_speed.getValue() >> 7));
        camera.setRotation(-470 + (eio_speed.getValue() >> 7), 0, 0);
        
        break;
    }
    
    
    // step_horizontal was computed at the end of the previous update, so sideways motion lags
    // input by one frame.
    h_offset -= step_horizontal;

    h_offset = h_offset < -2048 ? -2048 : h_offset > +2048 ? +2048 : h_offset;
    // Pitch follows speed (up to 256 at speed 4096), roll and yaw follow strafe, and the rotor
    // adds its own spin to its current Y angle each frame.
    vehicle_node.setRotation(-(eio_speed.getValue() >> 4), eio_strafe.getValue() << 1, eio_strafe.getValue() << 2);
    rotor.setRotation(-(eio_speed.getValue() >> 3), rotor.getRotationY() + (elapsed_time << 2) + (eio_speed.getValue() >> 6), eio_strafe.getValue() << 1);
    // At full speed the vehicle, rotor and shoot node sit 1024 back from the group origin (4096 >>
    // 2).
    vehicle_node.setTranslation(h_offset , 0, -(eio_speed.getValue() >> 2));
    rotor.setTranslation(h_offset, 0, -(eio_speed.getValue() >> 2));
    
    shoot_node.setTranslation(h_offset, 0, -(eio_speed.getValue() >> 2));
    
    // Shield timing runs only while shield1 is visible; when the time drops below 0, both shields
    // hide and god mode is turned off again.
    if(shield1.isVisible()) {
      shield1.setTranslation(h_offset, 0, -(eio_speed.getValue() >> 2));
      shield1.rotate(-(elapsed_time << 1), elapsed_time >> 2, elapsed_time >> 1);
      
      shield2.setTranslation(h_offset, 0, -(eio_speed.getValue() >> 2));
      shield2.setRotation(shield1.getRotationX(), shield1.getRotationY(), shield1.getRotationZ() + 1024);
      
      shield_time -= elapsed_time;
      if(shield_time < 0) {
        shield1.setVisible(false);
        shield2.setVisible(false); 
        ((SCPlayer)SCLevel.getPlayer()).setGodMode(false);
      }
    }
    
    // A nuke started by enableNuke hides itself once its one-shot animation stops playing.
    if(nuke.isVisible() && !nuke.isPlaying()) { nuke.setVisible(false); }

    // Example: strafe 96 and elapsed 32 give (96 * 32) >> 6 = 48 units sideways on the next
    // update.
    step_horizontal = (eio_strafe.getValue() * elapsed_time) >> 6;
    // Clearing here means each move call counts for one update only.
    steer_status = S_NOTHING;
    
    if(SCLevel.getPlayer().getHitpoints() <= 0 && rotor.isVisible())
      rotor.setVisible(false);
    
    // The delay counts down and then sticks at -1, so after a quiet period smoke is emitted on the
    // first update with hitpoints between 1 and 99, and from then on at most once per
    // SMOKE_EMIT_DELAY.
    smoke_emit_delay = smoke_emit_delay >= 0 ? smoke_emit_delay - elapsed_time : -1;
    
    if(smoke_emit_delay < 0 && SCLevel.getPlayer().getHitpoints() < 100 && SCLevel.getPlayer().getHitpoints() > 0) {
      // The emission point is the vehicle's world position with the level's global X and Z offsets
      // removed.
      smoke_system.emit(vehicle_node.getWorldPositionX() - SCLevel.global_tx, vehicle_node.getWorldPositionY(), vehicle_node.getWorldPositionZ() - SCLevel.global_tz);
      smoke_emit_delay = SMOKE_EMIT_DELAY;
    }
  }

  public AEGraphNode getShootNode(int id) {
    if(id == 0) return shoot_node;
    
    return shoot_node;
  }

  /**
   * Starting at 0 begins the outro from the exact in-game pose.
   */
  public void playOutro() {
    state = STATE_OUTRO;
    intro_outro_time = 0;
  }
  
  public void startStageSequenze() {
    state = STATE_OUTRO;
    intro_outro_time = 0;
  }

  public void stopStageSequenze() {
    // intro_outro_time is not reset here, so the intro resumes from whatever value the outro left,
    // OUTRO_TIME if the outro finished.
    state = STATE_INTRO;
  }
  
  public boolean isIngame() {
    return (state == STATE_INGAME);
  }

  public int getVelocityVecX() {
    return -(((path_group.getWorldDirectionX() - camera.getWorldDirectionX()) * 200) >> 12);
  }
  
  public int getVelocityVecY() {
    return step_vertical;
  }
  
  public int getCameraBank() { return camera.getRotationZ(); }
  public int getCameraTilt() { return camera.getRotationX(); }
  
  public int getSpeed() { return eio_speed.getValue(); }
  public int getDirection() {  
    return path_group.getRotationY() + vehicle_node.getRotationY();
  }
  
  public AECamera getCamera() { return camera; }
  
  public void enableMenuMode() { state = STATE_MENU; } 
  
  public int getStepHorizontal() { return 0; }
  
  public AEGraphNode getVehicle() { return vehicle_node; }
  
  
  /**
   * Calling again while the shield is active restarts the 20000 countdown and keeps god mode on.
   */
  public void enableShield() { 
    shield1.setVisible(true);
    shield2.setVisible(true);
    shield_time = SHIELD_TIME;
    ((SCPlayer)SCLevel.getPlayer()).setGodMode(true);
  }
  
  public void enableNuke() {
    nuke.setVisible(true);
    nuke.playAnim(AEGraphNode.ANIM_ONCE);
  }
}
