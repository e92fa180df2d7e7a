/*
 * Callback for TabbedAppView.populateTabs, telling whether category tabs were built.
 */
package com.braberex.plugin.tabs;

public abstract interface ContentStateListener {
	public abstract void onReady();

	public abstract void onEmpty();
}
