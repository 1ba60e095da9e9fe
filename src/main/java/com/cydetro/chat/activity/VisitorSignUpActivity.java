/*
 * Takes a sign-up password for the email passed in the "email" extra and moves on to profile
 * editing. Clicks on the field, the licence link and the submit button all arrive at onClick,
 * keyed by view id. On submit, the password is checked, email and password are put into params,
 * and ActivityTracker starts RegisteEditProfileActivity with the email registration type.
 */
package com.cydetro.chat.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import chat.log.TimerScheduler;

import com.cydetro.chat.ActivityTracker;
import com.cydetro.chat.BaseActivity;
import com.cydetro.chat.R;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.util.ToastInfo;
import com.cydetro.chat.util.ToastManager;
import com.bradavia.data.ParamMap;

import java.util.regex.Pattern;

/**
 * Sign-up password step for the email in the "email" extra; the profile follows in
 * RegisteEditProfileActivity.
 */
public class VisitorSignUpActivity extends BaseActivity implements View.OnClickListener {

	ScrollView scrollView;
	EditText inputText;
	Button submitButton;
	ParamMap params = new ParamMap();

	@Override
	protected final void initView() {
		scrollView = (ScrollView) findViewById(R.id.visitor_signup_scroll_view);
		inputText = (EditText) findViewById(R.id.visitor_signup_edit_view);
		submitButton = (Button) findViewById(R.id.visitor_signup_button);
	}

	@Override
	protected final void initData() {
		inputText.setTypeface(Typeface.DEFAULT);
		inputText.addTextChangedListener(new VisitorSignUpTextWatcher(this));
		inputText.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		findViewById(R.id.visitor_signup_license).setOnClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.visitor_sign_up);
		initView();
		initData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.visitor_signup_edit_view:
			// After a 300 ms delay, VisitorSignUpScrollTask runs for this screen, in the same way
			// as the login field.
			TimerScheduler.schedule(new VisitorSignUpScrollTask(this), 300L);
			break;
		case R.id.visitor_signup_license:
			startActivity(new Intent(this, UserLicenseAgreementActivity.class));
			break;
		case R.id.visitor_signup_button:
			String pwd = inputText.getText().toString();
			// An empty field ends the click here: no toast is shown and the keyboard stays open.
			if (pwd.length() == 0) {
				break;
			}
			// The keyboard is hidden before the format check, so the error toast below also
			// appears with it closed.
			AppUtils.hideKeyboardFromEditText(inputText);
			// The same 6 to 20 letters or digits rule as the other password fields.
			if (!Pattern.compile("[a-zA-Z0-9]{6,20}").matcher(pwd).matches()) {
				// For example, "abc12" (five characters) or "pass_1234" (underscore) fails and
				// shows this toast, while "abc123" passes.
				ToastManager.getInstance().show(new ToastInfo(R.string.me_tip_9));
				break;
			}
			// Each valid submit puts both keys into params again, with the email read from the
			// intent on every click.
			params.put("registe_params_emailaccount", getIntent().getStringExtra("email"));
			params.put("registe_params_password", pwd);
			Intent intent = new Intent(this, RegisteEditProfileActivity.class);
			intent.putExtra("registe_type", "registe_type_email");
			// This activity does not call finish here, so going back from the profile step returns
			// to this password screen.
			ActivityTracker.getInstance().startTrackedActivity(this, intent);
			break;
		default:
			break;
		}
	}
}
