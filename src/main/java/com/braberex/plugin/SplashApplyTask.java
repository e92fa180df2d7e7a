/*
 * Rebuilds the application's splash, more-games and push data from a parsed splash config. Each
 * splash and push entry names a config resource that is fetched with getJsonString and parsed into
 * an item; the item gets the entry's country filters, its http image goes to downloadResources,
 * and its package name and tags are copied back onto the entry. The splash list is then filtered
 * and sorted, the more-games config is loaded when AppConfig.moreGamesPath is set, and Umeng is
 * initialized once per process at the end.
 */
package com.braberex.plugin;

import android.text.TextUtils;

import com.braberex.plugin.model.AdEntry;
import com.braberex.plugin.model.AdItemData;

class SplashApplyTask implements Runnable {
	final SplashLoadTask parent;
	private final SplashConfigParser config;
	
	SplashApplyTask(final SplashLoadTask parent, SplashConfigParser config) {
		this.parent = parent;
		this.config = config;
	}
	
	@Override
	public void run() {
		// Both splash lists are emptied first so a rerun replaces earlier results instead of
		// appending to them.
		this.parent.app.splashItems.clear();
		this.parent.app.splashItems.addAll(this.config.getSplashItems());
		this.parent.app.splash.clear();
		
		for (int s = this.parent.app.splashItems.size(), i = 0; i < s; i++) {
			try {
				AdEntry config = (AdEntry) this.parent.app.splashItems.get(i);
				
				String jsonData = this.parent.app.getJsonString(config.configUrl);
				ItemParser itemParser = new ItemParser(jsonData);
				itemParser.parse();
				ConfigItem itemData = itemParser.getItem();
				
				if (itemData != null) {
					config.packageName = itemData.packageName;
				}
				
				if (itemData != null) {
					config.tags = itemData.tags;
				}
				itemData.includeCountries = config.includeCountries;
				itemData.excludeCountries = config.excludeCountries;
				
				if (!TextUtils.isEmpty(itemData.imageUrl) && itemData.imageUrl.startsWith("http://")) {
					this.parent.app.downloadResources(itemData.imageUrl);
				}
				// The per-entry try drops only a failing entry; the remaining entries are still
				// processed.
				this.parent.app.splash.add(itemData);
				
			} catch (Exception e) {
			}
		}
		// Set even when every entry failed, so it marks that the pass ran, not that items exist.
		AppConfig.splashLoaded = true;
		
		// These run only after the whole list is built, in this order: installed-package filter,
		// country filter, then sort.
		this.parent.app.filterInstallPackages(0);
		this.parent.app.filterCountriesSplash();
		this.parent.app.sortSplash();
		
		// load game configuration
		if (!TextUtils.isEmpty(AppConfig.moreGamesPath)) {
			// For moreGamesPath "a/b/games.json" the name becomes "games.json"; a path with no
			// slash keeps "apps.more", and a trailing slash gives an empty name.
			String cfgName = "apps.more";
			int nm = AppConfig.moreGamesPath.lastIndexOf("/");
			if (nm >= 0) cfgName = AppConfig.moreGamesPath.substring(nm + 1);
			
			String gameConfigStr = this.parent.app.getJsonString(cfgName);
		    GameConfigParser gameConfig = new GameConfigParser(gameConfigStr.toString());
		    gameConfig.parse();
		    this.parent.app.gameItems.clear();
		    this.parent.app.gameItems.addAll(gameConfig.getItems());
		    
			for (int s = this.parent.app.gameItems.size(), i = 0; i < s; i++) {
				AdItemData params = (AdItemData) this.parent.app.gameItems.get(i);
				
				if (!TextUtils.isEmpty(params.imageUrl) && params.imageUrl.startsWith("http://")) {
					this.parent.app.downloadResources(params.imageUrl);
				}
			}
			
			// initialization for GameApplication instance
			if (this.parent.app.getApplicationContext() instanceof GameApplication) {
				((GameApplication)this.parent.app.getApplicationContext()).initAppData(gameConfigStr.toString());
			}
		}
		
		
		// load push configuration
		this.parent.app.pushItems.clear();
		// Push entries go through the same steps as splash entries, with PushConfigParser and
		// NotificationInfo in place of ItemParser and ConfigItem.
		this.parent.app.pushItems.addAll(this.config.getPushItems());
		this.parent.app.push.clear();
		
		for (int s = this.parent.app.pushItems.size(), i = 0; i < s; i++) {
			try {
				AdEntry config = (AdEntry) this.parent.app.pushItems.get(i);
				String jsonData = this.parent.app.getJsonString(config.configUrl);
				PushConfigParser itemParser = new PushConfigParser(jsonData);
				itemParser.parse();
				NotificationInfo itemData = itemParser.getItem();
				
				if (itemData != null) {
					config.packageName = itemData.packageName;
				}
				
				if (itemData != null) {
					config.tags = itemData.tags;
				}
				itemData.includeCountries = config.includeCountries;
				itemData.excludeCountries = config.excludeCountries;
								
				if (!TextUtils.isEmpty(itemData.imageUrl) && itemData.imageUrl.startsWith("http://")) {
					this.parent.app.downloadResources(itemData.imageUrl);
				}
				
				this.parent.app.push.add(itemData);
			} catch (Exception e) {
			}
		}
		
		// additional startup tasks
		if (!AppConfig.umengInitialized) {
			// The static flag makes this path call initUmeng at most once per process.
			this.parent.app.initUmeng(this.parent.app);
			AppConfig.umengInitialized = true;
		}
	}

}
