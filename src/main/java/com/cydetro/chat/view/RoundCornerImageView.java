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

/**
 * Draws its image clipped to a rectangle with rounded corners, scaled to fill the view and
 * centered. Each setter first lets the parent store the image, then turns it into a Bitmap.
 * updateShader wraps that bitmap in a clamping BitmapShader and paint. onDraw fits the shader to
 * the view with a center-crop matrix and fills the rounded path with that paint, without calling
 * the parent's drawing.
 */
public class RoundCornerImageView extends TalentImageView {

	private static final Bitmap.Config config = Bitmap.Config.ARGB_8888;
	/**
	 * The last image as a bitmap; updateShader copies its width and height into bitmapWidth and
	 * bitmapHeight for onDraw's scaling.
	 */
	private Bitmap bitmap;
	private BitmapShader shader;
	private int bitmapHeight;
	private int bitmapWidth;
	private Paint paint;
	private Matrix matrix;
	private Rect bounds;
	private Context context;

	public RoundCornerImageView(Context context) {
		super(context);
		this.context = context;
	}

	public RoundCornerImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public RoundCornerImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	/**
	 * Checks the data for the drawable, then converts that data into a Bitmap
	 */
	private static Bitmap drawableToBitmap(Drawable drawable) {
		// A BitmapDrawable's bitmap is used as is. A ColorDrawable becomes a 1x1 bitmap, which the
		// clamping shader stretches over the view. Other drawables are drawn at their intrinsic
		// size, at least 1 px per side. Out of memory gives null.
		Bitmap mutableBitmap = null;
		if (drawable != null) {
			if (drawable instanceof BitmapDrawable) {
				mutableBitmap = ((BitmapDrawable) drawable).getBitmap();
			} else {
				try {
					if (drawable instanceof ColorDrawable) {
						mutableBitmap = Bitmap.createBitmap(1, 1, config);
					} else {
						mutableBitmap = Bitmap.createBitmap(
								Math.max(1, drawable.getIntrinsicWidth()),
								Math.max(1, drawable.getIntrinsicHeight()), config);
					}

					Canvas canvas = new Canvas(mutableBitmap);
					drawable.setBounds(0, 0, canvas.getWidth(),
							canvas.getHeight());
					drawable.draw(canvas);
				} catch (OutOfMemoryError e) {
					mutableBitmap = null;
				}
			}
		}
		return mutableBitmap;
	}

	/**
	 * 用当前的bitmap重设shader
	 */
	private void updateShader() {
		// On null, the shader and paint are cleared, so nothing is drawn.
		if (bitmap == null) {
			shader = null;
			paint = null;
			invalidate();
			return;
		}
		// CLAMP on both axes extends the edge pixels past the bitmap instead of tiling it.
		shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP,
				Shader.TileMode.CLAMP);
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setShader(shader);
		bitmapHeight = bitmap.getHeight();
		bitmapWidth = bitmap.getWidth();
		invalidate();
	}


	/**
	 * 圆角Drawable对于传过来的Bitmap进行的绘制处理
	 *
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		float dy = 0;
		float dx = 0;
		float _scale = 0;
		Path path = new Path();
		int width = this.getWidth();
		int height = this.getHeight();
		// The corner radius is a fixed 5 px on both axes.
		path.addRoundRect(new RectF(0, 0, width, height), 5, 5, Path.Direction.CW);
		matrix = new Matrix();
		matrix.set(null);
		bounds = new Rect(0, 0, this.getRight() - this.getLeft(),
				this.getBottom() - this.getTop());
		// Cross-multiplying picks the axis to fit without a division. A bitmap wider than the view
		// fits its height and is shifted left by dx; a taller one fits its width and is shifted up
		// by dy. Example: a 200x100 bitmap in a 100x100 view gives 20000 > 10000, scale 1.0 and dx
		// -50, so 50 px are cut from each side.
		if (bitmapWidth * bounds.height() > bounds.width() * bitmapHeight) {
			_scale = (float) bounds.height() / (float) bitmapHeight;
			dx = (bounds.width() - bitmapWidth * _scale) * 0.5f;
		} else {
			_scale = (float) bounds.width() / (float) bitmapWidth;
			dy = (bounds.height() - bitmapHeight * _scale) * 0.5f;
		}
		matrix.setScale(_scale, _scale);
		// The offsets are rounded to whole pixels before translating.
		matrix.postTranslate((int) (dx + 0.5f), (int) (dy + 0.5f));
		if (shader != null)
			shader.setLocalMatrix(matrix);
		// Without a paint nothing is drawn, so a null image leaves the view empty.
		if (paint != null)
			canvas.drawPath(path, paint);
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
		bitmap = drawableToBitmap(drawable);
		updateShader();
	}

	@Override
	public void setImageResource(int resId) {
		// The parent is set first so that getDrawable returns the drawable for this resource.
		super.setImageResource(resId);
		bitmap = drawableToBitmap(getDrawable());
		updateShader();
	}
}
