/*
 * Relays interstitial callbacks to AdManager. A received ad sets mqReady, going back loads the
 * next game ad, and a failure posts message 105 to the handler.
 */
package com.braberex.plugin;

import android.app.Activity;

import com.qq.e.ads.InterstitialAdListener;

class QqInterstitialListener implements InterstitialAdListener {

	private final Activity activity;

	QqInterstitialListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onAdReceive() {
		AdManager.mqReady = true;
	}

	@Override
	public void onBack() {
		AdManager.loadNextGameAd(activity);
	}

	@Override
	public void onFail() {
		AdManager.handler.sendEmptyMessage(105);
	}

}
