/*
 * Six screen anchor positions: left, right or center, at top or bottom.
 */
package com.braberex.plugin.ads;

public enum AdPosition {
    LEFT_BOTTOM,
    LEFT_TOP,

    RIGHT_BOTTOM,
    RIGHT_TOP,

    CENTER_TOP,
    CENTER_BOTTOM
}
