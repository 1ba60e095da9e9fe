/*
 * Runs on the cropper's handler thread while CropDetectRunner waits on the shared latch. If
 * sourceBitmap has changed since the runner read it, this installs the new bitmap and recycles the
 * old one. It then resets a view still at scale 1.0 and counts the latch down so detection can
 * start.
 */
package com.cydetro.chat.view;

import android.graphics.Bitmap;

import java.util.concurrent.CountDownLatch;

final class CropApplyRunnable implements Runnable {
    Bitmap bitmap;
    CountDownLatch latch;
    CropDetectRunner runner;
    
    CropApplyRunnable(CropDetectRunner runner, Bitmap bitmap, CountDownLatch latch) {
        super();
        this.runner = runner;
        this.bitmap = bitmap;
        this.latch = latch;
    }
    
    @Override
    public void run() {
        if (this.bitmap != this.runner.cropper.sourceBitmap && this.bitmap != null) {
            this.runner.cropper.cropView.setBitmap(this.bitmap);
            this.runner.cropper.sourceBitmap.recycle();
            this.runner.cropper.sourceBitmap = this.bitmap;
        }
        if (this.runner.cropper.cropView.getScale() == 1.0f) {
            this.runner.cropper.cropView.reset();
        }
        this.latch.countDown();
    }
}
