// Stand-in for the Airpush SDK's AirPlay: showRichMediaInterstitialAd caches an ad at once (onAdCached);
// showCachedAd counts the call in `shown` and runs onSmartWallAdShowing. No network.
package com.rqmdp.qsvdl101760;

import android.app.Activity;

public class AirPlay {
	public static int shown = 0;
	private final AdCallbackListener listener;

	public AirPlay(Activity activity, AdCallbackListener listener, boolean caching) {
		this.listener = listener;
	}

	public void showRichMediaInterstitialAd() {
		if (listener != null) listener.onAdCached(AdCallbackListener.AdType.interstitial);
	}

	public void showCachedAd(Activity activity, AdCallbackListener.AdType adType) {
		shown++;
		if (listener != null) listener.onSmartWallAdShowing();
	}
}
