/*
 * When selfInterstitialA loads, hides the banner container and adds the interstitial to the
 * secondary container, swallowing any exception there; a failed load does nothing.
 */
package com.braberex.plugin;

import android.view.View;

import com.braberex.plugin.banner.BannerLoadListener;

class SelfInterstitialACallback implements BannerLoadListener {
    @Override
    public void onAdLoaded() {
        try {
            AdManager.bannerContainer.setVisibility(View.GONE);
            AdManager.secondaryContainer.addView(AdManager.selfInterstitialA);
        } catch (Exception e) {
        }
    }

    @Override
    public void onAdFailed() {
    }
}
