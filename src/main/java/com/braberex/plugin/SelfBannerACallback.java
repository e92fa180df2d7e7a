/*
 * Adds AdManager.selfBannerA to bannerContainer when it loads, and posts message 106 on
 * AdManager.handler when it fails.
 */
package com.braberex.plugin;

import com.braberex.plugin.banner.BannerLoadListener;

class SelfBannerACallback implements BannerLoadListener {
    @Override
    public void onAdLoaded() {
        // configIndex goes back to 0 before selfBannerA is attached.
        AdManager.configIndex = 0;
        AdManager.bannerContainer.addView(AdManager.selfBannerA);
    }

    @Override
    public void onAdFailed() {
        AdManager.handler.sendEmptyMessage(106);
    }
}
