/*
 * Static facade for carrier SMS billing. InitApplication picks an SmsInfo implementation from
 * smsType, refining the combined types from the SIM first. initSDK stores the Activity, and the
 * other methods forward to the chosen implementation. Purchases go through into_Message, or
 * through into_MessageDialog, which asks first. isInPaying blocks a second purchase until
 * sendSuccessLogic or sendMessageCancel runs. InitApplication must run before any other method,
 * and initSDK before the overloads that use smsActivity.
 */
package com.cl.sms;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.cl.sms.cm.CMSms;

public class SmsSDK {
    /**
     * Purchase type codes; each value indexes SMS_DESC and isHaveBuy and is passed to SmsInfo.pay
     * as moneyId.
     */
    public static final int TYPE_BUY_LEVEL = 0;

    public static final int TYPE_BUY_QIANNENG0 = 1;

    public static final int TYPE_BUY_QIANNENG1 = 2;

    public static final int TYPE_BUY_QIANNENG2 = 3;

    public static final int TYPE_BUY_MONEY0 = 4;

    public static final int TYPE_BUY_MONEY1 = 5;

    public static final int TYPE_BUY_MONEY2 = 6;

    public static final int TYPE_BUY_LIBAO = 7;

    public static final int TYPE_BUY_LIFE = 8;

    public static final int TYPE_BUY_BAOLU = 9;

    /**
     * Set by initSDK; the overloads without a Context use it, and CMSms finishes it on a confirmed
     * exit.
     */
    public static Activity smsActivity = null;

    private static SmsInfo smsinfo = null;

    /**
     * Chooses the implementation in InitApplication; checkSIM narrows the combined values before
     * that choice.
     */
    public static SMS_TYPE smsType = SMS_TYPE.TYPE_CM;

    private static final String STR_RMS = "mewSmsData";

    /**
     * Dialog text with one entry per type code from 0 to 9, so into_MessageDialog needs a code in
     * that range.
     */
    private static final String[] SMS_DESC = new String[]{
            "开启后续关卡，送套装和道具，您仅需花费8元",
            "购买5个潜能点，您仅需花费2元",
            "购买20个潜能点，您仅需花费5元",
            "购买50个潜能点，您仅需花费10元",
            "购买2000金币，您仅需花费3元",
            "购买6000金币，您仅需花费6元",
            "购买20000金币，您仅需花费15元",
            "购买100个潜能点，30000金币，您仅需花费20元",
            "复活角色，继续战斗，送一个暴怒，您仅需花费4元",
            "购买3次暴怒，您仅需花费4元",
    };

    /**
     * Type of the last purchase started or offered; sendMessageCancel switches on it.
     */
    private static int messageType = 0;

    public static enum SMS_TYPE {
        TYPE_CM, TYPE_MM, TYPE_EG, TYPE_WO, TYPE_MM_EG_WO, TYPE_CM_EG_WO, TYPE_EG3W
    }

    public static void InitApplication(Context appcontext)
    {
        // Only the two combined types consult the SIM; any other type is used as set.
        if ((smsType == SMS_TYPE.TYPE_MM_EG_WO) || (smsType == SMS_TYPE.TYPE_CM_EG_WO)) {
            checkSIM(appcontext.getApplicationContext());
        }
        // Only TYPE_CM has an implementation here; any other type shows a toast instead.
        switch (smsType) {
            case TYPE_CM:
                smsinfo = new CMSms();
                break;
            default:
                Toast.makeText(appcontext.getApplicationContext(), "无法读取sim卡运营商信息", Toast.LENGTH_LONG).show();
                break;
        }

        smsinfo.InitApplication(appcontext);
    }

    public static void initSDK(Activity context) {
        smsActivity = context;
        smsinfo.initSDK(context);
    }

    /**
     * Starts a purchase only when the type is repeatable or not yet bought, no payment is pending
     * and the implementation accepts it, and returns true only then. The pay call is evaluated
     * last, so it is skipped whenever an earlier check fails.
     */
    public static boolean into_Message(Context context, int messageTypeIn, boolean isRepeated) {
        boolean pay = false;

        if (((isRepeated) || !(isHaveBuy[messageTypeIn]))
                && !isInPaying && smsinfo.pay(context, isRepeated, messageTypeIn)) {
            isInPaying = true;// 防止支付触发两次的问题
            messageType = messageTypeIn;
            pay = true;
        }

        return pay;
    }

    public static boolean into_Message(int messageTypeIn, boolean isRepeated) {
        return into_Message(smsActivity, messageTypeIn, isRepeated);
    }

