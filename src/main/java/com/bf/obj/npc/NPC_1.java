/*
 * A collectible item whose type, npc_1_status, selects its EffData animation from
 * GameData.npc_1_objs. One constructor places an item of a given type at a given point. The other
 * picks a random tile that is not 0x01 in AI.aiData and a random type, then builds nine path
 * points from that tile (index 0) back to the source (index 8). paintX consumes one point per call
 * from 8 down to 0, so the item appears to fly to its tile. runX only re-centres the collision
 * box.
 */
package com.bf.obj.npc;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.jalnotia.bftool.T;
import com.jalnotia.bftool.obj.ObjectUtil;
import com.bf.obj.eff.EffData;
import com.bf.obj.map.MapData;
import com.bf.obj.spx.AI;
import com.bf.tool.GameData;

/**
 * 拾取物品类
 * */
public class NPC_1 extends ObjectUtil {
	/**物品类型*/
	public int npc_1_status = -1;
	/**物品动画*/
	public EffData ed;
	/**物品行动碰撞W*/
	private int actionCollisW = 80/2, actionCollisH = 80/2;
	/**物品飞行路径关键帧*/
	private int[][] srcFrames = new int[9][2];
	/**物品关键帧编号*/
	private int srcFramec = -1;
	/***
	 * 物品行动碰撞<br>
	 * actionCollis[0-3] X/Y/W/H
	 */
	public int[] actionCollis;
	
	/**从(srcx, srcy)飞到随机空位的物品
	 * @param srcx 起点x
	 * @param srcy 起点y
	 * */
	public NPC_1(int srcx, int srcy){
		// Starts at index 8, the source end, because paintX counts down.
		srcFramec = srcFrames.length - 1;
		int[] xyTemp = getNullXY();
		// Integer step per point: source x 500 with target x 100 gives 50, so points run 100, 150
		// ... 450, and index 8 holds 500 exactly. With source 505 the last gap is 55.
		int[] xyOffset = new int[]{
				(srcx - xyTemp[0]) / (srcFrames.length - 1),
				(srcy - xyTemp[1]) / (srcFrames.length - 1),
		};
		
		srcFrames[0][0] = xyTemp[0];
		srcFrames[0][1] = xyTemp[1];
		
		srcFrames[srcFrames.length - 1][0] = srcx;
		srcFrames[srcFrames.length - 1][1] = srcy;
		
		for (int i = 1; i < srcFrames.length - 1; i++) {
			srcFrames[i][0] = srcFrames[0][0] + xyOffset[0] * i;
			srcFrames[i][1] = srcFrames[0][1] + xyOffset[1] * i;
		}
		// Results 0 to 3 map to types 0 to 3; any other result gives NPC_1_6.
		switch (T.getRandom(10)) {
		case 0:
			npc_1_status = NPC.NPC_1_0;
			break;
		case 1:
			npc_1_status = NPC.NPC_1_1;
			break;
		case 2:
			npc_1_status = NPC.NPC_1_2;
			break;
		case 3:
			npc_1_status = NPC.NPC_1_3;
			break;
		default:
			npc_1_status = NPC.NPC_1_6;
			break;
		}
		absX = xyTemp[0];
		absY = xyTemp[1];
		actionCollis = new int[]{0, 0, actionCollisW, actionCollisH};
	}
	
	/**常规物品*/
	public NPC_1(int x, int y, int npc_1_status) {
		absX = x;
		absY = y;
		this.npc_1_status = npc_1_status;
		actionCollis = new int[]{0, 0, actionCollisW, actionCollisH};
	}
	
	/**
	 * Retries by recursion until the AI.aiData cell is not 0x01, then returns the tile centre,
	 * e.g. unit 80 and column 2 give x 200.
	 */
	private int[] getNullXY() {
		int wNum = T.getRandom(MapData.md.mapWNum);
		int hNum = T.getRandom(MapData.md.mapHNum);
		if(AI.aiData[hNum][wNum] == 0x01){
			return getNullXY();
		}
		return new int[] {
				MapData.md.unit * wNum + MapData.md.unit / 2,
				MapData.md.unit * hNum + MapData.md.unit / 2,
		};
	}
	
	@Override
	public void keyActionX() {
		
	}
	
	@Override
	public void runX() {
		dataLogic();
		switch (npc_1_status) {
		default:
			break;
		}
	}
	
	/**
	 * 数据逻辑
	 * */
	private void dataLogic() {
		// Centres the 40x40 box on absX/absY.
		actionCollis[0] = absX - actionCollis[2]/2;
		actionCollis[1] = absY - actionCollis[3]/2;
	}
	
	@Override
	public void runThreadX() {
	}

	@Override
	public void paintX(Canvas g, Paint p) {
		// One path point is used per paint call, so the flight lasts nine paints. After index 0,
		// srcFramec is -1 and absX/absY, equal to point 0, are used.
		if(srcFramec > -1){
			obj_x = srcFrames[srcFramec][0] - MapData.md.getCamera_x();
			obj_y = srcFrames[srcFramec][1] - MapData.md.getCamera_y();
			srcFramec--;
		}else{
			obj_x = absX - MapData.md.getCamera_x();
			obj_y = absY - MapData.md.getCamera_y();
		}
		// The animation is created on first paint, once npc_1_status is final.
		if(ed == null ){
			ed = new EffData(GameData.npc_1_objs[npc_1_status]);
			ed.setActionStatus(0, true);
			ed.visible = true;
			ed.actionDelay = 100;
		}
		ed.setAbsXY(obj_x, obj_y);
		ed.paintX(g, p);
	}
	
	private void paintDebug(Canvas g, Paint p){
	}
	
	@Override
	public void runX(Object instance) {
	}
}
