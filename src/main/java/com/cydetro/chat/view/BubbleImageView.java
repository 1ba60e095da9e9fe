/*
 * Shows an image clipped to a chat-bubble outline with a small arrow on the left or right edge.
 * Every image setter turns its input into a Bitmap. updateShader wraps that bitmap in a
 * BitmapShader whose matrix scales it to cover the view and centers it, and onSizeChanged repeats
 * this because the scale depends on the view size. onDraw then builds the bubble path from the
 * arrow sizes and direction read in applyAttributes and fills it with the shader. Nothing is drawn
 * until a drawable is set and the paint has been built by updateShader.
 */
package com.cydetro.chat.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.cydetro.chat.AttrStyleables;

public class BubbleImageView extends TalentImageView {
    private static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;

    /**
     * Defaults in pixels. Field initializers run after the superclass constructor, so getContext()
     * already works inside dpToPx. arrowWidth also serves as the corner radius of the bubble.
     */
    private int arrowWidth = dpToPx(7);
    private int arrowTop = dpToPx(20);
    private int arrowLength = dpToPx(10);
    private int arrowLowerOffset = dpToPx(8);
    private int arrowTipOffset = dpToPx(4);
    /**
     * 1 puts the arrow on the right; any other value, including the default 0, puts it on the
     * left.
     */
    private int direction;
    private Paint paint;
    private BitmapShader shader;
    private int bitmapWidth;
    private int bitmapHeight;
    private Bitmap bitmap;
    private Matrix matrix;
    private Rect bounds;

    public BubbleImageView(Context context) {
        super(context);
        applyAttributes(null);
    }