    public static boolean isInPaying = false;
    private static boolean isInDialog = false;

    /**
     * Shows a non-cancelable yes/no dialog under the same checks, plus no other dialog being open.
     * It always returns false because any purchase starts from the yes button. No clears
     * isInDialog and runs the cancel logic; yes clears it and calls into_Message, which checks the
     * guards again.
     */
    public static boolean into_MessageDialog(final Context context,
                                             final int messageTypeIn, final boolean isRepeated) {
        if (((isRepeated) || !(isHaveBuy[messageTypeIn]))
                && !isInPaying && !isInDialog) {
            isInDialog = true;
            messageType = messageTypeIn;
            (new AlertDialog.Builder(context))
                    .setMessage(SMS_DESC[messageTypeIn]).setCancelable(false)
                    .setNegativeButton("否", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            isInDialog = false;
                            sendMessageCancel();
                        }
                    }).setPositiveButton("是", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    isInDialog = false;
                    into_Message(context, messageTypeIn, isRepeated);
                }
            }).show();
        }
        return false;
    }

    public static boolean into_MessageDialog(int messageTypeIn, boolean isRepeated) {
        return into_MessageDialog(smsActivity, messageTypeIn, isRepeated);
    }

    public static boolean isMusicEnabled() {
        return smsinfo.isMusicEnabled();
    }

    public static boolean isLogin() {
        return smsinfo.isLogin();
    }

    public static void moreGame(Context context) {
        smsinfo.moreGame(context);
    }

    public static void moreGame() {
        moreGame(smsActivity);
    }

    public static void exitGame(Context context) {
        smsinfo.exitGame(context);
    }

    public static void exitGame() {
        exitGame(smsActivity);
    }

    public static void onPause(Context context) {
        smsinfo.onPause(context);
    }

    public static void onResume(Context context) {
        smsinfo.onResume(context);
    }

    public static void onDestroy(Context context) {
        smsinfo.onDestroy(context);
    }

    /**
     * Reads the subscriber ID, falling back to the SIM operator code when it is null or empty, and
     * matches its prefix against three groups. The first group gives TYPE_MM if the type was
     * TYPE_MM_EG_WO and TYPE_CM otherwise; the other two give TYPE_WO or TYPE_EG.
     */
    private static void checkSIM(Context context) {
        TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String imsi = "";
        try {
            imsi = telManager.getSubscriberId();
            String simOperator = telManager.getSimOperator();
            if (imsi == null || imsi.equals("")) {
                imsi = simOperator;
            }
            if (null != imsi) {
                if ((imsi.startsWith("46000"))
                        || (imsi.startsWith("46002"))
                        || (imsi.startsWith("46007"))
                        || (imsi.startsWith("46020"))) {
                    switch (smsType) {
                        case TYPE_MM_EG_WO:
                            smsType = SMS_TYPE.TYPE_MM;
                            break;
                        default:
                            smsType = SMS_TYPE.TYPE_CM;
                    }
                } else if ((imsi.startsWith("46001"))
                        || (imsi.startsWith("46006"))
                        || (imsi.startsWith("46009"))) {
                    smsType = SMS_TYPE.TYPE_WO;
                } else if ((imsi.startsWith("46003"))
                        || (imsi.startsWith("46005"))
                        || (imsi.startsWith("46011"))) {
                    smsType = SMS_TYPE.TYPE_EG;
                } else if (imsi.equals("")) {
                }
            }
            // If no prefix matched, a combined type is still set and falls back here; for example,
            // TYPE_CM_EG_WO with an unmatched ID ends as TYPE_CM.
            switch (smsType) {
                case TYPE_MM_EG_WO:
                    smsType = SMS_TYPE.TYPE_MM;
                    break;
                case TYPE_CM_EG_WO:
                    smsType = SMS_TYPE.TYPE_CM;
            }
        } catch (Exception e) {
            // An exception from the telephony calls leaves smsType as it was at that point.
            e.printStackTrace();
        }
    }

    /**
     * Indexed by type code; a true entry makes both entry points refuse a non-repeated purchase of
     * that type.
     */
    public static boolean[] isHaveBuy = new boolean[20];

    /***
     * 短信请求成功后逻辑OVER
     */
    public static void sendSuccessLogic() {
        // Clearing the flag lets the next purchase start.
        isInPaying = false;
    }

    /***
     * 短信请求取消后逻辑OVER
     */
    public static void sendMessageCancel() {
        // Clearing the flag lets the next purchase or dialog start.
        isInPaying = false;
        switch (messageType) {

        }
    }
}
