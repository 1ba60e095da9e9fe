package com.cydetro.chat.util;

import android.widget.AbsListView;

import com.c.a.b.f_2;
import com.c.a.b.f.c_2;

/**
 * Forwards list scroll events to a ScrollCallback. The view and the total item count are dropped.
 */
public final class ScrollListenerAdapter extends c_2 {
   ScrollCallback listener;

   public ScrollListenerAdapter(f_2 loader, ScrollCallback listener) {
      super(loader);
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
