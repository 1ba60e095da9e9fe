/*
 * Each tab gets its own instance that holds its page index. A click only tells the activity's
 * pager to move to that page.
 */
package com.cydetro.chat.activity.createGroup;

import android.view.View;

public final class CreateGroupLocationTabClickListener implements View.OnClickListener {
   final CreateGroupSelectLocationTabActivity activity;
   private int position;

   public CreateGroupLocationTabClickListener(CreateGroupSelectLocationTabActivity activity, int position) {
      this.activity = activity;
      this.position = 0;
      this.position = position;
   }

   public final void onClick(View view) {
      this.activity.viewPager.setCurrentItem(this.position);
   }
}
