/*
 * Keeps a camera over a tile grid held by MapCtrl.mc, works out which window of cells is visible,
 * and draws that window row by row. Layer A tiles are drawn first; layer B tiles are animated per
 * cell and are interleaved with the game objects that sit in each row. One PPMan is drawn last, on
 * top of everything. loadingData must run before runMap or painting, because it sizes the grids,
 * row buckets and NPC list from the loaded map. runMapThread sets the frame-advance flag that the
 * next paint uses.
 */
package com.bf.obj.map;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.jalnotia.bftool.T;
import com.jalnotia.bftool.map.MapCtrl;
import com.jalnotia.bftool.obj.ObjectUtil;
import com.bf.aabu_pptdzz.BFFAActivity;
import com.bf.canvas.GameCanvas;
import com.bf.obj.npc.NpcObj;
import com.bf.obj.spx.AI;
import com.bf.obj.spx.PPMan;

import java.util.ArrayList;

public class MapData {
	/**
	 * The constructor reassigns md, so md always refers to the most recently constructed MapData.
	 */
	public static MapData md = new MapData();
	/**
	 * The offsets are 0 here, so loadingC yields an 800x480 view area.
	 */
	private int mapOffsetX = 0, mapOffsetY = 0, mapOffsetW = 0, mapOffsetH = 0,
			/** 单位长度 */
			mapUnit = 60,
			/** 摄像机初始偏移 */
			camera = -200, cameray = 60;
	public int mapCW, mapCH;
	/** 每单位长度 */
	public int unit;
	/** 单位偏量 */
	private int offset;
	/** 地图宽度数目 高度数目 */
	public int mapWNum, mapHNum,
			/** 地图宽度 高度 */
			mapW, mapH;
	private int ID, intTempF,
			/** mapB获取实际block对应mapA数据 */
			intTempE[][];
	/**
	 * Current animation frame of each layer B cell, indexed [row][column] like mapD.
	 */
	public int mapBFrames[][];
	/** 地图帧播放速度 */
	private int frameDelay;
	/** 帧播放计时器 */
	private long frameTimeo;
	/** 是否允许播放 * */
	private boolean isAllowPlay,
			/** 进入下一帧，即0-N帧 */
			isNextFrame,
			/** 是否跟随 */
			isCameraFollow;
	/**
	 * 摄像机跟随移动
	 */
	private int cameraSpeeds[], camera_x, camera_xTemp, camera_y,
			camera_yTemp;
	/**
	 * 冗余量数目（此数目在地图左右侧预加载地图块，使得地图变化时有一定缓冲。缓冲区为bufWHNum * 2）
	 */
	private int bufWHNum, bufWNum, bufHNum, bufWS, bufHS;
	/** 缓冲区变化刷新标识 */
	private boolean isRefBufW, isRefBufH;
	/**
	 * bufWS/bufHS are the first visible column and row; bufWE/bufHE are counts, not end indices.
	 */
	private int bufWE, bufHE;
	/**
	 * Holds the PPMan whose isUPg() was true during the last initSpxs; paintMapBC draws it after
	 * all rows and clears it.
	 */
	PPMan ppUPg;

	public MapData() {
		md = this;
	}

