/*
 * Displays the image URI kept by MomentImageCommandCallback into that callback's ImageView on the
 * UI thread, using the activity's avatarOptions, once the callback has confirmed the file exists.
 */
package com.cydetro.chat.activity;

import chat.log.TaskHandler;
import com.nostra13.universalimageloader.core.ImageLoader;

final class ImageLoadCallback implements TaskHandler {
 final MomentImageCommandCallback callback;

 ImageLoadCallback(MomentImageCommandCallback commandCallback) {
  callback = commandCallback;
 }

 @Override
 public final void handle() {
  ImageLoader.getInstance().displayImage(callback.imageUri, callback.imageView,
    callback.activity.avatarOptions);
 }
}
