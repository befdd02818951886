/*
 * Represents a pushable map object that moves one tile per push and can die into an NPC_1 drop.
 * runX keeps the collision box in step with the absolute map position absX/absY, and push asks
 * isAllowMove whether that box, shifted one tile, stays on the map and clear of blocking tiles and
 * nearby objects. If it does, setMoveUDLR jumps absX/absY a whole tile at once. refXY then
 * converts absolute to screen coordinates and, during a move, adds shrinking offsets so the sprite
 * slides into its new tile over three calls.
 */
package com.bf.obj.npc;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.jalnotia.bftool.T;
import com.jalnotia.bftool.map.MapCtrl;
import com.jalnotia.bftool.npc.NpcUtil;
import com.jalnotia.bftool.pic.Pic;
import com.bf.aabu_pptdzz.BFFAActivity;
import com.bf.canvas.GameCanvas;
import com.bf.obj.map.MapData;
import com.bf.obj.spx.PPMan;
import com.bf.obj.spx.SPX;
import com.bf.tool.ShareCtrl;

public class NpcObj extends NpcUtil {

	/**
	 * Collision box size in map pixels; dataLogic centres the box horizontally on absX using half
	 * the width.
	 */
	private int actionCollisW = 60;
	private int actionCollisH = 65;
	
	/**
	 * Type passed to the NPC_1 spawned on death; -1 means nothing is spawned and no overlay is
	 * drawn.
	 */
	public int npc_1 = -1;
	/**
	 * Overlay animation: npc_1_Timeo counts paints up to npc_1_Delay, then npc_1_framec advances
	 * and wraps at npc_1_frameo, so with 5 and 2 the frame alternates 0, 1 every five paints.
	 */
	public int npc_1_Timeo = 0;
	public int npc_1_Delay = 5;
	public int npc_1_framec = 0;
	public int npc_1_frameo = 2;

	public NpcObj(int objNum){
		super();
		actionDatIndex = objNum;
		actionDelay = 20;
		actionStatus = 0;
		actionWait = 0;
		// Single box stored as {x, y, width, height, flag}; isAllowMove in other NpcObj instances
		// ignores it when the flag at index 4 is 0.
		actionCollis = new int[][]{{0,0, actionCollisW, actionCollisH,1}};

		visible = true;
	}
	
	private void dieLogic(){		
		// Removal waits for status 1 (requested by hurtHP) and the start of frame index 2, so part
		// of the death animation plays first and the check fires once per frame.
		if (actionStatus==1 && isNewFrame) {
			if (actionFrameIndex==2) {
				dieIng();
			}
		}
	}
	/**
	 * Removes this object from the canvas object list and, when npc_1 is set, adds an NPC_1 at the
	 * same absolute position.
	 */
	private void dieIng(){
		getGameCanvas().vObjs.remove(this);
		if (npc_1!=-1) {
			getGameCanvas().vObjs.add(new NPC_1(absX, absY, npc_1));
		}
		
	}
	@Override
	public void paint(Canvas c,Paint p){
		// Off-screen objects skip drawing and dieLogic, so a dying object out of view is not
		// removed until it is painted on screen again.
		if (ShareCtrl.sc.isOutScreW(obj_x)||ShareCtrl.sc.isOutScreH(obj_y)) {
			T.log(obj_x+" "+obj_y);
			return;
		}
		super.paint(c, p);
		dieLogic();
		
		paintProps(c, p);
		
		paintDebug(c, p);
	}
	private void paintProps(Canvas c,Paint p){
		// The overlay needs both the canvas flag isnpc_1_show above 0 and an npc_1 value; its
		// timer advances only while it is drawn.
		if (getGameCanvas().isnpc_1_show>0&&npc_1!=-1) {
			npc_1_Timeo++;
			if (npc_1_Timeo>=npc_1_Delay) {
				npc_1_Timeo = 0;
				npc_1_framec++;
				if (npc_1_framec>=npc_1_frameo) {
					npc_1_framec = 0;
				}
			}
			// Uses image 18 with the current overlay frame, 10 pixels above the object's screen
			// position.
			T.TP.paintImageX_FV(c, p, Pic.imageSrcs(18), (obj_x), (obj_y-10), npc_1_framec, 2, 0);
		
		}
	}
	private void paintDebug(Canvas c,Paint p){
	}
	public void hurtHP(){
		T.log("NpcObj hurt");
		// Requests action status 1, which dieLogic waits on before removing this object.
		setActionStatus(1, 1);
	}
	@Override
	public void runX() {		
		dataLogic();
	}
	
