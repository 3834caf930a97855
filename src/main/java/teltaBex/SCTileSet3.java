/*
 * Groups six island tile modules into one tile set, listed out of numeric order. getModuls returns
 * the array itself. release releases each module, clears each slot and drops the array, after
 * which getModuls returns null.
 */
package teltaBex;

import SyraVex.SCModulData;
import SyraVex.SCTileSet;

import teltaBex.level.Tile_islands_island01;
import teltaBex.level.Tile_islands_island02;
import teltaBex.level.Tile_islands_island03;
import teltaBex.level.Tile_islands_island04;
import teltaBex.level.Tile_islands_island05;
import teltaBex.level.Tile_islands_island07;

public class SCTileSet3 implements SCTileSet {

   /**
    * Callers see the modules in this order, with island03 at index 0.
    */
   public SCModulData[] moduldata = {
     new Tile_islands_island03(),
     new Tile_islands_island02(),
     new Tile_islands_island01(),
     new Tile_islands_island05(),
     new Tile_islands_island04(),
     new Tile_islands_island07()
   };
  public SCTileSet3() {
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
