/*
 * Clickable span whose click does nothing and whose text is drawn in common_text_color_2. Because
 * updateDrawState does not call super, the default underline is dropped. It matches ColoredSpan
 * but is final and keeps its context package-private.
 */
package com.cydetro.chat.util;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.cydetro.chat.R;

public final class PlainTextSpan extends ClickableSpan {
   Context context;

   public PlainTextSpan(Context context) {
      this.context = context;
   }

   @Override
   public final void onClick(View view) {
   }

   @Override
   public final void updateDrawState(TextPaint paint) {
      paint.setColor(this.context.getResources().getColor(R.color.common_text_color_2));
   }
}
