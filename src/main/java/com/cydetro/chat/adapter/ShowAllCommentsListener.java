/*
 * Handles a tap on a row's comment-count bar by passing its moment id and false to the adapter
 * listener's onExpandChanged; with no listener set, the tap is ignored.
 */
package com.cydetro.chat.adapter;

import android.view.View;

final class ShowAllCommentsListener implements View.OnClickListener {
   final MomentAdapter adapter;
   final String momentId;

   ShowAllCommentsListener(MomentAdapter adapter, String momentId) {
      this.adapter = adapter;
      this.momentId = momentId;
   }

   @Override
   public final void onClick(View view) {
      if(this.adapter.listener != null) {
         this.adapter.listener.onExpandChanged(this.momentId, false);
      }

   }
}
