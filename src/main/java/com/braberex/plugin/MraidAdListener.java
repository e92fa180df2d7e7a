/*
 * Reports MRAID ad results to AdManager: no ad or an error marks inappRequested and posts message
 * 106, and a load notifies adCallback when set.
 */
package com.braberex.plugin;

import com.rqmdp.qsvdl101760.AdCallbackListener.MraidCallbackListener;

class MraidAdListener implements MraidCallbackListener {

	@Override
	public void noAdAvailableListener() {
		AdManager.inappRequested = true;
		AdManager.handler.sendEmptyMessage(106);
	}

	@Override
	public void onAdClickListener() {
	}

	@Override
	public void onAdExpandedListner() {
	}

	@Override
	public void onAdLoadedListener() {
		if (AdManager.adCallback != null) AdManager.adCallback.onAdLoaded();
		// configIndex resets only on a load that arrives before inappRequested is set, so a load
		// after a DelayedOnceCallbackTask timeout leaves it alone.
		if (!AdManager.inappRequested) AdManager.configIndex = 0;
		AdManager.inappRequested = true;
	}

	@Override
	public void onAdLoadingListener() {
	}

	@Override
	public void onCloseListener() {
	}

	@Override
	public void onErrorListener(String message) {
		AdManager.inappRequested = true;
		AdManager.handler.sendEmptyMessage(106);
	}
}
