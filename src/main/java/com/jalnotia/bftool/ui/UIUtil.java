/*
 * Animated UI element that draws frames from UICtrl's shared data at its inherited position and
 * steps them on a timer. Each paintX call sets the position, chooses the frame list for the
 * current status and direction, draws, then advances, so a new frame shows on the next call.
 */
package com.jalnotia.bftool.ui;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.jalnotia.bftool.T;
import com.jalnotia.bftool.obj.ObjectUtil;

public abstract class UIUtil extends ObjectUtil{

	/**
	 * 动作数据索引
	 */
	public int actionDatIndex;
	
	/**
	 * 动作当前帧绘图子索引
	 */
	public int actionFrameIndex;
	
	/**
	 * 动作方向索引
	 */
	public int actionDirect;
	
	/**
	 * 动作状态
	 */
	public int actionStatus;

	/**
	 * 动作状态索引
	 */
	public int actionStatusIndex;
	/**
	 * Row of frameData actually drawn; copied from actionStatusIndex on every paintX.
	 */
	private int statusIdx;
	
	/**
	 * 刷新绘制一遍时间  毫秒
	 */
	public int actionDelay = 50;
	
	/**
	 * 动作频道动作方向总数 如需1方向 默认即可
	 */
	public int actionDirNum = 1;
	
	/**
	 * 动作循环
	 */
	private boolean actionLoop;
	/**
	 * 当前播放动作帧的延时补间
	 */
	private long actionTimeo;
	
	/**
	 * 是否动作结束 用于副动作本身判断
	 */
	public boolean actionFrameo;
	
	/**
	 * 上次运行状态
	 */
	private int lastStatusIndex;
	
	/**
	 * 上次运行帧序列索引
	 */
	private int lastFrameIndex;
	
	/**
	 * True when status or frame index differs from the previous update.
	 */
	public boolean isNewFrame;

	/**
	 * 总动作数据
	 * 第三维：1、图像序号     2，平面X偏移    3，平面Y偏移
	 */
	private int frameData[][][];
	
	/**
	 * 是否可见
	 */
	public boolean visible;
	
	/**
	 * 刷新替代动画数据
	 */
	private void refData4paintUIAllinOne(){
		// Re-read every call so changes to actionDatIndex, actionStatus or actionDirect take
		// effect at once.
		frameData = UICtrl.uic.uiStatus[actionDatIndex];
		actionStatusIndex = refActionFraIndex();
		statusIdx = actionStatusIndex;
	}
	
	/**
	 * 绘制图像
	 * @param g
	 * @param p
	 */
	public void paint(Canvas g, Paint p) {
		if (!visible)
			return;
		// A frame is a flat list of triples: an imageIndex entry, then x and y offsets.
		for (int i = 0; i < frameData[statusIdx][actionFrameIndex].length; i += 3) {
			T.TP.paintImageXCED(
					g,
					p,
					UICtrl.uic.images[UICtrl.uic.imageIndex[frameData[statusIdx][actionFrameIndex][i]][0]],
					obj_x + frameData[statusIdx][actionFrameIndex][i + 1],
					obj_y + frameData[statusIdx][actionFrameIndex][i + 2], T.ANCHOR_CHV,
					UICtrl.uic.imageIndex[frameData[statusIdx][actionFrameIndex][i]][1]);
		}
	}
	
	/**
	 * 刷新物件位置(X, Y)
	 */
	private void refXY(){
		obj_x = absX;
		obj_y = absY;
	}
	
	/**
	 * UI动画更新
	 */
	private void updataFrame(){
		if (!visible)
			return;
		actionFrameo = false;
		int actionDelay_O = actionDelay;
		// At most one frame step per call, once actionDelay ms have passed, so a slow caller does
		// not skip frames.
		if (T.getTimec() - actionTimeo >= actionDelay_O) {
			actionTimeo = T.getTimec();
			actionFrameIndex++;
			// Set on reaching the last frame; a non-looping action then stays there.
			if (actionFrameIndex == frameData[statusIdx].length - 1){
				actionFrameo = true;
			}
			if (actionFrameIndex >= frameData[statusIdx].length) {
				if (actionLoop) {
					actionFrameIndex = 0;
				} else {
					actionFrameIndex = frameData[statusIdx].length - 1;
				}
			}
		}
		if ((lastStatusIndex == actionStatusIndex)
				&& (lastFrameIndex == actionFrameIndex)) {
			isNewFrame = false;
		} else {
			lastStatusIndex = actionStatusIndex;
			lastFrameIndex = actionFrameIndex;
			isNewFrame = true;
		}
	}
	
	/**
	 * 根据状态 方向 帧号 算出帧序列索引
	 */
	private int refActionFraIndex(){
		// Statuses are blocks of actionDirNum directions: with 4 directions, status 2 and
		// direction 1 give row 9.
		return actionDirect + (actionStatus * actionDirNum);
	}
	
	/**
	 * 设置动作状态 如有变动 动画归零
	 * @param s
	 * @param loop
	 */
	public void setActionStatus(int s, boolean loop) {
		// Resetting only on change lets callers repeat the same status each tick without
		// restarting it.
		if (actionStatus != s) {
			actionStatus = s;
			actionFrameIndex = 0;
		}
		actionLoop = loop;
	}
	
	/**
	 * 刷新物体相对于贴图位置(X, Y)偏移量
	 * @param x
	 * @param y
	 */
	public void setAbsXY(int x, int y) {
		setAbsX(x);
		setAbsY(y);
	}
	
	public void setAbsX(int x) {
		absX = x;
	}

	public void setAbsY(int y) {
		absY = y;
	}
	
	/**
	 * 计算并绘制
	 */
	@Override
	public void paintX(Canvas g, Paint p){
		refXY();
		refData4paintUIAllinOne();
		paint(g, p);
		updataFrame();
	}
}
