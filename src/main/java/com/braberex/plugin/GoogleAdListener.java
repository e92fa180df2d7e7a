/*
 * Maps Google ad events onto AdManager: a failed load posts message 106 to its handler, a
 * presented screen resets configIndex to 0, and a received ad is passed to adCallback.onAdLoaded
 * when a callback is set.
 */
package com.braberex.plugin;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest.ErrorCode;

class GoogleAdListener implements AdListener {

	@Override
	public void onDismissScreen(Ad ad) {
	}

	@Override
	public void onFailedToReceiveAd(Ad ad, ErrorCode error) {
		AdManager.handler.sendEmptyMessage(106);
	}

	@Override
	public void onLeaveApplication(Ad ad) {
	}

	@Override
	public void onPresentScreen(Ad ad) {
		AdManager.configIndex = 0;
	}

	@Override
	public void onReceiveAd(Ad ad) {
		if (AdManager.adCallback != null) AdManager.adCallback.onAdLoaded();
	}
}
