/*
 * Runs on the UI thread once images have loaded. It shows the newest image in the crop view, then
 * enables selection in the adapter and redraws the grid.
 */
package com.cydetro.chat.activity.maintabs;

import android.net.Uri;

import chat.log.TaskHandler;

import java.io.File;

final class ShowFirstImageTask implements TaskHandler {
  final LoadImagesTask owner;

  ShowFirstImageTask(LoadImagesTask owner) {
    this.owner = owner;
  }

  @Override
  public void handle() {
    // no image found: nothing to show in the crop view
    if (!owner.picker.imagePaths.isEmpty()) {
      // The adapter's path prefix is put in front of the stored path before the file URI is built.
      String path = owner.picker.pickerAdapter.getPathPrefix() + (String) owner.picker.imagePaths.get(0);
      Uri resultUri = Uri.fromFile(new File(path));
      try {
        owner.picker.cropImageView.a(resultUri);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    owner.picker.pickerAdapter.enableSelection();
    owner.picker.pickerAdapter.notifyDataSetChanged();
  }
}
