/*
 * Shows followed or following people as listitem_user rows, the same layout the contact list uses,
 * followed by a single footer. Positions 0 to size - 1 map straight onto ParamMap indices, and
 * position size is the footer. The footer is inflated anew on each call with no tag, so only rows
 * tagged with a FollowListHolder are recycled. The footer text depends on whether the context is a
 * ContactFollowingActivity or a ContactFollowersActivity.
 */
package com.cydetro.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.cydetro.chat.R;
import com.cydetro.chat.activity.maintabs.ContactFollowersActivity;
import com.cydetro.chat.activity.maintabs.ContactFollowingActivity;
import com.cydetro.chat.config.RuntimeStorage;
import com.cydetro.chat.entity.NearByPeople;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.view.photoview.TalentRoundImageView;
import com.bradavia.data.ParamMap;

import java.io.File;

public final class FollowListAdapter extends BaseAdapter {
    private Context context;
    private FollowListHolder holder;
    /**
     * The empty map is replaced by the constructor argument, and a null map would make getCount
     * throw.
     */
    private ParamMap items = new ParamMap();

    public FollowListAdapter(Context context, ParamMap items) {
        this.context = context;
        this.items = items;
    }

    // One footer row follows the list.
    @Override
    public final int getCount() {
        // Four people give five rows, with the footer at position 4. An empty map gives a single,
        // hidden footer row.
        return items.size() + 1;
    }

    @Override
    public final Object getItem(int position) {
        // There is no header offset here: the index is the position itself.
        return items.valueAt(position);
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // This is tested before convertView is looked at, so a recycled person row is never handed
        // back as the footer.
        if (position == items.size()) {
            RuntimeStorage run = RuntimeStorage.getInstance();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.contact_footer_hint_layout, parent, false);
            // With an empty list the footer is still returned but set to GONE.
            if (items.size() == 0) {
                convertView.setVisibility(View.GONE);
            }
            TextView textView = (TextView) convertView.findViewById(R.id.contact_footer_hint_text);
            String contentProduce;
            // Any other context leaves the footer text as the layout defines it.
            if (context instanceof ContactFollowingActivity) {
                // The following footer takes its number from RuntimeStorage, while the followers
                // footer counts the entries of this list. With three entries it reads "3 " and
                // then the label.
                Integer followNum = run.getFollowingCount();
                contentProduce = context.getResources().getString(R.string.contact_title_6);
                textView.setText(followNum + " " + contentProduce);
            } else if (context instanceof ContactFollowersActivity) {
                Integer followerNum = Integer.valueOf(items.size());
                contentProduce = context.getResources().getString(R.string.contact_title_7);
                textView.setText(followerNum + " " + contentProduce);
            }
        } else {
            // A view is reused only when tagged with a FollowListHolder, which excludes the
            // untagged footer.
            if (convertView == null || !(convertView.getTag() instanceof FollowListHolder)) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_user, parent, false);
                holder = new FollowListHolder(this);
                holder.setRootLayout((RelativeLayout) convertView.findViewById(R.id.listitem_user_layout));
                holder.setBackgroundLayout((RelativeLayout) convertView.findViewById(R.id.user_item_layout_gender));
                holder.setAvatar((TalentRoundImageView) convertView.findViewById(R.id.user_item_iv_avatar));
                holder.setNameView((TextView) convertView.findViewById(R.id.user_item_htv_name));
                holder.setAgeView((TextView) convertView.findViewById(R.id.user_item_htv_age));
                holder.setDistanceView((TextView) convertView.findViewById(R.id.user_item_htv_distance));
                holder.setTimeView((TextView) convertView.findViewById(R.id.user_item_htv_time));
                holder.setSignView((TextView) convertView.findViewById(R.id.user_item_sign));
                holder.setDividerView((TextView) convertView.findViewById(R.id.user_item_dis_time_divider));
                holder.setIcon((ImageView) convertView.findViewById(R.id.user_item_htv_icon));
                convertView.setTag(holder);
            } else {
                holder = (FollowListHolder) convertView.getTag();
            }
            NearByPeople person = (NearByPeople) items.valueAt(position);
            if (person != null) {
                // Recycled rows keep the previous person's state. Visibility goes back to
                // VISIBLE before the branches below hide views with GONE.
                holder.rootLayout.setBackground(null);
                holder.avatar.setImageBitmap(null);
                holder.getTimeView().setVisibility(View.VISIBLE);
                holder.getDividerView().setVisibility(View.VISIBLE);
                holder.getDistanceView().setVisibility(View.VISIBLE);
                Integer backgroundGenderRes = person.getGenderBackgroundRes();
                if (backgroundGenderRes != null) {
                    holder.getBackgroundLayout().setBackgroundResource(backgroundGenderRes.intValue());
                } else {
                    holder.getBackgroundLayout().setBackground(null);
                }
                // As in the contact list, 1 picks the boy icon, any other non-null gender picks
                // the girl icon, and null clears it.
                Integer iconRes = person.getGender();
                if (iconRes != null) {
                    if (iconRes.intValue() == 1) {
                        holder.icon.setBackgroundResource(R.drawable.boy);
                    } else {
                        holder.icon.setBackgroundResource(R.drawable.girl);
                    }
                } else {
                    holder.icon.setBackground(null);
                }
                // Uses the girl default when the person has none. The nickname "admin" overrides
                // it.
                Integer defaultAvatarRes = person.getDefaultAvatarRes();
                if (defaultAvatarRes == null) {
                    defaultAvatarRes = R.drawable.default_avatar_girl;
                }
                // The variable string first holds the nickname and is reused for the occupation
                // below.
                String string = person.getNickname();
                if (string != null && string.equals("admin")) {
                    defaultAvatarRes = R.drawable.miss_u;
                }
                String avatarPath = AppUtils.getCachePath(person.getAvatarUrl());
                Picasso.with(context).load(new File(avatarPath)).tag(context).placeholder(defaultAvatarRes.intValue()).error(defaultAvatarRes).into(holder.getAvatar());
                holder.getNameView().setText(person.getRegion());
                holder.getAgeView().setText(person.getAge() + "");
                holder.getSignView().setText(person.getHometown());
                String signature = person.getSignature();
                string = person.getOccupation();
                // The early returns end binding once the time view is hidden, and they return the
                // same view as the final return. With both values missing, distance, divider and
                // time are hidden. With only a signature, divider and time are hidden. With only
                // an occupation, distance and divider are hidden.
                if (signature == null) {
                    holder.getDistanceView().setVisibility(View.GONE);
                    holder.getDividerView().setVisibility(View.GONE);
                    if (string == null) {
                        holder.getTimeView().setVisibility(View.GONE);
                        return convertView;
                    }
                    holder.getTimeView().setText(string);
                } else {
                    holder.getDistanceView().setText(signature);
                    if (string == null) {
                        holder.getDividerView().setVisibility(View.GONE);
                        holder.getTimeView().setVisibility(View.GONE);
                        return convertView;
                    }
                    holder.getTimeView().setText(string);
                }
            } else {
                // A null entry makes the method return null instead of a row view.
                convertView = null;
            }
        }
        return convertView;
    }
}
