/*
 * Builds the profile screen for the user held by RuntimeStorage as a vertical stack of views in a
 * LinearLayout. The stack holds a photo strip, a gender, age and constellation row, a moments
 * strip, and then one row per filled-in profile field, with the user's groups inserted among them.
 * onCreate starts an async load of the first five moments, creates the moments and groups views
 * once, then calls initView, initData and populateProfile in that order. populateProfile collects
 * an ordered title-to-value map and walks it, sending the groups command when it reaches a
 * placeholder key. Separate listener classes receive results, and the adapters read momentsData
 * and groupsData. Returning from request code 1 clears the stack and rebuilds it.
 */
package com.cydetro.chat.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import chat.application.TalentApplication;

import com.cydetro.chat.ActivityTracker;
import com.cydetro.chat.R;
import com.cydetro.chat.activity.createGroup.ContactGroupProfileActivity;
import com.cydetro.chat.adapter.GroupListAdapter3;
import com.cydetro.chat.adapter.ProfileMomentAdapter;
import com.cydetro.chat.config.RuntimeStorage;
import com.cydetro.chat.database.ChatSessionManager;
import com.cydetro.chat.model.ImageInfo;
import com.cydetro.chat.model.UserProfile;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.view.MyHorizontalListView;
import com.cydetro.chat.view.TopBarView;
import com.cydetro.chat.view.UserPhotosView;
import com.bradavia.data.ParamMap;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;
import com.bradavia.download.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

