/*
 * Shows the more-games page as a dialog: onCreate builds its content with buildLayout and sets it
 * to fill the window. The layout stacks a title bar, with a resource background and a text image
 * at its left, above a TabbedAppView that fills the rest. The expanded field is shared with
 * ExpandListenerImpl, which is given this dialog.
 */
package com.braberex.plugin.splash;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.braberex.plugin.ads.AdSizeHelper;
import com.braberex.plugin.tabs.TabbedAppView;
import com.braberex.plugin.util.ResourceUtil;

public class MoreGamesDialog extends Dialog {
	boolean expanded = false;

	public MoreGamesDialog(Activity activity) {
		// The style id is looked up by name at runtime from the activity's resources.
		super(activity, ResourceUtil.getStyleId(activity, "dialog_splash"));
		// buildLayout creates every view with this activity, so it must be set before onCreate
		// runs.
		this.activity = activity;
	}

	private Activity activity;

	public LinearLayout buildLayout() {
		LinearLayout wv = new LinearLayout(activity);
		wv.setOrientation(LinearLayout.VERTICAL);
		wv.setBackgroundColor(Color.WHITE);

		RelativeLayout rl = new RelativeLayout(activity);
		// The title bar spans the width and wraps its height, so the tab view below takes the
		// remaining space.
		wv.addView(rl, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		rl.setBackgroundResource(ResourceUtil.getDrawableId(activity, "braberex_more_title"));
		ImageView braberexText = new ImageView(activity);
		RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// 12 dp left margin in pixels, e.g. density 2.0 gives 24 px.
		p.setMargins((int) (12.0f * AdSizeHelper.getDensity()), 0,0, 0);
		p.addRule(RelativeLayout.CENTER_VERTICAL);
		braberexText.setBackgroundResource(ResourceUtil.getDrawableId(activity,"braberex_more_text"));
		rl.addView(braberexText, p);

		// The listener keeps the expanded flag in step with the tab content state.
		TabbedAppView tabView = new TabbedAppView(activity, new ExpandListenerImpl(this));
		tabView.populateTabs();
		wv.addView(tabView, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		return wv;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// A new layout is built each time onCreate runs, so no views are reused.
		LinearLayout mRootLayout = buildLayout();
		setContentView(mRootLayout, rootParams);
	}
}
