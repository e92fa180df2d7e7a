/*
 * Waits delay milliseconds on the thread that runs it, cut short by an interrupt, then fires the
 * callback's onTimeout only if AdManager.airpushReady is still false.
 */
package com.braberex.plugin;

import com.braberex.plugin.banner.AdTimeoutListener;

class DelayedCallbackTask implements Runnable {
	private final int delay;
	private final AdTimeoutListener callback;
	
	DelayedCallbackTask(final int delay, final AdTimeoutListener callback) {
		this.delay = delay;
		this.callback = callback;
	}
	
	@Override
	public void run() {
		try {
			Thread.sleep(this.delay);
		} catch (Exception e) {
		}
		if (!AdManager.airpushReady) this.callback.onTimeout();
	}
}
