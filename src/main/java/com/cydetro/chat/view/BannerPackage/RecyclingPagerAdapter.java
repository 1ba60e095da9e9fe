/*
 * Adapts a view-returning getView to PagerAdapter. When a page is created, it offers a scrapped
 * view from ViewRecycler as convertView, and it returns each destroyed page's view to the
 * recycler.
 */
package com.cydetro.chat.view.BannerPackage;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public abstract class RecyclingPagerAdapter extends PagerAdapter {
    private final ViewRecycler recycler;

    public RecyclingPagerAdapter() {
        this(new ViewRecycler());
    }

    private RecyclingPagerAdapter(ViewRecycler viewRecycler) {
        this.recycler = viewRecycler;
        viewRecycler.initialize();
    }

    public abstract View getView(int position, View convertView, ViewGroup parent);

    protected View getItemView(int position, View convertView, ViewGroup parent) {
        return getView(position, convertView, parent);
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        // The scrap view is preferably the one last used at this same position; getItemView lets
        // subclasses remap the position first.
        View view = getItemView(position, this.recycler.getScrapViewAt(position), container);
        container.addView(view);
        return view;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View)object;
        container.removeView(view);
        // Keyed by adapter position, so a later instantiate of the same position gets this exact
        // view back.
        this.recycler.addScrapView(view, position);
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // Pages are the views themselves, so an identity check is enough.
        return view == object;
    }

    @Override
    public final void notifyDataSetChanged() {
        this.recycler.scrapActiveViews();
        super.notifyDataSetChanged();
    }
}
