/*
 * The three banner width buckets AdSizeHelper picks from screen width.
 */
package com.braberex.plugin.ads;

public enum AdSizeUnit {
    ADSIZE_UNIT_320,
    ADSIZE_UNIT_468,
    ADSIZE_UNIT_728
}
