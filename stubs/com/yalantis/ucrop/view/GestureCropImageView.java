// Stands for uCrop's GestureCropImageView (uCrop is not served): a small working crop view. The
// image fills the view (centre crop); one finger moves it and two fingers zoom it while gestures
// are on, always keeping the view covered; the crop is the part of the image the view shows.
package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import java.io.InputStream;

public class GestureCropImageView extends ImageView {
    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private Bitmap bitmap;
    private e listener;
    private boolean gesturesEnabled = true;
    private float lastX;
    private float lastY;

    public GestureCropImageView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(),
                        detector.getFocusY());
                keepCovered();
                return true;
            }
        });
    }

    /** setTransformImageListener(listener) */
    public void a(e listener) {
        this.listener = listener;
    }

    /** setScaleEnabled/setRotateEnabled(enabled): turns the gestures on or off */
    public void c(boolean enabled) {
        gesturesEnabled = enabled;
    }

    /** setImageUri(uri): loads the image and tells the listener */
    public void a(Uri uri) {
        Bitmap loaded = null;
        try {
            InputStream in = getContext().getContentResolver().openInputStream(uri);
            try {
                loaded = BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            loaded = null;
        }
        if (loaded == null) {
            return;
        }
        bitmap = loaded;
        setImageBitmap(loaded);
        fitImage();
        if (listener != null) {
            listener.a();
        }
    }

    /** cropImage(): the part of the image the view shows, or null before an image is loaded */
    public Bitmap a() {
        if (bitmap == null) {
            return null;
        }
        RectF shown = new RectF(0, 0, getWidth(), getHeight());
        if (shown.isEmpty()) {
            int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
            return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2,
                    side, side);
        }
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        inverse.mapRect(shown);
        int left = Math.max(0, Math.round(shown.left));
        int top = Math.max(0, Math.round(shown.top));
        int right = Math.min(bitmap.getWidth(), Math.round(shown.right));
        int bottom = Math.min(bitmap.getHeight(), Math.round(shown.bottom));
        return Bitmap.createBitmap(bitmap, left, top, Math.max(1, right - left), Math.max(1, bottom - top));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!gesturesEnabled || bitmap == null) {
            return false;
        }
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    keepCovered();
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            default:
                break;
        }
        return true;
    }

    /** Scales the image to cover the view and centres it. */
    private void fitImage() {
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float scale = Math.max((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        matrix.reset();
        matrix.postScale(scale, scale);
        matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2, (getHeight() - bitmap.getHeight() * scale) / 2);
        setImageMatrix(matrix);
    }

    /** Zooms back in and moves the image so that it covers the whole view. */
    private void keepCovered() {
        RectF image = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(image);
        float grow = Math.max(getWidth() / image.width(), getHeight() / image.height());
        if (grow > 1) {
            matrix.postScale(grow, grow, getWidth() / 2f, getHeight() / 2f);
            image.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
            matrix.mapRect(image);
        }
        float dx = image.left > 0 ? -image.left : image.right < getWidth() ? getWidth() - image.right : 0;
        float dy = image.top > 0 ? -image.top : image.bottom < getHeight() ? getHeight() - image.bottom : 0;
        matrix.postTranslate(dx, dy);
        setImageMatrix(matrix);
    }
}
