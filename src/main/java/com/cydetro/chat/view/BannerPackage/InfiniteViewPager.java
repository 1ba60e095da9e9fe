/*
 * Pages through banners in a loop over an InfinitePagerAdapter's five copies, advances on a timer
 * and pauses while a finger is down. Public methods take and return real positions and map them
 * through PagerPositions. The raw variants work on adapter positions for the handler and the page
 * forwarder. PagerHandler message 1 advances one page and reschedules, and PageChangeForwarder
 * keeps currentPosition and notifies pageListener.
 */
package com.cydetro.chat.view.BannerPackage;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.cydetro.chat.model.BannerItem;

import java.util.List;

public class InfiniteViewPager extends ViewPager {
    /**
     * Set only by the adapter-setting a(PagerAdapter); PagerHandler and
     * PagerPositions.getRealCount branch on it.
     */
    boolean infiniteAdapter;
    /**
     * Delay before the next auto-advance; scheduleNext overwrites it with the current item's dtime
     * when one is present.
     */
    private long intervalMillis = 3000;
    private boolean touching;
    private boolean autoPlaying;
    /**
     * Real index of the selected page, kept up to date by PageChangeForwarder and used to pick the
     * item whose dtime sets the delay.
     */
    int currentPosition = 0;
    OnPageSelectedListener pageListener;

    Handler handler;

    public InfiniteViewPager(Context context) {
        this(context, null);
    }

    public InfiniteViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

        setOffscreenPageLimit(1);
        super.addOnPageChangeListener(new PageChangeForwarder(this));
        handler = new PagerHandler(this);
    }

    void scheduleNext() {
        BannerAdapter adapter = (BannerAdapter)getAdapter();
        if(adapter != null) {
            List<BannerItem> items = adapter.getItems();
            if(items != null) {
                // currentPosition is a real index, so it addresses the item list directly.
                BannerItem item = items.get(this.currentPosition);
                if(item != null) {
                    Long dtime = item.getDtime();
                    if(dtime != null) {
                        this.intervalMillis = dtime;
                    }
                }
            }
        }

        // Removing the pending message first keeps at most one advance queued, so repeated starts
        // do not speed up paging.
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, intervalMillis);
    }

    // The raw variants below bypass the position mapping of the overrides.
    void setRawCurrentItem(int item) {
        super.setCurrentItem(item);
    }

    void setRawCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    int getRawCurrentItem() {
        return super.getCurrentItem();
    }

    /** setCurrentItem(item), by the item's real position (the shrunk ViewPager's names below). */
    public final void a(int item) {
        // Stays in the copy shown now: with 3 real items and raw item 7, item 2 maps to 2 + 6 = 8.
        super.setCurrentItem(PagerPositions.normalizeIndex(this, item));
    }

    public final void a(int item, boolean smoothScroll) {
        super.setCurrentItem(PagerPositions.normalizeIndex(this, item), smoothScroll);
    }

    /** setAdapter(adapter) */
    public final void a(PagerAdapter adapter) {
        super.setAdapter(adapter);
        infiniteAdapter = (getAdapter() instanceof InfinitePagerAdapter);
        if(!infiniteAdapter) {
            throw new IllegalArgumentException("Currently, only InfinitePagerAdapter is supported");
        }
        // Starts inside the copies so the user can swipe backward at once; with 3 items,
        // toAdapterPosition(0) gives 12 - 3 + 0 = 9.
        super.setCurrentItem(PagerPositions.toAdapterPosition(this, 0), false);
    }

    public final void setPageListener(OnPageSelectedListener pageListener) {
        this.pageListener = pageListener;
    }

    /** getCurrentItem(), as the real position */
    public final int b() {
        return PagerPositions.getRealPosition(this, super.getCurrentItem());
    }

    public final void startAutoPlay() {
        long interval = this.intervalMillis;
        if(getAdapter() != null) {
            // An adapter with no pages would only stop again in PagerHandler, so auto-play is not
            // started.
            if (getAdapter().getCount() != 0) {
                this.intervalMillis = interval;
                autoPlaying = true;
                scheduleNext();
            }
        }
    }

    public final void stopAutoPlay() {
        autoPlaying = false;
        handler.removeMessages(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Keeps parents such as scroll views from taking horizontal swipes away from the pager.
        getParent().requestDisallowInterceptTouchEvent(true);
        if(autoPlaying || touching) {
            switch(ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Catching the down event at interception stops the timer before the pager
                    // starts dragging; the matching up event in onTouchEvent restarts it.
                    touching = true;
                    stopAutoPlay();
                    break;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if(autoPlaying || touching) {
            switch(ev.getAction()) {
                case MotionEvent.ACTION_UP:
                    touching = false;
                    startAutoPlay();
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }
}
