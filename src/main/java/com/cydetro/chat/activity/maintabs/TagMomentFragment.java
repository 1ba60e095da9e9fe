/*
 * Fragment that shows a paged list of moments for one tag, loaded through the IMomentModule
 * command getMomentBelongsToTagSortedByTime. onCreateView builds the views, then initData reads
 * the tag from the host TagTabActivity, registers event-bus receivers and list listeners and sets
 * the adapter, and initListener collects avatar view ids and the user id. The first page loads
 * once, either in onCreateView when the fragment is already visible or later in
 * setUserVisibleHint. Paging state lives in startIndex, pageSize, sortMode and sourceType, which
 * refresh and the static helpers reset or advance before calling loadMoments.
 */
package com.cydetro.chat.activity.maintabs;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import chat.application.TalentApplication;

import com.cydetro.chat.BaseApplication;
import com.cydetro.chat.BaseFragment;
import com.cydetro.chat.R;
import com.cydetro.chat.activity.TagTabActivity;
import com.cydetro.chat.adapter.MomentAdapter;
import com.cydetro.chat.config.RuntimeStorage;
import com.cydetro.chat.util.FlurryEvents;
import com.cydetro.chat.view.LoadingView;
import com.cydetro.chat.view.RefreshLayout;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;
import com.bradavia.download.EventBus;
import com.bradavia.download.EventListener;
import com.bradavia.data.ParamMap;

import java.util.ArrayList;
import java.util.List;

public class TagMomentFragment extends BaseFragment {
	public static final String TAG = TagMomentFragment.class.getSimpleName();
	private View loadingView;
	MomentAdapter adapter;
	LinearLayout loadLayout;
	RefreshLayout refreshLayout;
	ListView momentListView;
	RelativeLayout momentLayout;
	private RuntimeStorage accountManager = RuntimeStorage.getInstance();
	/**
	 * Read once when the fragment is built; initListener uses it to decide whether currentUserId
	 * is filled in.
	 */
	boolean isLoggedIn = accountManager.isAccountUser();
	EventListener momentChangedReceiver;
	private EventListener commentChangedReceiver;
	
	public int pageNumber;
	public int pageCount;
	public String currentUserId;
	/**
	 * Paging request values: the first page starts at 0 with 10 items, and sortMode 0 and
	 * sourceType 2 are passed unchanged to the command.
	 */
	Integer startIndex = 0, pageSize = 10, sortMode = 0, sourceType = 2;
	Activity hostActivity;
	/**
	 * Moment cache handed to MomentHelper.onMomentChanged together with the adapter when a
	 * moment_changed event arrives.
	 */
	ParamMap momentCache = new ParamMap();
	boolean dataLoaded = false;
	
	private boolean autoRefresh = true;
	
	private EventBus eventBus;
	private EventListener deleteReceiver;
	
	/**
	 * Resource ids of image views in a moment row, filled in initListener.
	 */
	List likeAvatarIds = new ArrayList();
	
	private String tagName;
	
	Refreshable listener;
	
	Boolean refreshing = false;
	
	/**
	 * Guards the first load so that onCreateView and setUserVisibleHint together run it at most
	 * once per fragment instance; it is never reset.
	 */
	private boolean visibleLoaded=false;
	
	protected View rootView6;
	
	public TagMomentFragment(BaseApplication app, Activity activity, Context context) {
		super(app, activity, context);
		hostActivity = activity;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView6 = inflater.inflate(R.layout.fragment_hotmoment, container, false);
		rootView6.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		
		// initView must run first because initData attaches listeners and the adapter to the views
		// it finds, and the load below needs the tagName that initData sets.
		initView();
		initData();
		initListener();
		
		// Loads the first page here only when the fragment is already visible; otherwise
		// setUserVisibleHint does it later.
		if (getUserVisibleHint() && !visibleLoaded) {
			visibleLoaded = true;
			loadMoments(startIndex, pageSize, sortMode, sourceType);
		}
		
		return rootView6;
	}
	
	@Override
	protected final void initView(){
		momentLayout = (RelativeLayout) rootView6.findViewById(R.id.fragment_moment_layout);
		momentListView = (ListView) rootView6.findViewById(R.id.moment_listview);
		
		// The loading view is added as a list footer, so it sits below the last moment row.
		loadingView = new LoadingView(hostActivity);
		loadLayout = (LinearLayout)loadingView.findViewById(R.id.load_layout);
		momentListView.addFooterView(loadingView);
		
		refreshLayout = (RefreshLayout) rootView6.findViewById(R.id.swipe_refresh_listview);
	}
	
	public final void setListener(Refreshable listener) {
		this.listener = listener;
	}
	
	@Override
	protected final void initData(){
		// Casting the host activity means the fragment only works inside a TagTabActivity; tagName
		// stays null until this runs, and setUserVisibleHint checks for that.
		tagName = ((TagTabActivity) getActivity()).getTagName();
		eventBus = EventBus.getInstance();
		// The null checks mean a second initData call reuses the existing receivers instead of
		// registering them again.
		if (momentChangedReceiver == null) {
			momentChangedReceiver = new MomentChangedReceiver(this, eventBus);
			eventBus.register(momentChangedReceiver, "moment_changed");
		}
		if (commentChangedReceiver == null) {
			commentChangedReceiver = new MomentsDataListener(this, eventBus);
			eventBus.register(commentChangedReceiver, "comment_changed");
		}
		
		momentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new MomentsLayoutListener(this));
		refreshLayout.setRefreshListener(new MomentsRefreshListener(this));
		refreshLayout.setLoadListener(new MomentsLoadingCallback(this));
		refreshLayout.setScrollStateListener(new MomentsScrollStateListener(this));
		refreshLayout.setScrollListener(new MomentsScrollListener(this));
		
