/*
 * An ImageView that keeps its own Bitmap of the image last set by bitmap or resource. A bitmap is
 * stored as given, and a resource is decoded a second time into a separate bitmap besides the
 * parent's drawable.
 */
package com.cydetro.chat.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RotateImageView extends ImageView {
	
	private Bitmap bitmap;

	public RotateImageView(Context context) {
		super(context);
	}
	
	public RotateImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public RotateImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		this.bitmap = bm;
		super.setImageBitmap(bm);
	}
	
	@Override
	public void setImageResource(int resId) {
		bitmap = BitmapFactory.decodeResource(getResources(), resId);
		super.setImageResource(resId);
	}

}
