/*
 * Feeds an ExpandableListView from members, one ParamMap per group whose entries are
 * GroupMemberInfo rows. getChildView binds each row into a recycled listitem_member view through a
 * MemberViewHolder kept as the view's tag. Picasso loads each avatar from the cache path of its
 * key; a missing file queues a download, and GroupAvatarCommandListener then schedules
 * GroupAvatarApplyHandler, which calls notifyDataSetChanged so the rows rebind. In manage mode a
 * click on the action text goes through ManageClickListener or UnmanageClickListener to the
 * MemberActionCallback given to setMemberCallback, which must be set before such a click.
 */
package com.cydetro.chat.activity.createGroup;

import android.content.Context;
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
import com.cydetro.chat.config.RuntimeStorage;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.view.photoview.TalentRoundImageView;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;
import com.bradavia.data.ParamMap;

import java.io.File;

public final class GroupMemberAdapter2 extends BaseExpandableListAdapter {

	private Context context;
	private ParamMap members = new ParamMap();
	private Integer highlightIndex = 0;
	private boolean manageMode = false;
	RuntimeStorage session = RuntimeStorage.getInstance();
	/**
	 * Session and account state are read once, when the adapter is created, so loggedIn does not
	 * follow a later sign-in or sign-out; the user id itself is read from session on each bind.
	 */
	boolean loggedIn = session.isAccountUser();
	/**
	 * Compared with the signed-in user's id for role code 10 rows; while it is null those rows
	 * show no action text.
	 */
	private String ownerId = null;

    public GroupMemberAdapter2(ParamMap members, Context context) {
        super();
        this.members = members;
        this.context = context;
    }

    private GroupTitleHolder groupHolder;

	/**
	 * This holds the holder of the child row bound most recently, not of any particular member.
	 */
	MemberViewHolder viewHolder;

	MemberActionCallback memberCallback;

	public void setMemberCallback(MemberActionCallback memberCallback) {
		this.memberCallback = memberCallback;
	}

	/**
	 * Only the reference is replaced; the list shows the new data after notifyDataSetChanged is
	 * called.
	 */
	public void setMembers(ParamMap members) {
        this.members = members;
    }

    public void setOwnerId(String ownerId) {
		this.ownerId = ownerId;
	}

	/**
	 * Takes effect as rows are bound again, for example after notifyDataSetChanged.
	 */
	public void setManageMode(boolean manageMode) {
		this.manageMode = manageMode;
	}

