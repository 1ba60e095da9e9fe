/*
 * Finishes the swap to a newly picked photo once the crop image has faded out. It loads the file
 * into the crop view, then starts the fade-in and slide-back animation for the picked grid
 * position.
 */
package com.cydetro.chat.activity.maintabs;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.net.Uri;

import java.io.File;

final class FadeOutEndListener extends AnimatorListenerAdapter {
  final SelectPictureFragment picker;
  final String imagePath;
  final int position;

  FadeOutEndListener(SelectPictureFragment picker, String imagePath, int position) {
    this.picker = picker;
    this.imagePath = imagePath;
    this.position = position;
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    super.onAnimationEnd(animation);
    try {
      // A null path skips loading but still runs the show animation.
      if (imagePath != null) {
        Uri resultUri = Uri.fromFile(new File(imagePath));
        picker.cropImageView.a(resultUri);
      }
      picker.expandCropAnimated(position);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
