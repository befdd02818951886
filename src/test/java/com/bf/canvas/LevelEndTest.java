/*
 * Plays the ends of a level through taps on the running game: losing the last life, winning the
 * last level, and the pause menu. Deaths are forced by calling hurtHP then kill directly, and the
 * tests wait with Play.until for the game to move GS.gameStatus. The values they wait for are 4 in
 * play, 7 after the last life is lost, 8 after the last level is won, and 9 when paused.
 */
package com.bf.canvas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.bf.aabu_pptdzz.GameTest;
import com.bf.aabu_pptdzz.Play;
import com.bf.db.DB;
import com.bf.obj.spx.PPMan;
import com.bf.obj.spx.SPX;
import com.bf.status.GS;

import org.junit.Test;

import java.util.ArrayList;

public class LevelEndTest extends GameTest {

	/** Trapped in a bubble, then its time is out: PPMan dies through its own paint. */
	private static void trapAndKill(PPMan p) {
		p.hurtHP();
		p.kill();
	}

	@Test
	public void lastLifeLostThenRetryAndMenu() throws Exception {
		toPlay();
		// With one life left, this death ends the game instead of bringing the player back.
		a.gameCanvas.lifeNum = 1;
		PPMan first = player();
		trapAndKill(first);
		assertTrue(Play.until(() -> GS.gameStatus == 7, 5000));
		Play.step("tap 304,414");// retry
		assertEquals(4, GS.gameStatus);
		// Retry restarts level 0 with a new player object and three lives again.
		assertEquals(0, a.gameCanvas.layerc);
		assertNotSame(first, player());
		assertEquals(3, a.gameCanvas.lifeNum);

		a.gameCanvas.lifeNum = 1;
		trapAndKill(player());
		assertTrue(Play.until(() -> GS.gameStatus == 7, 5000));
		Play.step("tap 487,418");// menu
		assertTrue(Play.until(() -> shown() == a.gameMenuCanvas, 5000));
	}

	@Test
	public void lastLevelWonMarksAllWonThenLevelsAreRandom() throws Exception {
		// A saved progress of 14 makes the menu start level 14.
		DB.db.getCurArchive().setGame_layer_sucs(14);
		toPlay();
		assertEquals(14, a.gameCanvas.layerc);
		// The condition kills every live enemy (status 1, actionDatIndex below 4, not the player)
		// on each poll, so enemies that appear later are caught too, until status 8 is seen.
		assertTrue(Play.until(() -> {
			for (PPMan p : new ArrayList<PPMan>(a.gameCanvas.vPPMan))
				if (p.actionDatIndex != SPX.noAINum && p.actionDatIndex < 4 && p.status == 1)
					trapAndKill(p);
			return GS.gameStatus == 8;
		}, 10000));
		Play.step("key SOFT_LEFT");
		assertTrue(Play.until(() -> shown() == a.gameMenuCanvas, 5000));
		// A fresh DB reads the save as stored, which shows the all-won flag was written.
		assertTrue(new DB().getCurArchive().getGame_sucall());
		toPlay();// a random level: level 0 opens on its help pages
	}

	@Test
	public void pauseResumeRestartHelpAndExit() throws Exception {
		toPlay();
		// Pausing the activity must move the level to status 9.
		app.pause();// leaving the activity pauses the level
		assertEquals(9, GS.gameStatus);
		app.resume();
		Play.step("tap 416,235");// resume
		assertEquals(4, GS.gameStatus);

		PPMan before = player();
		Play.step("tap 50,34");
		assertEquals(9, GS.gameStatus);
		Play.step("tap 78,137");// restart
		assertEquals(4, GS.gameStatus);
		assertNotSame(before, player());

		Play.step("tap 50,34");
		Play.step("tap 164,431");// help pages
		// gamePauseStatus 2 shows the help pages, and back returns it to -1.
		assertEquals(2, GS.gamePauseStatus);
		Play.step("tap 744,428");// back
		assertEquals(-1, GS.gamePauseStatus);

		Play.step("tap 113,291");// exit: confirm
		// gameMenu2Status 0 is the exit confirmation; "no" returns it to -1 and leaves the game
		// paused.
		assertEquals(0, GS.gameMenu2Status);
		Play.step("tap 593,349");// no
		assertEquals(-1, GS.gameMenu2Status);
		assertEquals(9, GS.gameStatus);
		Play.step("tap 113,291");
		Play.step("tap 230,357");// yes
		assertTrue(Play.until(() -> shown() == a.gameMenuCanvas, 5000));
	}
}
