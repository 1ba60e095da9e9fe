/*
 * Shows an image from its local cache file through Picasso and, when needed, requests the download
 * and listens for it. setImage only reads the cache path for imageUrl. startDownload registers one
 * ScrollDownloadListener per URL on the EventBus and queues an asynchronous download command
 * unless the URL is in the session's blocked set.
 */
package com.cydetro.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.cydetro.chat.R;
import com.cydetro.chat.database.ChatSessionManager;
import com.cydetro.chat.util.AppUtils;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;
import com.bradavia.download.EventBus;

import chat.log.Logger;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;

public class TalentImageView extends ImageView {
	public Context context;
	public Integer placeholderResId = R.drawable.default_avatar;
	/**
	 * Map from URL to listener, created lazily, so one view registers at most one listener per
	 * URL.
	 */
	public HashMap downloadCallbacks;
	public String imageUrl;

	public TalentImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;

	}

	public TalentImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

	}

	public TalentImageView(Context context) {
		super(context);
		this.context = context;
	}

	public final void startDownload() {
		if (downloadCallbacks == null) {
			downloadCallbacks = new HashMap();
		}
		if (!downloadCallbacks.containsKey(imageUrl)) {
			EventBus eventBus = EventBus.getInstance();
			ScrollDownloadListener callback = new ScrollDownloadListener(this,
					eventBus, eventBus);
			eventBus.register(callback, "download", imageUrl);
			downloadCallbacks.put(imageUrl, callback);

			HashSet idSet = ChatSessionManager.getInstance2()
					.getBlockedIds();
			// A blocked URL still gets its listener registered, but no download is requested.
			if (idSet != null && idSet.contains(imageUrl)) {
				;
			} else {
				Command c = new Command("IDownloadModule", "download",
						imageUrl);
				CommandCenter.getInstance().executeAsync(c);
			}
		}
	}

	public final void setImage(String url, Integer placeholder) {
		// A null url or placeholder keeps the previous value, so a null url reloads the last
		// image.
		if (url != null) {
			imageUrl = url;
		}
		if (placeholder != null) {
			placeholderResId = placeholder;
		}
		Logger.error("SetImageView", imageUrl);
		String cachePath = AppUtils.getCachePath(imageUrl);
		// Tagging requests with the context lets Picasso pause or cancel them per context; a
		// missing cache file shows the placeholder as the error image.
		Picasso.with(this.context).load(new File(cachePath))
				.tag(this.context).placeholder(placeholderResId.intValue())
				.error(placeholderResId).into(this);
	}

	/**
	 * Shows url's image (the placeholder until it is there), fetching it first when it is not
	 * cached yet; the download listener shows it once it arrives.
	 */
	public final void loadImage(String url, Integer placeholder) {
		setImage(url, placeholder);
		if (url != null && !new File(AppUtils.getCachePath(url)).isFile()) {
			startDownload();
		}
	}
}
