/*
 * Implements a virtual joystick: a circle of radius touchBOffsetMax around a fixed centre that a
 * pointer can grab, and a knob point that follows the pointer but is held inside the circle. Each
 * keyAction call either looks for a pointer to claim or, while one is held, moves the knob. It
 * then turns the offset into one of eight direction codes, or into a stop code inside the dead
 * zone of radius touchBOffsetMin. Callers read the knob, direction and angle after keyAction each
 * frame.
 */
package com.jalnotia.bftool.plugin;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;

import com.jalnotia.bftool.T;

import java.util.Map;
import java.util.TreeMap;

public class TouchMButton {
	/** 触点相关 **/
	private int touchBStatus = T.TOUCHB_STOP;

	/**
	 * The constructor replaces these defaults, since it takes both radii explicitly.
	 */
	private double touchBOffsetMax = 100, touchBOffsetMin = touchBOffsetMax / 5, touchBSrcX = 0, touchBSrcY = 0;
	private boolean isTouchIng = false;
	/** 触点 索引 **/
	private int isTouch = -1;
	private Point touchBabsXY = new Point(), touchSrcXY = new Point();
	private int touchBabsX, touchBabsY;

	public TouchMButton(int touchBSrcX, int touchBSrcY, int touchBOffsetMax, int touchBOffsetMin) {
		this.touchBSrcX = touchBSrcX;
		this.touchBSrcY = touchBSrcY;
		touchBabsX = touchBSrcX;
		touchBabsY = touchBSrcY;
		this.touchBOffsetMax = touchBOffsetMax;
		this.touchBOffsetMin = touchBOffsetMin;
	}

	public void setTMBData(int touchBSrcX, int touchBSrcY, int touchBOffsetMax, int touchBOffsetMin) {
		this.touchBSrcX = touchBSrcX;
		this.touchBSrcY = touchBSrcY;
		touchBabsX = touchBSrcX;
		touchBabsY = touchBSrcY;
		this.touchBOffsetMax = touchBOffsetMax;
		this.touchBOffsetMin = touchBOffsetMin;
	}

	/**
	 * Returns the same Point instance on every call, overwritten in place, so copy it before
	 * keeping it.
	 */
	public Point getTouchPoint() {
		touchBabsXY.x = touchBabsX;
		touchBabsXY.y = touchBabsY;
		return touchBabsXY;
	}

	public Point getTouchSrcPoint() {
		touchSrcXY.x = (int) touchBSrcX;
		touchSrcXY.y = (int) touchBSrcY;
		return touchSrcXY;
	}

	/**
	 * -1 缺省, 0 上, 1 下, 2 左, 3 右, 4 左上, 5 右上, 6 左下, 7 右下
	 */
	public int getTouchMBStatus() {
		return touchBStatus;
	}

	public boolean getTouchIng() {
		return isTouchIng;
	}

	/** 触点相对中心的角度 **/
	public int getTouchAngle() {
		int i = T.TM.getAngle(new Point(touchBabsX - (int) touchBSrcX, touchBabsY - (int) touchBSrcY));
		return i;
	}

