/*
 * Waits delay milliseconds, cut short by an interrupt, then fires onTimeout only if
 * AdManager.appfloodLoaded, which AppFloodRequestListener sets, is still false.
 */
package com.braberex.plugin;

import com.braberex.plugin.banner.AdTimeoutListener;

class DelayedFlagCallbackTask implements Runnable {
	private final int delay;
	private final AdTimeoutListener callback;
	
	DelayedFlagCallbackTask(final int delay, final AdTimeoutListener callback) {
		this.delay = delay;
		this.callback = callback;
	}
	
	@Override
	public void run() {
		try {
			Thread.sleep(this.delay);
		} catch (Exception e) {
		}
		if (!AdManager.appfloodLoaded) this.callback.onTimeout();
	}
}
