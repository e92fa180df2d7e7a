/*
 * Orders ConfigItems by descending sortOrder: for 3 and 7, -(3 - 7) = 4, so the 7 comes first.
 */
package com.braberex.plugin;

import java.util.Comparator;

class SortOrderComparator implements Comparator {
	final BaseApplication app;
	
	SortOrderComparator(final BaseApplication app) {
		this.app = app;
	}
	
	 public int compareSortOrder(ConfigItem left, ConfigItem right) {
		return -(left.sortOrder - right.sortOrder);
	}

	@Override
	public int compare(Object left, Object right) {
		return compareSortOrder((ConfigItem) left, (ConfigItem) right);
	}
}
