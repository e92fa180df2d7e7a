/*
 * Timeout callback that posts message 105 to AdManager.handler, the same message Chartboost and
 * InMobi interstitial failures post.
 */
package com.braberex.plugin;

import com.braberex.plugin.banner.AdTimeoutListener;

class LoadFailureCallback implements AdTimeoutListener {
	
	@Override
	public void onTimeout() {
		AdManager.handler.sendEmptyMessage(105);
	}
}
