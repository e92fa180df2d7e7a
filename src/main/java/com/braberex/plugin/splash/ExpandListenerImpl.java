/*
 * Mirrors content-state callbacks onto the dialog's expanded flag: true once content is ready,
 * false when it is empty.
 */
package com.braberex.plugin.splash;

import com.braberex.plugin.tabs.ContentStateListener;

class ExpandListenerImpl implements ContentStateListener {
	final MoreGamesDialog dialog;

	ExpandListenerImpl(MoreGamesDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onReady() {
		dialog.expanded = true;
	}

	@Override
	public void onEmpty() {
		dialog.expanded = false;
	}
}
