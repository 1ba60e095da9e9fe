/*
 * Feeds an ExpandableListView from members, one ParamMap per group whose entries are
 * GroupMemberInfo rows; getChildView binds each into a recycled listitem_member_searched view
 * through a SearchedMemberViewHolder kept as its tag. In a RecentVisitorActivity context a row
 * shows the distance in its location area and hides the sign; elsewhere it shows distance and
 * sign. A missing cached avatar queues a download whose SearchedAvatarCommandListener schedules
 * SearchedAvatarApplyHandler, which calls notifyDataSetChanged to rebind. In manage mode the
 * action text's click reaches the SearchedMemberActionCallback given to setMemberCallback, which
 * must be set before such a click.
 */
package com.cydetro.chat.activity.createGroup;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.cydetro.chat.R;
import com.cydetro.chat.activity.RecentVisitorActivity;
import com.cydetro.chat.config.RuntimeStorage;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.view.photoview.TalentRoundImageView;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;
import com.bradavia.data.ParamMap;

import java.io.File;

public final class SearchedMemberAdapter extends BaseExpandableListAdapter {

	private Context context;
	private ParamMap members = new ParamMap();
	private Integer highlightIndex = 0;
	private boolean manageMode = false;
	RuntimeStorage session = RuntimeStorage.getInstance();
	/**
	 * Read once, when the adapter is created, so a later sign-in or sign-out is not reflected; the
	 * user id is read from session on each bind.
	 */
	boolean loggedIn = session.isAccountUser();
	/**
	 * Compared with the signed-in user's id for role code 10 rows; while null, those rows show no
	 * action text.
	 */
	private String ownerId = null;

    public SearchedMemberAdapter(ParamMap members, Context context) {
        super();
        this.members = members;
        this.context = context;
    }

    private SearchedGroupTitleHolder groupHolder;

	/**
	 * This holds the holder of the child row bound most recently.
	 */
	SearchedMemberViewHolder viewHolder;

	SearchedMemberActionCallback memberCallback;

	public void setMemberCallback(SearchedMemberActionCallback memberCallback) {
		this.memberCallback = memberCallback;
	}

