/*
 * Handles load results for selfBannerB. A successful load resets configIndex and adds the banner
 * to the banner container. A failed load falls back to showing selfBannerA for the captured
 * activity.
 */
package com.braberex.plugin;

import android.app.Activity;

import com.braberex.plugin.banner.BannerLoadListener;

class SelfBannerBCallback implements BannerLoadListener {
    private final Activity activity;

    SelfBannerBCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        AdManager.configIndex = 0;
        AdManager.bannerContainer.addView(AdManager.selfBannerB);
    }

    @Override
    public void onAdFailed() {
        AdManager.showSelfBannerA(this.activity);
    }
}
