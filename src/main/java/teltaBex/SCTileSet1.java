/*
 * Groups seven desert tile modules into one tile set. getModuls returns the array itself, which is
 * filled when the object is created. release releases each module, clears each slot and drops the
 * array, so getModuls returns null afterwards.
 */
package teltaBex;

import SyraVex.SCModulData;
import SyraVex.SCTileSet;

import teltaBex.level.Tile_desert_01;
import teltaBex.level.Tile_desert_02;
import teltaBex.level.Tile_desert_03;
import teltaBex.level.Tile_desert_04;
import teltaBex.level.Tile_desert_06;
import teltaBex.level.Tile_desert_08;
import teltaBex.level.Tile_desert_09;

public class SCTileSet1 implements SCTileSet {

   /**
    * Public and returned directly, so every caller shares the same array.
    */
   public SCModulData[] moduldata = {new Tile_desert_01(), new Tile_desert_02(),
                                    new Tile_desert_03(), new Tile_desert_04(),
                                    new Tile_desert_06(), new Tile_desert_08(),
                                    new Tile_desert_09()};
  public SCTileSet1() {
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
