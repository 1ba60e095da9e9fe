/*
 * Opens TagTabActivity for a tapped result tag, passing its name as the "tagName" extra and
 * starting it through ActivityTracker. The fragment's context must be an Activity, since it is
 * cast to one.
 */
package com.cydetro.chat.activity.maintabs;

import android.app.Activity;
import android.content.Intent;

import com.cydetro.chat.ActivityTracker;
import com.cydetro.chat.activity.TagTabActivity;

final class TagOpenListener implements com.cydetro.chat.adapter.TagResultListener {
    final SearchFragment owner;

    TagOpenListener(SearchFragment searchfragment) {
        owner = searchfragment;
    }

    @Override
    public final void onTagClick(String tagName) {
        Intent intent = new Intent(owner.context, TagTabActivity.class);
        intent.putExtra("tagName", tagName);
        ActivityTracker.getInstance().startTrackedActivity((Activity) owner.context, intent);
    }
}
