package com.braberex.plugin.splash;

import com.braberex.plugin.callback.RetryListener;

/**
 * Gives the content view the same close behaviour as the back key: notify, then dismiss.
 */
class SplashDismissListener implements RetryListener {
	final SplashDialog dialog;

	SplashDismissListener(SplashDialog dialog)
		{
			this.dialog = dialog;
		}

		@Override
		public void onRetry()
		{
			dialog.dismissListener.onRetry();
			dialog.dismiss();
		}
}
