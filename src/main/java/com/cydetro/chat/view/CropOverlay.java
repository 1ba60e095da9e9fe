/*
 * Draws and edits an image crop selection on top of a View. The selection is kept as cropArea in
 * image coordinates and is mapped through imageMatrix into cropRect, the view-pixel rectangle used
 * for drawing and hit tests. initialize must run first, because it sets the matrix, the areas, the
 * paints and the handle drawables that the other methods read. getHandleAt classifies a touch
 * point into bit flags. resizeCropRect uses those flags to move or resize cropArea inside
 * imageBounds, then invalidates the host view so drawOverlay repaints.
 */
package com.cydetro.chat.view;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.RegionIterator;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.cydetro.chat.R;

/**
 * 图片裁剪区域的绘制与交互辅助类。
 */
public final class CropOverlay {

    /**
     * When true, drawOverlay returns without drawing anything.
     */
    boolean hidden;
    /**
     * Host view: it supplies resources and the drawing rect, and it is invalidated after mode or
     * selection changes.
     */
    View view;
    /**
     * Turns on the full overlay of dimmed surround, coloured border and handles; when false, only
     * a black outline of cropRect is drawn.
     */
    public boolean showCropRect;

    /**
     * Image-to-view transform, copied in initialize, so later changes to the caller's matrix are
     * not seen here.
     */
    public Matrix imageMatrix;
    /**
     * Selection in image coordinates. It is the same RectF object passed to initialize, so edits
     * here also change the caller's object.
     */
    public RectF cropArea;
    /**
     * Bounds that cropArea is kept inside when it is moved or resized.
     */
    public RectF imageBounds;
    //转换成 displayRect
    public Rect cropRect;
    /**
     * One of the CropMode constants; drawOverlay draws the circular grow handle only in
     * CropMode.GROW.
     */
    private int mode = CropMode.NONE;
    /**
     * When true, resizing keeps cropArea's width-to-height ratio at aspectRatio; initialize turns
     * it on.
     */
    private boolean fixedAspect = false;
    /**
     * Circular selection: hit tests use distance from the centre and the border is drawn as a
     * circle. initialize sets it false.
     */
    private boolean circular = false;
    /**
     * Width divided by height of cropArea as passed to initialize; for example, 200 by 100 gives
     * 2.
     */
    private float aspectRatio;

    /**
     * Fills the area outside the selection; initialize gives both surround paints the same
     * translucent grey.
     */
    private final Paint selectedPaint = new Paint();
    private final Paint dimPaint = new Paint();
    private final Paint borderPaint = new Paint();
    /**
     * Handle images drawn at the selection; initialize loads both from the same resource, and
     * handle sizes are taken from cornerHandle.
     */
    private Drawable cornerHandle;
    private Drawable edgeHandle;

    public CropOverlay(View view) {
        this.view = view;
    }

    /**
     * Maps a copy of cropArea through imageMatrix, so cropArea itself is left unchanged, and
     * rounds each edge to whole pixels. With a matrix that scales by 2, cropArea (10,10,60,40)
     * becomes (20,20,120,80).
     */
    private Rect computeDisplayRect() {
        final RectF mapped = new RectF(cropArea.left, cropArea.top, cropArea.right, cropArea.bottom);
        imageMatrix.mapRect(mapped);
        return new Rect(Math.round(mapped.left), Math.round(mapped.top), Math.round(mapped.right), Math.round(mapped.bottom));
    }

