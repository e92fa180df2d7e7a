/*
 * Handles InMobi interstitial events for one activity. Dismissal resets AdManager.gameAdIndex to
 * 0, loads the next game ad for the stored activity and then shows banners again; a failure posts
 * message 105 to AdManager.handler, as Chartboost load failures do. Loaded, shown, interaction and
 * leave-app events are ignored.
 */
package com.braberex.plugin;

import android.app.Activity;

import com.inmobi.monetization.IMErrorCode;
import com.inmobi.monetization.IMInterstitial;
import com.inmobi.monetization.IMInterstitialListener;

import java.util.Map;

 class InMobiInterstitialListener implements IMInterstitialListener {
	
 	private final Activity activity;
 	
 	InMobiInterstitialListener(final Activity activity) {
 		this.activity = activity;
 	}
 	
	@Override
	public void onDismissInterstitialScreen(IMInterstitial interstitial) {
		AdManager.gameAdIndex = 0;
		AdManager.loadNextGameAd(this.activity);
		AdManager.showBanners();
	}

	@Override
	public void onInterstitialFailed(IMInterstitial interstitial, IMErrorCode errorCode) {
		AdManager.handler.sendEmptyMessage(105);
	}

	@Override
	public void onInterstitialInteraction(IMInterstitial interstitial,
			Map params) {
	}

	@Override
	public void onInterstitialLoaded(IMInterstitial interstitial) {
	}

	@Override
	public void onLeaveApplication(IMInterstitial interstitial) {	
	}

	@Override
	public void onShowInterstitialScreen(IMInterstitial interstitial) {
	}

}
