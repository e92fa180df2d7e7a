package com.braberex.plugin.tabs;

import android.content.Context;
import android.view.View;

import com.braberex.plugin.ads.promo.PromoManager;
import com.braberex.plugin.util.ResourceUtil;

/**
 * Logs op_exit1_click, then opens the promo. The target package and URL are read from PromoManager
 * at click time, not when built.
 */
class ExitTrackingSecondaryListener implements View.OnClickListener {
	final SplashDialog owner;
	private final Context context;

	ExitTrackingSecondaryListener(SplashDialog owner, Context context) {
		this.owner = owner;
		this.context = context;
	}

	@Override
	public void onClick(View view) {
		ResourceUtil.logEvent(this.context, "op_exit1_click");
		ResourceUtil.openPromo(this.context,
				PromoManager.getInstance().targetPackage,
				PromoManager.getInstance().targetUrl);
	}
}
