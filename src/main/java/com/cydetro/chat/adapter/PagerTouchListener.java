/*
 * While the finger moves, and the pager is not on the item whose index equals its child count
 * minus one, asks the pager's parent not to intercept, so the swipe stays inside the nested pager.
 * Returning false leaves the event unconsumed, so the touched view still handles it.
 */
package com.cydetro.chat.adapter;

import android.view.MotionEvent;
import android.view.View;

import com.cydetro.chat.view.InsideScrollViewPager;

final class PagerTouchListener implements View.OnTouchListener
{
    PagerTouchListener(EmojiStickerPagerAdapter panel, InsideScrollViewPager p2)
    {
        this.panel = panel;
        this.pager = p2;
    }
    final EmojiStickerPagerAdapter panel;
    final InsideScrollViewPager pager;
    public final boolean onTouch(View v, MotionEvent ev)
    {
        if (ev.getAction() == MotionEvent.ACTION_MOVE && pager.getCurrentItem() != pager.getChildCount() - 1)
            pager.getParent().requestDisallowInterceptTouchEvent(true);
        return false;
    }
}
