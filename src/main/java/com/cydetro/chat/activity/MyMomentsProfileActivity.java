/*
 * Shows one user's moments in a paged list under a profile header built from the launching
 * intent's extras. onCreate reads the extras and inflates the header, initView attaches the header
 * and loading footer, fills the header and builds the adapter, initData installs listeners and a
 * moment-delete subscription, and the first page is requested last. refreshMoments resets and
 * loadMoreMoments advances the shared offset before calling loadMoments, whose callback receives
 * the refresh flag. onActivityResult routes results from child screens by request code, and
 * onDestroy drops the delete subscription.
 */
package com.cydetro.chat.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.cydetro.chat.ActivityTracker;
import com.cydetro.chat.R;
import com.cydetro.chat.adapter.MyMomentAdapter;
import com.cydetro.chat.database.ChatSessionManager;
import com.cydetro.chat.model.Moment;
import com.cydetro.chat.model.StickerList;
import com.cydetro.chat.model.UserProfile;
import com.cydetro.chat.config.RuntimeStorage;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.util.FlurryEvents;
import com.cydetro.chat.view.LoadingView;
import com.cydetro.chat.view.RefreshLayout;
import com.cydetro.chat.view.TopBarView;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;
import com.bradavia.data.ParamMap;
import com.bradavia.download.EventBus;
import com.bradavia.download.EventListener;
import com.bradavia.exception.FrameworkException;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Objects;

