/*
 * Linear layout that draws a 5-pixel light gray frame over its children after they are drawn,
 * giving each list item a boxed look.
 */
package com.cydetro.chat.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ListViewItemLine extends LinearLayout {

	public ListViewItemLine(Context context,AttributeSet attrs) {
		super(context, attrs);
	}

	public ListViewItemLine(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		Paint paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
	    paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeWidth(5);   
		paint.setColor(Color.LTGRAY);
		paint.setAntiAlias(true);
		
		// Each edge sits 2 pixels in from the border because the stroke is centred on the line:
		// the top line at y 2 spans roughly y -0.5 to 4.5, so only half a pixel is clipped.
		canvas.drawLine(0.0F, 2.0F, getWidth(), 2.0F, paint);
		canvas.drawLine(-2 + getWidth(), 0.0F, -2 + getWidth(), getHeight(), paint);
		canvas.drawLine(-2 + getWidth(), -2 + getHeight(), 0.0F, -2 + getHeight(), paint);
		canvas.drawLine(2.0F, getHeight(), 2.0F, 0.0F, paint);
	}
    
}
