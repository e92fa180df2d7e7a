/*
 * Click handler for one icon in the four-icon banner; it keeps the ad record captured when that
 * icon was filled and hands its landingUrl to ResourceUtil.openTarget on each tap.
 */
package com.braberex.plugin.banner;

import android.app.Activity;
import android.view.View;

import com.braberex.plugin.model.NativeAdData;
import com.braberex.plugin.util.ResourceUtil;

class LinearBannerClickListener implements View.OnClickListener {
	
	final LinearBannerView banner;
	private final Activity activity;
	private final NativeAdData appData;
	
	LinearBannerClickListener(LinearBannerView layout, Activity a, NativeAdData data) {
		banner = layout;
		activity = a;
		appData = data;
	}

	@Override
	public void onClick(View v) {
		ResourceUtil.openTarget(activity, appData.landingUrl);
	}

}
