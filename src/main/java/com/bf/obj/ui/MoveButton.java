/*
 * Turns one pointer's positions into a swipe direction and a tap-release flag, keeping the anchor
 * lastPoint between calls.
 */
package com.bf.obj.ui;

import android.graphics.Point;

public class MoveButton {
	
	public final static int MOVE = 10;
	
	private Point lastPoint;
	
	public Point curPoint;
	
	
	public int dir = -1;
	public boolean isUp;
	/**
	 * Call once per input update with the current point, or null when lifted; isUp is true only on
	 * the call that reports a release.
	 */
	public void keyActionX(Point p,Point sP){
		isUp = false;
		if (p!=null) {
			curPoint = new Point(p);
			if (lastPoint==null) {
				lastPoint = new Point(p);
				dir = -1;
			}else {
				int mx = (p.x - lastPoint.x);
				int my = (p.y - lastPoint.y);
				int abs_mx = Math.abs(mx);
				int abs_my = Math.abs(my);
				switch (dir) {
				case -1:
					// Motion over MOVE on either axis re-anchors and picks the larger axis, ties
					// going vertical: from (100,100) to (115,104) gives dir 3, right.
					if ((abs_mx>MOVE)||(abs_my>MOVE)) {
						lastPoint = new Point(p);
						if (abs_mx>abs_my) {
							//左右
							if (mx<0) {
								//左
								dir = 2;
							}else {
								//右
								dir = 3;
							}
						}else {
							//上下
							if (my<0) {
								//上
								dir = 0;
							}else {
								//下
								dir = 1;
							}
						}
					}
					break;
				
				default:
					if ((abs_mx>MOVE)||(abs_my>MOVE)) {
						lastPoint = new Point(p);
						if (abs_mx>abs_my) {
							//左右
							if (mx<0) {
								//左
								dir = 2;
							}else {
								//右
								dir = 3;
							}
						}else {
							//上下
							if (my<0) {
								//上
								dir = 0;
							}else {
								//下
								dir = 1;
							}
						}
					}
					break;
				}
			}
		}else {
			if (lastPoint!=null) {
				switch (dir) {
				case -1:
					// A release with no swipe counts only below y 80 and, when sP is given, more
					// than 80 away from it on some axis.
					if (curPoint.y>80) {
						/*是否是子弹释放*/
						if (sP!=null) {
							if (((Math.abs(sP.x - curPoint.x)) > 80)
									|| (Math.abs(sP.y - curPoint.y) > 80)) {
								/*子弹释放*/
								isUp = true;
							}
						} else {
							/*子弹释放*/
							isUp = true;
						}
					}
					break;
				}
				dir = -1;
				lastPoint = null;
			}
		}
	}
}
