/*
 * Turns each AdStateListener callback from the dialog into an empty message on the controller's
 * handler, so the events reach the controller's listener through DialogHandler and not on the
 * calling thread.
 */
package com.braberex.plugin.ads.dialog;

import com.braberex.plugin.ads.AdEventSource;
import com.braberex.plugin.ads.AdStateListener;

class DialogListener implements AdStateListener {
	final PushDialogController controller;

	DialogListener(PushDialogController controller){
		this.controller = controller;
	}
	@Override
	public void onAdDismissed(AdEventSource dialog) {
		// The codes 101, 102 and 103 must match DialogHandler's cases, and the dialog argument is
		// not passed on.
		controller.handler.sendEmptyMessage(101);
		
	}

	@Override
	public void onAdClicked(AdEventSource dialog) {
		controller.handler.sendEmptyMessage(102);
	}

	@Override
	public void onAdPresented(AdEventSource dialog) {
		controller.handler.sendEmptyMessage(103);
	}
}
