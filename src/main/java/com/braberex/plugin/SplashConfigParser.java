/*
 * Parses config.json when parse is called: the splash and push arrays become AdEntry lists, and
 * writing the more value to AppConfig.moreGamesPath is a static side effect.
 */
package com.braberex.plugin;

import com.braberex.plugin.model.AdEntry;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads config.json of the zip: the weighted splash and push entries, each naming its item file,
 * and the path of the more-games file, which goes to AppConfig.moreGamesPath.
 */
public class SplashConfigParser {

	private String json = null;

	private ItemParser reader;

	private List splashItems = new ArrayList();

	private List pushItems = new ArrayList();

	public SplashConfigParser(String json) {
		this.json = json;
		this.reader = new ItemParser(json);
	}

	public List getSplashItems() {
		return splashItems;
	}

	public List getPushItems() {
		return pushItems;
	}

	private void parseEntries(JSONObject data, String key, List entries) throws Exception {
		// optJSONArray gives null for a missing key, so an absent splash or push array leaves its
		// list empty instead of failing.
		JSONArray array = data.optJSONArray(key);
		for (int i = 0; array != null && i < array.length(); i++) {
			JSONObject item = array.getJSONObject(i);
			AdEntry entry = new AdEntry();
			entry.configUrl = reader.getString(item, "config", "");
			entry.weight = reader.getInt(item, "weight", 0);
			// Keywords are split on commas; an absent value gives one empty keyword.
			entry.keywords = reader.getString(item, "keywords", "").split(",");
			entry.includeCountries = reader.getString(item, "include", "");
			entry.excludeCountries = reader.getString(item, "exclude", "");
			entries.add(entry);
		}
	}

	public void parse() {
		try {
			JSONObject data = new JSONObject(this.json);
			parseEntries(data, "splash", splashItems);
			// If the splash array fails to parse, push and more are skipped, since one exception
			// ends parse.
			parseEntries(data, "push", pushItems);
			AppConfig.moreGamesPath = reader.getString(data, "more", "");
		} catch (Exception e) {
		}
	}
}
