/*
 * Checks the start of the app: the loading canvas has status 2 right after start and then gives
 * way to the menu with GS.menu2Status -1. After the menu's start button, the status is 3 and level
 * 0 opens on its help pages.
 */
package com.bf.canvas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bf.aabu_pptdzz.GameTest;
import com.bf.aabu_pptdzz.Play;
import com.bf.status.GS;

import org.junit.Test;

public class StartTest extends GameTest {

	@Test
	public void startShowsLoadingThenMenu() throws Exception {
		assertEquals(2, LoadingCanvas.status);
		assertTrue(Play.until(() -> shown() == a.gameMenuCanvas, 5000));
		assertEquals(-1, GS.menu2Status);
	}

	@Test
	public void menuStartsTheSavedLevel() throws Exception {
		toGame();
		assertEquals(3, LoadingCanvas.status);
		assertEquals(0, a.gameCanvas.layerc);
		// level 0 opens on its help pages
		assertEquals(0, GS.gameStatus);
	}
}
