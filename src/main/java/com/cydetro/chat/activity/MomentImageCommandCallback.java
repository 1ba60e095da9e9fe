/*
 * Waits for an image command to finish and, whatever its status, shows the image only if the file
 * at filePath now exists. The display is posted to the UI thread as ImageLoadCallback, which reads
 * imageUri and imageView from here.
 */
package com.cydetro.chat.activity;

import android.widget.ImageView;

import chat.application.TalentApplication;
import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;

import java.io.File;

final class MomentImageCommandCallback implements CommandCallback {
 final MyMomentsProfileActivity activity;
 final String filePath;
 final String imageUri;
 final ImageView imageView;

 MomentImageCommandCallback(MyMomentsProfileActivity myMomentsProfileActivity,
   String path, String uri, ImageView view) {
  activity = myMomentsProfileActivity;
  filePath = path;
  imageUri = uri;
  imageView = view;
 }

 @Override
 public final void onCommandResult(CommandResult commandResult) {
  File f = new File(filePath);
  if (f.exists()) {
   TalentApplication.runOnUiThread(new ImageLoadCallback(this));
  }
 }
}
