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
        ExploreActivity.applyTagFilter(this.owner, s);
    }

    @Override
    public final void onTagDeselected(final String s) {
        // Deselecting calls applyTagFilter just like selecting, then calls clearTagFilter for the
        // same tag.
        ExploreActivity.applyTagFilter(this.owner, s);
        ExploreActivity.clearTagFilter(s);
    }

    @Override
    public final void onTagClicked(final String s) {
        final Intent intent = new Intent(this.owner, TagTabActivity.class);
        // The key "tagName" must match the one TagTabActivity reads.
        intent.putExtra("tagName", s);
        ActivityTracker.getInstance().startTrackedActivity(this.owner, intent);
    }
}
