/*
 * Draws a bar with one block per element of recorder.f(), each block as wide as its a() value's
 * share of a time scale. The scale is maxDuration, or b() when b() is larger, and in that case the
 * part of an element past maxDuration gets the overflow color. Dividers separate the blocks, a
 * marker sits at five seconds, and an optional white cursor follows the last block.
 */
package com.cydetro.chat.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.cydetro.chat.R;

import java.util.Iterator;

public class ProgressView extends View {

	/**
	 * progress color
	 */
	private Paint recordedPaint;
	private Paint whitePaint;
	private Paint splitPaint;
	private Paint deletePaint;
	private Paint threePaint;
	private Paint overflowPaint;

	/**
	 * split width
	 */
	private int dividerWidth;

	/**
	 * max duration in milliseconds
	 */
	private int maxDuration;

	private com.yixia.a.a.a_2 recorder;

	private Handler refreshHandler = new ProgressViewHandler(this);

	public ProgressView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaints();
	}

	public ProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints();
	}

	public ProgressView(Context context) {
		super(context);
		initPaints();
	}

	private void initPaints() {
		recordedPaint = new Paint();
		whitePaint = new Paint();
		splitPaint = new Paint();
		deletePaint = new Paint();
		threePaint = new Paint();
		overflowPaint = new Paint();
		dividerWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				1, getContext().getResources().getDisplayMetrics());
		setBackgroundColor(getResources().getColor(R.color.camera_bg));
		recordedPaint.setColor(0xff45c01a);
		recordedPaint.setStyle(Paint.Style.FILL);

		whitePaint.setColor(getResources().getColor(R.color.white));
		whitePaint.setStyle(Paint.Style.FILL);

		splitPaint.setColor(getResources().getColor(R.color.camera_progress_split));
		splitPaint.setStyle(Paint.Style.FILL);

		deletePaint.setColor(getResources().getColor(R.color.camera_progress_delete));
		deletePaint.setStyle(Paint.Style.FILL);

		threePaint.setColor(getResources().getColor(R.color.camera_progress_three));
		threePaint.setStyle(Paint.Style.FILL);

		overflowPaint.setColor(getResources().getColor(R.color.camera_progress_overflow));
		overflowPaint.setStyle(Paint.Style.FILL);
	}

	public final void setDefaultMaxDuration() {
		// Ten seconds in milliseconds. maxDuration is 0 until this runs, and onDraw divides by it
		// to place the marker.
		maxDuration = 10 * 1000;
	}

	boolean showCursor;
	boolean detached;
	boolean paused;

	public final void setRecorder(com.yixia.a.a.a_2 recorder) {
		this.recorder = recorder;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		detached = false;
		refreshHandler.sendEmptyMessage(0);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		detached = true;
		refreshHandler.removeMessages(0);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		int width = getMeasuredWidth();
		int height = getMeasuredHeight();
		int totalDuration = 0;
		int offsetX = 0;
		if (recorder != null && recorder.f() != null) {
			Iterator<com.yixia.a.a.b_2> iterator = recorder.f()
					.iterator();
			boolean hasNext = iterator.hasNext();

			// Scale to the recorded duration when it exceeds the maximum
			int max = recorder.b();
			// With maxDuration 10000 and b() 12000, overflow is true and blocks are scaled against
			// 12000. With b() 8000, the scale stays 10000.
			boolean overflow = max > maxDuration;
			if (!overflow) {
				max = maxDuration;
			}
			while (hasNext) {
				com.yixia.a.a.b_2 videoData = iterator.next();
				int duration = videoData.a();
				int offsetNext = offsetX
						+ (int) (duration * 1.0f / max * width);
				// Elements with n set are drawn whole in the delete color and are never split into
				// an overflow part.
				if (!videoData.n) {
					// Example: with width 600 and max 12000, an element of 3000 starting at total
					// 8000 gets 2000 recorded (100px) and 1000 overflow (50px). The clamp at 0
					// turns an element that starts past maxDuration into overflow entirely.
					if (overflow && totalDuration + duration > maxDuration) {
						int recordedDuration = Math.max(0, maxDuration - totalDuration);
						offsetNext = offsetX
								+ (int) (recordedDuration * 1.0f
										/ max * width);
						canvas.drawRect(offsetX, 0, offsetNext, height,
								recordedPaint);

						int overflowDuration = duration
								- recordedDuration;
						offsetX = offsetNext;
						offsetNext = offsetX
								+ (int) (overflowDuration * 1.0f / max * width);
						canvas.drawRect(offsetX, 0, offsetNext, height,
								overflowPaint);
					} else {
						canvas.drawRect(offsetX, 0, offsetNext, height,
								recordedPaint);
					}
				} else {
					canvas.drawRect(offsetX, 0, offsetNext, height,
							deletePaint);
				}
				hasNext = iterator.hasNext();
				// The divider is drawn inside the block's right edge, and none follows the last
				// block.
				if (hasNext) {
					canvas.drawRect(offsetNext - dividerWidth, 0, offsetNext,
							height, splitPaint);
				}
				offsetX = offsetNext;
				totalDuration += duration;
			}
		}

		// The marker stays on the maxDuration scale even when blocks use a larger max (width 600
		// places it at 300), and it disappears once the total reaches 5000.
		if (totalDuration < 5 * 1000)
		{
			int position = (int) (5 * 1000.0f / maxDuration * width);
			canvas.drawRect(position, 0, position + dividerWidth, height,
					threePaint);
		}

		if (showCursor) {
			// The 8-pixel cursor starts where the last block ends and is pulled back so it never
			// runs past the right edge.
			if (offsetX + 8 >= width) {
				offsetX = width - 8;
			}
			canvas.drawRect(offsetX, 0, offsetX + 8,
					getMeasuredHeight(), whitePaint);
		}
	}

}
