/*
 * Full-screen photo pager in which each page is described by a small-image name and a big-image
 * name. If the big image exists as a cached file, it is shown through Picasso. Otherwise the small
 * thumbnail is shown with a loading indicator, and the listener is told about the big name. A tap
 * on the big photo closes the hosting activity through PhotoTapListener.
 */
package com.cydetro.chat.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.squareup.picasso.Picasso;
import com.cydetro.chat.R;
import com.cydetro.chat.database.ChatSessionManager;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.view.photoview.PhotoView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public final class BigPhotoPagerAdapter extends PagerAdapter {

	/**
	 * Called without a null check whenever a page's big file is not cached, so it must be set
	 * before such pages are instantiated.
	 */
	public PhotoActionListener listener;
	Context context;

	/**
	 * Each element is a List whose index 0 is the small-image name and index 1 the big-image name,
	 * both resolved through AppUtils.getCachePath.
	 */
	public List photos;

	public BigPhotoPagerAdapter(Context context, List photos) {
		this.photos = new ArrayList();
		this.context = context;
		this.photos = photos;
	}

	@Override
	public int getCount() {
		return photos.size();
	}

	@Override
	public int getItemPosition(Object obj) {
		// Returning POSITION_NONE makes the pager destroy and re-create every page on
		// notifyDataSetChanged, so a page re-checks whether its big file now exists.
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.imagebrowser_big_photo, null);
		PhotoView bigPhoto = (PhotoView) view
				.findViewById(R.id.imagebrowser_big);
		bigPhoto.getAttacher().setPhotoTapCallback(new PhotoTapListener(this));
		ImageView smallPhoto = (ImageView) view
				.findViewById(R.id.imagebrowser_small_photo);
		RelativeLayout bigPhotoLayout = (RelativeLayout) view
				.findViewById(R.id.imagebrowser_bigphoto_rootlayout);

		final List pairs = (List) photos.get(position);
		final String smallName = (String) pairs.get(0);
		final String bigName = (String) pairs.get(1);

		File imageFile = new File(AppUtils.getCachePath(bigName));
		if (imageFile.exists() && imageFile.isFile()) {
			smallPhoto.setVisibility(View.GONE);
			bigPhoto.setVisibility(View.VISIBLE);
			Picasso.with(context).load(imageFile)
					.tag(context).into(bigPhoto);
		} else {
			bigPhoto.setVisibility(View.GONE);
			smallPhoto.setVisibility(View.VISIBLE);
			// The context is cast to Activity here, so this adapter must be built with an
			// Activity.
			AppUtils.showLoading((Activity) context, bigPhotoLayout);

			final HashSet blockedSet = ChatSessionManager
					.getInstance2().getBlockedIds();
			// A big name in the blocked set is reported through onImageOpened; any other missing
			// name asks for a download.
			if (blockedSet != null && blockedSet.contains(bigName)) {
				listener.onImageOpened(bigName);
			} else {
				listener.onImageDownloadRequested(bigName);
			}
			Picasso.with(context)
					.load(new File(AppUtils.getCachePath(smallName)))
					.tag(context).into(smallPhoto);
		}
		container.addView(view);
		return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object obj) {
		return view == obj;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