		momentListView.getViewTreeObserver().addOnGlobalLayoutListener(new MomentsLayoutScrollListener(this));
		
		if (this.deleteReceiver == null) {
			this.deleteReceiver = new MomentDeleteListener(this, eventBus);
			// This one receiver is registered for both the moment_delete and del events.
			eventBus.register(this.deleteReceiver, "moment_delete", "del");
		}
		adapter = new MomentAdapter(hostActivity);
		// The adapter's listener field is set directly to a MessageSendCallback bound to this
		// fragment.
		MessageSendCallback id = new MessageSendCallback(this);
		adapter.listener = id;
		momentListView.setAdapter(adapter);
	}
	
	@Override
	protected final void initListener(){
		likeAvatarIds.add(R.id.moment_item_user_icon);
		likeAvatarIds.add(R.id.moment_content_layout_image);
		likeAvatarIds.add(R.id.liked_user_avatar_1);
		likeAvatarIds.add(R.id.liked_user_avatar_2);
		likeAvatarIds.add(R.id.liked_user_avatar_3);
		likeAvatarIds.add(R.id.liked_user_avatar_4);
		likeAvatarIds.add(R.id.liked_user_avatar_5);
		likeAvatarIds.add(R.id.liked_user_avatar_6);
		likeAvatarIds.add(R.id.url_icon);
		
		// currentUserId stays null if the user was not logged in when the fragment was built.
		if (isLoggedIn) {
			currentUserId = accountManager.getUser().getId();
		}
	}

	/**
	 * Both refresh and reloadMoments restart at index 0 and request one page with the current size
	 * and sort settings.
	 */
	public final void refresh() {
		startIndex = Integer.valueOf(0);
		loadMoments(startIndex, pageSize, sortMode, sourceType);
	}

	static void reloadMoments(TagMomentFragment fragment) {
		fragment.startIndex = 0;
		fragment.loadMoments(fragment.startIndex, fragment.pageSize, fragment.sortMode, fragment.sourceType);
	}

	// Moves the start index forward by one page and loads that page
	static void loadNextPage(TagMomentFragment fragment) {
		// Example: with pageSize 10, startIndex goes 0, 10, 20 on successive calls.
		fragment.startIndex = fragment.startIndex.intValue() + fragment.pageSize.intValue();
		fragment.loadMoments(fragment.startIndex, fragment.pageSize, fragment.sortMode, fragment.sourceType);
	}

	public final void notifyMomentsChanged() {
		// The redraw work is posted through TalentApplication.post as a MomentsRefreshHandler
		// instead of being done here.
		TalentApplication.post(new MomentsRefreshHandler(this));
	}
	
	final void loadMoments(Integer startIndex, Integer pageSize, Integer sortMode, Integer sourceType){
		FlurryEvents.logLookUpMomentList("param_public_from_TagMomentList", null, pageSize, startIndex);
		// The arguments are tagName, startIndex, pageSize, sortMode and sourceType in that order;
		// the call returns at once, and MomentsCommandCallback receives the result along with the
		// start and size it asked for.
		Command command = new Command("IMomentModule", "getMomentBelongsToTagSortedByTime", tagName, startIndex, pageSize, sortMode, sourceType);
		command.addCallback(new MomentsCommandCallback(this, startIndex, pageSize));
		CommandCenter.getInstance().executeAsync(command);
	}
	
	@Override 
    public void setUserVisibleHint(boolean isVisibleToUser) { 
		super.setUserVisibleHint(isVisibleToUser);
        // tagName is null until initData runs, so a visibility change before onCreateView loads
        // nothing and leaves the load to onCreateView.
        if (isVisibleToUser && !visibleLoaded && tagName != null) {
        	visibleLoaded=true;
    		loadMoments(startIndex, pageSize, sortMode, sourceType);
        }
    }
	
	public final void setAdapterPaused() {
        if (adapter != null) {
            // Called from onPause and onStop; the null check covers calls made before initData
            // created the adapter.
            adapter.resetPlayingItem(true);
        }
    }
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Each receiver is unregistered only if it was created, so a fragment whose view was never
		// built makes no eventBus calls here.
		if (this.deleteReceiver != null) {
			this.eventBus.unregister(this.deleteReceiver);
		}
		if (this.momentChangedReceiver != null) {
			this.eventBus.unregister(this.momentChangedReceiver);
		}
		if (this.commentChangedReceiver != null) {
			this.eventBus.unregister(this.commentChangedReceiver);
		}
	}
	
	@Override
    public void onPause() {
        super.onPause();
        setAdapterPaused();
    }

    @Override
    public void onStop() {
        super.onStop();
        setAdapterPaused();
    }
}
