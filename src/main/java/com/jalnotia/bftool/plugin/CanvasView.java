/*
 * Hosts a SurfaceView that draws the shared bitmap Pic.systemA when bufferDraw is called and turns
 * key and touch input into state other code reads. surfaceChanged stores the surface size in
 * ICanvas and works out offsets that centre a fixed-size image, which bufferDraw later uses.
 * onTouchEvent keeps the static map mPointIng from pointer id to last position, capped at two
 * pointers, for other code to poll.
 */
package com.jalnotia.bftool.plugin;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.jalnotia.bftool.T;
import com.jalnotia.bftool.i.ICanvas;
import com.jalnotia.bftool.i.IDisplay;
import com.jalnotia.bftool.pic.Pic;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class CanvasView extends SurfaceView implements SurfaceHolder.Callback {
	public final String LOGKEY = "CanvasView";
	SurfaceHolder mSurfaceHolder = null;

	public CanvasView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CanvasView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Only this constructor fetches the holder and registers the callbacks. Views built through
	 * the other two keep mSurfaceHolder null, so bufferDraw returns at once and this object never
	 * receives surfaceChanged.
	 */
	public CanvasView(Context context) {
		super(context);
		T.logTag(LOGKEY, "\u6784\u9020\u51fd\u6570");
		mSurfaceHolder = this.getHolder();
		mSurfaceHolder.addCallback(this);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		ICanvas.system_w = width;
		ICanvas.system_h = height;
		// Centres the fixed-size image: a 1080-wide surface with a w_fixed of 800 gives scr_abs_x
		// 140. A surface smaller than the fixed size gives a negative offset.
		scr_abs_x = (ICanvas.system_w - ICanvas.w_fixed) / 2;
		scr_abs_y = (ICanvas.system_h - ICanvas.h_fixed) / 2;
		T.logTag(LOGKEY, format + " " + width + " " + height);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}

	private Paint mPaint;
	private PaintFlagsDrawFilter paintFlagsDrawFilter;
	private int scr_abs_x, scr_abs_y;

	public void bufferDraw() {
		if (mSurfaceHolder == null)
			return;
		// lockCanvas returns null while the surface is not ready, so drawing is skipped instead of
		// failing.
		Canvas canvas = mSurfaceHolder.lockCanvas();// 获得这个画布
		if (canvas == null)
			return;
		// /////////////////////画图方法//////////////////////////////////
		if (paintFlagsDrawFilter == null)
			paintFlagsDrawFilter = new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
		canvas.setDrawFilter(paintFlagsDrawFilter);
		if (mPaint == null)
			mPaint = new Paint();
		mPaint.reset();
		mPaint.setAntiAlias(true); // 平滑
		mPaint.setColor(Color.argb(255, 0, 0, 0));

		// Mode 0 draws the bitmap unscaled at the centring offsets, and mode 1 passes the whole
		// surface size to T.TP.paintImageZoom. Any other mode, or a null bitmap, still posts the
		// locked canvas without drawing on it.
		if (Pic.systemA != null)
			switch (ICanvas.screenType) {
			case 0:
				canvas.drawBitmap(Pic.systemA, scr_abs_x, scr_abs_y, mPaint);
				break;
			case 1:
				T.TP.paintImageZoom(canvas, mPaint, Pic.systemA, 0, 0, ICanvas.system_w, ICanvas.system_h);
				break;
			default:
				break;
			}
		// /////////////////////画图方法//////////////////////////////////
		mSurfaceHolder.unlockCanvasAndPost(canvas);// 更新屏幕显示内容
	}

	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		IDisplay.INSTANCE.keyPressed(keyCode);
		// Every key reaches IDisplay first. Returning false only for the volume keys leaves them
		// to the system, while true consumes the rest.
		switch (keyCode) {
		case KeyEvent.KEYCODE_VOLUME_UP:
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			return false;
		}
		return true;
	};

	public static TreeMap<Integer, Point> mPointIng = new TreeMap<Integer, Point>();
	private final int MAX_TOUCHPOINTS = 2;// 最大触点数控制
	ArrayList<Integer> aiTempA = new ArrayList<Integer>();

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		/*************************** 检查触点 最大数(MAX) **********************************/
		int intActionTemp;
		int cnt = event.getPointerCount();
		// Events with more than two pointers are ignored entirely but are still reported as
		// handled.
		if (cnt <= MAX_TOUCHPOINTS) {
			intActionTemp = event.getAction();
			switch (intActionTemp) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent .ACTION_POINTER_1_DOWN:
			case MotionEvent.ACTION_POINTER_2_DOWN:
			case MotionEvent.ACTION_MOVE: {
				/* 压下 */
				/* 滑动 */
				for (int i = 0; i < cnt; i++) {
					int id = event.getPointerId(i);
					// Once the map already holds as many ids as there are pointers, an untracked
					// id is not added.
					if ((mPointIng.size() >= cnt) && (mPointIng.get(id) == null)) {
						continue;
					}
					int ix = (int) event.getX(i), iy = (int) event.getY(i);
					mPointIng.put(id, new Point(ix, iy));
				}
				break;
			}
			case MotionEvent.ACTION_UP:/* 提起 */
				// The last finger lifting drops every pointer. A secondary lift removes only the
				// id at pointer index 0 or 1, matching the action.
				mPointIng.clear();
				break;
			case MotionEvent .ACTION_POINTER_1_UP:/* 提起 1点 */
				if (0 < cnt) {
					int id = event.getPointerId(0);
					mPointRemove(id);
				}
				break;
			case MotionEvent .ACTION_POINTER_2_UP:/* 提起 2点 */
				if (1 < cnt) {
					int id = event.getPointerId(1);
					mPointRemove(id);
				}
				break;
			default:
				T.logTag(LOGKEY, "     default : " + intActionTemp);
			}
			// Runs after every handled event, so ids of MAX_TOUCHPOINTS and above never stay in
			// the map.
			checkMPoint();
		} /************************** 检查触点 最大数(MAX) **********************************/
		return true;
	}

	private void mPointRemove(Integer id) {
		Iterator<Integer> it = mPointIng.keySet().iterator();
		while (it.hasNext()) {
			Integer iter = it.next();
			if (iter.equals(id)) {
				it.remove();
			}
		}
	}

	/** 移除索引超出最大触点数的触点 **/
	private void checkMPoint() {
		aiTempA.clear();
		for (Map.Entry<Integer, Point> e : mPointIng.entrySet()) {
			if (e.getKey() >= MAX_TOUCHPOINTS)
				aiTempA.add(e.getKey());
		}
		for (Integer i : aiTempA)
			mPointRemove(i);
	}
}
