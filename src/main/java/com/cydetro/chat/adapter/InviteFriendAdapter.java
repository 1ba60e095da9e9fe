/*
 * Lists NearByPeople from a ParamMap as rows with an avatar, a region text and a checkbox keyed by
 * nickname. getView recycles rows through InviteViewHolder and sets each checkbox from checkedMap.
 * It also records the row's checkbox in checkBoxes, so InviteRowClickListener can turn a row click
 * into a checkbox click. The checkbox and the row both carry the nickname as their tag, and
 * checkbox changes go to the InviteSelectListener, which must be set before the user toggles
 * anything.
 */
package com.cydetro.chat.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.cydetro.chat.R;
import com.cydetro.chat.entity.NearByPeople;
import com.cydetro.chat.util.AppUtils;
import com.bradavia.data.ParamMap;

import java.io.File;
import java.util.Map;

public final class InviteFriendAdapter extends BaseAdapter {
    private Activity activity;
    protected LayoutInflater inflater;
    public ParamMap items = new ParamMap();
    /**
     * Maps each nickname to the CheckBox last bound for it; InviteRowClickListener reads it to
     * forward row clicks.
     */
    public ParamMap checkBoxes = new ParamMap();
    InviteSelectListener listener;
    private InviteViewHolder holder;
    /**
     * Keys are nicknames; a present key checks the box, and the values are not read here.
     */
    private Map checkedMap;

    public InviteFriendAdapter(ParamMap list, Activity activity) {
        items = list;
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
    }

    public final void setListener(InviteSelectListener listener) {
        this.listener = listener;
    }

    public final void setCheckedMap(Map map) {
        checkedMap = map;
    }

    @Override
    public final int getCount() {
        int ret;
        if (this.items != null) {
            ret = items.size();
        } else {
            ret = 0;
        }
        return ret;
    }

    @Override
    public final Object getItem(int position) {
        Object ret;
        if (items != null) {
            ret = items.valueAt(position);
        } else {
            ret = null;
        }
        return ret;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View cView, ViewGroup parent) {
        View v;
        final NearByPeople people = (NearByPeople) getItem(position);
        if (cView == null) {
            holder = new InviteViewHolder(this);
            v = inflater.inflate(R.layout.listitem_invite_friend, null);
            holder.avatar = (ImageView) v.findViewById(R.id.invite_friend_avatar);
            holder.name = (TextView) v.findViewById(R.id.invite_name);
            holder.checkBox = (CheckBox) v.findViewById(R.id.invite_checkbox);
            holder.layout = (RelativeLayout) v.findViewById(R.id.invite_friend_layout);
            v.setTag(holder);
        } else {
            v = cView;
            holder = (InviteViewHolder) v.getTag();
        }


        // Detach the listener so resetting the state of a recycled row does not report a change
        holder.checkBox.setOnCheckedChangeListener(null);
        // Boxes default to unchecked so a recycled row does not keep the previous person's state.
        holder.checkBox.setChecked(false);

        if ((checkedMap != null) && (checkedMap.containsKey(people.getNickname()))) {
            holder.checkBox.setChecked(true);
        }

        // The name view shows the region; a null region clears the text so a recycled row shows no
        // stale value.
        String name = people.getRegion();
        String avatarUrl = people.getAvatarUrl();
        holder.checkBox.setTag(people.getNickname());
        holder.layout.setTag(people.getNickname());
        checkBoxes.put(people.getNickname(), holder.checkBox);
        if (name != null) {
            holder.name.setText(name);
        } else {
            holder.name.setText("");
        }
        // Clearing the bitmap first keeps a recycled row from showing the previous avatar while
        // loading, or at all when avatarUrl is null.
        holder.avatar.setImageBitmap(null);
        if (avatarUrl != null) {
            String path = AppUtils.getCachePath(avatarUrl);
            new File(path);
            Picasso.with(activity).load(new File(path)).tag(activity).into(holder.avatar);
        }

        // Listeners are attached last so the setChecked calls above trigger no callbacks.
        holder.checkBox.setOnCheckedChangeListener(new InviteCheckChangeListener(this));
        holder.layout.setOnClickListener(new InviteRowClickListener(this));
        return v;
    }
}
