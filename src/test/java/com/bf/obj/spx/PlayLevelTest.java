/*
 * Plays level 0 through taps, swipes and direct changes to objects, and checks walking, bubbles,
 * box pushing, props, help pages and the A_Star path search. playAt removes every other PPMan and
 * puts the player at the centre of a cell, so cell (w, h) is at w*60+30, h*60+30. npcAt, bubble
 * and count scan copies of gc.vObjs, so the list can change while they run. A tap at 745,425 drops
 * a bubble, and swipes from 400,300 set the walking direction.
 */
package com.bf.obj.spx;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.bf.aabu_pptdzz.GameTest;
import com.bf.aabu_pptdzz.Play;
import com.bf.canvas.GameCanvas;
import com.bf.obj.npc.NPC_0;
import com.bf.obj.npc.NPC_1;
import com.bf.obj.npc.NpcObj;
import com.bf.status.GS;
import com.bf.tool.GameData;
import com.bf.tool.ShareCtrl;
import com.jalnotia.bftool.obj.ObjectUtil;

import org.junit.Before;
import org.junit.Test;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * Level 0 as the start command plays it. The map (tools/make_assets.py), cells (column, row):
 * walls around and pillars at columns 2, 4, 7, 9 of rows 2, 4, 6; blocks at (3,1) and (9,3); the box at (5,3).
 */
public class PlayLevelTest extends GameTest {
	private GameCanvas gc;
	private PPMan player;

	@Before
	public void game() {
		gc = a.gameCanvas;
	}

	/** Into play, alone on the map, standing at cell (w, h). */
	private void playAt(int w, int h) throws Exception {
		toPlay();
		// The player is the PPMan with the player's actionDatIndex; every other PPMan is taken out
		// of vObjs.
		for (PPMan p : new ArrayList<PPMan>(gc.vPPMan)) {
			if (p.actionDatIndex == SPX.noAINum)
				player = p;
			else
				gc.vObjs.remove(p);
		}
		// Cell (1,1), for example, gives 90,90.
		player.setAbsXY(w * 60 + 30, h * 60 + 30);
		// Gives the game time to act on the new position.
		Play.waitMs(100);
	}

	private NpcObj npcAt(int w, int h) {
		for (ObjectUtil o : new ArrayList<ObjectUtil>(gc.vObjs))
			if (o instanceof NpcObj && o.absX / 60 == w && o.absY / 60 == h)
				return (NpcObj) o;
		return null;
	}

	private NPC_0 bubble() {
		for (ObjectUtil o : new ArrayList<ObjectUtil>(gc.vObjs))
			if (o instanceof NPC_0)
				return (NPC_0) o;
		return null;
	}

