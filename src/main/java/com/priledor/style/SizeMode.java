package com.priledor.style;

/**
 * How one size of a layout node is given: one of the constants below, or a FixedSize.
 */
public class SizeMode {

    /** No value given for this size. */
    public static final SizeMode NONE = new SizeMode();

    public static final SizeMode DEFAULT_WIDTH = new SizeMode();
    public static final SizeMode DEFAULT_HEIGHT = new SizeMode();
    public static final SizeMode DEFAULT_MIN_WIDTH = new SizeMode();
    public static final SizeMode DEFAULT_MAX_WIDTH = new SizeMode();
    public static final SizeMode DEFAULT_MIN_HEIGHT = new SizeMode();
    public static final SizeMode DEFAULT_MAX_HEIGHT = new SizeMode();
}