    //触点所在的裁剪区域部位（边框或区域内）
    public final int getHandleAt(float x, float y) {
        // Bit 0 alone means no hit. Bits 1 to 4 mark the left, right, top and bottom edges, and
        // bit 5 marks the inside. Rectangle hits keep bit 0 set alongside the edge bits, while
        // circle hits return a single bit.
        int result = 1;
        final Rect displayRect = computeDisplayRect();

        if (circular) {
            final float dx_from_mid = x - displayRect.centerX();
            final float dy_from_mid = y - displayRect.centerY();
            // Distance from the centre, truncated to whole pixels, which is compared against half
            // of cropRect's width.
            final int radialDist = (int) Math.sqrt(dx_from_mid * dx_from_mid + dy_from_mid * dy_from_mid);

            final int cropRectRadius = cropRect.width() / 2;
            // A point within 20 px of the circle counts as its border, and the dominant axis of
            // the offset picks the edge. For example, an offset of (5,-30) reports top.
            final boolean onCircleY = Math.abs(radialDist - cropRectRadius) <= 20.0F;
            if (onCircleY) {
                if (Math.abs(dy_from_mid) > Math.abs(dx_from_mid)) {
                    if (dy_from_mid < 0) {
                        //上边框
                        return (1 << 3);
                    } else {
                        //下边框
                        return (1 << 4);
                    }
                } else {
                    if (dx_from_mid < 0) {
                        //左边框
                        return (1 << 1);
                    } else {
                        //右边框
                        return (1 << 2);
                    }
                }
            } else {
                // A point outside the circle and away from its border leaves the result at 1.
                if (radialDist < cropRectRadius) {
                    //裁剪区域内
                    return (1 << 5);
                }
            }

        } else {
            // Edge hits are limited to the edge's own span, widened by 20 px at each end, so a
            // touch far along the edge's line does not count.
            final boolean verticalCheck = (y >= displayRect.top - 20.0F)
                    && (y < displayRect.bottom + 20.0F);
            final boolean horizCheck = (x >= displayRect.left - 20.0F)
                    && (x < displayRect.right + 20.0F);

            // Edge tests are ORed together, so a corner sets two bits. For displayRect
            // (100,100,300,300), a touch at (105,110) gives 1|2|8 = 11, meaning left and top.
            if ((Math.abs(displayRect.left - x) < 20.0F) && verticalCheck) {
                //左边框
                result |= (1 << 1);
            }
            if ((Math.abs(displayRect.right - x) < 20.0F) && verticalCheck) {
                //右边框
                result |= (1 << 2);
            }
            if ((Math.abs(displayRect.top - y) < 20.0F) && horizCheck) {
                //上边框
                result |= (1 << 3);
            }
            if ((Math.abs(displayRect.bottom - y) < 20.0F) && horizCheck) {
                //下边框
                result |= (1 << 4);
            }
            // Inside counts only when no edge matched, so a touch near a border resizes rather
            // than moves.
            if (result == 1 && displayRect.contains((int) x, (int) y)) {
                //裁剪区域内
                result = (1 << 5);
            }
        }

        return result;
    }

    //更新display Rect
    public final void updateDisplayRect() {
        cropRect = computeDisplayRect();
    }

    /**
     * Repaints only when the mode actually changes.
     */
    public final void setMode(int mode) {
        if (mode != this.mode) {
            this.mode = mode;
            this.view.invalidate();
        }
    }

