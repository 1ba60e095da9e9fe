/*
 * Draws the view's drawable clipped to a circle: onDraw turns the drawable into a bitmap through
 * toBitmap, sets a shader matrix that scales and centres that bitmap over the padded area, and
 * paints a circle whose diameter is the area's shorter side. When no bitmap can be made or the
 * padded area is empty, drawing falls back to the parent's onDraw.
 */
package com.cydetro.chat.view.photoview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.cydetro.chat.view.TalentImageView;

/**
 * Avatar view: its image (a file, a downloaded url or a resource) drawn inside a circle, scaled to
 * fill it and centred.
 */
public class TalentRoundImageView extends TalentImageView {

    /**
     * Reused on each draw; anti-aliasing smooths the circle's edge, and its shader is replaced in
     * every onDraw.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused so no matrix is allocated per frame; setScale resets it before each use.
     */
    private final Matrix shaderMatrix = new Matrix();

    public TalentRoundImageView(Context context) {
        super(context);
    }

    public TalentRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TalentRoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Bitmap bitmap = toBitmap(getDrawable());
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // No bitmap, or a zero-size area (before layout, or padding wider than the view), leaves
        // drawing to the parent.
        if (bitmap == null || width <= 0 || height <= 0) {
            super.onDraw(canvas);
            return;
        }
        // Scale so the shorter side fills the view, then centre: the circle shows the middle.
        float scale = Math.max((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        shaderMatrix.setScale(scale, scale);
        // Centring example: a 200x100 bitmap in a 100x100 area gives scale max(0.5, 1) = 1 and
        // offset ((100 - 200) / 2, 0) = (-50, 0), so the middle square shows.
        shaderMatrix.postTranslate(getPaddingLeft() + (width - bitmap.getWidth() * scale) / 2f,
                getPaddingTop() + (height - bitmap.getHeight() * scale) / 2f);
        // With the scale above, the bitmap covers the whole circle, so CLAMP only affects pixels
        // at the very edge.
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(shaderMatrix);
        paint.setShader(shader);
        canvas.drawCircle(getPaddingLeft() + width / 2f, getPaddingTop() + height / 2f,
                Math.min(width, height) / 2f, paint);
    }

    /**
     * Returns the drawable's own bitmap when it has one, else renders it once at its intrinsic
     * size into a new ARGB_8888 bitmap; returns null for no drawable or one without an intrinsic
     * size, such as a plain colour drawable.
     */
    private static Bitmap toBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        if (w <= 0 || h <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }
}