	/**
	 * 此方法用于追随玩家，以控制camera_x，camera_y
	 */
	public void runMap() {
		if (isCameraFollow) {
			isCameraFollow = false;
			camera_x = camera_xTemp;
			camera_y = camera_yTemp;
			isRefBufW = true;
			isRefBufH = true;

		} else {
			// Eases the camera toward its target using cameraSpeeds {50,5,3,1}: the step is 50
			// while the gap is over 50, 5 over 5, 3 over 3, else 1, so it never overshoots. For
			// example, a gap of 57 goes 50, 5, 1, 1.
			int intTempA;
			// cx
			if (camera_xTemp > camera_x) {
				intTempA = camera_xTemp - camera_x;
				if (intTempA > cameraSpeeds[0]) {
					camera_x += cameraSpeeds[0];
				} else if (intTempA > cameraSpeeds[1]) {
					camera_x += cameraSpeeds[1];
				} else if (intTempA > cameraSpeeds[2]) {
					camera_x += cameraSpeeds[2];
				} else {
					camera_x += cameraSpeeds[3];
				}
				isRefBufW = true;
			} else if (camera_xTemp < camera_x) {
				intTempA = camera_x - camera_xTemp;
				if (intTempA > cameraSpeeds[0]) {
					camera_x -= cameraSpeeds[0];
				} else if (intTempA > cameraSpeeds[1]) {
					camera_x -= cameraSpeeds[1];
				} else if (intTempA > cameraSpeeds[2]) {
					camera_x -= cameraSpeeds[2];
				} else {
					camera_x -= cameraSpeeds[3];
				}
				isRefBufW = true;
			}
			// cy
			if (camera_yTemp > camera_y) {
				intTempA = camera_yTemp - camera_y;
				if (intTempA > cameraSpeeds[0]) {
					camera_y += cameraSpeeds[0];
				} else if (intTempA > cameraSpeeds[1]) {
					camera_y += cameraSpeeds[1];
				} else if (intTempA > cameraSpeeds[2]) {
					camera_y += cameraSpeeds[2];
				} else {
					camera_y += cameraSpeeds[3];
				}
				isRefBufH = true;
			} else if (camera_yTemp < camera_y) {
				intTempA = camera_y - camera_yTemp;
				if (intTempA > cameraSpeeds[0]) {
					camera_y -= cameraSpeeds[0];
				} else if (intTempA > cameraSpeeds[1]) {
					camera_y -= cameraSpeeds[1];
				} else if (intTempA > cameraSpeeds[2]) {
					camera_y -= cameraSpeeds[2];
				} else {
					camera_y -= cameraSpeeds[3];
				}
				isRefBufH = true;
			}
		}

		if (isRefBufW) {
			// 通过camera_x确定初始位置
			isRefBufW = false;
			// Widens the on-screen column span by bufWHNum columns per side, clipped to the map.
			// Example with unit 60, 14 columns and a 40-wide map: camera_x 600 gives start 10,
			// moved to 7 with count 17, then count 20, covering columns 7..26. A negative camera_x
			// such as -200 truncates to -3, so the start clamps to 0 and the count shrinks to 11
			// before widening on the right.
			bufWS = camera_x / unit;
			bufWE = bufWNum;
			if (bufWS - bufWHNum >= 0) {
				bufWE += bufWHNum;
				bufWS -= bufWHNum;
			} else {
				bufWE += bufWS;
				bufWS = 0;
			}
			if (bufWS + bufWE + bufWHNum < mapWNum) {
				bufWE += bufWHNum;
			} else {
				// Reduces to bufWE = mapWNum - bufWS, so the span ends at the last column.
				bufWE += bufWHNum - (bufWS + bufWE + bufWHNum - mapWNum);
			}
		}

		if (isRefBufH) {
			// 通过camera_y确定初始位置
			isRefBufH = false;
			// Same widening as the columns, using bufHNum and mapHNum.
			bufHS = camera_y / unit;
			bufHE = bufHNum;
			if (bufHS - bufWHNum >= 0) {
				bufHE += bufWHNum;
				bufHS -= bufWHNum;
			} else {
				bufHE += bufHS;
				bufHS = 0;
			}
			if (bufHS + bufHE + bufWHNum < mapHNum) {
				bufHE += bufWHNum;
			} else {
				bufHE += bufWHNum - (bufHS + bufHE + bufWHNum - mapHNum);
			}
		}
	}

	/** 此方法用于控制帧播放 * */
	public void runMapThread() {
		// 帧播放
		isNextFrame = false;
		// isNextFrame stays true for only one call after frameDelay (200 after loading) has
		// elapved in T.getTimec units; paintMapBC reads it to step tile animations.
		if (isAllowPlay) {
			if (T.getTimec() - frameTimeo >= frameDelay) {
				frameTimeo = T.getTimec();
				isNextFrame = true;
			}
		}
	}

