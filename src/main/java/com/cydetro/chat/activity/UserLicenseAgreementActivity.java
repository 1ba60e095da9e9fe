/*
 * Shows the licence agreement screen: onCreate sets the layout, initView finds the top bar, and
 * initData hands its left icon to UserLicenseFinishListener.
 */
package com.cydetro.chat.activity;

import android.os.Bundle;

import com.cydetro.chat.R;
import com.cydetro.chat.view.TopBarView;

/**
 * Shows the user licence agreement, opened from the sign-up steps.
 */
public class UserLicenseAgreementActivity extends SlidingActivity {

	public TopBarView topBar;

	@Override
	protected final void initView() {
		topBar = (TopBarView) findViewById(R.id.user_license_activity_topbar);
	}

	@Override
	protected final void initData() {
		topBar.leftFirstIcon = new UserLicenseFinishListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_license);
		// initView has to run after setContentView and before initData, because initData uses the
		// topBar it finds.
		initView();
		initData();
	}
}
