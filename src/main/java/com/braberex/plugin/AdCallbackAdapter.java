/*
 * Relays ad SDK listener callbacks into static AdManager state. A cached ad sets airpushReady. A
 * closed smart wall resets gameAdIndex to 0 and loads the next game ad for the stored activity.
 */
package com.braberex.plugin;

import android.app.Activity;

import com.rqmdp.qsvdl101760.AdCallbackListener;
import com.rqmdp.qsvdl101760.AdCallbackListener.AdType;

class AdCallbackAdapter implements AdCallbackListener {

	private final Activity activity;

	AdCallbackAdapter(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onAdCached(AdType adtype) {
		AdManager.airpushReady = true;
	}

	@Override
	public void onAdError(String s) {
	}

	@Override
	public void onSDKIntegrationError(String s) {
	}

	@Override
	public void onSmartWallAdClosed() {
		AdManager.gameAdIndex = 0;
		AdManager.loadNextGameAd(activity);
	}

	@Override
	public void onSmartWallAdShowing() {
	}

	@Override
	public void onVideoAdFinished() {
	}

	@Override
	public void onVideoAdShowing() {
	}
}
