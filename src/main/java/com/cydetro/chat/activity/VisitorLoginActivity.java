package com.cydetro.chat.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import chat.log.TimerScheduler;

import com.cydetro.chat.BaseActivity;
import com.cydetro.chat.R;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.view.RoundImgView;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;

/**
 * Quick login for a known account: shows its avatar and asks only for the password.
 */
public class VisitorLoginActivity extends BaseActivity implements View.OnClickListener {

	ScrollView scrollView;
	RoundImgView avatarView;
	EditText nicknameEdit;
	Button loginButton;
	Dialog loadingDialog;

	/**
	 * The account comes from the "account" extra; nickname mirrors the field and is sent as the
	 * password.
	 */
	String account;
	String nickname;

	@Override
	protected final void initView() {
		scrollView = (ScrollView) findViewById(R.id.visitor_login_scroll_view);
		avatarView = (RoundImgView) findViewById(R.id.visitor_login_avatar);
		nicknameEdit = (EditText) findViewById(R.id.visitor_login_edit);
		loginButton = (Button) findViewById(R.id.visitor_login_button);
	}

	@Override
	protected final void initData() {
		nicknameEdit.setTypeface(Typeface.DEFAULT);
		nicknameEdit.addTextChangedListener(new VisitorLoginTextWatcher(this));
		nicknameEdit.setOnClickListener(this);
		loginButton.setOnClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.visitor_login);
		initView();
		initData();

		account = getIntent().getStringExtra("account");
		String avatar = getIntent().getStringExtra("avatar");
		// The avatar is fetched into the cache and shown by VisitorLoginCommandListener.
		if (avatar != null) {
			Command command = new Command("IDownloadModule", "download", avatar);
			command.addCallback(new VisitorLoginCommandListener(this, AppUtils.getCachePath(avatar)));
			CommandCenter.getInstance().executeAsync(command);
		}
	}

	final void showDefaultAvatar() {
		avatarView.setImageResource(R.drawable.default_avatar);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.visitor_login_edit:
			// Waits for the keyboard, then scrolls the button into view.
			TimerScheduler.schedule(new VisitorLoginScrollTask(this), 300L);
			break;
		case R.id.visitor_login_button:
			if (account != null && nickname != null && nickname.length() != 0) {
				AppUtils.hideKeyboardFromEditText(nicknameEdit);
				loadingDialog = ProgressDialog.show(this, null, getString(R.string.visitor_login_loading), true, true);
				new Thread(new VisitorLoginLoginRunnable(this)).start();
			}
			break;
		default:
			break;
		}
	}
}
