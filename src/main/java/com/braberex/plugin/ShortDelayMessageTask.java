/*
 * Waits one second, or less if interrupted, then posts message 107 to AdManager.handler.
 */
package com.braberex.plugin;

class ShortDelayMessageTask implements Runnable {

	@Override
	public void run() {
		try {
			Thread.sleep(1000);
		} catch (Exception e) {
		}
		AdManager.handler.sendEmptyMessage(107);
	}
}
