/*
 * Builds and animates one of eleven cutscenes as a small scene graph held entirely in static
 * fields. A loader calls preCacheCutScenes repeatedly, fetching one geometry per call. setScene
 * then builds a fresh camera, camera group and scene root, adds a helicopter group for some
 * scenes, adds each scene's own scenery and units, and sets clear_color. render moves the camera,
 * helicopter and units each frame from elapsed_time and time, then draws root. release drops the
 * graph and sets current_scene to -1, so render does nothing until the next setScene.
 */
package teltaBex;

import TelviNex.AECamera;
import TelviNex.AEGeometry;
import TelviNex.AEGraphNode;
import TelviNex.AEGroup;
import TelviNex.AEMath;
import TelviNex.AEResourceManager;
import TelviNex.AEScene;

import teltaBex.level.SCIdList;

public final class CutScene {

  /**
   * Scene graph root; every node built by setScene ends up under it, directly or through a group.
   */
  private static AEScene root = null;
  /**
   * The helicopter body, rotor and their shared group are only set by scenes 0, 1, 2, 3, 6 and 10,
   * and only those cases in render touch rotor and heli_root.
   */
  private static AEGraphNode heli = null;
  private static AEGraphNode rotor = null;
  private static AEGraphNode cam_group = null;
  private static AEGraphNode heli_root = null;
  /**
   * The camera is a child of cam_group, so render can swing it by turning the group or move it
   * directly.
   */
  private static AECamera cam = null;
  /**
   * Units that render moves each frame; the array length depends on the scene, and it stays null
   * for scenes without units.
   */
  private static AEGraphNode extra_nodes[] = null;
  /**
   * -1 means no scene is loaded; render checks this first.
   */
  private static int current_scene = -1;
  public static final int SCENE_COUNT = 11;
  /**
   * preCacheCutScenes loads these back to front, from the last entry down to the first.
   */
  private static final int PRE_CACHE_ID[] = {
    SCIdList.UNIT_APACHE,
    SCIdList.UNIT_APACHE_ROTOR,
    SCIdList.S_DESERT_01,
    SCIdList.S_DESERT_03,
    SCIdList.S_DESERT_02,
    SCIdList.SKY_BOX,
    SCIdList.S_T_JUNGLE_01,
    SCIdList.S_T_JUNGLE_02,
    SCIdList.S_T_JUNGLE_05,
    SCIdList.S_T_ISLANDS_ISLAND02,
    SCIdList.S_T_ISLANDS_ISLAND05,
    SCIdList.MENU_MAP,
    SCIdList.CLOUD_01,
    SCIdList.UNIT_HOVERCRAFT,
    SCIdList.UNIT_GUNBOAT,
    SCIdList.UNIT_HIND,
    SCIdList.UNIT_F16,
    SCIdList.S_DESERT_BOSS02_SILO,
    SCIdList.S_DESERT_BOSS02_EXP,
    SCIdList.S_DESERT_BOSS01,
    SCIdList.S_DESERT_BOSS03,
    SCIdList.UNIT_TRUCK,
    SCIdList.UNIT_TANK,
    SCIdList.CUTSCENE_NUKE_WORLD,
    SCIdList.CUTSCENE_NUKE_EXP,
    SCIdList.UNIT_HOKUM,
  };
  /**
   * Counts down once per preCacheCutScenes call and is never reset, so pre-caching runs through
   * only once.
   */
  private static int cacheCount = PRE_CACHE_ID.length;

  /**
   * Public and reassigned by every setScene case, so callers can read it once setScene returns.
   */
  public static int clear_color;
  /**
   * False while setScene replaces the static fields and true once it finishes, so render never
   * draws a half-built graph.
   */
  private static boolean isInitialized = false;

  // Loads one cached geometry per call; returns true once all have been loaded.
  public static boolean preCacheCutScenes() {
    // With 26 ids, the first call loads index 25 and the 26th call loads index 0, both returning
    // false. The 27th call takes the count to -1 and returns true, as does every call after it.
    cacheCount--;
    if (cacheCount < 0) return true;
    AEResourceManager.getGeometryResource(PRE_CACHE_ID[cacheCount]);
    return false;
  }

