/*
 * Moves the loaded banner into the host's banner container, replacing whatever it held.
 */
package com.mivavik.multi;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

final class TopAdListener extends AdListener {

    final TopActivity host;
    final AdView adView;

    TopAdListener(TopActivity host, AdView adView) {
        this.host = host;
        this.adView = adView;
    }

    @Override
    public void onAdLoaded() {
        host.bannerAdContainer.removeAllViews();
        host.bannerAdContainer.addView(adView);
    }
}