public class MeProfile extends com.cydetro.chat.activity.SlidingActivity
        implements View.OnClickListener, AdapterView.OnItemClickListener {

    private View photosItemView;
    private LinearLayout container;
    UserPhotosView photosView;
    private View genderView;
    private ImageView genderIcon;
    private int genderBgId;
    private RelativeLayout genderLayout;
    private TextView genderText;
    View momentsView;
    private RelativeLayout momentsLayout;
    private MyHorizontalListView momentsList;
    private TextView constellationText;
    private String constellation;
    private int birthMonth;
    private int birthDay;
    ProfileMomentAdapter momentsAdapter;
    GroupListAdapter3 groupsAdapter;
    private ListView groupsListView;
    RelativeLayout groupsLayout;
    private RelativeLayout groupsTextLayout;
    TextView groupsText;
    public TopBarView topBar;
    private UserProfile user;
    /**
     * Icons copied from the user in initView. deletePhoto searches them by thumbnail id, and a
     * rebuild clears them before refilling.
     */
    private ImageInfo[] userPhotos;
    int photoCount;
    private String userId;
    private TextView disTimeText;
    View groupsView;

    /**
     * Ordered map from row title to row text. The order of puts is the order rows are drawn, and
     * it includes the "groups" placeholder whose value is 0.
     */
    private ParamMap profileItems = new ParamMap();
    ParamMap momentsData = new ParamMap();
    /**
     * Paging for the moments request: it starts at 0 and asks for 5 items. The page size is also
     * given to MomentsLoadListener.
     */
    private Integer momentsStart = 0;
    private Integer momentsPageSize = 5;
    ParamMap groupsData = new ParamMap();

    public int age;
    /**
     * One two-element list per photo, holding the thumbnail id then the full resource id, in the
     * same order as the user's icons.
     */
    public List photoPairs = new ArrayList();


    Context context = this;

    /**
     * Fills profileItems in display order, skipping blank text fields, then turns each entry into
     * a view. It must run after initView, which creates container and constellationText.
     */
    private void populateProfile() {
        String text = this.user.getSignature();
        if (text != null && text.trim().length() > 0) {
            String str = this.getString(R.string.profile_title_19);
            this.profileItems.put(str, text);
        }

        Integer status = this.user.getRelation();
        // Relation codes 10, 20, 30 and 40 each add a row under profile_title_20 with their own
        // text. Code 50 and any other value add no row.
        if (status != null) {

            String st = null;
            switch (status) {
                case 10:
                    st = this.getString(R.string.profile_title_2);
                    this.profileItems.put(this.getString(R.string.profile_title_20), st);

                    break;
                case 20:
                    st = this.getString(R.string.profile_title_4);
                    this.profileItems.put(this.getString(R.string.profile_title_20), st);

                    break;
                case 30:
                    st = this.getString(R.string.profile_title_3);
                    this.profileItems.put(this.getString(R.string.profile_title_20), st);
                    break;
                case 40:
                    st = this.getString(R.string.profile_title_5);
                    this.profileItems.put(this.getString(R.string.profile_title_20), st);
                    break;
                case 50:
                    this.getString(R.string.profile_title_1);
                    break;
            }
        }

        // placeholder entry; the groups view is inserted at this position below
        this.profileItems.put("groups", 0);

        text = this.user.getProfession();
        if (text != null && text.trim().length() > 0) {
            String str = this.getString(R.string.profile_title_21);
            this.profileItems.put(str, text);
        }
        text = this.user.getCompany();
        if (text != null && text.trim().length() > 0) {
            String str = this.getString(R.string.profile_title_22);
            this.profileItems.put(str, text);
        }
        text = this.user.getSchool();
        if (text != null && text.trim().length() > 0) {
            String str = this.getString(R.string.profile_title_23);
            this.profileItems.put(str, text);
        }
        text = this.user.getHometown();
        if (text != null && text.trim().length() > 0) {
            String str = this.getString(R.string.profile_title_24);
            this.profileItems.put(str, text);
        }
        text = this.user.getHaunt();
        if (text != null && text.trim().length() > 0) {
            String str = this.getString(R.string.profile_title_25);
            this.profileItems.put(str, text);
        }
        text = this.user.getInterests();
        if (text != null && text.trim().length() > 0) {
            String str = this.getString(R.string.profile_title_26);
            this.profileItems.put(str, text);
        }
        text = this.user.getDescription();
        if (text != null && text.trim().length() > 0) {
            String str = this.getString(R.string.profile_title_27);
            this.profileItems.put(str, text);
        }

        // The registration-date row is added only when a register time exists. The constellation
        // is computed only inside this branch, so without a register time the constellation text
        // keeps its earlier value.
        Long lastActiveTime = this.user.getRegisterTime();
        if (lastActiveTime != null) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date date = new Date(lastActiveTime.longValue() - 0L);
            text = sdf.format(date);
            if (this.user.getBirth() != null) {
                Date birthDate = new Date(this.user.getBirth());
                // Month and day are read from the birth date formatted in the default time zone.
                // For example, a birth formatting to 1990-03-25 gives month 3 and day 25.
                String ss[] = sdf.format(birthDate).split("-");
                this.birthMonth = Integer.parseInt(ss[1]);
                this.birthDay = Integer.parseInt(ss[2]);
                String constellation = "";
                // The twelve date ranges do not overlap and together cover the whole year, so
                // exactly one check sets the value. For example, 3/25 fails the first two and
                // matches the third (month 3, day at least 21), giving public_title_5.
                if (this.birthMonth == 1 && this.birthDay >= 20 || this.birthMonth == 2 && this.birthDay <= 18) {//水瓶座
                    constellation = ChatSessionManager.getInstance().getContext().getString(R.string.public_title_2);
                }
                if (this.birthMonth == 2 && this.birthDay >= 19 || this.birthMonth == 3 && this.birthDay <= 20) {//双鱼座
                    constellation = ChatSessionManager.getInstance().getContext().getString(R.string.public_title_4);
                }
                if (this.birthMonth == 3 && this.birthDay >= 21 || this.birthMonth == 4 && this.birthDay <= 19) {//白羊座
                    constellation = ChatSessionManager.getInstance().getContext().getString(R.string.public_title_5);
                }
                if (this.birthMonth == 4 && this.birthDay >= 20 || this.birthMonth == 5 && this.birthDay <= 20) {// 金牛座
                    constellation = ChatSessionManager.getInstance().getContext().getString(R.string.public_title_6);
                }
                if (this.birthMonth == 5 && this.birthDay >= 21 || this.birthMonth == 6 && this.birthDay <= 21) {// 双子座
                    constellation = ChatSessionManager.getInstance().getContext().getString(R.string.public_title_7);
                }
                if (this.birthMonth == 6 && this.birthDay >= 22 || this.birthMonth == 7 && this.birthDay <= 22) {// 巨蟹座
                    constellation = ChatSessionManager.getInstance().getContext().getString(R.string.public_title_8);
                }
                if (this.birthMonth == 7 && this.birthDay >= 23 || this.birthMonth == 8 && this.birthDay <= 22) {// 狮子座
                    constellation = ChatSessionManager.getInstance().getContext().getString(R.string.public_title_9);
                }
                if (this.birthMonth == 8 && this.birthDay >= 23 || this.birthMonth == 9 && this.birthDay <= 22) {// 处女座
                    constellation = ChatSessionManager.getInstance().getContext().getString(R.string.public_title_10);
                }
                if (this.birthMonth == 9 && this.birthDay >= 23 || this.birthMonth == 10 && this.birthDay <= 22) {

                    constellation = ChatSessionManager.getInstance().getContext().getString(R.string.public_title_11);
                }
                if (this.birthMonth == 10 && this.birthDay >= 23 || this.birthMonth == 11 && this.birthDay <= 21) {
                    constellation = ChatSessionManager.getInstance().getContext().getString(R.string.public_title_12);
                }
                if (this.birthMonth == 11 && this.birthDay >= 22 || this.birthMonth == 12 && this.birthDay <= 21) {
                    constellation = ChatSessionManager.getInstance().getContext().getString(R.string.public_title_13);
                }
                // This last range wraps the year end: 12/22 through 12/31 and 1/1 through 1/19.
                if (this.birthMonth == 12 && this.birthDay >= 22 || this.birthMonth == 1 && this.birthDay <= 19) {
                    constellation = ChatSessionManager.getInstance().getContext().getString(R.string.public_title_3);
                }
                // The field changes only when a birth date exists.
                this.constellation = constellation;
            }
            this.profileItems.put(this.getString(R.string.profile_title_28), text);
        }

        this.constellationText.setText(this.constellation);
        // Walks the keys in insertion order. The placeholder sends the groups command and adds
        // groupsView, which is still hidden from onCreate, and every other key inflates a title
        // and value row.
        for (int i = 0; i < this.profileItems.size(); i++) {
            String str = (String) this.profileItems.getKeys().get(i);
            if (str.equals("groups")) {
                // The arguments are user id, 3, and groupsData, which is the same map the groups
                // adapter reads.
                Command command = new Command("IContactGroupModule", "getUserProfileContactGroups", this.userId, 3, this.groupsData);
                command.addCallback(new MeProfileGroupCommandListener(this));
                CommandCenter.getInstance().executeAsync(command);
                this.container.addView(this.groupsView);
            } else {
                View view = LayoutInflater.from(this.context).inflate(R.layout.listitem_me_profile_details, null);
                // The last row hides its divider. When "groups" is the last key,
                // every detail row keeps its divider.
                if (i == (this.profileItems.size() - 1))
                    view.findViewById(R.id.profile_deadline).setVisibility(View.GONE);
                TextView key = (TextView) view.findViewById(R.id.me_profile_details_key);
                TextView value = (TextView) view.findViewById(R.id.me_profile_details_value);
                key.setText(str);
                // Every value except the placeholder's is a String, and the placeholder never
                // reaches this cast.
                value.setText((String) this.profileItems.getValueAt(i));
                this.container.addView(view);
            }

        }
    }

    @Override
    protected final void initView() {
        // Recreates the photo and gender views and adds them, followed by the moments view, then
        // starts a thumbnail fetch per photo. It reads this.user, so onCreate must set the user
        // first.
        this.container = (LinearLayout) this.findViewById(R.id.me_profile_linearlayout);
        this.photosItemView = LayoutInflater.from(this.context).inflate(R.layout.listitem_me_profile_photos, null);
        this.photosView = (UserPhotosView) this.photosItemView.findViewById(R.id.me_profile_photos);
        this.photosView.clickListener = new MeProfileImageClickListener(this);
        this.genderView = LayoutInflater.from(this.context).inflate(R.layout.listitem_me_profile_gender, null);
        this.genderLayout = (RelativeLayout) this.genderView.findViewById(R.id.me_profile_gender);
        this.genderIcon = (ImageView) this.genderView.findViewById(R.id.me_profile_gender_icon);
        this.constellationText = (TextView) this.genderView.findViewById(R.id.me_profile_constellation);
        this.genderText = (TextView) this.genderView.findViewById(R.id.me_profile_gender_text);
        this.topBar = this.findViewById(R.id.me_profile_activity_topbar);
        this.topBar.setTitle(this.user.getName());
        this.container.addView(this.photosItemView);
        this.userPhotos = this.user.getIcons();
        this.photoCount = this.userPhotos.length;
        // The refresh is posted before the photo loop fills photoPairs.
        TalentApplication.runOnUiThread(new MeProfileRefreshRunnable(this));
        for (int i = 0; i < this.userPhotos.length; i++) {
            String thumbnailId = this.userPhotos[i].getThumbnailResourceId();
            String resourceId = this.userPhotos[i].getResourceId();
            List list = new ArrayList();
            list.add(thumbnailId);
            list.add(resourceId);
            this.photoPairs.add(list);
            // The set is read again for each photo. A thumbnail whose id is in it gets a task
            // registered on the EventBus for its "download" event, instead of a new download
            // command.
            HashSet hashSet = ChatSessionManager.getInstance().getBlockedIds();
            if (hashSet != null && hashSet.contains(thumbnailId)) {
                EventBus eventBus = EventBus.getInstance();
                // requireNonNull throws NullPointerException if EventBus.getInstance returned
                // null, before register is reached.
                MeProfileAvatarDownloadTask task = new MeProfileAvatarDownloadTask(this, Objects.requireNonNull(eventBus), eventBus, thumbnailId);
                eventBus.register(task, "download", thumbnailId);
            } else {
                Command command = new Command("IDownloadModule", "download", this.userPhotos[i].getThumbnailResourceId());
                command.addCallback(new MeProfileCommandListener(this));
                CommandCenter.getInstance().executeAsync(command);
            }
        }
        this.disTimeText = (TextView) this.genderView.findViewById(R.id.me_profile_dis_time);
        long now = (new Date()).getTime();
        String formated = AppUtils.formatRelativeTime(this.user.getRegisterTime());
        // Age is only worked out when a birthday is set. Age is whole days divided by
        // 365, with leap days ignored. For example, 10,000 days gives 27.
        if (this.user.getBirth() != null) {
            long diff = (now - this.user.getBirth()) / 86400000;
            this.age = (int) diff / 365;
        }
        // The distance part is always "0.00km", followed by the relative time of registration.
        String text = "0.00km | " + formated;
        this.disTimeText.setText(text);
        // Gender 2 selects the female drawables and any other value the male ones. genderBgId is
        // also sent to the moments screen.
        if (this.user.getGender() == 2) {
            this.genderBgId = R.drawable.user_gender_bg_female;
            this.genderIcon.setImageResource(R.drawable.girl);
        } else {
            this.genderBgId = R.drawable.user_gender_bg_male;
            this.genderIcon.setImageResource(R.drawable.boy);
        }
        this.genderLayout.setBackgroundResource(this.genderBgId);
        this.genderText.setText(this.age + "");
        // At this point the stack holds photos, gender and moments. populateProfile then appends
        // the groups view and the detail rows.
        this.container.addView(this.genderView);
        this.container.addView(this.momentsView);
    }

    @Override
    protected final void initData() {
        this.topBar.leftFirstIcon = new MeProfileBackAction(this);
        this.topBar.rightFirstIcon = new MeProfileEditClickListener(this);
    }

    /**
     * Finds the first photo whose thumbnail id equals the token, using Objects.equals so null
     * compares safely, and posts an update with that token and index to the UI thread. Nothing
     * happens when no photo matches.
     */
    public final void deletePhoto(String photoToken) {
        for (int i = 0; i < this.userPhotos.length; i++) {
            if (Objects.equals(photoToken, this.userPhotos[i].getThumbnailResourceId())) {
                TalentApplication.runOnUiThread(new MeProfileUpdateRunnable(this, photoToken, i));
                return;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.me_profile);
        this.user = RuntimeStorage.getInstance().getUser();
        this.userId = this.user.getId();
        // The moments request goes out before any view is built. Its listener receives the page
        // size of 5.
        Command command = new Command("IMomentModule", "getMomentsByUserId", this.userId, this.momentsStart, this.momentsPageSize);
        command.addCallback(new MomentsLoadListener(this, this.momentsPageSize));
        CommandCenter.getInstance().executeAsync(command);
        // momentsView and groupsView are created only here. initView and populateProfile add them
        // to the stack, and rebuilds in onActivityResult reuse them.
        this.momentsView = LinearLayout.inflate(this, R.layout.listitem_me_profile_moment, null);
        this.momentsView.setVisibility(View.GONE);
        this.momentsLayout = this.momentsView.findViewById(R.id.my_profile_moments_layout);
        this.momentsLayout.setOnClickListener(this);
        this.momentsList = this.momentsView.findViewById(R.id.me_profile_moment_scrolllview);
        this.momentsAdapter = new ProfileMomentAdapter(this.momentsData, this);
        MeProfileAvatarCallback avatarCallback = new MeProfileAvatarCallback(this);
        this.momentsAdapter.setLoadListener(avatarCallback);
        this.momentsList.setAdapter(this.momentsAdapter);
        this.groupsAdapter = new GroupListAdapter3(this, this.groupsData, this.userId);
        this.groupsView = LayoutInflater.from(this.context).inflate(R.layout.listitem_me_profile_usergroups, null);
        this.groupsView.setVisibility(View.GONE);
        this.groupsListView = this.groupsView.findViewById(R.id.people_profile_groups_listview);
        this.groupsText = this.groupsView.findViewById(R.id.people_profile_groups_text);
        this.groupsLayout = this.groupsView.findViewById(R.id.people_profile_groups_layout);
        this.groupsTextLayout = this.groupsView.findViewById(R.id.people_profile_groups_layout_text);
        this.groupsListView.setAdapter(this.groupsAdapter);
        this.groupsListView.setOnItemClickListener(this);
        // Order matters: initView needs the user and momentsView set above, and populateProfile
        // needs container and constellationText from initView.
        this.initView();
        this.initData();
        this.populateProfile();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 rebuilds the screen for any result code. Per-build state is cleared, then
        // initView and populateProfile add everything again using the same user object without
        // reading RuntimeStorage again. initData is not run again, so the top-bar actions set
        // earlier remain.
        switch (requestCode) {
            case 1:
                this.container.removeAllViews();
                this.userPhotos = null;
                this.profileItems.clear();
                this.photosView = null;
                this.photosItemView = null;
                this.photoPairs.clear();
                this.initView();
                this.populateProfile();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_profile_moments_layout:
                // The moments screen gets the user's id, name, avatar thumbnail, gender background
                // and age. The signature is added only when it is not null.
                Intent intent = new Intent(this, MyMomentsProfileActivity.class);
                intent.putExtra("userId", this.userId);
                intent.putExtra("userName", this.user.getName());
                intent.putExtra("userAvatar", this.user.getIcon().getThumbnailResourceId());
                intent.putExtra("genderBgId", this.genderBgId);
                intent.putExtra("age", this.age);
                if (this.user != null) {
                    if (this.user.getSignature() != null) {
                        intent.putExtra("userSignature", this.user.getSignature());
                    }
                    this.startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Only the list position is passed. The activity is started through ActivityTracker rather
        // than directly.
        Intent intent = new Intent(this, ContactGroupProfileActivity.class);
        intent.putExtra("position", position);
        ActivityTracker.getInstance().startTrackedActivity(this, intent);
    }

    /**
     * Returns the same map that the groups adapter reads and that the groups command receives.
     */
    public final ParamMap getGroupsData() {
        return this.groupsData;
    }
}
