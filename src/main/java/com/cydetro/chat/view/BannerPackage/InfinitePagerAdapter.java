/*
 * Makes a finite list look endless by reporting five copies of the real pages and folding every
 * adapter position back onto a real index; with 3 items, position 7 shows item 1.
 */
package com.cydetro.chat.view.BannerPackage;

import android.view.View;
import android.view.ViewGroup;

public abstract class InfinitePagerAdapter extends RecyclingPagerAdapter {
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return null;
    }

    @Override
    public final int getCount() {
        return getRealCount() * 5;
    }

    @Override
    protected final View getItemView(int position, View convertView, ViewGroup parent) {
        return getRealCount() == 0 ? null : getView(position % getRealCount(), convertView, parent);
    }

    public abstract int getRealCount();
}
