package com.braberex.plugin;

import com.braberex.plugin.banner.AdReadyListener;

class RetryFailureCallback implements AdReadyListener {
	
	@Override
	public void onReady() {
		AdManager.handler.sendEmptyMessage(105);
	}
}
