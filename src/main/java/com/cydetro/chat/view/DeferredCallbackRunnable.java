/*
 * Holds an image view, a RotatableBitmap and an animate flag, and when run passes the bitmap and
 * flag to the view's setRotatableBitmap.
 */
package com.cydetro.chat.view;

final class DeferredCallbackRunnable implements Runnable {

    final ImageViewTouchBase imageView;
    final boolean animate;
    final RotatableBitmap bitmap;


    DeferredCallbackRunnable(ImageViewTouchBase imageView, RotatableBitmap bitmap, boolean animate) {
        this.imageView = imageView;
        this.bitmap = bitmap;
        this.animate = animate;
    }

    @Override
    public final void run() {
        this.imageView.setRotatableBitmap(this.bitmap, this.animate);
    }
}
