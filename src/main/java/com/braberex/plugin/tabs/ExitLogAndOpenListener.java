package com.braberex.plugin.tabs;

import android.content.Context;
import android.view.View;

import com.braberex.plugin.util.ResourceUtil;

/**
 * Logs op_exit0_click, then opens the URL that was fixed when this listener was built.
 */
class ExitLogAndOpenListener implements View.OnClickListener {
	final SplashDialog owner;
	private final Context context;
	private final String url;

	ExitLogAndOpenListener(SplashDialog owner, Context context,
			String url) {
		this.owner = owner;
		this.context = context;
		this.url = url;
	}

	@Override
	public void onClick(View view) {
		ResourceUtil.logEvent(this.context, "op_exit0_click");
		ResourceUtil.openUrl(this.context, this.url);
	}
}
