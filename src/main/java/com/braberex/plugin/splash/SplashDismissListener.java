/*
 * Cancel callback given to ExitDialogView: it forwards the cancel to the SplashDialog's own
 * CancelListener, then dismisses the dialog, the same sequence as a back press.
 */
package com.braberex.plugin.splash;

import com.braberex.plugin.callback.CancelListener;

class SplashDismissListener implements CancelListener {
	final SplashDialog dialog;

	SplashDismissListener(SplashDialog dialog)
		{
			this.dialog = dialog;
		}

		@Override
		public void onCancel()
		{
			dialog.dismissListener.onCancel();
			dialog.dismiss();
		}
}
