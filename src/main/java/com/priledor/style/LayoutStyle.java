/*
 * Holds layout properties for a LayoutHost: size, bound and spacing modes, flex settings, scale,
 * visibility, scroll and position. create fills in defaults for the mode, scale, flex and
 * visibility fields. copyFrom overwrites that set wholesale, while mergeFrom copies only its
 * non-null fields, so a partial style can be layered over a full one. Margins, scroll, position,
 * zIndex, lengths, tag and enabled are untouched by both copy methods. Most public setters return
 * this for chaining.
 */
package com.priledor.style;

public class LayoutStyle {


    SizeMode widthMode;
    SizeMode heightMode;
    SizeMode minWidthMode;
    SizeMode maxWidthMode;
    SizeMode minHeightMode;
    SizeMode maxHeightMode;
    SizeMode spaceLeftMode;
    SizeMode spaceTopMode;
    SizeMode spaceRightMode;
    SizeMode spaceBottomMode;
    float marginLeft;
    float marginTop;
    float marginRight;
    float marginBottom;
    /**
     * Like the other SizeMode fields, null means unset and is skipped by mergeFrom.
     */
    SizeMode startSize;
    SizeMode endSize;
    SizeMode flexMode;
    SizeMode maxSize;
    /**
     * Boxed so null can mean unset; create sets 0f, while the reset methods set 1f.
     */
    Float scaleX;
    Float scaleY;
    Integer flexGrow;
    Integer flexShrink;
    Integer order;
    /**
     * Tri-state: null and false both read as invisible through isVisible.
     */
    Boolean visible;
    Integer alignSelf;
    Boolean wrap;
    Boolean reverse;
    Object tag;
    /**
     * Set to -1 by the instance initializer, which runs before the constructor body.
     */
    int zIndex;
    int minLength;
    int maxLength;
    float scrollX;
    float scrollY;
    float positionX;
    float positionY;
    private final LayoutHost host;
    boolean enabled;

    {
        zIndex = -1;
    }

    LayoutStyle(LayoutHost host) {
        this.host = host;
    }

    /**
     * The width, height and bound modes take the SizeMode DEFAULT_ constants. Spacing and start,
     * end, flex and max sizes take NONE. Scale is set to 0, flexGrow 1, flexShrink 0, order 0,
     * visible false and alignSelf 1. wrap, reverse and tag stay null.
     */
    static LayoutStyle create(LayoutHost host) {

        LayoutStyle toReturn = new LayoutStyle(host);

        toReturn.widthMode = SizeMode.DEFAULT_WIDTH;
        toReturn.heightMode = SizeMode.DEFAULT_HEIGHT;
        toReturn.minWidthMode = SizeMode.DEFAULT_MIN_WIDTH;
        toReturn.maxWidthMode = SizeMode.DEFAULT_MAX_WIDTH;
        toReturn.minHeightMode = SizeMode.DEFAULT_MIN_HEIGHT;
        toReturn.maxHeightMode = SizeMode.DEFAULT_MAX_HEIGHT;

        toReturn.spaceLeftMode = SizeMode.NONE;
        toReturn.spaceTopMode = SizeMode.NONE;
        toReturn.spaceRightMode = SizeMode.NONE;
        toReturn.spaceBottomMode = SizeMode.NONE;

        toReturn.startSize = SizeMode.NONE;
        toReturn.endSize = SizeMode.NONE;
        toReturn.flexMode = SizeMode.NONE;
        toReturn.maxSize = SizeMode.NONE;
        toReturn.scaleX = 0f;
        toReturn.scaleY = 0f;
        toReturn.flexGrow = 1;
        toReturn.flexShrink = 0;
        toReturn.order = 0;

        toReturn.visible = false;
        toReturn.alignSelf = 1;

        return toReturn;
    }

    /**
     * Rejects negative values and gives all four sides one shared FixedSize, so setSpace(8) puts
     * the same object on left, top, right and bottom; margins are not changed.
     */
    public LayoutStyle setSpace(float space) {

        if (space < 0) throw new IllegalArgumentException("space cannot be < 0.");
        FixedSize space1 = new FixedSize(space);
        this.spaceLeftMode = space1;
        this.spaceTopMode = space1;
        this.spaceRightMode = space1;
        this.spaceBottomMode = space1;
        return this;
    }

    public Object getTag() {
        return this.tag;
    }

    /**
     * Copies nulls too, so an unset field in the source clears the same field here.
     */
    void copyFrom(LayoutStyle layoutStyle) {

        this.widthMode = layoutStyle.widthMode;
        this.heightMode = layoutStyle.heightMode;
        this.minWidthMode = layoutStyle.minWidthMode;
        this.maxWidthMode = layoutStyle.maxWidthMode;
        this.minHeightMode = layoutStyle.minHeightMode;
        this.maxHeightMode = layoutStyle.maxHeightMode;
        this.spaceLeftMode = layoutStyle.spaceLeftMode;
        this.spaceTopMode = layoutStyle.spaceTopMode;
        this.spaceRightMode = layoutStyle.spaceRightMode;
        this.spaceBottomMode = layoutStyle.spaceBottomMode;

        this.startSize = layoutStyle.startSize;
        this.endSize = layoutStyle.endSize;
        this.flexMode = layoutStyle.flexMode;

        this.maxSize = layoutStyle.maxSize;

        this.scaleX = layoutStyle.scaleX;
        this.scaleY = layoutStyle.scaleY;

        this.flexGrow = layoutStyle.flexGrow;
        this.flexShrink = layoutStyle.flexShrink;
        this.order = layoutStyle.order;

        this.visible = layoutStyle.visible;
        this.alignSelf = layoutStyle.alignSelf;

        this.wrap = layoutStyle.wrap;
        this.reverse = layoutStyle.reverse;
    }

