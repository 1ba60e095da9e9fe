/*
 * Shows the email account the user is signed in with and offers to unbind it. onCreate writes a
 * heading line and the account from RuntimeStorage into two text views. The unbind button opens a
 * confirmation dialog, and ChangeEmailUnbindClickListener runs when the user confirms.
 */
package com.cydetro.chat.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydetro.chat.R;
import com.cydetro.chat.config.RuntimeStorage;
import com.cydetro.chat.view.DialogBuilder;
import com.cydetro.chat.view.TopBarView;

public class ChangeEmailActivity extends SlidingActivity implements View.OnClickListener {

	public Button unbindButton;
	public RelativeLayout rootLayout;
	public TextView firstLineText;
	public TextView secondLineText;
	public TopBarView topBar;

	@Override
	protected final void initView() {
		unbindButton = (Button) findViewById(R.id.change_email_unbind_btn);
		rootLayout = (RelativeLayout) findViewById(R.id.change_email_rootlayout);
		firstLineText = (TextView) findViewById(R.id.change_email_firstline_tv);
		secondLineText = (TextView) findViewById(R.id.change_email_secondline_tv);
		topBar = (TopBarView) findViewById(R.id.change_email_activity_topbar);
	}

	@Override
	protected final void initData() {
		// Tapping the top bar's left icon is handled by ChangeEmailFinishCallback, which is given
		// this activity.
		topBar.leftFirstIcon = new ChangeEmailFinishCallback(this);
		unbindButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.change_email_unbind_btn:
			{
				// Unbinding needs confirmation: only the positive button has a handler, and the
				// negative button or a cancel just closes the dialog.
				new DialogBuilder(ChangeEmailActivity.this)
				.setMessage(R.string.me_tip_26)
				.setPositiveButton(R.string.public_btn_4, new ChangeEmailUnbindClickListener(this))
				.setNegativeButton(R.string.public_btn_2, null)
				.setCancelable(true)
				.buildDialog()
				.show();
				break;
			}
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_changeemail);
		initView();
		initData();
		String firstString = getResources().getString(R.string.me_title_36) + "\n";
		firstLineText.setText(firstString);
		
		RuntimeStorage userManager = RuntimeStorage.getInstance();
		// The stored account string is shown as the email address, followed by a newline.
		String email = userManager.getAccount();
		
		String secondLine = email + "\n";
		secondLineText.setText(secondLine);
	}

}
