/*
 * Clickable text span for a group reference. Clicking opens ContactGroupProfileActivity with the
 * group id under the contactGroupId extra, and the text is drawn in common_text_color_2 without
 * the default underline.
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
import com.cydetro.chat.activity.createGroup.ContactGroupProfileActivity;

public final class GroupProfileSpan extends ClickableSpan {
   String groupId;
   Context context;

   public GroupProfileSpan(String groupId, Context context) {
      this.groupId = groupId;
      this.context = context;
   }

   @Override
   public final void onClick(View view) {
      Intent intent = new Intent();
      intent.setClass(this.context, ContactGroupProfileActivity.class);
      intent.putExtra("contactGroupId", this.groupId);
      // The context is cast to Activity, so the span must be built with an Activity context or a
      // click throws ClassCastException.
      ActivityTracker.getInstance().startTrackedActivity((Activity)this.context, intent);
   }

   @Override
   public final void updateDrawState(TextPaint paint) {
      paint.setColor(this.context.getResources().getColor(R.color.common_text_color_2));
   }
}
