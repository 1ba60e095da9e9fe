/*
 * Runs the pager's timed work: message 1 advances auto-play by one page and schedules the next,
 * and message 2 jumps without animation from an edge copy to its middle-copy twin.
 */
package com.cydetro.chat.view.BannerPackage;

import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;

final class PagerHandler extends Handler {
    final InfiniteViewPager pager;

    PagerHandler(InfiniteViewPager pager) {
        this.pager = pager;
    }

    @Override
    public final void dispatchMessage(Message msg) {
        switch(msg.what) {
            case 1:
                PagerAdapter adapter = pager.getAdapter();
                // An adapter with no pages ends auto-play instead of rescheduling.
                if ((adapter != null) && (adapter.getCount() != 0)) {
                    int totalCount = pager.infiniteAdapter ? PagerPositions.getRealCount(this.pager) : adapter.getCount();
                    // A single page is not advanced, but the timer keeps running through
                    // scheduleNext.
                    if (totalCount > 1) {
                        int next = pager.getRawCurrentItem() + 1;
                        if (pager.infiniteAdapter) {
                            // Smooth scroll to the next adapter position; PageChangeForwarder
                            // moves it back once it reaches the last copy.
                            pager.setRawCurrentItem(next);
                        } else {
                            if (next == totalCount) {
                                pager.setRawCurrentItem(0);
                            }
                        }
                    }
                }
                else {
                    pager.stopAutoPlay();
                    return;
                }

                pager.scheduleNext();
                break;
            case 2:
                pager.setRawCurrentItem(PagerPositions.toAdapterPosition(this.pager, msg.arg1), false);
                return;
            default:
                break;
        }
    }
}
