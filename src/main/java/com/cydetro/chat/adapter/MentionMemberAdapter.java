/*
 * Binds group members to checkable rows for choosing whom to mention, sharing state with the
 * hosting MentionMemberActivity. Each bind looks up the member's profile for the avatar, the
 * gender-based default icon and a fallback name. The checkbox reflects whether the activity's
 * memberMap holds the user id, and a row click toggles that entry. When a thumbnail has a cache
 * path but no file on disk, the adapter reports the URL to the listener.
 */
package com.cydetro.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cydetro.chat.R;
import com.cydetro.chat.activity.MentionMemberActivity;
import com.cydetro.chat.database.ChatSessionManager;
import com.cydetro.chat.model.GroupMember;
import com.cydetro.chat.model.ImageInfo;
import com.cydetro.chat.model.UserProfile;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.view.TouchEventRelativeLayout;
import com.cydetro.chat.view.photoview.TalentRoundImageView;
import com.bradavia.exception.FrameworkException;
import com.bradavia.data.ParamMap;
import com.squareup.picasso.Picasso;
import chat.log.Logger;

import java.io.File;

public class MentionMemberAdapter extends BaseAdapter {

    /** The members */
    private ParamMap<String, GroupMember> members;
    /** The context */
    private Context context;
    /** The listener */
    private MentionMemberListener listener;
    /** The mentionMember's ActivityInstance */
    MentionMemberActivity activity;
    
    /**
     * Mention members adapter constructor
     * 
     * @param members
     *            : The members
     * @param context
     *            : The context
     */
    public MentionMemberAdapter(ParamMap<String, GroupMember> members, Context context) {
        super();
        this.members = members;
        this.context = context;
        
        // The context must be a MentionMemberActivity, or this cast throws. getView reads that
        // activity's name map and memberMap.
        activity = ((MentionMemberActivity) context);
    }

    private MentionMemberListViewHolder holder;
    
    /**
     * Set MentionMemberListener
     * 
     * @param listener
     *            : The listener
     */
    public final void setListener(MentionMemberListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // Members must be non-null, since the size is read directly.
        return members.size();
    }

    @Override
    public Object getItem(int position) {
        return members.valueAt(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Reuses a row only when its tag is this holder type. Any other view is replaced by a
        // fresh inflate.
        if (convertView == null || !(convertView.getTag() instanceof MentionMemberListViewHolder)) {
            convertView = LayoutInflater.from(context).inflate(R.layout.mention_member_item_layout, null);
            holder = new MentionMemberListViewHolder(this);
            holder.setAvatar((TalentRoundImageView) convertView.findViewById(R.id.mention_member_item_avatar));
            holder.setNicknameView((TextView) convertView.findViewById(R.id.mention_member_item_nickname));
            holder.setCheckBox((CheckBox) convertView.findViewById(R.id.mention_member_item_checkbox));
            holder.setLayout((TouchEventRelativeLayout) convertView.findViewById(R.id.mention_member_item_layout));
            convertView.setTag(holder);
        } else {
            holder = (MentionMemberListViewHolder) convertView.getTag();
        }

        GroupMember groupMember = members.valueAt(position);
        final String userId = groupMember.getUserId();
        String cachePath = null;
        int defaultIconId = R.drawable.default_avatar;
        UserProfile userProfile = null;
        // A failed lookup is logged and leaves userProfile null, so the row falls back to the
        // generic default icon and the name rules below.
        try {
            userProfile = ChatSessionManager.getInstance().fetchProfile(userId);
        } catch (FrameworkException e) {
            Logger.error(MentionMemberAdapter.class.getSimpleName(), "getDetailUserFailed");
            e.printStackTrace();
        }
        String originUrl = null;
        if (userProfile != null) {
            ImageInfo iconInfo = userProfile.getIcon();
            if (iconInfo != null) {
                originUrl = iconInfo.getThumbnailResourceId();
                // The cache path is derived from the thumbnail id. Without an icon it stays null,
                // which selects the no-cache branch further down.
                cachePath = AppUtils.getCachePath(originUrl);
            }
            int gender = userProfile.getGender();
            // Gender 1 picks member_b and gender 2 picks member_g. Any other value keeps
            // default_avatar.
            switch (gender) {
            case 1:
                defaultIconId = R.drawable.member_b;
                break;
            case 2:
                defaultIconId = R.drawable.member_g;
                break;
            default:
                break;
            }
        }

        // Three cases. If a cached file exists, Picasso loads it. If a cache path is known but the
        // file is missing, the avatar is cleared and the URL goes to listener.onMemberSelected,
        // which then must be set. If there is no path, the default icon is shown as the
        // background.
        if (cachePath != null) {
            File thumbFile = new File(cachePath);
            if (thumbFile.exists() && thumbFile.isFile()) {
                // The request is tagged with the context so Picasso can pause or cancel this
                // screen's loads as a group.
                Picasso.with(context).load(new File(cachePath)).tag(context)
                        .placeholder(defaultIconId).error(defaultIconId).into(holder.getAvatar());
            } else {
                holder.getAvatar().setImageDrawable(null);
                listener.onMemberSelected(originUrl);
            }
        } else {
            holder.getAvatar().setImageDrawable(null);
            holder.getAvatar().setBackgroundResource(defaultIconId);
        }
       
        String name = groupMember.getNickName();
        ParamMap<String, String> nameMap = activity.getNameMap();
        // An entry in the activity's name map wins. Otherwise the group nickname is used, then the
        // profile name, then "Unknown". For example, with no map entry, a null nickname and a
        // profile named Ann, the row shows Ann.
        if (!nameMap.containsKey(groupMember.getUserId())) {
            if (name == null) {
                if (userProfile != null) {
                    name = userProfile.getName();
                } else {
                    name = "Unknown";
                }
            }
        } else {
            name = nameMap.get(groupMember.getUserId());
        }
        holder.getNicknameView().setText(name);
        // Cleared first because a recycled row may still be checked from another member.
        holder.getCheckBox().setChecked(false);
        if (activity.memberMap.containsKey(userId)) {
            holder.getCheckBox().setChecked(true);
        }
        final CheckBox checkBox = holder.getCheckBox();
        final String nickName = name;
        // The click handler keeps the chosen name, so toggling stores that exact display name in
        // memberMap.
        holder.getLayout().setOnClickListener(new MentionMemberItemClickListener(this, userId, checkBox, nickName));

        return convertView;
    }

}