    // handle 为 (1 << 1|2|3|4|5)
    public final void resizeCropRect(int handle, float x, float y) {
        // x and y are drag offsets in view pixels, and handle is a value returned by getHandleAt.
        boolean imgRectChanged = false;
        final Rect displayRect = computeDisplayRect();
        // A plain 1 means the touch hit nothing, so nothing changes.
        final int edge = 1;
        switch (handle) {
            case edge:
                break;
            case (1 << 5):
                // View pixels are scaled into image units. If cropArea is 100 wide and shown 200
                // px wide, the factor is 0.5, so a 40 px drag moves it 20 units.
                final float sx1 = (cropArea.width() / displayRect.width()) * x;
                final float sy1 = (cropArea.height() / displayRect.height()) * y;
                final Rect invalidateRect1 = new Rect(cropRect); //原始区域
                //x、y 乘上比例
                cropArea.offset(sx1, sy1);
                //有溢出
                cropArea.offset(
                        Math.max(0, imageBounds.left - cropArea.left),
                        Math.max(0, imageBounds.top - cropArea.top)
                );
                // Together with the previous offset, this clamps the moved area into imageBounds.
                // The first offset pushes the area right or down if it crossed the left or top,
                // and this one pulls it left or up if it crossed the right or bottom.
                cropArea.offset(
                        Math.min(0, imageBounds.right - cropArea.right),
                        Math.min(0, imageBounds.bottom - cropArea.bottom)
                );
                cropRect = computeDisplayRect();
                invalidateRect1.union(cropRect);
                invalidateRect1.inset(-10, -10);
                this.view.invalidate();
                break;
            default:
                // Only the axes whose edge bits are set take part, so a left-only handle ignores
                // y.
                final float sx = ((handle & ((1 << 1) | (1 << 2))) == 0) ? 0 : x;
                final float sy = ((handle & ((1 << 3) | (1 << 4))) == 0) ? 0 : y;
                final float sxc = (cropArea.width() / displayRect.width()) * sx;
                final float syc = (cropArea.height() / displayRect.height()) * sy;
                // xchange and ychange are how far each side moves outward, because the inset below
                // grows both sides equally. Dragging the left or top edge outward gives a negative
                // offset, hence the sign flip. Example: dragging the right edge 10 px at scale 0.5
                // gives xchange 5, making the width 10 units larger.
                float xchange = sxc * ((handle & (1 << 1)) != 0 ? -1 : 1);
                float ychange = syc * ((handle & (1 << 3)) != 0 ? -1 : 1);

                // With a fixed ratio, the horizontal change wins and the vertical one is derived
                // from it; at ratio 2, an xchange of 6 forces a ychange of 3.
                if (fixedAspect) {
                    if (xchange != 0) {
                        ychange = xchange / aspectRatio;
                    } else if (ychange != 0) {
                        xchange = ychange * aspectRatio;
                    }
                }

                final RectF tempRect = new RectF(cropArea);
                // Growth is capped so the width cannot exceed imageBounds: a width of 80 inside
                // bounds of 100 allows an xchange of at most 10.
                if (xchange > 0 && (tempRect.width() + (xchange * 2)) > imageBounds.width()) {
                    xchange = (imageBounds.width() - tempRect.width()) / 2;
                    if (fixedAspect) {
                        ychange = xchange / aspectRatio;
                    }
                }

                if (ychange > 0 && (tempRect.height() + (ychange * 2)) > imageBounds.height()) {
                    ychange = (imageBounds.height() - tempRect.height()) / 2;
                    if (fixedAspect) {
                        xchange = ychange * aspectRatio;
                    }
                }

                tempRect.inset(
                        -xchange,
                        -ychange
                );
                // A result that is too small is rejected outright, leaving cropArea and the view
                // untouched.
                if (tempRect.width() < 25.0F) {
                    return;
                }

                if (fixedAspect) {
                    // With a fixed ratio, the minimum height scales with the ratio, for example
                    // 12.5 at ratio 2.
                    if (tempRect.height() < (25.0F / aspectRatio)) {
                        return;
                    }
                } else {
                    if (tempRect.height() < 25.0F) {
                        return;
                    }
                }

                // The grown rectangle is shifted, not shrunk, to sit inside imageBounds, one side
                // per axis.
                if (tempRect.left < imageBounds.left) {
                    tempRect.offset(imageBounds.left - tempRect.left, 0);
                } else if (tempRect.right > imageBounds.right) {
                    tempRect.offset(-(tempRect.right - imageBounds.right), 0);
                }

                if (tempRect.top < imageBounds.top) {
                    tempRect.offset(0, imageBounds.top - tempRect.top);
                } else if (tempRect.bottom > imageBounds.bottom) {
                    tempRect.offset(0, -(tempRect.bottom - imageBounds.bottom));
                }

                // This is the only place where a resize changes cropArea; cropRect is refreshed
                // right after it.
                cropArea.set(tempRect);
                cropRect = computeDisplayRect();
                imgRectChanged = true;
        }

        if (imgRectChanged) {
            this.view.invalidate();
        }
    }