	/**
	 * Looks only at fields declared on the object's own class.
	 */
	private static Object field(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	@Test
	public void helpPagesTurnAndStopAtBothEndsThenClose() throws Exception {
		toGame();
		assertEquals(0, GS.gameStatus);
		// The right button turns to page 1 and a second tap leaves it there; the left button
		// returns to 0 and stops there as well. The waits let each turn finish.
		Play.step("tap 497,440");
		assertEquals(1, field(ShareCtrl.sc, "curHelpIndex"));
		Play.waitMs(800);
		Play.step("tap 497,440");
		assertEquals(1, field(ShareCtrl.sc, "curHelpIndex"));
		Play.waitMs(800);
		Play.step("tap 285,438");
		assertEquals(0, field(ShareCtrl.sc, "curHelpIndex"));
		Play.waitMs(800);
		Play.step("tap 285,438");
		assertEquals(0, field(ShareCtrl.sc, "curHelpIndex"));
		// Closing the help pages starts play, status 4.
		Play.step("tap 744,428");
		assertEquals(4, GS.gameStatus);
	}

	@Test
	public void swipeWalksAndStopsAtWallAndBlock() throws Exception {
		playAt(1, 1);
		Play.step("swipe 400,300 400,200");// up: the wall of row 0
		// Walking up from 90 stops on the wall of row 0, with absY between 78 and 89.
		assertTrue(player.absY >= 78 && player.absY < 90);
		player.setAbsXY(90, 90);
		Play.step("swipe 400,300 500,300");// right: the block at (3,1)
		// Walking right from 90 stops before the block at (3,1), so absX stays at most 160.
		assertTrue(player.absX > 90 && player.absX <= 160);
		assertEquals(0, player.actionStatus);// stands when the finger is lifted
	}

	@Test
	public void bubbleBurstsBreaksTheBlockAndStopsAtWalls() throws Exception {
		playAt(2, 1);
		Play.step("tap 745,425");
		NPC_0 b = bubble();
		// The bubble sits at the centre of the player's cell (2,1), which is 150,90.
		assertEquals(150, b.absX);
		assertEquals(90, b.absY);
		Play.step("tap 745,425");// never two on one cell
		assertEquals(1, count(NPC_0.class));
		// Moved away so that the burst doesn't reach the player.
		player.setAbsXY(570, 450);// away, at (9,7)
		assertTrue(Play.until(() -> npcAt(3, 1) == null, 6000));
		// From (2,1), left reaches the one free cell (1,1) before the wall; right stops at the
		// block, up at the wall and down at the pillar.
		assertArrayEquals(new int[] { 0, 0, 1, 0 }, b.attackRanges);
	}

	private int count(Class<?> c) {
		int n = 0;
		for (ObjectUtil o : new ArrayList<ObjectUtil>(gc.vObjs))
			if (c.isInstance(o))
				n++;
		return n;
	}

	@Test
	public void armsStopAtWallsAndAtTheFirstBlock() throws Exception {
		playAt(1, 7);
		Play.step("tap 50,34");// paused: the cells' objects stay as the last frame left them
		assertEquals(9, GS.gameStatus);
		// up, down, left, right
		assertArrayEquals(new int[] { 0, 0, 1, 0 }, new NPC_0(150, 90, 3, 4).attackRanges);
		assertArrayEquals(new int[] { 2, 4, 0, 0 }, new NPC_0(630, 210, 5, 4).attackRanges);
	}

	@Test
	public void boxIsPushedWhenTheCellBehindIsFreeElseABubbleIsDropped() throws Exception {
		playAt(6, 3);
		NpcObj box = npcAt(5, 3);
		assertEquals(GameData.boxIndex[0], box.actionDatIndex);
		Play.step("swipe 400,300 300,300");// left, up to the box
		Play.step("tap 745,425");// (4,3) touches the pillar at (4,2): no push
		// The box stays at 330, the centre of cell (5,3), and the tap drops a bubble instead.
		assertEquals(330, box.absX);
		assertTrue(bubble() != null);
		// Removed so that the next tap at the box can push it.
		gc.vObjs.remove(bubble());
		player.setAbsXY(4 * 60 + 30, 210);
		Play.step("swipe 300,300 400,300");// right, up to the box
		Play.step("tap 745,425");
		// With (6,3) behind it free, the box moves one cell, to 390, and no bubble is dropped.
		assertEquals(390, box.absX);
		assertTrue(bubble() == null);
	}

	@Test
	public void propsActWhenWalkedOver() throws Exception {
		playAt(5, 4);
		// Values taken before any prop, so each case compares with its starting value.
		int speed = player.getSpeed(), range = player.attackRange, ppnum = player.ppnum;
		int pps = SPX.ppManPPNum[player.actionDatIndex], coins = GameCanvas.scorec;
		for (int prop = 0; prop < 7; prop++) {
			// Each round puts the player and prop number 0 to 6 on cell (5,4), at 330,270, then
			// walks down over the prop.
			player.setAbsXY(330, 270);
			gc.vObjs.add(new NPC_1(330, 270, prop));
			Play.touch(MotionEvent.ACTION_DOWN, new int[] { 400, 300 });
			Play.waitMs(50);
			Play.touch(MotionEvent.ACTION_MOVE, new int[] { 400, 330 });// walk down, over the prop
			// The prop counts as taken once no NPC_1 is left in vObjs.
			assertTrue("prop " + prop, Play.until(() -> count(NPC_1.class) == 0, 3000));
			Play.waitMs(50);
			switch (prop) {
			case 0:
				assertEquals(speed + 1, player.getSpeed());
				break;
			case 1:
				assertEquals(range + 1, player.attackRange);
				break;
			case 2:
				player.hurtHP();// protected once
				assertEquals(1, player.status);
				break;
			case 3:
				assertEquals(ppnum + 1, player.ppnum);
				assertEquals(pps + 1, SPX.ppManPPNum[player.actionDatIndex]);
				break;
			case 4:
				assertEquals(1, player.moveSpeed);
				break;
			case 5:
				assertEquals(0, player.actionDirect);// down walks up
				break;
			case 6:
				assertEquals(coins + 20, GameCanvas.scorec);
				break;
			}
			Play.touch(MotionEvent.ACTION_UP, new int[] { 400, 330 });
			Play.waitMs(1200);// slow and reversed keys wear off
		}
	}

	@Test
	public void aStarGoesRoundWallsAndFindsNoWayWhenWalledIn() {
		com.jalnotia.bftool.util.A_Star as = new com.jalnotia.bftool.util.A_Star();
		// 0 is free and 1 is a wall; column 1 is blocked in rows 0 and 1, so the way from (0,0) to
		// (2,0) goes down and round.
		int[][] map = { { 0, 1, 0 }, { 0, 1, 0 }, { 0, 0, 0 } };
		as.AAsterisk(map, 0, 0, 2, 0);
		// Seven cells: (0,0), (0,1), (0,2), (1,2), (2,2), (2,1), (2,0).
		assertEquals(7, as.asData.length);
		int[] last = as.asData[0];
		for (int i = 1; i < as.asData.length; i++) {
			int[] p = as.asData[i];
			// Each point is [x, y], a free cell one step from the one before.
			assertEquals(0, map[p[1]][p[0]]);
			assertEquals(1, Math.abs(p[0] - last[0]) + Math.abs(p[1] - last[1]));
			last = p;
		}
		assertArrayEquals(new int[] { 2, 0 }, last);
		// A wall in column 1 on every row leaves no way through, and asData is then null.
		as.AAsterisk(new int[][] { { 0, 1, 0 }, { 0, 1, 0 }, { 0, 1, 0 } }, 0, 0, 2, 0);
		assertNull(as.asData);
	}
}
