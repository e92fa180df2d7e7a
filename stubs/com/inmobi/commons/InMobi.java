// Stand-in for the InMobi SDK's InMobi: initialization and log level are accepted and do nothing.
package com.inmobi.commons;

import android.content.Context;

public class InMobi {
	public enum LOG_LEVEL {
		DEBUG
	}

	public static void setLogLevel(LOG_LEVEL level) {
	}

	public static void initialize(Context context, String appId) {
	}
}
