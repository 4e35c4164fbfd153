/*
 * Keeps the running Application in a static field and lazily creates one shared AppData, which
 * getAppdata hands to every caller.
 */
package com.landario.swhtsjx;

import android.app.Application;
import android.content.Context;

import com.android.volley.VolleyLog;
import com.baidu.mapapi.SDKInitializer;
import com.landario.swhtsjx.entitys.AppData;

public class SWTUApp extends Application {

    // 全局
    private static SWTUApp mApp;
    private static AppData appdata;

    public static AppData getAppdata(Context context) {
        if (appdata == null) {
            appdata = new AppData(context);
        }
        return appdata;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        VolleyLog.DEBUG = false;
        mApp = this;
        // mApp is assigned first because getInstance only returns that field, and SDKInitializer
        // receives its result here.
        SDKInitializer.initialize(getInstance());
    }


    public synchronized static SWTUApp getInstance() {
        return mApp;
    }


}
