/*
 * Gives a static enemy steady motion along its local x axis and its own death handling. While the
 * truck lives, update moves it and wraps it from past 2048 back to -2048. Once it is dead, update
 * removes it from its enemy set and detaches its geometry and explosion. In both cases update then
 * advances the explosion and recomputes the hit box from the player's distance. applyHitpoints
 * swaps in the wreck model, or plays the truck's own animation, then starts the explosion and
 * counts the kill.
 */
package teltaBex;

import TelviNex.AEExplosionInterface;
import TelviNex.AEGraphNode;
import TelviNex.AEGroup;

import SyraVex.SCLevel;
import SyraVex.SCStaticEnemy;

public class SCTruckEnemy extends SCStaticEnemy {

  public SCTruckEnemy(AEGraphNode geometry,AEGraphNode destroyed_geometry, int tx,
                  int ty, int tz, int rx, int ry, int rz, int hitpoints,
                  int hitradius, AEExplosionInterface explosion, int[] target_count_array,
                  int target_count_id, long tile) {
    super(geometry, destroyed_geometry,tx, ty, tz, rx, ry, rz, hitpoints, hitradius, explosion, target_count_array,
          target_count_id, tile);
  }

  /**
   * Without a wreck model, applyHitpoints plays the truck's own animation on death instead of
   * swapping models.
   */
  public SCTruckEnemy(AEGraphNode geometry, int tx,
                  int ty, int tz, int rx, int ry, int rz, int hitpoints,
                  int hitradius, AEExplosionInterface explosion, int[] target_count_array,
                  int target_count_id, long tile) {
    this(geometry,null, tx, ty, tz, rx, ry, rz, hitpoints, hitradius, explosion, target_count_array,
          target_count_id, tile);
  }

  public void update(int elapsed_time) {

    // This branch runs on every update after death, so removal from the set and the scene is
    // repeated for as long as the truck is still updated.
    if (isDead()) {
      enemy_set.removeEnemy(this);
      if (geometry.getParent() != null) {
        geometry.getParent().removeChild(geometry);
      }
      if (explosion != null) {
        if (explosion.getParticleSystem().getParent() != null) {
          explosion.getParticleSystem().getParent().removeChild(explosion.
              getParticleSystem());
        }
      }
    }
    else {
      // elapsed_time >> 1 moves half a unit per millisecond; for example, 40 ms moves the truck 20
      // units.
      geometry.translate(elapsed_time >> 1,0,0);
      // Past 2048 the truck jumps to -2048 with y and z unchanged, so it loops over a strip 4096
      // wide.
      if(geometry.getPositionX()>1024*2){
          geometry.setTranslation(-1024*2,geometry.getPositionY(),
                                  geometry.getPositionZ());
      }
    }
    if (explosion != null) {
      if (explosion.isActive()) {
        explosion.update(elapsed_time);
      }
    }
    // Same distance correction as the boss: the half-width on the farther axis shrinks by distance
    // times height above 700, >> 12.
    int dx = geometry.getWorldPositionX() - SCLevel.getCurrentX();
    int dz = geometry.getWorldPositionZ() - SCLevel.getCurrentZ();
    dx = dx < 0 ? -dx : dx;
    dz = dz < 0 ? -dz : dz;
    if (dz > dx) {
      corrected_hitradius_z = hitradius -
          ( ( ( (dz * (geometry.getWorldPositionY() - 700)) >> 12) * 4096) >>
           12);
      corrected_hitradius_x = hitradius;
    }
    else {
      corrected_hitradius_x = hitradius -
          ( ( ( (dx * (geometry.getWorldPositionY() - 700)) >> 12) * 4096) >>
           12);
      corrected_hitradius_z = hitradius;
    }
  }

  /**
   * Damage arrives as a negative amount; hits after the truck is down are ignored.
   */
  public void applyHitpoints(int hitpoints) {
    if(this.hitpoints<=0) return;
    this.hitpoints += hitpoints;
    if (this.hitpoints <= 0) {
      AEGroup modul_root = geometry.getParent();
      if (modul_root != null) {
          // With a wreck model, the wreck takes the truck's place at its local position; otherwise
          // the truck's own animation plays.
          if(destroyed_geometry!=null){
              modul_root.removeChild(geometry);
              modul_root.addChild(destroyed_geometry);
              destroyed_geometry.setTranslation(geometry.getPositionX(),
                      geometry.getPositionY(),
                      geometry.getPositionZ());
              destroyed_geometry.playAnim(AEGraphNode.ANIM_ONCE);
          }else{
              geometry.playAnim( AEGraphNode.ANIM_ONCE);
          }
      }
      if (explosion != null) {
        explosion.getParticleSystem().setTranslation(geometry.getPositionX(),
            geometry.getPositionY(), geometry.getPositionZ());
        explosion.start();
      }
      if (target_count_array != null) {
        target_count_array[target_count_id]++;
      }
      grh.hit_notify++;
    }
  }
}
