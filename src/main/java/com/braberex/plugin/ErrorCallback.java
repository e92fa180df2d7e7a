package com.braberex.plugin;

import com.braberex.plugin.banner.AdReadyListener;

class ErrorCallback implements AdReadyListener {
	@Override
	public void onReady() {
		// The ready callback posts message 105, the same one the failure listeners send.
		AdManager.handler.sendEmptyMessage(105);
	}
}
