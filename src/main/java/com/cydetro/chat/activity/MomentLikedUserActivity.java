/*
 * Shows a paged list of the users who liked one moment, whose id comes from the "liked_moment_id"
 * intent extra. onCreate builds the views, attaches the refresh, load-more and scroll listeners,
 * and gives the adapter the current followings as its selected users. It then requests the first
 * page. Each page is fetched by an asynchronous "getAllLikedUsers" command carrying the moment id,
 * pageOffset and pageSize, and the result goes to LikedListResultListener. Refreshing resets the
 * offset to zero, loading more advances it by one page, and returning from request code 0 re-reads
 * the followings so the adapter's selection stays current.
 */
package com.cydetro.chat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.cydetro.chat.R;
import com.cydetro.chat.adapter.LikedUserAdapter;
import com.cydetro.chat.config.RuntimeStorage;
import com.cydetro.chat.view.LoadingView;
import com.cydetro.chat.view.RefreshLayout;
import com.cydetro.chat.view.TopBarView;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;
import com.bradavia.data.ParamMap;

import java.util.ArrayList;
import java.util.List;

public class MomentLikedUserActivity extends SlidingActivity {
    /**
     * Offset of the first liked user in the next request: 0 after a refresh, then 10, 20 and so on
     * as load-more advances it by pageSize.
     */
    public Integer pageOffset = 0;
    public Integer pageSize = 10;
    public int pendingCount;
    public int retryCount;
    public LikedUserAdapter likedUserAdapter;
    public ListView likeListView;
    public ParamMap likedUserMap;
    public TopBarView topBarView;
    public String likedMomentId;
    public RelativeLayout likeListRootLayout;
    public RefreshLayout likeListRefreshLayout;
    ParamMap userData;
    Boolean currentUserFlag;
    boolean hasPendingRefresh = false;
    List avatarIds = new ArrayList();
    Boolean likedFlag = false;
    public RuntimeStorage userManager = RuntimeStorage.getInstance();
    private View loadingView;
    LinearLayout loadLayout;

    // Reloads the liked users from the first page.
    static void refreshLikedUsers(MomentLikedUserActivity activity) {
        // The offset must be reset before loading, because loadLikedUsers sends whatever offset
        // the field holds at that moment.
        activity.pageOffset = 0;
        activity.loadLikedUsers();
    }

    /**
     * Reads likedMomentId, pageOffset and pageSize when the command is built, so callers set the
     * offset first; the result arrives later through LikedListResultListener, not as a return
     * value.
     */
    final void loadLikedUsers() {
        Command command = new Command("IMomentModule",
                "getAllLikedUsers", likedMomentId, pageOffset, pageSize);
        command.addCallback(new LikedListResultListener(this));
        CommandCenter.getInstance().executeAsync(command);
    }

    // Advances to the next page and loads it.
    static void loadMoreLikedUsers(MomentLikedUserActivity activity) {
        // Moves forward exactly one page, for example from an offset of 10 with a page size of 10
        // to an offset of 20.
        activity.pageOffset = activity.pageOffset.intValue() + activity.pageSize.intValue();
        activity.loadLikedUsers();
    }

    @Override
    protected final void initView() {
        likeListRootLayout = (RelativeLayout) findViewById(R.id.likelist_rootlayout);
        likeListRefreshLayout = (RefreshLayout) findViewById(R.id.likelist_refreshlayout);
        likeListView = (ListView) findViewById(R.id.likelist_listview);
        // The loading footer is attached with its inner load_layout hidden, so it stays invisible
        // until something shows it.
        loadingView = new LoadingView(this);
        loadLayout = (LinearLayout) loadingView.findViewById(R.id.load_layout);
        loadLayout.setVisibility(View.GONE);
        likeListView.addFooterView(loadingView);
        topBarView = (TopBarView) findViewById(R.id.liked_user_activity_topbar);
    }

    @Override
    protected final void initData() {
        topBarView.leftFirstIcon = new MomentLikedUserCancelListener(this);
        likeListRefreshLayout.setRefreshListener(new MomentLikedUserRefreshListener(this));
        likeListRefreshLayout.setLoadListener(new LoadMoreListener(this));
        likeListRefreshLayout.setScrollListener(new ScrollPositionListener(this));
        likeListRefreshLayout.setScrollStateListener(new ScrollStateListener(this));
        // Both layout listeners are attached during initData, before the adapter exists.
        likeListRootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutRemover(this));
        likeListView.getViewTreeObserver().addOnGlobalLayoutListener(new ListLayoutListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0:
                // Request code 0 re-reads the followings and redraws, so the adapter's selected
                // users match any changes made on the launched screen.
                userData = userManager.getFollowings();
                likedUserAdapter.setSelectedUsers(userData);
                likedUserAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.moment_liked_user_activity_layout);
        initView();
        initData();
        userData = userManager.getFollowings();
        currentUserFlag = userManager.isAccountUser();
        avatarIds.add(R.id.liked_user_item_avatar);
        // The moment id must be read before loadLikedUsers below, because the first command
        // captures it.
        likedMomentId = getIntent().getStringExtra("liked_moment_id");
        likedUserAdapter = new LikedUserAdapter(this);
        MomentLikedUserClickListener listener = new MomentLikedUserClickListener(this);
        likedUserAdapter.listener = listener;
        likedUserAdapter.setSelectedUsers(userData);
        likeListView.setAdapter(likedUserAdapter);
        loadLikedUsers();
    }
}
