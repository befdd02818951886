/*
 * A mine on the tile grid waits while a timer counts up, then explodes once through
 * isInitpp(true). The explosion hurts PPMan and NpcObj objects on its own tile and along four
 * straight lines of up to attackRange tiles, sets off other NPC_0 mines through burstNow, and
 * removes NPC_1 objects from vObjs. The constructor runs the same scan with fire false, which only
 * fills attackRanges. While the mine waits, runX checks nearby tiles for a PPMan whose box still
 * overlaps the mine's; once none does, actionCollis[4] becomes 1. After firing, status 1 advances
 * ppFramec each tick while paintX draws the blast, and removeThis then clears the ppPoint cell,
 * returns a count to SPX.ppManPPNum and drops the mine from vObjs.
 */
package com.bf.obj.npc;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.jalnotia.bftool.T;
import com.jalnotia.bftool.map.MapCtrl;
import com.jalnotia.bftool.obj.ObjectUtil;
import com.jalnotia.bftool.pic.Pic;
import com.bf.aabu_pptdzz.BFFAActivity;
import com.bf.canvas.GameCanvas;
import com.bf.obj.eff.EffData;
import com.bf.obj.map.MapData;
import com.bf.obj.spx.PPMan;
import com.bf.obj.spx.SPX;
import com.bf.tool.ShareCtrl;

/**
 * 静态地雷
 * */
public class NPC_0 extends ObjectUtil {
	/**地雷攻击范围检测X*/
	private int ppCollisW = 80/2, ppCollisH = 80/2;
	
	/**状态*/
	private final int STATUS_0 = 0, STATUS_1 = 1;
	/**
	 * 脚本<br>
	 * 0-闲事<br>
	 * 1-地雷
	 * */
	private int status = STATUS_0;
	/**
	 * 地雷动画参数
	 * */
	private EffData effect = new EffData(0);
	
	/**等待开始*/
	private int waitCount;
	/**地雷4个方向攻击距离*/
	public int[] attackRanges;
	/**脚本编号-waitCount*/
	private int s0Numo = 50;
	/**脚本-A-当前编号*/
	private int ppFramec = 0;
	/**脚本-A-总编号*/
	private int ppFrameo = 4;
	/**地雷攻击范围*/
	public int attackRange;
	/**爆炸范围偏移量*/
	private int iOffset = 1;
	/**放置者编号*/
	private int actionDatIndex;
	/**新放置的地雷是否仍与人物重叠*/
	public boolean isNewPP;
	
	/**上次计时时间*/
	private long tTimeo;
	/**
	 * Scratch values for the overlap scan in runX: first tile column and row, and how many tiles
	 * to cover on each axis, clamped to the map.
	 */
	private int scanCountX;
	private int scanCountY;
	private int scanStartX;
	private int scanStartY;
	/***
	 * 地雷行动碰撞<br>
	 * actionCollis[0-3] X/Y/W/H<br>
	 * actionCollis[4] 阻挡标记
	 */
	public int[] actionCollis;
	
	/**
	 * 创建地雷
	 * */
	public NPC_0(int x, int y, int attackRange, int iPPMan) {
		// Index into SPX.ppManPPNum; that entry is incremented when the mine is removed.
		this.actionDatIndex = iPPMan;
		this.absX = x;
		this.absY = y;
		this.attackRange = attackRange;
		effect.setActionStatus(0, true);
		effect.visible = true;
		effect.actionDelay = 100;
		status = STATUS_0;
		waitCount = 0;
		// X/Y are refilled by dataLogic each waiting tick; [4] starts at 0, so the mine does not
		// block until the placer has stepped off it.
		actionCollis = new int[]{
				0, 0,
				ppCollisW,
				ppCollisH,
				0,
		};
		// Starting true makes the first waiting tick run the overlap scan.
		isNewPP = true;
		// With fire false nothing is hurt or removed; this only shortens attackRanges at current
		// blockers, and they are computed again when the mine fires.
		isInitpp(false);
	}
	
	@Override
	public void keyActionX() {
		
	}
	
	/**
	 * On the next timed tick runX increments waitCount past s0Numo and fires, so a chained mine
	 * explodes one step later instead of at the end of its countdown.
	 */
	public void burstNow(){
		waitCount = s0Numo;
	}
	
