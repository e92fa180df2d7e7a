/*
 * Click handler for the whole single-app banner; it keeps the ad record chosen in loadAds and
 * passes its landingUrl to ResourceUtil.openTarget whenever the banner is tapped.
 */
package com.braberex.plugin.banner;

import android.app.Activity;
import android.view.View;

import com.braberex.plugin.model.NativeAdData;
import com.braberex.plugin.util.ResourceUtil;

class RelativeBannerClickListener implements View.OnClickListener {
	
	final RelativeBannerView banner;
	private final Activity activity;
	private final NativeAdData appData;
	
	RelativeBannerClickListener(RelativeBannerView layout, Activity a, NativeAdData data) {
		banner = layout;
		activity = a;
		appData = data;
	}

	@Override
	public void onClick(View v) {
		ResourceUtil.openTarget(activity, appData.landingUrl);
	}

}
