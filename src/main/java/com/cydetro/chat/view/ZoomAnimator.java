package com.cydetro.chat.view;

/**
 * Zooms step by step toward targetScale around the pivot, reposting itself about every 16 ms until
 * it reaches the target.
 */
final class ZoomAnimator implements Runnable {
    
    final ClipZoomImageViewForMoment view;
    
    /** The scale to stop zooming on. */
    private float targetScale;
    /** This value will be multiplied by the current scale to achieve zooming. */
    private float scaleStep;
    /** The pivot point of the zoom. */
    private float pivotX;
    private float pivotY;
    
    public ZoomAnimator(ClipZoomImageViewForMoment view, float targetScale, float x, float y) {
        this.view = view;
        this.targetScale = targetScale;
        this.pivotX = x;
        this.pivotY = y;
        
        // The direction is fixed at construction: 1.07 per frame when growing, 0.93 when
        // shrinking.
        if (view.getScale() < this.targetScale) {
            this.scaleStep = 1.07F;
        } else {
            this.scaleStep = 0.93F;
        }
    }
    
    /**
     * Scale and zooming events
     */
    @Override
    public void run() {
        view.imageMatrix.postScale(scaleStep, scaleStep, pivotX, pivotY);
        
        view.constrainTranslation();
        view.setImageMatrix(view.imageMatrix);
        
        float currentScale = view.getScale();
        
        // Keeps stepping only while the target has not yet been reached or passed in the chosen
        // direction.
        if ((scaleStep > 1.0f && currentScale < targetScale)
                || (scaleStep < 1.0f && targetScale < currentScale)) {
            view.postDelayed(this, 16L);
            
        } else {
            // on end
            float deltaScale = targetScale / currentScale;
            view.imageMatrix.postScale(deltaScale, deltaScale, pivotX, pivotY);
            view.constrainTranslation();
            view.setImageMatrix(view.imageMatrix);
            view.layoutDone = false;
        }
    }
}
