package com.cl.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import cn.cmgame.billing.api.GameInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** A caller of the SMS wrapper; the application (SmsSDKApplication) has made CMSms the SmsInfo. */
@RunWith(RobolectricTestRunner.class)
public class SmsSDKTest {

	@Before
	public void setUp() {
		SmsSDK.initSDK(Robolectric.setupActivity(Activity.class));
		SmsSDK.isInPaying = false;
		GameInterface.lastBillingIndex = null;
	}

	private static void answer(int button) {
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void dialogYesPaysThatItemAndUnpaidLetsTheNextPurchaseStart() {
		SmsSDK.into_MessageDialog(SmsSDK.TYPE_BUY_MONEY0, false);
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals("005", GameInterface.lastBillingIndex);
		assertFalse(SmsSDK.isInPaying);
		assertTrue(SmsSDK.into_Message(SmsSDK.TYPE_BUY_BAOLU, false));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("010", GameInterface.lastBillingIndex);
	}

	@Test
	public void dialogNoCancelsWithoutPaying() {
		SmsSDK.into_MessageDialog(SmsSDK.TYPE_BUY_LEVEL, false);
		answer(DialogInterface.BUTTON_NEGATIVE);
		assertNull(GameInterface.lastBillingIndex);
		assertFalse(SmsSDK.isInPaying);
	}

	@Test
	public void secondPurchaseWhilePayingIsRefused() {
		assertTrue(SmsSDK.into_Message(SmsSDK.TYPE_BUY_LIFE, false));
		assertTrue(SmsSDK.isInPaying);
		assertFalse(SmsSDK.into_Message(SmsSDK.TYPE_BUY_LIBAO, false));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("009", GameInterface.lastBillingIndex);
		assertFalse(SmsSDK.isInPaying);
	}
}
