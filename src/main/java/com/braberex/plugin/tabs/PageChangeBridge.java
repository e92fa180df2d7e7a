/*
 * Relays pager page changes to the tab bar's selection; TabBar.setCurrentItem calls no listener,
 * so nothing loops.
 */
package com.braberex.plugin.tabs;

class PageChangeBridge implements PageChangeListener {
	final TabbedAppView owner;

	PageChangeBridge(TabbedAppView owner) {
		this.owner = owner;
	}

	@Override
	public void onPageChanged(int index) {
		owner.tabBar.setCurrentItem(index);
	}
}