	/** 触点检查 **/
	public void keyAction(TreeMap<Integer, Point> mPoint) {
		// While idle, the lowest pointer id strictly within touchBOffsetMax of the centre is
		// claimed, and the axis cases apply the same distance test as the general one. On every
		// idle call, including the one that claims, the knob snaps back to the centre and the
		// status becomes stop.
		if (isTouch == -1) {
			isTouchIng = false;
			for (Map.Entry<Integer, Point> e : mPoint.entrySet()) {
				Point point = e.getValue();
				double cx = Math.abs(point.x - touchBSrcX), cy = Math.abs(point.y - touchBSrcY);
				if ((cx == 0) && (cy == 0)) {
					isTouch = e.getKey();
					break;
				}
				if ((cx != 0) && (cy != 0)) {
					/* 距离 */
					double c = Math.sqrt(cx * cx + cy * cy);
					if (c < touchBOffsetMax) {
						isTouch = e.getKey();
						break;
					}
				} else if ((cx == 0) && (cy != 0)) {
					/* 宽为0 */
					if (cy < touchBOffsetMax) {
						isTouch = e.getKey();
						break;
					}
				} else if ((cx != 0) && (cy == 0)) {
					/* 高为0 */
					if (cx < touchBOffsetMax) {
						isTouch = e.getKey();
						break;
					}
				}
			}
			touchBabsX = (int) touchBSrcX;
			touchBabsY = (int) touchBSrcY;
			touchBStatus = T.TOUCHB_STOP;
		} else {
			// isTouchIng is set before the pointer is checked, so it still reads true on the call
			// where the pointer has vanished. The knob and status are reset on the next call.
			isTouchIng = true;
			Point point = mPoint.get(isTouch);
			if (point == null) {
				isTouch = -1;
				return;
			}
			double cx = point.x - touchBSrcX;
			double cy = point.y - touchBSrcY;
			// A pointer exactly on the centre leaves the knob and status as they were, which also
			// avoids dividing by zero below.
			if ((cx == 0) && (cy == 0)) {
				return;
			}
			// Screen y grows downward, so a negative cy means the pointer is above the centre.
			if (cx < 0 && cy < 0) {
				// 左上
				cx = Math.abs(cx);
				cy = Math.abs(cy);
				double c = Math.sqrt(cx * cx + cy * cy);
				// This is the angle above the horizontal, truncated to 0 to 89 degrees. Offsets of
				// 30 and 40 give c 50 and asin 0.8, about 53.1 degrees, so 53, which falls in the
				// diagonal band.
				int angle = (int) Math.toDegrees(Math.asin(cy / c));
				// Beyond the radius, the knob is pulled back along the same line. For example, c
				// 200 with a radius of 100 gives scale 0.5, so offsets 120 and 160 become 60 and
				// 80.
				if (c > touchBOffsetMax) {
					double scale = touchBOffsetMax / c;
					cx = (cx * scale);
					cy = (cy * scale);
					touchBabsX = (int) (touchBSrcX - cx);
					touchBabsY = (int) (touchBSrcY - cy);
				} else {
					touchBabsX = point.x;
					touchBabsY = point.y;
				}
				// 0 to 23 degrees reads as horizontal, 24 to 67 as diagonal and 68 to 89 as
				// vertical. Inside the dead zone the status is stop whatever the angle.
				if (c > touchBOffsetMin) {
					if ((angle >= 0) && (angle <= 23)) {
						touchBStatus = T.TOUCHB_L;// 左
					} else if ((angle > 23) && (angle <= 67)) {
						touchBStatus = T.TOUCHB_LU;// 左上
					} else if ((angle > 67) && (angle < 90)) {
						touchBStatus = T.TOUCHB_U;// 上
					}
				} else {
					touchBStatus = T.TOUCHB_STOP;
				}
			} else if (cx < 0 && cy > 0) {
				// 左下
				cx = Math.abs(cx);
				cy = Math.abs(cy);
				// Lower-left follows the same steps as upper-left, but the knob is placed below
				// the centre and the steep band means down.
				double c = Math.sqrt(cx * cx + cy * cy);
				int angle = (int) Math.toDegrees(Math.asin(cy / c));
				if (c > touchBOffsetMax) {
					double scale = touchBOffsetMax / c;
					cx = (cx * scale);
					cy = (cy * scale);
					touchBabsX = (int) (touchBSrcX - cx);
					touchBabsY = (int) (touchBSrcY + cy);
				} else {
					touchBabsX = point.x;
					touchBabsY = point.y;
				}
				if (c > touchBOffsetMin) {
					if ((angle >= 0) && (angle <= 23)) {
						touchBStatus = T.TOUCHB_L;// 左
					} else if ((angle > 23) && (angle <= 67)) {
						touchBStatus = T.TOUCHB_LD;// 左下
					} else if ((angle > 67) && (angle < 90)) {
						touchBStatus = T.TOUCHB_D;// 下
					}
				} else {
					touchBStatus = T.TOUCHB_STOP;
				}
			} else if (cx > 0 && cy < 0) {
				// 右上
				cx = Math.abs(cx);
				cy = Math.abs(cy);
				// Upper-right mirrors upper-left, with the knob placed right of the centre and the
				// shallow band meaning right.
				double c = Math.sqrt(cx * cx + cy * cy);
				int angle = (int) Math.toDegrees(Math.asin(cy / c));
				if (c > touchBOffsetMax) {
					double scale = touchBOffsetMax / c;
					cx = (cx * scale);
					cy = (cy * scale);
					touchBabsX = (int) (touchBSrcX + cx);
					touchBabsY = (int) (touchBSrcY - cy);
				} else {
					touchBabsX = point.x;
					touchBabsY = point.y;
				}
				if (c > touchBOffsetMin) {
					if ((angle >= 0) && (angle <= 23)) {
						touchBStatus = T.TOUCHB_R;// 右
					} else if ((angle > 23) && (angle <= 67)) {
						touchBStatus = T.TOUCHB_RU;// 右上
					} else if ((angle > 67) && (angle < 90)) {
						touchBStatus = T.TOUCHB_U;// 上
					}
				} else {
					touchBStatus = T.TOUCHB_STOP;
				}
			} else if (cx > 0 && cy > 0) {
				// 右下
				cx = Math.abs(cx);
				cy = Math.abs(cy);
				double c = Math.sqrt(cx * cx + cy * cy);
				int angle = (int) Math.toDegrees(Math.asin(cy / c));
				if (c > touchBOffsetMax) {
					double scale = touchBOffsetMax / c;
					cx = (cx * scale);
					cy = (cy * scale);
					touchBabsX = (int) (touchBSrcX + cx);
					touchBabsY = (int) (touchBSrcY + cy);
				} else {
					touchBabsX = point.x;
					touchBabsY = point.y;
				}
				if (c > touchBOffsetMin) {
					if ((angle >= 0) && (angle <= 23)) {
						touchBStatus = T.TOUCHB_R;// 右
					} else if ((angle > 23) && (angle <= 67)) {
						touchBStatus = T.TOUCHB_RD;// 右下
					} else if ((angle > 67) && (angle < 90)) {
						touchBStatus = T.TOUCHB_D;// 下
					}
				} else {
					touchBStatus = T.TOUCHB_STOP;
				}
			} else if (cx == 0 && cy < 0) {
				// 上
				if (Math.abs(cy) > touchBOffsetMax) {
					// Straight up clamps the knob to exactly the radius along the axis, and any
					// distance beyond the dead zone means up. The other three axis cases work the
					// same way.
					touchBabsX = point.x;
					touchBabsY = (int) (touchBSrcY - touchBOffsetMax);
				} else {
					touchBabsX = point.x;
					touchBabsY = point.y;
				}
				if (Math.abs(cy) > touchBOffsetMin) {
					touchBStatus = T.TOUCHB_U;
				} else {
					touchBStatus = T.TOUCHB_STOP;
				}
			} else if (cx == 0 && cy > 0) {
				// 下
				if (cy > touchBOffsetMax) {
					touchBabsX = point.x;
					touchBabsY = (int) (touchBSrcY + touchBOffsetMax);
				} else {
					touchBabsX = point.x;
					touchBabsY = point.y;
				}
				if (cy > touchBOffsetMin) {
					touchBStatus = T.TOUCHB_D;
				} else {
					touchBStatus = T.TOUCHB_STOP;
				}
			} else if (cx < 0 && cy == 0) {
				// 左
				if (Math.abs(cx) > touchBOffsetMax) {
					touchBabsX = (int) (touchBSrcX - touchBOffsetMax);
					touchBabsY = point.y;
				} else {
					touchBabsX = point.x;
					touchBabsY = point.y;
				}
				if (Math.abs(cx) > touchBOffsetMin) {
					touchBStatus = T.TOUCHB_L;
				} else {
					touchBStatus = T.TOUCHB_STOP;
				}
			} else if (cx > 0 && cy == 0) {
				// 右
				if (cx > touchBOffsetMax) {
					touchBabsX = (int) (touchBSrcX + touchBOffsetMax);
					touchBabsY = point.y;
				} else {
					touchBabsX = point.x;
					touchBabsY = point.y;
				}
				if (cx > touchBOffsetMin) {
					touchBStatus = T.TOUCHB_R;
				} else {
					touchBStatus = T.TOUCHB_STOP;
				}
			}
		}
	}

	public void paintDebug(Canvas canvas, Paint paint) {
		if (T.isDebug) {
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(Color.rgb(255, 0, 0));
			// The outer circle is the grab and travel radius, and the inner circle is the dead
			// zone.
			canvas.drawCircle((float) touchBSrcX, (float) touchBSrcY, (float) touchBOffsetMax, paint);
			canvas.drawCircle((float) touchBSrcX, (float) touchBSrcY, (float) touchBOffsetMin, paint);
		}
	}
}
