/*
 * Runs on BlockingRunTask's worker thread. It posts a CropApplyRunnable to the cropper's handler
 * and blocks until that runnable counts the latch down, then runs the cropper's detectTask on this
 * same thread. If the wait is interrupted, a RuntimeException is thrown and detection is skipped.
 */
package com.cydetro.chat.view;

import android.graphics.Bitmap;

import java.util.concurrent.CountDownLatch;

final class CropDetectRunner implements Runnable {
    final FaceCropper cropper;
    
    CropDetectRunner(FaceCropper cropper) {
        this.cropper = cropper;
    }
    
    @Override
    public void run() {
        CountDownLatch latch = new CountDownLatch(1);
        
        Bitmap bitmap = this.cropper.sourceBitmap;
        Runnable runner = new CropApplyRunnable(this, bitmap, latch);
        
        this.cropper.handler.post(runner);
        try {
            latch.await();
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        
        this.cropper.detectTask.run();
    }
    
}
