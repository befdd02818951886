/*
 * Loads every level listed in GameData.boxIndex and checks its 12 by 9 grid, that its first tile
 * image is loaded, and that it holds its box. It also checks that no object, and no nonzero mapE
 * entry at index 4, lies on a start cell from GameData.manShowPoint.
 */
package com.bf.obj.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.bf.aabu_pptdzz.GameTest;
import com.bf.obj.npc.NpcObj;
import com.bf.tool.GameData;
import com.jalnotia.bftool.map.MapCtrl;
import com.jalnotia.bftool.obj.ObjectUtil;

import org.junit.Test;

public class MapDataTest extends GameTest {

	@Test
	public void everyLevelLoadsWithFreeStartCellsAndItsBox() {
		for (int level = 0; level < GameData.boxIndex.length; level++) {
			// Cleared first, so the objects found below belong only to this level.
			a.gameCanvas.vObjs.clear();
			MapData.md.loadingData(level);
			assertEquals(12, MapData.md.mapWNum);
			assertEquals(9, MapData.md.mapHNum);
			assertNotNull(MapCtrl.mc.images[MapCtrl.mc.imageIndex[MapCtrl.mc.mapA[0]][0]]);
			boolean box = false;
			for (ObjectUtil o : a.gameCanvas.vObjs) {
				NpcObj n = (NpcObj) o;
				box |= n.actionDatIndex == GameData.boxIndex[level];
				// Cells are 60 pixels square, so a point such as 150,90 falls in cell (2,1).
				for (int[] p : GameData.manShowPoint)
					assertTrue(n.absX / 60 != p[0] / 60 || n.absY / 60 != p[1] / 60);
			}
			assertTrue("box of level " + level, box);
			for (int[] p : GameData.manShowPoint)
				assertEquals(0, MapCtrl.mc.mapE[0][p[1] / 60][p[0] / 60][4]);
		}
	}
}
