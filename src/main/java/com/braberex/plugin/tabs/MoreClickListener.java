package com.braberex.plugin.tabs;

import android.view.View;

/**
 * Forwards the click to finishListener.onFinish; does nothing while finishListener is null.
 */
class MoreClickListener implements View.OnClickListener {
	final ExitDialogView owner;

	MoreClickListener(ExitDialogView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		if (this.owner.finishListener == null)
			return;
		this.owner.finishListener.onFinish();
	}
}
