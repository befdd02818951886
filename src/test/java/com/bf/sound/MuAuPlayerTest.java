package com.bf.sound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bf.aabu_pptdzz.BFFAActivity;
import com.bf.aabu_pptdzz.Play;
import com.bf.canvas.StartTest;
import com.bf.status.GS;
import com.bf.status.PS;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MuAuPlayerTest {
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
	public void musicPlaysStopsWithSoundButtonAndActivityPause() throws Exception {
		BFFAActivity a = app.get();
		assertTrue(MuAuPlayer.muaup.mup.isPlaying());

		// pause screen of a running level: the sound button
		StartTest.toPlay(a);
		Play.step("tap 50,34");
		assertEquals(9, GS.gameStatus);
		Play.step("tap 51,426");
		assertFalse(PS.IS_SoundMU);
		assertNull(MuAuPlayer.muaup.mup);
		Play.step("tap 51,426");
		assertTrue(PS.IS_SoundMU);
		assertTrue(MuAuPlayer.muaup.mup.isPlaying());

		// leaving the activity stops it, coming back plays it again
		app.pause();
		assertNull(MuAuPlayer.muaup.mup);
		app.resume();
		assertTrue(MuAuPlayer.muaup.mup.isPlaying());
	}
}
