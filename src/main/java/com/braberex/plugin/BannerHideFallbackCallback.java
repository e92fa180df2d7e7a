package com.braberex.plugin;

import android.view.View;

import com.braberex.plugin.banner.AdListener2;

class BannerHideFallbackCallback implements AdListener2 {
    @Override
    public void onAdLoaded() {
        // The banner container is hidden before selfInterstitialA is attached, and a failure in
        // either step is ignored.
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
