/*
 * Runs on the worker thread after CropApplyRunnable has set the bitmap. It downsizes sourceBitmap
 * and runs Android's FaceDetector on the copy for at most three faces, storing the count. It then
 * captures the view's image matrix in scaleMatrix and posts CropRegionApplier to the cropper's
 * handler.
 */
package com.cydetro.chat.view;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.FaceDetector;

final class FaceDetectTask implements Runnable {
    final FaceCropper cropper;
    FaceDetector.Face[] faces;
    int faceCount;
    Matrix scaleMatrix;
    /** width scale. */
    float scale;
    
    FaceDetectTask(FaceCropper cropper) {
        this.cropper = cropper;
        this.scale = 1.0F;
        this.faces = new FaceDetector.Face[3];
    }
    
    /**
     * Do detection.
     */
    @Override
    public void run() {
        this.scaleMatrix = this.cropper.cropView.getImageMatrix();
        Bitmap smallScaledPic;
        if (this.cropper.sourceBitmap == null) {
            smallScaledPic = null;
        } else {
            this.scale = 1.0F;
            // Images wider than 256 pixels are shrunk to 256 wide, keeping the aspect ratio:
            // 1024x768 gives scale 0.25 and a 256x192 copy, and afterwards scale holds the
            // inverse, 4.0.
            if (this.cropper.sourceBitmap.getWidth() > 256) {
                this.scale = 256.0F / this.cropper.sourceBitmap.getWidth();
            }
            Matrix matrix = new Matrix();
            matrix.setScale(this.scale, this.scale);
            smallScaledPic = Bitmap.createBitmap(this.cropper.sourceBitmap, 0, 0, this.cropper.sourceBitmap.getWidth(),
                    this.cropper.sourceBitmap.getHeight(), matrix, true);
        }
        this.scale = 1.0F / this.scale;
        
        if (smallScaledPic != null)
            this.faceCount = new FaceDetector(smallScaledPic.getWidth(), smallScaledPic.getHeight(),
                    this.faces.length).findFaces(smallScaledPic, this.faces);
        
        // createBitmap can return the source itself when no scaling is needed, so only a separate
        // copy is recycled.
        if ((smallScaledPic != null) && (smallScaledPic != this.cropper.sourceBitmap))
            smallScaledPic.recycle();
        
        this.cropper.handler.post(new CropRegionApplier(this));
    }
}
