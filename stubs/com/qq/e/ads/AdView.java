// Stand-in for the Tencent (qq) ad SDK's banner AdView: a plain View; fetchAd answers as a fill
// (onAdReceiv runs at once), nothing goes to a network.
package com.qq.e.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {
	private AdListener listener;

	public AdView(Activity activity, AdSize size, String appId, String posId) {
		super(activity);
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void fetchAd(AdRequest request) {
		if (listener != null) listener.onAdReceiv();
	}
}
