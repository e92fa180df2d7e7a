package com.braberex.plugin.ad;

import com.braberex.plugin.config.ConfigParser;
import com.braberex.plugin.model.AdEntry;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Reads banner_ctrl, ngs_ctrl and their cn_ forms: each key is a network and its value the
 * weight, in file order. The key "set" is the switch that initUmeng reads, not a network.
 */
public class AdConfigParser {

	public List parseBannerConfig(String data) {
		List entries = new ArrayList();
		for (Map.Entry<String, String> e : ConfigParser.parse(data).entrySet()) {
			if ("set".equals(e.getKey())) {
				continue;
			}
			AdEntry entry = new AdEntry();
			entry.network = e.getKey();
			try {
				entry.weight = Integer.parseInt(e.getValue());
			} catch (Exception ex) {
				continue;
			}
			entries.add(entry);
		}
		return entries;
	}

	public List parseGameConfig(String data) {
		return parseBannerConfig(data);
	}
}
