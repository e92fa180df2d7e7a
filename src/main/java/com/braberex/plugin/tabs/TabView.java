/*
 * A single-line, centred, bold tab label drawn over the braberex_tab_indicator drawable. TabBar
 * sets index after creating it, and TabClickListener reads it back through getIndex.
 */
package com.braberex.plugin.tabs;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.TextView;

import com.braberex.plugin.util.ResourceUtil;

class TabView extends TextView {
	int index;
	final TabBar tabBar;

	public TabView(TabBar tabBar, Context context) {
		super(context);
		this.tabBar = tabBar;
		setGravity(Gravity.CENTER);
		setBackgroundResource(ResourceUtil.getDrawableId(context, "braberex_tab_indicator"));

		setTextSize(12.0F);
		setTextColor(-11184811);
		setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		setMaxLines(1);
		// Padding is in dp times density: at density 3.0 it is 66 px on each side and 36 px top
		// and bottom.
		float density = context.getResources().getDisplayMetrics().density;
		setPadding((int) (22.0F * density), (int) (12.0F * density),
				(int) (22.0F * density), (int) (12.0F * density));
	}

	public int getIndex() {
		return this.index;
	}
}