	/**
	 * 通过玩家坐标设置摄像机位置 w, h
	 */
	public void setCameraXY(int w, int h, boolean isCameraFollow) {
		this.isCameraFollow = isCameraFollow;
		/** 此处设置摄像机坐标 */
		if (mapCW >= mapW + 800) {
			// Centres the map horizontally when the view is at least 800 wider than the map.
			camera_xTemp = -(mapCW - mapW) / 2;
		} else {
			// 进行位移限制
			if (w < 0) {
				// 超出左边
				camera_xTemp = camera;
			} else if (w > cameray * 2) {
				// 超出右边
				camera_xTemp = cameray * 2 + camera;
			} else {
				// w is clamped to 0..2*cameray (0..120 by default), giving a target of -200..-80.
				camera_xTemp = camera + w;
			}
		}
		if (mapCH > mapH) {
			// Centres vertically, e.g. mapH 360 in a 480 view gives -60.
			camera_yTemp = -(mapCH - mapH) / 2;
		} else {
			if (h < 0) {
				// 超出上边
				camera_yTemp = -cameray;
			} else if (h > cameray * 2) {
				// 超出下边
				camera_yTemp = cameray;
			} else {
				// h is clamped to 0..120, giving a target of -60..60.
				camera_yTemp = -(cameray - h);
			}
		}
		// When true, the camera jumps straight to the target instead of easing; runMap then also
		// snaps once and clears the flag.
		if (isCameraFollow) {
			camera_x = camera_xTemp;
			camera_y = camera_yTemp;
			isRefBufW = true;
			isRefBufH = true;
		}
	}

	public int getPaintOffset_x() {
		return mapOffsetX;
	}

	public int getPaintOffset_y() {
		return mapOffsetY;
	}

	public int getCamera_x() {
		return camera_x;
	}

	public int getCamera_y() {
		return camera_y;
	}

	/**
	 * 绘制地图各层及其中的对象
	 */
	public void paintMap(Canvas canvas, Paint paint) {
		paintMapA(canvas, paint);
		paintMapBC(canvas, paint);
	}

	private void paintDebug(Canvas canvas, Paint paint) {
	}
	
	/**
	 * 方法：绘制mapA地图层
	 */
	public void paintMapA(Canvas canvas, Paint paint) {
		for (int h = bufHS; h < bufHS + bufHE; h++) {
			for (int w = bufWS; w < bufWS + bufWE; w++) {
				ID = MapCtrl.mc.getMapAID(MapCtrl.mc.mapD[h][w]);
				// A negative ID means the cell has no layer A tile. imageIndex[..][0] picks the
				// image and [1] is passed along with it. Screen x is offset + unit*w - camera_x,
				// e.g. w=5 with camera_x -200 gives 30+300+200 = 530.
				if (ID >= 0) {
					/** 与camera_xy相对应 */
					T.TP
							.paintImage(
									canvas,
									paint,
									MapCtrl.mc.images[MapCtrl.mc.imageIndex[MapCtrl.mc.mapA[ID]][0]],
									offset + mapOffsetX + unit * w - camera_x
											,
									offset + mapOffsetY + unit * h - camera_y
									, 0,
									MapCtrl.mc.imageIndex[MapCtrl.mc.mapA[ID]][1]);
				}
			}
		}
	}

	/**
	 * 方法：绘制mapB，mapC地图层，并逐行绘制对象
	 */
	public void paintMapBC(Canvas canvas, Paint paint) {
		// 按行归类要绘制的对象
		initSpxs(bufHS, bufHS + bufHE);
		// 开始绘制
		for (int h = bufHS; h < bufHS + bufHE; h++) {
			for (int w = bufWS; w < bufWS + bufWE; w++) {
				ID = MapCtrl.mc.getMapBID(MapCtrl.mc.mapD[h][w]);
				if (ID >= 0) {
					intTempE = MapCtrl.mc.mapB[ID];
					// mapB[ID] is a list of frames; the cell's own counter selects which frame to
					// draw.
					intTempF = mapBFrames[h][w];
					// 每3个值一组：图片索引，x偏移，y偏移
					for (int i = 0; i < intTempE[intTempF].length; i += 3) {
						T.TP
								.paintImage(
										canvas,
										paint,
										MapCtrl.mc.images[MapCtrl.mc.imageIndex[intTempE[intTempF][i]][0]],
										intTempE[intTempF][i + 1] + offset
												+ mapOffsetX + unit * w
												- camera_x,
										intTempE[intTempF][i + 2] + offset
												+ mapOffsetY + unit * h
												- camera_y, 0,
										MapCtrl.mc.imageIndex[intTempE[intTempF][i]][1]);
					}
					// 帧动画控制
					if (isNextFrame) {
						// Only cells inside the drawn window advance, and they wrap to frame 0
						// after the last frame.
						mapBFrames[h][w]++;
						if (mapBFrames[h][w] >= intTempE.length) {
							mapBFrames[h][w] = 0;
						}
					}
				}
			}
			// Objects of row h are drawn after that row's tiles, so lower rows cover higher ones.
			paintSpxs_h(canvas, paint, h);
		}
		if (ppUPg != null) {
			ppUPg.paintX(canvas, paint);
			ppUPg = null;
		}
	}

