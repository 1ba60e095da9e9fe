/*
 * Feeds an expandable list in which each top-level entry is a ParamMap of GroupInfo objects.
 * getGroupView builds the header from the first group's place name, the entry's size and its
 * distance from the stored position. getChildView fills one row per group, loading the avatar with
 * Picasso from a local cache file. When that file is absent, the listener gets onGroupImageLoading
 * if the icon id is in ChatSessionManager's getBlockedIds set, and onGroupImageRequested
 * otherwise. The two holder fields are scratch values, reassigned on every bind.
 */
package com.cydetro.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.cydetro.chat.R;
import com.cydetro.chat.model.GroupInfo;
import com.cydetro.chat.model.ImageInfo;
import com.cydetro.chat.model.UserProfile;
import com.cydetro.chat.database.ChatSessionManager;
import com.cydetro.chat.config.RuntimeStorage;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.view.photoview.TalentRoundImageView;
import com.bradavia.data.ParamMap;

import java.io.File;
import java.text.DecimalFormat;
import java.util.HashSet;

// 群组列表Adapter
public final class GroupListAdapter2 extends BaseExpandableListAdapter
{
	public GroupListAdapter2(Context context, ParamMap groups)
	{
		this.context = context;
		
		this.groups = groups;
		// The reference position is read once here. getGroupView reads it again if either value is
		// still null.
		this.lat = this.settings.getLongitude();
		this.lng = this.settings.getLatitude();

        // userId stays null when no profile is stored, and then no row shows the owner badge.
        UserProfile profile = this.settings.getUser();
        if(profile != null){
            this.userId = profile.getId();
        }
	}
	private Context context;
	private ParamMap groups;
	/**
	 * Holders live in fields but carry nothing between calls; each getChildView or getGroupView
	 * call sets them afresh from a new inflation or a view tag.
	 */
	private GroupItemViewHolder groupHolder;
	private GroupTitleViewHolder titleHolder;
	private Double lat;
	private Double lng;
    private String userId;

	/**
	 * Singleton that supplies both the reference position and the current user.
	 */
	private RuntimeStorage settings = RuntimeStorage.getInstance();
	
	private GroupListListener listener;
	
	public final void setListener(GroupListListener ld){
		this.listener = ld;
	}
	
	public final Object getChild(int groupIndex, int childIndex)
	{
		GroupInfo group = null;
		if (groupIndex > groups.size()) return group;

		ParamMap childGroup = (ParamMap) groups.getAt(groupIndex);
		// A null entry yields a null child instead of an exception.
		if (childGroup == null) return group;

		if (childIndex > childGroup.size()) return group;

		group = (GroupInfo) childGroup.getAt(childIndex);

		return group;
	}

	public final long getChildId(int groupIndex, int childIndex)
	{
		// Child ids are only positions within their entry, which matches hasStableIds returning
		// false.
		return childIndex;
	}

	public final View getChildView(int groupIndex, int childIndex, boolean isLastChild, View v, ViewGroup vg)
	{
		View view = null;
		
		if (groupIndex > groups.size()) return view;
		
		ParamMap childGroup = (ParamMap) groups.getAt(groupIndex);
		if (childGroup == null) return view;
		
		if (childIndex > childGroup.size()) return view;
		
		GroupInfo group = (GroupInfo) childGroup.getAt(childIndex);
		if(group == null) return view;
		
		// The location block is hidden once, at inflation. Recycled rows keep it hidden because
		// nothing else here changes it.
		if (v == null)
		{
		    groupHolder = new GroupItemViewHolder();
		    
			v = LayoutInflater.from(vg.getContext()).inflate(R.layout.listitem_group, vg, false);
            groupHolder.avatar = (TalentRoundImageView) v.findViewById(R.id.group_item_iv_avatar);
            groupHolder.owner = (ImageView) v.findViewById(R.id.group_owner_img);
            groupHolder.name = (TextView) v.findViewById(R.id.group_name);
            groupHolder.count = (TextView)v.findViewById(R.id.group_count_textview);
            groupHolder.sign = (TextView) v.findViewById(R.id.user_item_sign);
            groupHolder.location = (RelativeLayout) v.findViewById(R.id.group_item_layout_location);
            groupHolder.location.setVisibility(View.GONE);
            
            v.setTag(groupHolder);
            
		}else{
			groupHolder = (GroupItemViewHolder)v.getTag();
		}
		

		// The first icon's thumbnail id is both the cache key, through AppUtils.getCachePath, and
		// the value reported to the listener. Each group therefore needs at least one icon.
		String iconPath = ((ImageInfo) group.getIcons().get(0)).getThumbnailResourceId();
        String cacheFilePath = AppUtils.getCachePath(iconPath);
        File f = new File(cacheFilePath);
        
        // Requests are tagged with the context so they can be paused or cancelled together. The
        // default group drawable shows while loading and whenever the file cannot be read,
        // including when it does not exist yet.
        Picasso
            .with(context)
            .load(f)
            .tag(context)
            .placeholder(R.drawable.icon_default_group_160)
            .error(R.drawable.icon_default_group_160)
            .into(groupHolder.avatar);
        
        // Worked cases: if the id is in the set, onGroupImageLoading is called; if it is not in
        // the set, or the set is null, onGroupImageRequested is called. With no listener set,
        // nothing is reported.
        if(!(f.exists() && f.isFile()))
        {
        	ChatSessionManager manager = ChatSessionManager.getInstance2();
    		HashSet<String> bids = manager.getBlockedIds();
    	    if(bids != null){
	    		if(bids.contains(iconPath))
	    		{
	    			if(this.listener != null){
	    				this.listener.onGroupImageLoading(iconPath);
	    			}
	    		}else{
					// 通知主类进行群组缩略图请求
		        	if(this.listener != null){
		        		this.listener.onGroupImageRequested(iconPath);
		        	}
	    		}
    	    } else {
    	    	if(this.listener != null){
            		this.listener.onGroupImageRequested(iconPath);
            	}
    	    }
        }

        String name = group.getName();
        groupHolder.name.setText(name);

        Integer count = group.getMemberCount();
        String sCount = "";
        // A null member count leaves the label empty rather than showing "null".
        if(count != null)
        {
            sCount = Integer.toString(count);
        }
        groupHolder.count.setText(sCount);

        String sign = group.getDescription();
        groupHolder.sign.setText(sign);
        
        // 判断群组owner显示
        String ownerId = group.getCreatorId();
        // getCreatorId is dereferenced whenever a user id is known, so each group needs a creator
        // id in that case.
        if(this.userId != null && ownerId.equals(this.userId)){
            groupHolder.owner.setVisibility(View.VISIBLE);
        } else {
            // Setting GONE explicitly resets a recycled row that showed the badge for a previous
            // group.
            groupHolder.owner.setVisibility(View.GONE);
        }
        
        return v;
	}

