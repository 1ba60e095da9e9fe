package com.cydetro.chat.activity;

import android.support.v4.app.Fragment;

final class TagTabPagerAdapter extends android.support.v4.app.ao {
	final TagTabActivity activity;

	TagTabPagerAdapter(TagTabActivity activity, android.support.v4.app.FragmentManager paramad) {
		super(paramad);
		this.activity = activity;
	}

	@Override
	public final Fragment a(int paramInt) {
		return (Fragment) this.activity.fragments.get(paramInt);
	}

	@Override
	public final int b() {
		return activity.fragments.size();
	}
}
