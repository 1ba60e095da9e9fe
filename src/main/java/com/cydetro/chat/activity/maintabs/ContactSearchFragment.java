/*
 * Drives group search inside a search tab. Typed text goes to search, which hands non-empty text
 * to DelayedSearchTask after one second. First-name lookups fill the associate panel with group
 * names, and a tap on that panel's header runs a full by-name search that is shown in the result
 * panel. Callbacks compare their keyword with the keyword field to discard answers for older text,
 * and switch panels through the show methods. Queries are stored as a history list in
 * RuntimeStorage.
 */
package com.cydetro.chat.activity.maintabs;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import chat.log.TimerScheduler;

import com.cydetro.chat.BaseApplication;
import com.cydetro.chat.BaseFragment;
import com.cydetro.chat.R;
import com.cydetro.chat.activity.SearchTabActicity;
import com.cydetro.chat.adapter.GroupSearchAdapter;
import com.cydetro.chat.adapter.SearchAssociateAdapter;
import com.cydetro.chat.adapter.SearchHistoryAdapter;
import com.cydetro.chat.config.RuntimeStorage;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;
import com.bradavia.data.ParamMap;

import java.util.ArrayList;
import java.util.List;

/**
 * Group search screen with four panels: history, associate suggestions, results and no result.
 * Each show method makes one VISIBLE and hides the others (GONE).
 */
public final class ContactSearchFragment extends BaseFragment
{
	/**
	 * Latest text given to search or showAssociate. Result listeners compare their own keyword
	 * with it to drop answers that arrive after the user typed something else.
	 */
	String keyword = "";
	GroupSearchAdapter resultAdapter;
	/**
	 * Ids of the row image views that ScrollImageLoader fills; initListener adds R.id.group_image
	 * to it.
	 */
	List visibleItemIds = new ArrayList();
	SearchAssociateAdapter associateAdapter;
	ListView resultListView;
	RelativeLayout resultLayout;
	SearchHistoryAdapter historyAdapter;
	ListView historyListView;
	private ListView associateListView;
	SearchTabActicity searchTabActivity;

	/**
	 * Written by SearchResultScrollListener.onScroll, and read on each scroll-state change to size
	 * the image-loading range.
	 */
	public int firstVisiblePosition;
	public int lastVisiblePosition;

	private List pendingGroups = new ArrayList();
	protected View rootView;
	Context context;

	RelativeLayout noResultLayout;
	RelativeLayout associateLayout;
	RelativeLayout historyLayout;
	RuntimeStorage searchHistoryStore;

	TextView headerText;
	private RelativeLayout headerLayout;
	private RelativeLayout headerClickLayout;
	/**
	 * Set true whenever a new result set is shown. SearchResultLayoutListener clears it after
	 * scheduling one image load, so later layout passes skip that load.
	 */
	boolean needsRefresh = true;

	@Override
	protected final void initListener()
	{
		this.searchTabActivity = (SearchTabActicity) this.getActivity();
		this.visibleItemIds.add(Integer.valueOf(R.id.group_image));
		this.associateAdapter = new SearchAssociateAdapter(this.context);
		// On older platform versions ListView throws if a header is added after setAdapter, so
		// addHeaderView comes first.
		this.associateListView.addHeaderView(this.headerLayout);
		this.associateListView.setAdapter(this.associateAdapter);
		this.associateAdapter.itemClickListener = new KeywordSelectListener(this);
		this.associateListView.setOnScrollListener(new TabScrollListener(this));
		this.historyAdapter = new SearchHistoryAdapter(this.context);
		this.historyListView.setAdapter(this.historyAdapter);
		this.historyAdapter.listener = new TagClickListener(this);
		this.historyListView.setOnScrollListener(new KeywordScrollListener(this));
		this.resultAdapter = new GroupSearchAdapter(this.context);
		this.resultListView.setAdapter(this.resultAdapter);
		this.resultAdapter.itemClickListener = new SearchGroupClickListener(this);
		this.resultListView.setOnScrollListener(new SearchResultScrollListener(this));
		// Global layout callbacks fire on every layout pass; the listener uses needsRefresh so it
		// acts once per result set.
		this.resultListView.getViewTreeObserver().addOnGlobalLayoutListener(new SearchResultLayoutListener(this));
		// The fragment opens on the history panel. This must come after historyAdapter is created,
		// because showHistory fills it.
		this.showHistory();
	}

