/*
 * Handles double taps on a ClipZoomImageView by animating its zoom around the tap point. Below
 * midScale it zooms toward midScale; otherwise it zooms back to initialScale. The image view's
 * shared flag blocks a new animation while one runs, and ZoomAnimationRunnable2 clears it when
 * done.
 */
package com.cydetro.chat.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class ClipZoomDoubleTapListener extends GestureDetector.SimpleOnGestureListener
{
    final ClipZoomImageView imageView;

    ClipZoomDoubleTapListener(ClipZoomImageView clipzoomimageview)
    {
        super();
        imageView = clipzoomimageview;
    }

    public final boolean onDoubleTap(MotionEvent motionevent)
    {
        if(!imageView.flag)
        {
            float f = motionevent.getX();
            float f1 = motionevent.getY();
            if(imageView.getCurrentScale() < ClipZoomImageView.midScale)
            {
                imageView.postDelayed(new ZoomAnimationRunnable2(imageView, ClipZoomImageView.midScale, f, f1), 16L);
                imageView.flag = true;
            } else
            {
                imageView.postDelayed(new ZoomAnimationRunnable2(imageView, imageView.initialScale, f, f1), 16L);
                imageView.flag = true;
            }
        }
        // The tap is consumed even while an animation is already running, so the extra tap is
        // simply ignored.
        return true;
    }
}
