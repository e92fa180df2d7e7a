/*
 * Logs the call and asks AdManager for a self interstitial, swallowing any exception so the
 * running thread never sees it.
 */
package com.braberex.plugin;

import com.braberex.plugin.ads.util.DebugLogger;

class GamePauseTask implements Runnable {
	
	@Override
	public void run() {
		
		try {
			DebugLogger.log("gamePause", "function called:");
			AdManager.requestSelfInterstitial();
		} catch (Exception e) {
		}
	}
}
