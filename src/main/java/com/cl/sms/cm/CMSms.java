/*
 * Implements SmsInfo on the GameInterface billing API. Each call into that API is posted to a
 * static Handler, so it runs on that Handler's thread after the calling method returns. The
 * payment callback reports back through SmsSDK, and the lifecycle hooks do nothing here.
 */
package com.cl.sms.cm;

import android.content.Context;
import android.os.Handler;

import cn.cmgame.billing.api.GameInterface;

import com.cl.sms.SmsInfo;
import com.cl.sms.SmsSDK;

public class CMSms implements SmsInfo {
    public void InitApplication(Context appcontext) {
        // Runs from Application.onCreate through SmsSDK, so the native library is loaded before
        // any billing call.
        System.loadLibrary("megjb");
    }

    public void initSDK(Context context) {

    }

    public void onPause(Context context) {

    }

    public void onResume(Context context) {

    }

    /**
     * Bound to the looper of the thread that first initializes this class; every API call is
     * posted to it.
     */
    public static Handler handler = new Handler();

    static boolean musicON = true;

    /**
     * Returns the cached flag, which starts as true. The fresh value is read later on the handler,
     * so it only appears in a later call's result.
     */
    public boolean isMusicEnabled() {
        handler.post(new Runnable() {
            public void run() {
                musicON = GameInterface.isMusicEnabled();
            }
        });
        return musicON;
    }

    public boolean isLogin() {
        return false;
    }

    public void moreGame(final Context context) {
        handler.post(new Runnable() {
            public void run() {
                GameInterface.viewMoreGames(context);
            }
        });
    }

    public void exitGame(final Context context) {
        handler.post(new Runnable() {
            public void run() {
                GameInterface.exit(context,
                        new GameInterface.GameExitCallback() {
                            public void onConfirmExit() {
                                // Needs SmsSDK.initSDK to have run, so that smsActivity is set.
                                SmsSDK.smsActivity.finish();
                                System.exit(0);
                            }

                            public void onCancelExit() {
                            }
                        });
            }
        });
    }

    /**
     * Turns a zero-based type code into a three-digit index: 0 gives "001", 8 gives "009" and 9
     * gives "010".
     */
    private static String getBillingIndex(int billingID) {
        return billingID <= 8 ? "00" + (billingID + 1) : "0" + (billingID + 1);
    }

    public boolean pay(final Context context, final boolean isRepeated,
                       final int moneyId) {
        final String billNumber = getBillingIndex(moneyId);
        handler.post(new Runnable() {
            public void run() {
                GameInterface.doBilling(context, true,
                        isRepeated, billNumber, null, new paylistener());
            }
        });
        // Returns true as soon as the call is posted, so SmsSDK marks the payment pending before
        // the result is known.
        return true;
    }

    public void onDestroy(Context context) {
    }

    private final class paylistener implements GameInterface.IPayCallback {
        /**
         * Result code 1 counts as success, and every other code is handled as a cancel; either
         * path clears SmsSDK.isInPaying.
         */
        public void onResult(int resultCode, String billingIndex, Object obj) {
            SmsSDK.isInPaying = false;
            switch (resultCode) {
                case 1:
                    SmsSDK.sendSuccessLogic();
                    break;
                case 2:
                    SmsSDK.sendMessageCancel();
                    break;
                default:
                    SmsSDK.sendMessageCancel();
                    break;
            }
        }
    }
}
