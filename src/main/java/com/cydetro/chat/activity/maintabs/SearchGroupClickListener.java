/*
 * Opens ContactGroupProfileActivity for the tapped search result. The group id goes in the
 * contactGroupId extra, and the activity is started through ActivityTracker.
 */
package com.cydetro.chat.activity.maintabs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.cydetro.chat.ActivityTracker;
import com.cydetro.chat.activity.createGroup.ContactGroupProfileActivity;
import com.cydetro.chat.adapter.GroupItemClickListener;

final class SearchGroupClickListener implements GroupItemClickListener
{
	final ContactSearchFragment fragment;

	SearchGroupClickListener(ContactSearchFragment fragment)
	{
		super();
		this.fragment = fragment;
	}

	public final void onItemClick(String groupId)
	{
		Intent intent = new Intent();
		intent.setClass(this.fragment.context, ContactGroupProfileActivity.class);
		intent.putExtra("contactGroupId", groupId);
		ActivityTracker tracker = ActivityTracker.getInstance();
		Context context = this.fragment.context;
		// The cast needs the fragment's context to be an Activity; any other Context throws
		// ClassCastException here.
		tracker.startTrackedActivity((Activity) context, intent);
	}
}
