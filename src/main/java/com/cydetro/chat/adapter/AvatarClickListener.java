/*
 * Click listener for a moment's header: if the adapter has a listener, it passes the fetched
 * profile to onCommentAdded, or the moment's own author when no profile was found.
 */
package com.cydetro.chat.adapter;

import android.view.View;

import com.cydetro.chat.model.User;
import com.cydetro.chat.model.UserProfile;

final class AvatarClickListener implements View.OnClickListener {
   final MomentAdapter adapter;
   final UserProfile userInfo;
   final User author;

   AvatarClickListener(MomentAdapter adapter, UserProfile userInfo, User author) {
      this.adapter = adapter;
      this.userInfo = userInfo;
      this.author = author;
   }

   @Override
   public final void onClick(View view) {
      if(this.adapter.listener != null) {
         this.adapter.listener.onCommentAdded(this.userInfo == null ? this.author : this.userInfo);
      }

   }
}
