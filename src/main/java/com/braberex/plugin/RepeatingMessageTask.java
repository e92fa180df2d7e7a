/*
 * While AdManager.bannerBusy is true, posts message 108 to AdManager.handler and then sleeps
 * interval milliseconds; the flag is checked before each post, so a false flag at start sends
 * nothing, and an interrupt only shortens one sleep.
 */
package com.braberex.plugin;

class RepeatingMessageTask implements Runnable {
	private final int interval;
	
	RepeatingMessageTask(final int interval) {
		this.interval = interval;
	}

	@Override
	public void run() {
		while (AdManager.bannerBusy) {
			AdManager.handler.sendEmptyMessage(108);
			try {
				Thread.sleep(this.interval);
			} catch (InterruptedException e) {
			}
		}
	}
}
