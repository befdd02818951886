/*
 * Drives one walking character on the tile map: either the touch-controlled player (actionDatIndex
 * equal to SPX.noAINum) or a computer rival, which places bubble objects (NPC_0) on the shared
 * GameCanvas lists. Each frame runX applies timers, rival AI and moveLogic, then dataLogic, which
 * rebuilds the two collision boxes that later input handling and movement checks read. The AI
 * fills vMoveAiPoint with pixel waypoints, taken from escape patterns or from A_Star paths over
 * AI.aiData; moveForAiIng steers toward the head entry until moveAfter removes it. hurtHP moves
 * status 1 to 2, kill moves 2 to 3 and help returns 2 to 1, while paint plays effect e1 and calls
 * dieIng to finish a death. State is shared through GameCanvas (vObjs, vPPMan, vProps, vObjWHs),
 * SPX.ppManPPNum and NpcData.nd.ppPoint.
 */
package com.bf.obj.spx;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import com.jalnotia.bftool.T;
import com.jalnotia.bftool.i.ICanvas;
import com.jalnotia.bftool.map.MapCtrl;
import com.jalnotia.bftool.obj.PointX;
import com.jalnotia.bftool.spx.SpxUtil;
import com.jalnotia.bftool.util.A_Star;
import com.bf.aabu_pptdzz.BFFAActivity;
import com.bf.canvas.GameCanvas;
import com.bf.db.DB;
import com.bf.obj.eff.EffData;
import com.bf.obj.map.MapData;
import com.bf.obj.npc.NPC_0;
import com.bf.obj.npc.NPC_1;
import com.bf.obj.npc.NpcData;
import com.bf.obj.npc.NpcObj;
import com.bf.obj.ui.MoveButton;
import com.bf.status.GS;
import com.bf.status.PS;
import com.bf.tool.GameData;
import com.bf.tool.ShareCtrl;
import com.bf.tool.StrData;

import java.util.ArrayList;

/**
 * The player and the rivals share this class; indexes 4 and 5 are special cases that die on any
 * unshielded hit, kill the player on foot-box contact and run only the handlers for AI plans 0 to
 * 2.
 */
public class PPMan extends SpxUtil{
	
	public static final int MOVE = 10;
	public static final int MOVE1 = 20;
	
	/**
	 * Movement pacing, set by moveLogic from the speed tables. A step happens at most once per
	 * moveDelay of T.getTimec(), moves moveSpeed pixels along the facing and moves up to
	 * moveSpeed2 pixels toward the tile center on the other axis. moveTimeo holds the time of the
	 * last step attempt.
	 */
	public int moveDelay;
	public int moveSpeed;
	public int moveSpeed2;
	public long moveTimeo;
	
	/**
	 * Raised by implppNum and held at 5 at most; bubble placement itself counts SPX.ppManPPNum
	 * instead.
	 */
	public int ppnum;
	/**
	 * 1 is active, 2 is set by hurtHP and 3 is set by kill from 2; runX and paint also handle 0,
	 * but nothing here sets it.
	 */
	public int status;
	
	/**
	 * One A_Star object serves all three path searches; its asData is read right after each
	 * AAsterisk call, so no other search may run in between.
	 */
	A_Star as=new A_Star();
	/**
	 * e1 plays while status is 2 or 3 and e2 marks protection; e3 and e4 are the shop effects that
	 * exclude each other. hurtHP spends e3 or e4 as a shield, and e4 also changes the collision
	 * rules in isAllowMove.
	 */
	private EffData e1,e2,e3,e4;
	
	/**
	 * Row 0 of actionCollis is this foot box (40x20), used for walking, box pushing and contact;
	 * row 1 is the 60x60 body box that other characters test against.
	 */
	private int actionCollisW=40;
	private int actionCollisH=20;
	private int ppCollisW=60;
	private int ppCollisH=60;
	
	/**
	 * Created only for the player and drawn 80 pixels above it in every status.
	 */
	private EffData e12=null;
	
	/**
	 * Frames spent in status 2 before runX calls kill; ppFramec is zeroed on every status-1 frame,
	 * so the count starts from the hit.
	 */
	private int ppDelay=100;
	private int ppFramec=0;
	
	/**
	 * Absorbs exactly one hurtHP call and then clears.
	 */
	private boolean isProtect=false;
	
	/**
	 * Frame counters that implSlow and implDevil set to 60 and that each status-1 runX lowers by
	 * one. While above zero, isSlow forces speed 1 and isAnti reverses the player's directions in
	 * moveDir.
	 */
	private int isSlow=0;
	private int isAnti=0;
	
	/**
	 * Number of status-1 frames after a spawn, respawn or help during which the player blinks.
	 */
	private int showPPManDelay=60;
	// blink pattern while the player is shown after (re)spawning
	private int[]showPPManFrames={0,0,1,1}; 
	/**
	 * Index into showPPManFrames, cycled 0 to 3 while showPPManTimec is below showPPManDelay.
	 */
	private int showPPManFramec; 
	
	/**
	 * Two-phase flag for ai_s_0: false means pick a goal and true means flee. ais0Delay is the
	 * shortest flee time and ais00Delay the gap between escape searches, both measured with
	 * T.getTimec() from ais0Timeo and ais00Timeo.
	 */
	private boolean isais0;
	private int ais0Delay=1000;
	private int ais00Delay=100;
	private long ais0Timeo;
	private long ais00Timeo;
	
	/**
	 * Set after a bubble is placed, or when ai_s_4 finds the rival on a cell marked 1; the next
	 * escape search then draws only from patterns 0 to 7 and clears the flag.
	 */
	private boolean isRun=false;
	
	/**
	 * Pool of escape-pattern numbers that runPath and isFireNpc draw from without replacement; it
	 * is refilled before each search.
	 */
	ArrayList<Integer> vRunPNum=new ArrayList<Integer>();
	
	/**
	 * Pixel-center waypoints for a rival; entry 0 is the current target, and moveAfter removes it
	 * once absX and absY equal it exactly.
	 */
	private ArrayList<PointX> vMoveAiPoint=new ArrayList<PointX>();

	/**
	 * boolMoveForAi stays true only when moveForAiIng did not steer on this tick; vMoveDir is 0
	 * up, 1 down, 2 left or 3 right.
	 */
	private boolean boolMoveForAi;
	private int vMoveDir;
	
	/**
	 * Scratch values for isAllowMove: the probed foot-box corner, plus a tile window of iOffset
	 * tiles around the current tile given by its start iSXi/iSYi and its width and height
	 * iEXi/iEYi.
	 */
	private int iOffset=1;
	private int ixTemp;
	private int iyTemp;
	private int iEXi;
	private int iEYi;
	private int iSXi;
	private int iSYi;
	
	/**
	 * Pickup text shown to the player for tipStrFrameo frames, rising one pixel per frame.
	 */
	private int tipStrFramec=0;
	private int tipStrFrameo=20;
	private String tipStr;
	private boolean isTip;
	/**
	 * Row index into the speed tables, read from start data and capped at 3 by the constructor and
	 * implSpeed.
	 */
	private int speedLayer;
	
	/**
	 * Passed to each new NPC_0; shop item 6 and pickups raise it, and getAttack reports at most 5.
	 */
	public int attackRange;
	/**
	 * Current rival plan: 0 choose or flee, 2 walk to a prop, 3 walk to a status-2 character, 4
	 * walk the path to the player and fire; plan 1 does nothing.
	 */
	private int aiStatus;

	/**
	 * Time at which the rival's thinking paused; runX skips aiLogic until a wait that depends on
	 * the layer has passed.
	 */
	private long pausetime;

	private int showPPManTimec;

	/**
	 * Touch buttons for the control mode used when PS.isrock is false; they are created only for
	 * the player.
	 */
	private MoveButton button0;
	private MoveButton button1;

	private Point curPoint;
	private Point curPoint1;
	
	/**
	 * Starts in status 1, facing down and standing. Both collision boxes start enabled ([4] = 1),
	 * and the first runX fills in their positions through dataLogic.
	 */
	public PPMan(int objNum)
	{
		setStatus(1);
		
		actionDatIndex=objNum;
		
		actionDirect=SPX.SPX_D_D;
		actionStatus=SPX.SPX_A_0;
		actionWait=0;
		
		actionCollis=new int[2][5];
		actionCollis[0][2]=actionCollisW;
		actionCollis[0][3]=actionCollisH;
		actionCollis[0][4]=1;
		actionCollis[1][2]=ppCollisW;
		actionCollis[1][3]=ppCollisH;
		actionCollis[1][4]=1;
		visible=true;
		
		// Both start values come from row SPX.noAINum of the start data, whatever objNum is, so
		// rivals begin with the player's speed row and range.
		speedLayer=DB.db.getStartData()[SPX.noAINum][1];
		if(speedLayer>3)speedLayer=3;
		attackRange=DB.db.getStartData()[SPX.noAINum][2];
		aiStatus=0;
		
		showPPManTimec=0;
		
		// Only the player gets touch buttons and the e12 effect; keyActionX and paint rely on
		// this.
		if(actionDatIndex==SPX.noAINum) {
			button0=new MoveButton();
			button1=new MoveButton();
			
			e12=new EffData(12);
			e12.setActionStatus(0, true);
			e12.visible=true;
			e12.actionDelay=100;
		}
	}
	
