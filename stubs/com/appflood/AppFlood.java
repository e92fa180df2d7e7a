// Stand-in for the AppFlood SDK: preload answers as a fill ({"result":"true"} to the request delegate at
// once); showFullScreen counts the call in `shown`. No network.
package com.appflood;

import android.content.Context;

import org.json.JSONObject;

import java.util.Collections;

public class AppFlood {
	public interface AFEventDelegate {
		void onClick(JSONObject event);

		void onClose(JSONObject event);

		void onFinished(boolean success, int code);
	}

	public interface AFRequestDelegate {
		void onFinish(JSONObject response);
	}

	public static int shown = 0;

	public static void initialize(Context context, String appKey, String secretKey, int adType) {
	}

	public static void setEventDelegate(AFEventDelegate delegate) {
	}

	public static void preload(int adType, AFRequestDelegate delegate) {
		if (delegate != null) delegate.onFinish(new JSONObject(Collections.singletonMap("result", "true")));
	}

	public static void showFullScreen(Context context) {
		shown++;
	}

	public static void destroy() {
	}
}
