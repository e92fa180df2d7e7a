/*
 * Holds one parsed promotion entry, with ItemParser filling most fields; compareTo orders entries
 * by ascending priority through priorityDiff, so priorities 2 and 5 give 2 - 5 = -3 and the 2
 * sorts first.
 */
package com.braberex.plugin;

public class ConfigItem implements Comparable {
	public String name = "Featured Game";
	public String imageUrl;
	public String action;
	public String packageName;
	public int duration;
	public String[] filters;
	public String[] okButtons;
	public String[] closeButtons;
	public String[] tags;
	public String iconUrl;
	public int priority = 0;
	public int sortOrder;
	public String includeCountries;
	public String excludeCountries;
	
	public int priorityDiff(ConfigItem other) {
		return this.priority - other.priority;
	}

	@Override
	public int compareTo(Object other) {
		// Throws ClassCastException when compared with anything that is not a ConfigItem.
		return this.priorityDiff((ConfigItem)other);
	}
}