	/**
	 * Handles the player's input, and only while status is 1. With PS.isrock, KeyDir1 reads a
	 * direction from the first touch point. Otherwise two MoveButtons each read one touch point; a
	 * button giving a direction steers, and a released button with no direction (isUp) places a
	 * bubble.
	 */
	@Override
	public void keyActionX() {
		if(actionDatIndex==SPX.noAINum) {
			switch (status) {
				case 1: {
					if(PS.isrock){
						int intTemp=-1;
						boolean boolTempA=true;
						// Any result other than 0 to 3 leaves boolTempA true, which counts as no
						// direction.
						intTemp=BFFAActivity.bffa.gameCanvas.KeyDir1(ICanvas.mPoint.get(0));
						switch (intTemp) {
							case 0:{
								boolTempA=moveDir(0);
							}break;
							case 1:{
								boolTempA=moveDir(1);
							}break;
							case 2:{
								boolTempA=moveDir(2);
							}break;
							case 3:{
								boolTempA=moveDir(3);
							}break;
						}
						
						// With no direction while the moving action SPX_A_1 runs, switch back to
						// the actionWait action and reset e3 and e4 to the animation numbered by
						// the facing.
						if(boolTempA&&actionStatus==SPX.SPX_A_1){
							setActionStatus(actionWait, 1);
							
							if(e3!=null)e3.setActionStatus(actionDirect+0, true);
							if(e4!=null)e4.setActionStatus(actionDirect+0, true);
						}
						break;
					}
					int intTemp=-1;
					boolean boolTempA=true;
					
					// Each button also receives the other button's current point. button0's
					// direction takes priority, and button1 steers only when button0 gives none.
					button0.keyActionX(ICanvas.mPoint.get(0), button1.curPoint);
					button1.keyActionX(ICanvas.mPoint.get(1), button0.curPoint);
					curPoint=null;
					curPoint1=null;
					intTemp=button0.dir;
					switch (intTemp) {
						case -1:{
							if(button0.isUp){
								fireOk();
							}
							intTemp=button1.dir;
							switch (intTemp) {
								case -1:{
									if(button1.isUp){
										fireOk();
									}
								}break;
								// button1 steers only because button0 gave no direction.
								default:{
									curPoint1=ICanvas.mPoint.get(1);
									boolTempA=moveDir(button1.dir);
								}break;
							}
						}break;
						// button0 steers; button1 can still place a bubble when released, but it
						// cannot steer.
						default:{
							curPoint=ICanvas.mPoint.get(0);
							boolTempA=moveDir(button0.dir);
							
							intTemp=button1.dir;
							switch (intTemp) {
								case -1:{
									if(button1.isUp){
										fireOk();
									}
								}break;
							}
						}break;
					}
					
					if(boolTempA&&actionStatus==SPX.SPX_A_1){
						setActionStatus(actionWait, 1);
						
						if(e3!=null)e3.setActionStatus(actionDirect+0, true);
						if(e4!=null)e4.setActionStatus(actionDirect+0, true);
					}
				}break;
			}
		}
	}
	
	// returns true when no direction was given
	private boolean moveDir(int dir) {
		// Input 0 is up, 1 down, 2 left and 3 right; while isAnti is above 0, each input turns to
		// the opposite facing. The e3/e4 animation 4 to 7 follows the input number, not the
		// reversed facing, so input 2 with isAnti 30 faces right but plays animation 6.
		boolean boolTempA=false;
		
		switch (dir) {
			case 0:{
				if(isAnti>0)setActionDirect(SPX.SPX_D_D);
				else setActionDirect(SPX.SPX_D_U);
				
				setActionStatus(SPX.SPX_A_1, 1);
				
				if(e3!=null)e3.setActionStatus(4, true);
				if(e4!=null)e4.setActionStatus(4, true);
			}break;
			case 1:{
				if(isAnti>0)setActionDirect(SPX.SPX_D_U);
				else setActionDirect(SPX.SPX_D_D);
				
				setActionStatus(SPX.SPX_A_1, 1);
				
				if(e3!=null)e3.setActionStatus(5, true);
				if(e4!=null)e4.setActionStatus(5, true);
			}break;
			case 2:{
				if(isAnti>0)setActionDirect(SPX.SPX_D_R);
				else setActionDirect(SPX.SPX_D_L);
				
				setActionStatus(SPX.SPX_A_1, 1);
				
				if(e3!=null)e3.setActionStatus(6, true);
				if(e4!=null)e4.setActionStatus(6, true);
			}break;
			case 3:{
				if(isAnti>0)setActionDirect(SPX.SPX_D_L);
				else setActionDirect(SPX.SPX_D_R);
				
				setActionStatus(SPX.SPX_A_1, 1);
				
				if(e3!=null)e3.setActionStatus(7, true);
				if(e4!=null)e4.setActionStatus(7, true);
			}break;
			default:{
				boolTempA=true;
			}break;
		}
		return boolTempA;
	}
	
	/**
	 * Applies a shop item by its number; unknown numbers do nothing.
	 */
	public void implShopObj(int shopObjNum) {
		switch (shopObjNum) {
			case 0:{
				// Resets to standing in status 1 and restarts the blink, which also returns a
				// character in status 2 or 3 to status 1.
				setActionStatus(SPX.SPX_A_0, 1);
				setStatus(1);
				showPPManTimec=0;
			}break;
			case 1:{
				// e3 and e4 exclude each other: buying one drops the other, and an existing effect
				// object is reused.
				e4=null;
				if(e3==null)e3=new EffData(9);
				e3.setActionStatus(0, true);
				e3.visible=true;
				e3.actionDelay=100;
			}break;
			case 2:{
				e3=null;
				if(e4==null)e4=new EffData(10);
				e4.setActionStatus(0, true);
				e4.visible=true;
				e4.actionDelay=100;
			}break;
			case 3:{
				getGameCanvas().implPPManPause();
			}break;
			case 4:{
				implProtection();
			}break;
			case 5:{
				getGameCanvas().implShowNPC_1();
			}break;
			case 6:{
				// Raises the range to at least 5, otherwise by one: 3 becomes 5 and 5 becomes 6.
				if(attackRange<5)attackRange=5;
				else attackRange++;
			}break;
		}
	}
	
	/**
	 * Places a bubble on the tile under the feet when isAllowFire agrees, spends one from
	 * SPX.ppManPPNum and sets isRun, so the next escape uses patterns 0 to 7.
	 */
	private void fireOk() {
		
		if(isAllowFire()){
			int xTemp=0;
			int yTemp=0;
			if(actionDatIndex!=SPX.noAINum){
				// Snaps to the tile center, taking y 10 pixels (half the foot-box height) above
				// absY. If unit were 40, absX 95 and absY 81 would give (100, 60), because 71/40
				// is tile 1.
				xTemp=(absX/MapData.md.unit)*MapData.md.unit+MapData.md.unit/2;
				yTemp=((absY-actionCollisH/2)/MapData.md.unit)*MapData.md.unit+MapData.md.unit/2;
				getGameCanvas().vObjs.add(new NPC_0(xTemp,yTemp,attackRange,actionDatIndex));
				SPX.ppManPPNum[actionDatIndex]--;
				isRun=true;
			}else{
				xTemp=(absX/MapData.md.unit)*MapData.md.unit+MapData.md.unit/2;
				yTemp=((absY-actionCollisH/2)/MapData.md.unit)*MapData.md.unit+MapData.md.unit/2;
				getGameCanvas().vObjs.add(new NPC_0(xTemp,yTemp,attackRange,actionDatIndex));
				SPX.ppManPPNum[actionDatIndex]--;
				isRun=true;
			}
		}
	}
	
	/**
	 * Public way to place a bubble, running the same checks as a button release.
	 */
	public void Fire(){
		fireOk();
	}
	
	/**
	 * Each hit goes to the first defense present, in order: protection, then e3, then e4; only
	 * when none is left does it hurt. Shields are spent in any status, but the change to status 2
	 * happens only from status 1.
	 */
	public void hurtHP(){
		T.log("PPMan hurt");
		
		if(isProtect){
			isProtect=false;
			return;
		}
		
		if(e3!=null){
			e3=null;
			return;
		}

		if(e4!=null){
			e4=null;
			return;
		}
		
		switch (actionDatIndex) {
			// Indexes 4 and 5 skip status 2 and die at once.
			case 4 :
			case 5 :{
				dieIng();
				return;
			}
		}
		
		if(status==1){
			status=2;
			
			// Snaps to the tile center, 10 pixels lower on y, before starting e1; if unit were 40,
			// (95, 81) would become (100, 110).
			int xTemp=(absX/MapData.md.unit)*MapData.md.unit+MapData.md.unit/2;
			int yTemp=(absY/MapData.md.unit)*MapData.md.unit+MapData.md.unit/2+10;
			setAbsXY(xTemp, yTemp);
			
			if(e1==null)e1=new EffData(1);
			e1.setActionStatus(0, true);
			e1.visible=true;
			e1.actionDelay=100;
		}
	}
	