	/**
	 * Only the reference is replaced; rows show the new data after notifyDataSetChanged.
	 */
	public void setMembers(ParamMap members) {
        this.members = members;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    /**
     * Takes effect as rows are bound again.
     */
    public void setManageMode(boolean manageMode) {
		this.manageMode = manageMode;
	}

	@Override
    public Object getChild(int groupPosition, int childPosition) {
        // Both levels are read by position through getAt: the group's ParamMap, then its
        // GroupMemberInfo.
        ParamMap group = (ParamMap) members.getAt(groupPosition);
        return group.getAt(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The position within the group, so children of different groups share ids.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
            boolean isLastChild, View convertView, ViewGroup parent) {
        ParamMap group = (ParamMap) members.getAt(groupPosition);
        GroupMemberInfo info = (GroupMemberInfo)group.getAt(childPosition);
        // A missing entry returns null before any view is inflated or bound.
        if(info == null)
            return null;
        // A new row inflates the layout and stores its looked-up views in a holder set as the tag;
        // a recycled row reuses that holder, so each bind must reset what it changes.
        if(convertView == null) {
        	viewHolder = new SearchedMemberViewHolder();
        	convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.listitem_member_searched, parent, false);
        	viewHolder.userLayout = (RelativeLayout) convertView.findViewById(R.id.listitem_user_layout);
            viewHolder.noInfoLayout = (RelativeLayout) convertView.findViewById(R.id.item_noinfomation_layout);
            viewHolder.noInfoText = (TextView) convertView.findViewById(R.id.no_infomation_text);
            viewHolder.genderLayout = (RelativeLayout) convertView.findViewById(R.id.user_item_layout_gender);
    		viewHolder.genderImage = (ImageView) convertView.findViewById(R.id.gender_image);
            viewHolder.avatarImage = (TalentRoundImageView) convertView.findViewById(R.id.user_item_iv_avatar);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.user_item_htv_name);
            viewHolder.ageText = (TextView) convertView.findViewById(R.id.user_item_htv_age);
            viewHolder.distanceText = (TextView) convertView.findViewById(R.id.user_item_htv_distance);
            viewHolder.timeText = (TextView) convertView.findViewById(R.id.user_item_htv_time);
            viewHolder.signText = (TextView)convertView.findViewById(R.id.user_item_sign);
            viewHolder.timeDividerText = (TextView) convertView.findViewById(R.id.user_item_dis_time_divider);
            viewHolder.locationLayout = (RelativeLayout) convertView.findViewById(R.id.user_item_layout_location);
            viewHolder.locationText = (TextView) convertView.findViewById(R.id.user_item_layout_location_text);
            viewHolder.manageText = (TextView)convertView.findViewById(R.id.manage_text);
			viewHolder.unmanageText = (TextView)convertView.findViewById(R.id.unmanage_text);
			convertView.setTag(viewHolder);
        } else {
        	viewHolder = (SearchedMemberViewHolder) convertView.getTag();
        }
        // The three placeholder titles hide both the user layout and the no-information layout, so
        // the row shows nothing.
        if(info.getTitle().equals("leaderisnone")) {
            viewHolder.userLayout.setVisibility(View.GONE);
            viewHolder.noInfoLayout.setVisibility(View.GONE);
        } else if(info.getTitle().equals("adminisnone")) {
            viewHolder.userLayout.setVisibility(View.GONE);
            viewHolder.noInfoLayout.setVisibility(View.GONE);
        }else if(info.getTitle().equals("memberisnone")) {
            viewHolder.userLayout.setVisibility(View.GONE);
            viewHolder.noInfoLayout.setVisibility(View.GONE);
        } else{
            viewHolder.userLayout.setVisibility(View.VISIBLE);
            viewHolder.noInfoLayout.setVisibility(View.GONE);
            // The context is fixed at construction, so every row takes the same branch here.
            if(context instanceof RecentVisitorActivity) {
                viewHolder.locationLayout.setVisibility(View.VISIBLE);
                viewHolder.distanceText.setVisibility(View.GONE);
                viewHolder.timeDividerText.setVisibility(View.GONE);
                viewHolder.signText.setVisibility(View.GONE);
            } else {
                viewHolder.locationLayout.setVisibility(View.GONE);
                viewHolder.signText.setVisibility(View.VISIBLE);
            }
            // Clearing the background keeps the highlight color set further down from staying on a
            // recycled row.
            viewHolder.userLayout.setBackground(null);
            // The divider is shown again only outside RecentVisitorActivity, where the branch
            // above had not hidden it.
            if(!(context instanceof RecentVisitorActivity))
                viewHolder.timeDividerText.setVisibility(View.VISIBLE);
            // Removes the earlier member's picture from a recycled row before loading.
            viewHolder.avatarImage.setImageBitmap(null);
            // Missing gender resources set resource 0, removing what the recycled row showed for
            // its earlier member.
            if(info.getGenderBackground() != null) {
                viewHolder.genderLayout.setBackgroundResource(info.getGenderBackground());
            } else {
                viewHolder.genderLayout.setBackgroundResource(0);
            }
            if(info.getGenderIcon() != null) {
                viewHolder.genderImage.setBackgroundResource(info.getGenderIcon());
            } else {
                viewHolder.genderImage.setBackgroundResource(0);
            }

            // The fallback is both the placeholder during loading and the image shown when loading
            // fails.
            Integer defaultAvatar = info.getDefaultAvatar();
            if(defaultAvatar == null)
                defaultAvatar = R.drawable.default_avatar_girl;
            String avatarKey = info.getAvatarKey();
            String avatarPath = AppUtils.getCachePath(avatarKey);
            // Tagging with the context lets Picasso pause, resume or cancel this screen's loads
            // together.
            Picasso.with(context).load(new File(avatarPath)).tag(context)
					.placeholder(defaultAvatar.intValue()).error(defaultAvatar)
					.into(viewHolder.avatarImage);

            // Download the avatar if it is not cached yet
            File file = new File(avatarPath);
            // A missing file, or a path that is not a regular file, queues a download keyed by the
            // avatar key; on success the adapter refreshes and the next bind finds the file.
            if(!file.exists() || !file.isFile()) {
                Command command = new Command("IDownloadModule",
                        "download", avatarKey);
                command.addCallback(new SearchedAvatarCommandListener(this));
                CommandCenter.getInstance().executeAsync(command);
            }

            // The divider is hidden only when both are null; for example distance "2 km" with no
            // time keeps it as set above.
            if(info.getDistance() == null && info.getTime() == null) {
                viewHolder.timeDividerText.setVisibility(View.GONE);
            }

            viewHolder.nameText.setText(info.getName());
            viewHolder.ageText.setText(""+info.getAge());
            // A null time is passed on as is, and TextView shows it as empty text.
            viewHolder.timeText.setText(info.getTime());
            if(context instanceof RecentVisitorActivity) {
                // The distance goes into the location text here, since distanceText was hidden
                // above.
                viewHolder.locationText.setText(info.getDistance());
                if(childPosition < highlightIndex) {
                    viewHolder.userLayout.setBackgroundColor(Color.parseColor("#eaf5ff"));
                }
            } else {
                viewHolder.distanceText.setText(info.getDistance());
                viewHolder.signText.setText(info.getSign());
            }

			// The title holds the user id handed to the member callback.
			String name = info.getTitle();
			// roleCode picks the action below and is passed to the click listeners as their
			// position argument.
			int roleCode = info.getRoleCode();
			viewHolder.manageText.setVisibility(View.GONE);
			viewHolder.unmanageText.setVisibility(View.GONE);
			// Dropping the listener keeps a recycled row from firing an earlier member's action.
			viewHolder.manageText.setOnClickListener(null);
			if(manageMode) {
				// For role code 10, the manage text appears only when the signed-in user owns the
				// group, and others see the unmanage text. Without an owner id, an account user or
				// a user id, neither text is shown.
				if (roleCode == 10) {
					if (ownerId == null || loggedIn == false) {
					} else {
						String userId = session.getUser().getId();
						if (userId == null) {
						} else {
							if (ownerId.equals(userId)) {
								viewHolder.manageText.setVisibility(View.VISIBLE);
								viewHolder.unmanageText.setVisibility(View.GONE);
								// The position argument is roleCode, so onMemberAction receives
								// this row's title and 10.
								viewHolder.manageText.setOnClickListener(new SearchedManageClickListener(this, name, roleCode));
							} else {
								// The unmanage text gets no listener and only displays.
								viewHolder.unmanageText.setVisibility(View.VISIBLE);
								viewHolder.manageText.setVisibility(View.GONE);
							}
						}
					}
				} else {
					// Other role codes show the manage text, whose SearchedUnmanageClickListener
					// makes the same memberCallback.onMemberAction call.
					viewHolder.manageText.setVisibility(View.VISIBLE);
					viewHolder.unmanageText.setVisibility(View.GONE);
					viewHolder.manageText.setOnClickListener(new SearchedUnmanageClickListener(this, name, roleCode));
				}
				// Manage mode gives the sign text a right margin of member_padding, truncated to
				// whole pixels; outside it the margin is reset to 0 so that a reused row does not
				// keep it.
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) viewHolder.signText.getLayoutParams();
				lp.rightMargin = (int) context.getResources().getDimension(R.dimen.member_padding);
				viewHolder.signText.setLayoutParams(lp);
			} else {
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) viewHolder.signText.getLayoutParams();
				lp.rightMargin = 0;
				viewHolder.signText.setLayoutParams(lp);
			}
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The size of the group's ParamMap, placeholder entries included.
        ParamMap group = (ParamMap) members.getAt(groupPosition);
        return group.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return members.getAt(groupPosition);
    }

    @Override
    public int getGroupCount() {
        // One group per top-level entry of members.
        return members.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
            View convertView, ViewGroup parent) {

		// Group headers bind no data; every group gets the same title layout with an empty marker
		// as its tag.
		if(convertView == null) {
			groupHolder = new SearchedGroupTitleHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.group_member_title_layout, parent, false);
			convertView.setTag(groupHolder);
		} else {
			groupHolder = (SearchedGroupTitleHolder)convertView.getTag();
		}
		return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child row can be selected, placeholders included.
        return true;
    }

}
