/*
 * Builds the banner pages: each real position shows the image cached for its item's bid, starts an
 * asynchronous download when that file is absent, and opens the item's url on tap. Page views are
 * recycled, with their BannerViewHolder stored in the view tag. The pager reference set by
 * setPager lets the click listener restart auto-play.
 */
package com.cydetro.chat.view.BannerPackage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.Picasso;
import com.cydetro.chat.R;
import com.cydetro.chat.model.BannerItem;
import com.cydetro.chat.util.AppUtils;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;

import java.io.File;
import java.util.List;

public final class BannerAdapter extends InfinitePagerAdapter {
    final Context context;
    InfiniteViewPager pager;
    private List items;
    private final LayoutInflater inflater;
    /**
     * Screen width in pixels, read once at construction and sent with each download command.
     */
    private int screenWidth = 0;

    public BannerAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.screenWidth = AppUtils.getScreenWidth(this.context);
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        final BannerViewHolder holder;
        // A recycled view already carries its holder in its tag, so only a fresh inflation pays
        // for the view lookup.
        if(convertView != null) {
            holder = (BannerViewHolder)convertView.getTag();
        }
        else {
            convertView = this.inflater.inflate(R.layout.item_banner_viewpager, parent, false);
            holder = new BannerViewHolder(convertView);
            convertView.setTag(holder);
        }

        // InfinitePagerAdapter.getItemView has already reduced position to 0..getRealCount()-1;
        // items must hold BannerItem objects or this cast fails.
        BannerItem item = (BannerItem)this.items.get(position);
        if(item != null) {
            String bid = item.getBid();
            if(bid != null) {
                final String cachePath = AppUtils.getCachePath(bid);
                final File file = new File(cachePath);
                // Picasso is asked for the file even when it may not exist yet; the tag ties the
                // request to the context.
                Picasso.with(this.context).load(new File(cachePath)).tag(this.context).into(holder.imageView);
                // Only a missing or non-regular file starts the download; DownloadCallback later
                // decodes the same cache path into this holder.
                if(!file.exists() || !file.isFile()) {
                    Command command = new Command("IDownloadModule", "bannerDownload", bid, this.screenWidth);
                    command.addCallback(new DownloadCallback(this, bid, holder));
                    CommandCenter.getInstance().executeAsync(command);
                }
            }

            String url = item.getUrl();
            if(url != null) {
                holder.imageView.setOnClickListener(new BannerClickListener(this, url));
            }
        }

        return convertView;
    }

    public final void setPager(InfiniteViewPager pager) {
        this.pager = pager;
    }

    /**
     * notifyDataSetChanged() scraps the recycler's views before the superclass call.
     */
    public final void setItems(List items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public final int getRealCount() {
        // A null list counts as zero pages, which makes getCount zero and getItemView return null.
        return this.items == null ? 0 : this.items.size();
    }

    public final List getItems() {
        return this.items;
    }
}
