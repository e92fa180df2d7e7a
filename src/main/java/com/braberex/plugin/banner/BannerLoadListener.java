/*
 * Callback pair a banner view reports its load outcome through.
 */
package com.braberex.plugin.banner;

public interface BannerLoadListener {
	
	public void onAdLoaded();
	public void onAdFailed();

}
