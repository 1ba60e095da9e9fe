package com.cydetro.chat.view;

/**
 * What a drag on a crop overlay does: nothing, move the rectangle, or grow/shrink it.
 */
public final class CropMode {
    public static final int NONE = 0;
    public static final int MOVE = 1;
    public static final int GROW = 2;
    /** The same mode as GROW, as CropImageView names it. */
    public static final int RESIZE = GROW;

    private CropMode() {
    }
}
