/*
 * Draws a list of CropOverlay rectangles over an image from ImageViewTouchBase and lets touches
 * pick, move or resize them. Every translate, zoom and layout pass copies the image's movement
 * into each overlay's own imageMatrix and refreshes its display rect, so the overlays stay
 * attached to the image. What a touch does depends on the FaceCropper given to setEditState, which
 * must be set before the first touch reaches onTouchEvent. In face mode, touches choose one
 * overlay and the release commits it as cropRegion; otherwise a handle under the finger is
 * dragged. zoomToFit and keepInView then bring the chosen rectangle into view.
 */
package com.cydetro.chat.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.ArrayList;

public class CropImageView extends ImageViewTouchBase {
  int touchMode;
  float lastX, lastY;
  /**
   * The list is raw, and every access casts its elements to CropOverlay.
   */
  public ArrayList crophandles = new ArrayList();
  CropOverlay selectedHandle = null;
  private FaceCropper edit;

  public CropImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * Every overlay is hidden first, then the first overlay whose hit value is not 1 is shown and
   * the search stops, so at most one overlay is shown after a touch.
   */
  private void selectByTouch(MotionEvent event) {
    for (int i = 0; i < crophandles.size(); i++) {
      CropOverlay cropOverlay = (CropOverlay) crophandles.get(i);
      cropOverlay.showCropRect = false;
      cropOverlay.updateDisplayRect();
    }
    for (int i = 0; i < crophandles.size(); i++) {
      CropOverlay cropOverlay = (CropOverlay) crophandles.get(i);
      if (cropOverlay.getHandleAt(event.getX(), event.getY()) == 1) {
        continue;
      }
      if (!cropOverlay.showCropRect) {
        cropOverlay.showCropRect = true;
        cropOverlay.updateDisplayRect();
      }
      break;
    }
    invalidate();

  }

  /**
   * The code works out how far the crop rect sticks out past the left/top (giving a positive
   * shift) or the right/bottom (giving a negative shift) and pans by that amount. For example,
   * cropRect.left = -20 with getLeft() = 0 gives a pan of 20 to the right. When both sides stick
   * out, the left and top values win.
   */
  private void keepInView(CropOverlay cropOverlay) {
    Rect cropRect = cropOverlay.cropRect;
    int left = Math.max(0, getLeft() - cropRect.left);
    int right = Math.min(0, getRight() - cropRect.right);
    int top = Math.max(0, getTop() - cropRect.top);
    int under = Math.min(0, getBottom() - cropRect.bottom);

    if (left == 0) left = right;
    if (top == 0) top = under;
    if (left != 0 || top != 0) panBy(left, top);
  }

  /**
   * The zoom is chosen so the rect fills 60% of the view on its tighter axis, never below scale 1,
   * and it is applied only when it changes the scale by more than 10%. For example, in a 1000x800
   * view, a 200x100 rect at scale 1 gives min(3, 4.8) = 3. The zoom then centres on the crop
   * area's midpoint, mapped to screen coordinates.
   */
  private void zoomToFit(CropOverlay cropOverlay) {
    Rect cropRect = cropOverlay.cropRect;
    float pct = 0.6f;
    float w = cropRect.width();
    float h = cropRect.height();
    float dw = getWidth() / w * pct;
    float dh = getHeight() / h * pct;
    float scale = Math.min(dw, dh);
    float newScale = Math.max(1, scale * getScale());
    if ((Math.abs(newScale - getScale()) / newScale > .10)) {
      float[] pts = new float[] { cropOverlay.cropArea.centerX(), cropOverlay.cropArea.centerY() };
      getImageMatrix().mapPoints(pts);
      zoomTo(newScale, pts[0], pts[1]);
    }
    keepInView(cropOverlay);
  }

  /**
   * A pan is applied to every overlay's matrix as well, so the overlays move with the image.
   */
  @Override protected final void translate(float deltaX, float deltaY) {
    super.translate(deltaX, deltaY);
    for (int i = 0; i < crophandles.size(); i++) {
      CropOverlay cropOverlay = (CropOverlay) crophandles.get(i);
      cropOverlay.imageMatrix.postTranslate(deltaX, deltaY);
      cropOverlay.updateDisplayRect();
    }
  }