	// ---------------------------------------------------------NPC用于显示
	private void paintSpxs_h(Canvas canvas, Paint paint, int h) {
		// h always lies inside the map's rows, because the window is clipped to mapHNum.
		ArrayList<ObjectUtil> vTemp = vObj_H[h];
		sortSizeSU(vTemp);
		for (int i = 0; i < vTemp.size(); i++) {
			ObjectUtil obj = vTemp.get(i);
			obj.paintX(canvas, paint);
		}
	}

	/**
	 * Rebuilds the row buckets on every paint from gameCanvas.vObjs. If several PPMan report
	 * isUPg, the last one wins.
	 */
	private void initSpxs(int s, int e) {
		for (int i = 0; i < vObj_H.length; i++) {
			vObj_H[i].clear();
		}
		for (int i = 0; i < BFFAActivity.bffa.gameCanvas.vObjs.size(); i++) {
			ObjectUtil obj = BFFAActivity.bffa.gameCanvas.vObjs.get(i);
			if (obj instanceof PPMan && ((PPMan) obj).isUPg()) {
				ppUPg = (PPMan) obj;
			} else {
				// (absY-1)/unit places an object whose absY lies on a row's lower edge into that
				// row: absY 60 goes to row 0 and 61 to row 1. Java truncation also sends absY 0 to
				// row 0. Objects that land outside the rows are not drawn.
				int intTempA = (obj.absY - 1) / unit;
				if (intTempA >= 0 && intTempA < vObj_H.length) {
					vObj_H[intTempA].add(obj);
				}
			}
		}
	}

	public void sortSizeSU(final ArrayList<ObjectUtil> vSpxUtil) {
		// 排序，从小到大
		if (vSpxUtil.size() > 0) {
			quickSortAsc(vSpxUtil, 0, vSpxUtil.size() - 1);
		}
	}

	// --------------------------------------------渲染NPC

	/** 快速排序，按 absY * unit + absX 排列 */
	private void quickSortAsc(final ArrayList<ObjectUtil> vSU, int left,
			int right) {
		int i = left;
		int j = right;
		// Sorts by the key absY*unit + absX, e.g. absY 90, absX 30 gives 5430. The i<right and
		// j>left guards keep the scans inside the range.
		int middle = vSU.get((i + j) / 2).absY * unit + vSU.get((i + j) / 2).absX;
		do {
			while ((vSU.get(i).absY * unit + vSU.get(i).absX - middle) < 0
					&& i < right) {
				i++;
			}
			while ((vSU.get(j).absY * unit + vSU.get(j).absX - middle) > 0
					&& j > left) {
				j--;
			}
			if (i <= j) {
				ObjectUtil s = vSU.get(i);
				vSU.set(i, vSU.get(j));
				vSU.set(j, s);
				i++;
				j--;
			}
		} while (i <= j);

		if (i < right) {
			quickSortAsc(vSU, i, right);
		}
		if (j > left) {
			quickSortAsc(vSU, left, j);
		}
	}

	/**
	 * One list per map row, created in loadingD.
	 */
	private ArrayList<ObjectUtil>[] vObj_H;

	// 地图数据载入
	public void disingData() {
		// Resets the camera and window state and then hands off to MapCtrl. Unlike loadingData, it
		// does not rebuild the grid-sized arrays.
		loadingC();
		MapCtrl.mc.disingData();
	}

	public void loadingData(int mapIndex) {
		// loadingC must run first so that unit is set; loadingD then reads the mapD that MapCtrl
		// has just loaded.
		loadingC();
		MapCtrl.mc.loadingData(mapIndex);
		loadingD();
	}

