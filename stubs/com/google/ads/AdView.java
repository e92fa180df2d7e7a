// Stand-in for the Google AdMob (legacy) SDK's banner AdView: a plain View; loadAd answers as a fill
// (the listener's onReceiveAd runs at once), nothing goes to a network.
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View implements Ad {
	private AdListener listener;

	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		if (listener != null) listener.onReceiveAd(this);
	}

	public void destroy() {
		listener = null;
	}
}
