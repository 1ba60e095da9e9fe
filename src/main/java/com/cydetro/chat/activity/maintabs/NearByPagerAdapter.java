/*
 * Supplies NearByActivity's pages from activity.fragmentList: the count is the list size and each
 * position returns its list entry. FragmentPagerAdapter calls getItem only for fragments it has
 * not created yet.
 */
package com.cydetro.chat.activity.maintabs;

import android.support.v4.app.Fragment;

final class NearByPagerAdapter extends android.support.v4.app.FragmentPagerAdapter
{
    final NearByActivity activity;

    NearByPagerAdapter(NearByActivity activity, android.support.v4.app.FragmentManager fm)
    {
        super(fm);
        this.activity = activity;
    }

    @Override
    public final Fragment getItem(int position)
    {
        return (Fragment) activity.fragmentList.get(position);
    }

    @Override
    public final int getCount()
    {
        return activity.fragmentList.size();
    }
}
