/*
 * Shows one moment in a list and picks its data source from the activity that launched this one.
 * Profile and explore callers hand over a cached StickerList from their own maps; notice and like
 * lists, and any other caller that passes a moment id, fetch it with an asynchronous
 * "getMomentByMomentId" command. initData registers listeners for "moment_changed" and
 * "comment_changed" on the EventBus, and onDestroy unregisters them. On back, the comment count,
 * id and liked state are returned as the activity result. Pausing or stopping resets the adapter's
 * playing item.
 */
package com.cydetro.chat.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.cydetro.chat.ActivityTracker;
import com.cydetro.chat.R;
import com.cydetro.chat.activity.maintabs.ExploreActivity;
import com.cydetro.chat.activity.maintabs.LikeSessionListActivity;
import com.cydetro.chat.activity.maintabs.NoticeSessionListActivity;
import com.cydetro.chat.adapter.MomentAdapter;
import com.cydetro.chat.config.RuntimeStorage;
import com.cydetro.chat.model.Moment;
import com.cydetro.chat.model.StickerList;
import com.cydetro.chat.util.FlurryEvents;
import com.cydetro.chat.view.TopBarView;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;
import com.bradavia.data.ParamMap;
import com.bradavia.download.EventBus;
import com.bradavia.download.EventListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class MyMomentActivity extends SlidingActivity
{
	public ListView momentListView;
	MomentAdapter momentAdapter;
	public StickerList momentHolder;
	public TopBarView topBarView;
	public RelativeLayout rootLayout;
	public ParamMap momentMap;
	public String momentId;
	public String currentUserId;
	List avatarIds = new ArrayList();
	/**
	 * Not read in this file.
	 */
	Boolean pendingFlag = true;
	boolean isLoginUser;
	public boolean refreshPending = false;
	EventListener momentChangedListener;
	private EventListener commentChangedListener;
	private EventBus eventBus;

	/**
	 * The fetched moment comes back through MomentCommandCallback, which receives this activity;
	 * nothing is returned here.
	 */
	private void loadMoment() {
		Command command = new Command("IMomentModule", "getMomentByMomentId", momentId);
		command.addCallback(new MomentCommandCallback(this));
		CommandCenter.getInstance().executeAsync(command);
	}
	
	/**
	 * The adapter is created in initData, so the null check covers lifecycle calls that arrive
	 * before it exists.
	 */
	private void pauseAdapterUpdates(){
        if(momentAdapter!=null){
            momentAdapter.resetPlayingItem(true);
        }
    }

	@Override
	protected final void initView() {
		this.momentListView = ((ListView)findViewById(R.id.my_moment_listview));
		this.topBarView = ((TopBarView)findViewById(R.id.mymoment_activity_topbar));
	}

	@Override
	protected final void initData() {
		eventBus = EventBus.getInstance();
		// The null checks mean each listener is created and registered only once, even if initData
		// runs again.
		if (momentChangedListener == null) {
			momentChangedListener = new MomentAddSubscriber(this, Objects.requireNonNull(eventBus));
			eventBus.register(momentChangedListener, "moment_changed");
		}
		if (commentChangedListener == null) {
			commentChangedListener = new MomentRemoveSubscriber(this, Objects.requireNonNull(eventBus));
			eventBus.register(commentChangedListener, "comment_changed");
		}
		topBarView.leftFirstIcon = new MomentCloseListener(this);
		momentAdapter = new MomentAdapter(this);
		MomentEventListener listener = new MomentEventListener(this);
		momentAdapter.listener = listener;
		momentListView.setAdapter(momentAdapter);
		momentListView.getViewTreeObserver().addOnGlobalLayoutListener(new MomentLayoutListener(this));
	}

	public final void setResultWithMoment()
	{
		// A result is set only when a moment header exists; otherwise the caller gets whatever
		// result was set before. Null values become defaults. For example, a null comment count
		// and a liked value of true return comment_size 0 and moment_is_liked true.
		if(this.momentHolder!=null){
			Moment moment = this.momentHolder.header;
			if(moment != null){
				Integer commentCount = moment.getCommentCount() == null ? 0 : moment.getCommentCount();
				Boolean likedFlag = moment.getLiked() == null ? false : moment.getLiked();
				Intent intent = new Intent();
				intent.putExtra("comment_size", commentCount);
				intent.putExtra("moment_id", momentId);
				intent.putExtra("moment_is_liked", likedFlag);
				setResult(Activity.RESULT_OK, intent);
			}
		}
	}
	@Override
	public void onBackPressed()
	{
		// The result must be set before super.onBackPressed finishes the activity, so that it
		// reaches the caller.
		setResultWithMoment();
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_moment_activity);
		RuntimeStorage runtimeStorage = RuntimeStorage.getInstance();
		// currentUserId stays null unless this is an account user with a stored user.
		isLoginUser = runtimeStorage.isAccountUser();
		if(isLoginUser) {
			if(runtimeStorage.getUser() != null) {
				currentUserId = runtimeStorage.getUser().getId();
			}
		}
		rootLayout = ((RelativeLayout)findViewById(R.id.my_moment_rootlayout));
		FlurryEvents.logLookUpMomentList("param_public_from_MomentDetail", null, null, null);
		initView();
		initData();
		// Collects the view ids of the avatar, image and icon views in a moment item.
		this.avatarIds.add(Integer.valueOf(R.id.moment_item_user_icon));
		this.avatarIds.add(Integer.valueOf(R.id.moment_content_layout_image));
		this.avatarIds.add(Integer.valueOf(R.id.liked_user_avatar_1));
		this.avatarIds.add(Integer.valueOf(R.id.liked_user_avatar_2));
		this.avatarIds.add(Integer.valueOf(R.id.liked_user_avatar_3));
		this.avatarIds.add(Integer.valueOf(R.id.liked_user_avatar_4));
		this.avatarIds.add(Integer.valueOf(R.id.liked_user_avatar_5));
		this.avatarIds.add(Integer.valueOf(R.id.liked_user_avatar_6));
		this.avatarIds.add(Integer.valueOf(R.id.url_icon));

        momentId = this.getIntent().getStringExtra("moment_id");
        // ActivityTracker resolves the activity that launched this one from the intent, and the
        // chain below branches on its type.
        final Activity activity = ActivityTracker.getInstance().getActivityFromIntent(this.getIntent());
		// Cached path: the moment is looked up by id in the caller's map and wrapped in a
		// one-entry ParamMap keyed by its header id, so the adapter shows only this moment.
		// resetPlayingItem(false) runs before the redraw.
		if ((activity instanceof MyMomentsProfileActivity)) {
			momentMap = ((MyMomentsProfileActivity) activity).getMomentList();
			momentHolder = (StickerList)momentMap.get(momentId);
            ParamMap map = new ParamMap();
            map.put(momentHolder.header.getId(), momentHolder);
			momentAdapter.setMoments(map);
			momentAdapter.resetPlayingItem(false);
			momentAdapter.notifyDataSetChanged();
		}else if (activity instanceof PeopleProfileActivity){
            momentMap = ((PeopleProfileActivity) activity).momentsById;
            momentHolder = (StickerList)momentMap.get(momentId);
            ParamMap map = new ParamMap();
            map.put(momentHolder.header.getId(), momentHolder);
			momentAdapter.setMoments(map);
			momentAdapter.resetPlayingItem(false);
			momentAdapter.notifyDataSetChanged();
		}else if(activity instanceof NoticeSessionListActivity){
            // Notice and like callers provide no cached map, so the moment is fetched, and only
            // when an id was passed.
            if(momentId != null){
                loadMoment();
            }
        }else if(activity instanceof LikeSessionListActivity) {
            if(momentId != null){
                loadMoment();
            }
        }else if(activity instanceof ExploreActivity) {
            momentMap = ((ExploreActivity) activity).loader;
            momentHolder = (StickerList) momentMap.get(momentId);
            ParamMap map = new ParamMap();
            map.put(momentHolder.header.getId(), momentHolder);
            momentAdapter.setMoments(map);
            momentAdapter.resetPlayingItem(false);
            momentAdapter.notifyDataSetChanged();
        } else if(momentId != null) { //如果传momentID
            loadMoment();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Both listeners were registered in initData on the same bus, so each is removed here to
		// stop events arriving after destruction.
		if (commentChangedListener != null) {
			eventBus.unregister(commentChangedListener);
		}
		if (momentChangedListener != null) {
			eventBus.unregister(momentChangedListener);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
        // onPause and onStop both call resetPlayingItem(true) on the adapter.
        pauseAdapterUpdates();
	}

	@Override
	public void onStop() {
		super.onStop();
        pauseAdapterUpdates();
	}
}
