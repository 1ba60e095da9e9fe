/*
 * Backs a two-page ViewPager for a person's profile. Page 0 hosts the activity's leftPageView
 * inside a moment layout. Page 1 is a scroll view whose content layout is rebuilt from the
 * UserProfile and the group map. Building page 1 adds the photo strip and starts one download or
 * bus wait per profile icon; each completion, through AvatarDownloadTask or
 * ProfilePhotoCommandListener, reaches showDownloadedPhoto, which posts a ShowPhotoTask to the UI
 * thread. Photo taps and scroll index changes are relayed to photoListener and scrollListener.
 */
package com.cydetro.chat.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import chat.application.TalentApplication;

import com.cydetro.chat.R;
import com.cydetro.chat.activity.PeopleProfileActivity;
import com.cydetro.chat.database.ChatSessionManager;
import com.cydetro.chat.model.GroupInfo;
import com.cydetro.chat.model.ImageInfo;
import com.cydetro.chat.model.UserProfile;
import com.cydetro.chat.view.PeopleProfileGroupView;
import com.cydetro.chat.view.PeopleProfileGroupsContentView;
import com.cydetro.chat.view.PeopleProfileScrollView;
import com.cydetro.chat.view.UserPhotosView;
import com.bradavia.data.ParamMap;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;
import com.bradavia.download.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;

/**
 * 定义用户详细信息页面布局适配器，此适配器直接向实现ViewPager中的page页面元素。
 */
public final class PeopleProfilePagerAdapter extends PagerAdapter {
	/**
	 * Must be a PeopleProfileActivity, since instantiateItem casts it for page 0.
	 */
	public Context context;
	public UserProfile profile;
	/**
	 * Set when page 1 is instantiated and null before that, which refresh relies on.
	 */
	public LinearLayout contentLayout;
	public RelativeLayout momentLayout;
	/**
	 * Shown as a groups block on page 1; a null or empty map skips the block.
	 */
	private ParamMap groups;
	/**
	 * 用于存储详细信息项的集合对象，包括键值对
	 */
	private ParamMap profileDetails = new ParamMap();
	/**
	 * Inflated anew on every rebuild of page 1.
	 */
	public View photosLayout;
	/**
	 * 用于显示各照片所在位置的视图
	 */
	UserPhotosView userPhotosView;
	/**
	 * Receives the photo position tapped in the photo strip, through PhotoSelectRelay.
	 */
	public PhotoChangeListener photoListener;

	/**
	 * Receives index changes from scrollView, through PageScrollRelay.
	 */
	public ProfileScrollListener scrollListener;
	public PeopleProfileScrollView scrollView;

	public PeopleProfilePagerAdapter(Context context, UserProfile profile,
			ParamMap groups2) {
		this.context = context;
		this.profile = profile;
		this.groups = groups2;
	}