	@Override
	public void runX(Object obj) {
		
	}

	@Override
	public void runThreadX() {
		
	}
	
	private GameCanvas getGameCanvas(){
		return BFFAActivity.bffa.gameCanvas;
	}

	@Override
	public void keyActionX() {
		
	}
	private void dataLogic(){
		// Example: absX 120 and absY 90 give a 60 by 65 box starting at (90, 60).
		actionCollis[0][0] = absX - actionCollis[0][2]/2; 
		actionCollis[0][1] = absY - 30;
	}

	@Override
	public void refXY() {
		// absX/absY already hold the destination, so the sprite is offset back toward where it
		// came from; case 0 is SPX_D_U, and moving up adds 16, then 8, then 0 to y.
		if (isMoveIng) {
			switch (moveDirect) {
			case 0:
				this.obj_x = absX - MapData.md.getCamera_x();
				this.obj_y = absY - MapData.md.getCamera_y()+moveOffset[moveFramec];
				break;
			case 1:
				this.obj_x = absX - MapData.md.getCamera_x();
				this.obj_y = absY - MapData.md.getCamera_y()-moveOffset[moveFramec];
				break;
			case 2:
				this.obj_x = absX - MapData.md.getCamera_x()+moveOffset[moveFramec];
				this.obj_y = absY - MapData.md.getCamera_y();
				break;
			case 3:
				this.obj_x = absX - MapData.md.getCamera_x()-moveOffset[moveFramec];
				this.obj_y = absY - MapData.md.getCamera_y();
				break;
			default:
				break;
			}
			// Once the last offset has been used the move ends, and push accepts a new one.
			moveFramec++;
			if (moveFramec>=moveOffset.length) {
				isMoveIng = false;
			}
			
		}else {
			this.obj_x = absX - MapData.md.getCamera_x();
			this.obj_y = absY - MapData.md.getCamera_y();
		}
		
	}
	private boolean isMoveIng = false;
	private int	moveDirect;
	/**
	 * Slide offsets, largest first; the final 0 lands exactly on the tile.
	 */
	private int[] moveOffset = {16,8,0};
	private int moveFramec;
	/**
	 * Returns false while a move is still sliding or the target is blocked; otherwise starts the
	 * move and returns true.
	 */
	public boolean push(int actionDirect) {
		if (!isMoveIng && isAllowMove(actionDirect)) {
			setMoveUDLR(actionDirect);
			return true;
		}
		return false;
	}
	private boolean isAllowMove(int actionDirect) {
		// Tests the collision box shifted by one map unit; an unrecognised direction tests the box
		// in place.
		ixTemp = actionCollis[0][0];
		iyTemp = actionCollis[0][1];
		switch (actionDirect) {
		case SPX.SPX_D_U:
			iyTemp -= MapData.md.unit;
			break;
		case SPX.SPX_D_D:
			iyTemp += MapData.md.unit;
			break;
		case SPX.SPX_D_L:
			ixTemp -= MapData.md.unit;
			break;
		case SPX.SPX_D_R:
			ixTemp += MapData.md.unit;
			break;
		}
		// Scans a (2*iOffset+1)-square of tiles around the current tile, clipped to the map; at
		// tile column 0, scanStartX starts at -1 and becomes 0 with a count of 2.
		scanCountX = iOffset*2+1;
		scanCountY = iOffset*2+1;
		scanStartX = absX/MapData.md.unit - iOffset;
		scanStartY = absY/MapData.md.unit - iOffset;
		if (scanStartX<0) {
			scanCountX += scanStartX;
			scanStartX = 0;
		}
		if (scanStartY<0) {
			scanCountY += scanStartY;
			scanStartY = 0;
		}
		if (scanStartX+scanCountX>=MapData.md.mapWNum) {
			scanCountX -= (scanStartX+scanCountX-MapData.md.mapWNum);
		}
		if (scanStartY+scanCountY>=MapData.md.mapHNum) {
			scanCountY -= (scanStartY+scanCountY-MapData.md.mapHNum);
		}
		
		if (!T.TM.inclusionRectWithRect(0, 0, MapData.md.mapW, MapData.md.mapH, ixTemp, iyTemp, actionCollis[0][2], actionCollis[0][3])) {
			return false;
		}
		
		for (int h = scanStartY;  h < scanStartY+scanCountY; h++) {
			for (int w = scanStartX; w < scanStartX+scanCountX; w++) {
				// Tile entries hold {x, y, w, h, flag}; only entries with a nonzero flag block.
				int[] intTemp = MapCtrl.mc.mapE[actionlv][h][w];
				if (intTemp[4]!=0) {
					if (T.TM.intersectRectWithRect(ixTemp, iyTemp, actionCollis[0][2], actionCollis[0][3], intTemp[0], intTemp[1], intTemp[2], intTemp[3])) {
						return false;
					}
				}
				// Objects registered in this tile's vObjWHs list also block when their boxes
				// overlap; this object itself is skipped.
				for (int i = 0; i < getGameCanvas().vObjWHs[h][w].size();i++) {
					Object oi = getGameCanvas().vObjWHs[h][w].get(i);
					if (oi instanceof NpcObj &&this != oi) {
						NpcObj nu = (NpcObj)oi;
						if (nu.actionCollis[0][4]!=0&&T.TM.intersectRectWithRect(ixTemp, iyTemp, actionCollis[0][2], actionCollis[0][3], nu.actionCollis[0][0], nu.actionCollis[0][1], nu.actionCollis[0][2], nu.actionCollis[0][3])) {
							return false;
						}
					}else if(oi instanceof PPMan){
						PPMan ppm = (PPMan)oi;
						if (ppm.actionCollis[1][4]!=0&&T.TM.intersectRectWithRect(ixTemp, iyTemp, actionCollis[0][2], actionCollis[0][3], ppm.actionCollis[0][0], ppm.actionCollis[0][1], ppm.actionCollis[0][2], ppm.actionCollis[0][3])) {
							return false;
						}
					}else if (oi instanceof NPC_0) {
						NPC_0 npc0 = (NPC_0)oi;
						if (npc0.actionCollis[4]!=0&&T.TM.intersectRectWithRect(ixTemp, iyTemp, actionCollis[0][2], actionCollis[0][3], npc0.actionCollis[0], npc0.actionCollis[1], npc0.actionCollis[2], npc0.actionCollis[3])) {
							return false;
						}
					}else if (oi instanceof NPC_1) {
						NPC_1 npc1 = (NPC_1)oi;
						if (T.TM.intersectRectWithRect(ixTemp, iyTemp, actionCollis[0][2], actionCollis[0][3], npc1.actionCollis[0], npc1.actionCollis[1], npc1.actionCollis[2], npc1.actionCollis[3])) {
							return false;
						}
					}
				}
			}
		}
		return true;
	}
	/**
	 * Scratch values overwritten by each isAllowMove call.
	 */
	private int ixTemp;
	private int iyTemp;
	private int scanStartX;
	private int scanStartY;
	private int scanCountX;
	private int scanCountY;
	
	private int iOffset = 1;
	
	private void setMoveUDLR(int actionDirect) {
		// Ignored while a move is sliding; otherwise absX/absY jump a full map unit at once and
		// refXY handles the visible slide.
		if (!isMoveIng) {
			moveDirect = actionDirect;
			isMoveIng = true;
			moveFramec = 0;
			switch (actionDirect) {
			case SPX.SPX_D_U:
				absY -= MapData.md.unit;
				break;
			case SPX.SPX_D_D:
				absY += MapData.md.unit;
				break;
			case SPX.SPX_D_L:
				absX -= MapData.md.unit;
				break;
			case SPX.SPX_D_R:
				absX += MapData.md.unit;
				break;
			default:
				break;
			}
		}
	}

}
