package com.cydetro.chat.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Image view that shows a bitmap fitted into its bounds (the base matrix) and lets subclasses pan
 * and zoom on top of it (the supplementary matrix).
 */
public abstract class ImageViewTouchBase extends ImageView {

    /** Fits the bitmap into the view. */
    protected Matrix baseMatrix = new Matrix();
    /** The user's pan and zoom. */
    protected Matrix suppMatrix = new Matrix();
    private final Matrix displayMatrix = new Matrix();
    private final float[] matrixValues = new float[9];

    protected RotatableBitmap displayBitmap = new RotatableBitmap(null);
    public final Handler handler = new Handler();
    private float maxZoom;
    private int thisWidth = -1;
    private int thisHeight = -1;
    /** A bitmap set before the first layout waits here until the view has a size. */
    private Runnable onLayoutRunnable;

    public ImageViewTouchBase(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
    }

    public ImageViewTouchBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        thisWidth = right - left;
        thisHeight = bottom - top;
        Runnable r = onLayoutRunnable;
        if (r != null) {
            onLayoutRunnable = null;
            r.run();
        }
        if (displayBitmap.getBitmap() != null) {
            getProperBaseMatrix(displayBitmap, baseMatrix);
            setImageMatrix(getImageViewMatrix());
        }
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        Drawable d = getDrawable();
        if (d != null) {
            d.setDither(true);
        }
        displayBitmap.setBitmap(bitmap);
        displayBitmap.setRotation(0);
    }

    /** Shows bitmap fitted anew, dropping the pan and zoom. */
    public void setBitmap(Bitmap bitmap) {
        setRotatableBitmap(new RotatableBitmap(bitmap), true);
    }

    /** Shows bitmap as the image to crop; null clears the view. */
    public void setCropBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            setImageBitmap(null);
            baseMatrix.reset();
            suppMatrix.reset();
            setImageMatrix(getImageViewMatrix());
            return;
        }
        setBitmap(bitmap);
    }

    public void setRotatableBitmap(RotatableBitmap bitmap, boolean resetSupp) {
        if (getWidth() <= 0) {
            onLayoutRunnable = new DeferredCallbackRunnable(this, bitmap, resetSupp);
            return;
        }
        if (bitmap.getBitmap() != null) {
            getProperBaseMatrix(bitmap, baseMatrix);
            super.setImageBitmap(bitmap.getBitmap());
            displayBitmap.setBitmap(bitmap.getBitmap());
            displayBitmap.setRotation(bitmap.getRotation());
        } else {
            baseMatrix.reset();
            setImageBitmap(null);
        }
        if (resetSupp) {
            suppMatrix.reset();
        }
        setImageMatrix(getImageViewMatrix());
        maxZoom = maxZoom();
    }

    /** Puts the image back in the middle where it is smaller than the view. */
    public void reset() {
        center();
    }

    /** Centres the image on each axis where it is smaller than the view, else closes any gap at the edges. */
    public void center() {
        Bitmap bitmap = displayBitmap.getBitmap();
        if (bitmap == null) {
            return;
        }
        RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        getImageViewMatrix().mapRect(rect);
        float deltaX = 0;
        float deltaY = 0;
        int viewHeight = getHeight();
        if (rect.height() < viewHeight) {
            deltaY = (viewHeight - rect.height()) / 2 - rect.top;
        } else if (rect.top > 0) {
            deltaY = -rect.top;
        } else if (rect.bottom < viewHeight) {
            deltaY = viewHeight - rect.bottom;
        }
        int viewWidth = getWidth();
        if (rect.width() < viewWidth) {
            deltaX = (viewWidth - rect.width()) / 2 - rect.left;
        } else if (rect.left > 0) {
            deltaX = -rect.left;
        } else if (rect.right < viewWidth) {
            deltaX = viewWidth - rect.right;
        }
        translate(deltaX, deltaY);
        setImageMatrix(getImageViewMatrix());
    }

    /** The zoom on top of the fitted image (1 = fitted). */
    public float getScale() {
        suppMatrix.getValues(matrixValues);
        return matrixValues[Matrix.MSCALE_X];
    }

    public void zoomTo(float scale, float centerX, float centerY) {
        zoom(scale, centerX, centerY);
    }

    protected void zoom(float scale, float centerX, float centerY) {
        if (maxZoom > 0 && scale > maxZoom) {
            scale = maxZoom;
        }
        float deltaScale = scale / getScale();
        suppMatrix.postScale(deltaScale, deltaScale, centerX, centerY);
        setImageMatrix(getImageViewMatrix());
        center();
    }

    protected void translate(float deltaX, float deltaY) {
        suppMatrix.postTranslate(deltaX, deltaY);
    }

    public void panBy(float dx, float dy) {
        translate(dx, dy);
        setImageMatrix(getImageViewMatrix());
    }

    protected Matrix getImageViewMatrix() {
        displayMatrix.set(baseMatrix);
        displayMatrix.postConcat(suppMatrix);
        return displayMatrix;
    }

    /** Fits the bitmap into the view, at most 3 times enlarged, centred. */
    private void getProperBaseMatrix(RotatableBitmap bitmap, Matrix matrix) {
        float viewWidth = getWidth();
        float viewHeight = getHeight();
        // RotatableBitmap's getRotatedHeight gives the width as shown, getRotatedWidth the height.
        float w = bitmap.getRotatedHeight();
        float h = bitmap.getRotatedWidth();
        matrix.reset();
        float widthScale = Math.min(viewWidth / w, 3.0f);
        float heightScale = Math.min(viewHeight / h, 3.0f);
        float scale = Math.min(widthScale, heightScale);
        matrix.postConcat(bitmap.getRotationMatrix());
        matrix.postScale(scale, scale);
        matrix.postTranslate((viewWidth - w * scale) / 2F, (viewHeight - h * scale) / 2F);
    }

    /** Zoomed far enough that the image is four times the view. */
    private float maxZoom() {
        if (displayBitmap.getBitmap() == null || thisWidth <= 0) {
            return 1F;
        }
        float fw = (float) displayBitmap.getRotatedHeight() / (float) thisWidth;
        float fh = (float) displayBitmap.getRotatedWidth() / (float) thisHeight;
        return Math.max(fw, fh) * 4;
    }
}
