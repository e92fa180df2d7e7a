/*
 * Handler for the featured layout's more button: it calls the dialog's FinishListener when one was
 * given, and the dialog stays open.
 */
package com.braberex.plugin.splash;

import android.view.View;

class MoreButtonClickListener implements View.OnClickListener {
	
	final AdDialog dialog;

	MoreButtonClickListener(AdDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		if (dialog.listener != null)
			dialog.listener.onFinish();
	}
}
