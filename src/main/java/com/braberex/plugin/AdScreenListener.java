/*
 * Adapts an AdListener to AdManager. Dismissing the ad screen resets gameAdIndex, loads the next
 * game ad and shows banners again. A failed ad request posts message 105 to AdManager's handler.
 */
package com.braberex.plugin;

import android.app.Activity;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest.ErrorCode;

class AdScreenListener implements AdListener {

	private final Activity activity;

	AdScreenListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismissScreen(Ad arg0) {
		AdManager.gameAdIndex = 0;
		AdManager.loadNextGameAd(activity);
		AdManager.showBanners();
	}

	@Override
	public void onFailedToReceiveAd(Ad arg0, ErrorCode arg1) {
		AdManager.handler.sendEmptyMessage(105);
	}

	@Override
	public void onLeaveApplication(Ad arg0) {
	}

	@Override
	public void onPresentScreen(Ad arg0) {
	}

	@Override
	public void onReceiveAd(Ad arg0) {
	}
}
