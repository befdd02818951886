/*
 * Tests the save archive: a fresh player's defaults, fields written by saveDB and read back
 * through a new DB, and the coins and next level stored when a won level is continued.
 */
package com.bf.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bf.aabu_pptdzz.GameTest;
import com.bf.aabu_pptdzz.Play;
import com.bf.canvas.GameCanvas;
import com.bf.obj.spx.PPMan;
import com.bf.obj.spx.SPX;
import com.bf.status.GS;

import org.junit.Test;

import java.util.ArrayList;

public class DBTest extends GameTest {

	@Test
	public void newPlayerThenSavedArchiveReadsBackAfterRestart() {
		// A new player has 0 coins, no level won, slot A empty (-1), 3 lives and manIndex -1.
		Archive a = DB.db.getCurArchive();
		assertEquals(0, a.getGame_money());
		assertEquals(0, a.getGame_layer_sucs());
		assertEquals(-1, a.getGame_spx_preA());
		assertEquals(3, a.getGame_pepLife());
		assertEquals(-1, a.getManIndex());

		a.setGame_money(1234);
		a.setGame_layer_sucs(7);
		a.setGame_spx_preA(2);
		a.setGame_spx_preB(5);
		a.setGame_sucall(true);
		DB.db.saveDB();

		Archive b = new DB().getCurArchive();
		assertEquals(1234, b.getGame_money());
		assertEquals(7, b.getGame_layer_sucs());
		assertEquals(2, b.getGame_spx_preA());
		assertEquals(5, b.getGame_spx_preB());
		// Slot C was never set, so it reads back as its default -1.
		assertEquals(-1, b.getGame_spx_preC());
		assertTrue(b.getGame_sucall());
	}

	@Test
	public void levelWonAndNextStoresCoinsAndNextLevel() throws Exception {
		toPlay();
		GameCanvas.scorec = 500;
		// Killing every PPMan except the player wins the level, and status 6 follows.
		for (PPMan p : new ArrayList<PPMan>(a.gameCanvas.vPPMan)) {
			if (p.actionDatIndex != SPX.noAINum) {
				p.hurtHP();// trapped in a bubble, then its time is out
				p.kill();
			}
		}
		assertTrue(Play.until(() -> GS.gameStatus == 6, 5000));
		// Tapping next saves 500 coins and 1 level won before level 1 starts.
		Play.step("tap 304,414");
		Archive b = new DB().getCurArchive();
		assertEquals(500, b.getGame_money());
		assertEquals(1, b.getGame_layer_sucs());
		assertTrue(Play.until(() -> GS.gameStatus == 4 && a.gameCanvas.layerc == 1, 5000));
	}
}
