/*
 * Contract for the combatants that SCLevel and SCEnemySet handle, the player included: hitpoints,
 * position and a point hit test, attached geometry, explosion and weapon, membership in a set,
 * plus reinit, isUsed and release.
 */
package SyraVex;

import TelviNex.AEGraphNode;
import TelviNex.AEScene;

public interface SCEnemy {

    void update(int elapsed_time);

    void applyHitpoints(int hitpoints);

    void setHitpoints(int hitpoints);

    int getHitpoints();

    int getInitialHitpoints();

    boolean isDead();

    int getCurrentX();

    int getCurrentY();

    int getCurrentZ();

    int getHitRadius();

    boolean isHit(long x, long y, long z);

    void setEnemySet(SCEnemySet enemy_set);

    AEGraphNode getGeometry();

    AEGraphNode getExplosion();

    SCWeaponSystem getWeapon();

    void reinit(int x, int y, int z, int rot_x, int rot_y, int rot_z, AEScene scene, long time);

    boolean isUsed();

    int getEnemyClassId();

    void release();
}
