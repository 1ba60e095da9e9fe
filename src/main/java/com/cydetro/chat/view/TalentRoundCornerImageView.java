package com.cydetro.chat.view;

import android.content.Context;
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
import android.widget.ImageView;

/**
 * <p>
 * An {@link android.widget.ImageView} that keeps a {@link BitmapShader} of its image,
 * scaled to cover the view and centred, using TileMode.CLAMP.
 * </p>
 *
 * <p>
 * Note that {@link #onDraw(Canvas)} fills the rounded outline path with the shader's paint.
 * </p>
 */
public class TalentRoundCornerImageView extends ImageView {
    /**
     * Bitmap configuration, use ARGB_8888 to get full color and transparency.
     */
    private static final Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
    /**
     * Source for the shader. It stays null when the drawable cannot be turned into a bitmap, and
     * then updateShader keeps the previous shader.
     */
    private Bitmap bitmap;
    private BitmapShader shader;
    private Paint paint;
    private Rect bounds;
    private Matrix matrix;
    private int bitmapWidth;
    private int bitmapHeight;


    //圆角半径大小
    private int cornerRadius = 10;

    public TalentRoundCornerImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TalentRoundCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * Will attempt to do a _safe_ conversion from a drawable to a bitmap, this
     * method is 'safe' in the sense that it will not freak if it can't convert,
     * and instead will gracefully leave the imageView alone.
     *
     * @param drawable
     * @return
     */
    private static Bitmap toBitmap(Drawable drawable) {
        // A null drawable gives null. A BitmapDrawable hands back its own bitmap, so nothing is
        // allocated.
        if (drawable == null) {
            return null;
        } else if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        // Allocation can run out of memory. Then null is returned and the previous shader is left
        // as it was.
        try {
            Bitmap bitmap;

            // A ColorDrawable has no intrinsic size, so a single pixel filled with its colour is
            // enough for a clamped shader.
            if (drawable instanceof ColorDrawable) {
                bitmap = Bitmap.createBitmap(1, 1, bitmapConfig);
            } else {
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), bitmapConfig);
            }

            Canvas canvas = new Canvas(bitmap);
            // The bounds must match the canvas, or the drawable paints only part of the bitmap.
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        } catch (OutOfMemoryError e) {
            // oh well.
            return null;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * Rebuilds paint, shader and matrix from the current bitmap and view size. Before the first
     * layout the bounds are 0x0, which gives a scale of 0. onSizeChanged calls this again once the
     * size is known.
     */
    private void updateShader() {
        if (bitmap == null)
            return;

        // Create the bitmap shader
        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(shader);

        bitmapHeight = bitmap.getHeight();
        bitmapWidth = bitmap.getWidth();

        matrix = new Matrix();
        // A null source resets the matrix to identity.
        matrix.set(null);

        bounds = new Rect(0, 0, getRight() - getLeft(), getBottom() - getTop());

        // Scale the shader to cover the view and centre it
        float scale;
        float dx = 0;
        float dy = 0;

        // Compares aspect ratios by cross-multiplying, which avoids a division. Example: bitmap
        // 200x100, view 100x100. Then 20000 > 10000, so the bitmap is wider: scale = 1 and dx =
        // (100 - 200) / 2 = -50, which centres it horizontally.
        if (bitmapWidth * bounds.height() > bounds.width() * bitmapHeight) {
            scale = (float) bounds.height() / (float) bitmapHeight;
            dx = (bounds.width() - bitmapWidth * scale) * 0.5f;
        } else {
            // A taller bitmap, or one with the same ratio, is fitted to the width and centred
            // vertically.
            scale = (float) bounds.width() / (float) bitmapWidth;
            dy = (bounds.height() - bitmapHeight * scale) * 0.5f;
        }

        matrix.setScale(scale, scale);
        // Offsets are rounded to whole pixels, so dx = 12.6 becomes 13.
        matrix.postTranslate((int) (dx + 0.5f), (int) (dy + 0.5f));

        shader.setLocalMatrix(matrix);

        // Redraw View
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getDrawable() == null || paint == null) {
            return;
        }

        //计算出内容区域 去掉padding部分
        RectF mRect = new RectF(getPaddingLeft(), getPaddingTop(), getRight() - getLeft() - getPaddingRight(), getBottom() - getTop() - getPaddingBottom());
        //新建8个点围绕矩形 顺时针顺序 先从左上角开始
        Path path = new Path();
        path.moveTo(cornerRadius, mRect.top);
        path.lineTo(mRect.width(), mRect.top);
        path.arcTo(new RectF(mRect.right - 2 * cornerRadius, mRect.top, mRect.right, mRect.top + 2 * cornerRadius), 270, 90);
        path.lineTo(mRect.right, mRect.height() - cornerRadius);
        path.arcTo(new RectF(mRect.right - 2 * cornerRadius, mRect.bottom - 2 * cornerRadius, mRect.right, mRect.bottom), 0, 90);
        path.lineTo(mRect.left, mRect.bottom);
        path.arcTo(new RectF(mRect.left, mRect.bottom - 2 * cornerRadius, mRect.left + 2 * cornerRadius, mRect.bottom), 90, 90);
        path.lineTo(mRect.left, mRect.top);
        path.arcTo(new RectF(mRect.left, mRect.top, mRect.left + 2 * cornerRadius, mRect.top + 2 * cornerRadius), 180, 90);
        path.close();
        canvas.drawPath(path, paint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new size needs a new scale and offset.
        updateShader();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // Kept after super so the shader follows the image just set.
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
        // super resolves the resource. Reading getDrawable back gives the drawable it produced.
        bitmap = toBitmap(getDrawable());
        updateShader();
    }

}
