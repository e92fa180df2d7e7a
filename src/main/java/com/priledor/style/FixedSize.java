package com.priledor.style;

/**
 * A size given as a plain value.
 */
public class FixedSize extends SizeMode {

    final float size;

    public FixedSize(float size) {
        this.size = size;
    }
}
