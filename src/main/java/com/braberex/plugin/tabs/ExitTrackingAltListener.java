package com.braberex.plugin.tabs;

import android.content.Context;
import android.view.View;

import com.braberex.plugin.splash.SplashDialog;
import com.braberex.plugin.util.ResourceUtil;

/**
 * Logs op_exit1_click, then opens the promo. The target package and URL are read from the cached
 * splash (SplashDialog.getCachedSplash) at click time, not when built.
 */
class ExitTrackingAltListener implements View.OnClickListener {
	final ExitDialogView owner;
	private final Context context;

	ExitTrackingAltListener(ExitDialogView owner, Context context) {
		this.owner = owner;
		this.context = context;
	}

	@Override
	public void onClick(View view) {
		ResourceUtil.trackEvent(this.context, "op_exit1_click");
		ResourceUtil.openPromo(this.context,
				SplashDialog.getCachedSplash().packageName,
				SplashDialog.getCachedSplash().action);
	}
}
