/*
 * Drives the in-level shop and the coin pack by tapping fixed screen points, and checks the coins
 * in GameCanvas.scorec, the toasts, and the stored item slots of the current archive.
 * GS.gameStatus is 5 in the shop and 666 in the coin pack, while GS.gameMenu2Status is 1 during a
 * buy confirmation and -1 otherwise. The payment answer is set through GameInterface.answerForTest
 * and reset to unpaid after each test, so a paid answer set by one test doesn't carry into the
 * next.
 */
package com.bf.canvas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.cmgame.billing.api.GameInterface;

import com.bf.aabu_pptdzz.GameTest;
import com.bf.aabu_pptdzz.Play;
import com.bf.db.Archive;
import com.bf.db.DB;
import com.bf.status.GS;
import com.bf.tool.StrData;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

public class ShopTest extends GameTest {
	@After
	public void unpaid() {
		GameInterface.answerForTest(2);
	}

	private static boolean toast(String text) throws InterruptedException {
		// True once the latest toast has this text, polling for up to 3 seconds.
		return Play.until(() -> text.equals(ShadowToast.getTextOfLatestToast()), 3000);
	}

	private int pageIndex() throws Exception {
		// pageIndex is private, so it is read by reflection.
		Field f = GameCanvas.class.getDeclaredField("pageIndex");
		f.setAccessible(true);
		return f.getInt(a.gameCanvas);
	}

	/** Taps the item at x of the shop page, then yes. */
	private void buy(int x) throws Exception {
		Play.step("tap " + x + ",250");
		assertEquals(1, GS.gameMenu2Status);
		Play.step("tap 230,357");
		assertEquals(-1, GS.gameMenu2Status);
	}

	@Test
	public void buyingIsRefusedForMoneyAndForFullSlotsElseStored() throws Exception {
		toPlay();
		Play.step("tap 733,32");
		assertEquals(5, GS.gameStatus);
		Archive ar = DB.db.getCurArchive();

		// With 0 coins, the 100-coin item is refused with tipStr[0] and slot A stays -1.
		buy(255);// 大头针, 100
		assertTrue(toast(StrData.tipStr[0]));
		assertEquals(-1, ar.getGame_spx_preA());

		// With 1000 coins, the purchase succeeds, stores item 0 in slot A and costs 100, which
		// leaves 900.
		GameCanvas.scorec = 1000;
		buy(255);
		assertTrue(toast(StrData.tipStr[2]));
		assertEquals(0, ar.getGame_spx_preA());
		assertEquals(900, GameCanvas.scorec);

		// pages: none before the first, two more, none after the last
		Play.step("tap 743,273");
		Play.waitMs(800);
		assertEquals(0, pageIndex());
		// Three taps on the other arrow move only two pages, so the index stops at 2.
		for (int i = 0; i < 3; i++) {
			Play.step("tap 54,270");
			Play.waitMs(1500);
		}
		assertEquals(2, pageIndex());
		buy(255);// 贯穿药剂, 300: the last page's only item
		assertTrue(toast(StrData.tipStr[2]));
		assertEquals(6, ar.getGame_spx_preB());
		// 900 - 300 = 600, and the item is stored as 6 in slot B.
		assertEquals(600, GameCanvas.scorec);

		// With slots A, B and C all filled, the buy is refused as full (tipStr[1]) and the coins
		// stay at 600.
		ar.setGame_spx_preC(1);
		// Clears the record so that the check sees only the toast from this buy.
		ShadowToast.reset();
		buy(255);
		assertTrue(toast(StrData.tipStr[1]));
		assertEquals(600, GameCanvas.scorec);

		Play.step("tap 728,442");// back to play
		assertEquals(4, GS.gameStatus);
	}

	@Test
	public void storedItemIsUsedFromTheBarAndItsSlotEmpties() throws Exception {
		DB.db.getCurArchive().setGame_spx_preA(3);// 超级时钟
		toPlay();
		assertEquals(3, a.gameCanvas.props[0]);
		// Tapping the first bar slot uses the saved item, which pauses the PPMen and empties both
		// the bar slot and the saved slot.
		Play.step("tap 330,440");
		assertTrue(a.gameCanvas.isPPManPause);
		assertEquals(-1, DB.db.getCurArchive().getGame_spx_preA());
		assertEquals(-1, a.gameCanvas.props[0]);
	}

	@Test
	public void coinPackUnpaidAddsNothingPaidAddsAndSaves() throws Exception {
		toPlay();
		GameCanvas.scorec = 300;// coins of this level
		Play.step("tap 733,32");
		Play.step("tap 400,50");
		assertEquals(666, GS.gameStatus);

		// The unpaid answer (2) gives the failure toast and leaves the coins unchanged.
		Play.step("tap 130,240");
		assertTrue(toast("购买道具失败！"));
		assertEquals(300, GameCanvas.scorec);

		GameInterface.answerForTest(1);
		Play.step("tap 238,240");
		assertTrue(toast("购买道具成功！"));
		// Once paid, 300 + 10000 = 10300 is saved at once, as a fresh DB reading it back shows.
		assertEquals(10300, GameCanvas.scorec);
		assertEquals(10300, new DB().getCurArchive().getGame_money());
	}
}