	/**
	 * Decides whether a bubble may go down, and pushes a box in front instead when it can. It
	 * probes the tile one step ahead of the facing with the foot box moved 2 pixels forward. A
	 * true result has already marked the current tile in NpcData.nd.ppPoint, so the caller must
	 * then place the bubble.
	 */
	private boolean isAllowFire() {
		int x=(absX/MapData.md.unit);
		int y=(absY/MapData.md.unit);
		int offsetx=0;
		int offsety=0;

		switch (actionDirect) {
			case SPX.SPX_D_U:{
				y--;
				offsety-=2;
			}break;
			case SPX.SPX_D_D:{
				y++;
				offsety+=2;
			}break;
			case SPX.SPX_D_L:{
				x--;
				offsetx-=2;
			}break;
			case SPX.SPX_D_R:{
				x++;
				offsetx+=2;
			}break;
		}
		
		// Clamping keeps the vObjWHs lookup inside the map, so at an edge the current tile is
		// probed instead of the one beyond.
		if(x>=MapData.md.mapWNum){
			x=MapData.md.mapWNum-1;
		}
		if(y>=MapData.md.mapHNum){
			y=MapData.md.mapHNum-1;
		}
		if(x<0){
			x=0;
		}
		if(y<0){
			y=0;
		}

		// a box in front is pushed instead of placing a bubble
		for (int i = 0; i < getGameCanvas().vObjWHs[y][x].size(); i++){
			Object obj=getGameCanvas().vObjWHs[y][x].get(i);
			if(obj instanceof NpcObj){
				NpcObj nu=(NpcObj) obj;
				if(nu.actionDatIndex==GameData.boxIndex[getGameCanvas().layerc]&&nu.actionCollis[0][4]!=0&&T.TM.intersectRectWithRect(actionCollis[0][0]+offsetx, actionCollis[0][1]+offsety,
						actionCollis[0][2], actionCollis[0][3],nu.actionCollis[0][0], nu.actionCollis[0][1],
						nu.actionCollis[0][2],nu.actionCollis[0][3])){
					T.log("have box");
					if(nu.push(actionDirect)){
						return false;
					}
				}
			}
		}
		
		// Needs a bubble left and a tile not yet marked in ppPoint, so a second bubble on the same
		// tile is refused.
		if(SPX.ppManPPNum[actionDatIndex]>0){
			if(NpcData.nd.ppPoint[absY/MapData.md.unit][absX/MapData.md.unit]==0){
				NpcData.nd.ppPoint[absY/MapData.md.unit][absX/MapData.md.unit]=1;
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Per-frame update; dataLogic runs last for every status, so the collision boxes follow the
	 * new position.
	 */
	@Override
	public void runX() {
		// A paused rival skips everything, including dataLogic; the player is never paused here.
		if(actionDatIndex!=SPX.noAINum){
			if(getGameCanvas().isPPManPause){
				return;
			}
		}
		
		switch (status) {
			case 0:{
				ppFramec=0;
			}break;
			case 1:{
				if(isSlow>0)isSlow--;
				if(isAnti>0)isAnti--;
				
				if(actionDatIndex!=SPX.noAINum){
					// Thinking pace for rivals: after a pause they wait tem1, which is 2000 on
					// layers 0 to 1, 1000 on layers 2 to 3 and 0 otherwise. Below layer 4, a
					// T.getRandom(tem2) result of 0 starts a new pause instead of thinking; tem2
					// is 80, or 20 when exactly two characters remain.
					int tem1=0;
					int tem2=80;
					if(getGameCanvas().layerc<=1)tem1=2000;
					else if(getGameCanvas().layerc<=3)tem1=1000;
					
					if(getGameCanvas().vPPMan.size()==2)tem2=20;
					if(T.getTimec()-pausetime>=tem1){
						if(getGameCanvas().layerc>=4){
							aiLogic();
						}else{
							if(T.getRandom(tem2)==0){
								pausetime=T.getTimec();
							}else{
								aiLogic();
							}
						}
					}
				}
				
				// moveLogic runs for the player and the rivals alike and reloads its own speeds
				// and delays at its start.
				ppFramec=0;
				moveLogic();
				
				if(actionDatIndex==SPX.noAINum){
					// The height below the camera top toggles UI flags: isupuiopen turns on at 110
					// pixels or more and is not turned off here, and isdnuiopen turns off beyond
					// 440 pixels.
					if(absY-MapData.md.getCamera_y()>=110){
						getGameCanvas().isupuiopen=true;
					}
					if(absY-MapData.md.getCamera_y()>440){
						getGameCanvas().isdnuiopen=false;
					}else{
						getGameCanvas().isdnuiopen=true;
					}
				}
				
				// The blink lasts showPPManDelay (60) frames; after that, paint draws the player
				// on every frame.
				if(showPPManTimec<showPPManDelay){
					showPPManTimec++;
					showPPManFramec++;
					if(showPPManFramec>=showPPManFrames.length){
						showPPManFramec=0;
					}
				}

				// Indexes 4 and 5 kill the player on foot-box contact; dieIng bypasses protection
				// and the shop shields.
				switch (actionDatIndex) {
					case 4:
					case 5:{
						for (int i = 0; i < getGameCanvas().vPPMan.size(); i++) {
							PPMan ppm=getGameCanvas().vPPMan.get(i);
							if(ppm.actionDatIndex==SPX.noAINum){
								if(T.TM.intersectRectWithRect(ppm.actionCollis[0][0], ppm.actionCollis[0][1],
									ppm.actionCollis[0][2], ppm.actionCollis[0][3],
									actionCollis[0][0], actionCollis[0][1],
									actionCollis[0][2], actionCollis[0][3])){
									ppm.dieIng();
								}
							}
						}
					}break;
				}

				ppFramec++;
				if(ppFramec>=ppDelay){
					kill();
				}
			}break;
			// Counts frames in status 2; after ppDelay (100) frames, kill turns it to status 3
			// unless help came first.
			case 2:{
				ppFramec++;
				if(ppFramec>=ppDelay){
					kill();
				}
			}break;
		}

		dataLogic();
	}

	/**
	 * Runs the current plan and then the three move steps, which must stay in this order:
	 * moveForAiBefor sets the stop flag, moveForAiIng clears it when it steers, and moveForAiAfter
	 * stops walking if the flag is still set.
	 */
	private void aiLogic() {
		switch (actionDatIndex) {
			// Indexes 4 and 5 have no handler for plans 3 and 4, so those fall back to ai_s_0.
			case 4:
			case 5:{
				switch (aiStatus) {
					case 0:ai_s_0();break;
					case 1:ai_s_1();break;
					case 2:ai_s_2();break;

					default:
						ai_s_0();
						break;
				}
			}break;
			default:{
				switch (aiStatus) {
					case 0:{
						ai_s_0();
					}break;
					case 1:{
						ai_s_1();
					}break;
					case 2:{
						ai_s_2();
					}break;

					case 3:{
						// Plans 3 and 4 go ahead when T.getRandom(tem) gives 0, with tem = 5 -
						// layerc; otherwise they reset to plan 0. From layer 5 on they always run,
						// and on layer 2 the call is T.getRandom(3).
						int tem=5-getGameCanvas().layerc;
						if(tem<=0){
							ai_s_3();
						}else{
							if(T.getRandom(tem)==0){
								ai_s_3();
							}else{
								setAiStatus(0);
							}
						}
					}break;

					case 4:{
						int tem=5-getGameCanvas().layerc;
						if(tem<=0){
							ai_s_4();
						}else{
							if(T.getRandom(tem)==0){
								ai_s_4();
							}else{
								setAiStatus(0);
							}
						}
					}break;
				}
			}break;
		}

		moveForAiBefor();
		moveForAiIng();
		moveForAiAfter();
	}

	/**
	 * Walks the A_Star path to the player: standing on a cell marked 1 in AI.aiData drops the plan
	 * and sets isRun, and once the waypoints run out a bubble is placed.
	 */
	private void ai_s_4() {
		int absXNum = absX/MapData.md.unit;
		int absYNum = absY/MapData.md.unit;
		if(AI.aiData[absYNum][absXNum]==1){
			setAiStatus(0);
			isRun=true;
		}

		if(vMoveAiPoint.size()==0){
			setAiStatus(0);
			fireOk();
		}
		return;
	}

	/**
	 * Walks the path to a status-2 character: it gives up on a marked cell or ends when the
	 * waypoints run out; isAllowMove is where touching that character calls help or kill.
	 */
	private void ai_s_3() {
		int absXNum = absX/MapData.md.unit;
		int absYNum = absY/MapData.md.unit;
		if(AI.aiData[absYNum][absXNum]==1){
			setAiStatus(0);
		}

		if(vMoveAiPoint.size()==0){
			setAiStatus(0);
		}

		return;
	}

	/**
	 * Same end conditions for the path to a prop; isAllowMove does the actual pickup.
	 */
	private void ai_s_2() {
		int absXNum = absX/MapData.md.unit;
		int absYNum = absY/MapData.md.unit;
		if(AI.aiData[absYNum][absXNum]==1){
			setAiStatus(0);
		}

		if(vMoveAiPoint.size()==0){
			setAiStatus(0);
		}
	}

	private void ai_s_1() {

	}
	
	/**
	 * Works in two phases, switched by isais0. In the first, goals are tried in order (reach a
	 * status-2 character, walk to a prop, fire at a neighboring object, walk toward the player),
	 * and isais0 is then set in every case. The flee phase lasts until the rival is off a marked
	 * cell, ais0Delay has passed and no waypoints remain; meanwhile, whenever the queue is empty,
	 * it plans a new escape at most once per ais00Delay.
	 */
	private void ai_s_0() {
		boolean boolTemp;
		if(!isais0){
			boolTemp=true;
			
			// isAI_S_2 and isAI_S_4 may already have queued waypoints when they return true, and
			// isAI_S_1 may queue an escape path before fireOk runs.
			if(isAI_S_3()){
				setAiStatus(3);
			}
			else if(isAI_S_2()){
				setAiStatus(2);
			}
			else if(isAI_S_1()){
				fireOk();
			}
			else if(isAI_S_4()){
				setAiStatus(4);
			}
			
			isais0=boolTemp;
			if(isais0) ais0Timeo=T.getTimec();
		}else{
			int absXNum = absX/MapData.md.unit;
			int absYNum = absY/MapData.md.unit;
			if(AI.aiData[absYNum][absXNum]!=1&&
				T.getTimec()-ais0Timeo>=ais0Delay&&vMoveAiPoint.size()==0){
				isais0=false;
			}else{
				// While waypoints are still queued, nothing new is planned and movement continues
				// toward them.
				switch (vMoveAiPoint.size()) {
					case 0:{
						if(T.getTimec()-ais00Timeo>=ais00Delay){
							ais00Timeo=T.getTimec();
							vRunPNum.clear();
							// Uses 16 patterns normally, and only the turning patterns 0 to 7
							// right after a bubble.
							int intTemp=16;
							if(isRun){
								intTemp=8;
								isRun=false;
							}
							
							for (int i = 0; i < intTemp; i++) {
								vRunPNum.add(new Integer(i));
							}
							
							boolTemp=runPath(absYNum, absXNum);
							if(!boolTemp){
								T.log("no runPath");
							}
						}
					}break;
				}
			}
		}
	}

	// tile (h, w) to the pixel center of that tile, as {x, y}
	private int[] getWHNumChanges(int h,int w) {
		// If unit were 40, tile h 2, w 3 would give {140, 100}.
		return new int[]{w*MapData.md.unit+MapData.md.unit/2,h*MapData.md.unit+MapData.md.unit/2};
	}
	
	// picks random escape patterns from vRunPNum until one is free, retrying recursively
	private boolean runPath(int h,int w) {
		// Each call removes one pattern from the pool; on failure it recurses with the smaller
		// pool, so the depth is at most the pool size and false means every pattern failed. A
		// pattern that fits appends one or two waypoints to vMoveAiPoint.
		boolean boolTempA=false;
		
		if(vRunPNum.size()!=0)
		{
			// Removing the Integer object calls List.remove(Object), so the drawn value is removed
			// rather than the element at index rpNum.
			int rpNumi=T.getRandom(vRunPNum.size());
			Integer rpNumObj=vRunPNum.get(rpNumi);
			int rpNum=rpNumObj;
			vRunPNum.remove(rpNumObj);
			
			switch (rpNum) {
                // Patterns 0 to 7 take one step and then move to a tile diagonal to the start,
                // making an L turn: 0 up then left, 1 up then right, 2 down then left, 3 down then
                // right, 4 left then up, 5 left then down, 6 right then up, 7 right then down.
                // Every tile must lie inside the map and must not be 1 in AI.aiData.
                case 0: {
                    if ((h - 1) >= 0 && AI.aiData[h - 1][w] != 1) {
                        if ((h - 1) >= 0 && (w - 1) >= 0 && AI.aiData[h - 1][w - 1] != 1) {
                            boolTempA = true;
                            vMoveAiPoint.add(new PointX(getWHNumChanges(h - 1, w)));
                            vMoveAiPoint.add(new PointX(getWHNumChanges(h - 1, w - 1)));
                        } else {
                            boolTempA = false;
                            boolTempA = runPath(h, w);
                        }
                    } else {
                        boolTempA = false;
                        boolTempA = runPath(h, w);
                    }
                }
                break;
                
				case 1: {
                    if ((h - 1) >= 0 && AI.aiData[h - 1][w] != 1) {
                        if ((h - 1) >= 0 && (w + 1) < MapData.md.mapWNum && AI.aiData[h - 1][w + 1] != 1) {
                            boolTempA = true;
                            vMoveAiPoint.add(new PointX(getWHNumChanges(h - 1, w)));
                            vMoveAiPoint.add(new PointX(getWHNumChanges(h - 1, w + 1)));
                        } else {
                            boolTempA = false;
                            boolTempA = runPath(h, w);
                        }
                    } else {
                        boolTempA = false;
                        boolTempA = runPath(h, w);
                    }
                }
                break;
                
				case 2:{
					if((h+1)<MapData.md.mapHNum&&AI.aiData[h+1][w]!=1){
						if((h+1)<MapData.md.mapHNum&&(w-1)>=0&&AI.aiData[h+1][w-1]!=1){
							boolTempA=true;
							vMoveAiPoint.add(new PointX(getWHNumChanges(h+1, w)));
							vMoveAiPoint.add(new PointX(getWHNumChanges(h+1, w-1)));
						}else{
							boolTempA=false;
							boolTempA=runPath(h, w);
						}
					}else{
						boolTempA=false;
						boolTempA=runPath(h, w);
					}
				}break;
                
				case 3: {
                    if ((h + 1) < MapData.md.mapHNum && AI.aiData[h + 1][w] != 1) {
                        if ((h + 1) < MapData.md.mapHNum && (w + 1) < MapData.md.mapWNum && AI.aiData[h + 1][w + 1] != 1) {
                            boolTempA = true;
                            vMoveAiPoint.add(new PointX(getWHNumChanges(h + 1, w)));
                            vMoveAiPoint.add(new PointX(getWHNumChanges(h + 1, w + 1)));
                        } else {
                            boolTempA = false;
                            boolTempA = runPath(h, w);
                        }
                    } else {
                        boolTempA = false;
                        boolTempA = runPath(h, w);
                    }
                }
                break;
                
				case 4: {
                    if ((w - 1) >= 0 && AI.aiData[h][w - 1] != 1) {
                        if ((w - 1) >= 0 && (h - 1) >= 0 && AI.aiData[h - 1][w - 1] != 1) {
                            boolTempA = true;
                            vMoveAiPoint.add(new PointX(getWHNumChanges(h, w - 1)));
                            vMoveAiPoint.add(new PointX(getWHNumChanges(h - 1, w - 1)));
                        } else {
                            boolTempA = false;
                            boolTempA = runPath(h, w);
                        }
                    } else {
                        boolTempA = false;
                        boolTempA = runPath(h, w);
                    }
                }
                break;
                
				case 5: {
                    if ((w - 1) >= 0 && AI.aiData[h][w - 1] != 1) {
                        if ((w - 1) >= 0 && (h + 1) < MapData.md.mapHNum && AI.aiData[h + 1][w - 1] != 1) {
                            boolTempA = true;
                            vMoveAiPoint.add(new PointX(getWHNumChanges(h, w - 1)));
                            vMoveAiPoint.add(new PointX(getWHNumChanges(h + 1, w - 1)));
                        } else {
                            boolTempA = false;
                            boolTempA = runPath(h, w);
                        }
                    } else {
                        boolTempA = false;
                        boolTempA = runPath(h, w);
                    }
                }
                break;
                
				case 6: {
                    if ((w + 1) < MapData.md.mapWNum && AI.aiData[h][w + 1] != 1) {
                        if ((w + 1) < MapData.md.mapWNum && (h - 1) >= 0 && AI.aiData[h - 1][w + 1] != 1) {
                            boolTempA = true;
                            vMoveAiPoint.add(new PointX(getWHNumChanges(h, w + 1)));
                            vMoveAiPoint.add(new PointX(getWHNumChanges(h - 1, w + 1)));
                        } else {
                            boolTempA = false;
                            boolTempA = runPath(h, w);
                        }
                    } else {
                        boolTempA = false;
                        boolTempA = runPath(h, w);
                    }
                }
                break;
                
				case 7: {
                    if ((w + 1) < MapData.md.mapWNum && AI.aiData[h][w + 1] != 1) {
                        if ((w + 1) < MapData.md.mapWNum && (h + 1) < MapData.md.mapHNum && AI.aiData[h + 1][w + 1] != 1) {
                            boolTempA = true;
                            vMoveAiPoint.add(new PointX(getWHNumChanges(h, w + 1)));
                            vMoveAiPoint.add(new PointX(getWHNumChanges(h + 1, w + 1)));
                        } else {
                            boolTempA = false;
                            boolTempA = runPath(h, w);
                        }
                    } else {
                        boolTempA = false;
                        boolTempA = runPath(h, w);
                    }
                }
                break;
                
				// Patterns 8 to 11 go two tiles straight: up, down, left and right.
				case 8: {
                    if ((h - 1) >= 0 && AI.aiData[h - 1][w] != 1) {
                        if ((h - 2) >= 0 && AI.aiData[h - 2][w] != 1) {
                            boolTempA = true;
                            vMoveAiPoint.add(new PointX(getWHNumChanges(h - 1, w)));
                            vMoveAiPoint.add(new PointX(getWHNumChanges(h - 2, w)));
                        } else {
                            boolTempA = false;
                            boolTempA = runPath(h, w);
                        }
                    } else {
                        boolTempA = false;
                        boolTempA = runPath(h, w);
                    }
                }
                break;
                
				case 9: {
                    if ((h + 1) < MapData.md.mapHNum && AI.aiData[h + 1][w] != 1) {
                        if ((h + 2) < MapData.md.mapHNum && AI.aiData[h + 2][w] != 1) {
                            boolTempA = true;
                            vMoveAiPoint.add(new PointX(getWHNumChanges(h + 1, w)));
                            vMoveAiPoint.add(new PointX(getWHNumChanges(h + 2, w)));
                        } else {
                            boolTempA = false;
                            boolTempA = runPath(h, w);
                        }
                    } else {
                        boolTempA = false;
                        boolTempA = runPath(h, w);
                    }
                }
                break;
                
				case 10: {
                    if ((w - 1) >= 0 && AI.aiData[h][w - 1] != 1) {
                        if ((w - 2) >= 0 && AI.aiData[h][w - 2] != 1) {
                            boolTempA = true;
                            vMoveAiPoint.add(new PointX(getWHNumChanges(h, w - 1)));
                            vMoveAiPoint.add(new PointX(getWHNumChanges(h, w - 2)));
                        } else {
                            boolTempA = false;
                            boolTempA = runPath(h, w);
                        }
                    } else {
                        boolTempA = false;
                        boolTempA = runPath(h, w);
                    }
                }
                break;
                
				case 11: {
                    if ((w + 1) < MapData.md.mapWNum && AI.aiData[h][w + 1] != 1) {
                        if ((w + 2) < MapData.md.mapWNum && AI.aiData[h][w + 2] != 1) {
                            boolTempA = true;
                            vMoveAiPoint.add(new PointX(getWHNumChanges(h, w + 1)));
                            vMoveAiPoint.add(new PointX(getWHNumChanges(h, w + 2)));
                        } else {
                            boolTempA = false;
                            boolTempA = runPath(h, w);
                        }
                    } else {
                        boolTempA = false;
                        boolTempA = runPath(h, w);
                    }
                }
                break;
                
				// Patterns 12 to 15 go a single tile: up, down, left and right.
				case 12: {
                    if ((h - 1) >= 0 && AI.aiData[h - 1][w] != 1) {
                        boolTempA = true;
                        vMoveAiPoint.add(new PointX(getWHNumChanges(h - 1, w)));
                    } else {
                        boolTempA = false;
                        boolTempA = runPath(h, w);
                    }
                }
                break;
                
				case 13: {
                    if ((h + 1) < MapData.md.mapHNum && AI.aiData[h + 1][w] != 1) {
                        boolTempA = true;
                        vMoveAiPoint.add(new PointX(getWHNumChanges(h + 1, w)));
                    } else {
                        boolTempA = false;
                        boolTempA = runPath(h, w);
                    }
                }
                break;
                
				case 14: {
                    if ((w - 1) >= 0 && AI.aiData[h][w - 1] != 1) {
                        boolTempA = true;
                        vMoveAiPoint.add(new PointX(getWHNumChanges(h, w - 1)));
                    } else {
                        boolTempA = false;
                        boolTempA = runPath(h, w);
                    }
                }
                break;
                
				case 15: {
                    if ((w + 1) < MapData.md.mapWNum && AI.aiData[h][w + 1] != 1) {
                        boolTempA = true;
                        vMoveAiPoint.add(new PointX(getWHNumChanges(h, w + 1)));
                    } else {
                        boolTempA = false;
                        boolTempA = runPath(h, w);
                    }
                }
                break;
            }
		}
		return boolTempA;
	}
	
	/**
	 * True when a bubble is left, some NpcObj sits in one of the four neighboring tiles, and an
	 * escape exists among patterns 0 to 11.
	 */
	private boolean isAI_S_1() {
		boolean boolTemp=false;

		if(SPX.ppManPPNum[actionDatIndex]>0)
		{
			int h=absY/MapData.md.unit;
			int w=absX/MapData.md.unit;
			if(!boolTemp){
				boolTemp=isHaveNpc(h-1, w);
			}
			if(!boolTemp){
				boolTemp=isHaveNpc(h+1, w);
			}
			if(!boolTemp){
				boolTemp=isHaveNpc(h, w-1);
			}
			if(!boolTemp){
				boolTemp=isHaveNpc(h, w+1);
			}

			if(boolTemp)
			{
				// Refills with patterns 0 to 11 only, so the one-tile patterns 12 to 15 do not
				// count as an escape before firing.
				vRunPNum.clear();
				for (int i = 0; i < 12; i++) {
					vRunPNum.add(new Integer(i));
				}

				boolTemp=isFireNpc(h, w);

				if(boolTemp)return true;

			}
		}
		return false;
	}
	
	/**
	 * Draws one pattern and checks its tiles the way runPath does, but queues nothing for it. When
	 * those tiles are blocked it falls back to runPath with the rest of the pool, which does queue
	 * the first pattern that fits.
	 */
	private boolean isFireNpc(int h,int w) {
		boolean boolTempA=false;
		if(vRunPNum.size()!=0)
		{
			int rpNumi=T.getRandom(vRunPNum.size());
			Integer rpNumObj=vRunPNum.get(rpNumi);
			int rpNum=rpNumObj;
			vRunPNum.remove(rpNumObj);
			
			switch (rpNum) {
				case 0:{
					if((h-1)>=0&&AI.aiData[h-1][w]!=1){
						if((h-1)>=0&&(w-1)>=0&&AI.aiData[h-1][w-1]!=1){
							boolTempA=true;
						}else{
							boolTempA=false;
							boolTempA=runPath(h, w);
						}
					}else{
						boolTempA=false;
						boolTempA=runPath(h, w);
					}
				}break;
                
				case 1: {
                    if ((h - 1) >= 0 && AI.aiData[h - 1][w] != 1) {
                        if ((h - 1) >= 0 && (w + 1) < MapData.md.mapWNum && AI.aiData[h - 1][w + 1] != 1) {
                            boolTempA = true;
                        } else {
                            boolTempA = false;
                            boolTempA = runPath(h, w);
                        }
                    } else {
                        boolTempA = false;
                        boolTempA = runPath(h, w);
                    }
                }
                break;
                
				case 2:{
					if((h+1)<MapData.md.mapHNum&&AI.aiData[h+1][w]!=1){
						if((h+1)<MapData.md.mapHNum&&(w-1)>=0&&AI.aiData[h+1][w-1]!=1){
							boolTempA=true;
						}else{
							boolTempA=false;
							boolTempA=runPath(h, w);
						}
					}else{
						boolTempA=false;
						boolTempA=runPath(h, w);
					}
				}break;
                
				case 3: {
                    if ((h + 1) < MapData.md.mapHNum && AI.aiData[h + 1][w] != 1) {
                        if ((h + 1) < MapData.md.mapHNum && (w + 1) < MapData.md.mapWNum && AI.aiData[h + 1][w + 1] != 1) {
                            boolTempA = true;
                        } else {
                            boolTempA = false;
                            boolTempA = runPath(h, w);
                        }
                    } else {
                        boolTempA = false;
                        boolTempA = runPath(h, w);
                    }
                }
                break;
                
				case 4: {
                    if ((w - 1) >= 0 && AI.aiData[h][w - 1] != 1) {
                        if ((w - 1) >= 0 && (h - 1) >= 0 && AI.aiData[h - 1][w - 1] != 1) {
                            boolTempA = true;
                        } else {
                            boolTempA = false;
                            boolTempA = runPath(h, w);
                        }
                    } else {
                        boolTempA = false;
                        boolTempA = runPath(h, w);
                    }
                }
                break;
                
				case 5: {
                    if ((w - 1) >= 0 && AI.aiData[h][w - 1] != 1) {
                        if ((w - 1) >= 0 && (h + 1) < MapData.md.mapHNum && AI.aiData[h + 1][w - 1] != 1) {
                            boolTempA = true;
                        } else {
                            boolTempA = false;
                            boolTempA = runPath(h, w);
                        }
                    } else {
                        boolTempA = false;
                        boolTempA = runPath(h, w);
                    }
                }
                break;
                
				case 6: {
                    if ((w + 1) < MapData.md.mapWNum && AI.aiData[h][w + 1] != 1) {
                        if ((w + 1) < MapData.md.mapWNum && (h - 1) >= 0 && AI.aiData[h - 1][w + 1] != 1) {
                            boolTempA = true;
                        } else {
                            boolTempA = false;
                            boolTempA = runPath(h, w);
                        }
                    } else {
                        boolTempA = false;
                        boolTempA = runPath(h, w);
                    }
                }
                break;
                
				case 7: {
                    if ((w + 1) < MapData.md.mapWNum && AI.aiData[h][w + 1] != 1) {
                        if ((w + 1) < MapData.md.mapWNum && (h + 1) < MapData.md.mapHNum && AI.aiData[h + 1][w + 1] != 1) {
                            boolTempA = true;
                        } else {
                            boolTempA = false;
                            boolTempA = runPath(h, w);
                        }
                    } else {
                        boolTempA = false;
                        boolTempA = runPath(h, w);
                    }
                }
                break;
                
				case 8: {
                    if ((h - 1) >= 0 && AI.aiData[h - 1][w] != 1) {
                        if ((h - 2) >= 0 && AI.aiData[h - 2][w] != 1) {
                            boolTempA = true;
                        } else {
                            boolTempA = false;
                            boolTempA = runPath(h, w);
                        }
                    } else {
                        boolTempA = false;
                        boolTempA = runPath(h, w);
                    }
                }
                break;
                
				case 9: {
                    if ((h + 1) < MapData.md.mapHNum && AI.aiData[h + 1][w] != 1) {
                        if ((h + 2) < MapData.md.mapHNum && AI.aiData[h + 2][w] != 1) {
                            boolTempA = true;
                        } else {
                            boolTempA = false;
                            boolTempA = runPath(h, w);
                        }
                    } else {
                        boolTempA = false;
                        boolTempA = runPath(h, w);
                    }
                }
                break;
                
				case 10: {
                    if ((w - 1) >= 0 && AI.aiData[h][w - 1] != 1) {
                        if ((w - 2) >= 0 && AI.aiData[h][w - 2] != 1) {
                            boolTempA = true;
                        } else {
                            boolTempA = false;
                            boolTempA = runPath(h, w);
                        }
                    } else {
                        boolTempA = false;
                        boolTempA = runPath(h, w);
                    }
                }
                break;
                
				case 11: {
                    if ((w + 1) < MapData.md.mapWNum && AI.aiData[h][w + 1] != 1) {
                        if ((w + 2) < MapData.md.mapWNum && AI.aiData[h][w + 2] != 1) {
                            boolTempA = true;
                        } else {
                            boolTempA = false;
                            boolTempA = runPath(h, w);
                        }
                    } else {
                        boolTempA = false;
                        boolTempA = runPath(h, w);
                    }
                }
                break;
			}
		}
		return boolTempA;
	}
	
	/**
	 * Tiles outside the map count as empty; any NpcObj in the tile counts, whether a box or not.
	 */
	private boolean isHaveNpc(int h,int w) {
		if(h>=0&&w>=0&&h<MapData.md.mapHNum&&w<MapData.md.mapWNum)
		{
			for (int i = 0; i < getGameCanvas().vObjWHs[h][w].size(); i++){
				Object obj=getGameCanvas().vObjWHs[h][w].get(i);
				if(obj instanceof NpcObj){
					return true;
				}
 			}
		}
		return false;
	}

	/**
	 * Runs only when T.getRandom(3) gives 0. It targets the player's tile (the last match in
	 * vPPMan) and queues an A_Star path over AI.aiData from entry 1 onward. asData rows hold {x,
	 * y}, hence the swapped arguments to getWHNumChanges, and a path of two or fewer entries is
	 * rejected.
	 */
	private boolean isAI_S_4() {
		if(T.getRandom(3)==0){
			int[] intTemps=null;

			for (int i = 0; i < getGameCanvas().vPPMan.size(); i++) {
				PPMan ppman=getGameCanvas().vPPMan.get(i);
				if(ppman.actionDatIndex==SPX.noAINum){
					intTemps=new int[]{ppman.absX/MapData.md.unit,ppman.absY/MapData.md.unit};
				}
			}

			if(intTemps!=null){
				as.AAsterisk(AI.aiData, absX/MapData.md.unit, absY/MapData.md.unit, intTemps[0], intTemps[1]);
				if(as.asData!=null&&as.asData.length>2){
					for (int i = 1; i < as.asData.length; i++) {
						vMoveAiPoint.add(new PointX(getWHNumChanges(as.asData[i][1], as.asData[i][0])));
					}
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * Runs only when T.getRandom(2) gives 0. It targets the last prop whose npc_1_status is not 4
	 * or 5, the kinds implProps maps to implSlow and implDevil, and accepts a path of three or
	 * more entries.
	 */
	private boolean isAI_S_2() {
		if(T.getRandom(2)==0){
			int[] intTemps=null;

			for (int i = 0; i < getGameCanvas().vProps.size(); i++) {
				NPC_1 npc1=getGameCanvas().vProps.get(i);
				if(npc1.npc_1_status!=4&&npc1.npc_1_status!=5){
					intTemps=new int[]{npc1.absX/MapData.md.unit,npc1.absY/MapData.md.unit};
				}
			}

			if(intTemps!=null){
				as.AAsterisk(AI.aiData, absX/MapData.md.unit, absY/MapData.md.unit, intTemps[0], intTemps[1]);
				if(as.asData!=null&&as.asData.length>2){
					for (int i = 1; i < as.asData.length; i++) {
						vMoveAiPoint.add(new PointX(getWHNumChanges(as.asData[i][1], as.asData[i][0])));
					}
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Has no random gate. It targets the last character in status 2, player or rival, and accepts
	 * a path of two or more entries.
	 */
	private boolean isAI_S_3() {
		int[] intTemps=null;

		for (int i = 0; i < getGameCanvas().vPPMan.size(); i++) {
			PPMan ppman=getGameCanvas().vPPMan.get(i);
			if(ppman.status==2){
				intTemps=new int[]{ppman.absX/MapData.md.unit,ppman.absY/MapData.md.unit};
			}
		}

		if(intTemps!=null){
			as.AAsterisk(AI.aiData, absX/MapData.md.unit, absY/MapData.md.unit, intTemps[0], intTemps[1]);
			if(as.asData!=null&&as.asData.length>1){
				for (int i = 1; i < as.asData.length; i++) {
					vMoveAiPoint.add(new PointX(getWHNumChanges(as.asData[i][1], as.asData[i][0])));
				}
				return true;
			}
		}
		return false;
	}

	private void moveForAiBefor() {
		boolMoveForAi=true;
	}
	
	/**
	 * Picks the axis by checking x before y, so the rival lines up horizontally first. If unit
	 * were 40, from (100, 60) toward (140, 100) it would walk right until absX is 140 and then
	 * walk down.
	 */
	private void moveForAiIng() {
		PointX p=null;

		if(vMoveAiPoint.size()>0)
		{
			p=vMoveAiPoint.get(0);
			vMoveDir=-1;
			if(vMoveDir==-1&&absX>p.xy[0])vMoveDir=2;
			if(vMoveDir==-1&&absX<p.xy[0])vMoveDir=3;
			if(vMoveDir==-1&&absY>p.xy[1])vMoveDir=0;
			if(vMoveDir==-1&&absY<p.xy[1])vMoveDir=1;

			switch (vMoveDir) {
				case 0:{
					setActionDirect(SPX.SPX_D_U);
					setActionStatus(SPX.SPX_A_1, 1);
				}break;
				case 1:{
					setActionDirect(SPX.SPX_D_D);
					setActionStatus(SPX.SPX_A_1, 1);
				}break;
				case 2: {
					setActionDirect(SPX.SPX_D_L);
					setActionStatus(SPX.SPX_A_1, 1);
				}break;
				case 3:{
					setActionDirect(SPX.SPX_D_R);
					setActionStatus(SPX.SPX_A_1, 1);
				}break;
			}

			// Steering keeps the walk going; with no waypoint queued, moveForAiAfter stops it
			// instead.
			if(vMoveDir!=-1)boolMoveForAi=false;
		}

	}

	private void moveForAiAfter() {
		if(boolMoveForAi){
			if(actionStatus==SPX.SPX_A_1)setActionStatus(actionWait, 1);
		}
	}

	/**
	 * Returning to plan 0 always discards the queued waypoints.
	 */
	private void setAiStatus(int aiStatus) {
		switch (aiStatus) {
			case 0:{
				vMoveAiPoint.clear();
			}break;
		}
		this.aiStatus=aiStatus;
	}

	/**
	 * Reloads the speeds on each call, from manSpeedLayer for the player or manSpeedLayer1 for
	 * rivals, at row speedLayer. Column 0 gives actionDelay, column 1 moveDelay, and column 2 both
	 * moveSpeed and moveSpeed2. Reloading here also undoes any cut isAllowMove made on the
	 * previous step.
	 */
	private void moveLogic() {
		if(actionDatIndex==SPX.noAINum){
			moveDelay=GameData.manSpeedLayer[speedLayer][1];
			moveSpeed2=GameData.manSpeedLayer[speedLayer][2];
			// isSlow overrides the speed to 1 pixel and the animation delay to 200.
			if(isSlow>0){
				moveSpeed=1;
				actionDelay=200;
			}else{
				if(getGameCanvas().layerc>=3&&actionDatIndex!=SPX.noAINum){
					moveSpeed=GameData.manSpeedLayer[speedLayer+1][2];
				}else{
					moveSpeed=GameData.manSpeedLayer[speedLayer][2];
				}
				actionDelay=GameData.manSpeedLayer[speedLayer][0];
			}
		}else{
			moveDelay=GameData.manSpeedLayer1[speedLayer][1];
			moveSpeed2=GameData.manSpeedLayer1[speedLayer][2];
			if(isSlow>0){
				moveSpeed=1;
				actionDelay=200;
			}else{
				// From layer 3 on, rivals step with the next row's speed, so manSpeedLayer1 needs
				// a row at speedLayer + 1, up to index 4.
				if(getGameCanvas().layerc>=3&&actionDatIndex!=SPX.noAINum){
					moveSpeed=GameData.manSpeedLayer1[speedLayer+1][2];
				}else{
					moveSpeed=GameData.manSpeedLayer1[speedLayer][2];
				}
				actionDelay=GameData.manSpeedLayer1[speedLayer][0];
			}
		}

		switch (actionStatus) {
			case 1:{
				// Steps only while actionStatus is 1 and moveDelay has passed; moveTimeo is
				// updated even when isAllowMove refuses the step.
				if(T.getTimec()-moveTimeo>=moveDelay){
					moveTimeo=T.getTimec();
					// isAllowMove may lower moveSpeed before the step below applies it.
					if(isAllowMove()){
						// move along the direction and pull the other axis toward the tile center
						switch (actionDirect) {
							case SPX.SPX_D_U:{
								absY-=moveSpeed;

								// If unit were 40 and moveSpeed2 were 3, absX 27 gives a gap of -7
								// and moves to 24; a gap smaller than moveSpeed2 is closed in one
								// step.
								int intTempA=MapData.md.unit/2-(absX%MapData.md.unit);
								if(intTempA>0){
									if(intTempA>=moveSpeed2){
										absX+=moveSpeed2;
									}else{
										absX+=intTempA;
									}
								}else if(intTempA<0){
									if(intTempA<=-moveSpeed2){
										absX+=-moveSpeed2;
									}else{
										absX+=intTempA;
									}
								}
							}break;
							case SPX.SPX_D_D:{
								absY+=moveSpeed;

								int intTempB=MapData.md.unit/2-(absX%MapData.md.unit);
								if(intTempB>0){
									if(intTempB>=moveSpeed2){
										absX+=moveSpeed2;
									}else{
										absX+=intTempB;
									}
								}else if(intTempB<0){
									if(intTempB<=-moveSpeed2){
										absX+=-moveSpeed2;
									}else{
										absX+=intTempB;
									}
								}
							}break;
							case SPX.SPX_D_L: {
								absX-=moveSpeed;

								int intTempC=MapData.md.unit/2-(absY%MapData.md.unit);
								if(intTempC>0){
									if(intTempC>=moveSpeed2){
										absY+=moveSpeed2;
									}else{
										absY+=intTempC;
									}
								}else if(intTempC<0){
									if(intTempC<=-moveSpeed2){
										absY+=-moveSpeed2;
									}else{
										absY+=intTempC;
									}
								}
							}break;
							case SPX.SPX_D_R:{
								absX+=moveSpeed;

								int intTempD=MapData.md.unit/2-(absY%MapData.md.unit);
								if(intTempD>0){
									if(intTempD>=moveSpeed2){
										absY+=moveSpeed2;
									}else{
										absY+=intTempD;
									}
								}else if(intTempD<0){
									if(intTempD<=-moveSpeed2){
										absY+=-moveSpeed2;
									}else{
										absY+=intTempD;
									}
								}
							}break;
						}
					}
				}
            }break;
		}
		moveAfter();
	}
	
	/**
	 * The player keeps the camera centered on itself. A rival drops its current waypoint only on
	 * an exact pixel match, which the speed clamp in isAllowMove and the centering in moveLogic
	 * make reachable.
	 */
	private void moveAfter() {
		if(actionDatIndex==SPX.noAINum){
			MapData.md.setCameraXY(absX-MapData.md.mapCW/2, absY-MapData.md.mapCH/2,true);
		}else{
			if(vMoveAiPoint.size()>0){
				PointX p=vMoveAiPoint.get(0);
				if(p.xy[0]==absX&&p.xy[1]==absY){
					vMoveAiPoint.remove(p);
				}
			}
		}
	}
	
	// on a blocked step the speed is reduced and the check retried until it reaches 0
	private boolean isAllowMove()
	{
		// The probe box is the foot box from the last dataLogic, moved by moveSpeed along the
		// facing.
		ixTemp=actionCollis[0][0];
		iyTemp=actionCollis[0][1];
		
		switch (actionDirect) {
			case SPX.SPX_D_U:{
				iyTemp-=moveSpeed;
			}break;
			case SPX.SPX_D_D:{
				iyTemp+=moveSpeed;
			}break;
			case SPX.SPX_D_L: {
				ixTemp-=moveSpeed;
			}break;
			case SPX.SPX_D_R:{
				ixTemp+=moveSpeed;
			}break;
		}

		// Tile window of 3 by 3 (iOffset 1) around the current tile, clipped to the map. On tile x
		// 0 the start of -1 becomes 0 and the width 2; with mapWNum 10, on tile x 9 the width
		// drops from 3 to 2.
		iEXi=iOffset*2+1;
		iEYi=iOffset*2+1;
		iSXi=absX/MapData.md.unit-iOffset;
		iSYi=absY/MapData.md.unit-iOffset;

		if(iSXi<0){
			iEXi+=iSXi;
			iSXi=0;
		}
		if(iSYi<0){
			iEYi+=iSYi;
			iSYi=0;
		}
		if(iSXi+iEXi>=MapData.md.mapWNum){
			iEXi-=(iSXi+iEXi-MapData.md.mapWNum);
		}
		if(iSYi+iEYi>=MapData.md.mapHNum){
			iEYi-=(iSYi+iEYi-MapData.md.mapHNum);
		}

		// Leaving the map counts as blocked. Every blocked case lowers moveSpeed by 1 and retries,
		// so from speed s there are at most s + 1 calls. When the speed reaches 0 the AI plan is
		// dropped, and a block at speed 0 returns false.
		if(T.TM.inclusionRectWithRect(0, 0, MapData.md.mapW, MapData.md.mapH,ixTemp,iyTemp, actionCollis[0][2],
				actionCollis[0][3])==false){
			if(moveSpeed!=0){moveSpeed--;if(moveSpeed==0)setAiStatus(0);return isAllowMove();}
			else return false;
		}

		for (int h = iSYi; h < (iSYi+iEYi); h++) {
			for (int w = iSXi; w < (iSXi+iEXi); w++) {
				int[] intTemp=MapCtrl.mc.mapE[actionlv][h][w];

				// Map cells whose flag [4] is nonzero block, except when e4 is present.
				if(e4==null&&intTemp[4]!=0&&T.TM.intersectRectWithRect(ixTemp, iyTemp, actionCollis[0][2],
						actionCollis[0][3],intTemp[0], intTemp[1],
						intTemp[2],intTemp[3])){
					if(moveSpeed!=0){moveSpeed--;if(moveSpeed==0)setAiStatus(0);return isAllowMove();}
					else return false;
				}

				// With e4 the map and NpcObj checks are skipped, but a probe whose top is above y
				// 60 is refused outright.
				if(e4!=null){
					if(iyTemp<60){
						return false;
					}
				}
				
				for (int i = 0; i < getGameCanvas().vObjWHs[h][w].size(); i++) {
					Object obj=getGameCanvas().vObjWHs[h][w].get(i);
					if(e4==null&&obj instanceof NpcObj){
						NpcObj nu=(NpcObj) (obj);
						if(nu.actionCollis[0][4]!=0&&T.TM.intersectRectWithRect(ixTemp, iyTemp, actionCollis[0][2],
								actionCollis[0][3],nu.actionCollis[0][0], nu.actionCollis[0][1],
								nu.actionCollis[0][2],nu.actionCollis[0][3])){
							if(moveSpeed!=0){moveSpeed--;if(moveSpeed==0)setAiStatus(0);return isAllowMove();}
							else return false;
						}
					}
					else if(obj instanceof PPMan&&this!=obj){
						PPMan ppm=(PPMan) (obj);
						if(ppm.actionCollis[1][4]!=0&&T.TM.intersectRectWithRect(ixTemp, iyTemp, actionCollis[0][2],
								actionCollis[0][3],ppm.actionCollis[1][0], ppm.actionCollis[1][1],
								ppm.actionCollis[1][2],ppm.actionCollis[1][3])){
							if(actionDatIndex==SPX.noAINum){
								ppm.kill();
							}else{
								if(ppm.actionDatIndex==SPX.noAINum){
									ppm.kill();
								}else{
									ppm.help();
								}
							}
						}
					}
					else if(obj instanceof NPC_0){
						NPC_0 npc0=(NPC_0) (obj);
						if(npc0.actionCollis[4]!=0){
							if(T.TM.intersectRectWithRect(ixTemp, iyTemp, actionCollis[0][2],
								actionCollis[0][3],npc0.actionCollis[0], npc0.actionCollis[1],
								npc0.actionCollis[2],npc0.actionCollis[3])){
								if(moveSpeed!=0){moveSpeed--;if(moveSpeed==0)setAiStatus(0);return isAllowMove();}
								else return false;
							}
						}
					}
				}
			}

			// This prop check runs inside the row loop, so up to one prop per window row is picked
			// up, applied through implProps and removed from vObjs and vProps.
			for (int i = 0; i < getGameCanvas().vProps.size(); i++) {
				NPC_1 npc1=getGameCanvas().vProps.get(i);
				if(T.TM.intersectRectWithRect(ixTemp, iyTemp, actionCollis[0][2],
						actionCollis[0][3],npc1.actionCollis[0], npc1.actionCollis[1],
						npc1.actionCollis[2],npc1.actionCollis[3])){
					implProps(npc1.npc_1_status);
					getGameCanvas().vObjs.remove(npc1);
					getGameCanvas().vProps.remove(npc1);
					break;
				}
			}

			// do not overshoot the next AI waypoint
			if(vMoveAiPoint.size()>0){
				PointX p=vMoveAiPoint.get(0);
				switch (actionDirect) {
					case SPX.SPX_D_U:{
						// Example: absY 105 heading up to a waypoint at y 100 with moveSpeed 8
						// shrinks moveSpeed to 5.
						if(absY-moveSpeed<p.xy[1]){
							moveSpeed=absY-p.xy[1];
						}
					}break;
					case SPX.SPX_D_D:{
						if(absY+moveSpeed>p.xy[1]){
							moveSpeed=p.xy[1]-absY;
						}
					}break;
					case SPX.SPX_D_L: {
						if(absX-moveSpeed<p.xy[0]){
							moveSpeed=absX-p.xy[0];
						}
					}break;
					case SPX.SPX_D_R:{
						if(absX+moveSpeed>p.xy[0]){
							moveSpeed=p.xy[0]-absX;
						}
					}break;
				}
			}
		}

		return true;
	}
	
	/**
	 * Maps prop kinds 0 to 6 to their effects and shows the text from StrData.sceneObj; any other
	 * kind does nothing and shows no text. Rivals get the same effects, but paint shows the text
	 * only for the player.
	 */
	private void implProps(int npc_1_status){
		switch (npc_1_status) {
			case 0:{
				implSpeed();
			}break;
			case 1:{
				implpplength();
			}break;
			case 2:{
				implProtection();
			}break;
			case 3:{
				implppNum();
			}break;
			case 4:{
				implSlow();
			}break;
			case 5:{
				implDevil();
			}break;
			case 6:{
				implMoney();
			}break;
			default:{
				return;
			}
		}
		
		tipStr(StrData.sceneObj[npc_1_status][1]);
	}

	/**
	 * Restarts the rising-text animation that paint advances.
	 */
	private void tipStr(String str) {
		isTip=true;
		tipStr=str;
		tipStrFramec=0;
	}

	private void implDevil() {
		isAnti=60;
	}

	private void implSlow() {
		isSlow=60;
	}

	/**
	 * A second protection while one is active changes nothing; the effect object is reused.
	 */
	private void implProtection() {
		if(!isProtect){
			isProtect=true;
			if(e2==null)e2=new EffData(11);
			e2.setActionStatus(0, true);
			e2.visible=true;
			e2.actionDelay=100;
		}
	}

	private void implMoney() {
		if(actionDatIndex==SPX.noAINum){
			getGameCanvas();
			// Money scores only for the player; scorec is reached statically on GameCanvas.
			GameCanvas.scorec+=20;
		}
	}

	/**
	 * Raises the shared bubble count with no cap, while ppnum stops at 5.
	 */
	private void implppNum() {
		SPX.ppManPPNum[actionDatIndex]++;
		ppnum++;
		if(ppnum>5)ppnum=5;
	}
	
	private void implpplength() {
		attackRange++;
	}

	/**
	 * Caps the reported range at 5; attackRange itself may be higher after shop item 6.
	 */
	public int getAttack(){
		return attackRange<=5?attackRange:5;
	}
	
	private void implSpeed() {
		speedLayer++;
		if(speedLayer>3)speedLayer=3;
	}
	
	public int getSpeed(){
		return speedLayer<=5?speedLayer:5;
	}

	/**
	 * Rebuilds both boxes from absX and absY. The foot box is centered on x with its bottom 2
	 * pixels below absY, so at 20 high it spans absY-18 to absY+2. The body box is centered on
	 * both axes, so at 60 wide it spans absX-30 to absX+30.
	 */
	private void dataLogic() {
		actionCollis[0][0]=absX-(actionCollis[0][2])/2;
		actionCollis[0][1]=absY-(actionCollis[0][3])+2;
			
		actionCollis[1][0]=absX-(actionCollis[1][2])/2;
		actionCollis[1][1]=absY-(actionCollis[1][3])/2;
	}
	
	@Override
	public void refXY() {
		// Screen position that paint uses.
		obj_x=absX-MapData.md.getCamera_x();
		obj_y=absY-MapData.md.getCamera_y();
	}

	@Override
	public void runX(Object val) {

	}

	@Override
	public void runThreadX() {
		switch (status) {
		default:return;
		}
	}

	/**
	 * Draws by status. In statuses 0 and 1 a rival is always drawn, while the player is drawn only
	 * after the blink or on blink frames equal to 1; off-screen positions are logged instead of
	 * drawn. e3 and e4 go under the body and the protection mark 40 pixels above.
	 */
	@Override
	public void paint(Canvas g, Paint p) {
		switch (status) {
		case 0:
		case 1:{
			if(actionDatIndex!=SPX.noAINum||showPPManTimec>=showPPManDelay
				||showPPManFrames[showPPManFramec]==1){
				if(ShareCtrl.sc.isOutScreW(obj_x)||ShareCtrl.sc.isOutScreH(obj_y)){
					T.log(obj_x+" "+obj_y);
				}else{
					if(e3!=null){
						e3.setAbsXY(obj_x, obj_y);
						e3.paintX(g, p);
					}

					if(e4!=null){
						e4.setAbsXY(obj_x, obj_y);
						e4.paintX(g, p);
					}

					super.paint(g, p);
					
					if(isProtect){
						e2.setAbsXY(obj_x, obj_y-40);
						e2.paintX(g, p);
					}
				}
			}

			// The text rises one pixel per painted frame and clears after tipStrFrameo (20)
			// frames.
			if(isTip&&actionDatIndex==SPX.noAINum){
				tipStrFramec++;
				T.FG.drawString(g,p,tipStr, obj_x, obj_y-25-tipStrFramec, 2, GameData.strRGBin_A, GameData.strRGBout_A);
				if(tipStrFramec>=tipStrFrameo){
					tipStrFramec=0;
					isTip=false;
				}
			}

			if(!PS.isrock&&actionDatIndex==SPX.noAINum){
			}

			break;
		}
		// e1 exists here because hurtHP creates it when setting status 2, and kill only moves 2 to
		// 3. When e1 shows frame 2 of action 1, which kill started, dieIng completes the death
		// from inside paint.
		case 2:
		case 3:{

			e1.setAbsXY(obj_x, obj_y);
			e1.paintX(g, p);
			if(e1.actionStatusIndex==1&&e1.actionFrameIndex==2){
				dieIng();
			}
			break;
		}
		}

		if(e12!=null){
			e12.setAbsXY(obj_x, obj_y-80);
			e12.paintX(g, p);
		}
		
	}

	/**
	 * Returns a status-2 character to status 1 with a fresh blink; other statuses are ignored.
	 */
	public void help() {
		if(status==2){
			setStatus(1);
			showPPManTimec=0;
		}
	}

	/**
	 * Only status 2 moves on to 3, starting the e1 action 1 that paint watches for the end.
	 */
	public void kill() {
		if(status==2){
			status=3;
			e1.setActionStatus(1, false);
		}
	}
	
	/**
	 * Scatters props with boomProps at the tile center. The player respawns at one of the four
	 * manShowPoint entries while lifeNum is above 1; otherwise it is removed and the game ends
	 * with GS.GAME_ERR. A rival is removed and counted with setDiecount, then isSuc decides a win;
	 * GAME_SUCALL is used only on layer 14 when the archive's game_sucall is not yet set.
	 */
	public void dieIng() {
		int[] intTempA=getWHNumChanges(absY/MapData.md.unit, absX/MapData.md.unit);
		getGameCanvas().boomProps(T.getRandom(3,6), intTempA[0], intTempA[1]);
		
		if(actionDatIndex==SPX.noAINum){
			// A respawn spends one life and restarts the blink; at 1 life, the next death ends the
			// game.
			if(getGameCanvas().lifeNum>1){
				getGameCanvas().lifeNum--;
				
				int intTemp=T.getRandom(4);
				setAbsXY(GameData.manShowPoint[intTemp][0], GameData.manShowPoint[intTemp][1]);
				setActionStatus(SPX.SPX_A_0, 1);
				setStatus(1);
				showPPManTimec=0;
				
				
			}else{
				getGameCanvas().vObjs.remove(this);
				getGameCanvas().vPPMan.remove(this);
				getGameCanvas().setGameStatus(GS.GAME_ERR);
			}
		}else{
			getGameCanvas().vObjs.remove(this);
			getGameCanvas().vPPMan.remove(this);
			getGameCanvas().setDiecount();
			if(isSuc()){
				if(DB.db.getCurArchive().getGame_sucall()||getGameCanvas().layerc!=14){
					getGameCanvas().setGameStatus(GS.GAME_SUC);	
				}else{
					getGameCanvas().setGameStatus(GS.GAME_SUCALL);
				}
			}
		}
	}

	private void setStatus(int toStatus) {
		status=toStatus;
	}

	/**
	 * Called after this rival has been removed. A win needs one character left, two where at least
	 * one is index 4 or 5, or three where exactly two are index 4 or 5; every other count returns
	 * false. For example, two left with one of them index 5 counts as a win.
	 */
	private boolean isSuc() {
		boolean boolTemp=true;

		if(getGameCanvas().vPPMan.size()==1){
			return boolTemp;
		}

		if(getGameCanvas().vPPMan.size()==2){
			for (int i = 0; i < getGameCanvas().vPPMan.size(); i++) {
				PPMan ppm=getGameCanvas().vPPMan.get(i);
				if(ppm.actionDatIndex==4||ppm.actionDatIndex==5){
					return boolTemp;
				}
			}
		}

		if(getGameCanvas().vPPMan.size()==3){
			int ii=0;
			for (int i = 0; i < getGameCanvas().vPPMan.size(); i++) {
				PPMan ppm=getGameCanvas().vPPMan.get(i);
				if(ppm.actionDatIndex==4||ppm.actionDatIndex==5){
					ii++;
				}
			}
			if(ii==2){
				return boolTemp;
			}
		}

		boolTemp=false;

		return boolTemp;
	}
	
	private void paintDebug(Canvas g, Paint p) {
	}

	/**
	 * Looks the canvas up through BFFAActivity.bffa on every call instead of keeping a reference.
	 */
	private GameCanvas getGameCanvas() {
		return BFFAActivity.bffa.gameCanvas;
	}

	/**
	 * True while the e4 shop effect is held.
	 */
	public boolean isUPg() {
		return e4!=null?true:false;
	}
}
