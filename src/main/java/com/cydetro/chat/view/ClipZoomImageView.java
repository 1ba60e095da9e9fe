/*
 * Pan-and-zoom image view for choosing a crop area. The area is inset by horizontalPadding on the
 * left and right and by verticalPadding on the top and bottom. On the first global layout that has
 * a drawable, the image is scaled to cover the area and centered. After that, pinches scale the
 * matrix between initialScale and maxScale around the focus point, and drags translate it. After
 * each change, centerImage closes any gap between the image edges and the area, and setImageMatrix
 * applies the result. Touches go first to a GestureDetector with ClipZoomDoubleTapListener. Only
 * events it does not consume reach the pinch and drag handling.
 */
package com.cydetro.chat.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.cydetro.chat.R;

public class ClipZoomImageView extends ImageView implements
        ScaleGestureDetector.OnScaleGestureListener, View.OnTouchListener, ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Static, so every instance shares these limits. Each first layout overwrites them with 4
     * times and 2 times its initial scale.
     */
    public static float maxScale = 4;
    static float midScale = 2;
    final Matrix matrix = new Matrix();
    boolean flag;
    /**
     * The smallest scale at which the image covers the crop area; pinching out stops here.
     */
    float initialScale = 1f;
    private GestureDetector gestureDetector;
    /**
     * Stays true until a layout pass finds a drawable, so the initial fit runs exactly once.
     */
    private boolean firstLayout = true;
    private final float[] matrixValues = new float[9];
    private ScaleGestureDetector scaleDetector = null;
    private float lastCenterX;
    private float lastCenterY;
    private int touchSlop;
    private boolean isDragging;
    private int lastPointerCount;
    private float downRawX;
    private float downRawY;
    private int horizontalPadding;
    private int verticalPadding;

    public ClipZoomImageView(Context context) {
        this(context, null);
    }

    public ClipZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setScaleType(ImageView.ScaleType.MATRIX);
        gestureDetector = new GestureDetector(context, new ClipZoomDoubleTapListener(this));
        scaleDetector = new ScaleGestureDetector(context, this);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setOnTouchListener(this);
    }

    /**
     * The image's current on-screen rectangle: its intrinsic bounds mapped through the matrix.
     * With no drawable it is an empty rectangle at the origin.
     */
    private RectF getDisplayRect() {
        Matrix matrix = this.matrix;
        RectF bounds = new RectF();
        Drawable d = getDrawable();
        if (null != d) {
            bounds.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            matrix.mapRect(bounds);
        }

        return bounds;
    }

    /**
     * Only acts on an axis where the image is at least as large as the crop area; the 0.01
     * tolerance absorbs float rounding. Example: viewWidth 1080, padding 60 and an image spanning
     * 100..1200. The left edge 100 > 60 gives deltaX = -40, which moves the image to 60..1160.
     */
    final void centerImage() {
        float deltaX = 0;
        float deltaY = 0;

        RectF rect = getDisplayRect();
        int viewWidth = getWidth();
        int viewHeight = getHeight();

        if ((rect.width() + 0.01) >= (viewWidth - horizontalPadding * 2)) {
            if (rect.left > horizontalPadding) {
                deltaX = -rect.left + horizontalPadding;
            }

            if (rect.right < viewWidth - horizontalPadding) {
                deltaX = viewWidth - horizontalPadding - rect.right;
            }
        }

        if ((rect.height() + 0.01) >= (viewHeight - verticalPadding * 2)) {
            if (rect.top > verticalPadding) {
                deltaY = -rect.top + verticalPadding;
            }

            if (rect.bottom < viewHeight - verticalPadding) {
                deltaY = viewHeight - verticalPadding - rect.bottom;
            }
        }

        matrix.postTranslate(deltaX, deltaY);
    }

    /**
     * In this file the matrix only receives uniform scales and translations, so the x scale entry
     * equals the zoom level.
     */
    public final float getCurrentScale() {
        matrix.getValues(matrixValues);
        return matrixValues[Matrix.MSCALE_X];
    }

    public final void setHorizontalPadding(int mHorizontalPadding) {
        this.horizontalPadding = mHorizontalPadding;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The initial fit has to wait until the view is measured, so it runs from a global layout
        // callback. The listener is removed on detach.
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        if (firstLayout) {
            Drawable d = getDrawable();
            if (null == d) return;

            int width = getWidth();
            int height = getHeight();

            // Makes the crop area's height equal to the width minus twice the dimension. Example:
            // width 1080, height 1920 and a margin of 60 give a 960-pixel side and verticalPadding
            // (1920-960)/2 = 480.
            verticalPadding = (height - (width - (int) getResources().getDimension(R.dimen.newmoment_location_border_margin) * 2)) / 2;

            int dw = d.getIntrinsicWidth();
            int dh = d.getIntrinsicHeight();

            // scale so that the image covers the clip area
            float scaleW = (width * 1.0f - horizontalPadding * 2) / dw;
            float scaleH = (getHeight() * 1.0f - verticalPadding * 2) / dh;
            // Takes the larger factor so that both sides cover the area. Example: an 800x600 image
            // with a 960x960 area gives 1.2 and 1.6, so 1.6 is used.
            float scale = scaleW >= scaleH ? scaleW : scaleH;

            initialScale = scale;
            midScale = scale * 2;
            maxScale = scale * 4;

            // Moves the image center to the view center (with integer division), then scales about
            // that center so the image stays centered.
            matrix.postTranslate((width - dw) / 2, (height - dh) / 2);
            matrix.postScale(scale, scale, getWidth() / 2, getHeight() / 2);

            setImageMatrix(matrix);
            firstLayout = false;
        }
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float scale = getCurrentScale();
        float scaleFactor = detector.getScaleFactor();

        // Acts only when zooming in below maxScale or zooming out above initialScale. The factor
        // is clamped to those limits. Example: scale 3.8 and factor 1.1 would give 4.18, so the
        // factor becomes 4/3.8.
        if ((null != getDrawable()) && ((scale < maxScale && scaleFactor > 1.0f) || (scale > initialScale && scaleFactor < 1.0f))) {

            if (scaleFactor * scale < initialScale) {
                scaleFactor = initialScale / scale;
            }

            if (scaleFactor * scale > maxScale) {
                scaleFactor = maxScale / scale;
            }

            matrix.postScale(scaleFactor, scaleFactor, detector.getFocusX(), detector.getFocusY());
            // Scaling about the focus point can open gaps at the edges, so the image is re-aligned
            // before the matrix is applied.
            centerImage();
            setImageMatrix(matrix);
        }

        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Returning true lets the detector go on to deliver onScale.
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!gestureDetector.onTouchEvent(event)) {
            scaleDetector.onTouchEvent(event);

            float centerX = 0;
            float centerY = 0;
            final int pointerCount = event.getPointerCount();

            // Drags follow the average position of all pointers.
            for (int i = 0; i < pointerCount; i++) {
                centerX += event.getX(i);
                centerY += event.getY(i);
            }

            centerX /= pointerCount;
            centerY /= pointerCount;

            // Adding or lifting a finger makes the average jump, so the baseline and drag state
            // are reset instead of moving the image.
            if (pointerCount != lastPointerCount) {
                isDragging = false;
                lastCenterX = centerX;
                lastCenterY = centerY;
            }

            lastPointerCount = pointerCount;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downRawX = event.getRawX();
                    downRawY = event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float deltaX = centerX - lastCenterX;
                    float deltaY = centerY - lastCenterY;

                    // lastCenter is updated on every move, so the touchSlop threshold applies to
                    // the step between two successive events.
                    if (!isDragging)
                        isDragging = Math.sqrt((deltaX * deltaX) + (deltaY * deltaY)) >= touchSlop;

                    if (isDragging) {
                        if (getDrawable() != null) {
                            RectF displayRect = getDisplayRect();

                            // An axis on which the image is no larger than the crop area cannot be
                            // dragged.
                            if (displayRect.width() <= getWidth() - horizontalPadding * 2)
                                deltaX = 0.0f;

                            if (displayRect.height() <= getHeight() - verticalPadding * 2)
                                deltaY = 0.0f;

                            matrix.postTranslate(deltaX, deltaY);
                            centerImage();
                            setImageMatrix(matrix);
                        }
                    }

                    lastCenterX = centerX;
                    lastCenterY = centerY;
                    break;
                case MotionEvent.ACTION_UP:
                    float rawX = event.getRawX();
                    float rawY = event.getRawY();

                    if (Math.abs(downRawX - rawX) < 10) {
                        Math.abs(downRawY - rawY);
                    }
                    // fall through
                case MotionEvent.ACTION_CANCEL:
                    // ACTION_UP falls through to this case. Clearing the count makes the next
                    // gesture reset the baseline.
                    lastPointerCount = 0;
                    break;
            }
        }

        // Always returns true so the view keeps receiving the rest of the gesture.
        return true;
    }

}
