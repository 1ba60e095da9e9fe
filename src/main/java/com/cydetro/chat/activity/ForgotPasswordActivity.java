/*
 * Collects an email address and, after a confirmation dialog, hands it to a
 * ForgotPasswordClickListener for the password reset. onCreate runs initView and then initData,
 * and fills the field from the "account_to_fix_password" extra when one is given. The activity is
 * its own TextWatcher, so each edit restyles the reset button, and its own click listener for the
 * email row and the reset button.
 */
package com.cydetro.chat.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.cydetro.chat.R;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.util.ToastInfo;
import com.cydetro.chat.util.ToastManager;
import com.cydetro.chat.view.DialogBuilder;
import com.cydetro.chat.view.TopBarView;

public class ForgotPasswordActivity extends SlidingActivity
		implements TextWatcher, View.OnClickListener {
	Toast toast;
	RelativeLayout rootLayout;
	private Button resetButton;
	private RelativeLayout emailLayout;
	private EditText emailInput;
	public TopBarView topBar;

	@Override
	protected final void initView() {
		emailLayout = findViewById(R.id.forgotpassword_email_layout);
		resetButton = findViewById(R.id.forgotpassword_reset_button);
		emailInput = findViewById(R.id.forgotpassword_email_layout_et);
		rootLayout = findViewById(R.id.forgotpassword_root);
		topBar = findViewById(R.id.reset_password_activity_topbar);
	}

	@Override
	public void afterTextChanged(Editable editable) {

	}

	@Override
	protected final void initData() {
		topBar.leftFirstIcon = new ForgotPasswordCloseListener(this);
		emailLayout.setOnClickListener(this);
		resetButton.setOnClickListener(this);
		emailInput.addTextChangedListener(this);
		AppUtils.setKeyboardTouchListener(this, emailInput);
	}

	@Override
	public void beforeTextChanged(CharSequence charSequence, int index,
			int n, int n2) {

	}

	public final void hideKeyboard() {
		AppUtils.hideKeyboard(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		  // Tapping anywhere on the email row focuses the field and opens the soft keyboard for
		  // it.
		  case R.id.forgotpassword_email_layout: {
				emailInput.requestFocus();
				InputMethodManager im = (InputMethodManager) emailInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				im.showSoftInput(emailInput, 0);
				return;
			}
		  case R.id.forgotpassword_reset_button: {
				// The keyboard is hidden before validation. An empty field does nothing more, and
				// an invalid address only shows a toast.
				AppUtils.hideKeyboardFromEditText(emailInput);
				String str = emailInput.getText().toString();
				if (str.length() == 0) break;
				if (!AppUtils.isValidEmail(str)) {
					ToastInfo toastinfo = new ToastInfo(Integer.valueOf(
							R.string.login_tip_3));
					ToastManager.getInstance().show(toastinfo);
					break;
				}
				// Only a non-empty, valid address reaches the dialog. The positive button receives
				// the exact text that was checked.
				new DialogBuilder(this)
				      .setMessage(R.string.login_tip_4)
				      .setPositiveButton(R.string.message_btn_7, new ForgotPasswordClickListener(this, str))
				      .setNegativeButton(R.string.public_btn_2, null)
				      .setCancelable(true)
				      .buildDialog()
				      .show();
			}
		}
	}

	@Override
	protected void onCreate(Bundle param) {
		super.onCreate(param);
		this.setContentView(R.layout.activity_forgotpassword);
		this.initView();
		this.initData();
		Intent intent = this.getIntent();
		String str = intent.getStringExtra("account_to_fix_password");
		if (str != null && str.length() != 0) {
			emailInput.setText(str);
			// Puts the cursor after the prefilled text.
			emailInput.setSelection(str.length());
		}
	}
	@Override
	public void onTextChanged(CharSequence charSequence, int n, int n2, int n3) {
		// The whole field text is read rather than the callback arguments. The two checks exclude
		// each other: non-empty text gives the selector background and white text, and empty text
		// gives the red background and the muted text colour.
		if (emailInput.getText().toString().length() != 0) {
			resetButton
			      .setBackgroundResource(R.drawable.login_next_btn_selector);
			resetButton.setTextColor(
					this.getResources().getColor(R.color.white));
		}
		if (emailInput.getText().toString().length() == 0) {
			resetButton.setBackgroundResource(R.drawable.button_red_p);
			resetButton.setTextColor(
					this.getResources().getColor(R.color.common_text_color_23));
		}
	}


}
