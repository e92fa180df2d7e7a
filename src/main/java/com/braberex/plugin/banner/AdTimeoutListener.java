package com.braberex.plugin.banner;

public interface AdTimeoutListener {
	
	/**
	 * Called when the ad that was waited for is still not ready once the wait ends.
	 */
	public void onTimeout();

}
