/*
 * Privacy settings screen whose only click target opens BlacklistActivity; the top bar's left icon
 * gets a PrivacyCloseListener.
 */
package com.cydetro.chat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.cydetro.chat.R;
import com.cydetro.chat.view.TopBarView;

public class PrivacyActivity extends SlidingActivity implements View.OnClickListener {

	private RelativeLayout blacklistLayout;
	public TopBarView topBar;

	@Override
	protected final void initView() {
		blacklistLayout = (RelativeLayout) findViewById(R.id.privacy_blacklist);
		topBar = (TopBarView) findViewById(R.id.privacy_activity_topbar);
	}

	@Override
	protected final void initData() {

		blacklistLayout.setOnClickListener(this);

		topBar.leftFirstIcon = new PrivacyCloseListener(this);
	}

	@Override
	public void onClick(View view) {
		// Only the blacklist row is handled; clicks from any other view are ignored.
		switch (view.getId()) {
		case R.id.privacy_blacklist:// 黑名单
			Intent intent = new Intent(this, BlacklistActivity.class);
			startActivity(intent);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initView looks up views, and initView must run before
		// initData attaches listeners to them.
		setContentView(R.layout.activity_privacy);
		initView();
		initData();
	}
}
