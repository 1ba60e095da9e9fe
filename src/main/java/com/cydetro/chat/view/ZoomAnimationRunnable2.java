/*
 * Animates ClipZoomImageView's matrix toward targetScale around a pivot, one multiplicative step
 * per 16 ms frame. Each run scales by 1.07 or 0.93, recentres and applies the matrix. Once the
 * scale reaches or passes the target, a final correction lands on it exactly and flag is cleared;
 * otherwise the runnable reposts itself.
 */
package com.cydetro.chat.view;

final class ZoomAnimationRunnable2 implements Runnable {
    final ClipZoomImageView imageView;
    private float pivotX;
    private float pivotY;
    private float scaleStep;
    private float targetScale;

	public ZoomAnimationRunnable2(ClipZoomImageView clipzoomimageview, float targetscale, float pivotx, float pivoty){
		this.imageView = clipzoomimageview;
		this.targetScale=targetscale;
		this.pivotX = pivotx;
		this.pivotY = pivoty;
		  // The direction is fixed at construction. Equal scales pick 0.93, and the first run then
		  // corrects straight back to the target.
		  if (clipzoomimageview.getCurrentScale() < this.targetScale) {
	            this.scaleStep = 1.07F;
		  }else {
	            this.scaleStep = 0.93F;
	        }
	}
	@Override
	public void run() {
        imageView.matrix.postScale(this.scaleStep, this.scaleStep, this.pivotX, this.pivotY);
        imageView.centerImage();
        imageView.setImageMatrix(imageView.matrix);
        float currentScale = imageView.getCurrentScale();
        if (!(((this.scaleStep > 1.0f && currentScale < this.targetScale)
                || (this.scaleStep < 1.0f && this.targetScale < currentScale)))) {
        	
        	 // For example, a target of 2.0 overshot at 2.1 gives the factor 2.0 / 2.1 ≈ 0.952,
        	 // which brings the scale back to exactly 2.0.
        	 float scale = this.targetScale / currentScale;
             imageView.matrix.postScale(scale, scale, this.pivotX, this.pivotY);
             imageView.centerImage();
             imageView.setImageMatrix(imageView.matrix);
             imageView.flag = false;
  
        }else {
            imageView.postDelayed(this, 16);
        } 
	}
  
}
