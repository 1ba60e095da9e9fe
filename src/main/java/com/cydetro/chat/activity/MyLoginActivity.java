/*
 * Login screen that collects an account and password, checks the password format locally, and runs
 * the login on a background thread through LoginTaskRunnable while a loading overlay covers the
 * layout. The same click handler also focuses fields and opens the forgot-password and sign-up
 * screens. Intent extras can prefill the account, make leaving return to MainTabActivity, and show
 * a "logged on elsewhere" dialog. actionTaken becomes true when the user submits, leaves for
 * another screen, or moves focus out of the account field.
 */
package com.cydetro.chat.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import chat.application.TalentApplication;
import chat.log.Logger;

import com.cydetro.chat.BaseActivity;
import com.cydetro.chat.R;
import com.cydetro.chat.activity.maintabs.MainTabActivity;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.util.ToastInfo;
import com.cydetro.chat.util.ToastManager;
import com.cydetro.chat.view.DialogBuilder;
import com.cydetro.chat.view.TouchEventRelativeLayout;

import java.util.regex.Pattern;

public class MyLoginActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener {

    Button loginButton;
    EditText accountEdit;
    EditText passwordEdit;
    private ImageView backIcon;
    String account;
    String password;
    private TouchEventRelativeLayout headerBackLayout;
    private TextView signUpText;
    RelativeLayout rootLayout;
    private TextView forgotPasswordText;
    private RelativeLayout forgotPasswordLayout;
    private RelativeLayout accountLayout;
    private RelativeLayout passwordLayout;
    /**
     * Starts false and is only ever set to true here: on submit, forgot-password, sign-up, or when
     * the account field loses focus.
     */
    public boolean actionTaken = false;
    /**
     * Read from the "back_to_maintab" extra; when true, leaving by the back key or the header
     * starts MainTabActivity before finishing.
     */
    private boolean backToMainTab = false;

    /**
     * Restores a hidden cursor, because submit and navigation hide it, then focuses the field and
     * opens the keyboard.
     */
    private void focusAccountField() {
        if (!accountEdit.isCursorVisible()) {
            accountEdit.setCursorVisible(true);
        }
        accountEdit.requestFocus();
        AppUtils.showKeyboard(accountEdit);
    }

    private void focusPasswordField() {
        if (!passwordEdit.isCursorVisible()) {
            passwordEdit.setCursorVisible(true);
        }
        // Puts the caret after the existing text, so typing appends instead of inserting at the
        // tap point.
        passwordEdit.setSelection(passwordEdit.getText().toString().length());
        passwordEdit.requestFocus();
        AppUtils.showKeyboard(passwordEdit);
    }