  /**
   * Each call builds a new graph from scratch and never releases the previous one itself; pairing
   * it with release is left to the caller.
   */
  public static void setScene(int scene) {
   System.out.println("cutscene: " + scene);
    // Ids of 11 or more return here and leave the current scene untouched. A negative id passes;
    // no case matches it, and at -1 render still returns early.
    if (scene >= SCENE_COUNT) return;

    isInitialized = false;
    current_scene = scene;
    // The camera is created at the renderer's size and handed to the renderer before anything is
    // added, so each scene draws through its own new camera.
    cam = AECamera.create(grh.r_w, grh.r_h, 768, 100, 8192);
    grh.r_renderer.setCamera(cam);
    // Nesting the camera in a group lets render rotate the group about its own origin while the
    // camera keeps its own offset and tilt inside it.
    cam_group = new AEGroup();
    ((AEGroup) cam_group).addChild(cam);
    root = new AEScene();
    // Reset so scenes without units leave it null, which release and render depend on.
    extra_nodes = null;

    // Scenes 0, 1, 2, 3, 6 and 10 fall through to one shared block that builds the helicopter.
    // Other scenes keep whatever heli, rotor and heli_root held before.
    switch(scene) {
      case 0:
      case 1:
      case 2:
      case 3:
      case 6:
      case 10:
        heli_root = new AEGroup();
        heli = AEResourceManager.getGeometryResource(SCIdList.UNIT_APACHE);
        // The silo in scenes 5 and 7 uses stopAnim(150) where every unit here uses 0.
        heli.stopAnim(0);
        rotor = AEResourceManager.getGeometryResource(SCIdList.UNIT_APACHE_ROTOR);
        ((AEGroup) heli_root).addChild(heli);
        ((AEGroup) heli_root).addChild(rotor);
        // Body and rotor share heli_root, so render's bobbing translation moves both while rotor
        // also spins on its own.
        root.addChild(heli_root);
    }

    root.addChild(cam_group);

    AEGraphNode g1, g2;
    // current_scene equals scene here; each case adds scenery, places the camera and sets
    // clear_color.
    switch(current_scene) {
      // Desert: three terrain tiles laid along z at 0, +4096 and -4096, with the camera slightly
      // above and behind the helicopter.
      case 0:
        root.addChild(AEResourceManager.getGeometryResource(SCIdList.S_DESERT_01));
        g1 = AEResourceManager.getGeometryResource(SCIdList.S_DESERT_03);
        g1.translate(0, 0, 4096);
        root.addChild(g1);
        g2 = AEResourceManager.getGeometryResource(SCIdList.S_DESERT_02);
        g2.translate(0, 0, -4096);
        root.addChild(g2);
        cam.setRotation(-380, 0, 0);
        cam.setTranslation(0, 100, 300);
        clear_color = 13293018;
        root.addChild(AEResourceManager.getGeometryResource(SCIdList.SKY_BOX));
        break;
      // Jungle: same tile layout and camera as scene 0, with different tiles.
      case 1:
        root.addChild(AEResourceManager.getGeometryResource(SCIdList.S_T_JUNGLE_01));
        g1 = AEResourceManager.getGeometryResource(SCIdList.S_T_JUNGLE_02);
        g1.translate(0, 0, 4096);
        root.addChild(g1);
        g2 = AEResourceManager.getGeometryResource(SCIdList.S_T_JUNGLE_05);
        g2.translate(0, 0, -4096);
        root.addChild(g2);
        cam.setRotation(-380, 0, 0);
        cam.setTranslation(0, 100, 300);
        clear_color = 13293018;
        root.addChild(AEResourceManager.getGeometryResource(SCIdList.SKY_BOX));
        break;
      // Islands: three pieces lowered 1024 on y, at z +4096, -4096 and +8192, with
      // S_T_ISLANDS_ISLAND05 used twice.
      case 2:
        AEGraphNode g3;
        g1 = AEResourceManager.getGeometryResource(SCIdList.S_T_ISLANDS_ISLAND02);
        g1.translate(0, -1024, 4096);
        root.addChild(g1);
        g2 = AEResourceManager.getGeometryResource(SCIdList.S_T_ISLANDS_ISLAND05);
        g2.translate(0, -1024, -4096);
        root.addChild(g2);
        g3 = AEResourceManager.getGeometryResource(SCIdList.S_T_ISLANDS_ISLAND05);
        g3.translate(0, -1024, 8192);
        root.addChild(g3);
        cam.setRotation(-380, 0, 0);
        cam.setTranslation(0, 100, 300);
        clear_color = 277100;
        root.addChild(AEResourceManager.getGeometryResource(SCIdList.SKY_BOX));
        break;
      // Map view: map and cloud layer below the helicopter, a steeper, higher camera, clear_color
      // 0 and no sky box.
      case 3:
        g1 = AEResourceManager.getGeometryResource(SCIdList.MENU_MAP);
        g1.translate(0, -256, 0);
        root.addChild(g1);
        g2 = AEResourceManager.getGeometryResource(SCIdList.CLOUD_01);
        g2.translate(0, -100, 0);
        root.addChild(g2);
        cam.setRotation(-650, 0, 0);
        cam.setTranslation(0, 250, 300);
        clear_color = 0;
        break;
      // Six units turned to the same heading at fixed spots; render slides them along -x and +z
      // each frame.
      case 4:
        extra_nodes = new AEGraphNode[6];
        extra_nodes[0] = AEResourceManager.getGeometryResource(SCIdList.UNIT_HOVERCRAFT);
        extra_nodes[1] = AEResourceManager.getGeometryResource(SCIdList.UNIT_HOVERCRAFT);
        extra_nodes[2] = AEResourceManager.getGeometryResource(SCIdList.UNIT_GUNBOAT);
        extra_nodes[3] = AEResourceManager.getGeometryResource(SCIdList.UNIT_HIND);
        extra_nodes[4] = AEResourceManager.getGeometryResource(SCIdList.UNIT_HIND);
        extra_nodes[5] = AEResourceManager.getGeometryResource(SCIdList.UNIT_HIND);
        extra_nodes[0].stopAnim(0);
        extra_nodes[1].stopAnim(0);
        extra_nodes[2].stopAnim(0);
        extra_nodes[3].stopAnim(0);
        extra_nodes[4].stopAnim(0);
        extra_nodes[5].stopAnim(0);
        // All six units get the same rotation value.
        extra_nodes[0].setRotation(0, 1536, 0);
        extra_nodes[1].setRotation(0, 1536, 0);
        extra_nodes[2].setRotation(0, 1536, 0);
        extra_nodes[3].setRotation(0, 1536, 0);
        extra_nodes[4].setRotation(0, 1536, 0);
        extra_nodes[5].setRotation(0, 1536, 0);
        extra_nodes[0].setTranslation(350, 0, 200);
        extra_nodes[1].setTranslation(650, 0, -100);
        extra_nodes[2].setTranslation(190, 0, -250);
        extra_nodes[3].setTranslation(650, 200, -800);
        extra_nodes[4].setTranslation(1150, 150, 600);
        extra_nodes[5].setTranslation(990, 200, -650);
        root.addChild(extra_nodes[0]);
        root.addChild(extra_nodes[1]);
        root.addChild(extra_nodes[2]);
        root.addChild(extra_nodes[3]);
        root.addChild(extra_nodes[4]);
        root.addChild(extra_nodes[5]);
        // Island tiles at z -4096 and +4096, with no tile at the origin.
        g1 = AEResourceManager.getGeometryResource(SCIdList.S_T_ISLANDS_ISLAND05);
        g1.translate(0, 0, -4096);
        root.addChild(g1);
        g2 = AEResourceManager.getGeometryResource(SCIdList.S_T_ISLANDS_ISLAND07);
        g2.translate(0, 0, 4096);
        root.addChild(g2);
        cam.setRotation(-50, 0, 0);
        cam.setTranslation(0, 50, 300);
        clear_color = 277100;
        root.addChild(AEResourceManager.getGeometryResource(SCIdList.SKY_BOX));
        break;
      // Three jets placed far out on z, around 2200 to 2300, which render flies toward the origin
      // along -z; the camera starts high and far back.
      case 5:
        extra_nodes = new AEGraphNode[3];
        extra_nodes[0] = AEResourceManager.getGeometryResource(SCIdList.UNIT_F16);
        extra_nodes[1] = AEResourceManager.getGeometryResource(SCIdList.UNIT_F16);
        extra_nodes[2] = AEResourceManager.getGeometryResource(SCIdList.UNIT_F16);
        extra_nodes[0].stopAnim(0);
        extra_nodes[1].stopAnim(0);
        extra_nodes[2].stopAnim(0);
        extra_nodes[0].setTranslation(-100, 200, 2200);
        extra_nodes[1].setTranslation(-50, 250, 2250);
        extra_nodes[2].setTranslation(-150, 150, 2300);
        root.addChild(extra_nodes[0]);
        root.addChild(extra_nodes[1]);
        root.addChild(extra_nodes[2]);
        // silo and silo_exp are declared inside this case, but a switch body is one scope, so case
        // 7 can assign them again.
        AEGeometry silo;
        silo = AEResourceManager.getGeometryResource(SCIdList.S_DESERT_BOSS02_SILO);
        silo.stopAnim(150);
        root.addChild(silo);
        AEGeometry silo_exp;
        silo_exp = AEResourceManager.getGeometryResource(SCIdList.S_DESERT_BOSS02_EXP);
        silo_exp.stopAnim(0);
        root.addChild(silo_exp);
        g1 = AEResourceManager.getGeometryResource(SCIdList.S_DESERT_BOSS01);
        g1.translate(0, 0, 4096);
        root.addChild(g1);
        g2 = AEResourceManager.getGeometryResource(SCIdList.S_DESERT_BOSS03);
        g2.translate(0, 0, -4096);
        root.addChild(g2);
        // cam_group is brand new here, so this only restates its default rotation.
        cam_group.setRotation(0, 0, 0);
        cam.setRotation(-512, 0, 0);
        cam.setTranslation(0, 600, 1500);
        clear_color = 13293018;
        root.addChild(AEResourceManager.getGeometryResource(SCIdList.SKY_BOX));
        break;
      // Same map view as scene 3, with the camera closer and lower.
      case 6:
        g1 = AEResourceManager.getGeometryResource(SCIdList.MENU_MAP);
        g1.translate(0, -256, 0);
        root.addChild(g1);
        g2 = AEResourceManager.getGeometryResource(SCIdList.CLOUD_01);
        g2.translate(0, -100, 0);
        root.addChild(g2);
        cam.setRotation(-512, 0, 0);
        cam.setTranslation(0, 150, 150);
        clear_color = 0;
        break;
      // Three trucks on a lowered ground, two turned one way and one the other; render drives them
      // in opposite x directions to match.
      case 7:
        extra_nodes = new AEGraphNode[3];
        extra_nodes[0] = AEResourceManager.getGeometryResource(SCIdList.UNIT_TRUCK);
        extra_nodes[1] = AEResourceManager.getGeometryResource(SCIdList.UNIT_TRUCK);
        extra_nodes[2] = AEResourceManager.getGeometryResource(SCIdList.UNIT_TRUCK);
        extra_nodes[0].stopAnim(0);
        extra_nodes[1].stopAnim(0);
        extra_nodes[2].stopAnim(0);
        extra_nodes[0].setTranslation(2200, -1024, 1400);
        extra_nodes[1].setTranslation(2800, -1024, 1400);
        extra_nodes[2].setTranslation(-2200, -1024, 1700);
        extra_nodes[0].setRotation(0, 1024, 0);
        extra_nodes[1].setRotation(0, 1024, 0);
        extra_nodes[2].setRotation(0, -1024, 0);
        // Trucks are scaled far above the 8192 used for units in scene 8.
        extra_nodes[0].setScaling(18000, 18000, 18000);
        extra_nodes[1].setScaling(18000, 18000, 18000);
        extra_nodes[2].setScaling(18000, 18000, 18000);
        root.addChild(extra_nodes[0]);
        root.addChild(extra_nodes[1]);
        root.addChild(extra_nodes[2]);
        silo = AEResourceManager.getGeometryResource(SCIdList.S_DESERT_BOSS02_SILO);
        silo.stopAnim(150);
        root.addChild(silo);
        silo_exp = AEResourceManager.getGeometryResource(SCIdList.S_DESERT_BOSS02_EXP);
        silo_exp.stopAnim(0);
        root.addChild(silo_exp);
        g1 = AEResourceManager.getGeometryResource(SCIdList.S_DESERT_BOSS01);
        g1.translate(0, 0, 4096);
        root.addChild(g1);
        g2 = AEResourceManager.getGeometryResource(SCIdList.S_DESERT_BOSS03);
        g2.translate(0, 0, -4096);
        root.addChild(g2);
        // The camera sits 3000 above the origin with no z offset, while cam_group turns under it
        // in render.
        cam_group.setRotation(0, 0, 0);
        cam.setRotation(-1024, 0, 0);
        cam.setTranslation(0, 3000, 0);
        clear_color = 0;
        root.addChild(AEResourceManager.getGeometryResource(SCIdList.SKY_BOX));
        break;
      // Six tanks on the ground at y -985 and three helicopters above them at y -700, all turned
      // the same way and scaled alike.
      case 8:
        extra_nodes = new AEGraphNode[9];
        extra_nodes[0] = AEResourceManager.getGeometryResource(SCIdList.UNIT_TANK);
        extra_nodes[1] = AEResourceManager.getGeometryResource(SCIdList.UNIT_TANK);
        extra_nodes[2] = AEResourceManager.getGeometryResource(SCIdList.UNIT_TANK);
        extra_nodes[3] = AEResourceManager.getGeometryResource(SCIdList.UNIT_TANK);
        extra_nodes[4] = AEResourceManager.getGeometryResource(SCIdList.UNIT_TANK);
        extra_nodes[5] = AEResourceManager.getGeometryResource(SCIdList.UNIT_TANK);
        extra_nodes[6] = AEResourceManager.getGeometryResource(SCIdList.UNIT_HIND);
        extra_nodes[7] = AEResourceManager.getGeometryResource(SCIdList.UNIT_HIND);
        extra_nodes[8] = AEResourceManager.getGeometryResource(SCIdList.UNIT_HIND);
        extra_nodes[0].stopAnim(0);
        extra_nodes[1].stopAnim(0);
        extra_nodes[2].stopAnim(0);
        extra_nodes[3].stopAnim(0);
        extra_nodes[4].stopAnim(0);
        extra_nodes[5].stopAnim(0);
        extra_nodes[6].stopAnim(0);
        extra_nodes[7].stopAnim(0);
        extra_nodes[8].stopAnim(0);
        extra_nodes[0].setTranslation(100, -985, 3500);
        extra_nodes[1].setTranslation(-50, -985, 3400);
        extra_nodes[2].setTranslation(-250, -985, 3600);
        extra_nodes[3].setTranslation(-350, -985, 1500);
        extra_nodes[4].setTranslation(-50, -985, 2400);
        extra_nodes[5].setTranslation(140, -985, 2000);
        extra_nodes[6].setTranslation(-350, -700, 500);
        extra_nodes[7].setTranslation(-50, -700, 400);
        extra_nodes[8].setTranslation(140, -700, 0);
        extra_nodes[0].setRotation(0, 2048, 0);
        extra_nodes[1].setRotation(0, 2048, 0);
        extra_nodes[2].setRotation(0, 2048, 0);
        extra_nodes[3].setRotation(0, 2048, 0);
        extra_nodes[4].setRotation(0, 2048, 0);
        extra_nodes[5].setRotation(0, 2048, 0);
        extra_nodes[6].setRotation(0, 2048, 0);
        extra_nodes[7].setRotation(0, 2048, 0);
        extra_nodes[8].setRotation(0, 2048, 0);
        extra_nodes[0].setScaling(8192, 8192, 8192);
        extra_nodes[1].setScaling(8192, 8192, 8192);
        extra_nodes[2].setScaling(8192, 8192, 8192);
        extra_nodes[3].setScaling(8192, 8192, 8192);
        extra_nodes[4].setScaling(8192, 8192, 8192);
        extra_nodes[5].setScaling(8192, 8192, 8192);
        extra_nodes[6].setScaling(8192, 8192, 8192);
        extra_nodes[7].setScaling(8192, 8192, 8192);
        extra_nodes[8].setScaling(8192, 8192, 8192);
        root.addChild(extra_nodes[0]);
        root.addChild(extra_nodes[1]);
        root.addChild(extra_nodes[2]);
        root.addChild(extra_nodes[3]);
        root.addChild(extra_nodes[4]);
        root.addChild(extra_nodes[5]);
        root.addChild(extra_nodes[6]);
        root.addChild(extra_nodes[7]);
        root.addChild(extra_nodes[8]);
        root.addChild(AEResourceManager.getGeometryResource(SCIdList.S_DESERT_01));
        g1 = AEResourceManager.getGeometryResource(SCIdList.S_DESERT_03);
        g1.translate(0, 0, 4096);
        root.addChild(g1);
        g2 = AEResourceManager.getGeometryResource(SCIdList.S_DESERT_02);
        g2.translate(0, 0, -4096);
        root.addChild(g2);
        // The group is lowered 768 and the camera pushed 4096 out along z inside it; render raises
        // the group and tilts the camera during the first 10000 of time.
        cam_group.setTranslation(0, -768, 0);
        cam.setRotation(-180, 0, 0);
        cam.setTranslation(0, 0, 4096);
        clear_color = 13293018;
        root.addChild(AEResourceManager.getGeometryResource(SCIdList.SKY_BOX));
        break;
      // Nuke sequence: the world plus two copies of the explosion and no helicopter or sky box, so
      // render has no case and only draws.
      case 9:
        root.addChild(AEResourceManager.getGeometryResource(SCIdList.CUTSCENE_NUKE_WORLD));
        AEGraphNode n1, n2;
        n1 = AEResourceManager.getGeometryResource(SCIdList.CUTSCENE_NUKE_EXP);
        n2 = AEResourceManager.getGeometryResource(SCIdList.CUTSCENE_NUKE_EXP);
        // Both copies play from 2 with no upper limit.
        n1.setAnimRange(2, Integer.MAX_VALUE);
        n2.setAnimRange(2, Integer.MAX_VALUE);
        root.addChild(n1);
        // The second copy is turned 2048 about z so the two copies do not overlap exactly.
        n2.rotate(0, 0, 2048);
        root.addChild(n2);
        // Only the camera position is set; its rotation stays at whatever AECamera.create gives.
        cam.setTranslation(0, 0, 1024);
        clear_color = 0;
        break;
      // Scene 0's desert and camera, plus two more helicopters flanking the player's.
      case 10:
        root.addChild(AEResourceManager.getGeometryResource(SCIdList.S_DESERT_01));
        g1 = AEResourceManager.getGeometryResource(SCIdList.S_DESERT_03);
        g1.translate(0, 0, 4096);
        root.addChild(g1);
        g2 = AEResourceManager.getGeometryResource(SCIdList.S_DESERT_02);
        g2.translate(0, 0, -4096);
        root.addChild(g2);
        cam.setRotation(-380, 0, 0);
        cam.setTranslation(0, 100, 300);
        extra_nodes = new AEGraphNode[2];
        extra_nodes[0] = AEResourceManager.getGeometryResource(SCIdList.UNIT_HOKUM);
        extra_nodes[1] = AEResourceManager.getGeometryResource(SCIdList.UNIT_HOKUM);
        extra_nodes[0].stopAnim(0);
        extra_nodes[1].stopAnim(0);
        // These starting positions are replaced on the first render, which sets both units'
        // positions absolutely from time.
        extra_nodes[0].setTranslation(100, -40, 50);
        extra_nodes[1].setTranslation(-100, -40, -50);
        extra_nodes[0].setRotation(0, 0, 0);
        extra_nodes[1].setRotation(0, 0, 0);
        root.addChild(extra_nodes[0]);
        root.addChild(extra_nodes[1]);
        clear_color = 13293018;

        root.addChild(AEResourceManager.getGeometryResource(SCIdList.SKY_BOX));
        break;
    }
    // Set only after every case finishes, so render skips frames until the graph is whole.
    isInitialized = true;
    return;
  }

