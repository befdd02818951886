/*
 * Runs an on-screen direction pad from up to two touch pointers, keys 0 and 1 of the map.
 * keyActionX sets buttonStatus (0 idle, 1 pressed, 3 dragging, 4 held) and buttonDir (1 up, 2
 * down, 3 left, 4 right, 0 none) on each call, and touching the pad centre lets the pad be
 * dragged. The pad's position lives in static LayerData fields: buttonX/buttonY as an offset from
 * its home point (702, 385), and btnPaintX/btnPaintY as its absolute centre, which paintX draws
 * from.
 */
package com.bf.obj.ui;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;

import com.jalnotia.bftool.T;
import com.jalnotia.bftool.pic.Pic;
import com.bf.tool.LayerData;
import com.bf.tool.ShareCtrl;

import java.util.TreeMap;

public class UiButton {
	private Point lastPoint;
	private Point lastPoint1;
	public boolean isMove;
	public int buttonDir;
	
	public short buttonStatus;
	public void keyActionX(TreeMap<Integer, Point> mPoint){
		Point point = null;
		
		point = mPoint.get(0);
		// Both outputs reset on every call, so they describe only the current update.
		buttonStatus = 0;
		buttonDir = 0;
		if (point!=null) {
			if (lastPoint==null) {
				int px = point.x;
				int py = point.y;
				// A touch starts the pad only inside the 100 area around btnPaintX/btnPaintY, the
				// same circle paintX outlines; the point is then shifted by buttonX/buttonY back
				// into home-layout coordinates.
				if (ShareCtrl.sc.touchePoint(LayerData.btnPaintX,LayerData.btnPaintY, 100, px, py)) {
					lastPoint = new Point(point);
					buttonStatus = 1;
					keyDown(point.x-LayerData.buttonX, point.y-LayerData.buttonY);
				}
			}else {
				if (isMove) {
					buttonStatus = 3;
					keyMove(point.x,point.y);
				}else {
					buttonStatus = 4;
					keyHold(point.x-LayerData.buttonX, point.y-LayerData.buttonY);
				}
				
				lastPoint = new Point(point);
			}
		}else {
			if (lastPoint!=null) {
				lastPoint = null;
				isMove = false;
			}
		}
		// Pointer 1 is tried only when pointer 0 left the pad idle; otherwise its tracking is
		// dropped.
		switch (buttonStatus) {
		case 0:
			point = mPoint.get(1);
			if (point!=null) {
				if (lastPoint1==null) {
					int px = point.x;
					int py = point.y;
					if (ShareCtrl.sc.touchePoint(LayerData.btnPaintX,LayerData.btnPaintY, 100, px, py)) {
						lastPoint1 = new Point(point);
						buttonStatus = 1;
						keyDown(point.x-LayerData.buttonX, point.y-LayerData.buttonY);
					}
				}else {
					if (isMove) {
						buttonStatus = 3;
						keyMove(point.x,point.y);
					}else {
						buttonStatus = 4;
						keyHold(point.x-LayerData.buttonX, point.y-LayerData.buttonY);
					}
					
					lastPoint1 = new Point(point);
				}
			}else {
				if (lastPoint1!=null) {
					lastPoint1 = null;
					isMove = false;
				}
			}
			break;

		default:
			lastPoint1 = null;
			break;
		}
	}
	
	private void keyDown(int px,int py){
		isMove = false;
		
		checkDirection(px, py);
	}
	private void keyHold(int px,int py){
		checkDirection(px, py);
	}

	private void checkDirection(int px, int py) {
		// Targets are in home-layout coordinates and tested in order, so the first match wins; the
		// centre target at (702, 385) turns on dragging instead of giving a direction.
		if (ShareCtrl.sc.touchePoint(701, 314, 45, px, py)) {
			//上
			buttonDir = 1;
		}else if (ShareCtrl.sc.touchePoint(701, 460, 45, px, py)) {
			//下
			buttonDir = 2;
		}else if (ShareCtrl.sc.touchePoint(627, 387, 45, px, py)) {
			//左
			buttonDir = 3;
		}else if (ShareCtrl.sc.touchePoint(783, 383, 55, px, py)) {
			//右
			buttonDir = 4;
		}else if (ShareCtrl.sc.touchePoint(702, 385, 28, px, py)) {
			isMove = true;
		}
	}
	
	private void keyMove(int px,int py){
		if (isMove) {
			// keyMove gets the raw point; clamping keeps the centre within x 400..702 and y
			// 180..385, so the pad only moves left and up from home. Dragging to (500, 300) gives
			// buttonX -202 and buttonY -85.
			if (px<400) {
				px = 400;
			}else if (px>702) {
				px = 702;
			}
			if (py<180) {
				py = 180;
			}else if (py>385) {
				py = 385;
			}
			LayerData.buttonX = px - 702;
			LayerData.buttonY = py - 385;
			LayerData.btnPaintX = LayerData.buttonX + 702;
			LayerData.btnPaintY = LayerData.buttonY + 385;
		}
	}
	
	public void paintX(Canvas c,Paint p){
		if (buttonDir == 1) {
			T.TP.paintImageX_FV(c, p, Pic.imageSrcs(35), LayerData.buttonX+702, LayerData.buttonY+385-5, 1, 2, 2);/*上*/
		}else {
			T.TP.paintImageX_FV(c, p, Pic.imageSrcs(35), LayerData.buttonX+702, LayerData.buttonY+385-5, 0, 2, 2);/*上*/
		}
		if (buttonDir == 2) {
			T.TP.paintImageX_FV(c, p, Pic.imageSrcs(35), LayerData.buttonX+702, LayerData.buttonY+385+5, 1, 2, 1, 2);/*下*/
		}else {
			T.TP.paintImageX_FV(c, p, Pic.imageSrcs(35), LayerData.buttonX+702, LayerData.buttonY+385+5, 0, 2, 1, 2);/*下*/
		}
		if (buttonDir == 3) {
			T.TP.paintImageX_FV(c, p, Pic.imageSrcs(35), LayerData.buttonX+702-6, LayerData.buttonY+385, 1, 2, 4, 3);/*左*/
		}else {
			T.TP.paintImageX_FV(c, p, Pic.imageSrcs(35), LayerData.buttonX+702-6, LayerData.buttonY+385, 0, 2, 4, 3);/*左*/
		}
		if (buttonDir == 4) {
			T.TP.paintImageX_FV(c, p, Pic.imageSrcs(35), LayerData.buttonX+702+6, LayerData.buttonY+385, 1, 2, 3, 1);/*右*/
		}else {
			T.TP.paintImageX_FV(c, p, Pic.imageSrcs(35), LayerData.buttonX+702+6, LayerData.buttonY+385, 0, 2, 3, 1);/*右*/
		}
		// The drag handle image shows only while dragging.
		if (isMove) {
			T.TP.paintImage(c, p, Pic.imageSrcs(36), LayerData.btnPaintX, LayerData.btnPaintY, 0);
		}
		p.setColor(Color.RED);
		p.setStyle(Paint.Style.STROKE);
		c.drawCircle(LayerData.btnPaintX, LayerData.btnPaintY, 100.0f, p);
	}
}
