package com.bf.obj.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.bf.aabu_pptdzz.BFFAActivity;
import com.bf.aabu_pptdzz.Play;
import com.bf.obj.npc.NpcObj;
import com.bf.tool.GameData;
import com.jalnotia.bftool.map.MapCtrl;
import com.jalnotia.bftool.obj.ObjectUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MapDataTest {
	private ActivityController<BFFAActivity> app;

	@Before
	public void start() {
		app = Play.start();
	}

	@After
	public void stop() throws Exception {
		Play.stop(app);
	}

	@Test
	public void everyLevelLoadsWithFreeStartCellsAndItsBox() {
		BFFAActivity a = app.get();
		for (int level = 0; level < GameData.boxIndex.length; level++) {
			a.gameCanvas.vObjs.clear();
			MapData.md.loadingData(level);
			assertEquals(12, MapData.md.mapWNum);
			assertEquals(9, MapData.md.mapHNum);
			assertNotNull(MapCtrl.mc.images[MapCtrl.mc.imageIndex[MapCtrl.mc.mapA[0]][0]]);
			boolean box = false;
			for (ObjectUtil o : a.gameCanvas.vObjs) {
				NpcObj n = (NpcObj) o;
				box |= n.actionDatIndex == GameData.boxIndex[level];
				for (int[] p : GameData.manShowPoint)
					assertTrue(n.absX / 60 != p[0] / 60 || n.absY / 60 != p[1] / 60);
			}
			assertTrue("box of level " + level, box);
			for (int[] p : GameData.manShowPoint)
				assertEquals(0, MapCtrl.mc.mapE[0][p[1] / 60][p[0] / 60][4]);
		}
	}
}
