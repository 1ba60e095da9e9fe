/*
 * Draws the white outline of a square as wide as the view and centered vertically, marking a
 * square crop area.
 */
package com.cydetro.chat.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class ClipImageBorderView extends View {

    private int borderWidth = 2;
    private Paint paint;

    public ClipImageBorderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClipImageBorderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The 2 dp default is converted to pixels once.
        borderWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, borderWidth,
                getResources().getDisplayMetrics());

        paint = new Paint();
        paint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(Color.parseColor("#FFFFFF"));
        paint.setStrokeWidth(borderWidth);
        paint.setStyle(Paint.Style.STROKE);
        // Example: a 1080x1920 view gives top (1920-1080)/2 = 420 and bottom 1080 + 420 = 1500.
        canvas.drawRect(0, (getHeight() - getWidth()) / 2, getWidth(), getWidth() + (getHeight() - getWidth()) / 2, paint);
    }
}
