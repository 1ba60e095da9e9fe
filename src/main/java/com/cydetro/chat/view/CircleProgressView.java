/*
 * Draws a progress ring: a white full circle overlaid with an arc in common_text_color_2. The arc
 * starts at the top and sweeps clockwise in proportion to progress over maxProgress. Values come
 * from the object given to setData and from each item of its f() collection. When data.b() reaches
 * maxProgress, the arc is drawn full and the ActionCallback runs. setDefaultMax has to be called
 * before drawing so that maxProgress is not zero.
 */
package com.cydetro.chat.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.cydetro.chat.R;

import java.util.Iterator;

public class CircleProgressView extends View {

    /**
     * Stroke width in pixels. The ring radius is half the width minus this value, which leaves
     * half a stroke of margin outside the ring.
     */
    int roundWidth = 10;
    private Paint paint;
    private int maxProgress;
    private boolean detached;
    private com.yixia.a.a.a_2 data;
    private ActionCallback listener;

    public CircleProgressView(Context context) {
        super(context);
        initPaint();
    }

    public CircleProgressView(Context context, AttributeSet attr) {
        super(context, attr);
        initPaint();
    }

    public CircleProgressView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
    }

    public final void setDefaultMax() {
        maxProgress = 30000;
    }

    public final void setData(ActionCallback listener) {
        this.listener = listener;
    }

    public final void setData(com.yixia.a.a.a_2 data) {
        this.data = data;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        detached = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        detached = true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The same value is used for x and y, so the ring is sized and placed by the width alone.
        int centre = getWidth() / 2;
        int radius = centre - roundWidth;

        super.onDraw(canvas);

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        // Nothing is drawn until data and its f() collection exist.
        if(null == data || null == data.f())
            return;

        Iterator iterator = data.f().iterator();

        boolean has = iterator.hasNext();
        // Computed once per draw, so every item in the loop takes the same branch.
        boolean iscomplete = data.b() >= maxProgress;
        while (has) {
            com.yixia.a.a.b_2 vcMoment = (com.yixia.a.a.b_2) iterator.next();
            int progress = vcMoment.a();

            // Items whose n flag is set are skipped and draw nothing.
            if (vcMoment.n) {
                has = iterator.hasNext();
                continue;
            }

            if (iscomplete) {
                paint.setColor(getResources().getColor(R.color.white));
                paint.setStyle(Paint.Style.STROKE);
                int mRoundWidth = roundWidth;
                paint.setStrokeWidth(mRoundWidth);
                paint.setAntiAlias(true);
                canvas.drawCircle(centre, centre, radius, paint);
                paint.setStrokeWidth(mRoundWidth);
                paint.setColor(getResources().getColor(R.color.common_text_color_2));
                RectF oval = new RectF(centre - radius, centre - radius,
                        centre + radius, centre + radius);
                canvas.drawArc(oval, -90, 360, false, paint);
                // Runs on every draw while the ring is complete, once per item that is not
                // skipped.
                if (null != listener) {
                    listener.onAction();
                }

            } else {
                Log.v("progress", "getWidth():" + getWidth());
                Log.v("progress", "roundWidth:" + roundWidth);
                Log.v("progress", "centre:" + centre);
                Log.v("progress", "radius:" + radius);
                paint.setColor(getResources().getColor(R.color.white));
                paint.setStyle(Paint.Style.STROKE);
                int mRoundWidth = roundWidth;
                paint.setStrokeWidth(mRoundWidth);
                paint.setAntiAlias(true);
                canvas.drawCircle(centre, centre, radius, paint);
                paint.setStrokeWidth(mRoundWidth);
                paint.setColor(getResources().getColor(R.color.common_text_color_2));
                RectF oval = new RectF(centre - radius, centre - radius,
                        centre + radius, centre + radius);
                // The sweep is computed in integer arithmetic. Example: progress 15000 of 30000
                // gives 15000*360/30000 = 180 degrees, a half ring starting from the top.
                canvas.drawArc(oval, -90, progress * 360 / maxProgress, false, paint);
            }
            has = iterator.hasNext();
        }
    }
}
