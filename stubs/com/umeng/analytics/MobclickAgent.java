// Stand-in for Umeng's MobclickAgent: the online parameters come from the JSON object file named by the
// system property "umeng.online.config" (read afresh on every call); events and session calls go to `events`.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MobclickAgent {
	public static final String CONFIG_PROPERTY = "umeng.online.config";
	// "id" or "id:value" per event; "onResume", "onPause", "onError" per session call.
	public static final List<String> events = Collections.synchronizedList(new ArrayList<String>());
	private static UmengOnlineConfigureListener listener;

	// The parameters file as a JSON object; empty when the property is unset or the file is missing or unreadable.
	private static JSONObject readParams() {
		try {
			String path = System.getProperty(CONFIG_PROPERTY);
			if (path != null) {
				return new JSONObject(new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8));
			}
		} catch (Exception e) {
			Log.w("MobclickAgent", "online config unreadable: " + e);
		}
		return new JSONObject();
	}

	public static String getConfigParams(Context context, String key) {
		Object value = readParams().opt(key);
		return value == null || value == JSONObject.NULL ? "" : value.toString();
	}

	public static void setOnlineConfigureListener(UmengOnlineConfigureListener l) {
		listener = l;
	}

	public static void updateOnlineConfig(Context context) {
		JSONObject params = readParams();
		if (listener != null) listener.onDataReceived(params);
	}

	public static void setSessionContinueMillis(long millis) {
	}

	private static void record(String entry) {
		events.add(entry);
		Log.i("MobclickAgent", entry);
	}

	public static void onError(Context context) {
		record("onError");
	}

	public static void onResume(Context context) {
		record("onResume");
	}

	public static void onPause(Context context) {
		record("onPause");
	}

	public static void onEvent(Context context, String id) {
		record(id);
	}

	public static void onEvent(Context context, String id, String value) {
		record(id + ":" + value);
	}
}
