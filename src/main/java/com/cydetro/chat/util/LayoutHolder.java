/*
 * Pairs a list position with its LinearLayout so both can be stored and passed together.
 */
package com.cydetro.chat.util;

import android.widget.LinearLayout;

public final class LayoutHolder {
   public int position;
   public LinearLayout layout;

   public LayoutHolder(int position, LinearLayout layout) {
      this.position = position;
      this.layout = layout;
   }
}
