package com.braberex.plugin.config;

import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads an online parameter: a JSON object whose values are taken as strings, in file order.
 * Anything unreadable gives an empty map, never null.
 */
public class ConfigParser {

	public static Map<String, String> parse(String data) {
		Map<String, String> map = new LinkedHashMap<String, String>();
		try {
			JSONObject json = new JSONObject(data);
			Iterator keys = json.keys();
			while (keys.hasNext()) {
				String key = (String) keys.next();
				map.put(key, json.get(key).toString().trim());
			}
		} catch (Exception e) {
		}
		return map;
	}
}
