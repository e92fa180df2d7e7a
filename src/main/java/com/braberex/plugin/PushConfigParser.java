/*
 * Turns one push item JSON into the NotificationInfo that getItem returns. The item exists from
 * construction, so before parse getItem gives its defaults, and after an error the fields read so
 * far are kept.
 */
package com.braberex.plugin;

import org.json.JSONObject;

/**
 * Reads one push item file of the zip into a NotificationInfo.
 */
public class PushConfigParser {

	private String json = null;

	private ItemParser reader;

	private NotificationInfo item;

	public PushConfigParser(String json) {
		this.json = json;
		this.reader = new ItemParser(json);
		this.item = new NotificationInfo();
	}

	public NotificationInfo getItem() {
		return item;
	}

	public void parse() {
		try {
			JSONObject data = new JSONObject(this.json);
			item.notificationId = reader.getInt(data, "id", 0);
			item.packageName = reader.getString(data, "pname", "");
			item.packageNames = reader.getStringArray(data, "pnames", new String[] {});
			item.title = reader.getString(data, "title", "");
			item.text = reader.getString(data, "text", "");
			item.iconUrl = reader.getString(data, "icon", "");
			item.imageUrl = reader.getString(data, "img", "");
			item.urls = reader.getStringArray(data, "urls", new String[] {});
			// An absent tag gives an array holding one empty string, not an empty array.
			item.tags = reader.getString(data, "tag", "").split(",");
			item.iconType = reader.getInt(data, "icon_type", 0);
			item.actionType = reader.getInt(data, "action_type", 0);
			item.displayMode = reader.getInt(data, "mode", 0);
			// Only the exact string true sets apk.
			item.apk = "true".equals(reader.getString(data, "apk", "false"));
			// The file name falls back to the package name read above, so pname must be read
			// first.
			item.fileName = reader.getString(data, "file", item.packageName);
			item.downloadUrl = reader.getString(data, "download", "");
		} catch (Exception e) {
		}
	}
}
