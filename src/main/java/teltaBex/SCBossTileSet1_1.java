/*
 * Gives the three desert boss modules in order, with the _02_1 variant as the middle one.
 */
package teltaBex;

import SyraVex.SCModulData;
import SyraVex.SCTileSet;

import teltaBex.level.Tile_desert_boss_01;
import teltaBex.level.Tile_desert_boss_02_1;
import teltaBex.level.Tile_desert_boss_03;

public class SCBossTileSet1_1 implements SCTileSet {
	
	public SCModulData [] moduldata;
	
	public SCBossTileSet1_1() {
		super();

		moduldata = new SCModulData[]{
			new Tile_desert_boss_01(),
			new Tile_desert_boss_02_1(),
			new Tile_desert_boss_03()
		};
	}
	
	public SCModulData [] getModuls() {
		return moduldata;
	}

	/**
	 * Releases each module, clears every slot and then drops the array.
	 */
	public void release() {
		if(moduldata != null) {
			for(int i=0; i< moduldata.length; i++) {
				if(moduldata[i] != null)
					moduldata[i].release();
				moduldata[i] = null;
			}
		}
		moduldata = null;
	}

}
