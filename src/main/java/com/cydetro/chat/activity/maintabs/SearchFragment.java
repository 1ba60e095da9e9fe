/*
 * Tag search screen with four panels (history, associate suggestions, hot-tag results and no
 * result), of which the show methods and result handlers leave exactly one visible. Typing calls
 * onKeywordChanged, which shows history for an empty keyword or schedules a delayed word search;
 * SearchCommandCallback fills the suggestions. Picking a suggestion, the header or a history entry
 * runs a hot-tag search whose results HotTagsResultHandler puts in the result list. The shared
 * keyword field lets delayed tasks and suggestion replies for an older keyword be dropped.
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

import com.cydetro.chat.BaseApplication;
import com.cydetro.chat.R;
import com.cydetro.chat.activity.SearchTabActicity;

import java.util.ArrayList;
import java.util.List;

public final class SearchFragment extends com.cydetro.chat.BaseFragment {
    /**
     * Context given at construction; used to inflate the header, build adapters, tag Picasso
     * requests, and start TagTabActivity, where it is cast to Activity.
     */
    Context context;
    protected View rootView;
    /**
     * Shared store that persists the tag search history; every change here is followed by
     * commit().
     */
    com.cydetro.chat.config.RuntimeStorage tagStore;
    private RelativeLayout headerLayout;
    /**
     * Visible range of the result list, updated by ResultScrollListener on every scroll callback.
     */
    public int firstVisiblePosition;
    public int lastVisiblePosition;
    private RelativeLayout momentLayout;
    com.cydetro.chat.adapter.TagResultAdapter resultAdapter;
    /**
     * Latest search text; starts empty and is compared by delayed tasks and search callbacks to
     * discard work for an older keyword.
     */
    String keyword;
    com.cydetro.chat.adapter.SearchAssociateAdapter associateAdapter;
    private List usedTags;
    private RelativeLayout headerView;
    RelativeLayout historyLayout;
    RelativeLayout noResultLayout;
    RelativeLayout associateLayout;
    TextView headerText;
    com.cydetro.chat.adapter.SearchHistoryAdapter historyAdapter;
    ListView resultListView;
    /**
     * View ids inside each result row whose images the scroll loader handles; initListener adds
     * R.id.tag_image.
     */
    List tagViewIds;
    RelativeLayout resultLayout;
    /**
     * When true, the next global layout of the result list posts an image preload; starts true and
     * is set again by HotTagsResultHandler for each non-empty result.
     */
    boolean autoScrollPending;
    private ListView associateListView;
    ListView historyListView;
    /**
     * Hosting activity, assigned from getActivity() in initListener.
     */
    SearchTabActicity searchTabActivity;

    /**
     * Only prepares data and the store; views are found later in onCreateView.
     */
    public SearchFragment(BaseApplication baseApplication, Activity activity, Context context) {
        super(baseApplication, activity, context);
        keyword = "";
        usedTags = new ArrayList();
        tagViewIds = new ArrayList();
        autoScrollPending = true;
        this.context = context;
        tagStore = com.cydetro.chat.config.RuntimeStorage.getInstance();
    }

    /**
     * Sends an asynchronous suggestion search; the callback keeps s so that the reply can be
     * matched against the keyword that is current when it arrives.
     */
    final void requestSearch(String s) {
        com.bradavia.commandcenter.Command command = new com.bradavia.commandcenter.Command("ITagModule", "searchTagsByTheWord", s, 0, 50);
        command.addCallback(new SearchCommandCallback(this, s));
        com.bradavia.commandcenter.CommandCenter.getInstance().executeAsync(command);
    }

    /**
     * Shows only the history panel and loads stored history into its adapter; a null or empty
     * stored list leaves the adapter's previous contents.
     */
    private void showHistory() {
        List list = tagStore.getTagsSearchHistory();
        // Only the history panel stays shown.
        noResultLayout.setVisibility(View.GONE);
        associateLayout.setVisibility(View.GONE);
        historyLayout.setVisibility(View.VISIBLE);
        resultLayout.setVisibility(View.GONE);
        if (list != null && list.size() > 0) {
            historyAdapter.setHistory(list);
            historyAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Used when a hot-tag search returns no tags or fails.
     */
    final void showNoResult() {
        noResultLayout.setVisibility(View.VISIBLE);
        associateLayout.setVisibility(View.GONE);
        historyLayout.setVisibility(View.GONE);
        resultLayout.setVisibility(View.GONE);
    }

    /**
     * Finds the four panels and their lists; the associate header is inflated separately and
     * attached to its list in initListener.
     */
    @Override
    protected final void initView() {
        noResultLayout = rootView.findViewById(R.id.no_result_layout);
        associateLayout = rootView.findViewById(R.id.associate_layout);
        historyLayout = rootView.findViewById(R.id.history_layout);
        resultLayout = rootView.findViewById(R.id.result_layout);
        momentLayout = rootView.findViewById(R.id.fragment_moment_layout);
        associateListView = rootView.findViewById(R.id.associate_listview);
        historyListView = rootView.findViewById(R.id.history_listview);
        resultListView = rootView.findViewById(R.id.result_listview);
        // Inflated without a parent because addHeaderView attaches it later.
        headerView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.search_associate_header_layout, null);
        headerLayout = headerView.findViewById(R.id.header_layout);
        headerText = headerView.findViewById(R.id.header_text);
    }

    /**
     * Called for each change of the search text; s must not be null. Every edit schedules its own
     * task, and only a task whose keyword still matches when it fires sends a request. For
     * example, typing "ca" then "cat" within a second: the "ca" task sees keyword "cat" and does
     * nothing.
     */
    public final void onKeywordChanged(String s) {
        keyword = s;
        if (s.length() == 0) {
            showHistory();
            return;
        } else {
            // Wait a second so that only the latest keyword gets searched
            chat.log.TimerScheduler.schedule(new DelayedKeywordSearchTask(this, s), 1000L);
            return;
        }
    }

    /**
     * Header taps rerun the current keyword as a hot-tag search.
     */
    @Override
    protected final void initData() {
        headerLayout.setOnClickListener(new HeaderClickListener(this));
    }

    /**
     * Shows the suggestion panel under the quoted keyword using the adapter's current items; it
     * sends no search itself.
     */
    public final void showAssociate(String s) {
        keyword = s;
        if (keyword.length() == 0) {
            showHistory();
            return;
        } else {
            headerText.setText("\"" + keyword + "\"");
            associateAdapter.notifyDataSetChanged();
            noResultLayout.setVisibility(View.GONE);
            associateLayout.setVisibility(View.VISIBLE);
            historyLayout.setVisibility(View.GONE);
            resultLayout.setVisibility(View.GONE);
            return;
        }
    }

    @Override
    protected final void initListener() {
        // The fragment must be hosted by SearchTabActicity, or this cast throws
        // ClassCastException.
        searchTabActivity = (SearchTabActicity) getActivity();
        tagViewIds.add(R.id.tag_image);
        associateAdapter = new com.cydetro.chat.adapter.SearchAssociateAdapter(context);
        // The header becomes list position 0, so adapter items sit one position later in the list.
        associateListView.addHeaderView(headerView);
        associateListView.setAdapter(associateAdapter);
        associateAdapter.itemClickListener = new AssociateSelectListener(this);
        associateListView.setOnScrollListener(new AssociateScrollListener(this));
        historyAdapter = new com.cydetro.chat.adapter.SearchHistoryAdapter(context);
        historyListView.setAdapter(historyAdapter);
        historyAdapter.listener = new HistorySelectListener(this);
        historyListView.setOnScrollListener(new HistoryScrollListener(this));
        resultAdapter = new com.cydetro.chat.adapter.TagResultAdapter(context);
        resultListView.setAdapter(resultAdapter);
        resultAdapter.listener = new TagOpenListener(this);
        resultListView.setOnScrollListener(new ResultScrollListener(this));
        // Lets ResultLayoutListener post its one-shot preload after a layout while
        // autoScrollPending is set.
        resultListView.getViewTreeObserver().addOnGlobalLayoutListener(new ResultLayoutListener(this));
        // The screen opens on the history panel.
        showHistory();
    }

    // Moves the tag to the end of the history; once more than 15 are stored the oldest one is dropped
    public final void saveHistoryTag(String s) {
        List list = tagStore.getTagsSearchHistory();
        if (list != null) {
            // size > 14 means 15 or more are stored. With exactly 15 and a new tag, index 0 (the
            // oldest) is removed and the tag appended, so the list stays at 15; an existing tag is
            // only moved to the end.
            if (list.size() > 14) {
                if (list.contains(s)) {
                    list.remove(s);
                    list.add(s);
                    tagStore.setTagsSearchHistory(list);
                    tagStore.commit();
                } else {
                    list.remove(0);
                    list.add(s);
                    tagStore.setTagsSearchHistory(list);
                    tagStore.commit();
                }
            } else if (list.contains(s)) {
                list.remove(s);
                list.add(s);
                tagStore.setTagsSearchHistory(list);
                tagStore.commit();
            } else {
                list.add(s);
                tagStore.setTagsSearchHistory(list);
                tagStore.commit();
            }
        } else {
            // With no stored history yet, a new list holding only this tag is saved.
            ArrayList arraylist = new ArrayList();
            arraylist.add(s);
            tagStore.setTagsSearchHistory(arraylist);
            tagStore.commit();
        }
    }

    /**
     * Resends the suggestion search for the current keyword; does nothing when it is null or
     * empty.
     */
    public final void retrySearch() {
        if (keyword != null && keyword.length() > 0) {
            requestSearch(keyword);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle) {
        // attachToRoot is false because the fragment manager adds rootView to the container
        // itself.
        rootView = layoutinflater.inflate(R.layout.fragment_search_layout, viewgroup, false);
        rootView.setLayoutParams(new android.view.ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // initView must run first, since initData and initListener use the views it finds.
        initView();
        initData();
        initListener();
        return rootView;
    }
}
