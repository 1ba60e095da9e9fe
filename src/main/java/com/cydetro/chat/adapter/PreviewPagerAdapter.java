/*
 * Pages through a list of AuthTokens whose tokens are file paths, loading each into a zoomable
 * PhotoView with a thumbnail at a tenth of the target size first. A tap on a photo reports an exit
 * to PreviewExitListener through PreviewTapListener, which reads the listener at tap time. Pages
 * are added to and removed from the pager container directly, and getItemPosition returns
 * POSITION_NONE so notifyDataSetChanged recreates every page.
 */
package com.cydetro.chat.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.cydetro.chat.R;
import com.cydetro.chat.entity.AuthToken;
import com.cydetro.chat.view.photoview.PhotoView;

import java.io.File;
import java.util.List;

public final class PreviewPagerAdapter extends PagerAdapter {
    public Context context;
    public List images;
    PreviewExitListener listener;

    public PreviewPagerAdapter(Context c, List imgs) {
        context = c;
        images = imgs;
    }

    @Override
    public final Object instantiateItem(ViewGroup viewGroup, int position) {
        View v = LayoutInflater.from(context).inflate(R.layout.image_selector_preview_item, null);
        PhotoView photoView = (PhotoView) v.findViewById(R.id.image_selector_preview_img);
        PreviewTapListener listener = new PreviewTapListener(this);
        photoView.getAttacher().setPhotoTapCallback(listener);
        AuthToken item = (AuthToken) images.get(position);
        String path = item.getToken();
        Glide.with(context).load(new File(path)).dontAnimate().thumbnail(0.1f).into(photoView);
        viewGroup.addView(v);
        return v;
    }

    @Override
    public final void destroyItem(ViewGroup viewGroup, int position, Object object) {
        View v = (View) object;
        viewGroup.removeView(v);
    }

    /**
     * May be called after pages exist, because the tap listener reads this field only when a tap
     * happens.
     */
    public final void setListener(PreviewExitListener listener) {
        this.listener = listener;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public final int getCount() {
        return images.size();
    }

    @Override
    public final int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
