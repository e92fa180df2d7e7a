/*
 * Turns one JSON object text into a ConfigItem. The constructor creates the item up front, parse
 * fills it through the three tolerant getters, and getItem returns that same object, so it is
 * never null. Each getter returns its default when the object is null, the key is absent or
 * conversion fails.
 */
package com.braberex.plugin;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ItemParser {

	private String json = null;

	private ConfigItem item;

	public ItemParser(String json) {
		this.json = json;
		this.item = new ConfigItem();
	}

	/**
	 * Reads the value as text and parses it, so both 7 and "7" give 7, while "7.5", "abc" or a
	 * JSON null fall back to valDefault.
	 */
	public int getInt(JSONObject data, String key, int valDefault) {
		int value = valDefault;
		try {
			if (data != null && data.has(key)) {					
				value = Integer.parseInt(data.get(key).toString().trim());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return value;
	}
	
	public ConfigItem getItem() {
		return item;
	}
	
	/**
	 * Any value type is stringified, so 12 gives "12" and a JSON null gives the text "null".
	 */
	public String getString(JSONObject data, String key, String valDefault) {
		String value = valDefault;
		
		try {
			if (data != null && data.has(key)) {				
				value = data.get(key).toString().trim();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return value;
	}
	
	/**
	 * Elements are read with getString, so numbers come back as text; a key holding a non-array
	 * throws JSONException and valDefault is returned.
	 */
	public String[] getStringArray(JSONObject data, String key, String[] valDefault) {
		String[] value = valDefault;
		try {
			if (data != null && data.has(key)) {
				JSONArray arrayData = data.getJSONArray(key);
						
				List<String> value2 = new ArrayList<String>();
				int s = arrayData.length();
				for (int j = 0; j < s; j++) {
					value2.add(arrayData.getString(j));
				}
				
				value = value2.toArray(new String[value2.size()]);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return value;
	}
	
	/**
	 * Malformed JSON is swallowed silently, leaving ConfigItem's own defaults: name "Featured
	 * Game", priority 0, other fields null or 0.
	 */
	public void parse() {
		try {
			JSONObject data = new JSONObject(this.json);
			if (data != null) {
				item.imageUrl = getString(data, "img", "");
				item.action = getString(data, "action", "");
				item.packageName = getString(data, "pname", "");
				item.duration = getInt(data, "duration", 5);
				item.filters = getStringArray(data, "filters", new String[] {});
				item.okButtons = getStringArray(data, "ok", new String[] {});
				item.closeButtons = getStringArray(data, "close", new String[] {});	
				// "a,b" gives {"a", "b"}; a missing tag gives "".split(","), a one-element array
				// holding "".
				item.tags = getString(data, "tag", "").split(",");
				item.name = getString(data, "name", "Featured Game");
			}
		} catch (JSONException e) {
		} catch (Exception e) {
		}
	}
}
