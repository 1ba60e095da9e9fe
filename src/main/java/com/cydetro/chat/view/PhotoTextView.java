/*
 * Text view that draws the part of its text before the first slash at a larger size.
 */
package com.cydetro.chat.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.widget.TextView;

public class PhotoTextView extends HandyTextView {

	public PhotoTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public PhotoTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {

		// Enlarge the part before the first "/"
		if (!TextUtils.isEmpty(text) && text.toString().contains("/")) {
			String[] part = text.toString().split("/");
			SpannableString ss = new SpannableString(text);
			ss.setSpan(new AbsoluteSizeSpan((int) (getTextSize() + 25)), 0,
					part[0].length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			super.setText(ss, type);
		} else {
			super.setText(text, type);
		}

	}
}
