package com.braberex.plugin.tabs;

import android.view.View;

/**
 * Forwards the click to exitListener.onExitEvent; does nothing while exitListener is null.
 */
class ExitEventCloseListener implements View.OnClickListener {
	final ExitDialogView owner;

	ExitEventCloseListener(ExitDialogView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		if (this.owner.exitListener == null)
			return;
		this.owner.exitListener.onExitEvent();
	}
}
