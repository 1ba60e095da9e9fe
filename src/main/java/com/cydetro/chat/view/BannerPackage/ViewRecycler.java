/*
 * Holds views removed from the pager so they can be reused as convertView. initialize builds a
 * single scrap heap, a SparseArray keyed by position, and every lookup and insert goes to it.
 * scrapActiveViews moves any active views into the heap and trims it to the active-view count.
 */
package com.cydetro.chat.view.BannerPackage;

import android.os.Build;
import android.util.SparseArray;
import android.view.View;

public final class ViewRecycler {
    private View[] activeViews = new View[0];
    private int[] activePositions = new int[0];
    private SparseArray singleHeap;
    private SparseArray[] scrapHeaps;
    private int heapCount;

    /**
     * Prefers the view last scrapped at the same position; otherwise it takes the entry with the
     * highest key, since SparseArray keeps keys sorted. It returns null for an empty heap and
     * removes whatever it returns.
     */
    private static View getScrapView(SparseArray heap, int position) {
        int size = heap.size();
        if(size > 0) {
            for(int i = 0; i < size; i++) {
                int fromPosition = heap.keyAt(i);
                View view = (View)heap.get(fromPosition);
                if(fromPosition == position) {
                    heap.remove(fromPosition);
                    return view;
                }
            }

            int index = size - 1;
            int lastPosition = heap.keyAt(index);
            View result = (View)heap.valueAt(index);
            heap.remove(lastPosition);
            return result;
        }
        return null;
    }

    final View getScrapViewAt(int position) {
        if(this.heapCount == 1) {
            return getScrapView(this.singleHeap, position);
        }
        return this.scrapHeaps.length > 0 ?
                getScrapView(this.scrapHeaps[0], position) : null;
    }

    public final void initialize() {
        SparseArray[] heaps = new SparseArray[1];
        for(int i = 0; i < 1; i++) {
            heaps[i] = new SparseArray();
        }
        this.heapCount = 1;
        this.singleHeap = heaps[0];
        this.scrapHeaps = heaps;
    }

    final void addScrapView(View view, int position) {
        if(this.heapCount == 1) {
            // put replaces an earlier view at the same position, so only the latest view per
            // position is kept.
            this.singleHeap.put(position, view);
        }
        else {
            this.scrapHeaps[0].put(position, view);
        }

        if(Build.VERSION.SDK_INT >= 14) {
            // Clears any accessibility delegate so it does not carry over to the reused page.
            view.setAccessibilityDelegate(null);
        }
    }

    final void scrapActiveViews() {
        View[] activeViews = this.activeViews;
        int[] activePositions = this.activePositions;
        boolean multipleHeaps = this.heapCount > 1;
        SparseArray heap = this.singleHeap;
        for(int i = activeViews.length - 1; i >= 0; i--) {
            View victim = activeViews[i];
            if(victim != null) {
                int index = activePositions[i];
                activeViews[i] = null;
                activePositions[i] = -1;

                if(index < 0) {
                    continue;
                }

                if(multipleHeaps) {
                    heap = this.scrapHeaps[index];
                }
                // Active views go into the heap keyed by their slot index, not by adapter
                // position.
                heap.put(i, victim);

                if(Build.VERSION.SDK_INT >= 14) {
                    victim.setAccessibilityDelegate(null);
                }
            }
        }

        int scrapCount = this.activeViews.length;
        int heapCount = this.heapCount;
        SparseArray[] heaps = this.scrapHeaps;
        for(int j = 0; j < heapCount; j++) {
            SparseArray scrap = heaps[j];
            // While activeViews keeps its initial length of zero, this equals the heap size, so
            // every scrap view is removed, highest key first.
            int inefficientHeapSize = scrap.size() - scrapCount;
            for(int k = scrap.size() - 1, l = 0; l < inefficientHeapSize; l++, k--) {
                scrap.remove(scrap.keyAt(k));
            }
        }
    }
}
