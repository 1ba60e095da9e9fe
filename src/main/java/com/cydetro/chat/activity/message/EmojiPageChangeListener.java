/*
 * Keeps the sticker tab pager's inner pager, the page indicator and the tab strip adapter in step
 * when the outer pager settles on a tab; scroll and scroll-state callbacks do nothing. It reads
 * and writes shared state on BaseMessageActivity: the last selected tab index and the input-shown
 * flag.
 */
package com.cydetro.chat.activity.message;

import android.view.View;

import com.cydetro.chat.R;
import com.cydetro.chat.view.InsideScrollViewPager;
import com.bradavia.data.ParamMap;

import java.util.List;

final class EmojiPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
    final BaseMessageActivity activity;

    EmojiPageChangeListener(BaseMessageActivity baseMessageActivity) {
        this.activity = baseMessageActivity;
    }

    @Override
    public final void onPageScrolled(int offset, float dy, int pixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        View view = this.activity.stickerViewPager.getChildAt(position);
        if (view != null) {
            InsideScrollViewPager insideScrollViewPager = (InsideScrollViewPager) view.findViewById(R.id.chat_emoji_sticker_inside_viewpager);
            ParamMap paramMap = (ParamMap) this.activity.stickerPages.get(position);
            // The tab's inner page list comes from its parameter map, and its size becomes the
            // indicator's page count; a list of four entries gives a count of 4.
            List list = (List) paramMap.get("gridview_itempaths");
            if (list != null) {
                this.activity.stickerPageIndicator.setPageCount(list.size());
                if (insideScrollViewPager != null) {
                    // When the flag is set the inner pager resets to its first page and the flag
                    // is cleared, so this reset happens only once.
                    if (this.activity.isInputShown) {
                        insideScrollViewPager.setCurrentItem(0);
                        this.activity.stickerPageIndicator.setCurrentPage(0);
                        this.activity.isInputShown = false;
                    } else {
                        // Moving one page forward starts at the first inner page, one page back at the last.
                        if (position - this.activity.emojiTabIndex == 1) {
                            insideScrollViewPager.setCurrentItem(0);
                            this.activity.stickerPageIndicator.setCurrentPage(0);
                        } else if (this.activity.emojiTabIndex - position == 1) {
                            // Example: previous tab 3, selected tab 2 and a list of 4 put the
                            // inner pager and indicator on page 3; jumps of two or more tabs leave
                            // the inner pager where it was.
                            insideScrollViewPager.setCurrentItem(list.size() - 1);
                            this.activity.stickerPageIndicator.setCurrentPage(list.size() - 1);
                            insideScrollViewPager.getAdapter().notifyDataSetChanged();
                        }
                    }
                }
            } else {
                // A tab with no path list is shown as a single page.
                this.activity.stickerPageIndicator.setPageCount(1);
            }
        }
        // The index is stored only after the comparisons above, which need the old value; this and
        // the adapter update run even when no child view exists for the position.
        this.activity.emojiTabIndex = position;
        this.activity.stickerInsideAdapter.selectedIndex = position;
        this.activity.stickerInsideAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}
