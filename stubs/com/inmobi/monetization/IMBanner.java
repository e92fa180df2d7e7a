// Stand-in for the InMobi SDK's IMBanner: a plain View; loadBanner answers as a fill
// (onBannerRequestSucceeded runs at once), nothing goes to a network.
package com.inmobi.monetization;

import android.app.Activity;
import android.view.View;

public class IMBanner extends View {
	public static final int INMOBI_AD_UNIT_320X50 = 15;
	public static final int INMOBI_AD_UNIT_468X60 = 12;
	public static final int INMOBI_AD_UNIT_728X90 = 11;
	private IMBannerListener listener;

	public IMBanner(Activity activity, String appId, int adSize) {
		super(activity);
	}

	public void setIMBannerListener(IMBannerListener listener) {
		this.listener = listener;
	}

	public void setRefreshInterval(int seconds) {
	}

	public void loadBanner() {
		if (listener != null) listener.onBannerRequestSucceeded(this);
	}
}
