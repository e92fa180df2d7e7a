/*
 * Every tab is a TabView sharing one TabClickListener, so a click goes through the same path for
 * any tab. setCurrentItem marks the child at that position selected and all others not. It never
 * calls selectListener, so code can move the selection without feedback.
 */
package com.braberex.plugin.tabs;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Row of equal-width TabViews. It tracks the selected one and reports tab changes to
 * selectListener.
 */
public class TabBar extends LinearLayout {
	TabSelectListener selectListener;
	private final View.OnClickListener tabClickListener = new TabClickListener(
			this);
	private int currentItem = 0;

	public TabBar(Context context) {
		super(context);
		setOrientation(LinearLayout.HORIZONTAL);
	}

	public void addTab(CharSequence title, int index) {
		TabView tabView = new TabView(this, getContext());
		// index should match the child's position, because setCurrentItem matches by position
		// while clicks report this index.
		tabView.index = index;
		tabView.setFocusable(true);
		tabView.setOnClickListener(this.tabClickListener);
		tabView.setText(title);
		LinearLayout.LayoutParams tabViewParams = new LinearLayout.LayoutParams(
				0, ViewGroup.LayoutParams.FILL_PARENT, 1.0F);

		addView(tabView, tabViewParams);

		// Each addTab resets the selection to the first tab.
		setCurrentItem(0);
	}

	public int getCurrentItem() {
		return this.currentItem;
	}

	public void setCurrentItem(int item) {
		this.currentItem = item;
		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			getChildAt(i).setSelected(i == item);
		}
	}

	public void setOnTabSelectedListener(TabSelectListener listener) {
		this.selectListener = listener;
	}
}