  @Override protected final void zoom(float scale, float centerX, float centerY) {
    super.zoom(scale, centerX, centerY);
    for (Object aCrophandles : crophandles) {
      CropOverlay cropOverlay = (CropOverlay) aCrophandles;
      // After a zoom the whole image matrix is copied, because a pan delta alone can't express a
      // scale change.
      cropOverlay.imageMatrix.set(getImageMatrix());
      cropOverlay.updateDisplayRect();
    }
  }

  public final void setEditState(FaceCropper edit) {
    this.edit = edit;
  }

  @Override protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    for (int i = 0; i < crophandles.size(); i++) {
      CropOverlay cropOverlay = (CropOverlay) crophandles.get(i);
      cropOverlay.drawOverlay(canvas);
    }
  }

  @Override protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
    // Overlays are re-synced only once a bitmap is shown, and any visible overlay is zoomed back
    // into view after each layout.
    if (displayBitmap.getBitmap() != null) {
      for (Object aCrophandles : crophandles) {
        CropOverlay cropOverlay = (CropOverlay) aCrophandles;
        cropOverlay.imageMatrix.set(getImageMatrix());
        cropOverlay.updateDisplayRect();
        if (cropOverlay.showCropRect) {
          zoomToFit(cropOverlay);
        }
      }
    }
  }

  @Override public boolean onTouchEvent(MotionEvent event) {
    FaceCropper edit = this.edit;
    // Once cropping is done, touches are left unconsumed.
    if (edit.cropped) {
      return false;
    }
    int action = event.getAction();
    switch (action) {
    case MotionEvent.ACTION_DOWN:
      if (edit.faceFound) {
        selectByTouch(event);
      } else {
        for (int i = 0; i < crophandles.size(); i++) {
          final CropOverlay cropOverlay = (CropOverlay) crophandles.get(i);
          final int cropAndValue = cropOverlay.getHandleAt(event.getX(), event.getY());
          if (cropAndValue != 1) {
            touchMode = cropAndValue;
            selectedHandle = cropOverlay;
            lastX = event.getX();
            lastY = event.getY();
            // A hit value of 32 starts a move; any other hit value starts a resize that uses that
            // value as its mode.
            selectedHandle.setMode(cropAndValue == 32 ? CropMode.MOVE : CropMode.RESIZE);
            break;
          }
        }
      }
      break;
    case MotionEvent.ACTION_UP: {
      // In face mode, the release commits the first visible overlay, hides all the others, zooms
      // to it and leaves face mode. It returns early, so center() below is skipped for this
      // release.
      if (edit.faceFound) {
        for (int i = 0; i < crophandles.size(); i++) {
          CropOverlay cropOverlay = (CropOverlay) crophandles.get(i);
          if (cropOverlay.showCropRect) {
            edit.cropRegion = cropOverlay;
            for (int j = 0; j < crophandles.size(); j++) {
              if (j != i) {
                ((CropOverlay) crophandles.get(j)).hidden = true;
              }
            }
            zoomToFit(cropOverlay);
            this.edit.faceFound = false;
            return true;
          }
        }
      } else if (selectedHandle != null) {
        zoomToFit(selectedHandle);
        selectedHandle.setMode(CropMode.NONE);
      }
      selectedHandle = null;
      break;
    }
    case MotionEvent.ACTION_MOVE:
      if (edit.faceFound) {
        selectByTouch(event);
      } else if (selectedHandle != null) {
        // The deltas are measured since the previous event and not since the down point, because
        // lastX/lastY advance on each move.
        selectedHandle.resizeCropRect(touchMode, event.getX() - lastX, event.getY() - lastY);
        lastX = event.getX();
        lastY = event.getY();
        keepInView(selectedHandle);
      }

      break;
    }
    // center() runs after every move and every release that does not commit a face selection.
    switch (action) {
    case MotionEvent.ACTION_UP:
      center();
      break;
    case MotionEvent.ACTION_MOVE:
      center();
      break;
    }

    return true;
  }
}