	@Override
    public Object getChild(int groupPosition, int childPosition) {
        // Both levels are read by position through getAt: first the group's ParamMap, then the
        // GroupMemberInfo that getChildView binds.
        ParamMap group = (ParamMap) members.getAt(groupPosition);
        return group.getAt(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The id is the position within the group, so the first child of every group reports 0.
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
        // A new row inflates the layout and looks each view up once into a holder stored as the
        // tag; a recycled row takes the holder back from the tag, so the binding below must reset
        // every per-row state it touches.
        if(convertView == null) {
        	viewHolder = new MemberViewHolder();
        	convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.listitem_member, parent, false);
        	viewHolder.userLayout = (RelativeLayout) convertView.findViewById(R.id.listitem_user_layout);
            viewHolder.noInfoLayout = (RelativeLayout) convertView.findViewById(R.id.item_noinfomation_layout);
        	viewHolder.noInfoText = (TextView) convertView.findViewById(R.id.no_infomation_text);
			viewHolder.dividerLine = (View) convertView.findViewById(R.id.view_line);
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
			viewHolder.ownerImage = (ImageView)convertView.findViewById(R.id.owner_image);
			viewHolder.adminImage = (ImageView)convertView.findViewById(R.id.adamin_image);
			convertView.setTag(viewHolder);
        } else {
        	viewHolder = (MemberViewHolder) convertView.getTag();
        }
        // Placeholder titles for an empty admin or member section hide the user layout and bind
        // nothing else.
        if(info.getTitle().equals("adminisnone")) {
        	viewHolder.userLayout.setVisibility(View.GONE);
        }else if(info.getTitle().equals("memberisnone")) {
            viewHolder.userLayout.setVisibility(View.GONE);
        } else{
            viewHolder.userLayout.setVisibility(View.VISIBLE);
            viewHolder.noInfoLayout.setVisibility(View.GONE);
            viewHolder.userLayout.setBackground(null);
            // These three are made visible first because the distance and time branch below can
            // only hide them; otherwise a recycled row would keep views hidden for an earlier
            // member.
            viewHolder.distanceText.setVisibility(View.VISIBLE);
            viewHolder.timeDividerText.setVisibility(View.VISIBLE);
            viewHolder.timeText.setVisibility(View.VISIBLE);
            // Removes the previous member's picture from a recycled row before the new load
            // starts.
            viewHolder.avatarImage.setImageBitmap(null);
            // When the row has no gender resources, the previous member's ones are cleared.
            if (info.getGenderBackground() != null) {
                viewHolder.genderLayout.setBackgroundResource(info.getGenderBackground());
            } else {
                viewHolder.genderLayout.setBackgroundResource(0);
            }
            if (info.getGenderIcon() != null) {
               	viewHolder.genderImage.setBackgroundResource(info.getGenderIcon());
            } else {
                viewHolder.genderImage.setBackgroundResource(0);
            }
            // The fallback serves both as the placeholder during loading and as the image shown
            // when the load fails, such as before the file is downloaded.
            Integer defaultAvatar = info.getDefaultAvatar();
            if(defaultAvatar == null)
            	defaultAvatar = R.drawable.default_avatar_girl;
            String avatarKey = info.getAvatarKey();
            String avatarPath = AppUtils.getCachePath(avatarKey);
            // Tagging the requests with the context lets Picasso pause, resume or cancel all of
            // this screen's loads together.
            Picasso.with(context).load(new File(avatarPath)).tag(context)
					.placeholder(defaultAvatar.intValue()).error(defaultAvatar)
					.into(viewHolder.avatarImage);

            // Download the avatar if it is not cached yet
            File file = new File(avatarPath);
            // A missing file, or a path that is not a regular file, queues a download keyed by the
            // avatar key; on success the adapter is refreshed, and the next bind of this row finds
            // the file.
            if(!file.exists() || !file.isFile()) {
                Command command = new Command("IDownloadModule", "download", avatarKey);
                command.addCallback(new GroupAvatarCommandListener(this));
                CommandCenter.getInstance().executeAsync(command);
            }

            String distance = info.getDistance();
            String time = info.getTime();
            // Worked cases: distance null with time "5 min" hides distance and divider and shows
            // the time; distance "1 km" with time null hides divider and time; both set shows all
            // three; both null hides all three.
            if(distance == null)
            {
                viewHolder.distanceText.setVisibility(View.GONE);
                viewHolder.timeDividerText.setVisibility(View.GONE);
                if(time == null)
                    viewHolder.timeText .setVisibility(View.GONE);
                else
                    viewHolder.timeText .setText(time);
            }
            else
            {
                viewHolder.distanceText.setText(distance);
                if(time == null)
                {
                    viewHolder.timeDividerText.setVisibility(View.GONE);
                    viewHolder.timeText .setVisibility(View.GONE);
                }
                else
                    viewHolder.timeText .setText(time);
            }
            viewHolder.nameText.setText(info.getName());
            // Concatenating with an empty string turns the age into a String, which setText shows
            // as text.
            viewHolder.ageText.setText(""+info.getAge());
            // The title holds the user id, the first argument passed to the member callback.
            String name = info.getTitle();
            // roleCode picks the action below and is also passed to the click listeners as their
            // position argument.
            int roleCode = info.getRoleCode();

			// Only these three role strings change the badges; a null or other role leaves them as
			// the bound view already had them.
			if(info.getRole() != null) {
				if (info.getRole().equals("Owner")) {
					viewHolder.ownerImage.setVisibility(View.VISIBLE);
					viewHolder.adminImage.setVisibility(View.GONE);
				} else if (info.getRole().equals("Administrator")) {
					viewHolder.ownerImage.setVisibility(View.GONE);
					viewHolder.adminImage.setVisibility(View.VISIBLE);
				} else if (info.getRole().equals("Members")) {
					viewHolder.ownerImage.setVisibility(View.GONE);
					viewHolder.adminImage.setVisibility(View.GONE);
				}
			}
            // The action texts are only shown in manage mode. Outside it both are hidden.
            viewHolder.manageText.setVisibility(View.GONE);
            viewHolder.unmanageText.setVisibility(View.GONE);
            // Dropping the listener keeps a recycled row from firing the earlier member's action
            // when this row does not qualify.
            viewHolder.manageText.setOnClickListener(null);
            if (manageMode) {
				// For role code 10, the manage text appears only when the signed-in user is the
				// owner, and other users see the unmanage text. With no owner id, no account user
				// or no user id, neither text is shown.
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
								viewHolder.manageText.setOnClickListener(new ManageClickListener(this, name, roleCode));
							} else {
								// The unmanage text gets no click listener, so it only displays.
								viewHolder.unmanageText.setVisibility(View.VISIBLE);
								viewHolder.manageText.setVisibility(View.GONE);
							}
						}
					}
				} else {
					// Any other role code shows the manage text; its UnmanageClickListener ends in
					// the same memberCallback.onMemberAction call with the row's title and role
					// code.
					viewHolder.manageText.setVisibility(View.VISIBLE);
					viewHolder.unmanageText.setVisibility(View.GONE);
					viewHolder.manageText.setOnClickListener(new UnmanageClickListener(this, name, roleCode));
				}
				// The sign text's right margin follows the mode: the member_padding dimension in
				// manage mode, truncated to whole pixels (12.75 becomes 12), and 0 otherwise so
				// that a reused row does not keep it.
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
        // The size of the group's ParamMap, so placeholder entries count as rows too.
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

		// Group headers bind no data: every group gets the same title layout, and the holder is an
		// empty marker kept in the tag.
		if(convertView == null) {
			groupHolder = new GroupTitleHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.group_member_title_layout, parent, false);
			convertView.setTag(groupHolder);
		} else {
			groupHolder = (GroupTitleHolder)convertView.getTag();
		}
		return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // The ids reported are the positions returned by getGroupId and getChildId, so they are
        // not stable.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child row, placeholder rows included, can be selected.
        return true;
    }

}
