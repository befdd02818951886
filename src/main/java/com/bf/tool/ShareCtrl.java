/*
 * Shared helpers for an 800x480 canvas: a black fade transition over a screen snapshot,
 * full-screen overlays, a two-page help panel with a sliding image, circle and rectangle hit
 * tests, angle and clip geometry, map-bound checks and toast messages. playTransitionUI copies
 * Pic.systemA into the static buffer and starts the transition, and paintTransitionUI must then
 * run every frame until it clears transitionBool and calls reSetKeyCtrl. slowTransition only takes
 * effect when called after playTransitionUI, because playTransitionUI sets isSlow back to false.
 * pageHelp starts the page slide that paintHelp advances frame by frame. tipimpl hands text to
 * myHandler, which shows it as a Toast.
 */
package com.bf.tool;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.jalnotia.bftool.T;
import com.jalnotia.bftool.pic.Pic;
import com.bf.aabu_pptdzz.BFFAActivity;
import com.bf.obj.map.MapData;

import java.util.TreeMap;

public class ShareCtrl {
	public final String LOGKEY="ShareCtrl";

	/**
	 * The constructor also assigns sc, so the most recently constructed instance replaces this
	 * one.
	 */
	public static ShareCtrl sc = new ShareCtrl();

	public static Bitmap buffer;
	Canvas gTransitionUI;
	Paint pTransitionUI;
	public boolean transitionBool = false;
	private int transitionAlpha;
	public boolean isSlow;
	private long transitionTimeo;
	private int transitionFramec = 0;

	private int transitionDelay = 20;
	/**
	 * Each entry picks the black overlay alpha in paintTransitionUI: 3 gives 100, 2 gives 150, 1
	 * gives 200 and -1 gives 255, so over seven steps the screen darkens to opaque and clears
	 * again.
	 */
	private int[] transitionFrame = new int[] { 3, 2, 1, -1, 1, 2, 3 };
	/**
	 * The sign sets the direction of the slow fade: positive darkens and negative lightens.
	 */
	private int alphaSped = -35;
	/**
	 * Gate used by isNeedCtrlClick; reSetKeyCtrl clears it when a transition ends.
	 */
	private boolean isKeyclick = true;

	public Bitmap bufImg;
	public Canvas gBuf;
	public Paint pBuf;

	public ShareCtrl() {
		sc = this;
		// RGB_565 has no alpha channel, so this buffer always stores opaque pixels.
		bufImg = Bitmap.createBitmap(800, 480, Bitmap.Config.RGB_565);
		gBuf = new Canvas(bufImg);
		pBuf = new Paint();
	}

	public void init() {

	}

	/**
	 * Slow mode steps alpha by alphaSped each time more than 50 units of T.getTimec pass: from 20
	 * by 35 it runs 20, 55 … 195, 230, which is above 220, so it becomes 255 and the step turns to
	 * -35; then 220, 185 … 10, -25 ends the transition at 0. Fast mode moves one transitionFrame
	 * entry every transitionDelay units.
	 */
	public void paintTransitionUI(Canvas g, Paint p) {
		if (transitionBool) {
			if (isSlow) {
				if (T.getTimec() - transitionTimeo > 50) {
					transitionAlpha += alphaSped;
					if (alphaSped < 0) {
						if (transitionAlpha < 0) {
							transitionAlpha = 0;
							transitionBool = false;
							reSetKeyCtrl();
						}
					} else {
						if (transitionAlpha > 220) {
							transitionAlpha = 255;
							alphaSped = -alphaSped;
						}
					}
					transitionTimeo = T.getTimec();
				}
				// The snapshot shows only while the screen is darkening; while it lightens,
				// whatever the caller drew beneath shows through.
				if (alphaSped > 0) {
					T.TP.paintImage(g, p, buffer, 0, 0, 5);
				}
				paintB(g, p, transitionAlpha);
			} else {
				// transitionFrame.length / 2 is 3, so only frames 0 to 2 draw the snapshot under
				// the overlay.
				if (transitionFramec < transitionFrame.length / 2) {
					T.TP.paintImage(g, p, buffer, 0, 0, 5);
				}
				switch (transitionFrame[transitionFramec]) {
				case 4:
					paintB(g, p, 50);
					break;
				case 3:
					paintB(g, p, 100);
					break;
				case 2:
					paintB(g, p, 150);
					break;
				case 1:
					paintB(g, p, 200);
					break;
				case -1:
					paintB(g, p, 255);
					break;
				}
				if (T.getTimec() - transitionTimeo >= transitionDelay) {
					transitionTimeo = T.getTimec();
					transitionFramec++;
					// transitionFramec is reset to 0 here so that the next playTransitionUI starts
					// from the first frame.
					if (transitionFramec >= transitionFrame.length) {
						transitionFramec = 0;
						transitionBool = false;
						reSetKeyCtrl();
					}
				}
			}
		}
	}

