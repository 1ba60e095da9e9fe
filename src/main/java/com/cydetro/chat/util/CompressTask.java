/*
 * Compresses one image twice, first capped at the callback's max height and then at its max width.
 * It passes both names on only when both compressions succeed, and it prints anything the callback
 * throws instead of propagating it.
 */
package com.cydetro.chat.util;

final class CompressTask implements Runnable {
   final String path;
   final CompressCallback callback;

   CompressTask(String path, CompressCallback callback) {
      this.path = path;
      this.callback = callback;
   }

   @Override
   public final void run() {
      String smallImage = ImageCompressor.compressImage(this.path, this.callback.getMaxHeight());
      String largeImage = ImageCompressor.compressImage(this.path, this.callback.getMaxWidth());
      if(smallImage != null && largeImage != null) {
         try {
            this.callback.onCompressed(smallImage, largeImage);
         } catch (Throwable e) {
            e.printStackTrace();
         }
      }

   }
}
