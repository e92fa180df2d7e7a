package com.braberex.plugin.banner;

public interface AdReadyListener {
	
	/**
	 * Called with no arguments once the implementer's content is ready.
	 */
	public void onReady();

}
