package com.braberex.plugin;

import com.braberex.plugin.banner.AdReadyListener;

class DelayedOnceCallbackTask implements Runnable {
	private final int delay;
	private final AdReadyListener callback;
	
	DelayedOnceCallbackTask(final int delay, final AdReadyListener callback) {
		this.delay = delay;
		this.callback = callback;
	}
	
	@Override
	public void run() {
		try {
			Thread.sleep(this.delay);
		} catch (Exception e) {
		}
		if (!AdManager.inappRequested) {
			this.callback.onReady();
			AdManager.inappRequested = true;
		}
	}
}
