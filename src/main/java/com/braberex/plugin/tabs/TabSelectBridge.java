/*
 * Turns a tab click into a pager scroll to the same page index.
 */
package com.braberex.plugin.tabs;

class TabSelectBridge implements TabSelectListener {
	final TabbedAppView owner;

	TabSelectBridge(TabbedAppView owner) {
		this.owner = owner;
	}

	@Override
	public void onSelected(int index) {
		owner.pager.setCurrentItem(index);
	}
}
