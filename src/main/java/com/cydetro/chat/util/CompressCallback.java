/*
 * Receives the two names produced by CompressTask, with limits fixed at 400 for the small image
 * and 1000 for the large one.
 */
package com.cydetro.chat.util;

public abstract class CompressCallback {
   private int maxWidth = 1000;
   private int maxHeight = 400;

   public final int getMaxWidth() {
      return this.maxWidth;
   }

   public abstract void onCompressed(String smallImage, String largeImage);

   public final int getMaxHeight() {
      return this.maxHeight;
   }
}
