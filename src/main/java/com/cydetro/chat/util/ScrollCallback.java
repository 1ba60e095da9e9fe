/*
 * Receives a list's first visible item, visible count and scroll-state changes, as forwarded by
 * ScrollListenerAdapter.
 */
package com.cydetro.chat.util;

public interface ScrollCallback {
   void onScroll(int firstVisibleItem, int visibleItemCount);

   void onScrollStateChanged(int scrollState);
}
