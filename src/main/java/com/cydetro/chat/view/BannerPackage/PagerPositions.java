/*
 * Converts between the adapter's five repeated copies and real item indexes, treating a missing
 * adapter as zero pages.
 */
package com.cydetro.chat.view.BannerPackage;

public final class PagerPositions {
    public static int getMaxPosition(InfiniteViewPager pager) {
        int count = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
        // Last index of the fourth copy; with 3 items, (15 / 5) * 4 - 1 = 11.
        return ((count / 5) * 4) - 1;
    }

    public static int normalizeIndex(InfiniteViewPager pager, int index) {
        int count = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();

        int realCount = count / 5;
        if(realCount == 0) {
            return 0;
        }

        // The index is reduced to one copy, then shifted into the copy the pager shows now.
        int realIndex = index % realCount;
        return realIndex + ((pager.getRawCurrentItem() / realCount) * realCount);
    }

    public static int getRealCount(InfiniteViewPager pager) {
        // Divides by five only when the pager was given an infinite adapter.
        return pager.infiniteAdapter ?
                (pager.getAdapter() == null ? 0 : pager.getAdapter().getCount())/ 5 :
                (pager.getAdapter() == null ? 0 : pager.getAdapter().getCount());
    }

    public static int getRealPosition(InfiniteViewPager pager, int position) {
        int count = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
        int realCount = count / 5;
        return realCount == 0 ? 0 : position % realCount;
    }

    public static int toAdapterPosition(InfiniteViewPager pager, int position) {
        int realCount = getRealCount(pager);
        if(realCount == 0) {
            return 0;
        }
        int count = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
        count /= 5;

        int maxPosition = getMaxPosition(pager);
        // First-copy positions move to the fourth copy; with 3 items, 1 becomes 12 - 3 + 1 = 10.
        if(position < count) {
            return (maxPosition + 1) -
                    realCount + position % realCount;
        }

        // Last-copy positions move to the second copy; with 3 items, 13 becomes 3 + 1 = 4.
        if(position > maxPosition) {
            return count +
                    position % realCount;
        }

        return position;
    }
}