	@Override
	public void runX() {
		switch (status) {
		case STATUS_0:
			dataLogic();
			// waitCount advances only when more than 50 T.getTimec units have passed since tTimeo,
			// so firing takes s0Numo such steps. tTimeo starts at 0, so the first tick always
			// counts.
			if(T.getTimec() - tTimeo > 50){
				waitCount++;
				if(waitCount >= s0Numo){
					// Damage is applied here, before the status switch, so it happens exactly once
					// per mine.
					isInitpp(true);
					status = STATUS_1;
				}
				tTimeo = T.getTimec();
			}
			if(isNewPP){
				boolean boolTemp = false;
				//计算地雷周围的检测范围
				scanCountX	= iOffset * 2 + 1;
				scanCountY	= iOffset * 2 + 1;
				scanStartX 	= absX / MapData.md.unit - iOffset;
				scanStartY 	= absY / MapData.md.unit - iOffset;
				
				if(scanStartX < 0){
					scanCountX +=  scanStartX;
					scanStartX = 0;
				}
				if(scanStartY < 0){
					scanCountY +=  scanStartY; 
					scanStartY = 0;
				}
				if(scanStartX + scanCountX >= MapData.md.mapWNum){
					scanCountX -= (scanStartX + scanCountX - MapData.md.mapWNum);
				}
				if(scanStartY + scanCountY >= MapData.md.mapHNum){
					scanCountY -= (scanStartY + scanCountY - MapData.md.mapHNum);
				}
				
				//判断是否仍有人物与地雷重叠
				for (int h = scanStartY; h < scanStartY + scanCountY; h++) {
					for (int w = scanStartX; w < scanStartX + scanCountX; w++) {
						for (int i = 0; i < getGameCanvas().vObjWHs[h][w].size(); i++) {
							ObjectUtil obj = getGameCanvas().vObjWHs[h][w].get(i);
							if(obj instanceof PPMan){
								PPMan ppm = (PPMan)obj;
								// Only a PPMan with a nonzero actionCollis[0][4] is tested, using
								// its box actionCollis[0][0..3] against the mine's box.
								if(ppm.actionCollis[0][4] != 0){
									if (T.TM.intersectRectWithRect(
											actionCollis[0],
											actionCollis[1],
											actionCollis[2], 
											actionCollis[3],
											ppm.actionCollis[0][0],
											ppm.actionCollis[0][1],
											ppm.actionCollis[0][2],
											ppm.actionCollis[0][3])) {
										boolTemp = true;
									}
								}
							}
						}
					}
				}
				// isNewPP stays true while any such PPMan overlaps. Once it is false the scan
				// stops, and the else branch on later ticks turns blocking on.
				isNewPP = boolTemp;
			}else{
				actionCollis[4] = 1;//人物离开后开始阻挡移动
			}
			break;
		case STATUS_1:
			// Four blast ticks with ppFramec 0 to 3 feed the animation frame; at 4 the mine
			// removes itself.
			ppFramec++;
			if(ppFramec >= ppFrameo){
				removeThis();
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 数据逻辑
	 * */
	private void dataLogic() {
		// Centres the box on absX/absY: with width 40 the box starts at absX - 20.
		actionCollis[0] = absX - actionCollis[2]/2;
		actionCollis[1] = absY - actionCollis[3]/2;
	}
	
	private void isInitpp(boolean fire){
		// Indices 0 to 3 are up, down, left and right. Each starts at the full range and is cut
		// back by the scans below.
		attackRanges = new int[]{
				attackRange,
				attackRange,
				attackRange,
				attackRange,
		};
		int npcNumx = absX / MapData.md.unit;
		int npcNumy = absY / MapData.md.unit;
		
		// On its own tile the mine hurts PPMan and NpcObj and removes NPC_1, but leaves NPC_0
		// objects alone, which includes itself.
		if(fire && getGameCanvas().vObjWHs[npcNumy][npcNumx].size() != 0){
			for (int i = 0; i < getGameCanvas().vObjWHs[npcNumy][npcNumx].size(); i++) {
				Object obj = getGameCanvas().vObjWHs[npcNumy][npcNumx].get(i);
				if(obj instanceof PPMan){
					PPMan ppm = (PPMan)obj;
					ppm.hurtHP();
				}else if(obj instanceof NpcObj){
					NpcObj no = (NpcObj)obj;
					no.hurtHP();
				}else if(obj instanceof NPC_1){
					getGameCanvas().vObjs.remove(obj);
				}
			}
		}
		
		// Each direction walks outward one tile at a time. An NpcObj on a tile is still hurt when
		// firing, but it ends that direction with range iu-1, and objects after it in the same
		// cell are skipped. A PPMan does not stop the blast. Objects are handled before the
		// mapE[..][4] test, so objects on a blocking tile are still hit while the range excludes
		// that tile. Example: range 3 with an NpcObj two tiles up gives attackRanges[0] = 1.
		boolean isBreak = false;
		//上
		for (int iu = 1; iu <= attackRange; iu++) {
			if(npcNumy - iu >= 0){
				if(getGameCanvas().vObjWHs[npcNumy - iu][npcNumx].size() != 0){
					for (int i = 0; i < getGameCanvas().vObjWHs[npcNumy - iu][npcNumx].size(); i++) {
						Object obj = getGameCanvas().vObjWHs[npcNumy - iu][npcNumx].get(i);
						if(fire && obj instanceof PPMan){
							PPMan ppm = (PPMan)obj;
							ppm.hurtHP();
						}else if(obj instanceof NpcObj){
							if(fire){
								NpcObj no = (NpcObj)obj;
								no.hurtHP();
							}
							attackRanges[0] = iu - 1;
							isBreak = true;
							break;
						}else if(fire && obj instanceof NPC_0){
							NPC_0 npc0 = (NPC_0)obj;
							npc0.burstNow();
						}else if(fire && obj instanceof NPC_1){
							getGameCanvas().vObjs.remove(obj);
						}
					}
				}
				if(MapCtrl.mc.mapE[0][npcNumy - iu][npcNumx][4] != 0){
					attackRanges[0] = iu - 1;
					isBreak = true;
				}
			}
			if(isBreak){
				break;
			}
		}
		// Same walk downward, writing attackRanges[1].
		isBreak = false;
		//下
		for (int id = 1; id <= attackRange; id++) {
			if(npcNumy + id < MapData.md.mapHNum){
				if(getGameCanvas().vObjWHs[npcNumy + id][npcNumx].size() != 0){
					for (int i = 0; i < getGameCanvas().vObjWHs[npcNumy + id][npcNumx].size(); i++) {
						Object obj = getGameCanvas().vObjWHs[npcNumy + id][npcNumx].get(i);
						if(fire && obj instanceof PPMan){
							PPMan ppm = (PPMan)obj;
							ppm.hurtHP();
						}else if(obj instanceof NpcObj){
							if(fire){
								NpcObj no = (NpcObj)obj;
								no.hurtHP();
							}
							attackRanges[1] = id - 1;
							isBreak = true;
							break;
						}else if(fire && obj instanceof NPC_0){
							NPC_0 npc0 = (NPC_0)obj;
							npc0.burstNow();
						}else if(fire && obj instanceof NPC_1){
							getGameCanvas().vObjs.remove(obj);
						}
					}
				}
				if(MapCtrl.mc.mapE[0][npcNumy + id][npcNumx][4] != 0){
					attackRanges[1] = id - 1;
					isBreak = true;
				}
			}
			if(isBreak){
				break;
			}
		}
		// Same walk leftward, writing attackRanges[2].
		isBreak = false;
		//左
		for (int il = 1; il <= attackRange; il++) {
			if(npcNumx - il >= 0){
				if(getGameCanvas().vObjWHs[npcNumy][npcNumx - il].size() != 0){
					for (int i = 0; i < getGameCanvas().vObjWHs[npcNumy][npcNumx - il].size(); i++) {
						Object obj = getGameCanvas().vObjWHs[npcNumy][npcNumx - il].get(i);
						if(fire && obj instanceof PPMan){
							PPMan ppm = (PPMan)obj;
							ppm.hurtHP();
						}else if(obj instanceof NpcObj){
							if(fire){
								NpcObj no = (NpcObj)obj;
								no.hurtHP();
							}
							attackRanges[2] = il - 1;
							isBreak = true;
							break;
						}else if(fire && obj instanceof NPC_0){
							NPC_0 npc0 = (NPC_0)obj;
							npc0.burstNow();
						}else if(fire && obj instanceof NPC_1){
							getGameCanvas().vObjs.remove(obj);
						}
					}
				}
				if(MapCtrl.mc.mapE[0][npcNumy][npcNumx - il][4] != 0){
					attackRanges[2] = il - 1;
					isBreak = true;
				}
			}
			if(isBreak){
				break;
			}
		}
		// Same walk rightward, writing attackRanges[3].
		isBreak = false;
		//右
		for (int ir = 1; ir <= attackRange; ir++) {
			if(npcNumx + ir < MapData.md.mapWNum){
				if(getGameCanvas().vObjWHs[npcNumy][npcNumx + ir].size() != 0){
					for (int i = 0; i < getGameCanvas().vObjWHs[npcNumy][npcNumx + ir].size(); i++) {
						ObjectUtil obj = getGameCanvas().vObjWHs[npcNumy][npcNumx + ir].get(i);
						if(fire && obj instanceof PPMan){
							PPMan ppm = (PPMan)obj;
							ppm.hurtHP();
						}else if(obj instanceof NpcObj){
							if(fire){
								NpcObj no = (NpcObj)obj;
								no.hurtHP();
							}
							attackRanges[3] = ir - 1;
							isBreak = true;
							break;
						}else if(fire && obj instanceof NPC_0){
							NPC_0 npc0 = (NPC_0)obj;
							npc0.burstNow();
						}else if(fire && obj instanceof NPC_1){
							getGameCanvas().vObjs.remove(obj);
						}
					}
				}
				if(MapCtrl.mc.mapE[0][npcNumy][npcNumx + ir][4] != 0){
					attackRanges[3] = ir - 1;
					isBreak = true;
				}
			}
			if(isBreak){
				break;
			}
		}
		T.log(attackRange + " " + attackRanges[0] + " " + attackRanges[1] + " " + attackRanges[2] + " " + attackRanges[3]);
	}
	
	/**清除地雷*/
	private void removeThis(){
		// Frees this tile's entry in the shared mine grid so another mine can be tracked there.
		NpcData.nd.ppPoint[absY / MapData.md.unit][absX / MapData.md.unit] = 0;
		SPX.ppManPPNum[actionDatIndex]++;
		getGameCanvas().vObjs.remove(this);
	}
	
	@Override
	public void runThreadX() {
	}

	@Override
	public void paintX(Canvas g, Paint p) {
		// Converts the world position to screen coordinates with the camera offset.
		obj_x = absX - MapData.md.getCamera_x();
		obj_y = absY - MapData.md.getCamera_y();
		switch (status) {
		case STATUS_0:
			if(!ShareCtrl.sc.isOutScreW(obj_x)
					&& !ShareCtrl.sc.isOutScreH(obj_y)){
				effect.setAbsXY(obj_x, obj_y);
				effect.paintX(g, p);
			}
			break;
		case STATUS_1:
			// For each direction this draws one sprite per tile in attackRanges[k], starting one
			// unit from the centre; the last argument differs per direction. The outer loop
			// repeats these draws as many times as the largest range.
			for (int i = 0; i < attackRanges[0]
					|| i < attackRanges[1]
					|| i < attackRanges[2]
					|| i < attackRanges[3]; i++) {
				for (int j = 0; j < attackRanges[0]; j++) {
					T.TP.paintImageX_FV(g, p, Pic.imageSrcs(6), 
							obj_x, 
							obj_y - MapData.md.unit - MapData.md.unit * j,
							ppFramec, ppFrameo, 0, 3);
				}
				for (int j = 0; j < attackRanges[1]; j++) {
					T.TP.paintImageX_FV(g, p, Pic.imageSrcs(6), 
							obj_x, 
							obj_y + MapData.md.unit + MapData.md.unit * j,
							ppFramec, ppFrameo, 0, 1);
				}
				for (int j = 0; j < attackRanges[2]; j++) {
					T.TP.paintImageX_FV(g, p, Pic.imageSrcs(6), 
							obj_x - MapData.md.unit - MapData.md.unit * j, 
							obj_y,
							ppFramec, ppFrameo, 0, 2);
				}
				for (int j = 0; j < attackRanges[3]; j++) {
					T.TP.paintImageX_FV(g, p, Pic.imageSrcs(6), 
							obj_x + MapData.md.unit + MapData.md.unit * j, 
							obj_y,
							ppFramec, ppFrameo, 0);
				}
			}
			// Centre sprite at the mine's own position, using the same blast frame.
			T.TP.paintImageX_FV(g, p, Pic.imageSrcs(89), 
					obj_x, 
					obj_y, 
					ppFramec, ppFrameo, 0);
			break;
		default:
			break;
		}
	}
	
	private void paintDebug(Canvas g, Paint p){
	}
	
	/**
	 * The canvas's vObjWHs[row][column] lists the objects on each tile, and vObjs holds the
	 * objects removed above.
	 */
	private GameCanvas getGameCanvas(){
		return BFFAActivity.bffa.gameCanvas;
	}

	@Override
	public void runX(Object instance) {
	}
}
