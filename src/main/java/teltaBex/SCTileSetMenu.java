/*
 * Holds two island tile modules as a small tile set. getModuls returns the array itself; release
 * releases each module and leaves getModuls returning null.
 */
package teltaBex;

import SyraVex.SCModulData;
import SyraVex.SCTileSet;

import teltaBex.level.Tile_islands_island01;
import teltaBex.level.Tile_islands_island02;

public class SCTileSetMenu implements SCTileSet {

   public SCModulData[] moduldata = {new Tile_islands_island01(), new Tile_islands_island02()};
  public SCTileSetMenu() {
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
