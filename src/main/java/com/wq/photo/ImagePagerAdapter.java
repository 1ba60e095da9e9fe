/*
 * Pager adapter over a list of pre-built page views, where each page object is the View itself,
 * added to and removed from the container as the pager asks. After notifyDataSetChanged, the next
 * getCount() calls to getItemPosition report POSITION_NONE, so the pager rebuilds each page.
 */
package com.wq.photo;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public final class ImagePagerAdapter extends PagerAdapter {


    final ImagePagerFragment fragment;
    List pages;

    //刷新时需要有的变量
    private int invalidateCount = 0;

    public ImagePagerAdapter(ImagePagerFragment imagePagerFragment, List pages) {
        this.fragment = imagePagerFragment;
        this.pages = pages;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        container.addView((View) this.pages.get(position));
        return this.pages.get(position);
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        // Removal is skipped once the list has shrunk below position, where get would throw
        // IndexOutOfBoundsException.
        if(pages.size() > position)
            container.removeView((View) this.pages.get(position));
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public final int getCount() {
        return this.pages.size();
    }

    @Override
    public final int getItemPosition(Object object) {
        int i;
        // -2 is PagerAdapter.POSITION_NONE. With 3 pages, for example, the next 3 queries return
        // it and later ones fall back to the default POSITION_UNCHANGED.
        if (invalidateCount > 0) {
            invalidateCount--;
            i = -2;
        } else {
            i = super.getItemPosition(object);
            //如果是这里返回POSITION_UNCHANGED的话，前后页的数据就维持原样
        }
        return i;
    }

    @Override
    public final void notifyDataSetChanged() {
        this.invalidateCount = getCount();
        super.notifyDataSetChanged();
    }
}
