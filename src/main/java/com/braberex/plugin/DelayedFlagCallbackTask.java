package com.braberex.plugin;

import com.braberex.plugin.banner.AdReadyListener;

class DelayedFlagCallbackTask implements Runnable {
	private final int delay;
	private final AdReadyListener callback;
	
	DelayedFlagCallbackTask(final int delay, final AdReadyListener callback) {
		this.delay = delay;
		this.callback = callback;
	}
	
	@Override
	public void run() {
		try {
			Thread.sleep(this.delay);
		} catch (Exception e) {
		}
		if (!AdManager.appfloodLoaded) this.callback.onReady();
	}
}
