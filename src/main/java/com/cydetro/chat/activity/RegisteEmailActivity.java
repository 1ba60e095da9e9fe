/*
 * Handles the email-and-password step of sign-up. Text changes recolour the continue button. A
 * continue click validates both fields, then, behind a loading overlay, sends an emailAccountExist
 * command to IUserModule, and RegisteEmailResultHandler receives the result. params is the form
 * map that the profile step reaches back into: RegisteEditProfileActivity reads and writes this
 * same object through ActivityTracker.
 */
package com.cydetro.chat.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydetro.chat.BaseActivity;
import com.cydetro.chat.R;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.util.ToastInfo;
import com.cydetro.chat.util.ToastManager;
import com.cydetro.chat.view.TouchEventRelativeLayout;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;
import com.bradavia.data.ParamMap;

import java.util.regex.Pattern;

public class RegisteEmailActivity extends BaseActivity implements TextWatcher, View.OnClickListener {
    /**
     * Created empty with the activity and shared by reference with the profile step, which stores
     * nickname, gender, birthday and avatar here.
     */
    ParamMap params = new ParamMap();
    private TouchEventRelativeLayout bottomLayout, emailBackLayout;
    private RelativeLayout emailLayout, passwordLayout;
    private TextView licenseView;
    String email, password;
    private Button continueButton;
    private EditText passwordEdit, emailEdit;
    /**
     * Recomputed on every continue click, so they hold only the last click's results.
     */
    private boolean emailValid, passwordValid;
    RelativeLayout rootLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.registe_email);

        // initView must run before initData, which attaches listeners to the views it looks up.
        initView();
        initData();
    }

    @Override
    public void afterTextChanged(Editable edit) {
    }

    @Override
    public void beforeTextChanged(CharSequence edit, int start, int count, int after) {
    }

    @Override
    protected final void initData() {
        emailEdit.addTextChangedListener(this);
        passwordEdit.addTextChangedListener(this);
        // Sets the password field to the default typeface so it matches the email field rather
        // than a face its input type may apply.
        passwordEdit.setTypeface(Typeface.DEFAULT);
        continueButton.setOnClickListener(this);
        emailBackLayout.setOnClickListener(this);
        bottomLayout.setOnClickListener(this);
        licenseView.setOnClickListener(this);
        emailLayout.setOnClickListener(this);
        passwordLayout.setOnClickListener(this);
    }

    @Override
    protected final void initView() {
        emailEdit = (EditText) findViewById(R.id.registe_email_edittext);
        passwordEdit = (EditText) findViewById(R.id.registe_email_password_edittext);
        continueButton = (Button) findViewById(R.id.reiste_email_continue);
        emailBackLayout = (TouchEventRelativeLayout) findViewById(R.id.login_header_registe_email_layout);
        bottomLayout = (TouchEventRelativeLayout) findViewById(R.id.regist_email_bottom);
        licenseView = (TextView) findViewById(R.id.regist_email_password_textLicense);
        emailLayout = (RelativeLayout) findViewById(R.id.registe_email_email);
        passwordLayout = (RelativeLayout) findViewById(R.id.registe_email_password);
        rootLayout = (RelativeLayout) findViewById(R.id.registe_email_rootlayout);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.regist_email_bottom:
                Intent intent1 = new Intent(RegisteEmailActivity.this, MyLoginActivity.class);
                startActivity(intent1);
                break;
            case R.id.registe_sign_up_already:
                Intent intent = new Intent(RegisteEmailActivity.this, MyLoginActivity.class);
                startActivity(intent);
                break;
            case R.id.reiste_email_continue:
                AppUtils.hideKeyboardFromEditText(emailEdit);
                // Values are taken untrimmed, so surrounding spaces reach both checks.
                email = emailEdit.getText().toString();
                password = passwordEdit.getText().toString();
                emailValid = AppUtils.isValidEmail(email);
                // The password must be 6 to 20 ASCII letters or digits: abc123 passes, abc12 is
                // too short, and abc 123 fails on the space.
                passwordValid = Pattern.compile("[a-zA-Z0-9]{6,20}").matcher(password).matches();
                // Checks stop at the first failure, in order: an empty field returns with no tip,
                // then a bad email and then a bad password each show their own tip.
                if (email.length() == 0 || password.length() == 0) {
                    return;
                } else if (!emailValid) {
                    RegisteEmailActivity.showTip(this.getString(R.string.regist_tip_1));
                    return;
                } else if (!passwordValid) {
                    RegisteEmailActivity.showTip(this.getString(R.string.regist_tip_3));
                    return;
                }

                // The overlay is shown just before the asynchronous check, which is only sent once
                // every local check has passed.
                AppUtils.showLoading(this, rootLayout);
                Command command = new Command("IUserModule", "emailAccountExist",
                        email);
                command.addCallback(new RegisteEmailResultHandler(this));
                CommandCenter.getInstance().executeAsync(command);
                break;
            case R.id.login_header_registe_email_layout:
                finish();
                break;
            case R.id.regist_email_password_textLicense:
                Intent goUserLicenseAgreementActivity = new Intent(RegisteEmailActivity.this, UserLicenseAgreementActivity.class);
                startActivity(goUserLicenseAgreementActivity);
                break;
            case R.id.registe_email_password:
                passwordEdit.requestFocus();
                AppUtils.showKeyboard(passwordEdit);
                break;
            case R.id.registe_email_email:
                emailEdit.requestFocus();
                AppUtils.showKeyboard(emailEdit);
                break;
        }
    }

    @Override
    public void onTextChanged(CharSequence edit, int start, int before, int count) {
        // The two conditions are exact opposites, so one background always applies: the active
        // selector when both fields have text, light blue otherwise.
        if (emailEdit.getText().toString().length() != 0 && passwordEdit.getText().toString().length() != 0)
            this.continueButton.setBackgroundResource(R.drawable.userprofile_chat_btn_selector);
        if (emailEdit.getText().toString().length() == 0
                || passwordEdit.getText().toString().length() == 0)
            this.continueButton.setBackgroundResource(R.drawable.button_light_blue);
    }

    /**
     * Shows the text as a toast through the shared ToastManager.
     */
    private static void showTip(String text) {
        ToastManager.getInstance().show(new ToastInfo(text));
    }
}
