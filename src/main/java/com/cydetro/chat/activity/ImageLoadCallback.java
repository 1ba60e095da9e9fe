package com.cydetro.chat.activity;

import chat.log.TaskHandler;
import com.c.a.b.f_2;

/**
 * UI-thread half of MomentImageCommandCallback, using the uri and view it captured.
 */
final class ImageLoadCallback implements TaskHandler {
 final MomentImageCommandCallback callback;

 ImageLoadCallback(MomentImageCommandCallback commandCallback) {
  callback = commandCallback;
 }

 @Override
 public final void handle() {
  f_2.a().a(callback.imageUri, callback.imageView,
    callback.activity.avatarOptions);
 }
}
