/*
 * On each click, logs the op_exit0_click event through ResourceUtil, then opens the url fixed at
 * construction with the context given then.
 */
package com.braberex.plugin.tabs;

import android.content.Context;
import android.view.View;

import com.braberex.plugin.util.ResourceUtil;

class ExitLogAndOpenListener implements View.OnClickListener {
	final ExitDialogView owner;
	private final Context context;
	private final String url;

	ExitLogAndOpenListener(ExitDialogView owner, Context context,
			String url) {
		this.owner = owner;
		this.context = context;
		this.url = url;
	}

	@Override
	public void onClick(View view) {
		ResourceUtil.trackEvent(this.context, "op_exit0_click");
		ResourceUtil.openTarget(this.context, this.url);
	}
}
