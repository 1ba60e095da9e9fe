/*
 * Binds group members to mention rows with an extra leading row that selects everyone. Position 0
 * is the all row, wired to the listener's onAllSelected. Position n binds the member at index n-1.
 * Member rows resolve the profile, avatar and name like the plain mention adapter. They also
 * record each shown name in the activity's name map and toggle the activity's memberMap on click.
 * Thumbnails that have a cache path but no file are reported to the listener by URL.
 */
package com.cydetro.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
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

public class MentionMemberWithAllAdapter extends BaseAdapter {

    private Context context;
    private ParamMap<String, GroupMember> members;
    MentionWithAllListener listener;
    /**
     * Must be the hosting MentionMemberActivity. getView reads its memberMap and writes into its
     * name map.
     */
    MentionMemberActivity activity;
    private MentionMemberViewHolder holder;
    
    public MentionMemberWithAllAdapter(ParamMap<String, GroupMember> members, Context context) {
        super();
        this.members = members;
        this.context = context;
        
        activity = ((MentionMemberActivity) context);
    }

    public final void setListener(MentionWithAllListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // One row more than there are members, for the leading all row. For example, 3 members
        // give 4 rows.
        return members.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // The all row has no item and returns null. Position 2 maps to member index 1.
        return position == 0 ? null : members.valueAt(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The all row is inflated fresh on every bind and never reuses convertView. It gets no
        // holder tag, so a later member bind will not recycle it.
        if (position == 0) {
            convertView = LayoutInflater.from(context).inflate(R.layout.mention_all_member_item_layout,
                    null);
            RelativeLayout layout = (RelativeLayout) convertView.findViewById(R.id.mention_all_member_item_toplayout);
            layout.setOnClickListener(new MentionAllClickListener(this));
        } else {
            // Only a view tagged with this holder is reused. That excludes the untagged all row.
            if (convertView == null || !(convertView.getTag() instanceof MentionMemberViewHolder)) {
                convertView = LayoutInflater.from(context).inflate(R.layout.mention_member_item_layout, null);
                holder = new MentionMemberViewHolder(this);
                holder.setAvatar((TalentRoundImageView) convertView.findViewById(R.id.mention_member_item_avatar));
                holder.setNicknameView((TextView) convertView.findViewById(R.id.mention_member_item_nickname));
                holder.setCheckBox((CheckBox) convertView.findViewById(R.id.mention_member_item_checkbox));
                holder.setLayout((TouchEventRelativeLayout) convertView.findViewById(R.id.mention_member_item_layout));
                convertView.setTag(holder);
            } else {
                holder = (MentionMemberViewHolder) convertView.getTag();
            }

            // Subtracts one to skip the all row. For example, position 1 binds member index 0.
            GroupMember groupMember = members.valueAt(position - 1);
            final String userId = groupMember.getUserId();
            String cachePath = null;
            int defaultIconId = R.drawable.default_avatar;
            UserProfile userProfile = null;
            try {
                // A failed lookup is logged and leaves userProfile null, so the default icon and
                // the fallback name are used.
                userProfile = ChatSessionManager.getInstance().fetchProfile(userId);
            } catch (FrameworkException e) {
                Logger.error(MentionMemberWithAllAdapter.class.getSimpleName(), "getDetailUserFailed");
                e.printStackTrace();
            }
            String originUrl = null;
            if (userProfile != null) {
                ImageInfo iconInfo = userProfile.getIcon();
                if (iconInfo != null) {
                    originUrl = iconInfo.getThumbnailResourceId();
                    cachePath = AppUtils.getCachePath(originUrl);
                }
                int gender = userProfile.getGender();
                // Gender 1 picks member_b and gender 2 picks member_g. Other values keep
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

            // If a cached file exists, Picasso loads it. If the path is known but the file is
            // missing, the default icon is shown and the URL goes to listener.onMemberSelected. If
            // there is no path, the default icon is set as both image and background.
            if (cachePath != null) {
                File thumbFile = new File(cachePath);
                if (thumbFile.exists() && thumbFile.isFile()) {
                    Picasso.with(context).load(new File(cachePath)).tag(context)
                            .placeholder(defaultIconId).error(defaultIconId).into(holder.getAvatar());
                } else {
                    holder.getAvatar().setImageResource(defaultIconId);
                    listener.onMemberSelected(originUrl);
                }
            } else {
                holder.getAvatar().setImageResource(defaultIconId);
                holder.getAvatar().setBackgroundResource(defaultIconId);
            }
           
            String name = groupMember.getNickName();
            // The group nickname is used first, then the profile name, then "Unknown".
            if (name == null) {
                if (userProfile != null) {
                    name = userProfile.getName();
                } else {
                    name = "Unknown";
                }
            }
            // Records the resolved name for this user in the activity's name map.
            // MentionMemberAdapter gives such an entry priority over the nickname.
            activity.getNameMap().put(groupMember.getUserId(), name);
            holder.getNicknameView().setText(name);
            // Reset before checking membership because a recycled row may still be checked from
            // another member.
            holder.getCheckBox().setChecked(false);
            if (activity.memberMap.containsKey(userId)) {
                holder.getCheckBox().setChecked(true);
            }
            final CheckBox checkBox = holder.getCheckBox();
            final String nickName = name;
            // Captures the row's own checkbox and the resolved name, so a click toggles this
            // member in memberMap under that display name.
            holder.getLayout().setOnClickListener(new MentionMemberClickListener(this, userId, checkBox, nickName));
        }
        return convertView;
    }

}
