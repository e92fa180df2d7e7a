/*
 * Reacts to AppFlood ad events for one activity: only onClose acts, resetting
 * AdManager.gameAdIndex to 0 and then asking AdManager to load the next game ad for the stored
 * activity.
 */
package com.braberex.plugin;

import android.app.Activity;

import com.appflood.AppFlood.AFEventDelegate;

import org.json.JSONObject;

 class AppFloodEventListener implements AFEventDelegate {
 	
 	private final Activity activity;
 	
 	AppFloodEventListener(final Activity activity) {
 		this.activity = activity;
 	}

	@Override
	public void onClick(JSONObject event) {
	}

	@Override
	public void onClose(JSONObject event) {
		AdManager.gameAdIndex = 0;
		AdManager.loadNextGameAd(this.activity);
	}

	@Override
	public void onFinished(boolean success, int code) {	
	}
}
