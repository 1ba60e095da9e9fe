package com.cydetro.chat.view.photoview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Full-screen photo that zooms and pans with the fingers (PhotoViewAttacher).
 */
public class PhotoView extends ImageView {

	private final PhotoViewAttacher attacher;

	public PhotoView(Context context) {
		this(context, null);
	}

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		attacher = new PhotoViewAttacher(this);
	}

	public final PhotoViewAttacher getAttacher() {
		return attacher;
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		// Called from ImageView's constructor too, before the attacher exists.
		if (attacher != null) {
			attacher.update();
		}
	}
}
