/*
 * Asks the shared Chartboost instance to cache an interstitial, dropping any exception it throws.
 */
package com.braberex.plugin;

import com.chartboost.sdk.Chartboost;

class InterstitialCacheTask implements Runnable {
	
	@Override
	public void run() {
		try {
			Chartboost.sharedChartboost().cacheInterstitial();
		} catch (Exception e) {
		}
	}
}
