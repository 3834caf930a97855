/*
 * Data for one course module: the in/out connection and four side connection categories, the hero
 * path, and id arrays for static objects, point enemies and path enemies with their transform,
 * rotation, scale and path data, plus release.
 */
package SyraVex;

public interface SCModulData {

    int getConnectionInOut();

    int getConnectionCategoryRight();

    int getConnectionCategoryTop();

    int getConnectionCategoryLeft();

    int getConnectionCategoryBottom();

    int[] getHeroPath();

    int[] getStaticObjectIds();

    int[] getStaticObjectTrans();

    int[] getStaticObjectRots();

    int[] getStaticObjectScales();

    int[] getPointEnemyIds();

    int[] getPointEnemyTrans();

    int[] getPointEnemyRots();

    int[] getPathEnemyIds();

    int[] getPathEnemyPathTypes();

    int[] getPathEnemyPathReps();

    int[][] getPathEnemyPaths();

    void release();
}
