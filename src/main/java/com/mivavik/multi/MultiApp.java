package com.mivavik.multi;

import android.app.Application;
import android.content.Context;

public class MultiApp extends Application {

    private static MultiApp instance;

    public static MultiApp getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // An interstitial is loaded once at start so that the first Back can show it.
        InterstitialAdManager.getInstance(this).preload();
    }
}
