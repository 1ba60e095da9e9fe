/*
 * Supplies ViewPager pages that each show one photo from dataSource, looked up by position through
 * valueAt. instantiateItem inflates a page and wires a tap on the large photo view to close the
 * hosting Activity. It then checks whether the large image's cache file exists to choose between
 * that cached large image and the small one. When the large file is absent, it shows the small
 * image with a loading indicator and passes the large path to pathListener, which must be set
 * before such a page is built. getItemPosition returns POSITION_NONE so a notifyDataSetChanged
 * call rebuilds every page instead of keeping stale ones.
 */
package com.cydetro.chat.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.squareup.picasso.Picasso;
import com.cydetro.chat.R;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.view.photoview.PhotoView;
import com.bradavia.data.ParamMap;

import java.io.File;
import java.util.List;

public final class BigPhotoPagerAdapter2 extends PagerAdapter {
    public PathSelectListener pathListener;
    public Context context;
    public ParamMap dataSource;

    /**
     * The context is later cast to Activity for the loading indicator and for the tap that closes
     * the screen, so it must be an Activity.
     */
    public BigPhotoPagerAdapter2(Context cont, ParamMap map) {
        context = cont;
        dataSource = map;
    }

    @Override
    public final Object instantiateItem(ViewGroup viewGroup, int position) {
        View v = LayoutInflater.from(context).inflate(R.layout.imagebrowser_big_photo, null);

        PhotoView photo = (PhotoView) v.findViewById(R.id.imagebrowser_big);
        BigPhotoTapListener listener = new BigPhotoTapListener(this);
        photo.getAttacher().setPhotoTapCallback(listener);

        ImageView small = (ImageView) v.findViewById(R.id.imagebrowser_small_photo);
        RelativeLayout layout = (RelativeLayout) v.findViewById(R.id.imagebrowser_bigphoto_rootlayout);

        // Each entry holds the small image path followed by the large one
        List list = (List) dataSource.valueAt(position);
        // An entry that is null or does not hold exactly two items leaves the page empty, but the
        // page is still added to the pager.
        if (list != null && list.size() == 2) {
            String smallPath = (String) list.get(0);
            String largePath = (String) list.get(1);
            File file2 = new File(AppUtils.getCachePath(largePath));
            if ((file2.exists()) && (file2.isFile())) {
                small.setVisibility(View.GONE);
                photo.setVisibility(View.VISIBLE);
                Picasso.with(context).load(file2).tag(context).into(photo);
            } else {
                photo.setVisibility(View.GONE);
                small.setVisibility(View.VISIBLE);
                AppUtils.showLoading((Activity) context, layout);
                pathListener.onPathSelected(largePath);
                File file = new File(AppUtils.getCachePath(smallPath));
                Picasso.with(context).load(file).tag(context).into(small);
            }
        }
        viewGroup.addView(v);
        return v;
    }

    @Override
    public final void destroyItem(ViewGroup viewGroup, int position, Object object) {
        View view = (View) object;
        viewGroup.removeView(view);
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public final int getCount() {
        return dataSource.size();
    }

    @Override
    public final int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
