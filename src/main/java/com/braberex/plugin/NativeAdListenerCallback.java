package com.braberex.plugin;

import android.view.View;

import com.braberex.plugin.banner.AdListener2;

/**
 * Handles the second-try selfInterstitialA load. A failure here ends the chain with nothing shown.
 */
class NativeAdListenerCallback implements AdListener2 {
    final NativeAdLoadCallback owner;

    NativeAdListenerCallback(NativeAdLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onAdLoaded() {
        try {
            AdManager.bannerContainer.setVisibility(View.GONE);
            AdManager.secondaryContainer.addView(AdManager.selfInterstitialA);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onAdFailed() {
    }
}
