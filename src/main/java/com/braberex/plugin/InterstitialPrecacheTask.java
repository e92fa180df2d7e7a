package com.braberex.plugin;

import com.chartboost.sdk.Chartboost;

class InterstitialPrecacheTask implements Runnable {
	
	@Override
	public void run() {

		try {
			Chartboost.sharedChartboost().cacheInterstitial();
		} catch (Exception e) {
		}
	}
}
