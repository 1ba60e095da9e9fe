/*
 * Routes hot-tag callbacks from the explore header. Selecting a tag registers a download listener
 * for it, and deselecting also calls the static requestDownload. Clicking a tag opens
 * TagTabActivity with the tag under the tagName extra through ActivityTracker.
 */
package com.cydetro.chat.activity.maintabs;

import android.content.Intent;

import com.cydetro.chat.ActivityTracker;
import com.cydetro.chat.activity.TagTabActivity;
import com.cydetro.chat.adapter.HotMomentListener;

final class ExploreTagClickListener implements HotMomentListener
{
    final ExploreActivity owner;

    ExploreTagClickListener(final ExploreActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onTagSelected(final String s) {
        // This only registers the listener; nothing here starts a download for a selected tag.
        this.owner.registerDownloadListener(s);
    }

    @Override
    public final void onTagDeselected(final String s) {
        // Deselecting waits for the download just like selecting, then also starts it.
        this.owner.registerDownloadListener(s);
        ExploreActivity.requestDownload(s);
    }

    @Override
    public final void onTagClicked(final String s) {
        final Intent intent = new Intent(this.owner, TagTabActivity.class);
        intent.putExtra("tagName", s);
        ActivityTracker.getInstance().startTrackedActivity(this.owner, intent);
    }
}
