package com.braberex.plugin;

import com.braberex.plugin.banner.AdReadyListener;

class ExitFailureCallback implements AdReadyListener {
	
	@Override
	public void onReady() {
		AdManager.handler.sendEmptyMessage(105);
	}
}
