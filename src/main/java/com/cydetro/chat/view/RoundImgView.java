package com.cydetro.chat.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;

import com.cydetro.chat.AttrStyleables;

/**
 * Draws its bitmap as a circle, optionally framed by an outer and an inner ring whose colors and
 * width come from XML attributes. onDraw crops the bitmap to a centered square and scales it to
 * the circle diameter left after the rings. It then masks the square to a circle on an offscreen
 * bitmap and draws that at the view center. Only BitmapDrawable images are drawn, and the parent's
 * drawing is not called.
 */
public class RoundImgView extends TalentImageView {

	/**
	 * 填充内圆的边线
	 */
	private int borderWidth = 0;
	/**
	 * Marks a ring as absent; readAttributes uses the same value as its default, so an unset color
	 * draws no ring. A color whose int is -1 (opaque white) also counts as absent.
	 */
	private int noColor = -1;
	private int innerColor = 0;
	/**
	 * 填充外圆的边线
	 */
	private int outerColor = 0;
	/**
	 * Cached from the view size on the first draw that has a bitmap, and kept afterwards.
	 */
	private int viewWidth = 0;
	private int viewHeight = 0;

	private Context context;

	/**
	 * Without attributes both colors stay 0, which differs from noColor, so both rings are drawn
	 * in that color with a border width of 0.
	 */
	public RoundImgView(Context context) {
		super(context);
		this.context = context;
	}

	public RoundImgView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		readAttributes(attrs);
	}

	public RoundImgView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		readAttributes(attrs);
	}
	
	/**
	 * 按颜色画空心圆边线
	 */
	private void drawRing(Canvas canvas, int radius, int innerorouter) {
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		paint.setDither(true);
		paint.setColor(innerorouter);
		paint.setStyle(Paint.Style.STROKE);
		// The stroke is centered on the radius, so a ring of width w spans from radius - w/2 to
		// radius + w/2.
		paint.setStrokeWidth(borderWidth);
		canvas.drawCircle(viewWidth / 2, viewHeight / 2, radius, paint);
	}

	private void readAttributes(AttributeSet attrs) {
		TypedArray a = context.obtainStyledAttributes(attrs,
				AttrStyleables.stepperAttrs);
		borderWidth = a.getDimensionPixelSize(0, 0); // 圆的边线
		innerColor = a.getColor(2, -1); // 里边白圈的颜色
		outerColor = a.getColor(1, -1); // 外圈颜色
		a.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int radius = 0; // 圆的半径
		Drawable drawable = getDrawable();
		if (null != drawable && getWidth() != 0 && getHeight() != 0) {
			measure(0, 0);
			// Non-bitmap drawables are skipped because the cast below needs a BitmapDrawable.
			if (!(drawable instanceof BitmapDrawable))
				return;
			// 获取原图
			Bitmap b = ((BitmapDrawable) drawable).getBitmap();

			if (null != b) {
				// 复制原图
				Bitmap c = b.copy(Bitmap.Config.ARGB_8888, true);
				if (viewWidth == 0) {
					viewWidth = this.getWidth();
				}
				if (viewHeight == 0) {
					viewHeight = this.getHeight();
				}
				// 选择宽高中最小的值做直径
				int tmp = Math.min(viewWidth, viewHeight);
				if (outerColor != noColor && innerColor != noColor) {
					// With both rings, two border widths are reserved. A 100 px view with border 4
					// gives radius 42, the outer ring centered at 48 and the inner at 44, each 4
					// px wide. The rings meet at 46, and the image diameter is 84.
					radius = tmp / 2 - borderWidth * 2;
					// 画外圈
					drawRing(canvas, radius + borderWidth + borderWidth / 2,
							outerColor);
					// 画内圈
					drawRing(canvas, radius + borderWidth / 2, innerColor);
				} else if (outerColor != noColor && innerColor == noColor) {
					radius = tmp / 2 - borderWidth;
					drawRing(canvas, radius + borderWidth / 2, outerColor);
				} else if (outerColor == noColor && innerColor != noColor) {
					radius = tmp / 2 - borderWidth;
					drawRing(canvas, radius + borderWidth / 2, innerColor);
				} else {
					radius = tmp / 2;
				}
				// 圆的直径
				int diameter = 2 * radius;
				// 原图的宽、高
				int x = c.getWidth(), y = c.getHeight();
				// 如果图片不是正方形则进行剪切处理
				if (y > x) {
					// A taller image keeps its middle: 200x300 becomes a 200x200 square starting
					// 50 px down. A wider image is cropped horizontally the same way.
					c = Bitmap.createBitmap(c, 0, (y - x) / 2, x, x);
				} else if (y < x) {
					c = Bitmap.createBitmap(c, (x - y) / 2, 0, y, y);
				}
				// 判断是否需要缩放
				if (c.getWidth() != diameter || c.getHeight() != diameter) {
					c = Bitmap.createScaledBitmap(c, diameter, diameter, true);
				}
				final Bitmap output = Bitmap.createBitmap(c.getWidth(),
						c.getHeight(), Bitmap.Config.ARGB_8888);
				final Canvas canvas2 = new Canvas(output);
				Paint paint = new Paint();
				final Rect rect = new Rect(0, 0, c.getWidth(), c.getHeight());
				paint.setAntiAlias(true);
				paint.setFilterBitmap(true);
				paint.setDither(true);
				canvas2.drawARGB(0, 0, 0, 0);
				canvas2.drawCircle(c.getWidth() / 2, c.getHeight() / 2,
						c.getWidth() / 2, paint);
				// After the opaque circle is drawn, SRC_IN keeps only the bitmap pixels inside it
				// and leaves the corners transparent.
				paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
				canvas2.drawBitmap(c, rect, rect, paint);
				// The circle is offset by its radius so its center lands on the view center.
				canvas.drawBitmap(output, viewWidth / 2 - radius, viewHeight / 2
						- radius, null);
			}
		}
	}

}
