/*
 * Lets the user pick up to five tags for a moment, searching by keyword or choosing from
 * previously created tags. Selected tags live in a TagView; a search overlay is attached under the
 * header on demand. Its list starts with the user's saved tags and has a loading view as header
 * row 0. Typed text goes to AddTagTextWatcher, which can call searchTagsByKeyWord;
 * AddTagCommandCallback handles the results. Whenever the window gains or loses focus, the tag
 * view is reloaded from the NewMomentActivity that the tracker links to this activity's intent.
 */
package com.cydetro.chat.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cydetro.chat.ActivityTracker;
import com.cydetro.chat.R;
import com.cydetro.chat.adapter.LastTagsAdapter;
import com.cydetro.chat.config.RuntimeStorage;
import com.cydetro.chat.model.TagSummary;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.util.ToastInfo;
import com.cydetro.chat.util.ToastManager;
import com.cydetro.chat.view.LoadingView;
import com.cydetro.chat.view.TagView;
import com.cydetro.chat.view.TouchEventRelativeLayout;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;

import java.util.ArrayList;
import java.util.List;

public class AddTagActivity extends SlidingActivity implements View.OnClickListener, View.OnTouchListener, AdapterView.OnItemClickListener {
	private TagView tagView;
	private Context context;
	private TextView nextText;
	private RuntimeStorage userManager;
	private TouchEventRelativeLayout backLayout;
	private RelativeLayout fakeSearchLayout;
	private RelativeLayout searchLayout;
	private TouchEventRelativeLayout searchCancelLayout;
	private RelativeLayout belowHeaderLayout;
	private RelativeLayout searchedListLayout;
	private ListView searchedListView;
	/**
	 * searchTags is cleared when the overlay is cancelled; selectedTags receives a copy of the
	 * TagView contents when "next" is pressed.
	 */
	List searchTags = new ArrayList();
	List selectedTags = new ArrayList();
	List savedTags;
	LastTagsAdapter searchAdapter;
	EditText searchEdit;
	private ScrollView tagScrollView;
	LinearLayout loadLayout;
	/**
	 * The loading view sits in the list as its header, so every data row is offset by one
	 * position.
	 */
	private View loadingView;

	public AddTagActivity() {
		context = this;
		userManager = RuntimeStorage.getInstance();
	}

	/**
	 * Searches tags matching the given keyword (first 50 results).
	 */
	void searchTagsByKeyWord(String keyWord) {
		// The callback is given the keyword, so when results arrive it knows which query they
		// belong to.
		Command searchCommand = new Command("ITagModule", "searchTagsByKeyWord", keyWord, 0, 50);
		searchCommand.addCallback(new AddTagCommandCallback(this, keyWord));
		CommandCenter.getInstance().executeAsync(searchCommand);
	}

	@Override
	protected final void initView() {
		tagView = (TagView)findViewById(R.id.tag_view);
	    nextText = (TextView)findViewById(R.id.add_tag_next);
	    backLayout = (TouchEventRelativeLayout)findViewById(R.id.add_tag_back_layout);
	    fakeSearchLayout = (RelativeLayout)findViewById(R.id.add_tag_fake_search_layout);
	    // The overlay is inflated with no parent and is attached to belowHeaderLayout only when
	    // the fake search bar is tapped.
	    searchLayout = (RelativeLayout)LayoutInflater.from(this.context).inflate(R.layout.add_tag_activity_search_layout, null);
	    searchEdit = (EditText)searchLayout.findViewById(R.id.searchlayout_edittext);
	    searchCancelLayout = (TouchEventRelativeLayout)searchLayout.findViewById(R.id.searchlayout_cancellayout);
	    searchedListLayout = (RelativeLayout)searchLayout.findViewById(R.id.listview_searched_layout);
	    searchedListView = (ListView)searchLayout.findViewById(R.id.contacts_searched_listview);
	    belowHeaderLayout = (RelativeLayout)findViewById(R.id.add_tag_below_header_layout);
	    tagScrollView = (ScrollView)findViewById(R.id.tag_view_scrollview_layout);
	    loadingView = new LoadingView(context);
	    loadLayout = (LinearLayout)loadingView.findViewById(R.id.load_layout);
	    // The loading row starts hidden, but it still takes list position 0.
	    loadLayout.setVisibility(View.GONE);
	    searchedListView.addHeaderView(loadingView);
	}

