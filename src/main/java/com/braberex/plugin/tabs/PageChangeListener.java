/*
 * Receives the page index a SwipePager is moving toward, before scrolling ends.
 */
package com.braberex.plugin.tabs;

public abstract interface PageChangeListener {
	public abstract void onPageChanged(int index);
}