    /**
     * Sets both scales to 1, whereas create starts them at 0.
     */
    public LayoutStyle resetScale() {
        this.scaleX = 1f;
        this.scaleY = 1f;
        return this;
    }

    /**
     * Replaces startSize with a new FixedSize; unlike setSpace, no range check is made.
     */
    public LayoutStyle setStartSize(float size) {

        LayoutStyle style = this;
        style.startSize = new FixedSize(size);
        return style;
    }

    /**
     * A null argument does nothing. A style made with the constructor rather than create has every
     * field here null, so merging one with only visible=true changes just visible.
     */
    void mergeFrom(LayoutStyle layoutStyle) {

        if (layoutStyle == null) {
            return;
        }

        if (layoutStyle.widthMode != null) {
            this.widthMode = layoutStyle.widthMode;
        }

        if (layoutStyle.heightMode != null) {
            this.heightMode = layoutStyle.heightMode;
        }

        if (layoutStyle.minWidthMode != null) {
            this.minWidthMode = layoutStyle.minWidthMode;
        }

        if (layoutStyle.maxWidthMode != null) {
            this.maxWidthMode = layoutStyle.maxWidthMode;
        }

        if (layoutStyle.minHeightMode != null) {
            this.minHeightMode = layoutStyle.minHeightMode;
        }


        if (layoutStyle.maxHeightMode != null) {
            this.maxHeightMode = layoutStyle.maxHeightMode;
        }

        if (layoutStyle.spaceLeftMode != null) {
            this.spaceLeftMode = layoutStyle.spaceLeftMode;
        }

        if (layoutStyle.spaceTopMode != null) {
            this.spaceTopMode = layoutStyle.spaceTopMode;
        }

        if (layoutStyle.spaceRightMode != null) {
            this.spaceRightMode = layoutStyle.spaceRightMode;
        }

        if (layoutStyle.spaceBottomMode != null) {
            this.spaceBottomMode = layoutStyle.spaceBottomMode;
        }


        if (layoutStyle.startSize != null) {
            this.startSize = layoutStyle.startSize;
        }

        if (layoutStyle.endSize != null) {
            this.endSize = layoutStyle.endSize;
        }

        if (layoutStyle.flexMode != null) {
            this.flexMode = layoutStyle.flexMode;
        }

        if (layoutStyle.maxSize != null) {
            this.maxSize = layoutStyle.maxSize;
        }


        if (layoutStyle.scaleX != null) {
            this.scaleX = layoutStyle.scaleX;
        }

        if (layoutStyle.scaleY != null) {
            this.scaleY = layoutStyle.scaleY;
        }

        if (layoutStyle.flexGrow != null) {
            this.flexGrow = layoutStyle.flexGrow;
        }

        if (layoutStyle.flexShrink != null) {
            this.flexShrink = layoutStyle.flexShrink;
        }

        if (layoutStyle.order != null) {
            this.order = layoutStyle.order;
        }

        if (layoutStyle.visible != null) {
            this.visible = layoutStyle.visible;
        }

        if (layoutStyle.alignSelf != null) {
            this.alignSelf = layoutStyle.alignSelf;
        }

        if (layoutStyle.wrap != null) {
            this.wrap = layoutStyle.wrap;
        }

        if (layoutStyle.reverse != null) {
            this.reverse = layoutStyle.reverse;
        }

    }

    /**
     * Only scaleX changes; scaleY keeps its value.
     */
    public LayoutStyle resetScaleX() {
        this.scaleX = 1f;
        return this;
    }

    public LayoutStyle setEndSize(float size) {

        LayoutStyle style = this;
        style.endSize = new FixedSize(size);
        return style;
    }

    public LayoutStyle enableGrow() {
        this.flexGrow = 1;
        return this;
    }

    public LayoutStyle setMaxSize(float size) {

        LayoutStyle style = this;
        style.maxSize = new FixedSize(size);
        return style;
    }

    /**
     * Besides setting flexShrink to 1, this also sets order to 1.
     */
    public LayoutStyle enableShrink() {
        this.flexShrink = 1;
        this.order = 1;
        return this;
    }


    public void setScrollX(float scrollX) {
        this.scrollX = scrollX;
    }

    public void setScrollY(float scrollY) {
        this.scrollY = scrollY;
    }

    /**
     * Treats an unset visible as false instead of unboxing null.
     */
    public boolean isVisible() {
        return visible != null && visible;
    }

    public float getScrollX() {
        return scrollX;
    }

    public void setPositionX(float positionX) {
        this.positionX = positionX;
    }

    public float getScrollY() {
        return scrollY;
    }

    public void setPositionY(float positionY) {
        this.positionY = positionY;
    }

    public float getPositionX() {
        return positionX;
    }

    public float getPositionY() {
        return positionY;
    }

    /**
     * No method in this class sets enabled, so it reads false unless the field is written
     * directly.
     */
    public boolean isEnabled() {
        return enabled;
    }
}
