/*
 * Holds one app-wide full-screen ad and decides when to load it and when to show it. A load starts
 * when no ad is ready or when the last successful load is more than 2,400,000 ms (40 minutes) old.
 * The loading flag blocks overlapping requests, and the load callbacks clear it. After each show,
 * a fresh unloaded ad replaces the used one, so the next call starts a new load.
 */
package com.mivavik.multi;

import android.app.Application;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public final class InterstitialAdManager extends AdListener {

    private InterstitialAd interstitialAd;
    private boolean loading = false;
    private Application application;

    private static InterstitialAdManager instance;

    private long lastLoadTime;
    private long lastShownTime;

    private InterstitialAdManager(Application application) {
        this.application = application;
        lastShownTime = System.currentTimeMillis();
    }

    private void createAd() {
        interstitialAd = new InterstitialAd(application);
        interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        interstitialAd.setAdListener(this);
    }

    /**
     * Synchronized so two threads cannot build two instances. The Application from the first call
     * is kept, and later arguments are ignored.
     */
    public synchronized static InterstitialAdManager getInstance(Application application) {
        if (instance == null) {
            instance = new InterstitialAdManager(application);
        }
        return instance;
    }

    public boolean tryShow(boolean basic) {
        if (loading) {
            return false;
        }
        boolean result = false;
        long time = System.currentTimeMillis();
        // On the first call lastLoadTime is still 0, so the age is the whole epoch time, far over
        // the limit. The check short-circuits, and isLoaded is not asked of an ad that was never
        // created.
        if (time - lastLoadTime > 2400000L || !interstitialAd.isLoaded()) {
            createAd();
            requestAd();
        } else {
            interstitialAd.show();
            createAd();
            result = true;
            lastShownTime = time;
        }
        return result;
    }

    public void preload() {
        if (loading) {
            return;
        }
        long time = System.currentTimeMillis();
        if (time - lastLoadTime > 2400000L) {
            createAd();
            requestAd();
        } else if (!interstitialAd.isLoaded()) {
            createAd();
            requestAd();
        }
    }

    private void requestAd() {
        try {
            AdRequest interstitialRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(interstitialRequest);
            loading = true;
        } catch (Throwable e) {
            createAd();
        }
    }

    @Override
    public void onAdClosed() {

    }

    @Override
    public void onAdFailedToLoad(int i) {
        loading = false;
    }

    @Override
    public void onAdLeftApplication() {

    }

    @Override
    public void onAdOpened() {

    }

    @Override
    public void onAdLoaded() {
        loading = false;
        lastLoadTime = System.currentTimeMillis();
    }

}
