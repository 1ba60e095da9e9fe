/*
 * Shows a list of image file paths as swipeable pages, each a zoomable PhotoView. The type string
 * given at construction decides how each page's bitmap is loaded. For "image_album", it first asks
 * the application for the bitmap and decodes the file only if that returns null. For
 * "image_photo", it decodes the file directly. Any other type leaves the page with a null bitmap.
 */
package com.cydetro.chat.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;

import com.cydetro.chat.BaseApplication;
import com.cydetro.chat.view.photoview.PhotoView;

import java.util.ArrayList;
import java.util.List;

public final class AlbumPhotoPagerAdapter extends PagerAdapter {

	private BaseApplication application;
	/**
	 * Starts empty so that a null list passed to the constructor gives a count of zero.
	 */
	private List photoPaths = new ArrayList();
	private String type;

	public AlbumPhotoPagerAdapter(BaseApplication application, List list,
			String type) {
		this.application = application;
		if (list != null) {
			this.photoPaths = list;
		}
		this.type = type;
	}

	@Override
	public int getCount() {
		return photoPaths.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		PhotoView image = new PhotoView(container.getContext());
		Bitmap bm = null;
		if ("image_album".equals(type)) {
			// The position is taken modulo the list size, so with 3 paths position 4 reads index
			// 1; the "image_photo" branch indexes by the raw position.
			bm = application.getOriginalBitmap((String) photoPaths
					.get(position % photoPaths.size()));
			if (bm == null) {
				bm = BitmapFactory.decodeFile((String) photoPaths.get(position
						% photoPaths.size()));
			}
		} else if ("image_photo".equals(type)) {
			bm = BitmapFactory.decodeFile((String) photoPaths.get(position));
		}
		image.setImageBitmap(bm);
		container.addView(image, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		return image;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

}
