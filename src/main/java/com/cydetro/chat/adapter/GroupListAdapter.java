/*
 * Binds a ParamMap of GroupInfo values, read by index with valueAt, to list rows showing avatar,
 * name, member count, description and status badges. When noFooter is false the list gets one
 * extra last row, a hint built from ChatSessionManager.fetchUserType and a string resource. A
 * group row reuses a recycled view only if its tag is a GroupViewHolder, so a footer view is never
 * rebound as a group. The current user's id is read once in the constructor and drives the owner
 * badge.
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
import com.cydetro.chat.config.RuntimeStorage;
import com.cydetro.chat.database.ChatSessionManager;
import com.cydetro.chat.model.GroupInfo;
import com.cydetro.chat.model.ImageInfo;
import com.cydetro.chat.model.UserProfile;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.view.photoview.TalentRoundImageView;
import com.bradavia.data.ParamMap;

import java.io.File;
import java.util.List;

/**
 * 类 {@code GroupListAdapter} 是群组列表适配器。
 *
 */
public final class GroupListAdapter extends BaseAdapter
{
    /**
     * Groups in display order; position i maps to items.valueAt(i).
     */
    private ParamMap items = new ParamMap();

    private Context context;

    private RuntimeStorage sessionManager = RuntimeStorage.getInstance();

    /**
     * Captured at construction; if no user was logged in then, the owner badge stays hidden on
     * every row.
     */
    private String currentUserId;
    
    /**
     * Holder of the row being bound, reassigned on each getView call.
     */
    private GroupViewHolder holder;
    
    /**
     * When true no footer row is added, so getCount equals the group count.
     */
    private boolean noFooter;

    /**
     * 构造函数。
     *
     * @param context the context of the {@link Context}
     * @param items the collection of the items
     * @param noFooter whether the footer hint item is left out
     */
    public GroupListAdapter(final Context context, final ParamMap items , boolean noFooter)
    {
        this.context = context;
        this.items = items;
        this.noFooter = noFooter;
        UserProfile user = sessionManager.getUser();
        if(user!=null){
            currentUserId = user.getId();
        }
    }

    @Override
    public int getCount()
    {
        // Example: three groups give 4 rows with a footer and 3 without; in the first case index 3
        // is the footer.
        return noFooter ? items.size(): items.size() + 1;
    }

    @Override
    public Object getItem(final int position)
    {
        return items.valueAt(position);
    }

    @Override
    public long getItemId(final int position)
    {
        return 0;
    }

    @Override
    public View getView(final int position, final View convertView,
                        final ViewGroup parent)
    {
        View view = convertView;

        // Checked before any holder work; the footer is inflated fresh on each call, with the user
        // type put before the hint text.
        if (!noFooter && position == items.size())
        {
        	ChatSessionManager.getInstance2();
			LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            view = inflater.inflate(R.layout.contact_footer_hint_layout, parent, false);
            ((TextView) view.findViewById(R.id.contact_footer_hint_text)).setText(ChatSessionManager.fetchUserType() + " " + context.getResources().getString(R.string.contact_title_8));
            return view;
        }


        // A recycled footer view carries no GroupViewHolder tag, so it falls through to a fresh
        // inflate.
        if (convertView != null && convertView.getTag() instanceof GroupViewHolder)
        {
            holder = (GroupViewHolder) convertView.getTag();
        }
        else
        {   
            holder = new GroupViewHolder(this);
            
            view = LayoutInflater.from(context).inflate(R.layout.listitem_group, parent, false);
            holder.setAvatar((TalentRoundImageView) view.findViewById(R.id.group_item_iv_avatar));
            holder.setOwnerImage((ImageView) view.findViewById(R.id.group_owner_img));
            holder.setVisibleImage((ImageView) view.findViewById(R.id.group_visibly_img));
            holder.setNameText((TextView) view.findViewById(R.id.group_name));
            holder.setCountText((TextView) view.findViewById(R.id.group_count_textview));
            holder.setSignText((TextView) view.findViewById(R.id.user_item_sign));
            
            holder.setLocationLayout((RelativeLayout) view.findViewById(R.id.group_item_layout_location));
            holder.setSilentIcon((ImageView) view.findViewById(R.id.group_type_silent));
            holder.setShutdownIcon((ImageView) view.findViewById(R.id.group_type_shutdown));
            // The location area is hidden once, when the row is created, and nothing here shows it
            // again.
            holder.getLocationLayout().setVisibility(View.GONE);
            view.setTag(holder);
        }

        GroupInfo groupInfo = (GroupInfo) items.valueAt(position);

        // A null entry returns the view without binding any field.
        if (groupInfo == null)
        {
            return view;
        }

        List<ImageInfo> icons = groupInfo.getIcons();
        // Only the first icon's thumbnail is used, loaded from its cache path; with no usable icon
        // the default group image is set directly.
        if (icons != null && !icons.isEmpty() && icons.get(0) != null)
        {
        String avatar_url = AppUtils.getCachePath(icons.get(0).getThumbnailResourceId());
        Picasso.with(context).load(new File(avatar_url)).tag(context)
                .placeholder(R.drawable.icon_default_group_160).error(R.drawable.icon_default_group_160).into(holder.getAvatar());
        }
        else
        {
            holder.getAvatar().setImageResource(R.drawable.icon_default_group_160);
        }
        

        
        String name = groupInfo.getName();
        holder.getNameText().setText(name);
        
        Integer number = groupInfo.getMemberCount();
        // A null member count shows as empty text.
        String subtitle = number != null ? Integer.toString(number) : "";
        holder.getCountText().setText(subtitle);
        
        String a_sign = groupInfo.getDescription();
        holder.getSignText().setText(a_sign);
        
        String creator = groupInfo.getCreatorId();
        // The owner badge shows only when the group's creator id equals the current user's id.
        if (currentUserId != null && (creator.equals(currentUserId)))
        {
            holder.ownerImage.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.ownerImage.setVisibility(View.GONE);
        }
        
        // gender holds getStatus here. A value of 1 hides the visibility image and 2 shows it; any
        // other value, or null, leaves its visibility unchanged.
        Integer gender = groupInfo.getStatus();
        if (gender != null)
        {
            if (gender == 1)
            {
                holder.getVisibleImage().setVisibility(View.GONE);
            }
            else if (gender == 2)
            {
                holder.getVisibleImage().setVisibility(View.VISIBLE);
            }
        }

        // Settings show at most one icon: 1 shows silent, 2 shows shutdown, and any other value or
        // null hides both. Every branch sets both icons.
        Integer settings = groupInfo.getSettings();
        if(settings!= null){
            if (settings == 1){
                holder.getSilentIcon().setVisibility(View.VISIBLE);
                holder.getShutdownIcon().setVisibility(View.GONE);
            }
            else if(settings == 2){
                holder.getSilentIcon().setVisibility(View.GONE);
                holder.getShutdownIcon().setVisibility(View.VISIBLE);
            }
            else {
                holder.getSilentIcon().setVisibility(View.GONE);
                holder.getShutdownIcon().setVisibility(View.GONE);
            }
        }
        else {
            holder.getSilentIcon().setVisibility(View.GONE);
            holder.getShutdownIcon().setVisibility(View.GONE);
        }

        return view;
    }

}
