/*
 * Wraps the app's default SharedPreferences to keep a device ID, install, entry and notification
 * times, and the name and file list of the last data zip. The constructor calls getUdid, so the
 * first instance in a process creates and stores the ID, and all instances then share it through a
 * static cache. Every setter commits synchronously and ignores the returned success flag.
 */
package com.braberex.plugin;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.UUID;

public class PrefsHelper {
	protected SharedPreferences prefs = null;

	protected int sdkVersion = 0;

	/**
	 * Shared by every instance in the process; once set, getUdid never reads the preferences
	 * again.
	 */
	protected static String udidCache = null;

	public PrefsHelper(Context context) {
		this.prefs = PreferenceManager.getDefaultSharedPreferences(context
				.getApplicationContext());

		// An exception from getUdid also skips the SDK parse, and either failure leaves sdkVersion
		// at 0.
		try {
			getUdid();
			sdkVersion = Integer.parseInt(android.os.Build.VERSION.SDK);
		} catch (Exception e) {
			sdkVersion = 0;
		}
	}

	public long getInstallTime() {
		// -1 means nothing is stored yet; getUdid writes this key when it first creates an ID.
		return prefs.getLong("installTime", -1L);
	}

	public void setNotifyLastTime(long dateTime) {
		SharedPreferences.Editor editor = prefs.edit();

		editor.putLong("notify_last_time", dateTime);
		editor.commit();
	}

	public void setPushLastTime(String dateTime) {
		SharedPreferences.Editor editor = prefs.edit();

		editor.putString("push_lasttime", dateTime);
		editor.commit();
	}

	public String getUdid() {
		String udid;

		if (udidCache != null) {
			udid = udidCache;
		} else {
			udid = prefs.getString("udid", null);
			if (udid == null) {
				SharedPreferences.Editor editor = prefs.edit();

				UUID uuid = UUID.randomUUID();
				udid = uuid.toString();
				editor.putString("udid", udid);
				// Install time is written only together with a freshly generated ID;
				// saveFirstLaunchTime can overwrite it later.
				editor.putLong("installTime", System.currentTimeMillis());

				editor.commit();
			}
			udidCache = udid;
		}

		return udid;
	}

	public void setDatazipName(String dataZipName) {
		SharedPreferences.Editor editor = prefs.edit();

		editor.putString("datazip_name", dataZipName);
		editor.commit();
	}

	public String getOsVersion() {
		String os = android.os.Build.VERSION.RELEASE;
		return os;
	}

	public void setDatazipFiles(String dataZipFiles) {
		SharedPreferences.Editor editor = prefs.edit();

		editor.putString("datazip_files", dataZipFiles);
		editor.commit();
	}

	public long getNotifyLastTime() {
		return prefs.getLong("notify_last_time", -1L);
	}

	public String getDatazipName() {
		// "0.0" is returned until ZipDownloadTask stores a version after an extraction that
		// produced config.json.
		return prefs.getString("datazip_name", "0.0");
	}

	public String getDatazipFiles() {
		return prefs.getString("datazip_files", "");
	}

	public void saveLastEnter() {
		SharedPreferences.Editor editor = prefs.edit();

		editor.putLong("lastEnter", System.currentTimeMillis());
		editor.commit();
	}

	public void saveFirstLaunchTime() {
		SharedPreferences.Editor editor = prefs.edit();

		editor.putLong("installTime", System.currentTimeMillis());
		editor.commit();
	}

	public long getLastEnter() {
		return prefs.getLong("lastEnter", -1L);
	}
}