	private void loadingC() {
		isCameraFollow = false;
		camera_x = camera;
		camera_xTemp = camera;
		camera_y = cameray;
		camera_yTemp = cameray;

		mapCW = 0;
		mapCH = 0;

		unit = mapUnit;
		offset = unit / 2;

		mapWNum = 0;
		mapHNum = 0;
		mapW = 0;
		mapH = 0;

		ID = 0;
		intTempE = null;
		intTempF = 0;

		mapBFrames = null;

		isAllowPlay = true;
		frameDelay = 200;
		frameTimeo = 0;
		isNextFrame = false;

		cameraSpeeds = new int[] { 50, 5, 3, 1 };

		bufWHNum = 3;
		bufWNum = 0;
		bufHNum = 0;
		bufWS = 0;
		bufWE = 0;
		bufHS = 0;
		bufHE = 0;
		isRefBufW = true;
		isRefBufH = true;

		// Computed last, so the reset to 0 above has no lasting effect.
		mapCW = 800 - mapOffsetX - mapOffsetW;
		mapCH = 480 - mapOffsetY - mapOffsetH;
	}

	private void loadingD() {
		// Rows give the height and row 0's length gives the width, so mapD needs at least one row.
		mapWNum = MapCtrl.mc.mapD[0].length;
		mapHNum = MapCtrl.mc.mapD.length;
		mapW = mapWNum * unit;
		mapH = mapHNum * unit;
		mapBFrames = new int[mapHNum][mapWNum];
		// Rounds up, so the view size 800/60 gives 14 columns and 480/60 gives 8 rows.
		bufWNum = mapCW / unit;
		if (mapCW % unit != 0) {
			bufWNum++;
		}
		bufHNum = mapCH / unit;
		if (mapCH % unit != 0) {
			bufHNum++;
		}
		vObj_H = new ArrayList[mapHNum];
		for (int i = 0; i < mapHNum; i++) {
			vObj_H[i] = new ArrayList<ObjectUtil>();
		}

		// Ai寻路
		AI.aiData = new int[mapHNum][mapWNum];

		NpcObj npc;
		// npc地图数据载入
		for (int h = 0; h < mapHNum; h++) {
			for (int w = 0; w < mapWNum; w++) {
				// Each layer C cell spawns an NPC at the cell centre, e.g. w=2, h=1 gives (150,
				// 90). The NPC is appended to gameCanvas.vObjs so that initSpxs buckets it.
				ID = MapCtrl.mc.getMapCID(MapCtrl.mc.mapD[h][w]);
				if (ID >= 0) {
					npc = new NpcObj(ID);
					
					propsCtrl(npc);
					
					npc.setAbsXY(md.unit * w + md.unit / 2, md.unit * h
							+ md.unit / 2);
					getGameCanvas().vObjs.add(npc);
				}
			}
		}
	}
	
	private void propsCtrl(NpcObj npc){
		// When T.getRandom(2) returns 0, npc_1 is picked from bands of the second draw. 0-19 gives
		// 6, 20-24 gives 1, 25-29 gives 3, 30-31 gives 0, 32-33 gives 4, 34-35 gives 5 and 36-37
		// gives 2. Any other value leaves npc_1 unchanged.
		if(T.getRandom(2) == 0){
			int intTempA = T.getRandom(0, 38);
			if(intTempA >= 0 && intTempA < 20){
				npc.npc_1 = 6;
			}else if(20 <= intTempA && intTempA < 25){
				npc.npc_1 = 1;
			}else if(25 <= intTempA && intTempA < 30){
				npc.npc_1 = 3;
			}else if(30 <= intTempA && intTempA < 32){
				npc.npc_1 = 0;
			}else if(32 <= intTempA && intTempA < 34){
				npc.npc_1 = 4;
			}else if(34 <= intTempA && intTempA < 36){
				npc.npc_1 = 5;
			}else if(36 <= intTempA && intTempA < 38){
				npc.npc_1 = 2;
			}
		}
	}

	private GameCanvas getGameCanvas() {
		return BFFAActivity.bffa.gameCanvas;
	}
}
