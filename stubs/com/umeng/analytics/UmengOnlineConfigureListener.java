// Stand-in for Umeng's UmengOnlineConfigureListener: receives the online parameters after updateOnlineConfig.
package com.umeng.analytics;

import org.json.JSONObject;

public interface UmengOnlineConfigureListener {
	void onDataReceived(JSONObject data);
}
