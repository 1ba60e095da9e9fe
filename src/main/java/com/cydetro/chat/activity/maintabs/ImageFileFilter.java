package com.cydetro.chat.activity.maintabs;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Counts only picture files (jpg, png, jpeg) in a scanned folder.
 */
final class ImageFileFilter implements FilenameFilter {
  final ImageScanTask task;

  ImageFileFilter(ImageScanTask task) {
    this.task = task;
  }

  @Override
  public boolean accept(File dir, String filename) {
    return filename.endsWith(".jpg") || filename.endsWith(".png") || filename.endsWith(".jpeg");
  }
}