	public void cancelTransition() {
		transitionBool = false;
	}

	/**
	 * alphaSped becomes 35 even if an earlier slow fade left it at -35.
	 */
	public void slowTransition() {
		isSlow = true;
		alphaSped = 35;
		transitionAlpha = 20;
	}

	/**
	 * The buffer and its Canvas are created once and reused; each call repaints the snapshot into
	 * it.
	 */
	public void playTransitionUI() {
		if (buffer == null) {
			buffer = Bitmap.createBitmap(800, 480, Bitmap.Config.RGB_565);
			gTransitionUI = new Canvas(buffer);
			pTransitionUI = new Paint();
		}
		T.TP.paintImage(gTransitionUI, pTransitionUI,
				Pic.systemA, 0, 0, 5);
		transitionBool = true;
		transitionFramec = 0;
		isSlow = false;
	}

	/**
	 * Alpha goes back to 255 after drawing, but the Paint keeps the new color and the FILL style.
	 */
	public void paintColor(Canvas g, Paint p, int alpha, int x, int y, int w,
			int h, int color) {
		p.setColor(color);
		p.setStyle(Paint.Style.FILL);
		p.setAlpha(alpha);
		g.drawRect(x, y, x + w, y + h, p);
		p.setAlpha(255);
	}

	public void paintB(Canvas g, Paint p, int bwNum) {
		p.setColor(Color.BLACK);
		p.setStyle(Paint.Style.FILL);
		p.setAlpha(bwNum);
		g.drawRect(new Rect(0, 0, 800, 480), p);
		p.setAlpha(255);
	}

	public void initKeyCtrl() {
		isKeyclick = true;
	}

	public void reSetKeyCtrl() {
		isKeyclick = false;
	}

	/**
	 * While isKeyclick is set, each call returns false, and the first call with touches clears the
	 * flag. After that it returns true, and a call with no touches sets the flag again while still
	 * returning true.
	 */
	public boolean isNeedCtrlClick(TreeMap<Integer, Point> mPoint) {
		if (isKeyclick) {
			if (mPoint.size() > 0) {
				isKeyclick = false;
			}
			return false;
		} else {
			if (mPoint.size() == 0) {
				isKeyclick = true;
			}
		}
		return true;
	}

	public void paintB(Canvas g, Paint p) {
		paintBColor(g, p, 200, Color.BLACK);
	}

	public void paintW(Canvas g, Paint p) {
		paintBColor(g, p, 200, Color.WHITE);
	}

	/**
	 * Unlike paintB(g, p, bwNum), this leaves the Paint at the given alpha.
	 */
	public void paintBColor(Canvas g, Paint p, int alpha, int color) {
		p.setStyle(Paint.Style.FILL);
		p.setColor(color);
		p.setAlpha(alpha);
		g.drawRect(0, 0, 800, 480, p);
	}

	/**
	 * True while a help page slide runs; pageHelp ignores input during that time.
	 */
	private boolean isImage;
	private int helpImg[] = new int[] { 85, 86 };
	private int imageSped;
	/**
	 * Width in pixels of image 86 shown during the slide, from 0 to 567.
	 */
	private int imageWith;
	private long imageTimeo;

	/**
	 * During a slide, image 85 is drawn at its width minus imageWith and image 86 at width
	 * imageWith, both scaled to keep their aspect ratio. Image 86 is placed so that its
	 * bottom-right corner matches its unscaled position at 130,130. Either image is skipped while
	 * 10 pixels wide or less.
	 */
	public void paintHelp(Canvas g, Paint p) {
		T.TP.paintImage(g, p, Pic.imageSrcs(48), 39, 38, 5);//框
		T.TP.paintImage(g, p, Pic.imageSrcs(84), 38, 38, 5);//帮助标题
		switch (curHelpIndex) {
		case 1:
			T.TP.paintImage(g, p, Pic.imageSrcs(80), 294, 454, 0, 4);
			break;
		case 0:
			T.TP.paintImage(g, p, Pic.imageSrcs(80), 495, 454, 0);
			break;
		}
		if (isImage) {
			int w = Pic.imageSrcs(85).getWidth() - imageWith;
			if (w > 10) {
				int h = w * Pic.imageSrcs(85).getHeight()
						/ Pic.imageSrcs(85).getWidth();
				T.TP.paintImageZoom(g, p, Pic.imageSrcs(85), 130,
						130, w, h);
			}
			if (imageWith > 10) {
				w = Pic.imageSrcs(86).getWidth();
				int oh = Pic.imageSrcs(86).getHeight();
				int h = imageWith * oh / w;
				T.TP.paintImageZoom(g, p, Pic.imageSrcs(86), w
						+ 130 - imageWith, oh + 130 - h, imageWith, h);
			}
			// The step grows by 20 each tick. Going forward from 0 with a step of 20, imageWith
			// runs 20, 60, 120, 200, 300, 420, 560, 720, and 720 is clamped to 567, which ends the
			// slide.
			if (T.getTimec() - imageTimeo > 50) {
				if (lastIndex > curHelpIndex) {
					imageWith -= imageSped;
					imageSped += 20;
					if (imageWith <= 10) {
						imageWith = 0;
						isImage = false;
					}
				} else {
					imageWith += imageSped;
					imageSped += 20;
					if (imageWith >= 567) {
						imageWith = 567;
						isImage = false;
					}
				}
				imageTimeo = T.getTimec();
			}
		} else {
			T.TP.paintImage(g, p,
					Pic.imageSrcs(helpImg[curHelpIndex]), 130, 130, 5);
		}
		T.TP.paintImage(g, p, Pic.imageSrcs(87), 403, 454, 0);//说明
		// Page counter: the current page as curHelpIndex + 1 next to a fixed total of 2.
		T.TP.paintNumberX(g, p, Pic.imageSrcs(65), curHelpIndex+1, 370, 454, 0, 0);
		T.TP.paintNumberX(g, p, Pic.imageSrcs(65), 2, 436, 454, 0, 0);
		T.TP.paintImage(g, p, Pic.imageSrcs(24), 656, 400, 5);//关闭
	}

