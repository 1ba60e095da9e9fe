/*
 * Watches page selections. A page in the first or last copy schedules a jump, after 500 ms, to the
 * same real item in the middle copies. Any other page updates currentPosition and tells
 * pageListener.
 */
package com.cydetro.chat.view.BannerPackage;

import android.os.Message;
import android.support.v4.view.ViewPager;

final class PageChangeForwarder implements ViewPager.OnPageChangeListener {
    final InfiniteViewPager pager;

    PageChangeForwarder(InfiniteViewPager pager) {
        this.pager = pager;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        // With 3 real items (count 15) the lower bound is 3 and getMaxPosition is 11, so pages 0-2
        // and 12-14 trigger the jump.
        if(position < ((pager.getAdapter() == null ? 0 : pager.getAdapter().getCount()) / 5) ||
                position > PagerPositions.getMaxPosition(pager)) {
            pager.handler.removeMessages(2);
            Message msg = pager.handler.obtainMessage(2);
            msg.arg1 = position;
            pager.handler.sendMessageDelayed(msg, 500);
        }
        else {
            pager.currentPosition = PagerPositions.getRealPosition(this.pager, position);
            if(pager.pageListener != null) {
                pager.pageListener.onPageSelected(pager.currentPosition);
            }
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}
