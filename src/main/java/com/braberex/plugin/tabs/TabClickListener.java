/*
 * On a tab click, reads the TabView's index. It tells selectListener only when the index differs
 * from the current tab and a listener is set, then selects that tab.
 */
package com.braberex.plugin.tabs;

import android.view.View;

class TabClickListener implements View.OnClickListener {
	final TabBar tabBar;

	TabClickListener(TabBar tabBar) {
		this.tabBar = tabBar;
	}

	@Override
	public void onClick(View view) {
		TabView tabView = (TabView) view;
		int index = tabView.getIndex();
		if ((this.tabBar.getCurrentItem() != index)
				&& (this.tabBar.selectListener != null)) {
			this.tabBar.selectListener.onSelected(index);
		}
		this.tabBar.setCurrentItem(index);
	}
}
