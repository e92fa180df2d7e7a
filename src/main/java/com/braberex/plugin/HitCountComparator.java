/*
 * Orders AdEntry objects by hitCount, highest first; the stored app plays no part in comparing.
 */
package com.braberex.plugin;

import com.braberex.plugin.model.AdEntry;

import java.util.Comparator;

class HitCountComparator implements Comparator {
	final BaseApplication app;
	
	HitCountComparator(final BaseApplication app) {
		this.app = app;
	}
	
	 public int compareItems(AdEntry left, AdEntry right) {
		// Negating the difference gives descending order, so 5 sorts before 2.
		return -(left.hitCount - right.hitCount);
	}

	@Override
	public int compare(Object left, Object right) {
		return compareItems((AdEntry)left, (AdEntry)right);
	}
}
