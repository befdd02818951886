/*
 * Shows a looping progress value while BFFAActivity.bffa.isLoading is true, then hands over to the
 * screen picked by the static status field. status must be set before this canvas runs; values
 * other than 1, 2 or 3 leave it on the loading screen.
 */
package com.bf.canvas;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.jalnotia.bftool.i.ICanvas;
import com.bf.aabu_pptdzz.BFFAActivity;
import com.bf.tool.ShareCtrl;

/***********************************************************************
 * 加载画布: 加载结束后显示status对应的画布 (1 logo, 2 菜单, 3 游戏)
 */
public class LoadingCanvas extends ICanvas {
	public final String LOGKEY = "LoadingCanvas";

	public static int status;

	private int loadingFramec;

	@Override
	public void run() {
		loadingFramec++;
		if (!BFFAActivity.bffa.isLoading) {
			loadingFramec = 0;
			switch (status) {
			case 1:
				BFFAActivity.bffa.showImpl1();
				break;
			case 2:
				BFFAActivity.bffa.showImpl2();
				break;
			case 3:
				BFFAActivity.bffa.showImpl3();
				break;
			}
		}
	}

	@Override
	public void runThread() {
	}

	@Override
	public void paint(Canvas g, Paint p) {
		// The modulo makes the progress repeat every 50 frames: frame 75 gives 25 / 50f = 0.5, and
		// frame 100 gives 0.
		ShareCtrl.sc.paintLoading(g, p, (loadingFramec % 50) / 50f);
	}

	@Override
	public void keyAction() {
	}
}
