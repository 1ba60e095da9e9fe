/*
 * Shows an image once an event arrives. The listener is built on the owner bus passed to the
 * superclass, removes itself from listenerBus when the event comes, and then, if the file at
 * filePath exists, displays imageUri into imageView with the activity's avatarOptions.
 */
package com.cydetro.chat.activity;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bradavia.download.Event;
import com.bradavia.download.EventBus;
import com.bradavia.download.EventListener;

import java.io.File;

final class ProfileImageLoadTask extends EventListener {
 final MyMomentsProfileActivity activity;
 final EventBus eventBus;
 final String filePath;
 final String imageUri;
 final ImageView imageView;

 ProfileImageLoadTask(MyMomentsProfileActivity myMomentsProfileActivity,
   EventBus ownerBus, EventBus listenerBus, String path,
   String uri, ImageView view) {
  super(ownerBus);
  activity = myMomentsProfileActivity;
  eventBus = listenerBus;
  filePath = path;
  imageUri = uri;
  imageView = view;
 }

 @Override
 public final void onEvent(Event event) {
  // Unregistering before the file check means the listener is removed even when the file is
  // missing.
  eventBus.unregister(this);
  File f = new File(filePath);
  if (f.exists()) {
   ImageLoader.getInstance().displayImage(imageUri, imageView,
     activity.avatarOptions);
  }
 }
}
