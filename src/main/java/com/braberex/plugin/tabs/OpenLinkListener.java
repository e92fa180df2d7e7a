/*
 * On each click, opens the url fixed at construction through ResourceUtil.openTarget with the
 * stored context, logging no event first.
 */
package com.braberex.plugin.tabs;

import android.content.Context;
import android.view.View;

import com.braberex.plugin.util.ResourceUtil;

class OpenLinkListener implements View.OnClickListener {
	final ExitDialogView owner;
	private final Context context;
	private final String url;

	OpenLinkListener(ExitDialogView owner, Context context,
			String url) {
		this.owner = owner;
		this.context = context;
		this.url = url;
	}

	@Override
	public void onClick(View view) {
		ResourceUtil.openTarget(this.context, this.url);
	}
}
