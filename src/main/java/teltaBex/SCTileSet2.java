/*
 * Groups six jungle tile modules into one tile set. getModuls returns the array itself, which is
 * built when the object is created. release releases each module, clears each slot and drops the
 * array, after which getModuls returns null.
 */
package teltaBex;

import SyraVex.SCModulData;
import SyraVex.SCTileSet;

import teltaBex.level.Tile_jungle_01;
import teltaBex.level.Tile_jungle_02;
import teltaBex.level.Tile_jungle_04;
import teltaBex.level.Tile_jungle_05;
import teltaBex.level.Tile_jungle_06;
import teltaBex.level.Tile_jungle_07;

public class SCTileSet2 implements SCTileSet {

   public SCModulData[] moduldata = {new Tile_jungle_01(), new Tile_jungle_02(),
                                    new Tile_jungle_04(), new Tile_jungle_05(),
                                    new Tile_jungle_06(), new Tile_jungle_07()};
  public SCTileSet2() {
  }

  public SCModulData[] getModuls() {
    return moduldata;
  }

  public void release(){
      if(moduldata!=null){
          for(int i=0;i<moduldata.length;i++){
              if(moduldata[i]!=null) moduldata[i].release();
              moduldata[i]=null;
          }
      }
      moduldata=null;
  }
}
