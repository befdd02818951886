package com.bf.aabu_pptdzz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bf.obj.spx.PPMan;
import com.bf.obj.spx.SPX;
import com.bf.status.GS;
import com.jalnotia.bftool.i.ICanvas;
import com.jalnotia.bftool.i.IDisplay;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;

/** The game started by Play for each test, and the ways into it. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
	protected ActivityController<BFFAActivity> app;
	protected BFFAActivity a;

	@Before
	public void start() {
		app = Play.start();
		a = app.get();
	}

	@After
	public void stop() throws Exception {
		Play.stop(app);
	}

	/** The canvas IDisplay runs. */
	protected static ICanvas shown() {
		try {
			Field f = IDisplay.class.getDeclaredField("icanvas");
			f.setAccessible(true);
			return (ICanvas) f.get(IDisplay.INSTANCE);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** From the menu into the game. */
	protected void toGame() throws Exception {
		// 400,330 is the menu's start button.
		assertTrue(Play.until(() -> shown() == a.gameMenuCanvas, 5000));
		Play.step("tap 400,330");
		assertTrue(Play.until(() -> shown() == a.gameCanvas, 10000));
	}

	/** From the menu into a running level (level 0: past its help pages). */
	protected void toPlay() throws Exception {
		toGame();
		// A gameStatus of 0 means level 0's help pages. 744,428 closes them, and 4 is the running
		// level.
		if (GS.gameStatus == 0)
			Play.step("tap 744,428");
		assertEquals(4, GS.gameStatus);
	}

	/** The player's PPMan. */
	protected PPMan player() {
		// The list is copied because the game threads change vPPMan while the test runs. The
		// result is null when no PPMan has noAINum.
		for (PPMan p : new ArrayList<PPMan>(a.gameCanvas.vPPMan))
			if (p.actionDatIndex == SPX.noAINum)
				return p;
		return null;
	}
}