	private void populateProfile() {
		// Clears both the views and the detail map first, so a second call from refresh rebuilds
		// the page rather than appending to it. Requires contentLayout to be set.
		contentLayout.removeAllViews();
		profileDetails.clear();
		// With a null profile, page 1 is left empty.
		if (profile != null) {
			photosLayout = LayoutInflater.from(context).inflate(
					R.layout.listitem_me_profile_photos, null);
			userPhotosView = (UserPhotosView) photosLayout
					.findViewById(R.id.me_profile_photos);
			// The avatar group margin dimension, in pixels and truncated to an int, becomes the
			// photo view's profileOffset.
			int oriMargin = (int) context.getResources().getDimension(
					R.dimen.people_profile_avatar_group_totlal_margin);
			userPhotosView.profileOffset = oriMargin;

			contentLayout.addView(photosLayout);

			userPhotosView.clickListener = new PhotoSelectRelay(this);

			ImageInfo[] icons = profile.getIcons();

			if (icons != null) {
				// One avatar slot per icon is laid out before any download, so each finished photo
				// can be placed by its index.
				userPhotosView.showAvatars(icons.length);
				for (int i = 0; i < icons.length; i++) {
					String path = icons[i].getThumbnailResourceId();
					HashSet<String> blockedIds = ChatSessionManager
							.getInstance2().getBlockedIds();
					// A path in ChatSessionManager's blocked id set is not sent as a command.
					// Instead, an AvatarDownloadTask is registered on the shared EventBus under
					// "download" and that path, and waits for the event.
					if (blockedIds != null && blockedIds.contains(path)) {
						EventBus bus = EventBus.getInstance();
						bus.register(new AvatarDownloadTask(this, bus, bus,
								path, icons), "download", path);
					} else {

						// Other paths get an asynchronous "download" command to IDownloadModule
						// with the thumbnail id as its only argument. ProfilePhotoCommandListener
						// reads that argument back on success.
						Command command = new Command("IDownloadModule",
								"download",
								icons[i].getThumbnailResourceId());
						// Both routes pass the whole icons array, so a finished path can be
						// matched to its slot index.
						command.addCallback(new ProfilePhotoCommandListener(this,icons));
						CommandCenter.getInstance().executeAsync(command);

					}

				}

			}

			String signature = profile.getSignature();
			// Each text field adds a row only when it has non-blank content; detail rows are later
			// drawn in profileDetails key order.
			if (signature != null && signature.trim().length() > 0) {
				profileDetails.put(context.getString(R.string.profile_title_19),
						signature);
			}

			if (profile.getRelation() != null) {

				// Relation codes 10, 20, 30 and 40 each store a different label under the
				// profile_title_20 key; 50 and any other code add no row.
				switch (profile.getRelation().intValue()) {
				case 10:
					String title2 = context.getString(R.string.profile_title_2);

					profileDetails.put(
							context.getString(R.string.profile_title_20),
							title2);

					break;
				case 20:

					String title4 = context.getString(R.string.profile_title_4);
					profileDetails.put(
							context.getString(R.string.profile_title_20),
							title4);

					break;
				case 30:

					String title3 = context.getString(R.string.profile_title_3);

					profileDetails.put(
							context.getString(R.string.profile_title_20),
							title3);

					break;
				case 40:

					String title5 = context.getString(R.string.profile_title_5);
					profileDetails.put(
							context.getString(R.string.profile_title_20),
							title5);

					break;
				case 50:
					context.getString(R.string.profile_title_1);

					break;
				default:
					break;
				}

			}

			String professionStr = profile.getProfession();
			if (professionStr != null && professionStr.trim().length() > 0) {
				profileDetails.put(context.getString(R.string.profile_title_21),
						professionStr);
			}
			String companyStr = profile.getCompany();
			if (companyStr != null && companyStr.trim().length() > 0) {
				profileDetails.put(context.getString(R.string.profile_title_22),
						companyStr);
			}
			String schoolStr = profile.getSchool();
			if (schoolStr != null && schoolStr.trim().length() > 0) {
				profileDetails.put(context.getString(R.string.profile_title_23),
						schoolStr);
			}
			String home = profile.getHometown();
			if (home != null && home.trim().length() > 0) {
				profileDetails.put(context.getString(R.string.profile_title_24),
						home);
			}
			String interest = profile.getInterests();
			if (interest != null && interest.trim().length() > 0) {
				profileDetails.put(context.getString(R.string.profile_title_25),
						interest);
			}
			String haunt = profile.getHaunt();
			if (haunt != null && haunt.trim().length() > 0) {
				profileDetails.put(context.getString(R.string.profile_title_26),
						haunt);
			}
			String description = profile.getDescription();
			if (description != null && description.trim().length() > 0) {
				profileDetails.put(context.getString(R.string.profile_title_27),
						description);
			}
			if (profile.getRegisterTime() != null) {
				// Registration time is read as epoch milliseconds and shown as yyyy-MM-dd in the
				// default time zone. For example, 0 gives 1970-01-01 in UTC.
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
				String dateStr = format.format(new Date(profile
						.getRegisterTime().longValue() - 0));

				profileDetails.put(context.getString(R.string.profile_title_28),
						dateStr);
			}

			if (contentLayout != null) {

				// The groups block is added after the photos and before the detail rows.
				if (groups != null && groups.size() > 0) {

					View groupsView = LayoutInflater.from(context).inflate(
							R.layout.people_profile_groups_layout, null);
					PeopleProfileGroupsContentView groupContainerView = (PeopleProfileGroupsContentView) groupsView
							.findViewById(R.id.people_profile_groups_content_layout);
					for (int i = 0; i < groups.size(); i++) {

						GroupInfo group = (GroupInfo) groups.valueAt(i);
						if (group != null) {

							Integer groupMember = group.getMemberCount();
							// An unknown member count shows as 0.
							if (groupMember == null) {
								groupMember = 0;
							}

							PeopleProfileGroupView groupView = new PeopleProfileGroupView(
									context);

							// The label is the name plus the member count in parentheses; for
							// example, a group "Hiking" with 12 members reads "Hiking (12)".
							String nameStr = group.getName() + " ("
									+ Integer.toString(groupMember.intValue())
									+ ")";

							// When nameView is absent, groupName stays unset as well.
							if (groupView.nameView != null) {
								groupView.nameView.setText(nameStr);
								groupView.groupName = nameStr;
							}

							groupView.groupId = group.getId();

							groupContainerView.addGroupView(groupView);
						}
					}
					contentLayout.addView(groupsView);
				}

				// Adds one inflated key/value row per detail entry, reading the key and the value
				// by the same index.
				for (int i = 0; i < profileDetails.size(); i++) {
					String key = (String) profileDetails.keyList().get(i);
					View detailsView = LayoutInflater.from(context).inflate(
							R.layout.listitem_me_profile_details, null);
					TextView keyTV = (TextView) detailsView
							.findViewById(R.id.me_profile_details_key);
					TextView valueTV = (TextView) detailsView
							.findViewById(R.id.me_profile_details_value);
					keyTV.setText(key);
					valueTV.setText((String) profileDetails.valueAt(i));
					contentLayout.addView(detailsView);
				}
				// When any detail row exists, a blank view of people_profile_chat_layout_height is
				// appended after the details.
				if (profileDetails.size() > 0) {
					LinearLayout blankLayout = new LinearLayout(context);
					FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
							ViewGroup.LayoutParams.FILL_PARENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);
					int offset = (int) context
							.getResources()
							.getDimension(
									R.dimen.people_profile_chat_layout_height);
					params.height = offset;
					blankLayout.setLayoutParams(params);
					contentLayout.addView(blankLayout);
				}
			}
		}
	}

	@Override
	public int getCount() {
		// Always two pages: page 0 with the activity's view and page 1 with the profile details.
		return 2;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page's key object is its root view, as returned by instantiateItem.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View espandableListView = null;
		// Page 0 adds the activity's leftPageView, which must not already have a parent, or
		// addView throws.
		if (position == 0) {
			espandableListView = LayoutInflater.from(context).inflate(
					R.layout.people_profile_viewpager_left_layout, null);
			momentLayout = (RelativeLayout) espandableListView
					.findViewById(R.id.people_profile_left_moment_layout);
			PeopleProfileActivity activity = (PeopleProfileActivity) context;
			momentLayout.addView(activity.leftPageView);
		} else {
			espandableListView = LayoutInflater.from(context).inflate(
					R.layout.people_profile_viewpager_right_layout, null);
			contentLayout = (LinearLayout) espandableListView
					.findViewById(R.id.people_profile_right_content_layout);
			scrollView = (PeopleProfileScrollView) espandableListView
					.findViewById(R.id.people_profile_right_scrollview);
			scrollView.scrollListener = new PageScrollRelay(this);
			// contentLayout and scrollView are set before populateProfile, which needs
			// contentLayout.
			populateProfile();

		}
		// The inflated root is both added to the container and returned as the page key.
		container.addView(espandableListView);
		return espandableListView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		super.destroyItem(container, position, object);
	}

	/**
	 * Rebuilds page 1 in place, restarting its photo downloads; before page 1 exists it does
	 * nothing.
	 */
	public void refresh() {
		// Page 1 builds itself from profile when the pager creates it.
		if (contentLayout != null) populateProfile();

	}

	/**
	 * Compares each slot's thumbnail id with id using ==, and at the first hit posts a
	 * ShowPhotoTask for that index to the UI thread; with no hit, nothing is shown.
	 */
	public void showDownloadedPhoto(String id, ImageInfo[] iconInfos) {
		for(int i=0;i<iconInfos.length;i++){
			if(id==iconInfos[i].getThumbnailResourceId()){
				TalentApplication.runOnUiThread(new ShowPhotoTask(this, id, i));
				break;
			}
		}
		
	}

	
}
