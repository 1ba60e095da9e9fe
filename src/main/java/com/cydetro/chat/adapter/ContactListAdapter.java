/*
 * Feeds a contact list made of three fixed header rows, one row per contact held in a ParamMap,
 * and a closing footer. Header 0 shows the following count from RuntimeStorage, header 1 is a
 * static follower entry, header 2 shows a group count from ChatSessionManager, and the footer
 * shows the friend count. Header and footer views are inflated anew on each call and carry no tag,
 * so only contact rows, recognised by a ContactListHolder tag, are recycled. getItem and getView
 * both map a contact position to a map index by subtracting three.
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
import com.cydetro.chat.database.ChatSessionManager;
import com.cydetro.chat.config.RuntimeStorage;
import com.cydetro.chat.entity.NearByPeople;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.view.photoview.TalentRoundImageView;
import com.bradavia.data.ParamMap;

import java.io.File;

public final class ContactListAdapter extends BaseAdapter {
    private Context context;
    private ContactListHolder holder;
    /**
     * The empty map is replaced by the constructor argument, and a null map would make getCount
     * throw.
     */
    private ParamMap items = new ParamMap();

    public ContactListAdapter(Context context, ParamMap items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Only swaps the backing map; the list shows the new entries once notifyDataSetChanged is
     * called on this adapter.
     */
    public final void setItems(ParamMap items) {
        this.items = items;
    }

    // Three header rows precede the contacts and one footer row follows them.
    @Override
    public final int getCount() {
        // With five contacts this returns nine: headers at 0 to 2, contacts at 3 to 7, and the
        // footer at 8.
        return items.size() + 4;
    }

    @Override
    public final Object getItem(int position) {
        // Headers yield null. Position 3 maps to entry 0 and position 4 to entry 1.
        return position > 2 ? items.valueAt(position - 3) : null;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (position == 0) {
            RuntimeStorage run = RuntimeStorage.getInstance();
            // convertView is ignored here and the new row gets no tag, so the instanceof check
            // below never reuses it as a contact row.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.contact_following_layout, parent, false);
            TextView textView = (TextView) convertView.findViewById(R.id.contact_following_layout_content_text);
            Integer followingCount = run.getFollowingCount();
            String signProduce = context.getResources().getString(R.string.contact_title_2);
            // A count of 12 prints as the label followed by " (12)". A null count prints "null"
            // inside the parentheses.
            textView.setText(signProduce + " (" + followingCount + ")");
        } else {
            String groupProduce;
            TextView groupTextView;
            if (position == 1) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.contact_follower_layout, parent, false);
            } else if (position == 2) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.contact_group_layout, parent, false);
                groupTextView = (TextView) convertView.findViewById(R.id.contact_group_layout_content_text);
                // The instance returned by getInstance2 is discarded, and the count comes from the
                // static fetchUserType.
                ChatSessionManager.getInstance2();
                Integer gorupNum = ChatSessionManager.fetchUserType();
                groupProduce = context.getResources().getString(R.string.contact_title_4);
                groupTextView.setText(groupProduce + " (" + gorupNum + ")");
            } else if (position == items.size() + 3) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.contact_footer_hint_layout, parent, false);
                groupTextView = (TextView) convertView.findViewById(R.id.contact_footer_hint_text);
                Integer friendCount = RuntimeStorage.getInstance().getFriendCount();
                groupProduce = context.getResources().getString(R.string.contact_title_5);
                // Here the number comes before the label, unlike the header rows.
                groupTextView.setText(friendCount + " " + groupProduce);
            } else {
                // A recycled view is reused only when its tag is a ContactListHolder, which rules
                // out the untagged header and footer views.
                if (convertView == null || !(convertView.getTag() instanceof ContactListHolder)) {
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_user, parent, false);
                    holder = new ContactListHolder(this);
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
                    holder = (ContactListHolder) convertView.getTag();
                }
                NearByPeople person = (NearByPeople) items.valueAt(position - 3);
                if (person != null) {
                    // A recycled row keeps the state of its previous person. Visibility is reset
                    // to VISIBLE here because the branches below may set GONE.
                    holder.rootLayout.setBackground(null);
                    holder.avatar.setImageBitmap(null);
                    holder.getTimeView().setVisibility(View.VISIBLE);
                    holder.getDividerView().setVisibility(View.VISIBLE);
                    holder.getDistanceView().setVisibility(View.VISIBLE);
                    Integer backgroundGenderRes = person.getGenderBackgroundRes();
                    // With no gender background, the row's background is cleared.
                    if (backgroundGenderRes != null) {
                        holder.getBackgroundLayout().setBackgroundResource(backgroundGenderRes.intValue());
                    } else {
                        holder.getBackgroundLayout().setBackground(null);
                    }
                    // Gender 1 picks the boy icon. Any other non-null value, including 0 or 2,
                    // picks the girl icon, and null clears it.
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
                    String avatarPath;
                    // Falls back to the girl default when the person has none. The nickname
                    // "admin" then overrides either choice with its own resource.
                    Integer defaultAvatarRes = person.getDefaultAvatarRes();
                    if (defaultAvatarRes == null) {
                        defaultAvatarRes = R.drawable.default_avatar_girl;
                    }
                    String platformType = person.getNickname();
                    if (platformType != null && platformType.equals("admin")) {
                        defaultAvatarRes = R.drawable.miss_u;
                    }
                    avatarPath = AppUtils.getCachePath(person.getAvatarUrl());
                    Picasso.with(context).load(new File(avatarPath)).tag(context).placeholder(defaultAvatarRes.intValue()).error(defaultAvatarRes).into(holder.getAvatar());
                    String signature = person.getSignature();
                    String occupatio = person.getOccupation();
                    // There are four outcomes. With no signature and no occupation, distance,
                    // divider and time are all hidden. With no signature but an occupation, only
                    // the time view shows the occupation. With a signature and no occupation,
                    // distance shows while divider and time are hidden. With both present, all
                    // three show, with the divider between them.
                    if (signature == null) {
                        holder.getDistanceView().setVisibility(View.GONE);
                        holder.getDividerView().setVisibility(View.GONE);
                        if (occupatio == null) {
                            holder.getTimeView().setVisibility(View.GONE);
                        } else {
                            holder.getTimeView().setText(occupatio);
                        }
                    } else {
                        holder.getDistanceView().setText(signature);
                        if (occupatio == null) {
                            holder.getDividerView().setVisibility(View.GONE);
                            holder.getTimeView().setVisibility(View.GONE);
                        } else {
                            holder.getTimeView().setText(occupatio);
                        }
                    }
                    // The name view receives the region and the sign view the hometown.
                    holder.getNameView().setText(person.getRegion());
                    holder.getAgeView().setText(person.getAge() + "");
                    holder.getSignView().setText(person.getHometown());
                } else {
                    // With no entry at this index, the method returns null rather than a row view.
                    convertView = null;
                }
            }
        }
        return convertView;
    }
}
