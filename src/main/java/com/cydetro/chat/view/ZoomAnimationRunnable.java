/*
 * Animates an ImageViewTouchBase zoom over 300 ms by reposting itself to the view's handler,
 * zooming about a fixed centre on each frame.
 */
package com.cydetro.chat.view;

final class ZoomAnimationRunnable implements Runnable {

    final ImageViewTouchBase imageView;
    final float durationMs;
    final long startTime;
    final float startScale;
    final float scaleDelta;
    final float centerX;
    final float centerY;

    ZoomAnimationRunnable(ImageViewTouchBase imageView, long time, float startScale, float scaleDelta, float cx, float cy) {
        this.imageView = imageView;
        this.durationMs = 300F;

        this.startTime = time;
        this.startScale = startScale;
        this.scaleDelta = scaleDelta;
        this.centerX = cx;
        this.centerY = cy;
    }

    @Override
    public final void run() {
        long now = System.currentTimeMillis();
        float currentMs = Math.min(this.durationMs, now - this.startTime);
        // scaleDelta is a per-millisecond rate. Starting from 1 with a rate of 0.002, the scale
        // reaches 1.3 after 150 ms and ends at 1.6, because elapsed time is capped so the last
        // frame lands exactly there.
        float newScale = startScale + scaleDelta * currentMs;
        imageView.zoomTo(newScale, this.centerX, this.centerY);

        // Stops reposting once 300 ms have passed.
        if (currentMs < durationMs) {
            imageView.handler.post(this);
        }
    }
}
