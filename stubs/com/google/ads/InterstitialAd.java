// Stand-in for the Google AdMob (legacy) SDK's InterstitialAd: loadAd makes it ready and runs
// onReceiveAd; show counts the call in `shown` and runs onPresentScreen. No network.
package com.google.ads;

import android.app.Activity;

public class InterstitialAd implements Ad {
	public static int shown = 0;
	private AdListener listener;
	private boolean ready = false;

	public InterstitialAd(Activity activity, String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		ready = true;
		if (listener != null) listener.onReceiveAd(this);
	}

	public boolean isReady() {
		return ready;
	}

	public void show() {
		ready = false;
		shown++;
		if (listener != null) listener.onPresentScreen(this);
	}
}
