package com.braberex.plugin.splash;

import android.content.Context;
import android.view.View;

import com.braberex.plugin.util.ResourceUtil;

/**
 * Get button: logs op_launch1_click and opens the target. It shares the framed layout's event
 * name.
 */
class FeaturedButtonClickListener implements View.OnClickListener {

	final AdDialog dialog;
	private final Context context;
	private final String target;

	FeaturedButtonClickListener(AdDialog dialog, Context context, String target) {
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
