/*
 * Draws the main menu and turns a touch on its one button into the start of the game. loadingData
 * resets the menu states kept in GS and loads images 1 and 2 through Pic, which paint then draws
 * by the same indices, so loadingData must run before paint; disingData releases the same list.
 * keyAction and paint both switch on GS.menu2Status, act only for GS.MENU2_0, and place the button
 * at 400,330.
 */
package com.bf.canvas;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.jalnotia.bftool.T;
import com.jalnotia.bftool.i.ICanvas;
import com.jalnotia.bftool.pic.Pic;
import com.bf.aabu_pptdzz.BFFAActivity;
import com.bf.status.GS;
import com.bf.tool.GameData;
import com.bf.tool.ShareCtrl;
import com.bf.tool.UIB;

import java.util.ArrayList;

/***********************************************************************
 * 主菜单画布
 */
public class GameMenuCanvas extends ICanvas {
	public final String LOGKEY = "GameMenuCanvas";

	/**
	 * Indices of the images this canvas loads, kept as a field so disingData frees exactly what
	 * loadingData loaded.
	 */
	private ArrayList<Integer> imageAsPNG = new ArrayList<Integer>();

	public void loadingData() {
		setMenu2Status(GS.MENU2_0);
		setMenuShowStatus(0);
		setMenuStatus(GS.MENU_0);
		imageAsPNG.clear();
		imageAsPNG.add(1);// 菜单背景
		imageAsPNG.add(2);// 按钮
		Pic.loadImage(imageAsPNG, null);
	}

	public void disingData() {
		Pic.disImage(imageAsPNG, null);
	}

	@Override
	public void keyAction() {
		switch (GS.menu2Status) {
		case GS.MENU2_0:
			// The button's area is set on every call, before the touch is tested, at the same
			// point where paint draws the button image.
			UIB.uib.tb_0.setTBData(400, 330, 200, 80);
			UIB.uib.tb_0.keyAction(mPoint);
			if (UIB.uib.tb_0.getTouchClick()) {
				// 开始游戏
				BFFAActivity.bffa.showGameCanvas();
			}
			break;
		}
	}

	@Override
	public void run() {
	}

	@Override
	public void runThread() {
	}

	@Override
	public void paint(Canvas g, Paint p) {
		T.TP.paintImage(g, p, Pic.imageSrcs(1), 0, 0, 5);
		T.FG.drawString(g, p, "泡泡炸弹人", 400, 150, 0,
				GameData.strRGBin, GameData.strRGBout);
		switch (GS.menu2Status) {
		case GS.MENU2_0:
			T.TP.paintImage(g, p, Pic.imageSrcs(2), 400, 330, 0);
			T.FG.drawString(g, p, "开始游戏", 400, 330, 0, GameData.strRGBin_A, GameData.strRGBout_A);
			break;
		}
		// Drawn last, so the transition covers the menu drawn above.
		ShareCtrl.sc.paintTransitionUI(g, p);
	}

	/**
	 * Every value goes through the default case, which stores the status and also starts the
	 * shared transition that paint draws last.
	 */
	public void setMenu2Status(int menu2Status) {
		switch (menu2Status) {
		default:
			GS.menu2Status = menu2Status;
			ShareCtrl.sc.playTransitionUI();
			break;
		}
	}

	/**
	 * Stores any value unchecked and, unlike setMenu2Status, starts no transition.
	 */
	public void setMenuShowStatus(int menuShowStatus) {
		switch (menuShowStatus) {
		default:
			GS.menuShowStatus = menuShowStatus;
			break;
		}
	}

	public void setMenuStatus(int menuStatus) {
		switch (menuStatus) {
		default:
			GS.menuStatus = menuStatus;
			break;
		}
	}
}
