/*
 * Callback pair: onAdLoaded when an ad loads, onBannerShown when a banner shows.
 */
package com.braberex.plugin.callback;

public interface PrepareListener {

	public void onAdLoaded();
	public void onBannerShown();

}
