/*
 * Runs on the cropper's handler after FaceDetectTask finishes. It replaces the view's crop handles
 * with a single CropOverlay and stores that overlay as cropRegion with its rectangle shown. The
 * crop area is a square centred in the image, four fifths of the shorter side. It is built in
 * image pixels and handed to the overlay together with the detection task's scaleMatrix.
 */
package com.cydetro.chat.view;

import android.graphics.Rect;
import android.graphics.RectF;

final class CropRegionApplier implements Runnable {
    
    FaceDetectTask task;
    
    CropRegionApplier(FaceDetectTask task) {
        super();
        this.task = task;
    }
    
    @Override
    public void run() {
        this.task.cropper.faceFound = (task.faceCount > 1);
        CropOverlay overlay = new CropOverlay(this.task.cropper.cropView);
        int imageWidth = this.task.cropper.sourceBitmap.getWidth();
        int imageHeight = this.task.cropper.sourceBitmap.getHeight();
        
        RectF cropArea = null;
        Rect imageRect = new Rect(0, 0, imageWidth, imageHeight);
        
        // Multiplying before dividing keeps precision: a 1000x600 image gives 600*4/5 = 480, so x0
        // = 260, y0 = 60 and the area is (260, 60, 740, 540).
        int edge = Math.min(imageWidth, imageHeight) * 4 / 5;
        int cropWidth = edge;
        
        int x0 = (imageWidth - cropWidth) / 2;
        int y0 = (imageHeight - cropWidth) / 2;
        cropArea = new RectF(x0, y0, x0 + cropWidth, y0 + cropWidth);
        
        overlay.initialize(task.scaleMatrix, imageRect, cropArea);
        
        CropImageView cropView = task.cropper.cropView;
        cropView.crophandles.clear();
        cropView.crophandles.add(overlay);
        cropView.invalidate();
        
        this.task.cropper.cropView.invalidate();
        
        if (this.task.cropper.cropView.crophandles.size() > 0) {
            this.task.cropper.cropRegion = ((CropOverlay) this.task.cropper.cropView.crophandles
                    .get(0));
            this.task.cropper.cropRegion.showCropRect = true;
        }
    }
    
}
