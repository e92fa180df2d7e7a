/*
 * Orders key names by where each first appears as "key": in the stored JSON text, so with
 * {"b":1,"a":2} "b" sorts before "a". A key absent from the text gets -1 and sorts ahead of every
 * key found.
 */
package com.braberex.plugin;

import java.util.Comparator;

class KeyPositionComparator implements Comparator {
	final GameApplication app;
	private final String json;
	
	KeyPositionComparator(final GameApplication app, final String json) {
		this.app = app;
		this.json = json;
	}
	
	public int compareKeyPosition(String left, String right) {
		String strA = "\"" + left + "\":";
	    int nmA = this.json.indexOf(strA);
	    
	    String strB = "\"" + right + "\":";
	    int nmB = this.json.indexOf(strB);
	    
	    return nmA - nmB;
	}

	@Override
	public int compare(Object left, Object right) {
		return compareKeyPosition((String)left, (String)right);
	}

}
