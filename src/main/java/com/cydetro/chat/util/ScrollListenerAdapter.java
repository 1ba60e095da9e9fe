/*
 * Forwards a list's scroll events to a ScrollCallback, keeping only the first visible item, the
 * visible count and the scroll state. Both overrides replace PauseOnScrollListener's handlers
 * without calling super, so only the callback receives these events.
 */
package com.cydetro.chat.util;

import android.widget.AbsListView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

public final class ScrollListenerAdapter extends PauseOnScrollListener {
   ScrollCallback listener;

   public ScrollListenerAdapter(ImageLoader loader, ScrollCallback listener) {
      super(loader, true, true);
      this.listener = listener;
   }

   @Override
   public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
      this.listener.onScroll(firstVisibleItem, visibleItemCount);
   }

   @Override
   public final void onScrollStateChanged(AbsListView view, int scrollState) {
      this.listener.onScrollStateChanged(scrollState);
   }
}