	@Override
	protected final void initData()
	{
		// The header row of the associate list starts the full by-name search for the current
		// keyword.
		this.headerClickLayout.setOnClickListener(new SearchHeaderClickListener(this));
	}

	// Keeps at most 15 keywords; a repeated keyword moves to the end, otherwise the oldest is dropped.
	public final void addSearchHistory(String text)
	{
		List searchHistory = this.searchHistoryStore.getGroupsSearchHistory();
		if (searchHistory != null)
		{
			// The cap test size > 14 means 15 or more. Example: with a to o stored, adding p drops
			// a and appends p, and adding c moves c to the end; either way the size stays 15. A
			// list already above 15 loses only one entry per new keyword.
			if (searchHistory.size() > 14)
			{
				if (searchHistory.contains(text))
				{
					searchHistory.remove(text);
					searchHistory.add(text);
					this.searchHistoryStore.setGroupsSearchHistory(searchHistory);
					this.searchHistoryStore.commit();
				}
				else
				{
					searchHistory.remove(0);
					searchHistory.add(text);
					this.searchHistoryStore.setGroupsSearchHistory(searchHistory);
					this.searchHistoryStore.commit();
				}
			}
			else if (searchHistory.contains(text))
			{
				searchHistory.remove(text);
				searchHistory.add(text);
				this.searchHistoryStore.setGroupsSearchHistory(searchHistory);
				this.searchHistoryStore.commit();
			}
			else
			{
				searchHistory.add(text);
				this.searchHistoryStore.setGroupsSearchHistory(searchHistory);
				this.searchHistoryStore.commit();
			}
		}
		else
		{
			// With no stored list yet, a new one is started that holds just this keyword.
			List allHistory = new ArrayList();
			allHistory.add(text);
			this.searchHistoryStore.setGroupsSearchHistory(allHistory);
			this.searchHistoryStore.commit();
			return;
		}
	}

	void showSearchResult(ParamMap groups)
	{
		// An empty map switches to the no-result panel. groups must be non-null, because size() is
		// called on it.
		if (groups.size() == 0)
		{
			this.showNoResult();
		}
		else
		{
			this.noResultLayout.setVisibility(View.GONE);
			this.associateLayout.setVisibility(View.GONE);
			this.historyLayout.setVisibility(View.GONE);
			this.resultLayout.setVisibility(View.VISIBLE);
			// Arms the layout listener so the next layout pass loads the images of the rows that
			// are now visible.
			this.needsRefresh = true;
			this.resultAdapter.items = groups;
			this.resultAdapter.notifyDataSetChanged();
		}
	}

	void searchByName(String keyword)
	{
		// By-name answers arrive at SearchContactGroupsByNameListener, which fills the result
		// panel through showSearchResult.
		Command command = new Command("IContactGroupModule",
				"searchContactGroupsByName", keyword, Integer.valueOf(0), 50);
		command.addCallback(new SearchContactGroupsByNameListener(this));
		CommandCenter.getInstance().executeAsync(command);
	}

	void showAssociates(List names)
	{
		// A null keyword leaves every panel and the adapter as they are.
		if (this.keyword != null)
		{
			this.headerText.setText("\"" + this.keyword + "\"");
			this.associateAdapter.setItems(names);
			this.associateAdapter.notifyDataSetChanged();
			this.noResultLayout.setVisibility(View.GONE);
			this.associateLayout.setVisibility(View.VISIBLE);
			this.historyLayout.setVisibility(View.GONE);
			this.resultLayout.setVisibility(View.GONE);
		}
	}

	void selectKeyword(String keyword)
	{
		// Only writes the chosen suggestion into the activity's search field; no command is sent
		// from here.
		this.searchTabActivity.setSearchText(keyword);
	}

