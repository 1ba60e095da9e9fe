/*
 * Shows another user's profile and the actions on it: chat, follow, report, block, view moments
 * and open groups. onCreate first tags the launching screen in fromSource, then calls initView,
 * which reads the intent extras and fills gaps from a stored profile. It then builds the photo
 * header, the gender, age and distance row, and the moments strip. The detailed user record, the
 * moments and the follow, unfollow and report actions run asynchronously through CommandCenter
 * commands or background threads. Their results come back through listener and task classes that
 * receive this activity. The static helpers map a birth date to a constellation string and restore
 * a group session to the main session list.
 */
package com.cydetro.chat.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import chat.application.TalentApplication;
import chat.locator.ServiceLocator;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.cydetro.chat.ActivityTracker;
import com.cydetro.chat.R;
import com.cydetro.chat.activity.createGroup.ContactGroupApplicationActivity;
import com.cydetro.chat.activity.createGroup.ContactGroupManageMemberActivity;
import com.cydetro.chat.activity.createGroup.ContactGroupMemberActivity;
import com.cydetro.chat.activity.createGroup.ContactGroupNotificationActivity;
import com.cydetro.chat.activity.createGroup.ContactGroupProfileActivity;
import com.cydetro.chat.activity.maintabs.ContactFollowersActivity;
import com.cydetro.chat.activity.maintabs.ContactFollowingActivity;
import com.cydetro.chat.activity.maintabs.HiSessionListActivity;
import com.cydetro.chat.activity.maintabs.HotMomentsActivity;
import com.cydetro.chat.activity.maintabs.NearByActivity;
import com.cydetro.chat.activity.maintabs.NearByFeedsActivity;
import com.cydetro.chat.activity.maintabs.UserSettingActivity;
import com.cydetro.chat.activity.message.ChatActivity;
import com.cydetro.chat.activity.message.GroupChatActivity;
import com.cydetro.chat.activity.message.SearchPeopleActivity;
import com.cydetro.chat.adapter.GroupListAdapter3;
import com.cydetro.chat.adapter.ProfileMomentAdapter;
import com.cydetro.chat.config.SessionManager;
import com.cydetro.chat.config.RuntimeStorage;
import com.cydetro.chat.dao.entity.SessionEntity;
import com.cydetro.chat.database.ChatSessionManager;
import com.cydetro.chat.model.ChatSession;
import com.cydetro.chat.model.ImageInfo;
import com.cydetro.chat.model.LocationInfo;
import com.cydetro.chat.model.UserProfile;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.util.FlurryEvents;
import com.cydetro.chat.util.ToastInfo;
import com.cydetro.chat.util.ToastManager;
import com.cydetro.chat.view.DialogBuilder;
import com.cydetro.chat.view.MyHorizontalListView;
import com.cydetro.chat.view.TouchEventRelativeLayout;
import com.cydetro.chat.view.UserPhotosView;
import com.cydetro.chat.view.VideoProgressListener;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;
import com.bradavia.data.ParamMap;
import com.bradavia.download.Event;
import com.bradavia.download.EventBus;
import com.bradavia.download.EventListener;
import com.bradavia.exception.FrameworkException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class NearbyPeopleProfileActivity extends SlidingActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, VideoProgressListener {
	/**
	 * Request code used when opening the moments screen; onActivityResult matches only this value
	 * and then schedules ProfileRefreshTask.
	 */
	private static final int REFRESH_MOMENT_LIST = 5;
	private TouchEventRelativeLayout backLayout;
	private TouchEventRelativeLayout followLayout;
	private TouchEventRelativeLayout chatLayout;
	private TouchEventRelativeLayout moreLayout;
	TextView nameText;
	private RelativeLayout footerLayout;
	private RelativeLayout nearbyLayout;
	private View photosHeader;
	RelativeLayout chatOnlyLayout;
	LinearLayout chatFollowLayout;
	ImageInfo[] photoItems;
	Integer age;
	int itemCount;
	private boolean loggedIn;
	String photoUrl;
	int position;
	int selectedIndex;
	UserPhotosView photosView;
	Context context = this;
	/**
	 * Re-read from the intent on every chat click; the value 1 makes the chat buttons finish this
	 * activity instead of opening ChatActivity.
	 */
	private int flagForProfile = 0;
	String userName;
	String distance;
	String time;
	Integer bgResId;
	TextView genderText;
	String userId;
	String avatar;
	Double longitude;
	Double latitude;
	Long locTime;
	RelativeLayout genderLayout;
	LinearLayout profileContainer;
	private View genderView;
	TextView constellationText;
	ImageView genderIcon;
	TextView distanceTimeText;
	/**
	 * Starts as the female placeholder; initView changes it only when bgResId is 0 and a stored
	 * profile exists.
	 */
	Integer placeholderRes = R.drawable.girl;
	// followings
	private ParamMap followingMap = new ParamMap();
	/**
	 * True only when the viewer is logged in and the followings map holds userId; it picks the
	 * footer layout and which menu the more button shows.
	 */
	boolean following;
	/**
	 * Raw list; initView adds the avatar id to it even when that id is null.
	 */
	List photoUrls = new ArrayList();
	RuntimeStorage userManager = RuntimeStorage.getInstance();
	/**
	 * Passed with pageLimit as the last two arguments of loadMoments, so the request is (userId,
	 * 0, 5).
	 */
	private Integer pageNumber = 0;
	private Integer pageLimit = 5;
	RelativeLayout rootLayout;
	/**
	 * Shared with ProfileMomentAdapter as its data source, so changes to this map are what the
	 * moments strip renders.
	 */
	ParamMap momentsData = new ParamMap();
	/**
	 * Handed to ImageBrowserActivity as a string array list; the cast in onProgress relies on this
	 * field being the ArrayList created here.
	 */
	List momentIds = new ArrayList();
	View momentsView;

	/**
	 * Each of the twelve tests covers one range that runs from a day in one month to a day in the
	 * next, and the ranges do not overlap, so a valid date matches exactly one. For example, month
	 * 3 and day 25 matches only the March 21 to April 19 test and returns public_title_5. A month
	 * outside 1 to 12 returns the empty string. Days are not range-checked, so month 2 and day 30
	 * still match the February 19 test. The strings come from ChatSessionManager's context, which
	 * must be available.
	 */
	public static String getConstellation(int month, int day) {
		String constellation = "";
		if ((month == 1 && day >= 20) || (month == 2 && day <= 18)) {
			constellation = ChatSessionManager.getInstance2().getContext().getString(
					R.string.public_title_2);
		}
		if ((month == 2 && day >= 19) || (month == 3 && day <= 20)) {
			constellation = ChatSessionManager.getInstance2().getContext().getString(
					R.string.public_title_4);
		}
		if ((month == 3 && day >= 21) || (month == 4 && day <= 19)) {
			constellation = ChatSessionManager.getInstance2().getContext().getString(
					R.string.public_title_5);
		}
		if ((month == 4 && day >= 20) || (month == 5 && day <= 20)) {
			constellation = ChatSessionManager.getInstance2().getContext().getString(
					R.string.public_title_6);
		}
		if ((month == 5 && day >= 21) || (month == 6 && day <= 21)) {
			constellation = ChatSessionManager.getInstance2().getContext().getString(
					R.string.public_title_7);
		}
		if ((month == 6 && day >= 22) || (month == 7 && day <= 22)) {
			constellation = ChatSessionManager.getInstance2().getContext().getString(
					R.string.public_title_8);
		}
		if ((month == 7 && day >= 23) || (month == 8 && day <= 22)) {
			constellation = ChatSessionManager.getInstance2().getContext().getString(
					R.string.public_title_9);
		}
		if ((month == 8 && day >= 23) || (month == 9 && day <= 22)) {
			constellation = ChatSessionManager.getInstance2().getContext().getString(
					R.string.public_title_10);
		}
		if ((month == 9 && day >= 23) || (month == 10 && day <= 22)) {
			constellation = ChatSessionManager.getInstance2().getContext().getString(
					R.string.public_title_11);
		}
		if ((month == 10 && day >= 23) || (month == 11 && day <= 21)) {
			constellation = ChatSessionManager.getInstance2().getContext().getString(
					R.string.public_title_12);
		}
		if ((month == 11 && day >= 22) || (month == 12 && day <= 21)) {
			constellation = ChatSessionManager.getInstance2().getContext().getString(
					R.string.public_title_13);
		}
		// This range wraps the year end: December 22 onward and January up to the 19th. January 20
		// falls into the first test instead.
		if ((month == 12 && day >= 22) || (month == 1 && day <= 19)) {
			constellation = ChatSessionManager.getInstance2().getContext().getString(
					R.string.public_title_3);
		}
		return constellation;
	}

	// Adds the group to the session list, then refreshes the aggregated "say hi" session
	static void addGroupSession(String groupId) throws FrameworkException {
		// The instance saves, updates and reads sessions, while finding entities and counting
		// greeting sessions go through static calls on the same class.
		SessionManager groupManager = (SessionManager) ServiceLocator.getInstance()
				.getService(SessionManager.class);
		SessionEntity groupEntity = SessionManager.findSessionEntity(groupId);
		if (groupEntity != null) {
			ChatSession group = groupEntity.toSession();
			// The category is set before saving and posting, so listeners receive the updated
			// session: category 0 puts it back in the main list.
			group.setSessionCategory(Integer.valueOf(0));
			groupManager.saveSession(group);
			Event addEvent = new Event("chatgroup", "add", group.getId());
			addEvent.putData("chatgroup", group);
			EventBus.getInstance().post(addEvent);
			// Closes any open HiSessionListActivity instances once the group session has been
			// saved and announced.
			ActivityTracker.getInstance().finishActivitiesOfClass(HiSessionListActivity.class);
		}
		// The aggregated greeting entry lives under the fixed id "sayhiId"; if it is absent, only
		// the group step above has any effect.
		ChatSession hiSession = groupManager.getSession("sayhiId");
		if (hiSession != null) {
			int hiCount = SessionManager.getHiSessionCount();
			// With a count of zero, the aggregate gets unread 0 and a fixed string constant as its
			// latest message.
			if (hiCount == 0) {
				hiSession.setUnread(Integer.valueOf(0));
				hiSession.setLatestMessage("2147f48@36dfa4dfafad16dafdaf5458fdaf4615");
			} else {
				SessionEntity latestEntity = SessionManager.findLatestHiSession();
				// If no latest entity is found while the count is positive, the aggregate is still
				// saved and posted, but its fields are unchanged.
				if (latestEntity != null) {
					// copy the latest greeting session into the aggregated entry
					ChatSession latest = latestEntity.toSession();
					hiSession.setUserId(latest.getUserId());
					hiSession.setUnread(latest.getUnread());
					hiSession.setLatestMessageTime(latest.getLatestMessageTime());
					hiSession.setTitle(latest.getTitle());
					hiSession.setLatestMessage(latest.getLatestMessage());
					hiSession.setIcons(latest.getIcons());
					hiSession.setType(latest.getType());
					hiSession.setLatestMessageUserId(latest.getLatestMessageUserId());
					hiSession.setParticipantIds(latest.getParticipantIds());
					hiSession.setLatestMessageType(latest.getLatestMessageType());
					hiSession.setEarliestUnreadTime(latest.getEarliestUnreadTime());
					hiSession.setUpdateTime(latest.getUpdateTime());
					hiSession.setDraft(latest.getDraft());
					hiSession.setPinFlag(latest.getPinFlag());
					// This overrides the unread value copied a few lines above. With hiCount 3,
					// the aggregate shows 3 and not the latest session's own count.
					hiSession.setUnread(Integer.valueOf(hiCount));
				}
			}
			// The update is persisted before the "updateunread" event is posted, so listeners that
			// reload the session see the new values.
			groupManager.updateSession(hiSession);
			Event unreadEvent = new Event("chatgroup", "updateunread", hiSession.getId());
			unreadEvent.putData("chatgroup", hiSession);
			EventBus.getInstance().post(unreadEvent);
		}
	}

	/**
	 * Null means the contact data is not yet available. Report and follow then set a pending flag
	 * instead of logging, and the moments click and the photo browser do nothing.
	 */
	LocationInfo contact;
	private EventBus eventManager;
	private EventListener deleteListener;
	GroupListAdapter3 groupsAdapter;
	private ListView groupsListView;
	private RelativeLayout groupsTextLayout;
	RelativeLayout groupsLayout;
	TextView groupsText;
	ParamMap visitorMap = new ParamMap();
	ParamMap userMap = new ParamMap();
	private MyHorizontalListView momentsList;
	ProfileMomentAdapter momentsAdapter;
	private RelativeLayout momentsLayout;
	private DisplayImageOptions imageOptions;
	String fromSource = null;
	/**
	 * Set by the follow click when contact is still null, recording that the follow log was not
	 * sent.
	 */
	Boolean pendingFollow = false;
	View groupsView;
	/**
	 * Set in initView when no stored profile is found for userId.
	 */
	Boolean profileMissing = false;
	Boolean pendingDelete = false;
	/**
	 * Set together with reportType by reportUser when contact is null; reportType keeps the action
	 * id of that report.
	 */
	Boolean pendingReport = false;
	int reportType = 1;

	/**
	 * Only logged-in viewers reach ChatActivity. The intent carries every profile field this
	 * activity holds, with type 1 and a flag marking the people profile as the origin. start_from
	 * is added only when onCreate matched a known launching screen.
	 */
	private void startChat() {
		if (loggedIn) {
			Intent chatIntent = new Intent(this, ChatActivity.class);
			chatIntent.putExtra("id", userId);
			chatIntent.putExtra("distance", distance);
			chatIntent.putExtra("avatar",
					avatar);
			chatIntent.putExtra("time", time);
			chatIntent.putExtra("name", this.userName);
			chatIntent.putExtra("bgId", this.bgResId);
			chatIntent.putExtra("age", age);
			chatIntent.putExtra("follow", following);
			chatIntent.putExtra("longitude", longitude);
			chatIntent.putExtra("latitude", latitude);
			chatIntent.putExtra("locTimeLong", locTime);
			chatIntent.putExtra("isFromPeopleProfile", true);
			chatIntent.putExtra("type", 1);
			if (fromSource != null) {
				chatIntent.putExtra("start_from", fromSource);
			}
			ActivityTracker.getInstance().startTrackedActivity(this, chatIntent);
		} else {
			showLoginHint();
		}
	}

	/**
	 * The login prompt toast is anchored to the root profile layout.
	 */
	private void showLoginHint() {
		AppUtils.showLoginToast(this, this.nearbyLayout, null);
	}

	@Override
	protected final void initView() {
		loggedIn = userManager.isAccountUser();
		followingMap = userManager.getFollowings();
		this.userName = getIntent().getStringExtra("name");
		rootLayout = (RelativeLayout) findViewById(R.id.nearbypeople_layout);
		// A missing name extra means the caller did not pass list data, so a loading overlay
		// covers the screen.
		if(userName == null){
			AppUtils.showLoading(this, rootLayout);
		}
		this.distance = getIntent().getStringExtra("distance");
		this.time = getIntent().getStringExtra("time");
		// A missing bgId extra yields pure_white, so the gender fallback further down runs only
		// when the caller explicitly passed 0.
		this.bgResId = getIntent().getIntExtra("bgId",
				R.drawable.pure_white);
		// An age of 0 means unknown and is later replaced from the stored profile's birth date
		// when one exists.
		this.age = getIntent().getIntExtra("age", 0);
		this.userId = getIntent().getStringExtra("id");
		this.avatar = getIntent().getStringExtra("avatar");
		this.longitude = getIntent().getDoubleExtra("longitude", 0D);
		this.latitude = getIntent().getDoubleExtra("latitude", 0D);
		this.locTime = getIntent().getLongExtra("locTimeLong", 0L);
		// Logged-out viewers are always treated as not following, whatever the stored followings
		// contain.
		if(loggedIn){
			if (followingMap.containsKey(userId)) {
				this.following = true;
			} else {
				this.following = false;
			}
		} else {
			this.following = false;
		}
		try {
			ChatSessionManager manager = ChatSessionManager.getInstance2();
			UserProfile profile = manager.fetchProfile(this.userId);
			if(profile != null){
				com.cydetro.chat.util.FlurryEvents.logLookUpPeopleProfile(fromSource,profile);
			} else {
				profileMissing = true;
			}
			// Intent values win: the stored profile fills avatar, background and age only when the
			// intent left them null or 0.
			if (this.avatar == null && profile != null) {
				ImageInfo[] infos = profile.getIcons();
				if ((infos != null) && (infos.length > 0)) {
					// The first icon's thumbnail id becomes the avatar; an empty or null icon
					// array leaves avatar null.
					this.avatar = infos[0].getThumbnailResourceId();
				}
			}
			if (this.bgResId == 0 && profile != null) {
				// Gender 2 selects the female background and placeholder. Any other value, or none,
				// selects the male ones.
				if (Integer.valueOf(2).equals(profile.getGender())) {
					this.bgResId = R.drawable.user_gender_bg_female;
					this.placeholderRes = R.drawable.girl;
				} else {
					this.bgResId = R.drawable.user_gender_bg_male;
					this.placeholderRes = R.drawable.boy;
				}
			}
			if((this.age == 0) && (profile != null)){
				this.age = AppUtils.getAgeYears(profile.getBirth());
			}
		} catch (FrameworkException e) {
			// On failure, the fields keep their intent values and the view setup below continues.
			e.printStackTrace();
		}
		footerLayout = ((RelativeLayout) findViewById(R.id.nearbypeopleprofile_footerlayout));
		chatLayout = ((TouchEventRelativeLayout) findViewById(R.id.nearbypeopleprofile_chat_layout));
		followLayout = ((TouchEventRelativeLayout) findViewById(R.id.nearbypeopleprofile_follow_layout));
		backLayout = ((TouchEventRelativeLayout) findViewById(R.id.nearbypeopleprofile_back_layout));
		moreLayout = ((TouchEventRelativeLayout) findViewById(R.id.nearbypeopleprofile_more_layout));
		chatOnlyLayout = ((RelativeLayout) findViewById(R.id.nearbypeopleprofile_chat_only_layout));
		chatFollowLayout = ((LinearLayout) findViewById(R.id.nearbypeopleprofile_chat_follow_layout));
		// Inflated without a parent; onCreate later adds it as the first child of
		// profileContainer.
		photosHeader = LayoutInflater.from(this.context).inflate(
				R.layout.listitem_me_profile_photos, null);
		photosView = (UserPhotosView) photosHeader
				.findViewById(R.id.me_profile_photos);
		nameText = ((TextView) findViewById(R.id.nearbypeopleprofile_name));
		nearbyLayout = (RelativeLayout) findViewById(R.id.nearbypeople_layout);
		nameText.setText(this.userName);
		photosView.clickListener = this;
		// Read only on the logged-in path. Viewing your own profile hides the whole footer and the
		// more button.
		UserProfile myProfile = RuntimeStorage.getInstance().getUser();
		if(loggedIn){
			// userId must be non-null here, since equals is called on it.
			if(userId.equals(myProfile.getId())){
				footerLayout.setVisibility(View.GONE);
				moreLayout.setVisibility(View.GONE);
			} else {
				if (this.following) {
					chatOnlyLayout.setVisibility(View.VISIBLE);
					chatFollowLayout.setVisibility(View.GONE);
				} else {
					chatOnlyLayout.setVisibility(View.GONE);
					chatFollowLayout.setVisibility(View.VISIBLE);
				}
			}
		} else {
			chatOnlyLayout.setVisibility(View.GONE);
			chatFollowLayout.setVisibility(View.VISIBLE);
			moreLayout.setVisibility(View.GONE);
		}
		photoUrls.add(avatar);
		File file = new File(AppUtils.getCachePath(avatar));
		// The photo view is filled only when the avatar is already cached on disk; otherwise its
		// placeholder layout stays visible.
		if (file.exists() && file.isFile()) {
			photosView.getClipToReplaceLayout().setVisibility(View.GONE);
			photosView.setPhotos(photoUrls);
		}
	}

	@Override
	public final void onProgress(int paramInt) {
		if (this.contact != null) {
			Intent localIntent = new Intent(this, ImageBrowserActivity.class);
			localIntent.putExtra("image_type", "image_download");
			localIntent.putExtra("trid_and_rid_position", paramInt);
			localIntent.putExtra("trid_and_rid_size", this.momentIds.size());
			localIntent.putStringArrayListExtra("trid_and_rid",
					(ArrayList) this.momentIds);
			startActivity(localIntent);
		}
	}

	public final void reportUser(Integer actionId) {
		// The loading overlay appears before the command is sent. postProfileEvent is the method
		// here that hides it and shows a toast.
		AppUtils.showLoading(this, rootLayout);
		if (this.contact != null) {
			com.cydetro.chat.util.FlurryEvents.logReportUser(contact, actionId.intValue());
		} else {
			reportType = actionId;
			pendingReport = true;
		}
		// Arguments in order: current time in milliseconds, action id, the reported user's id and
		// the constant 1. ProfileActionResultListener receives the outcome.
		Command cmd = new Command("IContactModule", "report",
				System.currentTimeMillis(), actionId,
				this.userId, 1);
		cmd.addCallback(new ProfileActionResultListener(this));
		CommandCenter.getInstance().executeAsync(cmd);
	}

	/**
	 * The three values are passed to getMomentsByUserId in the given order; paramFirst is also
	 * handed to the result listener.
	 */
	protected final void loadMoments(String paramMommentId, Integer paramLast,
			Integer paramFirst) {
		Command cmd = new Command("IMomentModule", "getMomentsByUserId",
				paramMommentId, paramLast, paramFirst);
		cmd.addCallback(new ProfileMomentsResultListener(this, paramFirst));
		CommandCenter.getInstance().executeAsync(cmd);
	}

	@Override
	protected final void initData() {
		this.backLayout.setOnClickListener(this);
		this.followLayout.setOnClickListener(this);
		this.chatOnlyLayout.setOnClickListener(this);
		this.chatLayout.setOnClickListener(this);
		this.moreLayout.setOnClickListener(this);
		this.groupsListView.setOnItemClickListener(this);
	}

	public final void previewPhoto(String thumbnailId) {
		// Linear search by thumbnail id. The first match's index is posted to the main thread with
		// ProfileItemTask; no match does nothing. photoItems must be non-null.
		for (int i = 0; i < this.photoItems.length; i++) {
			if (TextUtils.equals(thumbnailId, this.photoItems[i].getThumbnailResourceId())) {
				TalentApplication.runOnMainThread(new ProfileItemTask(this, thumbnailId, i));
				break;
			}
		}
	}

	public final void postProfileEvent(String paramString) {
		AppUtils.hideLoading(rootLayout);
		ToastManager.getInstance().show(
				new ToastInfo(paramString));
	}

	public final void refreshProfile() {
		// The overlay is shown, then UnfollowRunnable runs on a new background thread so the UI
		// thread is not blocked.
		AppUtils.showLoading(this, rootLayout);
		UnfollowRunnable task = new UnfollowRunnable(this);
		new Thread(task).start();
	}

	public final void showTipDialog() {
		// The positive button hands off to BlockUserDialogClickListener; the negative button has
		// no listener and only dismisses.
		new DialogBuilder(this).setMessage(R.string.profile_tip_4)
				.setPositiveButton(R.string.public_btn_4, new BlockUserDialogClickListener(this))
				.setNegativeButton(R.string.public_btn_2, null).setCancelable(true).buildDialog().show();
	}

	public final void showMoreDialog() {
		// Report reasons come from the report_item array, and the chosen index goes to
		// ProfileRatingListener.
		new DialogBuilder(this).setTitle(R.string.public_btn_21)
				.setItems(R.array.report_item, new ProfileRatingListener(this))
				.setPositiveButton(R.string.public_btn_2, new EmptyDialogClickListener2(this))
				.setCancelable(true).buildDialog().show();
	}

	public final ParamMap getUserMap() {
		return userMap;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch(requestCode){
			case REFRESH_MOMENT_LIST :
				TalentApplication.runOnMainThread(new ProfileRefreshTask(this));
				break;
		}
	}

	@Override
	public void onBackPressed() {
		if (super.findViewById(R.id.loading_layout_fullscreen_layout) != null) {
			AppUtils.hideLoading(this.rootLayout);
		} else {
			super.onBackPressed();
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onClick(View paramView) {
		switch (paramView.getId()) {
		case R.id.my_profile_moments_layout:
			Intent intent = new Intent(this, MyMomentsProfileActivity.class);
			intent.putExtra("userId", userId);
			intent.putExtra("userName", userName);
			intent.putExtra("userAvatar", avatar);
			intent.putExtra("genderBgId", bgResId);
			intent.putExtra("age", age);
			// The moments screen opens only when contact is known; the signature extra is added
			// only when one exists.
			if(contact != null){
				if (contact.getSignature() != null)
					intent.putExtra("userSignature", contact.getSignature());
				startActivityForResult(intent, REFRESH_MOMENT_LIST);
			}
			return;
		case R.id.nearbypeopleprofile_back_layout:
			finish();
			return;
		case R.id.nearbypeopleprofile_more_layout:
			// Followed users get the follow_choose menu, handled by ProfileTabSelectListener;
			// others get unfollow_choose, handled by ProfileActionListener.
			if (this.following) {
				new DialogBuilder(this)
						.setTitle(R.string.public_btn_21)
						.setItems(R.array.follow_choose,
								new ProfileTabSelectListener(this))
						.setNegativeButton(R.string.public_btn_2, null).setCancelable(true).buildDialog().show();
			} else {
				new DialogBuilder(this)
						.setTitle(R.string.public_btn_21)
						.setItems(R.array.unfollow_choose,
								new ProfileActionListener(this))
						.setNegativeButton(R.string.public_btn_2, null).setCancelable(true).buildDialog().show();
			}
			return;
		case R.id.nearbypeopleprofile_chat_only_layout:
			flagForProfile = getIntent().getIntExtra("flagForProfile", 0);
			if (flagForProfile != 1) {
				startChat();
				return;
			} else {
				finish();
				return;
			}

		// Same behavior as the chat-only button: flagForProfile 1 finishes, returning to the
		// activity beneath, and any other value starts the chat.
		case R.id.nearbypeopleprofile_chat_layout:
			flagForProfile = getIntent().getIntExtra("flagForProfile", 0);
			if (flagForProfile != 1) {
				startChat();
				return;
			} else {
				finish();
				return;
			}

		case R.id.nearbypeopleprofile_follow_layout:
			// The follow request itself runs in FollowRunnable on a new thread behind a loading
			// overlay; the analytics event is sent now only if contact is available.
			if(loggedIn){
				if (contact != null) {
					com.cydetro.chat.util.FlurryEvents.logFollowUser("param_public_from_PeopleProfile",
						distance, contact);
				} else {
					pendingFollow = true;
				}
				AppUtils.showLoading(this, rootLayout);
				FollowRunnable followTask = new FollowRunnable(this);
				new Thread(followTask).start();
			} else {
				showLoginHint();
			}
			return;
		default:
			break;
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nearbypeople_profile);
		imageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_avatar)
				.showImageForEmptyUri(R.drawable.default_avatar)
				.showImageOnFail(R.drawable.default_avatar)
				.cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true).imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		// mark the source
		Activity sourceActivity = ActivityTracker.getInstance()
				.getActivityFromIntent(getIntent());
		// The first matching instanceof test wins; a launcher that matches none leaves fromSource
		// null.
		if (sourceActivity != null) {
			if(sourceActivity instanceof AddContactsActivity){
				fromSource = "param_public_from_QRCodeScan";
			} else if(sourceActivity instanceof CommentActivity){
				fromSource = "param_public_from_CommentList";
			} else if(sourceActivity instanceof MomentLikedUserActivity){
				fromSource = "param_public_from_LikeList";
			} else if(sourceActivity instanceof RecentVisitorActivity){
				fromSource = "param_public_from_VisitorList";
			} else if(sourceActivity instanceof ContactGroupApplicationActivity){
				fromSource = "param_public_from_GroupApplicationDetial";
			} else if(sourceActivity instanceof ContactGroupNotificationActivity){
				fromSource = "param_public_from_GroupApplicationList";
			} else if(sourceActivity instanceof ContactGroupManageMemberActivity){
				fromSource = "param_public_from_ManageGroupMemberList";
			} else if(sourceActivity instanceof ContactGroupMemberActivity){
				fromSource = "param_public_from_GroupMemberList";
			} else if(sourceActivity instanceof ContactGroupProfileActivity){
				fromSource = "param_public_from_GroupProfile";
			} else if(sourceActivity instanceof ContactFollowersActivity){
				fromSource = "param_public_from_FollowerList";
			} else if(sourceActivity instanceof ContactFollowingActivity){
				fromSource = "param_public_from_FollowingList";
			} else if(sourceActivity instanceof NearByFeedsActivity){
				fromSource = "param_public_from_ContactList";
			} else if(sourceActivity instanceof NearByActivity){
				// From NearByActivity the tag depends on the start_from extra.
				// "start_from_nearby_moment" selects the moment list; any other value, or none,
				// selects the people list.
				String startFrom = getIntent().getStringExtra("start_from");
				if(startFrom != null){
					if(startFrom.equals("start_from_nearby_moment")){
						fromSource = "param_public_from_NearbyMomentList";
					} else {
						fromSource = "param_public_from_NearbyPeopleList";
					}
				} else {
					fromSource = "param_public_from_NearbyPeopleList";
				}
			} else if(sourceActivity instanceof ChatActivity){
				fromSource = "param_public_from_SigleChat";
			} else if(sourceActivity instanceof GroupChatActivity){
				fromSource = "param_public_from_GroupChat";
			} else if(sourceActivity instanceof SearchPeopleActivity){
				fromSource = "param_public_from_SearchUserList";
			} else if(sourceActivity instanceof HotMomentsActivity){
				fromSource = "param_public_from_Explore";
			}  else if(sourceActivity instanceof FollowsMomentActivity){
				fromSource = "param_public_from_FollowingMomentList";
			} else if(sourceActivity instanceof TagTabActivity){
				fromSource = "param_public_from_TagMomentList";
			} else if(sourceActivity instanceof UserSettingActivity){
				fromSource = "param_public_from_Me";
			} else if(sourceActivity instanceof MyMomentsProfileActivity){
				fromSource = "param_public_from_MymomentList";
			} else if(sourceActivity instanceof MyMomentActivity){
				fromSource = "param_public_from_MomentDetail";
			}
		}
		initView();
		// Requests moments with pageNumber 0 and pageLimit 5 as the last two arguments.
		loadMoments(userId, pageNumber, pageLimit);
		// moments layout
		momentsView = LinearLayout.inflate(this,
				R.layout.listitem_me_profile_moment, null);
		momentsView.setVisibility(View.GONE);
		momentsLayout = (RelativeLayout) momentsView
				.findViewById(R.id.my_profile_moments_layout);
		momentsLayout.setOnClickListener(this);
		momentsList = (MyHorizontalListView) momentsView
				.findViewById(R.id.me_profile_moment_scrolllview);
		// ProfileDownloadListener receives the adapter's load callbacks, and the adapter renders
		// momentsData.
		momentsAdapter = new ProfileMomentAdapter(momentsData, this);
		ProfileDownloadListener listener = new ProfileDownloadListener(this);
		momentsAdapter.setLoadListener(listener);
		momentsList.setAdapter(momentsAdapter);
		// groups layout
		groupsAdapter = new GroupListAdapter3(this, userMap, userId);
		groupsView = LayoutInflater.from(this.context).inflate(
				R.layout.listitem_me_profile_usergroups, null);
		groupsView.setVisibility(View.GONE);
		groupsListView = (ListView) groupsView
				.findViewById(R.id.people_profile_groups_listview);
		groupsText = (TextView) groupsView
				.findViewById(R.id.people_profile_groups_text);
		groupsLayout = (RelativeLayout) groupsView
				.findViewById(R.id.people_profile_groups_layout);
		groupsTextLayout = (RelativeLayout) groupsView
				.findViewById(R.id.people_profile_groups_layout_text);
		groupsListView.setAdapter(groupsAdapter);
		// parent layout
		profileContainer = (LinearLayout) findViewById(R.id.nearbypeopleprofile_linearlayout);
		profileContainer.addView(this.photosHeader);
		// gender layout
		genderView = LayoutInflater.from(this.context).inflate(
				R.layout.listitem_me_profile_gender, null);
		genderIcon = (ImageView) genderView
				.findViewById(R.id.me_profile_gender_icon);
		constellationText = (TextView) genderView
				.findViewById(R.id.me_profile_constellation);
		genderLayout = (RelativeLayout) genderView
				.findViewById(R.id.me_profile_gender);
		// These values were settled by initView, from the intent or the stored profile's gender.
		genderLayout.setBackgroundResource(this.bgResId);
		genderIcon.setBackgroundResource(placeholderRes);
		genderText = (TextView) genderView
				.findViewById(R.id.me_profile_gender_text);
		distanceTimeText = (TextView) genderView
				.findViewById(R.id.me_profile_dis_time);
		// Both present gives "1.2km-5min" for distance "1.2km" and time "5min"; one present shows
		// it alone; neither gives an empty string.
		if (this.distance != null) {
			if (this.time != null) {
				distanceTimeText.setText(this.distance + "-" + this.time);
			} else {
				distanceTimeText.setText(this.distance);
			}
		} else {
			if (this.time != null) {
				distanceTimeText.setText(this.time);
			} else {
				distanceTimeText.setText("");
			}
		}
		// age is an Integer made into text; an unknown age shows "0".
		genderText.setText("" + this.age);
		profileContainer.addView(genderView);
		profileContainer.addView(momentsView);
		// Requests the detailed record for userId with flag true; ProfileLoadResultListener
		// receives the result.
		Command cmdProfile = new Command("IUserModule",
				"getDetailUser", this.userId, true);
		cmdProfile.addCallback(new ProfileLoadResultListener(this));
		CommandCenter.getInstance().executeAsync(cmdProfile);

		initData();
		eventManager = EventBus.getInstance();
		// delete moment callback
		if (deleteListener == null) {
			deleteListener = new ProfileListClearCallback(this, eventManager);
			eventManager.register(deleteListener, "moment_delete", "del");
		}
		loadMoments(userId, pageNumber, pageLimit);
		// ProfileNotifyDataTask is posted to the main thread after the views and adapters are in
		// place.
		TalentApplication.runOnMainThread(new ProfileNotifyDataTask(this));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null check skips unregistering when onCreate never got as far as creating the
		// listener.
		if(deleteListener != null){
			eventManager.unregister(deleteListener);
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Only the clicked row position is passed; the group profile screen opens through
		// ActivityTracker like the chat screen.
		Intent intent = new Intent(this, ContactGroupProfileActivity.class);
		intent.putExtra("position", position);
		ActivityTracker.getInstance().startTrackedActivity(this, intent);
	}
}
