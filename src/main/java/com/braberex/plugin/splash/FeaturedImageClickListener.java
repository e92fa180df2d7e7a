package com.braberex.plugin.splash;

import android.content.Context;
import android.view.View;

import com.braberex.plugin.util.ResourceUtil;

/**
 * Logs the same event as the get button and opens the same target, for clicks on the featured
 * image. The dialog stays open.
 */
class FeaturedImageClickListener implements View.OnClickListener {

	final AdDialog dialog;
	private final Context context;
	private final String target;

	FeaturedImageClickListener(AdDialog dialog, Context context, String target) {
		this.dialog = dialog;
		this.context = context;
		this.target = target;
	}
	
	@Override
	public void onClick(View view) {
		ResourceUtil.trackEvent(context, "op_launch1_click");
		ResourceUtil.openTarget(context, target);
	}
}
