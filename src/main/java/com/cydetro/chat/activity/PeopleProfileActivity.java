/*
 * Shows one user's profile: a header with avatar, name, age, zodiac sign and distance/time text, a
 * pager whose first page lists that user's moments, and a footer with chat and follow buttons.
 * onCreate picks an analytics source tag, then initView reads the intent and finds the views,
 * initData attaches adapters and listeners and registers two event-bus listeners, and finally the
 * profile and the first page of moments are requested through CommandCenter, with callback objects
 * that receive this activity. dispatchTouchEvent turns vertical drags into header collapse, title
 * fading and footer sliding, keeping per-gesture state in fields until ACTION_UP resets it.
 * onDestroy unregisters the event listeners. A static helper also updates stored chat sessions
 * after a group is joined.
 */
package com.cydetro.chat.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import chat.locator.ServiceLocator;

import com.squareup.picasso.Picasso;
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
import com.cydetro.chat.adapter.MomentAdapter2;
import com.cydetro.chat.adapter.PeopleProfilePagerAdapter;
import com.cydetro.chat.config.SessionManager;
import com.cydetro.chat.config.ContactGroupCache;
import com.cydetro.chat.config.RuntimeStorage;
import com.cydetro.chat.dao.entity.SessionEntity;
import com.cydetro.chat.model.ImageInfo;
import com.cydetro.chat.model.LocationInfo;
import com.cydetro.chat.model.Moment;
import com.cydetro.chat.model.ChatSession;
import com.cydetro.chat.model.StickerList;
import com.cydetro.chat.model.UserProfile;
import com.cydetro.chat.database.ChatSessionManager;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.util.FlurryEvents;
import com.cydetro.chat.view.DialogBuilder;
import com.cydetro.chat.view.PeopleProfileScrollView;
import com.cydetro.chat.view.PeopleProfileViewPager;
import com.cydetro.chat.view.TopBarView;
import com.cydetro.chat.view.TouchEventRelativeLayout;
import com.cydetro.chat.view.photoview.TalentRoundImageView;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;
import com.bradavia.download.Event;
import com.bradavia.download.EventBus;
import com.bradavia.download.EventListener;
import com.bradavia.exception.FrameworkException;
import com.bradavia.data.ParamMap;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class PeopleProfileActivity extends SlidingActivity implements View.OnClickListener {

    /**
     * Passed to the pager adapter and to the combined profile request; on your own profile
     * onCreate replaces it with the groups from ContactGroupCache.
     */
    private ParamMap momentIdSet = new ParamMap();
    public String userId;
    public TextView genderText;
    public TextView constellationText;
    public TextView distanceTimeText;
    public TextView nameText;
    public TextView floatingMonthText;
    public TalentRoundImageView avatarView;
    public RelativeLayout genderLayout;
    public RelativeLayout rootLayout;
    public RelativeLayout headerLayout;
    public RelativeLayout momentTopLayout;
    public ImageView constellationIcon;
    RelativeLayout footerLayout;
    private TouchEventRelativeLayout chatLayout;
    private TouchEventRelativeLayout followLayout;
    RelativeLayout chatOnlyLayout;
    LinearLayout chatFollowLayout;
    public LinearLayout contentLayout;
    public View leftPageView;
    public RecyclerView momentRecyclerView;
    public RelativeLayout momentEmptyView;
    public MomentAdapter2 momentAdapter;
    public RelativeLayout floatingMonthView;
    public RelativeLayout floatingMonthBg;
    LinearLayoutManager momentLayoutManager;
    /**
     * Shared runtime store that supplies the logged-in user, the login state, the followed ids and
     * the viewer's own coordinates.
     */
    public RuntimeStorage sessionManager = RuntimeStorage.getInstance();
    public PeopleProfilePagerAdapter pagerAdapter;
    public UserProfile currentUser;
    public LocationInfo userInfo;
    public PeopleProfileViewPager viewPager;
    public TopBarView topBar;
    private ParamMap commentIdSet = new ParamMap();
    /**
     * Start index of the next moment page; loadMoreMoments advances it by pageSize before each
     * further request.
     */
    Integer offset = 0;
    Integer pageSize = 10;
    /**
     * Loaded moments keyed by moment id; onActivityResult looks entries up here as StickerList and
     * edits their header moment in place, and the footer logic compares its size with list
     * positions.
     */
    public ParamMap momentsById = new ParamMap();
    Boolean hasMore = false;
    List idList = new ArrayList<>();
    public String avatarPath;
    public Integer age;
    public String timeText;
    public String distance;
    public String displayName;
    private ParamMap followingIds = new ParamMap();
    public Button topBarRightButton;
    /**
     * Read from the intent extra "flagForProfile" on each chat click; the value 1 makes the chat
     * buttons close this screen.
     */
    private int flagForProfile = 0;
    /**
     * True only when a logged-in viewer is looking at their own id; set in initView and used to
     * hide the footer.
     */
    public boolean isMyProfile = false;
    public boolean isUnknownMember = false;
    boolean isFollowing;
    public Double latitude;
    public Double longitude;
    public Long timestamp;
    public Long publishTime;
    /**
     * Scaled touch slop from ViewConfiguration, set in onCreate after initView and initData; until
     * then it is 0, so any vertical move would count as past the slop.
     */
    private int touchSlop;
    boolean isTouchingVertical = false;
    /**
     * Starts true because the footer is laid out visible; the show and hide paths check it so the
     * same slide animation is not started again on every move event.
     */
    private boolean isFooterShown = true;
    public Boolean loggedIn;
    private boolean unusedFlagC = false;
    private boolean unusedFlagD = false;
    boolean unusedFlagE = false;
    boolean isMeProfile = false;
    String sourceTag = null;
    /**
     * Set when no cached profile exists for the user at start-up.
     */
    Boolean pendingLoadUser = false;
    Boolean pendingFollow = false;
    Boolean pendingBlock = false;
    Boolean pendingReport = false;
    Boolean pendingMoments = false;
    /**
     * Report type kept for when a report is sent before userInfo is available, together with
     * pendingReport.
     */
    int pendingReportType = 1;
    int unusedIndex = -1;
    public boolean pendingHideFloat = false;
    public int screenWidth4;
    public int nextPageWidth;
    public float lastTouchX;
    public float lastTouchY;
    /**
     * Window Y that the name text is measured against when the top-bar title is faded in.
     */
    public int avatarOffset;
    /**
     * Lower and upper window Y limits between which the header may be moved by a drag.
     */
    public float scrollMinY;
    public float scrollMaxY;
    /**
     * Distance over which the header alpha falls from 1 to 0 while it collapses.
     */
    public float alphaRange;
    public float topBarAlpha;
    public float downRawY;
    /**
     * Null until something sets it; a false value makes every move go through the vertical path,
     * and ACTION_UP always sets it to false.
     */
    public Boolean isHorizontalSwipe;
    public int pageIndex;
    private EventListener momentAddListener;
    private EventListener commentChangedListener;
    private EventBus eventBus;
    public boolean isDraggingHeader = false;
    public boolean isDraggingList = false;

    /**
     * Called after a group chat is joined: stores the group session as category 0, posts a
     * chatgroup/add event, finishes every tracked HiSessionListActivity, then rebuilds the
     * "sayhiId" entry. Without a stored entity for the group only the hi entry is updated; without
     * a "sayhiId" session nothing further happens.
     */
    static void onChatGroupJoined(String groupId) throws FrameworkException {
        SessionManager sessionStore = (SessionManager) ServiceLocator.getInstance().getService(SessionManager.class);
        // Looks the group up through the static finder, while saving goes through the
        // SessionManager instance taken from ServiceLocator.
        SessionEntity groupEntity = SessionManager.findSessionEntity(groupId);
        if (groupEntity != null) {
            ChatSession groupSession = groupEntity.toSession();
            groupSession.setSessionCategory(Integer.valueOf(0));
            sessionStore.saveSession(groupSession);
            Event addEvent = new Event("chatgroup", "add", groupSession.getId());
            addEvent.putData("chatgroup", groupSession);
            EventBus.getInstance().post(addEvent);
            ActivityTracker.getInstance().finishActivitiesOfClass(HiSessionListActivity.class);
        }
        // The "say hi" entry mirrors the latest unread hi session
        ChatSession hiSession = sessionStore.getSession("sayhiId");
        if (hiSession != null) {
            int unreadHiCount = SessionManager.getHiSessionCount();
            // With no hi sessions left, the entry is reset to 0 unread and fixed content.
            if (unreadHiCount == 0) {
                hiSession.setUnread(Integer.valueOf(0));
                hiSession.setLatestMessage("2147f48@36dfa4dfafad16dafdaf5458fdaf4615");
            } else {
                // Copies the display fields of the newest hi session into the summary entry and
                // sets its unread count to the total; if no latest entity is found, the entry is
                // saved and posted unchanged.
                SessionEntity latestEntity = SessionManager.findLatestHiSession();
                if (latestEntity != null) {
                    ChatSession latestSession = latestEntity.toSession();
                    hiSession.setLatestMessageUserId(latestSession.getLatestMessageUserId());
                    hiSession.setLatestMessageType(latestSession.getLatestMessageType());
                    hiSession.setTitle(latestSession.getTitle());
                    hiSession.setType(latestSession.getType());
                    hiSession.setLatestMessage(latestSession.getLatestMessage());
                    hiSession.setLatestMessageTime(latestSession.getLatestMessageTime());
                    hiSession.setUserId(latestSession.getUserId());
                    hiSession.setMuteFlag(latestSession.getMuteFlag());
                    hiSession.setEarliestUnreadTime(latestSession.getEarliestUnreadTime());
                    hiSession.setIcons(latestSession.getIcons());
                    hiSession.setParticipantIds(latestSession.getParticipantIds());
                    hiSession.setDraft(latestSession.getDraft());
                    hiSession.setUpdateTime(latestSession.getUpdateTime());
                    hiSession.setPinFlag(latestSession.getPinFlag());
                    hiSession.setUnread(Integer.valueOf(unreadHiCount));
                }
            }
            // Saving and then posting updateunread lets session lists listening on the bus refresh
            // the hi entry's unread badge.
            sessionStore.updateSession(hiSession);
            Event unreadEvent = new Event("chatgroup", "updateunread", hiSession.getId());
            unreadEvent.putData("chatgroup", hiSession);
            EventBus.getInstance().post(unreadEvent);
        }
    }

    /**
     * Moves to the next page before fetching, so with pageSize 10 the offset runs 0, 10, 20 across
     * the first request and two further calls.
     */
    void loadMoreMoments() {
        this.offset = this.offset.intValue() + this.pageSize.intValue();
        this.loadMoments();
    }

    /**
     * Logs the list view for analytics and asks the moment module for pageSize moments of userId
     * starting at offset; the result goes to PeopleProfileRefreshResultListener asynchronously, so
     * this returns before any data arrives.
     */
    final void loadMoments() {
        FlurryEvents.logLookUpMomentList("param_public_from_MymomentList", null, this.pageSize, this.offset);
        if (this.userInfo != null) {
            FlurryEvents.logLookUpUserMomentList(this.userInfo, this.pageSize, this.offset);
        } else {
            // Without userInfo the per-user event cannot be logged yet, so only a flag is kept.
            this.pendingMoments = true;
        }

        Command command = new Command("IMomentModule", "getMomentsByUserId", this.userId, this.offset, this.pageSize);
        command.addCallback(new PeopleProfileRefreshResultListener(this));
        CommandCenter.getInstance().executeAsync(command);
    }

    /**
     * Opens a one-to-one chat with this user (type 1), passing the profile JSON when it is known;
     * guests get the login toast instead. loggedIn is unboxed here, so this must not run before
     * initView has set it.
     */
    private void openChat() {
        if (this.loggedIn.booleanValue()) {
            Intent intent = new Intent(this, ChatActivity.class);
            intent.putExtra("isFromPeopleProfile", true);
            intent.putExtra("id", this.userId);
            intent.putExtra("type", 1);

            if (this.userInfo != null) {
                intent.putExtra("user_info_str", this.userInfo.toJson().toString());
            }

            ActivityTracker.getInstance().startTrackedActivity(this, intent);
        } else {
            this.showFollowTip();
        }
    }

    /**
     * Slides the footer back to its laid-out position over 200 ms; the isFooterShown guard makes
     * repeated calls during one drag start at most one animation.
     */
    final void showFooter() {
        if (!this.isFooterShown) {
            this.isFooterShown = true;
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.play(ObjectAnimator.ofFloat(this.footerLayout, "translationY", new float[]{0f}).setDuration(200L));
            animatorSet.start();
        }
    }

    @Override
    protected final void initView() {
        // A missing "user_id" extra means the viewer's own profile, so the id comes from the
        // logged-in user; currentUser must then be non-null.
        this.userId = this.getIntent().getStringExtra("user_id");
        this.currentUser = this.sessionManager.getUser();
        if (this.userId == null) {
            this.isMeProfile = this.getIntent().getBooleanExtra("is_me_profile", false);
            this.userId = this.currentUser.getId();
        }

        // The profile can arrive as JSON from the caller; when the JSON fails to parse, the
        // exception is printed and userInfo stays null, as if none had been passed.
        String userInfoJson = this.getIntent().getStringExtra("user_info_json");
        if (userInfoJson != null) {
            try {
                JSONObject userInfoObject = new JSONObject(userInfoJson);
                this.userInfo = new LocationInfo();
                this.userInfo.fromJson(userInfoObject);
                FlurryEvents.logLookUpPeopleProfile(this.sourceTag, this.userInfo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // Without JSON, the cached profile is only used for the analytics event; userInfo
            // stays null here and is filled later by other code.
            try {
                ChatSessionManager chatSessionManager = ChatSessionManager.getInstance();
                UserProfile cachedProfile = chatSessionManager.fetchProfile(this.userId);
                if (cachedProfile != null) {
                    FlurryEvents.logLookUpPeopleProfile(this.sourceTag, cachedProfile);
                } else {
                    this.pendingLoadUser = true;
                }
            } catch (FrameworkException e) {
                e.printStackTrace();
            }
        }

        this.footerLayout = this.findViewById(R.id.nearbypeopleprofile_footerlayout);
        this.chatLayout = this.findViewById(R.id.nearbypeopleprofile_chat_layout);
        this.followLayout = this.findViewById(R.id.nearbypeopleprofile_follow_layout);
        this.chatOnlyLayout = this.findViewById(R.id.nearbypeopleprofile_chat_only_layout);
        this.chatFollowLayout = this.findViewById(R.id.nearbypeopleprofile_chat_follow_layout);
        this.topBar = this.findViewById(R.id.people_profile_topbar);
        this.topBarRightButton = this.topBar.rightFirstButton;
        this.contentLayout = this.findViewById(R.id.people_profile_content_layout);

        // loggedIn is read once here; openChat and the follow click rely on this value rather than
        // asking the store again.
        this.loggedIn = this.sessionManager.isAccountUser();
        this.followingIds = this.sessionManager.getFollowings();
        // A guest is never treated as following, even if the followed set contains the id.
        if (this.loggedIn.booleanValue() && this.followingIds.containsKey(this.userId)) {
            this.isFollowing = true;
        } else {
            this.isFollowing = false;
        }

        // Your own profile has no footer. A followed user gets only
        // the chat button, and anyone else gets chat plus follow. Guests always see chat plus
        // follow and no top-bar action.
        if (this.sessionManager.isAccountUser()) {
            if (this.userId.equals(this.currentUser.getId())) {
                this.isMyProfile = true;
                this.footerLayout.setVisibility(View.GONE);
                this.topBar.setRightFirstBackground(this.getResources().getDrawable(R.drawable.people_profile_photo));
            } else {
                this.isMyProfile = false;
                if (this.isFollowing) {
                    this.chatOnlyLayout.setVisibility(View.VISIBLE);
                    this.chatFollowLayout.setVisibility(View.GONE);
                } else {
                    this.chatOnlyLayout.setVisibility(View.GONE);
                    this.chatFollowLayout.setVisibility(View.VISIBLE);
                }
            }
        } else {
            this.isMyProfile = false;
            this.chatOnlyLayout.setVisibility(View.GONE);
            this.chatFollowLayout.setVisibility(View.VISIBLE);
            this.topBar.rightFirstLayout.setVisibility(View.GONE);
        }

        this.rootLayout = this.findViewById(R.id.people_profile_layout);
        this.headerLayout = this.findViewById(R.id.people_profile_header_layout);
        // The moment list, its empty view, the back-to-top button and the floating month label
        // live in this separately inflated page, so they are looked up on it and not on the
        // activity layout.
        this.leftPageView = LayoutInflater.from(this).inflate(R.layout.people_profile_viewpager_left_content, null);

        this.momentRecyclerView = leftPageView.findViewById(R.id.people_profile_moment_listview);
        this.momentEmptyView = leftPageView.findViewById(R.id.people_profile_moment_listview_empty_view);
        this.momentTopLayout = leftPageView.findViewById(R.id.moment_list_to_top_layout);
        this.floatingMonthView = leftPageView.findViewById(R.id.momnet_month_floating_view);
        this.floatingMonthText = leftPageView.findViewById(R.id.momnet_month_floating_view_tv);
        this.floatingMonthBg = leftPageView.findViewById(R.id.momnet_month_floating_view_bg);
        // The month label starts hidden and is shown only by scroll handling.
        this.floatingMonthView.setVisibility(View.GONE);
        this.viewPager = this.findViewById(R.id.people_profile_viewpager);

        // Keeps the neighbouring pages built, which dispatchTouchEvent needs when it reads the
        // right page through getChildAt(1).
        this.viewPager.setOffscreenPageLimit(3);
        this.avatarView = this.findViewById(R.id.people_profile_avatar);
        this.genderLayout = this.findViewById(R.id.people_gender_layout);
        this.genderText = this.findViewById(R.id.people_gender_tv);
        this.nameText = this.findViewById(R.id.peopel_profile_name_tv);
        this.constellationIcon = this.findViewById(R.id.people_profile_constellation);
        this.constellationText = this.findViewById(R.id.people_profile_constellation_tv);
        this.distanceTimeText = this.findViewById(R.id.people_peofile_dis_time);
        // With a profile passed in, the header is filled at once from the cached avatar file;
        // otherwise it stays empty until a profile is loaded.
        if (this.userInfo != null) {
            ImageInfo avatarInfo = this.userInfo.getIcon();
            if (avatarInfo != null) {
                this.avatarPath = avatarInfo.getThumbnailResourceId();
            }

            // Gender 1 selects the boy placeholder; any other value, or none, keeps the girl
            // placeholder.
            int placeholderRes = R.drawable.default_avatar_girl;
            Integer gender = this.userInfo.getGender();
            if (gender != null && gender.intValue() == 1) {
                placeholderRes = R.drawable.default_avatat_boy;
            }

            String cachePath = AppUtils.getCachePath(this.avatarPath);
            File avatarFile = new File(cachePath);
            // Picasso is tagged with this activity and shows the placeholder while loading and on
            // error, so a missing cache file shows the gender default.
            Picasso.with(this).load(avatarFile).tag(this).placeholder(placeholderRes).error(placeholderRes).into(this.avatarView);
            this.bindUser(this.userInfo);
        }
    }

    /**
     * Fills the header from a profile and from this activity's own fields: gender background, name
     * and top-bar title, age, zodiac sign, and a "distance . time" line. Called from initView,
     * from onCreate for your own profile and after editing in onActivityResult; a null gender or
     * birth date leaves those views as they were.
     */
    public final void bindUser(UserProfile profile) {
        Integer gender = profile.getGender();
        if (gender != null) {
            if (gender.intValue() == 1) {
                this.genderLayout.setBackground(this.getResources().getDrawable(R.drawable.gender_boy));
            } else {
                this.genderLayout.setBackground(this.getResources().getDrawable(R.drawable.gender_girl));
            }
        }

        this.displayName = profile.getName();
        this.nameText.setText(this.displayName);
        this.topBar.setTitle(this.displayName);
        this.topBar.titleView.setTextSize(20f);
        Long birthday = profile.getBirth();
        if (birthday != null) {
            // The age is computed from the birth timestamp in milliseconds by AppUtils and shown
            // in the gender badge.
            this.age = AppUtils.getAgeYears(birthday);
            this.genderText.setText(Integer.toString(this.age.intValue()));
            Date birthDate = new Date(birthday.longValue());
            // Formatting as yyyy-MM-dd and splitting on "-" yields year, month and day strings;
            // index 1 is the month and index 2 the day, both 1-based.
            String[] dateParts = new SimpleDateFormat("yyyy-MM-dd").format(birthDate).split("-");
            int month = Integer.parseInt(dateParts[1]);
            int day = Integer.parseInt(dateParts[2]);
            // Zodiac sign from birth month and day
            if (month == 1 && day >= 20 || month == 2 && day <= 18) {
                this.constellationText.setText(this.getResources().getString(R.string.public_title_2));
                this.constellationIcon.setBackgroundResource(R.drawable.aquarius);
            }

            if (month == 2 && day >= 19 || month == 3 && day <= 20) {
                this.constellationText.setText(this.getResources().getString(R.string.public_title_4));
                this.constellationIcon.setBackgroundResource(R.drawable.fische);
            }

            if (month == 3 && day >= 21 || month == 4 && day <= 19) {
                this.constellationText.setText(this.getResources().getString(R.string.public_title_5));
                this.constellationIcon.setBackgroundResource(R.drawable.widder);
            }

            if (month == 4 && day >= 20 || month == 5 && day <= 20) {
                this.constellationText.setText(this.getResources().getString(R.string.public_title_6));
                this.constellationIcon.setBackgroundResource(R.drawable.taurus);
            }

            if (month == 5 && day >= 21 || month == 6 && day <= 21) {
                this.constellationText.setText(this.getResources().getString(R.string.public_title_7));
                this.constellationIcon.setBackgroundResource(R.drawable.zwillinge);
            }

            if (month == 6 && day >= 22 || month == 7 && day <= 22) {
                this.constellationText.setText(this.getResources().getString(R.string.public_title_8));
                this.constellationIcon.setBackgroundResource(R.drawable.krebs);
            }

            if (month == 7 && day >= 23 || month == 8 && day <= 22) {
                this.constellationText.setText(this.getResources().getString(R.string.public_title_9));
                this.constellationIcon.setBackgroundResource(R.drawable.loewe);
            }

            if (month == 8 && day >= 23 || month == 9 && day <= 22) {
                this.constellationText.setText(this.getResources().getString(R.string.public_title_10));
                this.constellationIcon.setBackgroundResource(R.drawable.virgo);
            }

            if (month == 9 && day >= 23 || month == 10 && day <= 22) {
                this.constellationText.setText(this.getResources().getString(R.string.public_title_11));
                this.constellationIcon.setBackgroundResource(R.drawable.libra);
            }

            if (month == 10 && day >= 23 || month == 11 && day <= 21) {
                this.constellationText.setText(this.getResources().getString(R.string.public_title_12));
                this.constellationIcon.setBackgroundResource(R.drawable.skorpion);
            }

            if (month == 11 && day >= 22 || month == 12 && day <= 21) {
                this.constellationText.setText(this.getResources().getString(R.string.public_title_13));
                this.constellationIcon.setBackgroundResource(R.drawable.sagittarius);
            }

            // Capricorn spans the year boundary, so it tests both late December and early January.
            if (month == 12 && day >= 22 || month == 1 && day <= 19) {
                this.constellationText.setText(this.getResources().getString(R.string.public_title_3));
                this.constellationIcon.setBackgroundResource(R.drawable.capricorn);
            }
        }

        // Uses the viewer's position from the store and this activity's latitude and longitude
        // fields, not the profile's; the result is divided by 1000 to turn metres into kilometres.
        double distanceKm = AppUtils.getDistance(this.sessionManager.getLongitude(), this.sessionManager.getLatitude(), this.longitude, this.latitude) / 1000.0;
        // Two fixed decimals, so 2500 metres becomes "2.50km".
        DecimalFormat distanceFormat = new DecimalFormat("######0.00");
        if (distanceKm != -0.001) {
            this.distance = distanceFormat.format(distanceKm) + "km";
        }

        // The time shown comes from publishTime; both timeText and distance are fields, so a value
        // from an earlier call stays when the new one is missing.
        this.timestamp = this.publishTime;
        if (this.timestamp != null) {
            this.timeText = AppUtils.formatRelativeTime(this.timestamp);
        }

        // Joins whichever parts exist: both give "distance . time", one gives that part alone, and
        // neither clears the text.
        if (this.distance != null) {
            if (this.timeText != null) {
                this.distanceTimeText.setText(this.distance + " . " + this.timeText);
            } else {
                this.distanceTimeText.setText(this.distance);
            }
        } else if (this.timeText != null) {
            this.distanceTimeText.setText(this.timeText);
        } else {
            this.distanceTimeText.setText("");
        }
    }

    /**
     * Shows the avatar from the local cache when the file exists; otherwise, only if
     * downloadIfMissing is set, asks the download module for it and lets ProfileRefreshCallback
     * handle the result for this profile. A profile without an icon keeps the previous avatarPath.
     */
    public final void loadAvatar(UserProfile profile, boolean downloadIfMissing) {
        ImageInfo avatarInfo = profile.getIcon();
        if (avatarInfo != null) {
            this.avatarPath = avatarInfo.getThumbnailResourceId();
        }

        int placeholderRes = R.drawable.default_avatar_girl;
        if (profile.getGender() != null && profile.getGender().intValue() == 1) {
            placeholderRes = R.drawable.default_avatat_boy;
        }

        String cachePath = AppUtils.getCachePath(this.avatarPath);
        File avatarFile = new File(cachePath);
        // Checking isFile as well keeps a directory at the cache path from being handed to
        // Picasso.
        if (avatarFile.exists() && avatarFile.isFile()) {
            Picasso.with(this).load(avatarFile).tag(this).placeholder(placeholderRes).error(placeholderRes).into(this.avatarView);
            return;
        }

        if (downloadIfMissing) {
            Command command = new Command("IDownloadModule", "download", this.avatarPath);
            command.addCallback(new ProfileRefreshCallback(this, profile));
            CommandCenter.getInstance().executeAsync(command);
        }
    }

    /**
     * Shows the loading overlay and sends the report with the current time, the chosen type, the
     * user id and a fixed 1; PeopleProfilePublicResultListener receives the outcome.
     */
    public final void reportUser(Integer reportType) {
        AppUtils.showLoading(this, this.rootLayout);
        if (this.userInfo != null) {
            FlurryEvents.logReportUser(this.userInfo, reportType.intValue());
        } else {
            // The type is stored so the analytics event can be sent later once the profile is
            // known.
            this.pendingReportType = reportType;
            this.pendingReport = true;
        }

        Command command = new Command("IContactModule", "report", System.currentTimeMillis(), reportType, this.userId, 1);
        command.addCallback(new PeopleProfilePublicResultListener(this));
        CommandCenter.getInstance().executeAsync(command);
    }

    @Override
    protected final void initData() {
        // Built with userInfo as it stands after initView, which is null unless the caller passed
        // profile JSON; later code replaces the adapter's profile field.
        this.pagerAdapter = new PeopleProfilePagerAdapter(this, this.userInfo, this.momentIdSet);
        this.pagerAdapter.profile = this.userInfo;
        this.viewPager.setAdapter(this.pagerAdapter);
        this.pagerAdapter.notifyDataSetChanged();
        this.viewPager.setCurrentItem(0);
        this.momentLayoutManager = new LinearLayoutManager(this);
        this.momentAdapter = new MomentAdapter2(this, this.momentsById, this.userInfo);
        this.momentRecyclerView.setLayoutManager(this.momentLayoutManager);
        // Fixed size lets the RecyclerView skip relayout of itself when the adapter contents
        // change.
        this.momentRecyclerView.setHasFixedSize(true);
        this.momentRecyclerView.setAdapter(this.momentAdapter);
        this.topBar.rootLayout.setBackground(this.getResources().getDrawable(R.drawable.porfile_titlebar));
        // Display width in pixels, read once; nextPageWidth is the dimension reserved for the next
        // page.
        this.screenWidth4 = ((WindowManager) this.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        this.nextPageWidth = (int) this.getResources().getDimension(R.dimen.people_profile_next_page_width);

        this.momentAdapter.listener = new PeopleProfileMomentCallback(this);

        // Page changes, list scrolling, first layout, photo taps and right-page scrolling are each
        // handled by separate listener classes that get this activity.
        this.viewPager.addOnPageChangeListener(new ProfilePageChangeListener(this));
        this.momentRecyclerView.addOnScrollListener(new MomentsScrollListener(this));
        this.momentRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ProfileLayoutListener2(this));

        this.pagerAdapter.photoListener = new ImageBrowserOpener(this);

        this.pagerAdapter.scrollListener = new ProfileScrollLoadListener(this);

        this.followLayout.setOnClickListener(this);
        this.chatOnlyLayout.setOnClickListener(this);
        this.chatLayout.setOnClickListener(this);
        this.momentTopLayout.setOnClickListener(this);

        // The root layout listener runs once the views have sizes, which the header limits used in
        // dispatchTouchEvent depend on.
        this.rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ProfileLayoutInitListener(this));

        this.eventBus = EventBus.getInstance();
        // The null checks keep the two listeners from being registered twice; onDestroy
        // unregisters the same objects.
        if (this.momentAddListener == null) {
            this.momentAddListener = new MomentAddCallback(this, Objects.requireNonNull(this.eventBus));
            this.eventBus.register(this.momentAddListener, "moment_add");
        }

        if (this.commentChangedListener == null) {
            this.commentChangedListener = new MomentShareCallback(this, Objects.requireNonNull(this.eventBus));
            this.eventBus.register(this.commentChangedListener, "comment_changed");
        }
    }

    /**
     * Fades the back-to-top button out only when a hide was requested and it is at least partly
     * visible, clearing the request first so one tap fades it once.
     */
    public final void hideMomentFloat() {
        if (this.pendingHideFloat) {
            this.pendingHideFloat = false;
            if (this.momentTopLayout.getAlpha() > 0f) {
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.play(ObjectAnimator.ofFloat(this.momentTopLayout, "alpha", new float[]{1f, 0f}).setDuration(200L));
                animatorSet.start();
            }
        }
    }

    /**
     * Hides the floating month label; a swipe between the pager pages calls it.
     */
    public final void hideFloatingMonth() {
        this.floatingMonthView.setVisibility(View.GONE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // While isSwiping is set, the event goes straight to the superclass with none of the
        // profile handling.
        if (isSwiping) return super.dispatchTouchEvent(event);

        switch (event.getAction()) {
            // ACTION_DOWN records the start point for the deltas measured during
            // later moves.
            case MotionEvent.ACTION_DOWN: {
                this.isTouchingVertical = true;
                this.downRawY = event.getRawY();
                this.lastTouchY = event.getRawY();
                this.lastTouchX = event.getRawX();
                break;
            }

            // ACTION_UP clears all per-gesture state and lets the pager swipe
            // again.
            case MotionEvent.ACTION_UP: {
                this.viewPager.swipeEnabled = true;
                this.isDraggingList = false;
                this.isDraggingHeader = false;
                this.isHorizontalSwipe = false;
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                float rawY = event.getRawY();
                // A move counts as vertical when its vertical travel since the last point is at
                // least its horizontal travel; a tie counts as vertical.
                boolean isVertical = Math.abs(event.getRawX() - this.lastTouchX) > Math.abs(rawY - this.lastTouchY) ? false : true;
                if (this.isHorizontalSwipe != null && !this.isHorizontalSwipe.booleanValue() || this.isHorizontalSwipe == null && isVertical) {
                    // Once the finger has moved more than the touch slop vertically, pager swiping
                    // is turned off for the rest of the gesture so the pager does not take the
                    // drag.
                    if (Math.abs(((int) event.getRawY()) - this.lastTouchY) > ((float) this.touchSlop)) {
                        this.isTouchingVertical = false;
                        this.viewPager.swipeEnabled = false;
                    }

                    float deltaY = rawY - this.lastTouchY;
                    int currentPage = this.viewPager.getCurrentItem();
                    // A positive delta means the finger moves down, toward the top of the content,
                    // which always brings the footer back.
                    if (deltaY > 0f) {
                        this.showFooter();

                        if (currentPage == 0) {
                            // While the moment list is not at its first item, the list scrolls by
                            // itself and the header stays put; only lastTouchY advances.
                            if (this.momentRecyclerView.isShown() && this.momentLayoutManager.findFirstCompletelyVisibleItemPosition() != 0) {
                                this.lastTouchY = rawY;
                                break;
                            }
                        } else if (currentPage == 1 && ((PeopleProfileScrollView) this.viewPager.getChildAt(1).findViewById(R.id.people_profile_right_scrollview)).getScrollY() > 0) {
                            this.lastTouchY = rawY;
                            break;
                        }
                    } else {
                        if (this.viewPager.getCurrentItem() == 0) {
                            if (this.momentRecyclerView.isShown()) {
                                // On page 0 with the list shown, the footer is hidden only while
                                // the layout manager's findLastCompletelyVisibleItemPosition() differs from the number of loaded
                                // moments.
                                if ((this.momentLayoutManager.findLastCompletelyVisibleItemPosition() != this.momentsById.size()) && (this.isFooterShown)) {
                                    this.isFooterShown = false;
                                    AnimatorSet hideAnimator = new AnimatorSet();
                                    // Sliding by the footer's own height moves it just below its
                                    // laid-out position.
                                    hideAnimator.play(ObjectAnimator.ofFloat(this.footerLayout, "translationY", new float[]{this.footerLayout.getHeight()}).setDuration(200L));
                                    hideAnimator.start();
                                }
                            } else if (this.isFooterShown) {
                                this.isFooterShown = false;
                                AnimatorSet hideAnimator = new AnimatorSet();
                                hideAnimator.play(ObjectAnimator.ofFloat(this.footerLayout, "translationY", new float[]{this.footerLayout.getHeight()}).setDuration(200L));
                                hideAnimator.start();
                            }
                        } else if (this.isFooterShown) {
                            this.isFooterShown = false;
                            AnimatorSet hideAnimator = new AnimatorSet();
                            hideAnimator.play(ObjectAnimator.ofFloat(this.footerLayout, "translationY", new float[]{this.footerLayout.getHeight()}).setDuration(200L));
                            hideAnimator.start();
                        } else {
                            // On pages other than the first with the footer already hidden, the
                            // footer returns when the right scroll view reaches its bottom;
                            // maxScroll is the content height minus the visible height, so content
                            // shorter than the view never shows it here.
                            PeopleProfileScrollView rightScrollView = this.findViewById(R.id.people_profile_right_scrollview);
                            int scrollViewHeight = rightScrollView.getHeight();
                            LinearLayout rightContentLayout = this.findViewById(R.id.people_profile_right_content_layout);
                            int maxScroll = rightContentLayout.getHeight() - scrollViewHeight;
                            if (maxScroll > 0 && rightScrollView.scrollY >= maxScroll) {
                                this.showFooter();
                            }
                        }
                    }

                    // Collapse the header while it lies between its limits and fade the title in
                    int[] headerLocation = new int[2];
                    this.headerLayout.getLocationInWindow(headerLocation);
                    int headerY = headerLocation[1];
                    // The header moves only while its window Y lies within the limits; outside
                    // them only lastTouchY is updated.
                    if (headerY >= this.scrollMinY && headerY <= this.scrollMaxY) {
                        float targetY = ((float) headerY) + deltaY;
                        // Clamps the move so the header stops exactly at a limit. For example with
                        // scrollMinY 100, headerY 120 and deltaY -50, the target 70 is below 100,
                        // so deltaY becomes -50 - (70 - 100) = -20 and the header ends at 100.
                        if (targetY <= this.scrollMinY) {
                            deltaY -= targetY - this.scrollMinY;
                        }

                        if (targetY >= this.scrollMaxY) {
                            deltaY -= targetY - this.scrollMaxY;
                        }

                        // The content is scrolled opposite to the finger's delta, so the header
                        // follows the finger.
                        this.contentLayout.scrollBy(0, -((int) deltaY));
                        this.headerLayout.getLocationInWindow(headerLocation);
                        int newHeaderY = headerLocation[1];
                        // The header fades by how far it sits above its upper limit; with
                        // scrollMaxY 400, a new Y of 100 and alphaRange 300 the ratio is 1 and the
                        // alpha 0.
                        float collapseRatio = ((float) ((int) (this.scrollMaxY - newHeaderY))) / this.alphaRange;
                        this.headerLayout.setAlpha(1f - collapseRatio);

                        int[] nameLocation = new int[2];
                        this.nameText.getLocationInWindow(nameLocation);
                        int nameOffset = nameLocation[1] - this.avatarOffset;
                        float nameMargin = this.getResources().getDimension(R.dimen.people_profile_username_tv_margin_avatar_top);
                        // Between 0 and scrollMinY plus the margin the title alpha is the ratio of
                        // the two; when that sum is -80, a nameOffset of -40 gives alpha 0.5.
                        if (nameOffset <= 0 && nameOffset > this.scrollMinY + nameMargin) {
                            float titleAlpha = nameOffset / (this.scrollMinY + nameMargin);
                            this.topBar.titleView.setAlpha(titleAlpha);
                        }

                        // Beyond the end of that range the title is fully visible, and at or below
                        // the avatar offset it is fully hidden.
                        if (nameOffset <= nameMargin + this.scrollMinY) {
                            this.topBar.titleView.setAlpha(1f);
                        }

                        if (nameOffset >= 0) {
                            this.topBar.titleView.setAlpha(0f);
                        }
                    }

                    // Stored after each handled move so the next delta is measured from this point
                    // rather than from ACTION_DOWN.
                    this.lastTouchY = rawY;
                }
                break;
            }
            default: {
                break;
            }
        }
        // Every event still reaches the normal dispatch, so the children receive the same touches
        // after this bookkeeping.
        return super.dispatchTouchEvent(event);
    }

    public final void showProfileTip() {
        // Confirmation dialog whose positive button goes to PeopleProfileBlockDialogListener; the
        // negative button has no listener and only closes the dialog.
        new DialogBuilder(this).setMessage(R.string.profile_tip_4).setPositiveButton(R.string.public_btn_4, new PeopleProfileBlockDialogListener(this)).setNegativeButton(R.string.public_btn_2, null).setCancelable(true).buildDialog().show();
    }

    public final void showReportDialog() {
        // Lists the report reasons from R.array.report_item, with taps going to
        // PeopleProfileMenuListener and the cancel button to PeopleProfileCancelDialogListener.
        new DialogBuilder(this).setTitle(R.string.public_btn_21).setItems(R.array.report_item, new PeopleProfileMenuListener(this)).setPositiveButton(R.string.public_btn_2, new PeopleProfileCancelDialogListener(this)).setCancelable(true).buildDialog().show();
    }

    /**
     * The bottom margin of header height minus top-bar height places the login
     * toast relative to the header.
     */
    public final void showFollowTip() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 0, this.headerLayout.getHeight() - this.topBar.getHeight());
        AppUtils.showLoginToast(this, this.rootLayout, layoutParams);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request 1 reloads the logged-in user from the store and refreshes the pager, avatar
            // and header, downloading the avatar if it is not cached.
            case 1: {
                UserProfile user = this.sessionManager.getUser();
                this.pagerAdapter.profile = user;
                this.pagerAdapter.refresh();
                this.loadAvatar(user, true);
                this.bindUser(user);
                break;
            }

            // Request 14 carries a moment's new comment count and like state; a missing comment
            // count keeps the current one, and a missing like flag counts as not liked.
            case 14: {
                if (data != null) {
                    String momentId = data.getStringExtra("moment_id");
                    StickerList momentItem = (StickerList) this.momentsById.get(momentId);
                    if (momentItem != null) {
                        int commentCount = data.getIntExtra("comment_size", momentItem.header != null ? momentItem.header.getCommentCount() : 0);
                        boolean liked = data.getBooleanExtra("moment_is_liked", false);
                        Moment moment = momentItem.header;
                        if (moment != null) {
                            moment.setCommentCount(Integer.valueOf(commentCount));
                            moment.setLiked(Boolean.valueOf(liked));
                        }

                        // The whole list is refreshed, since the moment's position is not looked
                        // up.
                        this.momentAdapter.notifyDataSetChanged();
                    }
                }
                break;
            }

            case 15: {
                // Result codes other than RESULT_OK leave the moment untouched.
                if (resultCode == Activity.RESULT_OK) {
                    // Here a missing comment count becomes 0 rather than keeping the old value.
                    int commentCount = data.getIntExtra("comment_size", 0);
                    String momentId = data.getStringExtra("moment_id");
                    StickerList momentItem = (StickerList) this.momentsById.get(momentId);
                    if (momentItem != null) {
                        Moment moment = momentItem.header;
                        if (moment != null) {
                            moment.setCommentCount(Integer.valueOf(commentCount));
                            this.momentAdapter.notifyDataSetChanged();
                        }
                    }
                }
                break;
            }

            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Setting RESULT_OK before finishing means the caller always sees success when the user
        // backs out.
        this.setResult(Activity.RESULT_OK);
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.nearbypeopleprofile_chat_only_layout:
                // The flag is read from the intent on each click; 1 closes this screen instead of
                // opening a new chat.
                this.flagForProfile = this.getIntent().getIntExtra("flagForProfile", 0);
                if (this.flagForProfile == 1) {
                    this.finish();
                    break;
                }
                this.openChat();
                break;
            case R.id.nearbypeopleprofile_chat_layout:
                this.flagForProfile = this.getIntent().getIntExtra("flagForProfile", 0);
                if (this.flagForProfile == 1) {
                    this.finish();
                    break;
                }
                this.openChat();
                break;
            case R.id.nearbypeopleprofile_follow_layout:
                // A guest gets the login toast instead of following.
                if (this.loggedIn.booleanValue()) {
                    if (this.userInfo != null) {
                        FlurryEvents.logFollowUser("param_public_from_PeopleProfile", this.distance, this.userInfo);
                    } else {
                        this.pendingFollow = true;
                    }
                    AppUtils.showLoading(this, this.rootLayout);
                    // The follow work runs on its own thread after the loading overlay is shown;
                    // FollowRunnable2 receives this activity.
                    new Thread(new FollowRunnable2(this)).start();
                    break;
                }
                this.showFollowTip();
                break;
            case R.id.moment_list_to_top_layout:
                // Scrolls the moment list smoothly back to its first item and fades the
                // back-to-top button when a hide is pending.
                this.momentRecyclerView.smoothScrollToPosition(0);
                this.hideMomentFloat();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.people_profile_activity);
        // The screen that started this one picks the analytics source tag; the instanceof chain is
        // tested in order and the first match wins, and an unknown or missing source leaves the
        // tag null.
        Activity sourceActivity = ActivityTracker.getInstance().getActivityFromIntent(this.getIntent());
        if (sourceActivity != null) {
            if (sourceActivity instanceof AddContactsActivity) {
                this.sourceTag = "param_public_from_QRCodeScan";
            } else if (sourceActivity instanceof CommentActivity) {
                this.sourceTag = "param_public_from_CommentList";
            } else if (sourceActivity instanceof MomentLikedUserActivity) {
                this.sourceTag = "param_public_from_LikeList";
            } else if (sourceActivity instanceof RecentVisitorActivity) {
                this.sourceTag = "param_public_from_VisitorList";
            } else if (sourceActivity instanceof ContactGroupApplicationActivity) {
                this.sourceTag = "param_public_from_GroupApplicationDetial";
            } else if (sourceActivity instanceof ContactGroupNotificationActivity) {
                this.sourceTag = "param_public_from_GroupApplicationList";
            } else if (sourceActivity instanceof ContactGroupManageMemberActivity) {
                this.sourceTag = "param_public_from_ManageGroupMemberList";
            } else if (sourceActivity instanceof ContactGroupMemberActivity) {
                this.sourceTag = "param_public_from_GroupMemberList";
            } else if (sourceActivity instanceof ContactGroupProfileActivity) {
                this.sourceTag = "param_public_from_GroupProfile";
            } else if (sourceActivity instanceof ContactFollowersActivity) {
                this.sourceTag = "param_public_from_FollowerList";
            } else if (sourceActivity instanceof ContactFollowingActivity) {
                this.sourceTag = "param_public_from_FollowingList";
            } else if (sourceActivity instanceof NearByFeedsActivity) {
                this.sourceTag = "param_public_from_ContactList";
            } else if (sourceActivity instanceof NearByActivity) {
                // Nearby screens tell moment taps apart from people taps by the "start_from"
                // extra; anything else, or no extra, counts as the people list.
                String startFrom = this.getIntent().getStringExtra("start_from");
                if (startFrom != null) {
                    if (startFrom.equals("start_from_nearby_moment")) {
                        this.sourceTag = "param_public_from_NearbyMomentList";
                    } else {
                        this.sourceTag = "param_public_from_NearbyPeopleList";
                    }
                } else {
                    this.sourceTag = "param_public_from_NearbyPeopleList";
                }
            } else if (sourceActivity instanceof ChatActivity) {
                this.sourceTag = "param_public_from_SigleChat";
            } else if (sourceActivity instanceof GroupChatActivity) {
                this.sourceTag = "param_public_from_GroupChat";
            } else if (sourceActivity instanceof SearchPeopleActivity) {
                this.sourceTag = "param_public_from_SearchUserList";
            } else if (sourceActivity instanceof HotMomentsActivity) {
                this.sourceTag = "param_public_from_Explore";
            } else if (sourceActivity instanceof FollowsMomentActivity) {
                this.sourceTag = "param_public_from_FollowingMomentList";
            } else if (sourceActivity instanceof TagTabActivity) {
                this.sourceTag = "param_public_from_TagMomentList";
            } else if (sourceActivity instanceof UserSettingActivity) {
                this.sourceTag = "param_public_from_Me";
            } else if (sourceActivity instanceof MyMomentsProfileActivity) {
                this.sourceTag = "param_public_from_MymomentList";
            } else if (sourceActivity instanceof MyMomentActivity) {
                this.sourceTag = "param_public_from_MomentDetail";
            }
        }

        // The source tag must be set before initView, which logs the profile view with it, and
        // initView must run before initData, which uses the views it finds.
        this.initView();
        this.initData();
        this.touchSlop = ViewConfiguration.get(this).getScaledTouchSlop();
        this.idList.add(Integer.valueOf(R.id.item_imageview));
        this.topBar.leftFirstIcon = new PeopleProfileFinishListener(this);
        this.topBar.rightFirstIcon = new PeopleProfileActionListener(this);
        this.topBar.titleView.setAlpha(0f);
        // Your own profile is drawn at once from the stored user and the group cache, with no
        // network call; any other user is fetched through getUserProfileCombine and handled by
        // PeopleProfileLoadResultListener.
        if (this.isMeProfile) {
            if (this.currentUser == null) {
                this.currentUser = this.sessionManager.getUser();
            }

            this.momentIdSet = ((ContactGroupCache) ServiceLocator.getInstance().getService(ContactGroupCache.class)).getGroups();
            this.pagerAdapter.profile = this.currentUser;
            this.viewPager.setAdapter(this.pagerAdapter);
            this.pagerAdapter.notifyDataSetChanged();
            this.viewPager.setCurrentItem(0);
            this.loadAvatar(this.currentUser, true);
            this.bindUser(this.currentUser);
        } else {
            Command command = new Command("IUserModule", "getUserProfileCombine", this.userId, true, this.momentIdSet);
            command.addCallback(new PeopleProfileLoadResultListener(this));
            CommandCenter.getInstance().executeAsync(command);
        }

        // Moments are requested in both cases, starting at offset 0.
        this.loadMoments();
    }

    @Override
    protected void onDestroy() {
        // Unregistering both listeners keeps the event bus from calling into this destroyed
        // activity.
        super.onDestroy();
        if (this.momentAddListener != null) {
            this.eventBus.unregister(this.momentAddListener);
        }

        if (this.commentChangedListener != null) {
            this.eventBus.unregister(this.commentChangedListener);
        }
    }
}
