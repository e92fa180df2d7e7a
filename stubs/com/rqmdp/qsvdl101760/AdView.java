// Stand-in for the Airpush SDK's banner AdView: a plain View that loads by itself, so setting the
// listener answers as a fill (onAdLoadedListener runs at once). No network.
package com.rqmdp.qsvdl101760;

import android.app.Activity;
import android.view.View;

public class AdView extends View {
	public AdView(Activity activity, String placement, String type, boolean test, boolean canShowMR,
			String animation) {
		super(activity);
	}

	public void setAdListener(AdCallbackListener.MraidCallbackListener listener) {
		if (listener != null) listener.onAdLoadedListener();
	}
}
