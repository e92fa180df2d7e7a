/*
 * Stacks a TabBar above a SwipePager and links them through TabSelectBridge and PageChangeBridge,
 * so a tab click scrolls the pager and a page change selects the tab. populateTabs reads category
 * data from GameApplication and the ad list from AdManager. With category data it builds one
 * ListView page per category that still has entries, then calls onReady or onEmpty.
 */
package com.braberex.plugin.tabs;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.braberex.plugin.AdManager;
import com.braberex.plugin.GameApplication;
import com.braberex.plugin.model.NativeAdData;

import java.util.List;
import java.util.Map;

public class TabbedAppView extends LinearLayout {
	Activity activity;
	private int tabCount = 0;

	TabBar tabBar;
	SwipePager pager;
	private ContentStateListener contentListener;

	public TabbedAppView(Activity context, ContentStateListener callback) {
		super(context);
		this.activity = context;

		setOrientation(LinearLayout.VERTICAL);

		setBackgroundColor(Color.WHITE);

		this.contentListener = callback;

		this.tabBar = new TabBar(context);
		this.pager = new SwipePager(context);

		LayoutParams tabbarParams = new LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		addView(this.tabBar, tabbarParams);

		LayoutParams pagerParams = new LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		addView(this.pager, pagerParams);

		this.tabBar.setOnTabSelectedListener(new TabSelectBridge(this));

		this.pager.setPageChangeListener(new PageChangeBridge(this));
	}

	public void populateTabs() {
		Map totalMap = GameApplication.getGameInstance().getAppData();
		String[] categories = (String[]) GameApplication.getGameInstance()
				.getAppCategoryList().toArray(new String[0]);

		List topApp = AdManager.getAdList();
		// No category data with a non-empty ad list gives a single TOP page; this branch calls
		// neither onReady nor onEmpty.
		if ((totalMap == null || totalMap.size() == 0 || categories == null || categories.length == 0)
				&& (topApp != null && !(topApp.size() == 0))) {
			ListView topAppList = new ListView(this.activity);
			topAppList.setDivider(new ColorDrawable(-4144960));
			topAppList.setDividerHeight(1);
			topAppList.setCacheColorHint(Color.TRANSPARENT);

			addTab(topAppList, "TOP");
			topAppList.setAdapter(new AppListAdapter(this.activity, topApp));
			topAppList.setOnItemClickListener(new TopAppClickListener(this, topApp));
		} else if (totalMap != null && totalMap.size() != 0 && categories != null
				&& categories.length != 0) {
			for (int i = 0; i < categories.length; i++) {

				List array = (List) GameApplication
						.getGameInstance().getAppData().get(categories[i]);

				// Drop entries whose package is already installed
				for (int j = 0; j < array.size(); j++) {
					try
					{
						// getPackageInfo returns only for an installed package, so those entries
						// are removed; it throws for others, which stay. j-- rechecks the entry
						// that shifts into slot j.
						this.activity.getPackageManager().getPackageInfo(((NativeAdData) array.get(j)).packageName,0);
						array.remove(j);
						j--;
					}
					catch (Exception e)
					{

					}
				}

				// For the first category only, the first ad goes to slot 0. It is inserted ahead
				// when the list is empty or its head lacks a native ad; otherwise it replaces the
				// head. E.g. [A,B] with A lacking one becomes [T,A,B], and with A having one
				// becomes [T,B].
				if ((i == 0) && (topApp != null) && (topApp.size() != 0)) {
					if (array.size() == 0 || ((NativeAdData) array.get(0)).getNativeAd() == null) {
						array.add(0, (NativeAdData) topApp.get(0));
					} else {
						array.set(0, (NativeAdData) topApp.get(0));
					}
				}

				if ((array != null) && (array.size() != 0)) {
					ListView theList = new ListView(this.activity);
					theList.setDivider(new ColorDrawable(-4144960));
					theList.setDividerHeight(1);
					theList.setCacheColorHint(Color.TRANSPARENT);

					addTab(theList, categories[i]);
					theList.setAdapter(new AppListAdapter(this.activity, array));
					// Adapter and listener get the same list, so a clicked position names the row
					// shown.
					theList.setOnItemClickListener(new AppItemClickListener(this, array));
				}
			}

			if (this.tabCount != 0) {
				this.contentListener.onReady();
			} else {
				this.contentListener.onEmpty();
			}
		} else {
			this.contentListener.onEmpty();
		}
	}

	/**
	 * The tab's index is the count before adding, so tab n and page n belong together; the pager
	 * sizes each page to the screen width.
	 */
	public void addTab(View view, CharSequence text) {
		this.tabBar.addTab(text, this.tabCount);
		this.pager.addView(view);
		this.tabCount += 1;
	}
}
