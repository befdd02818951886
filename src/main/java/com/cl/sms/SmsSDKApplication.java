/*
 * Application subclass that passes itself to SmsSDK.InitApplication at process start.
 */
package com.cl.sms;

import android.app.Application;

public class SmsSDKApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        SmsSDK.InitApplication(this);
    }
}
