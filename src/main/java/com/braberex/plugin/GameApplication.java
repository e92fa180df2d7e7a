package com.braberex.plugin;

import com.braberex.plugin.model.NativeAdData;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The game's Application: the image cache and record folders, and the apps of the more-games
 * file by category.
 */
public class GameApplication extends BaseApplication {
	public static String BITMAPCACHE;
	public static String CONFIG;

	private Map appData = new HashMap();
	private List appCategoryList = new ArrayList();

	public static GameApplication getGameInstance() {
		return (GameApplication) getInstance();
	}

	@Override
	public void onCreate() {
		File cache = new File(getFilesDir(), "bitmapcache");
		File config = new File(getFilesDir(), "config");
		cache.mkdirs();
		config.mkdirs();
		BITMAPCACHE = cache.getPath();
		CONFIG = config.getPath();
		super.onCreate();
	}

	/**
	 * Reads the more-games file: categories in file order, each a list of apps whose packageName
	 * is the package name.
	 */
	public void initAppData(String json) {
		Map data = new HashMap();
		List categories = new ArrayList();
		try {
			JSONObject root = new JSONObject(json);
			Iterator keys = root.keys();
			while (keys.hasNext()) {
				String category = (String) keys.next();
				JSONArray apps = root.getJSONArray(category);
				List list = new ArrayList();
				for (int i = 0; i < apps.length(); i++) {
					JSONObject app = apps.getJSONObject(i);
					NativeAdData item = new NativeAdData();
					item.title = app.optString("title");
					item.subtitle = app.optString("subtitle");
					item.iconUrl = app.optString("icon");
					item.landingUrl = app.optString("url");
					item.packageName = app.optString("pname");
					list.add(item);
				}
				data.put(category, list);
				categories.add(category);
			}
		} catch (Exception e) {
		}
		Collections.sort(categories, new KeyPositionComparator(this, json));
		this.appData = data;
		this.appCategoryList = categories;
	}

	public Map getAppData() {
		return appData;
	}

	public List getAppCategoryList() {
		return appCategoryList;
	}

	// A fresh list with the first entry of each package, categories in order.
	public List getDistinctAppDataList() {
		List result = new ArrayList();
		Set packages = new HashSet();
		for (int i = 0; i < appCategoryList.size(); i++) {
			List list = (List) appData.get(appCategoryList.get(i));
			for (int j = 0; j < list.size(); j++) {
				NativeAdData item = (NativeAdData) list.get(j);
				if (packages.add(item.packageName)) {
					result.add(item);
				}
			}
		}
		return result;
	}
}