	private int curHelpIndex;
	private int lastIndex;

	/**
	 * A step that would leave the range 0 to 1 is clamped and returns without animating, though
	 * lastIndex is still updated. Paging back starts imageWith at 567 so that the slide shrinks
	 * it.
	 */
	public void pageHelp(int step) {
		if (isImage)
			return;
		lastIndex = curHelpIndex;
		curHelpIndex += step;
		if (curHelpIndex < 0) {
			curHelpIndex = 0;
			return;
		} else if (curHelpIndex > 1) {
			curHelpIndex = 1;
			return;
		}
		imageSped = 20;
		imageWith = 0;
		if (lastIndex > curHelpIndex)
			imageWith = 567;
		isImage = true;
	}

	/**
	 * Two circles touch when the distance between their centers is at most the sum of their radii;
	 * the square check skips the multiplication when they are far apart. Example: radius 3 at 0,0
	 * and radius 2 at 3,4 gives 5² = 25 ≥ 9 + 16, so the result is true.
	 */
	public boolean touches(int x, int y, int r, int ox, int oy, int or) {
		r += or;
		if (Math.abs(ox - x) <= r && Math.abs(oy - y) <= r) {
			r *= r;
			int dx = Math.abs(ox - x);
			int dy = Math.abs(oy - y);
			if (r >= dx * dx + dy * dy)
				return true;
		}
		return false;
	}

	/**
	 * Same test with a point: true when ox,oy lies within r of x,y, edge included.
	 */
	public boolean touchePoint(int x, int y, int r, int ox, int oy) {
		if (Math.abs(ox - x) <= r && Math.abs(oy - y) <= r) {
			r *= r;
			int dx = Math.abs(ox - x);
			int dy = Math.abs(oy - y);
			if (r >= dx * dx + dy * dy)
				return true;
		}
		return false;
	}

	private Path mPath = new Path();

	/**
	 * Clips the canvas to the sector between startAngle and sweepAngle
	 * (both in degrees) around the given center.
	 */
	public void getSectorClip(Canvas canvas, float center_X, float center_Y,
			float r, float startAngle, float sweepAngle) {
		// sweepAngle is treated as an end angle, so the arc covers sweepAngle - startAngle
		// degrees. For 30 and 90, the triangle to both arc ends plus a 60-degree arc from 30 form
		// the clip.
		mPath.reset();
		mPath.moveTo(center_X, center_Y);
		double sAngle = startAngle * Math.PI / 180;
		double eAngle = sweepAngle * Math.PI / 180;
		float x1 = (float) (center_X + r * Math.cos(sAngle));
		float y1 = (float) (center_Y + r * Math.sin(sAngle));
		float x2 = (float) (center_X + r * Math.cos(eAngle));
		float y2 = (float) (center_Y + r * Math.sin(eAngle));
		mPath.lineTo(x1, y1);
		mPath.lineTo(x2, y2);
		mPath.close();
		RectF rectF = new RectF(center_X - r, center_Y - r, center_X + r,
				center_Y + r);
		mPath.addArc(rectF, startAngle, sweepAngle - startAngle);
		canvas.clipPath(mPath);
	}

