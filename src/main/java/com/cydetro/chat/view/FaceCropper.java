/*
 * Holds the image, crop view and handler for a square crop and drives the work around it.
 * setSourceBitmap starts a worker thread running BlockingRunTask, which sends handler message 0
 * and runs CropDetectRunner. That runner applies the bitmap on the handler and then runs
 * FaceDetectTask, after which BlockingRunTask sends message 1. FaceDetectTask posts
 * CropRegionApplier, which sets cropRegion, and getCroppedBitmap copies that region out.
 */
package com.cydetro.chat.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;

public final class FaceCropper {
    
    /** Is image cropped? */
    public boolean cropped;
    /** Is face's position found? */
    public boolean faceFound;
    
    /** Region to crop. */
    public CropOverlay cropRegion;
    CropImageView cropView;
    
    /** Image to crop. */
    Bitmap sourceBitmap;
    private Context context;
    /** Handler for progress messages and posted work. */
    Handler handler;
    /**
     * Face detection task.
     */
    Runnable detectTask;
    
    public FaceCropper(Context context, CropImageView cropView, Handler handler) {
        this.detectTask = new FaceDetectTask(this);
        this.context = context;
        this.cropView = cropView;
        cropView.setEditState(this);
        this.handler = handler;
    }
    
    /**
     * Gives back a cropped Bitmap.
     */
    public Bitmap getCroppedBitmap() {
        Bitmap result = sourceBitmap;
        // Only the first call with a crop region copies pixels; later calls find cropped set and
        // return sourceBitmap. Coordinates are truncated, so a crop area (100.7, 50.2, 400.9,
        // 350.5) becomes Rect(100, 50, 400, 350), a 300x300 result.
        if (!cropped && cropRegion != null) {
            cropped = true;
            Rect r = new Rect(
                    (int) cropRegion.cropArea.left,
                    (int) cropRegion.cropArea.top,
                    (int) cropRegion.cropArea.right,
                    (int) cropRegion.cropArea.bottom);
            int width = r.width();
            int height = r.height();
            result = Bitmap.createBitmap(width, height,
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            canvas.drawBitmap(sourceBitmap, r, new Rect(0, 0, width, height),
                    null);
        }
        // Handles are cleared on every call, whether or not pixels were copied, so the view holds
        // no overlay afterwards.
        cropView.crophandles.clear();
        return result;
    }
    
    public void setSourceBitmap(Bitmap bitmap) {
        sourceBitmap = bitmap;
        
        // context must be an Activity or this cast throws; nothing is started while the activity
        // is finishing.
        if (!((Activity) context).isFinishing()) {
            Handler handler = this.handler;
            
            // detection asynchronous
            Runnable action = new CropDetectRunner(this);
            new Thread(new BlockingRunTask(this, "请稍等...", action, handler)).start();
        }
    }
}
