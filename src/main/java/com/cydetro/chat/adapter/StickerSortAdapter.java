/*
 * Binds sticker rows from a ParamMap to a cover image and display name, reusing rows through
 * StickerSortViewHolder; a cover missing from the cache is reported to the listener, which must be
 * set before binding.
 */
package com.cydetro.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.cydetro.chat.R;
import com.cydetro.chat.model.StickerInfo;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.view.RoundCornerImageView;
import com.cydetro.chat.view.TouchEventRelativeLayout;
import com.bradavia.data.ParamMap;

import java.io.File;

public final class StickerSortAdapter extends BaseAdapter {
    public SortSelectionListener listener;
    public Context context;
    public ParamMap sorts;

    public StickerSortAdapter(Context context, ParamMap object) {
        this.context = context;
        this.sorts = object;
    }

    @Override
    public final int getCount() {
        return sorts.size();
    }

    @Override
    public final Object getItem(int i) {
        return sorts.getAt(i);
    }

    @Override
    public final long getItemId(int i) {
        return 0;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        StickerSortViewHolder holder;
        // A new row inflates and caches its views on the tag; a recycled row takes back its
        // holder.
        if (view == null) {
            holder = new StickerSortViewHolder(this);
            view = LayoutInflater.from(this.context).inflate(R.layout.mysticker_sort_item_layout, null);
            holder.avatarView = (RoundCornerImageView) view.findViewById(R.id.my_sticker_sort_avatar);
            holder.nameText = (TextView) view.findViewById(R.id.my_sticker_sort_name);
            holder.imageLayout = (TouchEventRelativeLayout) view.findViewById(R.id.my_sticker_sort_img_layout);
            view.setTag(holder);
        } else {
            holder = (StickerSortViewHolder) view.getTag();
        }
        StickerInfo stickerInfo = (StickerInfo) this.sorts.getAt(i);
        // The relative path, such as suits/cat/cover.png for sticker cat, is what the listener
        // receives; the cache path built from it is used only for checking and loading.
        String str = ("suits/" + stickerInfo.getStickerName() + "/cover.png");
        String cachePath = AppUtils.getCachePath(str);
        File file = new File(cachePath);
        if (!file.isFile() || !file.exists()) {
            this.listener.onSortSelected(str);
        }
        // Picasso shows default_avatar while loading and when the file is still missing, tagging
        // the request with the context.
        Picasso.with(this.context).load(new File(cachePath)).tag(this.context).error(R.drawable.default_avatar).placeholder(R.drawable.default_avatar).into(holder.avatarView);
        holder.nameText.setText(stickerInfo.getDisplayName());
        return view;
    }
}
