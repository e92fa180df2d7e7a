// Stand-in for the Chartboost SDK's Chartboost: cacheInterstitial caches at once (didCacheInterstitial);
// showInterstitial counts the call in `shown` and runs didShowInterstitial. No network.
package com.chartboost.sdk;

import android.app.Activity;

public class Chartboost {
	private static final Chartboost INSTANCE = new Chartboost();
	public static int shown = 0;
	private ChartboostDelegate delegate;
	private boolean cached = false;

	public static Chartboost sharedChartboost() {
		return INSTANCE;
	}

	public void onCreate(Activity activity, String appId, String appSignature, ChartboostDelegate delegate) {
		this.delegate = delegate;
	}

	public void setDelegate(ChartboostDelegate delegate) {
		this.delegate = delegate;
	}

	public void startSession() {
	}

	public void onStart(Activity activity) {
	}

	public void onStop(Activity activity) {
	}

	public boolean onBackPressed() {
		// Always false in this stub, unlike the Chartboost SDK, which returns true when it closes
		// an ad that is showing.
		return false;
	}

	public void cacheInterstitial() {
		cached = true;
		if (delegate != null) delegate.didCacheInterstitial("Default");
	}

	public boolean hasCachedInterstitial() {
		return cached;
	}

	public void showInterstitial() {
		cached = false;
		shown++;
		if (delegate != null) delegate.didShowInterstitial("Default");
	}
}
