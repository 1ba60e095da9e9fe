/*
 * Listens for a download event on behalf of a TalentImageView. On each event it unregisters itself
 * from downloadReceiver and drops the URL's entry from the view's downloadCallbacks. If the
 * event's URL still equals the view's imageUrl, it posts a DownloadResultTask carrying the result
 * code.
 */
package com.cydetro.chat.view;

import chat.application.TalentApplication;
import chat.log.Logger;

import com.bradavia.download.Event;
import com.bradavia.download.EventBus;
import com.bradavia.download.EventListener;

final class ScrollDownloadListener extends EventListener {

	final EventBus downloadReceiver;
	final TalentImageView imageView;

	ScrollDownloadListener(TalentImageView owner, EventBus notificationCenter,
			EventBus downloadReceiver) {
		super(notificationCenter);
		imageView = owner;
		this.downloadReceiver = downloadReceiver;
	}

	@Override
	public void onEvent(Event notification) {
		Logger.error("ScrollDownloadUtils", "notificationReceived");
		// Removal comes before any check, so an event whose URL no longer matches imageUrl still
		// unregisters this listener.
		downloadReceiver.removeListener(ScrollDownloadListener.this);

		imageView.downloadCallbacks.remove((String) notification.get("download"));
		final Integer result = (Integer) notification
				.get("download_result");
		final String url = (String) notification.get("download");
		if (imageView.imageUrl != null && imageView.imageUrl.equals(url)) {
			TalentApplication.post(new DownloadResultTask(this, result));
		}
	}
}
