/*
 * Receives the index of a newly clicked tab in a TabBar.
 */
package com.braberex.plugin.tabs;

public abstract interface TabSelectListener {
	public abstract void onSelected(int index);
}
