package com.braberex.plugin.tabs;

import android.view.View;

/**
 * Forwards the click to callback.onReady; does nothing while callback is null.
 */
class ActionBRetainListener implements View.OnClickListener {
	final SplashDialog owner;

	ActionBRetainListener(SplashDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		if (this.owner.callback == null)
			return;
		this.owner.callback.onReady();
	}
}
