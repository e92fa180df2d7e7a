// Stand-in for the InMobi SDK's IMNative: loadAd answers as a fill (onNativeRequestSucceeded runs at
// once) but the ad has no content; attaching and clicks do nothing. No network.
package com.inmobi.monetization;

import android.view.ViewGroup;

import java.util.Map;

public class IMNative {
	private final IMNativeListener listener;

	public IMNative(String appId, IMNativeListener listener) {
		this.listener = listener;
	}

	public void loadAd() {
		if (listener != null) listener.onNativeRequestSucceeded(this);
	}

	public String getContent() {
		return null;
	}

	public void attachToView(ViewGroup view) {
	}

	public void handleClick(Map params) {
	}
}
