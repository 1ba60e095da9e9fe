/*
 * Zooms and pans an ImageView by combining two matrices. The base matrix fits the drawable centred
 * in the view, and the supplementary matrix holds the user's zoom and pan; their product is set as
 * the image matrix. Taps and double taps come through a GestureDetector, while drags, flings and
 * pinches come from the scale-drag detector through the OnGestureListener methods. After each zoom
 * or drag the displayed bounds are corrected so the image is centred or fills each axis. update
 * must run again whenever the drawable or the view's size changes, because it resets both
 * matrices.
 */
package com.cydetro.chat.view.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

/**
 * Gives an ImageView pinch zoom, drag, fling, double-tap zoom and a single-tap callback. The image
 * starts fitted and centred (the base matrix); gestures change the supplementary matrix, kept so
 * the image never leaves a gap at an edge it could cover.
 */
public class PhotoViewAttacher implements OnGestureListener, View.OnTouchListener,
		ViewTreeObserver.OnGlobalLayoutListener {

	static final float MIN_SCALE = 1.0f;
	static final float MID_SCALE = 1.75f;
	static final float MAX_SCALE = 3.0f;

	private final ImageView imageView;
	/**
	 * Fit of the drawable to the view; only update sets it.
	 */
	private final Matrix baseMatrix = new Matrix();
	private final Matrix drawMatrix = new Matrix();
	/**
	 * User zoom and pan on top of the fit. Its scale is 1 when the image is fitted.
	 */
	private final Matrix suppMatrix = new Matrix();
	private final RectF displayRect = new RectF();
	private final float[] matrixValues = new float[9];
	private final TouchHandler scaleDragDetector;
	private final GestureDetector gestureDetector;
	private PhotoTapCallback photoTapCallback;
	private FlingRunnable currentFling;
	/**
	 * Last seen view size, so that onGlobalLayout refits only when the size really changed.
	 */
	private int lastWidth;
	private int lastHeight;

	public PhotoViewAttacher(ImageView imageView) {
		this.imageView = imageView;
		Context context = imageView.getContext();
		imageView.setOnTouchListener(this);
		imageView.getViewTreeObserver().addOnGlobalLayoutListener(this);
		imageView.setScaleType(ImageView.ScaleType.MATRIX);
		scaleDragDetector = new ScaleDragDetector(context);
		scaleDragDetector.listener = this;
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				if (photoTapCallback != null) {
					photoTapCallback.onTap();
				}
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				// Steps fitted -> middle -> largest -> fitted, about the tapped point.
				float scale = getScale();
				float target = scale < MID_SCALE ? MID_SCALE : scale < MAX_SCALE ? MAX_SCALE : MIN_SCALE;
				zoomTo(target, e.getX(), e.getY());
				return true;
			}
		});
	}

	public final void setPhotoTapCallback(PhotoTapCallback callback) {
		this.photoTapCallback = callback;
	}

	/** The zoom on top of the fitted image (1 = fitted). */
	public final float getScale() {
		suppMatrix.getValues(matrixValues);
		// Reading only the X scale is enough because zoomTo always scales both axes by the same
		// factor.
		return matrixValues[Matrix.MSCALE_X];
	}

	final void zoomTo(float scale, float focusX, float focusY) {
		// Scales by the ratio, so the zoom reaches the target whatever it was before. For example,
		// going from 1.75 to 3.0 applies 3.0 / 1.75, about 1.71.
		float delta = scale / getScale();
		suppMatrix.postScale(delta, delta, focusX, focusY);
		checkAndDisplayMatrix();
	}

	@Override
	public final void onDrag(float dx, float dy) {
		// While a pinch is in progress, finger movement belongs to the scale and must not also pan
		// the image.
		if (scaleDragDetector.isScaling()) {
			return;
		}
		suppMatrix.postTranslate(dx, dy);
		checkAndDisplayMatrix();
	}

	@Override
	public final void onFling(float startX, float startY, float velocityX, float velocityY) {
		currentFling = new FlingRunnable(imageView.getContext());
		currentFling.fling(imageView.getWidth(), imageView.getHeight(), (int) velocityX, (int) velocityY);
		imageView.post(currentFling);
	}

	@Override
	public final void onScale(float scaleFactor, float focusX, float focusY) {
		float scale = getScale();
		// Ignores pinches that would push further past a limit. For example, at scale 2.8 with
		// factor 1.2 the target 3.36 is clamped to 3.0; at 3.0 a further zoom-in is skipped.
		if ((scale < MAX_SCALE || scaleFactor < 1f) && (scale > MIN_SCALE || scaleFactor > 1f)) {
			float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * scaleFactor));
			zoomTo(target, focusX, focusY);
		}
	}

	@Override
	public final boolean onTouch(View v, MotionEvent ev) {
		if (imageView.getDrawable() == null) {
			return false;
		}
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			// Keep a parent pager from taking the gesture while the photo is handled.
			ViewParent parent = v.getParent();
			if (parent != null) {
				// At the fitted scale the parent may still take the gesture, so a pager can swipe
				// between photos; once zoomed, the photo keeps it.
				parent.requestDisallowInterceptTouchEvent(getScale() > MIN_SCALE);
			}
			if (currentFling != null) {
				currentFling.cancel();
				currentFling = null;
			}
		}
		gestureDetector.onTouchEvent(ev);
		scaleDragDetector.onTouchEvent(ev);
		// Consumes every event so the detectors receive the whole gesture.
		return true;
	}

	@Override
	public final void onGlobalLayout() {
		if (imageView.getWidth() != lastWidth || imageView.getHeight() != lastHeight) {
			lastWidth = imageView.getWidth();
			lastHeight = imageView.getHeight();
			update();
		}
	}

	/** Fits a new image anew, dropping the zoom. */
	final void update() {
		Drawable d = imageView.getDrawable();
		int viewWidth = imageView.getWidth();
		int viewHeight = imageView.getHeight();
		baseMatrix.reset();
		suppMatrix.reset();
		if (d != null && viewWidth > 0 && viewHeight > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
			RectF src = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			RectF dst = new RectF(0, 0, viewWidth, viewHeight);
			// For example, a 2000x1000 drawable in a 1000x1000 view is scaled by 0.5 to 1000x500,
			// with its top at 250.
			baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
		}
		imageView.setImageMatrix(getDrawMatrix());
	}

	private Matrix getDrawMatrix() {
		drawMatrix.set(baseMatrix);
		drawMatrix.postConcat(suppMatrix);
		return drawMatrix;
	}

	private RectF getDisplayRect() {
		Drawable d = imageView.getDrawable();
		if (d == null) {
			return null;
		}
		displayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		getDrawMatrix().mapRect(displayRect);
		return displayRect;
	}

	/** Centres the image on an axis where it is smaller than the view, else closes edge gaps. */
	private void checkAndDisplayMatrix() {
		RectF rect = getDisplayRect();
		if (rect != null) {
			float deltaX = 0;
			float deltaY = 0;
			int viewHeight = imageView.getHeight();
			if (rect.height() <= viewHeight) {
				// For example, in a 1000-high view, an image 600 high with its top at 100 gets
				// deltaY 100, which puts its top at 200.
				deltaY = (viewHeight - rect.height()) / 2 - rect.top;
			} else if (rect.top > 0) {
				deltaY = -rect.top;
			} else if (rect.bottom < viewHeight) {
				deltaY = viewHeight - rect.bottom;
			}
			int viewWidth = imageView.getWidth();
			if (rect.width() <= viewWidth) {
				deltaX = (viewWidth - rect.width()) / 2 - rect.left;
			} else if (rect.left > 0) {
				deltaX = -rect.left;
			} else if (rect.right < viewWidth) {
				deltaX = viewWidth - rect.right;
			}
			suppMatrix.postTranslate(deltaX, deltaY);
		}
		imageView.setImageMatrix(getDrawMatrix());
	}

	/** Moves the image frame by frame along a fling. */
	private final class FlingRunnable implements Runnable {
		private final FlingScroller scroller;
		private int currentX;
		private int currentY;

		FlingRunnable(Context context) {
			scroller = new OverScrollerFlingScroller(context);
		}

		void cancel() {
			scroller.stopFling();
		}

		void fling(int viewWidth, int viewHeight, int velocityX, int velocityY) {
			RectF rect = getDisplayRect();
			if (rect == null) {
				return;
			}
			// The scroll position is how far the image's left and top edges lie past the view's
			// left and top edges.
			int startX = Math.round(-rect.left);
			int startY = Math.round(-rect.top);
			int minX = 0;
			int maxX = 0;
			int minY = 0;
			int maxY = 0;
			if (viewWidth < rect.width()) {
				maxX = Math.round(rect.width() - viewWidth);
			} else {
				// When the image fits across an axis, the bounds pin that axis so the fling moves
				// only the other one.
				minX = maxX = startX;
			}
			if (viewHeight < rect.height()) {
				maxY = Math.round(rect.height() - viewHeight);
			} else {
				minY = maxY = startY;
			}
			currentX = startX;
			currentY = startY;
			if (startX != maxX || startY != maxY) {
				scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
			}
		}

		@Override
		public void run() {
			if (scroller.advance()) {
				int newX = scroller.getCurrentX();
				int newY = scroller.getCurrentY();
				// A larger scroll moves the image left or up, so the translation is the old
				// position minus the new one.
				suppMatrix.postTranslate(currentX - newX, currentY - newY);
				imageView.setImageMatrix(getDrawMatrix());
				currentX = newX;
				currentY = newY;
				// Reposts itself for the next frame until the scroller reports that it has
				// stopped.
				imageView.postOnAnimation(this);
			}
		}
	}
}
