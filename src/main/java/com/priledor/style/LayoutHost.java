package com.priledor.style;

/**
 * The node that owns a LayoutStyle.
 */
public interface LayoutHost {
}
