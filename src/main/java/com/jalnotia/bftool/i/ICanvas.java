/*
 * The abstract base for one screen, driven by IDisplay: subclasses supply keyAction, run, paint
 * and runThread, and show makes this instance the one IDisplay's loops call. Each frame, repaint
 * draws into the shared Pic.systemA bitmap through a lazily created Canvas and Paint and then
 * hands off to T.cv.bufferDraw. The key queries delegate to IDisplay.INSTANCE, and the touch
 * points in the static mPoint are refilled by IDisplay before every keyAction call.
 */
package com.jalnotia.bftool.i;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;

import com.jalnotia.bftool.T;
import com.jalnotia.bftool.pic.Pic;

import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public abstract class ICanvas implements IConstance {
	public final String LOGKEY = "ICanvas";

	public static int screenType = 0;

	/**
	 * 画布宽度与实际屏幕宽度
	 */
	public static int w_fixed = 0, h_fixed = 0;
	
	public static int system_w = 0, system_h = 0;

	/**
	 * @description 显示画布
	 */
	public void show() {
		IDisplay.INSTANCE.show(this);
	}

	/**
	 * @description 重绘 绘制1个画面缓冲图,在运行线程2绘制完画面后手动调用此方法
	 */
	public void repaint() {
		// Nothing is drawn until the buffer bitmap exists; the Canvas is then bound once, to
		// whichever bitmap Pic.systemA held at that first call.
		if (Pic.systemA == null)
			return;
		if (canvas == null) {
			canvas = new Canvas(Pic.systemA);
			// The filter clears no flags and adds anti-aliasing and bitmap filtering to every draw
			// made through this canvas.
			canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
					Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
		}

		if (paint == null)
			paint = new Paint();

		// The asset font is loaded once, and only when T.isLoadDefFont is set; otherwise mFace
		// stays null and the Paint keeps its current typeface.
		if(T.isLoadDefFont)
			if (mFace == null) 
				mFace = Typeface.createFromAsset(T.resources.getAssets(), "font/fontbf.ttf");
		
		// save and restore bracket the frame, so transforms or clips applied inside paint do not
		// carry into the next frame.
		canvas.save();
		if (mFace != null)
			paint.setTypeface(mFace);
		paint.setStyle(Paint.Style.STROKE);
		paint.setTextSize(T.fontSize);
		paint.setAntiAlias(true);
		T.cls(canvas, paint, new Rect(0, 0, ICanvas.w_fixed,ICanvas.h_fixed));
		paint(canvas, paint);
		IDisplay.INSTANCE.showDebug(canvas, paint);
		if (T.isDebug) {
			paint.setColor(Color.rgb(255, 255, 255));
			paint.setStyle(Paint.Style.STROKE);
			// The border uses w_fixed-1 and h_fixed-1 so its right and bottom edges fall inside
			// the canvas.
			canvas.drawRect(new Rect(0, 0, ICanvas.w_fixed - 1,
					ICanvas.h_fixed - 1), paint);
		}
		canvas.restore();
		T.cv.bufferDraw();
	}// repaint

	/**
	 * @description 主运行线程,用于数据逻辑,禁止使用所有绘制代码
	 */
	public abstract void run();

	public abstract void runThread();
	public abstract void paint(Canvas canvas, Paint paint);
	public abstract void keyAction();

	/**
	 * A TreeMap, so the points are visited in ascending key order, which decides the key
	 * isPointerPressed returns when several points hit.
	 */
	public static TreeMap<Integer, Point> mPoint = new TreeMap<Integer, Point>();

	/**
	 * @description 标记按键正在按下
	 */
	public void keyPressIng(int key) {
		IDisplay.INSTANCE.keyPressIng(key);
	}

	/**
	 * @param key
	 * @return boolean
	 * @description 是否按下了
	 */
	public boolean isKeyPressed(int key) {
		return IDisplay.INSTANCE.isKeyPressed(key);
	}

	/**
	 * @param key
	 * @return boolean
	 * @description 是否按下了2次
	 */
	public boolean isKeyPressedDouble(int key) {
		return IDisplay.INSTANCE.isKeyPressedDouble(key);
	}

	/**
	 * @param key
	 * @return boolean
	 * @description 是否按中
	 */
	public boolean isKeyHeld(int key) {
		return IDisplay.INSTANCE.isKeyHelded(key);
	}

	/**
	 * @param x
	 * @param y
	 * @return
	 * @description 检查单击点是否在指定区域内
	 */
	protected int isPointerPressed(int x, int y, int w, int h) {
		// Each point is tested as a 1x1 rectangle; the key of the first hit in ascending order is
		// returned, or -1 when none hits or the map is empty.
		Set<Map.Entry<Integer, Point>> set = mPoint.entrySet();
		for (Map.Entry<Integer, Point> e:set) {
			Point p = e.getValue();
			if (T.TM.inclusionRectWithRect(x, y, w, h, p.x, p.y, 1,
					1)) {
				return e.getKey();
			}
		}
		return -1;
	}
	
	private Canvas canvas = null;
	private Paint paint = null;
	private Typeface mFace = null;
	
}