	void removeSearchHistory(String keyword)
	{
		// Edits the adapter's own history list in place, then writes that same list back to
		// storage. A null or unknown keyword changes nothing.
		List history = this.historyAdapter.getHistory();
		if (keyword != null && history.contains(keyword))
		{
			history.remove(keyword);
			this.searchHistoryStore.setGroupsSearchHistory(history);
			this.searchHistoryStore.commit();
			this.historyAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected final void initView()
	{
		this.noResultLayout = (RelativeLayout) (this.rootView
				.findViewById(R.id.no_result_layout));
		// The layout is the tag page's; an empty result here is of groups.
		((TextView) this.noResultLayout.getChildAt(0)).setText(R.string.layout_searchgroup_none);
		this.associateLayout = (RelativeLayout) (this.rootView
				.findViewById(R.id.associate_layout));
		this.historyLayout = (RelativeLayout) (this.rootView
				.findViewById(R.id.history_layout));
		this.resultLayout = (RelativeLayout) (this.rootView
				.findViewById(R.id.result_layout));
		this.associateListView = (ListView) (this.rootView
				.findViewById(R.id.associate_listview));
		this.historyListView = (ListView) (this.rootView
				.findViewById(R.id.history_listview));
		this.resultListView = (ListView) (this.rootView
				.findViewById(R.id.result_listview));
		// The header is inflated with a null parent, so it stays detached until initListener adds
		// it to the associate list.
		this.headerLayout = ((RelativeLayout) (LayoutInflater.from(this.context)
				.inflate(R.layout.search_associate_header_layout, null)));
		this.headerClickLayout = ((RelativeLayout) (this.headerLayout.findViewById(R.id.header_layout)));
		this.headerText = ((TextView) (this.headerLayout.findViewById(R.id.header_text)));
	}

	final void searchByFirstName(String keyword)
	{
		// First-name results go to SearchContactGroupsResultListener. It keeps this keyword, so
		// the answer becomes associate suggestions only if the text has not changed meanwhile.
		Command command = new Command("IContactGroupModule",
				"searchContactGroupsByFirstName", keyword, Integer.valueOf(0), 50);
		command.addCallback(new SearchContactGroupsResultListener(this, keyword));
		CommandCenter.getInstance().executeAsync(command);
	}

	public final void search(String keyword)
	{
		// Stored before the delay so that answers for earlier text can be recognised as stale.
		// keyword must not be null, because length() is called on it.
		this.keyword = keyword;
		if (keyword.length() == 0)
		{
			this.showHistory();
		}
		else
		{
			DelayedSearchTask delayedSearchTask = new DelayedSearchTask(this, keyword);
			// Non-empty text is not searched at once; DelayedSearchTask runs one second later with
			// the text as it was at this call.
			TimerScheduler.schedule(delayedSearchTask, 1000L);
			return;
		}
	}

	public final void showAssociate(String keyword)
	{
		// Unlike showAssociates, this reuses the adapter's current suggestions and rewrites only
		// the header.
		this.keyword = keyword;
		if (keyword.length() == 0)
			this.showHistory();
		else
		{
			headerText.setText("\"" + this.keyword + "\"");
			this.associateAdapter.notifyDataSetChanged();
			noResultLayout.setVisibility(View.GONE);
			associateLayout.setVisibility(View.VISIBLE);
			historyLayout.setVisibility(View.GONE);
			resultLayout.setVisibility(View.GONE);
		}
	}

	private void showHistory()
	{
		// The history panel is shown even when no history is stored. A null or empty list leaves
		// the adapter's previous items in place.
		List history = this.searchHistoryStore.getGroupsSearchHistory();
		this.noResultLayout.setVisibility(View.GONE);
		this.associateLayout.setVisibility(View.GONE);
		this.historyLayout.setVisibility(View.VISIBLE);
		this.resultLayout.setVisibility(View.GONE);
		if (history != null && history.size() > 0)
		{
			this.historyAdapter.setHistory(history);
			this.historyAdapter.notifyDataSetChanged();
		}
	}

	final void showNoResult()
	{
		this.noResultLayout.setVisibility(View.VISIBLE);
		this.associateLayout.setVisibility(View.GONE);
		this.historyLayout.setVisibility(View.GONE);
		this.resultLayout.setVisibility(View.GONE);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle s)
	{
		this.rootView = inflater.inflate(R.layout.fragment_search_layout,
				container, false);
		this.rootView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		// Order matters: initView looks up the views that initData and initListener then attach
		// listeners and adapters to.
		this.initView();
		this.initData();
		this.initListener();
		return this.rootView;
	}

	public final void retrySearch()
	{
		// Repeats only the first-name lookup for the current keyword; a null or empty keyword does
		// nothing.
		if (this.keyword != null && this.keyword.length() > 0)
		{
			this.searchByFirstName(this.keyword);
		}
	}

	public ContactSearchFragment(BaseApplication application, Activity activity,
			Context context)
	{
		super(application, activity, context);
		this.context = context;
		// History is read from and written to the shared RuntimeStorage instance.
		this.searchHistoryStore = RuntimeStorage.getInstance();
	}
}