    /**
     * Draws in view pixels from cropRect, so cropRect must be current (updateDisplayRect or a
     * resize refreshes it), and initialize must have run to set up the paints and handles.
     */
    public final void drawOverlay(Canvas canvas) {
        if (hidden) {
            return;
        }

        canvas.save();
        final Path path = new Path();
        if (!showCropRect) {
            borderPaint.setColor(Color.BLACK);
            canvas.drawRect(cropRect, borderPaint);
            canvas.restore();
        } else {
            final Rect viewDrawingRect = new Rect();
            this.view.getDrawingRect(viewDrawingRect);
            int color;
            if (circular) {
                final float width = cropRect.width();
                final float height = cropRect.height();
                path.addCircle(
                        cropRect.left + (width / 2),
                        cropRect.top + (height / 2),
                        width / 2,
                        Path.Direction.CW
                );
                color = 0xffef04d6;

            } else {
                path.addRect(new RectF(cropRect), Path.Direction.CW);
                color = Color.WHITE;
            }
            // The dimmed region is the whole drawing rect minus the rectangular cropRect, painted
            // piece by piece as the region's rectangles. The circle shape changes only the border
            // path.
            final Region mRegion = new Region();
            mRegion.set(viewDrawingRect);
            mRegion.op(cropRect, Region.Op.DIFFERENCE);
            borderPaint.setColor(color);
            final RegionIterator iter = new RegionIterator(mRegion);
            final Rect r = new Rect();
            while (iter.next(r)) {
                canvas.drawRect(r, showCropRect ? selectedPaint : dimPaint);
            }

            canvas.restore();
            // The border is drawn after the surround so it sits on top of the dimming.
            canvas.drawPath(path, borderPaint);

            // A single handle sits on the circle at 45 degrees up and right of the centre. For a
            // circle 200 px wide, r2 = round(cos 45° × 100) = 71, so the handle is centred at (cx
            // + 71, cy − 71).
            if (mode == CropMode.GROW && circular) {
                final int left = cropRect.left + cropRect.width() / 2;
                final int top = cropRect.top + cropRect.height() / 2;
                final int w = cornerHandle.getIntrinsicWidth();
                final int h = cornerHandle.getIntrinsicHeight();
                final int r2 = (int) Math.round(Math.cos(Math.PI / 4) * (cropRect.width() / 2.0));
                final int handleLeft = left + r2 - w / 2;
                final int handleTop = top - r2 - h / 2;
                cornerHandle.setBounds(handleLeft, handleTop, handleLeft + w, handleTop + h);
                cornerHandle.draw(canvas);
            }

            // Four handles, each extending half the cornerHandle width and height from a corner
            // point nudged a few pixels right and down. The top-left and bottom-right handles use
            // edgeHandle.
            if (!circular) {
                int left1 = cropRect.left + 1;
                int right = cropRect.right + 1;
                int top1 = cropRect.top + 4;
                int bottom = cropRect.bottom + 3;
                final int w = cornerHandle.getIntrinsicWidth() / 2;
                final int h = cornerHandle.getIntrinsicHeight() / 2;

                edgeHandle.setBounds(left1 - w, top1 - h, left1 + w, top1 + h);
                edgeHandle.draw(canvas);

                cornerHandle.setBounds(right - w, top1 - h, right + w, top1 + h);
                cornerHandle.draw(canvas);

                cornerHandle.setBounds(left1 - w, bottom - h, left1 + w, bottom + h);
                cornerHandle.draw(canvas);

                edgeHandle.setBounds(right - w, bottom - h, right + w, bottom + h);
                edgeHandle.draw(canvas);
            }
        }
    }

    /**
     * Must run before any other method. cropArea's shape fixes aspectRatio, fixedAspect is forced
     * on and circular off, mode resets to NONE, and the handle drawables are loaded from the
     * view's resources.
     */
    public final void initialize(Matrix matrix, Rect rect, RectF limit) {
        this.imageMatrix = new Matrix(matrix);
        this.cropArea = limit;
        this.imageBounds = new RectF(rect);
        this.fixedAspect = true;
        this.circular = false;
        this.aspectRatio = this.cropArea.width() / this.cropArea.height();
        this.cropRect = computeDisplayRect();
        selectedPaint.setARGB(125, 50, 50, 50);
        dimPaint.setARGB(125, 50, 50, 50);
        borderPaint.setStrokeWidth(3);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        this.mode = CropMode.NONE;
        final Resources r = this.view.getResources();
        cornerHandle = r.getDrawable(R.drawable.picture_cut_button_normal);
        edgeHandle = r.getDrawable(R.drawable.picture_cut_button_normal);
    }

}
