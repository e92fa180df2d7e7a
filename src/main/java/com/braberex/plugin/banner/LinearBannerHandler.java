/*
 * Turns the status codes LinearBannerView posts into BannerLoadListener calls, run when the looper
 * handles the message rather than inside loadAds.
 */
package com.braberex.plugin.banner;

import android.os.Handler;
import android.os.Message;

class LinearBannerHandler extends Handler {
	
	final LinearBannerView banner;
	
	LinearBannerHandler(LinearBannerView layout) {
		banner = layout;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// The listener is read at handling time, so one set soon after loadAds can still be
		// called; with none set the message is dropped.
		if(banner.adListener != null) {
			// 101: ads shown, 102: nothing to show
			switch(msg.what) {
				case 101:
					banner.adListener.onAdLoaded();
					break;
				case 102:
					banner.adListener.onAdFailed();
					break;
			}
		}
	}

}