    public BubbleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(attrs);
    }

    public BubbleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyAttributes(attrs);
    }

    /**
     * Returns null for a null drawable or when allocation runs out of memory. The callers then
     * pass null to updateShader, which returns early and leaves the previous shader in place.
     */
    private static Bitmap toBitmap(Drawable drawable) {
        Bitmap result = null;

        if (drawable != null) {
            if (drawable instanceof BitmapDrawable) {
                result = ((BitmapDrawable) drawable).getBitmap();

            } else try {
                Bitmap bitmap;

                // A 1x1 bitmap is enough for a solid color, because the CLAMP shader and the scale
                // in updateShader stretch it over the whole bubble.
                if (drawable instanceof ColorDrawable) {
                    bitmap = Bitmap.createBitmap(1, 1, BITMAP_CONFIG);

                } else {
                    // getIntrinsicWidth and getIntrinsicHeight return -1 for drawables without an
                    // intrinsic size, so each side is clamped to at least 1 pixel.
                    bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()), Math.max(1, drawable.getIntrinsicHeight()), BITMAP_CONFIG);
                }

                Canvas canvas = new Canvas(bitmap);

                // The drawable only renders inside its bounds, so they are set to the full bitmap
                // before drawing.
                drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                drawable.draw(canvas);
                result = bitmap;

            } catch (OutOfMemoryError e) {
            }
        }

        return result;
    }

    /**
     * Reads entries of AttrStyleables.sliderAttrs by index: 0 arrowTop, 1 arrowLength, 2
     * arrowLowerOffset, 3 arrowTipOffset, 4 arrowWidth, 5 direction. Each entry falls back to its
     * current default. getDimension returns pixels, which are truncated to int. With null attrs,
     * as in the one-argument constructor, every default stays.
     */
    private void applyAttributes(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, AttrStyleables.sliderAttrs);
            arrowWidth = (int) a.getDimension(
                    4,
                    arrowWidth);
            arrowLowerOffset = (int) a.getDimension(
                    2,
                    arrowLowerOffset);
            arrowTipOffset = (int) a.getDimension(
                    3,
                    arrowTipOffset);
            arrowTop = (int) a.getDimension(
                    0,
                    arrowTop);
            arrowLength = (int) a.getDimension(
                    1,
                    arrowLength);
            direction = a.getInt(
                    5,
                    direction);
            // The TypedArray must be recycled once all values are read.
            a.recycle();
        }
    }

    private int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, getContext().getResources().getDisplayMetrics());
    }

    private void updateShader() {
        if (null == bitmap)
            return;

        // initializing
        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xFF000000);
        paint.setStrokeWidth(2);
        paint.setAntiAlias(true);

        bitmapHeight = bitmap.getHeight();
        bitmapWidth = bitmap.getWidth();

        matrix = new Matrix();
        // Setting null resets the matrix to identity before the new scale and translation are
        // applied.
        matrix.set(null);

        // getting bound
        bounds = new Rect(0, 0, getRight() - getLeft(), getBottom() - getTop());

        // scaling to fill window and remain original aspect ratio
        float dx = 0;
        float dy = 0;
        float scale;
        // Compares the aspect ratios without division and scales by the side that leaves no gap.
        // Example: a 200x100 bitmap in a 300x300 view gives 60000 > 30000, so scale = 300/100 = 3.
        // The image becomes 600 wide and dx = (300-600)/2 = -150, which crops equally on both
        // sides.
        if (bitmapWidth * bounds.height() > bounds.width() * bitmapHeight) {
            scale = (float) bounds.height() / (float) bitmapHeight;
            dx = (bounds.width() - bitmapWidth * scale) * 0.5f;

        } else {
            scale = (float) bounds.width() / (float) bitmapWidth;
            dy = (bounds.height() - bitmapHeight * scale) * 0.5f;
        }

        matrix.setScale(scale, scale);
        // Offsets become whole pixels by adding 0.5 and truncating.
        matrix.postTranslate((int) (dx + 0.5f), (int) (dy + 0.5f));

        shader.setLocalMatrix(matrix);
        invalidate();
    }

    /**
     * Takes effect only on the next draw, because it does not invalidate.
     */
    public final void setDirection(int direction) {
        this.direction = direction;
    }

    // override methods
    @Override
    protected void onDraw(Canvas canvas) {
        if (getDrawable() == null || paint == null) {
            return;
        }

        // The bubble is inset by the padding plus 1 pixel on every side.
        float l = (float) getPaddingLeft() + 1;
        float t = (float) getPaddingTop() + 1;
        float r = (float) (getRight() - getLeft() - getPaddingRight() - 1);
        float b = (float) (getBottom() - getTop() - getPaddingBottom() - 1);

        RectF rect = new RectF(l, t, r, b);
        Path path = new Path();

        // direction 1 puts the arrow on the right side, otherwise on the left
        if (direction == 1) {
            // Right-arrow outline, traced clockwise from the top-left. The body ends arrowLength
            // short of the right edge. The arrow leaves the body at arrowTop, reaches the right
            // edge at arrowTop + arrowTipOffset and returns at arrowTop + arrowLowerOffset. With
            // the dp defaults it leaves at 20, peaks at 24, returns at 28 and is 10 deep.
            path.moveTo(arrowWidth, rect.top);
            path.lineTo(rect.width() - arrowWidth - arrowLength, rect.top);
            path.arcTo(new RectF(rect.right - arrowWidth * 2 - arrowLength, rect.top, rect.right - arrowLength, rect.top + arrowWidth * 2), 270, 90);
            path.lineTo(rect.right - arrowLength, arrowTop);

            path.lineTo(rect.right, arrowTop + arrowTipOffset);

            path.lineTo(rect.right - arrowLength, arrowTop + arrowLowerOffset);

            path.lineTo(rect.right - arrowLength, rect.height() - arrowWidth);
            path.arcTo(new RectF(rect.right - arrowWidth * 2 - arrowLength, rect.bottom - arrowWidth * 2, rect.right - arrowLength, rect.bottom), 0, 90);
            path.lineTo(rect.left + arrowWidth, rect.bottom);
            path.arcTo(new RectF(rect.left, rect.bottom - arrowWidth * 2, rect.left + arrowWidth * 2, rect.bottom), 90, 90);
            path.lineTo(rect.left, rect.top + arrowWidth);
            path.arcTo(new RectF(rect.left, rect.top, rect.left + arrowWidth * 2, rect.top + arrowWidth * 2), 180, 90);
            path.close();

        } else {
            // Mirror image of the right-arrow case. The body starts arrowLength in from the left,
            // and the arrow is drawn bottom-to-top on the way up the left side.
            path.moveTo(arrowWidth + arrowLength, rect.top);
            path.lineTo(rect.width() - arrowWidth, rect.top);
            path.arcTo(new RectF(rect.right - arrowWidth * 2, rect.top, rect.right, rect.top + arrowWidth * 2), 270, 90);
            path.lineTo(rect.right, rect.bottom - arrowWidth);
            path.arcTo(new RectF(rect.right - arrowWidth * 2, rect.bottom - arrowWidth * 2, rect.right, rect.bottom), 0, 90);
            path.lineTo(rect.left + arrowLength + arrowWidth, rect.bottom);
            path.arcTo(new RectF(rect.left + arrowLength, rect.bottom - arrowWidth * 2, rect.left + arrowLength + arrowWidth * 2, rect.bottom), 90, 90);
            path.lineTo(rect.left + arrowLength, arrowTop + arrowLowerOffset);

            path.lineTo(rect.left, arrowTop + arrowTipOffset);

            path.lineTo(rect.left + arrowLength, arrowTop);

            path.lineTo(rect.left + arrowLength, rect.top + arrowWidth);
            path.arcTo(new RectF(rect.left + arrowLength, rect.top, rect.left + arrowLength + arrowWidth * 2, rect.top + arrowWidth * 2), 180, 90);
            path.close();
        }

        // draw path
        paint.setShader(shader);
        // FILL replaces the STROKE style set in updateShader, so the shader fills the inside of
        // the path.
        paint.setStyle(Paint.Style.FILL);
        canvas.drawPath(path, paint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Bounds and scale depend on the view size, so the shader is rebuilt whenever the size
        // changes.
        updateShader();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        bitmap = bm;
        updateShader();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        bitmap = toBitmap(drawable);
        updateShader();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        // super resolves the resource into a drawable, so the bitmap is taken from getDrawable
        // afterwards.
        bitmap = toBitmap(getDrawable());
        updateShader();
    }
}