public class MyMomentsProfileActivity extends SlidingActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    public int unusedCountA;
    public int unusedCountB;
    public TopBarView topBar;
    /**
     * Moments backing the list; onActivityResult looks rows up in it by moment id, and the adapter
     * is constructed with this map in initView.
     */
    ParamMap momentList;
    RuntimeStorage accountManager;
    String userId;
    /**
     * Paging cursor: offset is the index of the first moment requested and pageSize the page
     * length, starting at 0 and 10. Example: after two loadMoreMoments calls offset is 20.
     */
    Integer offset, pageSize;
    /**
     * isRefresh records whether the latest request restarts from the first page (true) or appends
     * a later page (false).
     */
    boolean refreshing, isRefresh;
    RelativeLayout noImageLayout;
    ListView momentListView;
    RefreshLayout refreshLayout;
    RelativeLayout profileLayout;
    RelativeLayout topLayout;
    DisplayImageOptions avatarOptions;
    LinearLayout loadLayout;
    com.cydetro.chat.adapter.MyMomentAdapter momentAdapter;
    private String userName;
    private ImageView userImage;
    private ImageView userImageBorder;
    private String userAvatar;
    private TextView userNameView;
    private RelativeLayout genderLayout;
    private ImageView genderImage;
    private TextView genderAgeView;
    private TextView signatureView;
    private View headerView;
    private String userSignature;
    private int gender;
    private View loadingView;
    private Integer age;
    private ArrayList pictureList;
    private Context context;
    private EventListener deleteListener;
    private EventBus eventBus;
    private UserProfile userProfile;
    private boolean isMyProfile;

    /**
     * Runs before onCreate, so isMyProfile here reflects the account state at construction;
     * initView reads it again once the views exist.
     */
    public MyMomentsProfileActivity() {
        momentList = new ParamMap();
        accountManager = RuntimeStorage.getInstance();
        offset = 0;
        pageSize = 10;
        refreshing = false;
        isRefresh = false;
        isMyProfile = accountManager.isAccountUser();
        context = this;
    }

    // Shows the empty placeholder when the given moments are empty
    static void updateNoImageLayout(MyMomentsProfileActivity activity, ParamMap moments) {
        // Example: a size of 0 shows the placeholder, and a size of 3 hides it with GONE so it
        // also takes no layout space.
        if (moments.size() == 0) {
            activity.noImageLayout.setVisibility(View.VISIBLE);
        } else {
            activity.noImageLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Sent asynchronously with no callback, so nothing here updates the Moment or the list when
     * the request completes.
     */
    protected static void addLike(Moment moment) {
        Command command = new Command("IMomentModule", "addLikeByMomentId", moment);
        CommandCenter.getInstance().executeAsync(command);
    }

    /**
     * Logs lookup events, then requests one page for userId asynchronously; ProfileCommandCallback
     * receives this activity, the refresh flag and the page size with the result.
     */
    final void loadMoments(String userId, Integer offset, Integer pageSize, boolean refresh) {
        FlurryEvents.logLookUpMomentList("param_public_from_MymomentList", null, pageSize, offset);
        // The per-user event needs the profile, which onCreate fetches only when userId is set and
        // the fetch does not throw.
        if (userProfile != null) {
            FlurryEvents.logLookUpUserMomentList(userProfile, pageSize, offset);
        }
        Command command = new Command("IMomentModule", "getMomentsByUserId", userId, offset, pageSize);
        command.addCallback(new ProfileCommandCallback(this, refresh, pageSize));
        CommandCenter.getInstance().executeAsync(command);
    }

    /**
     * Like addLike, asynchronous and without a callback.
     */
    protected static void removeLike(Moment moment) {
        Command command = new Command("IMomentModule", "unLikeByMomentId", moment);
        CommandCenter.getInstance().executeAsync(command);
    }

    // Reloads the moments from the first page
    static void refreshMoments(MyMomentsProfileActivity activity) {
        // The offset is reset before the request so the load starts from the first moment.
        activity.offset = 0;
        activity.isRefresh = true;
        activity.loadMoments(activity.userId, activity.offset, activity.pageSize, activity.isRefresh);
    }

    // Loads the next page of moments
    static void loadMoreMoments(MyMomentsProfileActivity activity) {
        // Example: with offset 0 and pageSize 10, the next request asks for the moments from index
        // 10 to 19.
        activity.offset = activity.offset + activity.pageSize;
        activity.isRefresh = false;
        activity.loadMoments(activity.userId, activity.offset, activity.pageSize, activity.isRefresh);
    }

    /**
     * Called from onCreate after the header views are inflated and the intent extras are read, and
     * before initData, which wires listeners onto the views found here.
     */
    @Override
    protected final void initView() {
        topBar = (TopBarView) findViewById(R.id.my_moment_profile_activity_topbar);
        topBar.rootLayout.setBackground(null);
        profileLayout = (RelativeLayout) findViewById(R.id.my_moment_profile_layout);
        momentListView = (ListView) findViewById(R.id.my_moment_profile_listView);
        loadingView = new LoadingView(this);
        loadLayout = (LinearLayout) loadingView.findViewById(R.id.load_layout);
        // The footer's load indicator starts hidden.
        loadLayout.setVisibility(View.GONE);
        // Header and footer are added before setAdapter at the end of this method; on older
        // platform versions ListView rejects addHeaderView once an adapter is set.
        momentListView.addHeaderView(headerView);
        momentListView.addFooterView(loadingView);
        momentListView.setOnItemClickListener(this);
        refreshLayout = (RefreshLayout) findViewById(R.id.my_moment_profile_swipe_refresh_listview);
        // ProfileLayoutListener is notified on each global layout pass of the profile layout.
        profileLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ProfileLayoutListener(this));
        noImageLayout = (RelativeLayout) findViewById(R.id.no_image_layout);

        // Re-read so the check below uses the account state at view creation rather than at
        // construction.
        isMyProfile = accountManager.isAccountUser();

        // The right-hand button shows only when an account user is signed in and the shown userId
        // is that user's id; userId must be non-null here or equals throws.
        if ((isMyProfile) && (userId.equals(accountManager.getUser().getId()))) {
            topBar.rightFirstLayout.setVisibility(View.VISIBLE);
        } else {
            topBar.rightFirstLayout.setVisibility(View.GONE);
        }

        // Example: a missing age extra defaults to 0 and shows "0".
        genderAgeView.setText("" + age);
        // Gender 1, also the default from onCreate, selects the male styling; any other value
        // selects the female styling.
        if (gender == 1) {
            genderLayout.setBackgroundResource(R.drawable.user_gender_bg_male);
            genderImage.setBackgroundResource(R.drawable.boy);
        } else {
            genderLayout.setBackgroundResource(R.drawable.user_gender_bg_female);
            genderImage.setBackgroundResource(R.drawable.girl);
        }

        if (userName != null) {
            userNameView.setText(userName);
        }
        if (userSignature != null) {
            signatureView.setText(userSignature);
        }

        if (userAvatar != null) {
            final String url = userAvatar;
            final ImageView imageView = userImage;
            if (url != null) {
                final String cachePath = AppUtils.getCachePath(url);
                final String path = "file://" + cachePath;
                File file = new File(cachePath) ;
                // When nothing is cached yet, the default avatar is shown first so the header is
                // never blank while the image is fetched.
                if (!file.exists()) {

                    HashSet<String> blockedIds = ChatSessionManager.getInstance2().getBlockedIds();
                    // A null set or a URL not in it starts a download whose callback gets the
                    // cache path, URI and image view; otherwise no download starts and a listener
                    // waits for a download event on this URL.
                    if ((blockedIds == null) || (!blockedIds.contains(url)))
                    {

                        imageView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.default_avatar));
                        Command downloadCommand = new Command("IDownloadModule", "download", url);
                        downloadCommand.addCallback(new MomentImageCommandCallback(this, cachePath, path, imageView));
                        CommandCenter.getInstance().executeAsync(downloadCommand);

                    }
                    else
                    {
                        imageView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.default_avatar));
                        final EventBus bus = EventBus.getInstance();
                        ProfileImageLoadTask listener =  new ProfileImageLoadTask(this, Objects.requireNonNull(bus), bus, cachePath, path, imageView);

                        // Subscribes the listener under "download" and the URL.
                        bus.subscribe(listener, "download", url);
                    }

                } else {
                    // Cached file exists: it is shown directly, with avatarOptions falling back to
                    // the default avatar while loading or on failure.
                    ImageLoader.getInstance().displayImage(path , imageView, avatarOptions);
                }
            }
        }

        // The adapter gets two listeners, one for item actions and one for toggling a moment's
        // buttons, each holding this activity.
        momentAdapter = new MyMomentAdapter(momentList, this);
        momentAdapter.setItemListener(new MomentActionListener(this));
        momentAdapter.setActionListener(new MomentButtonsToggleListener(this));
        momentListView.setAdapter(momentAdapter);
    }

    /**
     * Starts an icon download for each row from start up to end minus 2, exclusive, skipping rows
     * without an icon. Example: start 0 and end 5 visit indexes 0, 1 and 2. Rows are read by
     * position with valueAt, so indexes must be within momentList's size.
     */
    public final void preloadImages(int start, int end) {
        for (int index = start; index < (end - 2); ++index) {
            StickerList momentRow = (StickerList) momentList.valueAt(index);
            Moment moment = momentRow.header;
            if (moment.getIcon() != null) {
                Command downloadCommand = new Command("IDownloadModule", "download", moment.getIcon().getResourceId());
                downloadCommand.addCallback(new ProfileCommandCallback2(this));
                CommandCenter.getInstance().executeAsync(downloadCommand);
            }
        }
    }

    /**
     * Runs after initView, since it attaches listeners to topBar, userImage and refreshLayout
     * found there.
     */
    @Override
    protected final void initData() {
        eventBus = EventBus.getInstance();

        topBar.leftFirstIcon = new TopBarBackListener(this);
        topBar.rightFirstIcon = new NewMomentClickListener(this);
        userImage.setOnClickListener(this);
        refreshLayout.setRefreshListener(new RefreshListener(this));
        refreshLayout.setLoadListener(new CommentVisibilityListener(this));
        refreshLayout.setScrollStateListener(new ScrollStateListener2(this));
        refreshLayout.setScrollListener(new ScrollPositionListener2(this));
        // The null check keeps the delete subscription to one listener, which onDestroy removes.
        if (deleteListener == null) {
            deleteListener = new ProfileSubscriber(this, Objects.requireNonNull(eventBus));
            eventBus.subscribe(deleteListener, "moment_delete", "del");
        }
    }

    public final ParamMap getMomentList() {
        return this.momentList;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cases 13, 132 and 10 hand their work to TalentApplication.post rather than changing the
        // list here.
        switch (requestCode) {
            case 13:
                // With no data a notify callback is still posted; with data the callback receives
                // the returned intent.
                if (data == null) {
                    TalentApplication.post(new NotifyProfileCallback(this));
                } else {
                    TalentApplication.post(new MomentCommentUpdateCallback(this, data));
                }
                break;
            case 14:
                // Copies the returned comment count and liked state onto the moment with that id.
                // A missing comment_size keeps the row's current count, or 0 without a header; a
                // missing liked flag means false. Example: a moment with 4 comments returned with
                // comment_size 5 shows 5 after notifyDataSetChanged.
                if (data != null) {
                    String momentId = data.getStringExtra("moment_id");
                    StickerList momentRow = (StickerList) momentList.get(momentId);
                    if (momentRow != null) {
                        int commentCount = data.getIntExtra("comment_size", momentRow.header != null ? momentRow.header.getCommentCount() : 0);
                        boolean isLiked = data.getBooleanExtra("moment_is_liked", false);

                        Moment moment = momentRow.header;
                        if (null != moment) {
                            moment.setCommentCount(commentCount);
                            moment.setLiked(isLiked);
                        }
                        momentAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case 132:
                TalentApplication.post(new ReloadProfileCallback(this));
                break;
            case 66:
                // Only RESULT_OK with data continues. The picked pictures open
                // NewMomentActivity, whose result comes back as code 10.
                if (resultCode != Activity.RESULT_CANCELED)
                    if (data != null)
                        if (resultCode == Activity.RESULT_OK) {
                            // OutputList is passed on as the pictures extra, which
                            // putStringArrayListExtra reads as strings.
                            pictureList = (ArrayList) data.getSerializableExtra("OutputList");
                            Intent intent = new Intent(this, NewMomentActivity.class);
                            intent.putStringArrayListExtra("pictures", pictureList);
                            ActivityTracker.getInstance().startTrackedActivityForResult(this, intent, 10);
                        }
                break;
            case 10:
                // Case 10 is the last, so it needs no break.
                TalentApplication.post(new RefreshProfileCallback(this));
        }
    }


    /**
     * Only the header avatar is handled; it opens PeopleProfileActivity with is_me_profile set to
     * true.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.my_moment_user_img:
                Intent intent = new Intent(this, PeopleProfileActivity.class);
                intent.putExtra("is_me_profile", true);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Extras and header views must be ready before initView, and the first page request uses
     * offset 0 and isRefresh false from the constructor.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_moment_profile);
        // Avatar options show the default avatar while loading, for an empty URI and on failure,
        // cache in memory and on disk, and decode to RGB_565, which uses 2 bytes per pixel instead
        // of 4.
        avatarOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_avatar).showImageForEmptyUri(R.drawable.default_avatar).showImageOnFail(R.drawable.default_avatar).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).build();

        Intent intent = this.getIntent();
        userId = intent.getStringExtra("userId");
        userName = intent.getStringExtra("userName");
        userAvatar = intent.getStringExtra("userAvatar");
        // Defaults apply when the extras are absent: gender 1 and age 0.
        gender = getIntent().getIntExtra("genderBgId", 1);
        age = getIntent().getIntExtra("age", 0);

        if (intent.getStringExtra("userSignature") != null) {
            userSignature = intent.getStringExtra("userSignature");
        }

        // The returned instance is not kept.
        ChatSessionManager.getInstance2();
        // A failed fetch is printed and leaves userProfile null, so loadMoments then skips the
        // per-user event.
        try {
            if (userId != null)
                userProfile = ChatSessionManager.fetchProfile(userId);
        } catch (FrameworkException e) {
            e.printStackTrace();
        }


        // Inflated without a parent so initView can add it to the list as a header; its child
        // views are found here because initView reads them.
        headerView = LayoutInflater.from(this).inflate(R.layout.my_moment_profile_header, null, false);
        userImage = (ImageView) headerView.findViewById(R.id.my_moment_user_img);
        userImageBorder = (ImageView) headerView.findViewById(R.id.my_moment_user_img_border);
        userNameView = (TextView) headerView.findViewById(R.id.my_moment_user_name);
        genderLayout = (RelativeLayout) headerView.findViewById(R.id.my_moment_user_gender_layout);
        genderImage = (ImageView) headerView.findViewById(R.id.gender_image_view);
        genderAgeView = (TextView) headerView.findViewById(R.id.my_moment_user_gender_age);
        signatureView = (TextView) headerView.findViewById(R.id.my_moment_profile_note);
        userImageBorder.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.pure_white));

        initView();
        initData();
        loadMoments(userId, offset, pageSize, isRefresh);
    }

    @Override
    protected void onDestroy() {
        // Only the delete listener is unsubscribed here.
        super.onDestroy();
        if (deleteListener != null) {
            eventBus.unsubscribe(deleteListener);
        }
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
    }
}