	@Override
	protected final void initData() {
		backLayout.setOnClickListener(this);
	    nextText.setOnClickListener(this);
	    fakeSearchLayout.setOnClickListener(this);
	    belowHeaderLayout.setOnClickListener(this);
	    searchedListView.setOnItemClickListener(this);
		searchCancelLayout.setOnClickListener(this);
		searchedListView.setOnTouchListener(this);
		Drawable bg = context.getResources().getDrawable(R.drawable.bg_tag_view);
		tagView.setTagBackground(bg);
		tagView.enableDeleting();
		tagView.enableNoItemView();
		searchEdit.addTextChangedListener(new AddTagTextWatcher(this));
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.add_tag_back_layout:{
				finish();
				break;
			}
			
			case R.id.add_tag_next:{
				// The TagView's current tags are copied into selectedTags one by one, replacing
				// whatever that list held before.
				List tempTags = tagView.getTags();
				selectedTags.clear();
				for (int i = 0; i < tempTags.size(); i++) {
					selectedTags.add(tempTags.get(i));
				}
				// Result code 0 is set with no data intent before the activity closes.
				setResult(0);
				finish();
				break;
			}
			case R.id.add_tag_fake_search_layout:{
				if(!searchLayout.isShown()){
					belowHeaderLayout.addView(searchLayout);
					searchEdit.requestFocus();
					AppUtils.showKeyboard(searchEdit);
				}
				break;
			}
			case R.id.searchlayout_cancellayout:{
				if(searchLayout.isShown()){
					searchTags.clear();
					searchEdit.setText("");
					// searchAdapter is created in onCreate, after initData has registered this
					// listener, so it exists before any cancel tap can arrive.
					searchAdapter.notifyDataSetChanged();
					belowHeaderLayout.removeView(searchLayout);
					//shutdown keyboard if it is showing
					AppUtils.hideKeyboardFromEditText(searchEdit);
				}
				break;
			}
			default:{
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_tag_layout);
		initView();
		initData();
		// If the user has no created tags stored, an empty list backs the adapter, so the list
		// shows only the header row.
		savedTags = userManager.getCreatedTags();
		if(savedTags == null){
			savedTags = new ArrayList();
		}
		searchAdapter = new LastTagsAdapter(context,savedTags);
		searchedListView.setAdapter(searchAdapter);
        searchAdapter.notifyDataSetChanged();
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// This runs on every focus change, gained or lost. Each time it replaces selectedTags and
		// the shown tags with the NewMomentActivity's current list, but only when the tracker maps
		// this intent to that activity.
		Intent intent = this.getIntent();
		Activity activity = ActivityTracker.getInstance().getActivityFromIntent(intent);
		if(activity != null){
			if(activity instanceof NewMomentActivity){
				NewMomentActivity cActivity = (NewMomentActivity) activity;
				selectedTags = cActivity.getSelectedTags();
				tagView.setTags(selectedTags);
			}
		}
		super.onWindowFocusChanged(hasFocus);
	}

	@Override
	public void onItemClick(android.widget.AdapterView parent, View view, int position, long id) {
		
		// Position 0 is the loading header row, so a tap on it is ignored.
		if (position == 0) {
			return;
		}else{
			if(searchLayout.isShown()){
				belowHeaderLayout.removeView(searchLayout);
			}
			if(!tagScrollView.isShown()){
				tagScrollView.setVisibility(View.VISIBLE);
			}
			// position-1 converts the list position to an index in the adapter's tags; position 3,
			// for example, reads tag index 2.
			if(position-1 >= 0 && searchAdapter.getTags().size() > 0){
				String tagString = (String) searchAdapter.getTags().get(position-1);
				// The limit is five tags. With four shown, a tap adds a fifth; with five shown, or
				// when getTags returns null, the search text is cleared and the limit toast
				// appears instead.
				if(tagView.getTags() != null && tagView.getTags().size() < 5){
					//check if already in the list
					List list = tagView.getTags();
					for (int i = 0; i < list.size(); i++) {
						TagSummary t = (TagSummary) list.get(i);
						if(t != null){
							// A tag that is already selected is silently skipped, and the search
							// text is left as it was.
							if(t.getTag().equals(tagString)){
								return;
							}
						}
					}
					TagSummary tm = new TagSummary();
					tm.setTag(tagString);
					tagView.addTag(tm);
					searchEdit.setText("");
				}else{
					searchEdit.setText("");
					ToastInfo toastInfo = new ToastInfo(R.string.tag_tip_2);
					ToastManager.getInstance().show(toastInfo);
				}
				
			}
			
			
			
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch(v.getId()){
			case R.id.contacts_searched_listview:{
				AppUtils.hideKeyboardFromEditText(searchEdit);
				break;
			}
		}
		// Returning false leaves the event unconsumed, so the list still scrolls and its rows
		// still receive clicks after the keyboard is hidden.
		return false;
	}

	

}