    /**
     * The whole password must be 6 to 20 ASCII letters or digits. For example, "abc123" passes,
     * "abc12" is too short, and "abc_123" fails because of the underscore. The pattern is compiled
     * on every call.
     */
    private boolean isPasswordValid() {
        if (password != null) {
            if (password != null) {
                Pattern pattern = Pattern.compile("[a-zA-Z0-9]{6,20}");
                if (pattern.matcher(password).matches()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected final void initView() {
        loginButton = (Button) findViewById(R.id.login_submit);
        accountEdit = (EditText) findViewById(R.id.login_account_edittext);
        passwordEdit = (EditText) findViewById(R.id.login_password_edittext);
        backIcon = (ImageView) findViewById(R.id.login_layout_header_back);
        headerBackLayout = (TouchEventRelativeLayout) findViewById(R.id.login_header_back_layout);
        signUpText = (TextView) findViewById(R.id.login_sign_up);
        rootLayout = (RelativeLayout) findViewById(R.id.login_rootlayout);
        forgotPasswordLayout = (RelativeLayout) findViewById(R.id.login_forgot_password_layout);
        forgotPasswordText = (TextView) findViewById(R.id.login_forgot_password);
        accountLayout = (RelativeLayout) findViewById(R.id.login_account);
        passwordLayout = (RelativeLayout) findViewById(R.id.login_password_layout);
    }

    @Override
    protected final void initData() {
        loginButton.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        headerBackLayout.setOnClickListener(this);
        // Password input types can render in a monospace font; this keeps the field in the default
        // typeface.
        passwordEdit.setTypeface(Typeface.DEFAULT);
        signUpText.setOnClickListener(this);
        forgotPasswordText.setOnClickListener(this);
        accountLayout.setOnClickListener(this);
        passwordLayout.setOnClickListener(this);
        accountEdit.setOnFocusChangeListener(this);
        passwordEdit.setOnFocusChangeListener(this);
        accountEdit.setOnClickListener(this);
        passwordEdit.setOnClickListener(this);
        accountEdit.addTextChangedListener(new LoginFieldWatcher(this));
        passwordEdit.addTextChangedListener(new PrefillLoginTextWatcher(this));
        forgotPasswordLayout.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // While the full-screen loading layout is present, back only removes the overlay and the
        // screen stays open.
        if (findViewById(R.id.loading_layout_fullscreen_layout) != null) {
            AppUtils.hideLoading(rootLayout);
        } else {
            if (backToMainTab) {
                Intent intent = new Intent(this, MainTabActivity.class);
                startActivity(intent);
            }
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_header_back_layout:
                if (backToMainTab) {
                    Intent intent = new Intent(this, MainTabActivity.class);
                    startActivity(intent);
                }
                finish();
                break;
            case R.id.login_account:
                focusAccountField();
                break;
            case R.id.login_account_edittext:
                focusAccountField();
                break;
            case R.id.login_password_layout:
                focusPasswordField();
                break;
            case R.id.login_password_edittext:
                focusPasswordField();
                break;
            case R.id.login_submit:
                // Cursors and keyboard are hidden before validation, so they stay hidden even if
                // the submit returns early.
                accountEdit.setCursorVisible(false);
                passwordEdit.setCursorVisible(false);
                actionTaken = true;
                AppUtils.hideKeyboardFromEditText(accountEdit);
                account = accountEdit.getText().toString();
                password = passwordEdit.getText().toString();
                // Invalid input returns without starting a login. The tip appears only when both
                // fields have text and the password fails the pattern; an empty field returns
                // silently. For example, "abc" as the password shows the tip, and an empty
                // password shows nothing.
                if (account == null || password == null || !isPasswordValid()) {
                    if (account.length() != 0 && password.length() != 0 && !isPasswordValid()) {
                        String passwordTip = getString(R.string.login_tip_1);
                        ToastInfo toastInfo = new ToastInfo(passwordTip);
                        ToastManager.getInstance().show(toastInfo);
                    }
                    return;
                }
                // The overlay is shown before the thread starts, so the login runs off the UI
                // thread with the screen covered.
                AppUtils.showLoading(this, rootLayout);
                LoginTaskRunnable loginTaskRunnable = new LoginTaskRunnable(this);
                new Thread(loginTaskRunnable).start();
                break;
            case R.id.login_forgot_password_layout:
                accountEdit.setCursorVisible(false);
                passwordEdit.setCursorVisible(false);
                actionTaken = true;
                String accountText = accountEdit.getText().toString();
                // The account text is passed on as "account_to_fix_password" only when it is a
                // valid email; otherwise the forgot-password screen opens without it.
                boolean isEmailValid = AppUtils.isValidEmail(accountText);
                Intent intent = new Intent(this, ForgotPasswordActivity.class);
                if (isEmailValid) {
                    intent.putExtra("account_to_fix_password", accountText);
                }
                startActivity(intent);
                break;
            case R.id.login_sign_up:
                accountEdit.setCursorVisible(false);
                passwordEdit.setCursorVisible(false);
                actionTaken = true;
                Intent intent1 = new Intent(this, RegisteEmailActivity.class);
                startActivity(intent1);
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        initView();
        initData();
        // Prefills the account sent back from registration when that extra is present.
        account = getIntent().getStringExtra("account_from_regist");
        if(account != null) {
            accountEdit.setText(account);
        }
        backToMainTab = getIntent().getBooleanExtra("back_to_maintab", false);
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Opening the login screen clears every notification this app has posted.
        manager.cancelAll();
        boolean loginOnAnother = getIntent().getBooleanExtra("logOnAnother", false);
        // The "logOnAnother" extra shows a cancelable dialog with a single positive button.
        if (loginOnAnother) {
            DialogBuilder builder = new DialogBuilder(this);
            builder.setMessage(
                    R.string.public_tip_4)
                    .setPositiveButton(R.string.public_btn_4, new LoginNoOpDialogListener(this))
                    .setCancelable(true).buildDialog().show();
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.login_account_edittext:
                Logger.error("FOCUSCHANGED", "etAccount");
                if (hasFocus) {
                    // The handler is posted to run later instead of being called inside the focus
                    // callback.
                    TalentApplication.post(new AccountCursorToEndHandler(this));
                } else {
                    // Leaving the account field counts as a user action; leaving the password
                    // field does not.
                    actionTaken = true;
                }
                break;
            case R.id.login_password_edittext:
                Logger.error("FOCUSCHANGED", "etPassword");
                if (hasFocus) {
                    TalentApplication.post(new PasswordCursorToEndHandler(this));
                }
                break;
        }

    }
}
