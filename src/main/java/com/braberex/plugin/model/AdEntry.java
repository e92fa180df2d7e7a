package com.braberex.plugin.model;

/**
 * One weighted entry: an ad network of banner_ctrl/ngs_ctrl, or a splash or push item of
 * config.json. includeCountries and excludeCountries hold the same lists as primaryExtra and
 * secondaryExtra, which are handed on to the parsed items.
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
    public String primaryExtra, secondaryExtra;
}
