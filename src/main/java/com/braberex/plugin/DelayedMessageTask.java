/*
 * Sleeps 800 ms, then posts message 104 to AdManager's handler.
 */
package com.braberex.plugin;

class DelayedMessageTask implements Runnable {
	@Override
	public void run() {
		try {
			Thread.sleep(800);
		} catch (Exception e) {
		}
		AdManager.handler.sendEmptyMessage(104);
	}
}
