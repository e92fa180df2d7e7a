package com.braberex.plugin.tabs;

import android.view.View;

/**
 * Forwards the click to controller.onAction; does nothing while controller is null.
 */
class ActionCNavListener implements View.OnClickListener {
	final SplashDialog owner;

	ActionCNavListener(SplashDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		if (this.owner.controller == null)
			return;
		this.owner.controller.onAction();
	}
}
