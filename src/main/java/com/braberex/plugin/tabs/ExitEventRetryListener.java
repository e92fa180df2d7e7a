package com.braberex.plugin.tabs;

import android.view.View;

/**
 * Forwards the click to onExitEvent; does nothing while context is null.
 */
class ExitEventRetryListener implements View.OnClickListener {
	final SplashDialog owner;

	ExitEventRetryListener(SplashDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		if (this.owner.context == null)
			return;
		this.owner.context.onExitEvent();
	}
}
