/*
 * Tracks one rectangular on-screen button against the touch map. It remembers which pointer id
 * holds the button and raises a one-shot click when that pointer leaves the area or disappears.
 * Call keyAction each frame with the current points before reading the getters.
 */
package com.jalnotia.bftool.plugin;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;

import com.jalnotia.bftool.T;

import java.util.Map;
import java.util.TreeMap;

public class TouchButton {
	/** 触点相关 **/
	private Point touchBabsXY = new Point();
	private boolean isTouchIng = false;
	/** 触点 索引 **/
	private int isTouch = -1;
	private boolean boolClick = false;
	private int touchBabsX, touchBabsY, collisW, collisH;

	public TouchButton(int touchBSrcX, int touchBSrcY, int collisW, int collisH) {
		touchBabsX = touchBSrcX;
		touchBabsY = touchBSrcY;
		this.collisW = collisW;
		this.collisH = collisH;
	}

	public void setTBData(int touchBSrcX, int touchBSrcY, int collisW, int collisH) {
		touchBabsX = touchBSrcX;
		touchBabsY = touchBSrcY;
		this.collisW = collisW;
		this.collisH = collisH;
	}

	public Point getTouchPoint() {
		touchBabsXY.x = touchBabsX;
		touchBabsXY.y = touchBabsY;
		return touchBabsXY;
	}

	/**
	 * Clears any pending click, so calling this before getTouchClick in the same frame loses the
	 * click.
	 */
	public boolean getTouchIng() {
		boolClick = false;
		return isTouchIng;
	}

	/**
	 * 触点点击状态 只返回一次true
	 * 
	 * @return
	 */
	public boolean getTouchClick() {
		boolean isClick = false;
		// After a release, isTouchIng stays true until the next keyAction, so the click is visible
		// only in that gap.
		if (isTouchIng && boolClick)
			isClick = true;
		boolClick = false;
		return isClick;
	}

	/** 触点检查 **/
	public void keyAction(TreeMap<Integer, Point> mPoint) {
		if (isTouch == -1) {
			isTouchIng = false;
			// There is no break, so when several points are inside, the highest pointer id wins
			// because the TreeMap iterates ids in ascending order.
			for (Map.Entry<Integer, Point> e : mPoint.entrySet()) {
				Point point = e.getValue();
				// The collision box is centred on the button point: with a collisW of 15, its left
				// edge is x minus 7.
				boolean isa = T.TM.inclusionRectWithRect(touchBabsX - collisW / 2, touchBabsY - collisH / 2, collisW, collisH, point.x, point.y, 1, 1);
				if (isa)
					isTouch = e.getKey();
			}
		} else {
			isTouchIng = true;
			Point point = mPoint.get(isTouch);
			if (point != null) {
				boolean isa = T.TM.inclusionRectWithRect(touchBabsX - collisW / 2, touchBabsY - collisH / 2, collisW, collisH, point.x, point.y, 1, 1);
				if (!isa) {// 离开触点区域
					isTouch = -1;
					boolClick = true;
				}
			} else {// 移除
				isTouch = -1;
				boolClick = true;
			}
		}
	}

	public void paintDebug(Canvas canvas, Paint paint) {
		if (T.isDebug) {
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(Color.rgb(255, 0, 0));
			canvas.drawRect(new Rect(touchBabsX - collisW / 2, touchBabsY - collisH / 2, touchBabsX + collisW / 2, touchBabsY + collisH / 2), paint);
		}
	}
}
