/*
 * Flattens the more-games JSON into one list of AdItemData, categories in key order and apps in
 * array order; getItems stays empty until parse is called.
 */
package com.braberex.plugin;

import com.braberex.plugin.model.AdItemData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads the more-games file: each key is a category holding an array of apps. Every app becomes
 * one AdItemData whose type is its category.
 */
public class GameConfigParser {

	private String json = null;

	private ItemParser reader;

	private List items = new ArrayList();

	public GameConfigParser(String json) {
		this.json = json;
		this.reader = new ItemParser(json);
	}

	public List getItems() {
		return items;
	}

	public void parse() {
		// Parsing stops at the first error, but items added before it stay in the list; calling
		// parse twice adds every item again.
		try {
			JSONObject data = new JSONObject(this.json);
			Iterator keys = data.keys();
			while (keys.hasNext()) {
				String category = (String) keys.next();
				JSONArray apps = data.getJSONArray(category);
				for (int i = 0; i < apps.length(); i++) {
					JSONObject app = apps.getJSONObject(i);
					AdItemData item = new AdItemData();
					item.type = category;
					item.packageName = reader.getString(app, "pname", "");
					item.actionUrl = reader.getString(app, "url", "");
					item.imageUrl = reader.getString(app, "icon", "");
					item.description = reader.getString(app, "subtitle", "");
					items.add(item);
				}
			}
		} catch (Exception e) {
		}
	}
}
