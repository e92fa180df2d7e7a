/*
 * Handles Tencent ad events: a received ad resets AdManager.configIndex to 0 and notifies
 * adCallback when set, and no ad posts message 106.
 */
package com.braberex.plugin;

import com.qq.e.ads.AdListener;

class TencentAdListener implements AdListener {

	@Override
	public void onAdReceiv() {
		AdManager.configIndex = 0;
        if (AdManager.adCallback != null) AdManager.adCallback.onAdLoaded();
	}

	@Override
	public void onNoAd() {
		AdManager.handler.sendEmptyMessage(106);
	}
}
