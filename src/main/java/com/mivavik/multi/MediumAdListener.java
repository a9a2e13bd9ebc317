/*
 * Shows a loaded rectangle ad in the host's overlay and records, in epoch milliseconds, when it
 * appeared.
 */
package com.mivavik.multi;

import android.view.View;

import com.google.android.gms.ads.AdListener;

final class MediumAdListener extends AdListener {

    final TopActivity host;

    MediumAdListener(TopActivity host) {
        this.host = host;
    }

    @Override
    public void onAdLoaded() {
        host.initAdOverlay();
        // Clearing first detaches rectangleAd if it is already here, since adding a view that
        // already has a parent throws.
        host.nativeBannerContainer.removeAllViews();
        host.nativeBannerContainer.addView(host.rectangleAd);
        host.adOverlay.setVisibility(View.VISIBLE);
        host.adShown = true;
        host.lastAdTime = System.currentTimeMillis();
    }
}
