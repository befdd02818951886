package com.bf.canvas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bf.aabu_pptdzz.BFFAActivity;
import com.bf.aabu_pptdzz.Play;
import com.bf.status.GS;
import com.jalnotia.bftool.i.ICanvas;
import com.jalnotia.bftool.i.IDisplay;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	private ActivityController<BFFAActivity> app;

	@Before
	public void start() {
		app = Play.start();
	}

	@After
	public void stop() throws Exception {
		Play.stop(app);
	}

	/** The canvas IDisplay runs. */
	public static ICanvas shown() {
		try {
			Field f = IDisplay.class.getDeclaredField("icanvas");
			f.setAccessible(true);
			return (ICanvas) f.get(IDisplay.INSTANCE);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** From the menu into the game. */
	public static void toGame(BFFAActivity a) throws Exception {
		assertTrue(Play.until(() -> shown() == a.gameMenuCanvas, 5000));
		Play.step("tap 400,330");
		assertTrue(Play.until(() -> shown() == a.gameCanvas, 10000));
	}

	/** From the menu into a running level (level 0: past its help pages). */
	public static void toPlay(BFFAActivity a) throws Exception {
		toGame(a);
		if (GS.gameStatus == 0)
			Play.step("tap 744,428");
		assertEquals(4, GS.gameStatus);
	}

	@Test
	public void startShowsLoadingThenMenu() throws Exception {
		BFFAActivity a = app.get();
		assertEquals(2, LoadingCanvas.status);
		assertTrue(Play.until(() -> shown() == a.gameMenuCanvas, 5000));
		assertEquals(-1, GS.menu2Status);
	}

	@Test
	public void menuStartsTheSavedLevel() throws Exception {
		BFFAActivity a = app.get();
		toGame(a);
		assertEquals(3, LoadingCanvas.status);
		assertEquals(0, a.gameCanvas.layerc);
		// level 0 opens on its help pages
		assertEquals(0, GS.gameStatus);
	}
}