	public final int getChildrenCount(int groupIndex)
	{
		ParamMap childGroup = (ParamMap) groups.getAt(groupIndex);
		// Expects a non-null entry at every index below getGroupCount.
		return childGroup.size();
	}

	public final Object getGroup(int groupIndex)
	{
		return groups.getAt(groupIndex);
	}

	public final int getGroupCount()
	{
		return groups.size();
	}

	public final long getGroupId(int groupIndex)
	{
		return groupIndex;
	}

	public final View getGroupView(int groupIndex, boolean isExpanded, View v, ViewGroup vg)
	{
		View view = null;
		if (groupIndex > groups.size()) return view;
		
		ParamMap childGroup = (ParamMap) groups.getAt(groupIndex);
		if (childGroup == null) return view;
		
		// The header's place name and coordinates come only from the first group of the entry.
		GroupInfo group = (GroupInfo)childGroup.getAt(0);
		
		if(v == null)
		{
		    titleHolder = new GroupTitleViewHolder();
		    
			view = LayoutInflater.from(vg.getContext()).inflate(R.layout.nearbygroup_grouptitle_layout, vg, false);
			
			titleHolder.location = (TextView)view.findViewById(R.id.nearby_group_location_name);
			titleHolder.distance = (TextView)view.findViewById(R.id.nearby_group_distence);
			
			view.setTag(titleHolder);
		}else{
			view = v;
			titleHolder = (GroupTitleViewHolder) view.getTag();
		}
		
	    String groupsLocation = group.getPlaceName();
        Integer count = childGroup.size();
        String sCount = "";
        if(count != null){
        	sCount = Integer.toString(count);
        	sCount = "(" + sCount + ")";
        }
        // For example, place name "Park" with three groups in the entry gives "Park(3)".
        groupsLocation += sCount;
	        
		titleHolder.location.setText(groupsLocation);
		
		Double longitude = group.getLongitude();
	    Double latitude = group.getLatitude();
	        
	    String locationName = "";
        // Retries the stored position on each header bind until both values are available.
        if(this.lat == null || this.lng == null){
            this.lat = this.settings.getLongitude();
            this.lng = this.settings.getLatitude();
        }
	    // Shows a distance only when both the group's and the stored coordinates exist. Otherwise
	    // the label is set to empty, which also clears text left by a recycled header.
	    if(longitude != null && latitude != null && this.lng != null && this.lat != null){
	    	   Double dis = AppUtils.getDistance(longitude, latitude, this.lat, this.lng) ;
	    	   // Dividing by 1000 and appending "km" treats the result as metres. For example,
	    	   // 2345.6 formats as "2.35km", and 500 formats as "0.50km".
	    	   dis = dis / 1000;
	    	   DecimalFormat df = new DecimalFormat("######0.00");
	    	   locationName += df.format(dis) + "km";
	    }
		
		titleHolder.distance.setText(locationName);
        
		return view;
	}

	public final boolean hasStableIds()
	{
		return false;
	}

	public final boolean isChildSelectable(int groupIndex, int childIndex)
	{
		// Every group row can be selected.
		return true;
	}
}
