/*
 * Avatar callbacks for the location search screen. A needed download sends a download command and
 * then calls requestDownload, while a cached avatar only calls requestDownload.
 */
package com.cydetro.chat.activity;

import com.cydetro.chat.adapter.GroupAvatarLoader;

final class SearchLocationKeywordListener implements GroupAvatarLoader {

	final SearchLocationActivity owner;

	SearchLocationKeywordListener(final SearchLocationActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onDownloadAvatar(String url) {
		SearchLocationActivity.sendDownloadCommand(url);
		owner.requestDownload(url);
	}

	@Override
	public void onAvatarCached(String url) {
		owner.requestDownload(url);
	}

}
