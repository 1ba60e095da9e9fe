/*
 * Gives a visitor three ways out: sign-in, language and about. initView finds the top bar, and
 * initData gives its left icon to VisitorSettingFinishCallback. initData also routes clicks on the
 * three rows to this activity's onClick, which picks the screen to start by the clicked view's id.
 */
package com.cydetro.chat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cydetro.chat.R;
import com.cydetro.chat.view.TopBarView;

/**
 * Settings a visitor can use before logging in: language, about, and the way to log in.
 */
public class VisitorSettingActivity extends SlidingActivity implements View.OnClickListener {

	public TopBarView topBar;

	@Override
	protected final void initView() {
		topBar = (TopBarView) findViewById(R.id.visitor_setting_activity_topbar);
	}

	@Override
	protected final void initData() {
		topBar.leftFirstIcon = new VisitorSettingFinishCallback(this);
		findViewById(R.id.visitor_setting_login).setOnClickListener(this);
		findViewById(R.id.visitor_setting_language).setOnClickListener(this);
		findViewById(R.id.visitor_setting_about).setOnClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_visitor_setting);
		initView();
		initData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.visitor_setting_login:
			startActivity(new Intent(this, ContinueWithEmailActivity.class));
			// The sign-in screen slides in from the bottom instead of using the default
			// transition; language and about open with the default animation.
			overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_top_out2);
			break;
		case R.id.visitor_setting_language:
			startActivity(new Intent(this, LanguageSettingActivity.class));
			break;
		case R.id.visitor_setting_about:
			startActivity(new Intent(this, AboutMissActivity.class));
			break;
		default:
			break;
		}
	}
}
