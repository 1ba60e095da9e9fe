/*
 * Tag callbacks for HotMomentsActivity. Selecting a tag calls downloadOnce for it, and deselecting
 * calls downloadOnce and then requestDownload. Clicking a tag name opens TagTabActivity with the
 * name in the "tagName" extra.
 */
package com.cydetro.chat.activity.maintabs;

import android.content.Intent;

import com.cydetro.chat.activity.TagTabActivity;
import com.cydetro.chat.adapter.HotMomentListener;

final class TagNavigationCallbacks implements HotMomentListener {
    final HotMomentsActivity hotMomentsActivity;

    TagNavigationCallbacks(HotMomentsActivity activity) {
        this.hotMomentsActivity = activity;
    }

    @Override public final void onTagSelected(String tag) {
        HotMomentsActivity.downloadOnce(this.hotMomentsActivity, tag);
    }

    /**
     * Waits for the cover download, then also starts it.
     */
    @Override public final void onTagDeselected(String tag) {
        HotMomentsActivity.downloadOnce(this.hotMomentsActivity, tag);
        HotMomentsActivity.requestDownload(tag);
    }

    /**
     * The tag screen is started with plain startActivity, so no result comes back to this
     * activity.
     */
    @Override public final void onTagClicked(String tagName) {
        final Intent tagIntent = new Intent(this.hotMomentsActivity, TagTabActivity.class);
        tagIntent.putExtra("tagName", tagName);
        this.hotMomentsActivity.startActivity(tagIntent);
    }
}
