/*
 * Click handler that dismisses the AdDialog at once with no fade; used by the plain image layout's
 * invisible close button.
 */
package com.braberex.plugin.splash;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

	final AdDialog dialog;

	DismissClickListener(AdDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}
}
