/*
 * Runs AdManager steps on the handler's thread for each message code, passing
 * AdManager.currentActivity wherever an Activity is needed. Codes it does not list are ignored.
 */
package com.braberex.plugin;

import android.os.Handler;
import android.os.Message;

import com.google.ads.AdRequest;

class AdMessageHandler extends Handler {
	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {

		case 101:
			AdManager.showSelfInterstitial(AdManager.currentActivity);
			break;

		case 102:
			AdManager.closeSelfInterstitial();
			break;

		case 103:
			// admobInterstitial must already exist. currentGameAd is set only after loadAd
			// returns.
			AdManager.admobInterstitial.loadAd(new AdRequest());
			AdManager.currentGameAd = "admob";
			break;

		case 104:
			// Clearing both flags makes the calls below initialize Chartboost again and makes the
			// next appflood request initialize again too.
			AdManager.appfloodReady = false;
			AdManager.chartboostReady = false;
			AdManager.initChartboost(AdManager.currentActivity);
			AdManager.loadNextGameAd(AdManager.currentActivity);
			break;

		case 105:
			AdManager.loadConfiguredAd(AdManager.currentActivity);
			break;

		case 106:
			AdManager.loadNextBanner();
			break;

		case 107:
			AdManager.showBannerAd(AdManager.currentActivity);
			break;

		case 108:
			AdManager.showInappBanner(AdManager.currentActivity);
			break;

		case 109:
			AdManager.welcomeLayout.startAnimation(AdManager.welcomeAnimation);
			break;

		default:
			break;
		}
	}
}
