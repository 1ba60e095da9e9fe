package com.cydetro.chat.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * Pager nested inside the emoji panel's outer pager (the sticker pages of one suit).
 */
public class InsideScrollViewPager extends ViewPager {

    public InsideScrollViewPager(Context context) {
        super(context);
    }

    public InsideScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final int getCurrentPage() {
        return getCurrentItem();
    }
}
