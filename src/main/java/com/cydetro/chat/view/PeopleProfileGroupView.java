/*
 * A clickable item that shows one group and is inflated from a layout; callers fill in the public
 * groupId and groupName fields. Its reported width lets PeopleProfileGroupsContentView pack items
 * into rows, and a click opens the group's profile screen with the id as an extra.
 */
package com.cydetro.chat.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydetro.chat.ActivityTracker;
import com.cydetro.chat.R;
import com.cydetro.chat.activity.createGroup.ContactGroupProfileActivity;

public class PeopleProfileGroupView extends RelativeLayout implements View.OnClickListener{

	public Context context;
	public String groupId;
	public String groupName;
	public TextView nameView;
	
	public PeopleProfileGroupView(Context context) {
		super(context);
		this.context = context;
		initView();
	}
	
	public PeopleProfileGroupView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}
	
	public PeopleProfileGroupView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView();
	}
	
	private void initView() {
		inflate(getContext(), R.layout.people_profile_group_item_view, this);
		nameView = (TextView) this.findViewById(R.id.group_name_tv);
		this.setOnClickListener(this);
	}
	
	/**
	 * The width is the padding dimension plus the pixel width of groupName measured with the name
	 * view's paint. It is 0 until groupName is set, so an item added before its name counts as
	 * zero width.
	 */
	public final int getItemWidth() {
        if (nameView != null && groupName != null) {
        	return (int)context.getResources().getDimension(R.dimen.people_profile_group_item_padding) + 
        			(int)nameView.getPaint().measureText(groupName);
        }
        return 0;
    }

	@Override
	public void onClick(View v) {
		// Without a groupId, a click does nothing. The context is cast to Activity, so this view
		// must be created with an Activity context.
		if (groupId != null) {
			Intent in = new Intent(context,
					ContactGroupProfileActivity.class);
			in.putExtra("contactGroupId", groupId);
			ActivityTracker.getInstance().startTrackedActivity((Activity) context,
					in);
		}
	}

}
