package com.cydetro.chat.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;

/**
 * Pager nested inside the emoji panel's outer pager (the sticker pages of one suit). The short
 * names are the shrunk ViewPager's, as the panel's code calls them.
 */
public class InsideScrollViewPager extends ViewPager {

    public InsideScrollViewPager(Context context) {
        super(context);
    }

    public InsideScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** setCurrentItem(item) */
    public final void a(int item) {
        setCurrentItem(item);
    }

    /** getCurrentItem() */
    public final int b() {
        return getCurrentItem();
    }

    public final int getCurrentPage() {
        return getCurrentItem();
    }

    /** getAdapter() */
    public final PagerAdapter a() {
        return (PagerAdapter) getAdapter();
    }
}
