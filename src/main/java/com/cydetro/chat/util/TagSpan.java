/*
 * Clickable span for a tag. Clicking opens TagTabActivity with the tag name under the tagName
 * extra through ActivityTracker, and the text is drawn in common_text_color_2 without the default
 * underline.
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
import com.cydetro.chat.activity.TagTabActivity;

public final class TagSpan extends ClickableSpan {
   public String tagName;
   public Context context;

   public TagSpan(String tagName, Context context) {
      this.tagName = tagName;
      this.context = context;
   }

   @Override
   public final void onClick(View view) {
      Intent intent = new Intent(this.context, TagTabActivity.class);
      intent.putExtra("tagName", this.tagName);
      // The cast requires an Activity context; any other Context throws ClassCastException on
      // click.
      ActivityTracker.getInstance().startTrackedActivity((Activity)this.context, intent);
   }

   @Override
   public final void updateDrawState(TextPaint paint) {
      paint.setColor(this.context.getResources().getColor(R.color.common_text_color_2));
   }
}
