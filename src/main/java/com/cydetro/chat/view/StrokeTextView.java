/*
 * Draws outlined text by rendering the TextView twice per frame: first with a thick, bold,
 * fill-and-stroke paint in the stroke color, then with a thin plain paint in the text color. Both
 * passes reuse the TextView's own paint. onDraw therefore has to put back every paint setting it
 * changed before the second pass, or the text layer would be drawn with the outline settings.
 */
package com.cydetro.chat.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import com.cydetro.chat.AttrStyleables;

import java.lang.reflect.Field;

public class StrokeTextView extends TextView {
	private boolean strokeEnabled = true;
	/**
	 * This is the TextView's own paint, so changes made here alter what super.onDraw draws.
	 */
	TextPaint paint = this.getPaint();
	int textColor;
	int strokeColor;

	public StrokeTextView(Context context, int strokeColor, int textColor) {
		super(context);
		this.textColor = textColor;
		this.strokeColor = strokeColor;
	}

	public StrokeTextView(Context context, AttributeSet attrs, int defStyle, int strokeColor, int textColor) {
		super(context, attrs, defStyle);
		this.textColor = textColor;
		this.strokeColor = strokeColor;
	}

	public StrokeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray ta = context.obtainStyledAttributes(attrs, AttrStyleables.badgeAttrs);
    	// Attribute index 1 is the text color and index 0 the stroke color; each falls back to
    	// 0xffffff when absent.
    	this.textColor = ta.getColor(1, 0xffffff);
    	this.strokeColor = ta.getColor(0, 0xffffff);
    	ta.recycle();
	}
	
	// TextView keeps its current color in a private field; set it directly so drawing uses this color
	private void applyTextColor(int color) {
		try {
			Field field = TextView.class.getDeclaredField("mCurTextColor");
			field.setAccessible(true);
			field.set(this, color);
			field.setAccessible(false);
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		// This still runs when the reflection fails, so the paint gets the color either way.
		paint.setColor(color);
	}
	
	public final void setTextColorField(int color) {
		textColor = color;
	}


	public final void setStrokeColor(int color) {
		strokeColor = color;
	}

	@Override
	protected void onDraw(Canvas canvas) {

		if (strokeEnabled) {
			// first pass draws the outline, the second pass draws the text on top of it
			applyTextColor(strokeColor);
			// A width of 7 with FILL_AND_STROKE spreads each glyph outward, which forms the
			// outline behind the second pass.
			paint.setStrokeWidth(7);
			paint.setStyle(Paint.Style.FILL_AND_STROKE);
			paint.setFakeBoldText(true);
			paint.setShadowLayer(1, 0, 0, 0);

			super.onDraw(canvas);

			applyTextColor(textColor);
			paint.setStrokeWidth(0);
			paint.setStyle(Paint.Style.FILL_AND_STROKE);
			paint.setFakeBoldText(false);
			paint.setShadowLayer(0, 0, 0, 0);
		}
		super.onDraw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false leaves every touch to the parent views.
		return false;
	}

	@Override
	public void setTextColor(int color) {
		super.setTextColor(color);
		textColor = color;
	}

}
