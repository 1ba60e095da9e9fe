/*
 * Backs a ListView of comments held in a ParamMap and read by index with valueAt. getView reuses
 * or inflates a row, fetches the commenter's profile through ChatSessionManager to choose the
 * avatar and name, puts the reply target's name before the text, and formats the time. It then
 * attaches new click listeners, which call the listener field that setListener fills.
 */
package com.cydetro.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydetro.chat.R;
import com.cydetro.chat.database.ChatSessionManager;
import com.cydetro.chat.model.CommentItem;
import com.cydetro.chat.model.ImageInfo;
import com.cydetro.chat.model.User;
import com.cydetro.chat.model.UserProfile;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.view.photoview.TalentRoundImageView;
import com.bradavia.exception.FrameworkException;
import com.bradavia.data.ParamMap;

public final class CommentListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Null until setDataSet gets a non-null map; while it is null the list shows no rows.
     */
    private ParamMap dataSet;
    private ChatSessionManager helper = ChatSessionManager.getInstance2();
    
    /**
     * Read by the click listeners at tap time, so it must be set before a row or avatar is tapped.
     */
    CommentActionListener listener;

    public CommentListAdapter(Context context) {
        this.context = context;
    }
    
    public final void setListener(CommentActionListener listener) {
        this.listener = listener;
    }

    public void setDataSet(ParamMap dataset) {
        // A null argument is ignored, so the previous data stays shown.
        if (dataset != null) {
            this.dataSet = dataset;
        }
    }

    @Override
    public int getCount() {
        return dataSet == null ? 0 : dataSet.size();
    }

    @Override
    public Object getItem(int position) {
        return dataSet == null ? null : dataSet.valueAt(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the row position as its id; the id is -1 only when there is no data.
        return dataSet == null ? -1 : position;
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        final CommentViewHolder holder;
        // A recycled row keeps its holder in its tag, so the view lookups run only when a row is
        // inflated.
        if (row == null) {
            LayoutInflater inflater = LayoutInflater.from(this.context);
            row = inflater.inflate(R.layout.comment_listview_item,
                    null);
            holder = new CommentViewHolder(this);
            holder.avatar = (TalentRoundImageView) row
                    .findViewById(R.id.comment_item_smallImg);
            holder.nameText = (TextView) row.findViewById(R.id.comment_mFname);
            holder.contentText = (TextView) row.findViewById(R.id.comment_mFmsg);
            holder.timeText = (TextView) row.findViewById(R.id.comment_msg_time);
            holder.rootLayout = (RelativeLayout) row.findViewById(R.id.comment_item_rootlayout);
            row.setTag(holder);
        } else {
            holder = (CommentViewHolder) row.getTag();
        }

        CommentItem item = (CommentItem) this.dataSet.valueAt(position);
        if (item != null) {
            final User user = item.getUser();
            String userId = user.getId();
            int iconId = R.drawable.liebiaomoren_nan;
            UserProfile profile = null;
            // A lookup failure is only printed; profile stays null and the row falls back to the
            // User's own name and the default icon.
            try {
                profile = ChatSessionManager.fetchProfile(userId);
            } catch (FrameworkException e) {
                e.printStackTrace();
            }
            if (null != profile) {
                Integer gender = profile.getGender();
                // Gender 1 keeps the default icon; 2, any other number and null all switch to
                // liebiaomoren_nv. For example, gender 0 gives liebiaomoren_nv.
                if (gender != null && gender.intValue() == 1) {
                } else if (gender != null && gender.intValue() == 2) {
                    iconId = R.drawable.liebiaomoren_nv;
                } else {
                    iconId = R.drawable.liebiaomoren_nv;
                }

                ImageInfo imageInfo = profile.getIcon();
                if (imageInfo != null) {
                    String thumbnailId = imageInfo
                            .getThumbnailResourceId();
                    holder.avatar.setImage(thumbnailId, iconId);
                }
                if (null != profile.getName()) {
                    holder.nameText.setText(profile.getName());
                }
                // Replaces the item's user with the fetched profile, so later reads of
                // item.getUser see the profile.
                item.setUser(profile);
            } else {
                holder.avatar.setImage(null,
                        R.drawable.liebiaomoren_nan);
                holder.nameText.setText(user.getName());
            }
            User targetUser = item.getTargetUser();
            String content = item.getComment();
            if (null != targetUser) {
                String targetId = targetUser.getId();
                UserProfile targetProfile = null;
                try {
                    targetProfile = ChatSessionManager.fetchProfile(targetId);
                } catch (FrameworkException e) {
                    e.printStackTrace();
                }
                if (null != targetProfile) {
                    // Example: target name Ann and content hi give the text @Ann:hi; without a
                    // target profile the content is shown alone.
                    holder.contentText.setText("@" + targetProfile.getName()
                            + ":" + content);
                } else {
                    holder.contentText.setText(content);
                }
            } else {
                holder.contentText.setText(content);
            }
            Long time = item.getTime();
            if (null != time) {
                holder.timeText.setText(AppUtils.formatRelativeTime(time));
            } else {
                // Cleared so a recycled row does not keep another comment's time.
                holder.timeText.setText("");
            }
            
            // New listeners on each bind tie the tap to this position's item, not to whatever the
            // recycled row showed before.
            holder.rootLayout.setOnClickListener(new CommentItemClickListener(this, item));
            
            // profile is null when the lookup failed, and the listener then reports the comment's
            // plain User.
            holder.avatar.setOnClickListener(new CommentAvatarClickListener(this, profile, user));
        }
        return row;
    }

    
}
