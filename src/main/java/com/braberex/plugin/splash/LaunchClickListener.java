/*
 * Click handler for the plain image layout: it logs op_launch0_click and opens the stored target
 * through ResourceUtil, and the dialog stays open.
 */
package com.braberex.plugin.splash;

import android.content.Context;
import android.view.View;

import com.braberex.plugin.util.ResourceUtil;

class LaunchClickListener implements View.OnClickListener {

	final AdDialog dialog;
	private final Context context;
	private final String target;
	
	LaunchClickListener(AdDialog dialog, Context context, String target) {
		this.dialog = dialog;
		this.context = context;
		this.target = target;
	}

	@Override
	public void onClick(View view)
	{
		ResourceUtil.trackEvent(context, "op_launch0_click");
		ResourceUtil.openTarget(context, target);
	}
}
