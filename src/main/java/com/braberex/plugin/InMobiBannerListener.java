/*
 * Reacts to InMobi banner events. A failed request posts message 106 to AdManager's handler.
 * Showing the banner screen notifies AdManager's ad callback, if one is set, and resets
 * configIndex. Interaction, success, dismiss and leave events are ignored.
 */
package com.braberex.plugin;

import com.inmobi.monetization.IMBanner;
import com.inmobi.monetization.IMBannerListener;
import com.inmobi.monetization.IMErrorCode;

import java.util.Map;

class InMobiBannerListener implements IMBannerListener {
    @Override
    public void onBannerInteraction(IMBanner imBanner, Map map) {

    }

    @Override
    public void onBannerRequestFailed(IMBanner imBanner, IMErrorCode imErrorCode) {
        AdManager.handler.sendEmptyMessage(106);
    }

    @Override
    public void onBannerRequestSucceeded(IMBanner imBanner) {

    }

    @Override
    public void onDismissBannerScreen(IMBanner imBanner) {

    }

    @Override
    public void onLeaveApplication(IMBanner imBanner) {

    }

    @Override
    public void onShowBannerScreen(IMBanner imBanner) {
        if (AdManager.adCallback != null) {
            AdManager.adCallback.onBannerShown();
        }
        // configIndex goes back to zero once a banner screen has been shown.
        AdManager.configIndex = 0;
    }
}
