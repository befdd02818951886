/*
 * Binds a BToothUtil to a new BToothManager built on the util's handler, resets all status values,
 * and forwards activity results, key handling, ticks and painting straight to the util.
 */
package com.jalnotia.bftool.plugin.btooth;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;

public class BToothCtrl {
	public BToothUtil btu;
	public BToothManager btm;

	public void initAllData() {
		btm.initAllData();
		btu.setBTCStatus(BT.BTC_S_0);
		btu.setServerStatus(BT.S_S_0);
		btu.setClientStatus(BT.C_S_0);
		btu.setRunStatus(BT.RUN_S_0);
		// Without Bluetooth support the controller status becomes BTC_S_3 with error code 0; with
		// support the adapter is switched off.
		if(!btm.isSupBTooth) {
			btu.setBTCStatus(BT.BTC_S_3);
			btu.errorCode = BT.ERROR_CODE_0;
		} else {
			btm.mBluetoothAdapter.disable();
		}
		btu.myDevName = "";
		btu.conDevName = "";
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		btu.onActivityResult(requestCode, resultCode, data);
	}

	public void keyActionX() {
		btu.keyActionX();
	}

	public void runX() {
		btu.runX();
	}
	public void runThreadX() {
		btu.runThreadX();
	}

	public void paintX(Canvas g, Paint p) {
		btu.paintX(g, p);
	}

	public BToothCtrl(Activity act, BToothUtil btu) {
		this.btu = btu;
		btm = new BToothManager(act, btu.mHandler);
		// Runs only after btm is assigned, since initAllData calls into it.
		initAllData();
	}

	public static BToothCtrl btc;
	public static void newCtrl(Activity act, BToothUtil btu) {
		btc = new BToothCtrl(act, btu);
	}
}
