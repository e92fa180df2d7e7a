/*
 * Handles load results for selfInterstitialB. A successful load hides the banner container and
 * places the interstitial in the secondary container, ignoring any exception. A failed load falls
 * back to building and loading selfInterstitialA for the captured activity, whose own callback
 * then does the same placement.
 */
package com.braberex.plugin;

import android.app.Activity;
import android.view.View;

import com.braberex.plugin.banner.BannerLoadListener;
import com.braberex.plugin.banner.RelativeBannerView;

class SelfInterstitialBCallback implements BannerLoadListener {
    private final Activity activity;

    SelfInterstitialBCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        try {
            AdManager.bannerContainer.setVisibility(View.GONE);
            AdManager.secondaryContainer.addView(AdManager.selfInterstitialB);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onAdFailed() {
        // A new view is built on each failure, replacing any earlier selfInterstitialA.
        AdManager.selfInterstitialA = new RelativeBannerView(activity);
        AdManager.selfInterstitialA.setAdListener(new SelfInterstitialACallback());
        AdManager.selfInterstitialA.loadAds(activity);
    }
}
