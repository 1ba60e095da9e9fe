/*
 * Shows each GroupInfo in a ParamMap as a row with its name, its member count and an owner icon
 * when ownerId created the group; each row is inflated anew rather than reused.
 */
package com.cydetro.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydetro.chat.R;
import com.cydetro.chat.model.GroupInfo;
import com.bradavia.data.ParamMap;

public final class GroupListAdapter3 extends BaseAdapter {
    private Context context;
    /**
     * The empty map is replaced by the constructor's argument, so getCount and getView read the
     * caller's map.
     */
    private ParamMap groups = new ParamMap();
    private String ownerId;

    public GroupListAdapter3(Context mcontext, ParamMap groups, String ownerId) {
        this.context = mcontext;
        this.groups = groups;
        this.ownerId = ownerId;
    }

    public final int getCount() {
        return this.groups.size();
    }

    public final Object getItem(int i) {
        return null;
    }

    public final long getItemId(int i) {
        return 0;
    }

    public final View getView(int i, View view, ViewGroup viewGroup) {
        // A null entry at this position makes getView return null instead of a row.
        GroupInfo groupInfo = (GroupInfo) this.groups.getAt(i);
        if (groupInfo == null) {
            return null;
        }
        // convertView is ignored, so no state from a recycled row carries into this one.
        view = LayoutInflater.from(this.context).inflate(R.layout.userprofile_groups_layout, null);
        TextView textView = (TextView) view.findViewById(R.id.userprofile_mygroup_layout_text);
        ImageView imageView = (ImageView) view.findViewById(R.id.group_owner_icon);
        TextView textView2 = (TextView) view.findViewById(R.id.group_member_num_tv);
        Integer memberCount = groupInfo.getMemberCount();
        // A null count leaves the layout's own text in place.
        if (memberCount != null) {
            textView2.setText(Integer.toString(memberCount.intValue()));
        }
        textView.setText(groupInfo.getName());
        String creatorId = groupInfo.getCreatorId();
        // ownerId must be non-null, and a null creator id simply fails to match. The icon is only
        // ever shown here, because fresh inflation supplies the hidden state.
        if (this.ownerId.equals(creatorId)) {
            imageView.setVisibility(View.VISIBLE);
        }
        return view;
    }
}
