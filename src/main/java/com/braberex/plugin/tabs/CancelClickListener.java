package com.braberex.plugin.tabs;

import android.view.View;

/**
 * Forwards the click to retryListener.onRetry; does nothing while retryListener is null.
 */
class CancelClickListener implements View.OnClickListener {
	final ExitDialogView owner;

	CancelClickListener(ExitDialogView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		if (this.owner.retryListener == null)
			return;
		this.owner.retryListener.onRetry();
	}
}
