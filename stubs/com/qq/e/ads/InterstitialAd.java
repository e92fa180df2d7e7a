// Stand-in for the Tencent (qq) ad SDK's InterstitialAd: loadAd answers as a fill (onAdReceive runs at
// once); show counts the call in `shown`. No network.
package com.qq.e.ads;

import android.app.Activity;

public class InterstitialAd {
	public static int shown = 0;
	private InterstitialAdListener listener;

	public InterstitialAd(Activity activity, String appId, String posId) {
	}

	public void setAdListener(InterstitialAdListener listener) {
		this.listener = listener;
	}

	public void loadAd() {
		if (listener != null) listener.onAdReceive();
	}

	public void show() {
		shown++;
	}
}
