/*
 * Registers the textures, models and skybox with AEResourceManager, each under an integer id and a
 * path inside one content folder. buildResourceList is one static, unbranched run of add calls.
 * Textures are keyed by the TEX_ constants. Geometry ids are literals grouped by range: 1–10
 * jungle, 2000–2014 islands, 22–44 canyon, the 500s and 600s for units and bosses, the 800s for
 * pickups, the 5000s for effects, 6000 for the map and 7000 for the skybox. SCSmokeTrail fetches
 * TEX_EXPLOSION by the same id, so it relies on this method having run before it is constructed.
 */
package teltaBex;

import TelviNex.AEResourceManager;

////////////////////////////////////////////////////////////////////////////////
public class SCResourceList
{	

/**
 * Texture ids, passed to addTextureResource here and to getTextureResource by the smoke classes.
 * Geometry ids 1 and 2 reuse the same numbers but go through a different add method.
 */
public static final int
                                     TEX_MESHES=0,
                                     TEX_MAP=1,
                                     TEX_EXPLOSION=2;


        /**
         * To add an asset, append a call with an id and a path relative to content_path. The id
         * must match the one the game later uses to fetch that asset.
         */
        public static void buildResourceList()
        {
          // Prefix for every asset path. Each call appends a relative name with no extension, so
          // "tex/map" becomes "/teltaBex/jsr/tex/map".
          String content_path="/teltaBex/jsr/";
          
          // Fifth argument of the five-argument addGeometryResource overload, used for units,
          // pickups and effects. The level pieces, the nuke world, the machine-gun shot and the
          // map use the four-argument form without it.
          int extra_layer = 1;
          
          //Adding textures
          AEResourceManager.addTextureResource(TEX_MAP, content_path + "tex/map");
          // The file tex/master is bound to TEX_MESHES (0), even though it is registered after
          // TEX_MAP (1).
          AEResourceManager.addTextureResource(TEX_MESHES, content_path + "tex/master");
          AEResourceManager.addTextureResource(TEX_EXPLOSION, content_path + "tex/explosion");
          
          //Adding geometries
          AEResourceManager.addGeometryResource(1, content_path + "3d/jungle_01",4096*1,0);
          // Level pieces all pass 4096 as the third argument, units and pickups pass 1024, and
          // shots and explosions pass 512. Jungle pieces 1–7 and jungle bosses 8–10 all pass 0 as
          // the fourth argument.
          AEResourceManager.addGeometryResource(2, content_path + "3d/jungle_02",4096*1,0);
          AEResourceManager.addGeometryResource(3, content_path + "3d/jungle_03",4096*1,0);
          AEResourceManager.addGeometryResource(4, content_path + "3d/jungle_04",4096*1,0);
          AEResourceManager.addGeometryResource(5, content_path + "3d/jungle_05",4096*1,0);
          AEResourceManager.addGeometryResource(6, content_path + "3d/jungle_06",4096*1,0);
          AEResourceManager.addGeometryResource(7, content_path + "3d/jungle_07",4096*1,0);
          AEResourceManager.addGeometryResource(8, content_path + "3d/jungle_boss01",4096*1,0);
          AEResourceManager.addGeometryResource(9, content_path + "3d/jungle_boss02",4096*1,0);
          AEResourceManager.addGeometryResource(10, content_path + "3d/jungle_boss03",4096*1,0);

          // Island pieces start at 2000 and run to 2006; the island bosses begin at 2012, so
          // 2007–2011 are not used here.
          AEResourceManager.addGeometryResource(2000, content_path + "3d/islands_island01",4096*1,0);
          AEResourceManager.addGeometryResource(2001, content_path + "3d/islands_island02",4096*1,0);
          AEResourceManager.addGeometryResource(2002, content_path + "3d/islands_island03",4096*1,0);
          AEResourceManager.addGeometryResource(2003, content_path + "3d/islands_island04",4096*1,0);
          AEResourceManager.addGeometryResource(2004, content_path + "3d/islands_island05",4096*1,0);
          AEResourceManager.addGeometryResource(2005, content_path + "3d/islands_island06",4096*1,0);
          AEResourceManager.addGeometryResource(2006, content_path + "3d/islands_island07",4096*1,0);

          AEResourceManager.addGeometryResource(2012, content_path + "3d/islands_boss01",4096*1,0);
          AEResourceManager.addGeometryResource(2013, content_path + "3d/islands_boss02",4096*1,0);
          AEResourceManager.addGeometryResource(2014, content_path + "3d/islands_boss03",4096*1,0);

          // Canyon pieces 22–30 pass 2 as the fourth argument, where the jungle and island pieces
          // pass 0.
          AEResourceManager.addGeometryResource(22, content_path + "3d/canyon01",4096*1,2);
          AEResourceManager.addGeometryResource(23, content_path + "3d/canyon02",4096*1,2);
          AEResourceManager.addGeometryResource(24, content_path + "3d/canyon03",4096*1,2);
          AEResourceManager.addGeometryResource(25, content_path + "3d/canyon04",4096*1,2);
          AEResourceManager.addGeometryResource(26, content_path + "3d/canyon05",4096*1,2);
          AEResourceManager.addGeometryResource(27, content_path + "3d/canyon06",4096*1,2);
          AEResourceManager.addGeometryResource(28, content_path + "3d/canyon07",4096*1,2);
          AEResourceManager.addGeometryResource(29, content_path + "3d/canyon08",4096*1,2);
          AEResourceManager.addGeometryResource(30, content_path + "3d/canyon09",4096*1,2);

          // Buildings at 31–33 sit between the canyon pieces and the canyon bosses in the id
          // range, and they pass 0 rather than 2.
          AEResourceManager.addGeometryResource(31, content_path + "3d/unit_building01",4096*1,0);
          AEResourceManager.addGeometryResource(32, content_path + "3d/unit_building02",4096*1,0);
          AEResourceManager.addGeometryResource(33, content_path + "3d/unit_building03",4096*1,0);

          // The second canyon boss is split over ids 40–43 as main, silo, exp and fx models. The
          // silo is the only canyon boss part that passes 0.
          AEResourceManager.addGeometryResource(39, content_path + "3d/canyon_boss01",4096*1,2);
          AEResourceManager.addGeometryResource(40, content_path + "3d/canyon_boss02",4096*1,2);
          AEResourceManager.addGeometryResource(41, content_path + "3d/canyon_boss02_silo",4096*1,0);
          AEResourceManager.addGeometryResource(42, content_path + "3d/canyon_boss02_exp",4096*1,2);
          AEResourceManager.addGeometryResource(43, content_path + "3d/canyon_boss02_fx",4096*1,2);
          AEResourceManager.addGeometryResource(44, content_path + "3d/canyon_boss03",4096*1,2);

          
          
          // Pickups are registered out of id order (800, 804, 801, 805, 803), and 802 is not
          // registered here. Only the id, not call order, ties a model to its lookup.
          AEResourceManager.addGeometryResource(800, content_path + "3d/powerup_weapon",1024*1,0,extra_layer);
          AEResourceManager.addGeometryResource(804, content_path + "3d/powerup_life",1024*1,0,extra_layer);
          AEResourceManager.addGeometryResource(801, content_path + "3d/powerup_health",1024*1,0,extra_layer);
          AEResourceManager.addGeometryResource(805, content_path + "3d/powerup_bomb",1024*1,0,extra_layer);
          AEResourceManager.addGeometryResource(803, content_path + "3d/powerup_shield",1024*1,0,extra_layer);
          
          // 1024 here is the same value the other pickups write as 1024*1.
          AEResourceManager.addGeometryResource(806, content_path + "3d/collect01",1024,2,extra_layer);
          
          
          // The rotor is its own model at 508, separate from the body at 509, and passes 2 where
          // the body passes 0.
          AEResourceManager.addGeometryResource(509, content_path + "3d/unit_apache",1024*1,0,extra_layer);
          AEResourceManager.addGeometryResource(508, content_path + "3d/unit_apache_rotor",1024*1,2,extra_layer);
          AEResourceManager.addGeometryResource(514, content_path + "3d/unit_hind",1024*1,0,extra_layer);
          AEResourceManager.addGeometryResource(515, content_path + "3d/unit_hokum",1024*1,0,extra_layer);
          AEResourceManager.addGeometryResource(516, content_path + "3d/unit_osprey",1024*1,0,extra_layer);
          AEResourceManager.addGeometryResource(518, content_path + "3d/unit_cayuse",1024*1,0,extra_layer);
          AEResourceManager.addGeometryResource(513, content_path + "3d/unit_f16",1024*1,0,extra_layer);
          AEResourceManager.addGeometryResource(517, content_path + "3d/unit_a10",1024*1,0,extra_layer);

          // Boss models pair an intact model with a _d model: bosshover at 602/603, and the boss
          // tank spread over base, cannon, turret and _d at 604–607.
          AEResourceManager.addGeometryResource(602, content_path + "3d/unit_bosshover",1024*1,0,extra_layer);
          AEResourceManager.addGeometryResource(603, content_path + "3d/unit_bosshover_d",1024*1,0,extra_layer);
          AEResourceManager.addGeometryResource(604, content_path + "3d/unit_bosstank_base",1024*1,0,extra_layer);
          AEResourceManager.addGeometryResource(605, content_path + "3d/unit_bosstank_cannon",1024*1,0,extra_layer);
          AEResourceManager.addGeometryResource(606, content_path + "3d/unit_bosstank_turret",1024*1,0,extra_layer);
          AEResourceManager.addGeometryResource(607, content_path + "3d/unit_bosstank_d",1024*1,0,extra_layer);
          AEResourceManager.addGeometryResource(600, content_path + "3d/unit_bossbomber",1024*1,0,extra_layer);
          AEResourceManager.addGeometryResource(601, content_path + "3d/unit_bossheli_d",1024*1,0,extra_layer);
          
          AEResourceManager.addGeometryResource(612, content_path + "3d/unit_bossheli_w1",1024*1,0,extra_layer);
          AEResourceManager.addGeometryResource(613, content_path + "3d/unit_bossheli_w2",1024*1,0,extra_layer);
          AEResourceManager.addGeometryResource(612, content_path + "3d/unit_bossbomber_w1",1024*1,0,extra_layer);
          AEResourceManager.addGeometryResource(613, content_path + "3d/unit_bossbomber_w2",1024*1,0,extra_layer);
          AEResourceManager.addGeometryResource(614, content_path + "3d/unit_bosstank_w1",1024*1,0,extra_layer);
          AEResourceManager.addGeometryResource(615, content_path + "3d/unit_bosstank_w2",1024*1,0,extra_layer);
          AEResourceManager.addGeometryResource(610, content_path + "3d/unit_bosshover_w1",1024*1,0,extra_layer);
          AEResourceManager.addGeometryResource(611, content_path + "3d/unit_bosshover_w2",1024*1,0,extra_layer);
          
          // The same cloud_01 path is registered under ids 500, 501 and 502, and again at 807 with
          // 512 and 2.
          AEResourceManager.addGeometryResource(500, content_path + "3d/cloud_01",1024*1,0,extra_layer);
          AEResourceManager.addGeometryResource(501, content_path + "3d/cloud_01",1024*1,0,extra_layer);
          AEResourceManager.addGeometryResource(502, content_path + "3d/cloud_01",1024*1,0,extra_layer);

          // Ground and sea units follow one pattern: the intact model, then its _d model at the
          // next id, for example 529/530 and 531/532.
          AEResourceManager.addGeometryResource(529, content_path + "3d/unit_guardtower",1024*1,0,extra_layer);
          AEResourceManager.addGeometryResource(530, content_path + "3d/unit_guardtower_d",1024*1,0,extra_layer);
          
          AEResourceManager.addGeometryResource(531, content_path + "3d/unit_gunboat",1024*1,0,extra_layer);
          AEResourceManager.addGeometryResource(532, content_path + "3d/unit_gunboat_d",1024*1,0,extra_layer);
          
          AEResourceManager.addGeometryResource(527, content_path + "3d/unit_hovercraft",1024*1,0,extra_layer);
          AEResourceManager.addGeometryResource(528, content_path + "3d/unit_hovercraft_d",1024*1,0,extra_layer);
          
          AEResourceManager.addGeometryResource(523, content_path + "3d/unit_scud",1024*1,0,extra_layer);
          AEResourceManager.addGeometryResource(524, content_path + "3d/unit_scud_d",1024*1,0,extra_layer);
          AEResourceManager.addGeometryResource(525, content_path + "3d/unit_truck",1024*1,0,extra_layer);
          AEResourceManager.addGeometryResource(526, content_path + "3d/unit_truck_d",1024*1,0,extra_layer);
          AEResourceManager.addGeometryResource(536, content_path + "3d/unit_tank",1024*1,0,extra_layer);
          AEResourceManager.addGeometryResource(537, content_path + "3d/unit_tank_d",1024*1,0,extra_layer);
          
          // The rocket tower has separate base and turret models plus one _d model, at 533–535.
          AEResourceManager.addGeometryResource(533, content_path + "3d/unit_rockettower_base",1024*1,0,extra_layer);
          AEResourceManager.addGeometryResource(534, content_path + "3d/unit_rockettower_turret",1024*1,0,extra_layer);
          AEResourceManager.addGeometryResource(535, content_path + "3d/unit_rockettower_d",1024*1,0,extra_layer);
          
          
          
          // The nuke cutscene splits into an explosion model, which takes extra_layer and 2, and a
          // world model at 498, which uses the four-argument form with 1.
          AEResourceManager.addGeometryResource(499, content_path +"3d/cutscene_nuke_exp",1024*1,2,extra_layer);
          AEResourceManager.addGeometryResource(498, content_path +"3d/cutscene_nuke_world",1024*1,1);
          
          AEResourceManager.addGeometryResource(538, content_path + "3d/unit_shield",1024*1,2,extra_layer);
          
          // The machine-gun shot uses the negative id -5000, mirroring explosion01 at 5000. It is
          // the only effect registered without extra_layer.
          AEResourceManager.addGeometryResource(-5000, content_path + "3d/shot_mg",512,2);
          AEResourceManager.addGeometryResource(5000, content_path + "3d/explosion01",512,2,extra_layer);
          AEResourceManager.addGeometryResource(5001, content_path + "3d/explosion02",512,2,extra_layer);
          AEResourceManager.addGeometryResource(5002, content_path + "3d/explosion_nuke",512,2,extra_layer);
          
          AEResourceManager.addGeometryResource(807, content_path + "3d/cloud_01",512,2,extra_layer);
      
          // The map passes 1 as the fourth argument, as the cutscene world does.
          AEResourceManager.addGeometryResource(6000, content_path + "3d/map",1024*1,1);
     
          // The skybox goes through its own add method under id 7000, with a trailing 0 in place
          // of the geometry arguments.
          AEResourceManager.addSkyBoxResource(7000, content_path + "3d/skybox",0);
        }
}
////////////////////////////////////////////////////////////////////////////////
