/*
 * Screen for choosing group members to mention, with a search overlay above the member list.
 * onCreate builds and wires the views, reads the group id from the launching intent, and runs an
 * asynchronous command for that group's members. Typing in the overlay filters members by their
 * entry in nameMap and shows the matches in a separate list. The top bar's cancel and confirm
 * actions are handled by separate classes.
 */
package com.cydetro.chat.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.cydetro.chat.BaseActivity;
import com.cydetro.chat.R;
import com.cydetro.chat.adapter.MentionMemberAdapter;
import com.cydetro.chat.adapter.MentionMemberWithAllAdapter;
import com.cydetro.chat.model.GroupMember;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.util.FlurryEvents;
import com.cydetro.chat.view.TopBarView;
import com.cydetro.chat.view.TouchEventRelativeLayout;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;
import com.bradavia.data.ParamMap;

import java.util.Collection;
import java.util.Iterator;

public class MentionMemberActivity extends BaseActivity implements
		TextWatcher, View.OnClickListener {

	public TopBarView topBar;
	private RelativeLayout headerLayout;
	private RelativeLayout headerSearchLayout;
	private RelativeLayout searchLayout;
	private EditText searchEdit;
	private TouchEventRelativeLayout cancelLayout;
	private RelativeLayout searchListLayout;
	private ListView searchListView;
	private RelativeLayout belowHeaderLayout;
	public ListView memberListView;
	/** container of all group members */
	public ParamMap members;
	public MentionMemberWithAllAdapter memberAdapter;
	public ParamMap memberMap = new ParamMap();
	/** adapter of searched members */
	public MentionMemberAdapter searchResultAdapter;
	public String groupId;
	/**
	 * Member id to display name, read by the search. This class only reads it, and getNameMap
	 * hands out this same map object.
	 */
	private ParamMap nameMap = new ParamMap();
	private RelativeLayout rootLayout;

	@Override
	public void afterTextChanged(Editable arg0) {
	}

	@Override
	public void beforeTextChanged(CharSequence text, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Matching is a case-sensitive substring test against the name stored in nameMap, so a
		// member without an entry there never matches. For example, "an" matches "Dana" but not
		// "ANNA".
		String txt = s.toString();
		if (txt.length() == 0) {
			searchListLayout.setVisibility(View.GONE);
		} else {
			if (!searchListLayout.isShown()) {
				searchListLayout.setVisibility(View.VISIBLE);
			}
			// members must already hold the loaded group before the user types, because this
			// activity never assigns it itself.
			Collection collection = members.values();
			ParamMap searched = new ParamMap();
			for (Iterator iterator = collection.iterator(); iterator.hasNext();) {
				GroupMember member = (GroupMember) iterator.next();
				if (member != null) {
					String id = member.getId();
					String name = (String) nameMap.get(id);
					if (name != null && name.contains(txt)) {
						searched.put(member.getId(), member);
					}
				}
			}
			// A new adapter and listener are created on every keystroke, replacing the previous
			// results.
			MentionMemberSearchListener selectListener = new MentionMemberSearchListener(this);
			searchResultAdapter = new MentionMemberAdapter(searched, this);
			searchResultAdapter.setListener(selectListener);
			searchListView.setAdapter(searchResultAdapter);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mention_members);
		initView();
		initData();
		// Members load asynchronously, and MentionMemberCommandListener receives them.
		this.groupId = getIntent().getStringExtra("contactgroup_id");
		Command command = new Command("IContactGroupModule",
				"getContactGroupMembers", this.groupId, false, "joinTime",
				false, 0, null, false, false);
		MentionMemberCommandListener listener = new MentionMemberCommandListener(
				this);
		command.addCallback(listener);
		CommandCenter.getInstance().executeAsync(command);
	}

	@Override
	protected final void initView() {
		headerLayout = (RelativeLayout) LayoutInflater.from(this).inflate(
				R.layout.header_search_layout, null, false);
		headerSearchLayout = (RelativeLayout) headerLayout
				.findViewById(R.id.header_search_layout);
		searchLayout = (RelativeLayout) LayoutInflater.from(this).inflate(
				R.layout.mention_member_search_layout, null);
		searchEdit = (EditText) searchLayout
				.findViewById(R.id.mention_searchlayout_edittext);
		cancelLayout = (TouchEventRelativeLayout) searchLayout
				.findViewById(R.id.mention_searchlayout_cancellayout);
		searchListLayout = (RelativeLayout) searchLayout
				.findViewById(R.id.mention_search_listview_layout);
		searchListView = (ListView) searchLayout
				.findViewById(R.id.mention_searched_listview);
		// rootLayout lies inside the search overlay, so tapping its background closes the overlay.
		rootLayout=(RelativeLayout) searchLayout
				.findViewById(R.id.mention_member_rootlayout);

		belowHeaderLayout = (RelativeLayout) findViewById(R.id.below_header_layout);
		memberListView = (ListView) findViewById(R.id.mention_member_listview);
		// The header is the search bar row, and tapping it opens the overlay.
		memberListView.addHeaderView(headerLayout);
		topBar = (TopBarView) findViewById(R.id.mention_member_activity_topbar);
	}

	@Override
	protected final void initData() {
		headerSearchLayout.setOnClickListener(this);
		cancelLayout.setOnClickListener(this);
		// searchListLayout has no case in onClick; registering a listener only makes it clickable,
		// so taps on it are consumed there.
		searchListLayout.setOnClickListener(this);
		rootLayout.setOnClickListener(this);
		searchEdit.addTextChangedListener(this);
		topBar.leftFirstIcon = new MentionMemberCancelAction(this);
		topBar.rightFirstIcon = new MentionMemberConfirmHandler(this);
	}

	public final ParamMap getNameMap() {
		return this.nameMap;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.header_search_layout:
			// The isShown guard keeps searchLayout from being added to its parent twice, and
			// clearing the text resets any earlier search.
			if (!searchLayout.isShown()) {
				FlurryEvents.logSearchUser("MentionUserList");
				searchEdit.requestFocus();
				searchEdit.setText("");
				searchListLayout.setVisibility(View.GONE);
				belowHeaderLayout.addView(searchLayout);
				AppUtils.showKeyboard(searchEdit);
			}
			break;
		case R.id.mention_searchlayout_cancellayout:
			if (searchLayout.isShown()) {
				AppUtils.hideKeyboardFromEditText(searchEdit);
				belowHeaderLayout.removeView(searchLayout);
				// Cancel refreshes the full member list, while the background tap below does not.
				memberAdapter.notifyDataSetChanged();
			}
			break;
			case R.id.mention_member_rootlayout:
				if (searchLayout.isShown()) {
				AppUtils.hideKeyboardFromEditText(searchEdit);
				belowHeaderLayout.removeView(searchLayout);
			}
				break;
		}
	}
}
