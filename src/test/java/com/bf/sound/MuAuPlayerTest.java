package com.bf.sound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.bf.aabu_pptdzz.GameTest;
import com.bf.aabu_pptdzz.Play;
import com.bf.status.GS;
import com.bf.status.PS;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

public class MuAuPlayerTest extends GameTest {

	@Test
	public void musicPlaysStopsWithSoundButtonAndActivityPause() throws Exception {
		assertTrue(MuAuPlayer.muaup.mup.isPlaying());

		// pause screen of a running level: the sound button
		toPlay();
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

		// stopped, then started again (a state the player refuses is an error, as on a device)
		shadowOf(MuAuPlayer.muaup.mup).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
		MuAuPlayer.muaup.mupStop();
		assertFalse(MuAuPlayer.muaup.mup.isPlaying());
		MuAuPlayer.muaup.mupStart();
		assertTrue(MuAuPlayer.muaup.mup.isPlaying());
	}
}
