/*
 * Defers one call to ScrollImageLoader.loadVisibleImages. The list is held by reference, so
 * changes made to it before the task runs are seen.
 */
package com.cydetro.chat.util;

import android.view.ViewGroup;

import java.util.List;

final class ScrollImageTask implements Runnable {
   final int position;
   final ViewGroup group;
   final List viewIds;

   ScrollImageTask(int position, ViewGroup group, List viewIds) {
      this.position = position;
      this.group = group;
      this.viewIds = viewIds;
   }

   @Override
   public final void run() {
      ScrollImageLoader.loadVisibleImages(this.position, this.group, this.viewIds);
   }
}