	/**
	 * Angle in degrees from sp to ep, or -1 when both points are equal.
	 */
	public int getAngleByTowPoint(Point sp, Point ep) {
		double tempX = sp.x;
		double tempY = sp.y;
		double tempX1 = ep.x;
		double tempY1 = ep.y;
		if (tempX == tempX1 && tempY == tempY1)
			return -1;
		// The angle comes from asin of the horizontal distance over the full distance and is then
		// shifted by quadrant, giving degrees clockwise from straight up on screen. Example: (0,0)
		// to (10,0) gives 90, to (-10,0) gives 90 + 180 = 270, and to (0,10) gives 0 + 180 = 180.
		double a = Math.abs(Math.abs(tempX1)-Math.abs(tempX)), b = Math.abs(Math.abs(tempY1)-Math.abs(tempY));
		double c = Math.sqrt(a * a + b * b);
		double temp = Math.abs(a) / c;
		double radian = Math.asin(temp);
		int du = (int) Math.toDegrees(radian);
		if (tempX1 > tempX) {
			if (tempY1 > tempY)// 第四象限
				du = 180 - du;
		} else if (tempX1 < tempX) {
			if (tempY1 >= tempY)// 第三象限
				du += 180;
			else
				// 第一象限
				du = 360 - du;
		}
		if (tempX1 == tempX && tempY1 > tempY)// 原点上方
			du += 180;
		return du;
	}

	/**
	 * 将点限制在矩形范围内
	 */
	public Point getPointByLineAndRec(int x, int y, int r_x, int r_y, int w,
			int h) {
		// Clamps the point to the rectangle, edges included: for x = 900 with r_x = 0 and w = 800,
		// px becomes 800.
		int rx = r_x + w, ry = r_y + h;
		int px, py;
		if (x < r_x)// 左侧
			px = r_x;
		else {
			if (x < rx)// 中间
				px = x;
			else
				// 右侧
				px = rx;
		}
		if (y < r_y)// 上
			py = r_y;
		else {
			if (y < ry)// 中间
				py = y;
			else
				// 下方
				py = ry;
		}
		return new Point(px, py);
	}

	public boolean isInRect(int x, int y, int rx, int ry, int rw, int rh) {
		// The comparisons are strict, so a point on an edge counts as outside.
		boolean rule = x > rx && x < rx + rw && y > ry && y < ry + rh;
		return rule;
	}

	public boolean isInCamera(int x) {
		// Screen width 800 with a 50-pixel margin on each side.
		return x >= -50 && x <= 850;
	}

	private int outswoffset = 32;
	private int outshoffset = 32;

	/**
	 * Uses the map's mapCW with a 32-pixel margin on each side rather than the screen width.
	 */
	public boolean isOutScreW(int x) {
		if (MapData.md.mapCW + outswoffset < x || x < -outswoffset)
			return true;
		return false;
	}

	public boolean isOutScreH(int y) {
		if (MapData.md.mapCH + outshoffset < y || y < -outshoffset)
			return true;
		return false;
	}

	/**
	 * Draws a debug outline; color 1 is yellow, 2 red, 3 blue.
	 */
	public void paintDebutRect(Canvas g, Paint p, int x, int y, int w, int h,
			int color) {
		// Only the color is restored; the Paint keeps STROKE style, and any value other than 1, 2
		// or 3 draws in the current color.
		int colorTemp = p.getColor();
		p.setStyle(Paint.Style.STROKE);
		switch (color) {
		case 1:
			p.setColor(Color.rgb(255, 255, 0));
			break;
		case 2:
			p.setColor(Color.rgb(255, 0, 0));
			break;
		case 3:
			p.setColor(Color.rgb(0, 0, 255));
			break;
		}
		g.drawRect(x, y, x + w, y + h, p);
		p.setColor(colorTemp);
	}

	public void paintLoading(Canvas g, Paint p, float progress) {
		paintColor(g, p, 255, 200, 300, 400, 16, Color.DKGRAY);
		// progress is read as a fraction, so 0.5 fills 200 of the bar's 400 pixels.
		paintColor(g, p, 255, 200, 300, (int) (400 * progress), 16, Color.YELLOW);
		T.FG.drawString(g, p, "加载中...", 400, 270, 0, GameData.strRGBin_A, GameData.strRGBout_A);
	}

	/**
	 * Built without a Looper argument, so it handles messages on the thread that constructed this
	 * ShareCtrl.
	 */
	private Handler myHandler = new Handler() {

		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 0:
				Object obj = msg.obj;
				if (obj != null) {
					Toast.makeText(BFFAActivity.bffa, obj.toString(),
							Toast.LENGTH_SHORT).show();
				}
				break;
			}

			super.handleMessage(msg);
		}

	};

	/**
	 * Empty text is ignored. The worker thread only posts the message, and the Toast is shown on
	 * myHandler's thread.
	 */
	public void tipimpl(final String text) {
		if (!text.equals("")) {
			new Thread(new Runnable() {

				@Override
				public void run() {
					Message message = new Message();
					message.what = 0;
					message.obj = text;
					myHandler.sendMessage(message);
				}
			}).start();
		}

	}
	

}
