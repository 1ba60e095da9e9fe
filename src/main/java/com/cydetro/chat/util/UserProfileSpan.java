/*
 * Clickable span for a user reference. Clicking opens PeopleProfileActivity with the user id under
 * user_id, adding start_from when the span's context is a NearByActivity. The text is drawn in
 * common_text_color_2 without the default underline.
 */
package com.cydetro.chat.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.cydetro.chat.ActivityTracker;
import com.cydetro.chat.R;
import com.cydetro.chat.activity.PeopleProfileActivity;
import com.cydetro.chat.activity.maintabs.NearByActivity;

public final class UserProfileSpan extends ClickableSpan {
   String userId;
   Context context;

   public UserProfileSpan(String userId, Context context) {
      this.userId = userId;
      this.context = context;
   }

   @Override
   public final void onClick(View view) {
      Intent intent = new Intent(this.context, PeopleProfileActivity.class);
      intent.putExtra("user_id", this.userId);
      // The context must be an Activity, or this cast throws ClassCastException on click.
      Activity activity = (Activity)this.context;
      if(activity != null && activity instanceof NearByActivity) {
         intent.putExtra("start_from", "start_from_nearby_moment");
      }

      ActivityTracker.getInstance().startTrackedActivity((Activity)this.context, intent);
   }

   @Override
   public final void updateDrawState(TextPaint paint) {
      paint.setColor(this.context.getResources().getColor(R.color.common_text_color_2));
   }
}
