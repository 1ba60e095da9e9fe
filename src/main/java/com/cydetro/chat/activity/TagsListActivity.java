package com.cydetro.chat.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.cydetro.chat.BaseActivity;
import com.cydetro.chat.R;
import com.cydetro.chat.adapter.TagGroupAdapter;
import com.cydetro.chat.view.LoadingView;
import com.cydetro.chat.view.RefreshLayout;
import com.cydetro.chat.view.TopBarView;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;
import com.bradavia.download.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The full list of hot tags, each row with a strip of its hottest photos, paged from the server.
 */
public class TagsListActivity extends BaseActivity {

	View contentView;
	RefreshLayout refreshLayout;
	ListView listView;
	TagGroupAdapter adapter;
	View loadingFooter;
	View loadMoreView;
	View noMoreFooter;
	boolean hasMore = true;
	Integer startIndex = 0;
	Integer pageSize = 20;
	/** Hot photos asked for each tag. */
	Integer iconCount = 10;
	private TopBarView topBar;
	private boolean editMode = false;
	/** Photo ids whose download this screen already waits for. */
	private List waitingIcons = new ArrayList();

	@Override
	protected final void initView() {
		contentView = findViewById(R.id.tags_list_rootlayout);
		topBar = (TopBarView) findViewById(R.id.tags_list_activity_topbar);
		refreshLayout = (RefreshLayout) findViewById(R.id.tags_list_refreshlayout);
		listView = (ListView) findViewById(R.id.tags_list_listview);
		loadingFooter = new LoadingView(this);
		loadMoreView = loadingFooter.findViewById(R.id.load_layout);
		loadMoreView.setVisibility(View.GONE);
		noMoreFooter = LayoutInflater.from(this).inflate(R.layout.tags_list_no_more, null);
		listView.addFooterView(loadingFooter);
		adapter = new TagGroupAdapter(this);
		listView.setAdapter(adapter);
	}

	@Override
	protected final void initData() {
		topBar.leftFirstIcon = new TagsListFinishListener(this);
		adapter.setListener(new TagsListActionListener(this));
		contentView.getViewTreeObserver().addOnGlobalLayoutListener(new TagsListLayoutListener(this));
		refreshLayout.setOnRefreshListener(new TagsListRefreshListener(this));
		refreshLayout.setTriggerCallback(new TagsListLoadMoreListener(this));
		refreshLayout.setScrollStateListener(new TagsListDialogListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tags_list);
		initView();
		initData();
		loadTags();
	}

	final void loadTags() {
		Command command = new Command("ITagModule", "getHotTags", startIndex, pageSize, 0, iconCount);
		command.addCallback(new TagsListCommandListener(this));
		CommandCenter.getInstance().executeAsync(command);
	}

	/**
	 * Pull to refresh: page one again, with the loading footer back in place of the end footer.
	 */
	static void refreshTags(TagsListActivity activity) {
		activity.startIndex = 0;
		if (!activity.hasMore) {
			activity.hasMore = true;
			activity.listView.removeFooterView(activity.noMoreFooter);
			activity.listView.addFooterView(activity.loadingFooter);
		}
		activity.loadTags();
	}

	static void loadMoreTags(TagsListActivity activity) {
		activity.startIndex = activity.startIndex + activity.pageSize;
		activity.loadTags();
	}

	/**
	 * A photo of a row's strip is not on disk yet: once its download ends, that row's strip is
	 * updated at the photo's index. Each id is waited for once.
	 */
	final void loadTagIcons(String iconId, int iconIndex, int row) {
		if (!waitingIcons.contains(iconId)) {
			waitingIcons.add(iconId);
			EventBus eventBus = EventBus.getInstance();
			eventBus.register(new TagsListFollowCallback(this, eventBus, eventBus, row, iconIndex), "download", iconId);
		}
	}

	/**
	 * Starts the download of a photo no one is fetching yet.
	 */
	static void recordTagClick(String iconId) {
		CommandCenter.getInstance().executeAsync(new Command("IDownloadModule", "download", iconId));
	}

	/**
	 * While a row's photo strip is scrolled open, pulling the list does not refresh it.
	 */
	final void setEditMode(Boolean editing) {
		editMode = editing.booleanValue();
		refreshLayout.setEnabled(!editMode);
	}

	/**
	 * A sideways swipe on a strip holds the refresh off until the finger is lifted.
	 */
	final void setScrolling(boolean stopped) {
		refreshLayout.setEnabled(stopped && !editMode);
	}
}
