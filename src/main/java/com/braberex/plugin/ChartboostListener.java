/*
 * Passes Chartboost callbacks for one activity on to AdManager: a dismissed interstitial brings
 * banners back, a failed load posts message 105 to AdManager.handler, and a shown interstitial
 * resets gameAdIndex to 0 and loads the next game ad. Interstitials may always be requested and
 * displayed, the first session included, while More Apps is never requested or shown.
 */
package com.braberex.plugin;

import android.app.Activity;

import com.chartboost.sdk.ChartboostDelegate;

 class ChartboostListener implements ChartboostDelegate {
 	
 	private final Activity activity;
 	
 	ChartboostListener(final Activity activity) {
 		this.activity = activity;
 	}

	@Override
	public void didCacheInterstitial(String location) {	
	}

	@Override
	public void didCacheMoreApps() {	
	}

	@Override
	public void didClickInterstitial(String location) {	
	}

	@Override
	public void didClickMoreApps() {	
	}

	@Override
	public void didCloseInterstitial(String location) {	
	}

	@Override
	public void didCloseMoreApps() {	
	}

	@Override
	public void didDismissInterstitial(String location) {
		AdManager.showBanners();
	}

	@Override
	public void didDismissMoreApps() {	
	}

	@Override
	public void didFailToLoadInterstitial(String location) {
		// The same message 105 that InMobiInterstitialListener and LoadFailureCallback post on
		// failure.
		AdManager.handler.sendEmptyMessage(105);
	}

	@Override
	public void didFailToLoadMoreApps() {	
	}

	@Override
	public void didFailToLoadUrl(String url) {	
	}

	@Override
	public void didShowInterstitial(String location) {
		AdManager.gameAdIndex = 0;
		AdManager.loadNextGameAd(this.activity);
	}

	@Override
	public void didShowMoreApps() {	
	}

	@Override
	public boolean shouldDisplayInterstitial(String location) {
		return true;
	}

	@Override
	public boolean shouldDisplayLoadingViewForMoreApps() {
		return false;
	}

	@Override
	public boolean shouldDisplayMoreApps() {
		return false;
	}

	@Override
	public boolean shouldRequestInterstitial(String location) {
		return true;
	}

	@Override
	public boolean shouldRequestInterstitialsInFirstSession() {
		return true;
	}

	@Override
	public boolean shouldRequestMoreApps() {
		return false;
	}

}
