package com.braberex.plugin.tabs;

import android.view.View;

/**
 * On click, calls the owner's finish listener if one was supplied; otherwise does nothing.
 */
class CallbackClickListener implements View.OnClickListener {

	final ExitDialogView owner;

	CallbackClickListener(ExitDialogView pOwner) {
		this.owner = pOwner;
	}

	@Override
	public void onClick(View v) {
		if (owner.finishListener != null) {
			owner.finishListener.onFinish();
		}
	}
}
