/*
 * Loads a single image with id 0 and draws it at the midpoint of w_fixed by h_fixed; loadingData
 * must run before paint, and disingData releases the same id list.
 */
package com.bf.canvas;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.jalnotia.bftool.T;
import com.jalnotia.bftool.i.ICanvas;
import com.jalnotia.bftool.pic.Pic;

import java.util.ArrayList;

/***********************************************************************
 * Logo画布
 */
public class GameLogoCanvas extends ICanvas {
	public final String LOGKEY = "GameLogoCanvas";

	private ArrayList<Integer> imageAsPNG = new ArrayList<Integer>();

	public void loadingData() {
		// Clearing first stops repeated loadingData calls from adding id 0 twice, so disingData
		// releases exactly the list that was loaded.
		imageAsPNG.clear();
		imageAsPNG.add(0);
		Pic.loadImage(imageAsPNG, null);
	}

	public void disingData() {
		Pic.disImage(imageAsPNG, null);
	}

	@Override
	public void run() {
	}

	@Override
	public void runThread() {
	}

	@Override
	public void paint(Canvas g, Paint p) {
		T.TP.paintImage(g, p, Pic.imageSrcs(0), w_fixed / 2, h_fixed / 2, 0);
	}

	@Override
	public void keyAction() {
	}
}
