package com.cydetro.chat.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

/**
 * A single-line text view whose overflowing text scrolls as a marquee. The constructors set it up,
 * and isFocused keeps the marquee running without real focus. A click re-applies the marquee and
 * redraws the view.
 */
public class ScrollingTextView extends HandyTextView implements View.OnClickListener {

	public ScrollingTextView(Context context) {
		super(context);
		setupMarquee();
	}

	public ScrollingTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setupMarquee();
	}

	public ScrollingTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setupMarquee();
	}

	private void setupMarquee() {
		// A marquee needs a single line, so this is set before the ellipsize mode.
		setLines(1); // single line
		setFocusable(true);
		setFocusableInTouchMode(true);
		setEllipsize(TextUtils.TruncateAt.MARQUEE);
	}

	/*
	 * This method should always return true, or scroll will not work.
	 */
	@Override
	public boolean isFocused() {
		return true;
	}

	@Override
	public void onClick(View v) {
		setEllipsize(TextUtils.TruncateAt.MARQUEE);
		invalidate();
	}

}
