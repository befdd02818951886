/*
 * Contract that SmsSDK forwards its calls to: setup, lifecycle hooks, settings queries, game menus
 * and purchases.
 */
package com.cl.sms;

import android.content.Context;

public interface SmsInfo {

    public void InitApplication(Context appcontext);

    public void initSDK(Context context);// 初始化sms

    public void onPause(Context context);

    public void onResume(Context context);

    public void onDestroy(Context context);

    public boolean isMusicEnabled();

    public boolean isLogin();

    public void moreGame(Context context);

    public void exitGame(Context context);

    /**
     * Returns whether the purchase was started, and SmsSDK marks a payment as pending only on
     * true.
     */
    public boolean pay(Context context, boolean isRepeated, int moneyId);


}
