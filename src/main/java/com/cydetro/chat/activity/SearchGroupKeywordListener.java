/*
 * Avatar callbacks for the group search screen. A needed download first starts a download through
 * the static startDownload and then calls requestDownload, while a cached avatar only calls
 * requestDownload.
 */
package com.cydetro.chat.activity;

import com.cydetro.chat.adapter.GroupAvatarLoader;

final class SearchGroupKeywordListener implements GroupAvatarLoader {

	final SearchGroupActivity owner;

	SearchGroupKeywordListener(final SearchGroupActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onDownloadAvatar(String url) {
		SearchGroupActivity.startDownload(url);
		owner.requestDownload(url);
	}

	@Override
	public void onAvatarCached(String url) {
		owner.requestDownload(url);
	}

}
