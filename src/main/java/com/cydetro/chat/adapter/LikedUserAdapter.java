/*
 * Binds a map of liked users to list rows, each with avatar, name, age, signature and a follow
 * button. The constructor reads the session once to learn the logged-in user's id, and that id
 * decides which rows hide the follow button. Users in the optional selected map get a
 * pressed-looking button with an inert click handler. The other users get a follow button whose
 * handler forwards to the public listener, which also receives row clicks. Callers assign
 * likedUsers and listener directly and call setSelectedUsers before the list binds.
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
import com.cydetro.chat.config.RuntimeStorage;
import com.cydetro.chat.model.GroupMember;
import com.cydetro.chat.model.LocationInfo;
import com.cydetro.chat.model.User;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.view.photoview.TalentRoundImageView;
import com.bradavia.data.ParamMap;

public final class LikedUserAdapter extends BaseAdapter {

    /**
     * Users whose follow button shows the selected state, keyed by user id. When null, every row
     * gets the normal follow button.
     */
    private ParamMap<String, GroupMember> selectedUsers;
    /**
     * Rows in map order, each read by index. getCount reports zero while this is null.
     */
    public ParamMap<String, LocationInfo> likedUsers;
    public LikedUserActionListener listener;
    
    /**
     * Button width in pixels, measured while row 0 is bound and reused by every later row.
     */
    public int followButtonWidth;
    
    public RuntimeStorage sessionManager = RuntimeStorage.getInstance();
    public Context context;
    public Boolean loggedIn;
    public String currentUserId;
    /**
     * Holder of the row most recently bound, overwritten on each getView call.
     */
    public LikedUserViewHolder holder;
    
    /**
     * The constructor
     * 
     * @param context
     *            : the context instance.
     */
    public LikedUserAdapter(Context context) {
        this.context = context;
        
        // Computed only once, so a login or logout after construction is not seen. currentUserId
        // stays null when the session is not an account user or has no User.
        loggedIn = sessionManager.isAccountUser();
        if (loggedIn) {
            User user = sessionManager.getUser();
            if (user != null) {
                currentUserId = user.getId();
            }
        }
    }

    public final void setSelectedUsers(ParamMap<String, GroupMember> selectedUsers) {
        this.selectedUsers = selectedUsers;
    }
    
    @Override
    public final int getCount() {
        return likedUsers != null ? likedUsers.size() : 0;
    }
    
    @Override
    public final Object getItem(int position) {
        return likedUsers.valueAt(position);
    }
    
    @Override
    public final long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }
    
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A new row gets its child views found once and stored as its tag. A recycled row reads
        // them back from the tag.
        if (convertView == null) {
            holder = new LikedUserViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.liked_user_item_layout, null);
            holder.avatar = (TalentRoundImageView) convertView.findViewById(R.id.liked_user_item_avatar);
            holder.nameView = (TextView) convertView.findViewById(R.id.liked_user_item_name);
            holder.genderBg = (RelativeLayout) convertView.findViewById(R.id.liked_item_gender_bg);
            holder.ageView = (TextView) convertView.findViewById(R.id.liked_item_age_text);
            holder.signView = (TextView) convertView.findViewById(R.id.liked_item_sign_text);
            holder.followButton = (TextView) convertView.findViewById(R.id.liked_item_follow_button);
            holder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.liked_user_item_rootlayout);
            holder.followButtonLayout = (RelativeLayout) convertView.findViewById(R.id.liked_item_follow_button_layout);
            convertView.setTag(holder);
        } else {
            holder = (LikedUserViewHolder) convertView.getTag();
        }
        
        // Measures both button labels with the button's paint and keeps the wider one, so the
        // button width does not change between its two states. For example, if the follow label
        // measures 40 px and the other label 60 px, followButtonWidth becomes 60.
        if (position == 0) {
            String text = context.getResources().getString(R.string.chat_follow);
            String text2 = context.getString(R.string.cAndl_btn_4);
            int with1 = (int) holder.followButton.getPaint().measureText(text);
            int with2 = (int) holder.followButton.getPaint().measureText(text2);
            followButtonWidth = with1 > with2 ? with1 : with2;
        }
        
        LocationInfo info = likedUsers.valueAt(position);
        if (info != null) {
            final String userId = info.getId();
            Integer gender = info.getGender();
            int defaultImgId = R.drawable.liebiaomoren_nv;
            // A null gender sets no background, so a recycled row keeps the background it last
            // had. Gender 1 selects the male drawables and any other value selects the female
            // ones.
            if (gender != null) {
                if (gender.intValue() == 1) {
                    defaultImgId = R.drawable.liebiaomoren_nan;
                    holder.genderBg.setBackgroundResource(R.drawable.user_gender_bg_male);
                } else {
                    defaultImgId = R.drawable.liebiaomoren_nv;
                    holder.genderBg.setBackgroundResource(R.drawable.user_gender_bg_female);
                }
            }
            
            String thumbnailUrl = info.getIcon().getThumbnailResourceId();
            // Without a thumbnail id, loadImage is not called for this row.
            if (thumbnailUrl != null) {
                holder.avatar.loadImage(thumbnailUrl, defaultImgId);
            }
            
            String nameStr = info.getName();
            holder.nameView.setText(nameStr);
            
            Long birth = info.getBirth();
            if (birth != null) {
                // The age text is only set when a birth value exists.
                Integer age = AppUtils.getAgeYears(birth);
                holder.ageView.setText(Integer.toString(age.intValue()));
            }
            
            String signStr = info.getDescription();
            holder.signView.setText(signStr);
            
            holder.rootLayout.setOnClickListener(new LikedUserItemClickListener(this, info));
            // Shows the button unless the row is the logged-in user. When nobody is logged in,
            // currentUserId is null and every row shows it. VISIBLE is set explicitly because a
            // recycled row may have been GONE.
            if (currentUserId == null || !userId.equals(currentUserId)) {
                holder.followButtonLayout.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                // Width is the padding dimension plus the measured label width. For example, 20 px
                // of padding plus a 60 px label gives 80 px.
                params.width = (int) context.getResources().getDimension(R.dimen.moment_like_activity_follow_button_padding) + followButtonWidth;
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                params.addRule(RelativeLayout.ALIGN_TOP, R.id.liked_user_item_name);
                params.setMargins(0, 0, (int)context.getResources().getDimension(R.dimen.like_user_adapter_follow_btn_margin_right), 0);
                holder.followButtonLayout.setLayoutParams(params);
                // Selected users get white text on the pressed background and a click handler that
                // does nothing. Replacing the handler here also clears any follow handler left on
                // a recycled row.
                if (selectedUsers != null && selectedUsers.containsKey(userId)) {
                    holder.followButton.setText(context.getString(R.string.cAndl_btn_4));
                    int selectedColor = context.getResources().getColor(R.color.white);
                    holder.followButton.setTextColor(selectedColor);
                    holder.followButtonLayout.setBackground(context.getResources().getDrawable(
                            R.drawable.clickable_button_pressed));
                    holder.followButtonLayout.setOnClickListener(new EmptyClickListener(this));
                } else {
                    // Users not selected get the follow label, the selector text color, the
                    // unpressed background and a handler that forwards a follow request.
                    holder.followButton.setText(context.getResources().getString(R.string.chat_follow));
                    holder.followButton.setTextColor(context.getResources()
                            .getColor(R.color.clickable_botton_textcolor_selector));
                    holder.followButtonLayout.setBackground(context.getResources().getDrawable(
                            R.drawable.clickable_button_unpress));
                    holder.followButtonLayout.setOnClickListener(new FollowClickListener(this, info));
                }
            } else {
                holder.followButtonLayout.setVisibility(View.GONE);
            }
        }
        
        return convertView;
    }
    
}