  /**
   * Releases root first, then each held node individually, and finally marks no scene as loaded.
   */
  public static void release() {
    isInitialized = false;
    if (root != null) root.release();
    root = null;
    if (heli != null) heli.release();
    heli = null;
    if (rotor != null) rotor.release();
    rotor = null;
    if (cam_group != null) cam_group.release();
    cam_group = null;
    if (heli_root != null) heli_root.release();
    heli_root = null;
    if(extra_nodes != null) {
      for(int i=0; i < extra_nodes.length; i++) {
        // Every case that creates extra_nodes fills all of its slots.
        extra_nodes[i].release();
        extra_nodes[i] = null;
      }
    }
    extra_nodes = null;
    // With -1, render returns before touching any of the nulled fields.
    current_scene = -1;
  }

  /**
   * elapsed_time drives relative steps through rotate and translate, which build up across frames;
   * time drives absolute positions through setTranslation of sine waves.
   */
  public static void render(int elapsed_time, int time) {
    // Stops render from running before setScene finishes or after release.
    if(current_scene == -1 || !isInitialized) return;

    switch(current_scene) {
      case 0:
      case 1:
      case 2:
      case 3:
        // With elapsed_time 40, the group turns 10 units and the rotor 160 units this frame.
        cam_group.rotate(0, elapsed_time >> 2, 0);
        rotor.rotate(0, elapsed_time << 2, 0);
        // Each axis uses its own fraction of time (2/3, 4/5, 7/8, 6/7), so the bobbing does not
        // settle into one short loop. Shifting by 6 or 7 shrinks the sine output to a small
        // offset, and y adds two smaller waves. For time 300, x is sin(200) >> 6.
        heli_root.setTranslation(
          AEMath.sin(time * 2 / 3) >> 6,
          (AEMath.sin(time * 4 / 5) >> 7) + (AEMath.sin(time * 7 / 8) >> 7),
          AEMath.sin(time * 6 / 7) >> 6);
        break;
      // Same motion as scenes 0 to 3, but each shift is one larger, so turning and bobbing are
      // half as large.
      case 6:
        cam_group.rotate(0, elapsed_time >> 3, 0);
        rotor.rotate(0, elapsed_time << 2, 0);
        heli_root.setTranslation(
          AEMath.sin(time * 2 / 3) >> 7,
          (AEMath.sin(time * 4 / 5) >> 8) + (AEMath.sin(time * 7 / 8) >> 8),
          AEMath.sin(time * 6 / 7) >> 7);
        break;
      case 4:
        // The camera rises, tilts and orbits only while time is strictly between 0 and 9000; after
        // that only the units keep moving.
        if(time > 0 && time < 9000) {
          cam.translate(0, elapsed_time >> 4, 0);
          cam.rotate(-(elapsed_time >> 4), 0, 0);
          cam_group.rotate(0, -(elapsed_time >> 2), 0);
        }
        // Boats move at elapsed_time >> 4 and helicopters at >> 3, so the helicopters go twice as
        // fast. With elapsed_time 32 that is 2 against 4.
        extra_nodes[0].translate(-(elapsed_time >> 4), 0, elapsed_time >> 4);
        extra_nodes[1].translate(-(elapsed_time >> 4), 0, elapsed_time >> 4);
        extra_nodes[2].translate(-(elapsed_time >> 4), 0, elapsed_time >> 4);
        extra_nodes[3].translate(-(elapsed_time >> 3), 0, elapsed_time >> 3);
        extra_nodes[4].translate(-(elapsed_time >> 3), 0, elapsed_time >> 3);
        extra_nodes[5].translate(-(elapsed_time >> 3), 0, elapsed_time >> 3);
        break;
      case 5:
        // The camera sinks and tilts only while time is strictly between 0 and 10000.
        if(time > 0 && time < 10000) {
          cam.translate(0, -(elapsed_time >> 3), 0);
          cam.rotate(elapsed_time >> 4, 0, 0);
        }
        // Jets move at half of elapsed_time; with 32 that is 16 per frame along -z.
        extra_nodes[0].translate(0, 0, -(elapsed_time >> 1));
        extra_nodes[1].translate(0, 0, -(elapsed_time >> 1));
        extra_nodes[2].translate(0, 0, -(elapsed_time >> 1));
        break;
      case 7:
        // Trucks 0 and 1 drive toward -x and truck 2 toward +x, matching their opposite rotations
        // from setScene.
        cam_group.rotate(0, elapsed_time >> 3, 0);
        extra_nodes[0].translate(-(elapsed_time >> 2), 0, 0);
        extra_nodes[1].translate(-(elapsed_time >> 2), 0, 0);
        extra_nodes[2].translate(elapsed_time >> 2, 0, 0);
        break;
      case 8:
        // Moves the group rather than the camera, lifting the whole camera rig while the camera
        // tilts.
        if(time > 0 && time < 10000) {
          cam_group.translate(0, elapsed_time >> 4, 0);
          cam.rotate(-(elapsed_time >> 4), 0, 0);
        }
        // Tanks advance at elapsed_time >> 3 and helicopters at >> 1, four times faster.
        extra_nodes[0].translate(0, 0, elapsed_time >> 3);
        extra_nodes[1].translate(0, 0, elapsed_time >> 3);
        extra_nodes[2].translate(0, 0, elapsed_time >> 3);
        extra_nodes[3].translate(0, 0, elapsed_time >> 3);
        extra_nodes[4].translate(0, 0, elapsed_time >> 3);
        extra_nodes[5].translate(0, 0, elapsed_time >> 3);
        extra_nodes[6].translate(0, 0, elapsed_time >> 1);
        extra_nodes[7].translate(0, 0, elapsed_time >> 1);
        extra_nodes[8].translate(0, 0, elapsed_time >> 1);
        break;
      // Like scene 0, but heli's vertical bob uses shift 8 instead of 7, so it is smaller.
      case 10:
        cam_group.rotate(0, elapsed_time >> 2, 0);
        rotor.rotate(0, elapsed_time << 2, 0);
        heli_root.setTranslation(
          AEMath.sin(time * 2 / 3) >> 6,
          (AEMath.sin(time * 4 / 5) >> 8) + (AEMath.sin(time * 7 / 8) >> 8),
          AEMath.sin(time * 6 / 7) >> 6);
        // Positions are set absolutely: x sits near ±200, y near -40 and z near +50 or -60, with
        // sine wobble on top. Each unit mixes a different set of time fractions, so the three
        // helicopters do not bob in step.
        extra_nodes[0].setTranslation(
          200 + (AEMath.sin(time * 2 / 3) >> 7),
          (AEMath.sin(time * 5 / 6) >> 8) + (AEMath.sin(time * 7 / 8) >> 8) - 40,
          (AEMath.sin(time * 6 / 7) >> 6) + 50);
        extra_nodes[1].setTranslation(
          -200 + (AEMath.sin(time * 2 / 3) >> 6),
          (AEMath.sin(time * 7 / 8) >> 8) + (AEMath.sin(time * 5 / 4) >> 8) - 40,
          (AEMath.sin(time * 6 / 7) >> 7) - 60);
        break;
    }
    // Drawn every frame once a scene is loaded, including scene 9, which has no motion case here.
    grh.r_renderer.render(root);
    return;
  }

}
