package com.braberex.plugin.tabs;

import android.view.View;

/**
 * Forwards the click to cancelListener.onCancel; does nothing while cancelListener is null.
 */
class CancelClickListener implements View.OnClickListener {
	final ExitDialogView owner;

	CancelClickListener(ExitDialogView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		if (this.owner.cancelListener == null)
			return;
		this.owner.cancelListener.onCancel();
	}
}
