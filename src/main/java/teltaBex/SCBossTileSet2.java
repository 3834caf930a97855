/*
 * Supplies the three jungle boss level modules, in order, to the level code through getModuls.
 */
package teltaBex;

import SyraVex.SCModulData;
import SyraVex.SCTileSet;

import teltaBex.level.Tile_jungle_boss_01;
import teltaBex.level.Tile_jungle_boss_02;
import teltaBex.level.Tile_jungle_boss_03;

public class SCBossTileSet2 implements SCTileSet {
	
	public SCModulData [] moduldata;
	
	public SCBossTileSet2() {
		super();
		
		moduldata = new SCModulData[]{
			new Tile_jungle_boss_01(),
			new Tile_jungle_boss_02(),
			new Tile_jungle_boss_03()
		};
	}

	public SCModulData [] getModuls() {
		return moduldata;
	}

	/**
	 * Releases each module and nulls its slot, then drops the array.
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
