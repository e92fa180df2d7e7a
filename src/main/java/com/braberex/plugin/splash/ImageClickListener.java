package com.braberex.plugin.splash;

import android.content.Context;
import android.view.View;

import com.braberex.plugin.util.ResourceUtil;

/**
 * Click on an op_launch1 layout's image or get button: logs op_launch1_click, then opens the
 * target. The dialog stays open.
 */
class ImageClickListener implements View.OnClickListener {

	final AdDialog dialog;
	private final Context context;
	private final String target;
	
	ImageClickListener(AdDialog dialog, Context context, String target) {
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
