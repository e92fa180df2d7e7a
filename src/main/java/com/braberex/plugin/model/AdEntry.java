package com.braberex.plugin.model;

/**
 * One weighted entry: an ad network of banner_ctrl/ngs_ctrl, or a splash or push item of
 * config.json.
 */
public class AdEntry {
    public String network;
    public int weight;
    public int baseWeight;
    public int hitCount;
    public String configUrl;
    public String packageName;
    public String[] keywords = {};
    public String[] tags;
    public String includeCountries, excludeCountries;
}
