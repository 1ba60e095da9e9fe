/*
 * Lists blocked people from a raw List, one row per element cast to NearByPeople, showing an
 * avatar read from a locally cached file, the person's region in the name view and a last-seen
 * time passed through a string template. A row inflated for the first time gets an ItemViewHolder
 * as its tag, and recycled rows read that holder back, so the lookups by id happen once per row
 * view. The holder field is overwritten on each call and refers only to the row being bound.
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
import com.cydetro.chat.entity.NearByPeople;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.view.photoview.TalentRoundImageView;
import chat.format.TemplateResources;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public final class BlocklistAdapter extends BaseAdapter {
    private Context context;
    private ItemViewHolder holder;
    /**
     * This is a raw list, and getView casts every element to NearByPeople, so any other element
     * type throws ClassCastException when its row is drawn.
     */
    private List items;

    public BlocklistAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.blocklist_item_layout, null);
            holder = new ItemViewHolder(this);
            holder.setAvatar((TalentRoundImageView) convertView.findViewById(R.id.blocklist_item_layout_avatar));
            holder.setName((TextView) convertView.findViewById(R.id.blocklist_item_layout_name));
            holder.setSign((TextView) convertView.findViewById(R.id.blocklist_item_layout_time));
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }
        NearByPeople person = (NearByPeople) getItem(position);
        // The image is read from a file whose path AppUtils.getCachePath derives from the avatar
        // URL, not from the URL itself.
        String avatarPath = AppUtils.getCachePath(person.getAvatarUrl());
        // Only gender 1 or 2 sets a default avatar. Other values load without one.
        Integer defaultAvatarRes = null;
        switch (person.getGender()) {
            case 1:
                defaultAvatarRes = R.drawable.liebiaomoren_nan;
                break;
            case 2:
                defaultAvatarRes = R.drawable.liebiaomoren_nv;
                break;
        }
        // The default resource is both the placeholder while loading and the error image.
        // tag(context) lets Picasso requests be paused or cancelled per context.
        if (defaultAvatarRes != null) {
            Picasso.with(context).load(new File(avatarPath)).tag(context).placeholder(defaultAvatarRes.intValue()).error(defaultAvatarRes).into(holder.avatar);
        } else {
            Picasso.with(context).load(new File(avatarPath)).tag(context).into(holder.avatar);
        }
        holder.getName().setText(person.getRegion());
        // The value is unboxed below, so a null last-seen value throws NullPointerException. The
        // number is read as epoch milliseconds and printed in the device's default time zone.
        Long lastSeen = person.getLastSeen();
        Date date = new Date(lastSeen.longValue());
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String[] params = new String[]{dateFormat.format(date)};
        // The formatted time is the template's only argument.
        String time = TemplateResources.getInstance().formatString(R.string.message_title_9, params, null);
        holder.getSign().setText(time);
        return convertView;
    }
}
