/*
 * An ImageView that passes bitmaps through ImageUtils.toRoundedCorners and falls back to the
 * default_avatar resource when given null.
 */
package com.cydetro.chat.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.cydetro.chat.R;
import com.cydetro.chat.util.ImageUtils;

public class RoundImageView extends ImageView {

	public RoundImageView(Context context) {
		super(context);
	}

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		// This way a null bitmap shows the default avatar instead of clearing the image.
		if (bm == null)  {
			bm = BitmapFactory.decodeResource(getResources(), R.drawable.default_avatar);
		}else {
			bm = ImageUtils.toRoundedCorners(bm);
		}
		super.setImageBitmap(bm);
	}
	
	
}
