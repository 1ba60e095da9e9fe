/*
 * Shows a drawable under an image matrix so that it covers a square crop band as tall as the view
 * is wide, starting just below a header whose height is the activity_header_height dimension. The
 * first global layout that finds a drawable fits and centres the image in that band and sets the
 * min, mid and max scales. After that, pinch zoom (onScale) and finger drags (onTouch) both change
 * the shared imageMatrix, and each change goes through constrainTranslation so the image edges
 * never pull inside the band. Touch events reach DoubleTapZoomListener first, and only the events
 * it leaves unconsumed go on to pinch and drag handling. A release that has barely moved reports
 * its raw screen point to tapListener.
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

public class ClipZoomImageViewForMoment extends ImageView implements
    ScaleGestureDetector.OnScaleGestureListener, View.OnTouchListener, ViewTreeObserver.OnGlobalLayoutListener {
  /**
   * These are defaults only; the first layout that has a drawable replaces all three with 1x, 2x
   * and 4x the fitted scale.
   */
  public float maxScale = 4.0f;
  float minScale = 1.0f;
  float midScale = 2.0f;
  /**
   * This stays true until a layout pass finds a drawable, so every layout before the image is set
   * tries the fit again.
   */
  private boolean firstLayout = true;
  boolean layoutDone;
  private int lastPointerCount;
  private float lastFocusY, lastFocusX;
  private float downX;
  private float downY;
  final Matrix imageMatrix = new Matrix();
  /**
   * This buffer is reused by getScale so that reading the scale allocates nothing.
   */
  private final float[] matrixValues = new float[9];
  private ScaleGestureDetector scaleDetector = null;
  private GestureDetector gestureDetector;
  private int clipWidth;
  private int headerHeight;
  private int bottomMargin;
  private PointListener tapListener;
  private boolean isDragging;
  private int touchSlop; // 触发移动事件的最小距离

  public ClipZoomImageViewForMoment(Context context) {
    this(context, null);
  }

  public ClipZoomImageViewForMoment(Context context, AttributeSet attrs) {
    super(context, attrs);
    setScaleType(ScaleType.MATRIX);
    gestureDetector = new GestureDetector(context, new DoubleTapZoomListener(this));
    scaleDetector = new ScaleGestureDetector(context, this);
    touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    setOnTouchListener(this);
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // The layout listener is added on attach and removed on detach, which keeps it tied to this
    // window's view tree.
    getViewTreeObserver().addOnGlobalLayoutListener(this);
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    getViewTreeObserver().removeGlobalOnLayoutListener(this);
  }

  @Override
  public void onGlobalLayout() {
    if (!firstLayout) {
      return;
    }
    final Drawable d = getDrawable();
    if (null != d) {

      int vWidth = getWidth();
      int vHeigth = getHeight();
      headerHeight = (int) getResources().getDimension(R.dimen.activity_header_height);
      // This is whatever height is left under the square band, so the band height, vHeigth -
      // headerHeight - bottomMargin, always equals the view width.
      bottomMargin = vHeigth - headerHeight - vWidth;
      int dw = d.getIntrinsicWidth();
      int dh = d.getIntrinsicHeight();
      float scale = vWidth * 1.0f / dw;
      float scaleH = (getHeight() * 1.0f - (headerHeight + bottomMargin)) / dh;
      // The larger of the two ratios makes the image cover the band in both directions. For
      // example, with a view 1080 wide, a 2000x1000 image gives 0.54 against 1.08, and 1.08 scales
      // it to 2160x1080, filling the 1080-high band and overflowing sideways.
      scale = scale >= scaleH ? scale : scaleH;
      minScale = scale;
      midScale = minScale * 2;
      maxScale = minScale * 4;
      imageMatrix.postScale(scale, scale);
      // This centres the image horizontally in the view and vertically on the band's centre line
      // at headerHeight + vWidth/2.
      imageMatrix.postTranslate((vWidth - dw * scale) / 2, vWidth / 2 + headerHeight - dh * scale / 2);
      setImageMatrix(imageMatrix);
      firstLayout = false;
    }
  }

  @Override
  public boolean onScale(ScaleGestureDetector detector) {
    float scale = getScale();
    float scaleFactor = detector.getScaleFactor();

    if (getDrawable() == null) {
      return true;
    }
    // A pinch only applies while there is room left in its direction, and the factor is clamped so
    // the result stays within [minScale, maxScale]. For example, at scale 3.8 with max 4 and
    // factor 1.1, the factor becomes 4/3.8 ≈ 1.053.
    if ((scale < maxScale && scaleFactor > 1.0f) || (scale > minScale && scaleFactor < 1.0f)) {
      if (scaleFactor * scale < minScale) {
        scaleFactor = minScale / scale;
      }
      if (scaleFactor * scale > maxScale) {
        scaleFactor = maxScale / scale;
      }
      imageMatrix.postScale(scaleFactor, scaleFactor, detector.getFocusX(), detector.getFocusY());
      constrainTranslation();
      setImageMatrix(imageMatrix);
    }
    return true;
  }

  @Override
  public boolean onScaleBegin(ScaleGestureDetector detector) {
    return true;
  }

  @Override
  public void onScaleEnd(ScaleGestureDetector detector) {
  }

  /**
   * The drawable's intrinsic bounds are mapped through the current matrix into view coordinates;
   * with no drawable the result is an empty rect.
   */
  private RectF getDisplayRect() {
    Matrix m = imageMatrix;
    RectF r = new RectF();
    final Drawable d = getDrawable();
    if (null != d) {
      r.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
      m.mapRect(r);
    }
    return r;
  }

  /**
   * Any gap between the image and the view edges (horizontally) or the band edges (vertically) is
   * closed by translating the matrix; setting the matrix is left to the caller.
   */
  final void constrainTranslation() {
    float deltaX = 0, deltaY = 0;
    RectF rect = getDisplayRect();

    int viewWidth = getWidth();
    int viewHeight = getHeight();

    // The 0.01 tolerance absorbs float rounding at exactly fitted width. If both edges show gaps,
    // the right-edge correction overwrites the left one.
    if (rect.width() + 0.01 >= viewWidth) {
      deltaX = rect.left > 0 ? -rect.left : 0;
      if (rect.right < viewWidth) {
        deltaX = viewWidth - rect.right;
      }
    }
    // From here on viewHeight means the band height, and the vertical limits are headerHeight and
    // headerHeight + band height instead of 0 and the view height.
    viewHeight = viewHeight - headerHeight - bottomMargin;
    if (rect.height() + 0.01 >= viewHeight) {
      deltaY = rect.top > headerHeight ? -rect.top + headerHeight : 0;
      if (rect.bottom < viewHeight + headerHeight) {
        deltaY = viewHeight + headerHeight - rect.bottom;
      }
    }
    imageMatrix.postTranslate(deltaX, deltaY);
  }

  /**
   * Only MSCALE_X is read, which is enough because every postScale here uses the same factor on
   * both axes.
   */
  public final float getScale() {
    imageMatrix.getValues(matrixValues);
    return matrixValues[Matrix.MSCALE_X];
  }

  public final void setClipWidth(int clipWidth) {
    this.clipWidth = clipWidth;
  }

  public final void setTapListener(PointListener tapListener) {
    this.tapListener = tapListener;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    boolean gestureDetected = gestureDetector.onTouchEvent(event);

    // A double tap the gesture detector consumes ends handling here, so pinch and drag never see
    // that event.
    if (!gestureDetected)
      scaleDetector.onTouchEvent(event);
    else
      return true;

    final float x, y;
    int pointerCount = event.getPointerCount();
    float sumX = 0, sumY = 0;
    // The focus is the average position of all pointers, so a multi-finger drag pans by the
    // movement of their centroid.
    for (int i = 0; i < pointerCount; i++) {
      sumX += event.getX(i);
      sumY += event.getY(i);
    }
    x = sumX / pointerCount;
    y = sumY / pointerCount;
    // When the pointer count changes, the focus is re-anchored and dragging resets; otherwise
    // adding or lifting a finger would make the centroid jump into a large pan.
    if (pointerCount != lastPointerCount) {
      isDragging = false;
      lastFocusX = x;
      lastFocusY = y;
    }
    lastPointerCount = pointerCount;
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        downX = event.getRawX();
        downY = event.getRawY();
        break;
      case MotionEvent.ACTION_MOVE:
        final float dx = x - lastFocusX, dy = y - lastFocusY;
        // lastFocus is updated on every move, so the slop test compares against the previous event
        // and not the down point.
        if (!isDragging)
          isDragging = Math.sqrt((dx * dx) + (dy * dy)) >= touchSlop;
        if (isDragging) {
          if (getDrawable() != null) {
            RectF rect = getDisplayRect();
            // An axis where the image already fits the view width or the band height gets no pan
            // on that axis.
            float deltaX = rect.width() <= getWidth() ? 0 : dx;
            float deltaY = rect.height() <= getHeight() - headerHeight - bottomMargin ? 0 : dy;
            imageMatrix.postTranslate(deltaX, deltaY);
            constrainTranslation();
            setImageMatrix(imageMatrix);
          }
        }
        lastFocusX = x;
        lastFocusY = y;
        break;
      case MotionEvent.ACTION_UP:
        float upX = event.getRawX();
        float upY = event.getRawY();
        // A release within 10 raw pixels of the down point on both axes counts as a tap. The case
        // then falls through into ACTION_CANCEL on purpose.
        if (Math.abs(downX - upX) < 10 && Math.abs(downY - upY) < 10) {
          if (tapListener != null) {
            tapListener.onPointChanged(upX, upY);
          }
        }
      case MotionEvent.ACTION_CANCEL:
        // Resetting the count makes the next gesture's first event re-anchor its focus.
        lastPointerCount = 0;
        break;
      default:
        break;
    }
    return true;
  }

}
