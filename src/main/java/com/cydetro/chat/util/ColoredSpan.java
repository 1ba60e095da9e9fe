/*
 * Clickable span that does nothing on click and draws its text in common_text_color_2. Because
 * updateDrawState does not call super, the default link underline is not applied.
 */
package com.cydetro.chat.util;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.cydetro.chat.R;

public class ColoredSpan extends ClickableSpan {
   public Context context;

   public ColoredSpan(Context context) {
      this.context = context;
   }

   @Override
   public void onClick(View view) {
   }

   @Override
   public void updateDrawState(TextPaint paint) {
      paint.setColor(this.context.getResources().getColor(R.color.common_text_color_2));
   }
}
