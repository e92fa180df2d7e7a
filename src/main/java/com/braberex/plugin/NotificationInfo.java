package com.braberex.plugin;

/**
 * A push item of the zip, read by PushConfigParser and posted by PushNotifier.
 */
public class NotificationInfo {
	public int notificationId = 0;
	public String packageName;
	public String[] packageNames;
	public String title = "";
	public String text = "";
	public String iconUrl = "";
	public String imageUrl = "";
	public String[] urls = {};
	public String[] tags;
	public String includeCountries, excludeCountries;
	public int iconType = 0;
	public int actionType = 0;
	public int displayMode = 0;
	public boolean apk = false;
	public String fileName;
	public String downloadUrl;
}
