/*
 * Settings menu whose rows all route to onClick, which opens the matching sub-screen, asks for
 * logout confirmation in a dialog, or opens a social page. Logout itself is left to
 * LogoutDialogClickListener and runs only from the dialog's positive button. The social link
 * prefers the native app when it is installed and enabled, and falls back to the web page
 * otherwise, including when the lookup or launch throws.
 */
package com.cydetro.chat.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.cydetro.chat.R;
import com.cydetro.chat.view.DialogBuilder;
import com.cydetro.chat.view.TopBarView;

public class SettingsActivity extends SlidingActivity implements View.OnClickListener {

    RelativeLayout rootLayout;
    private Context context = this;
    /**
     * All seven rows share this activity as their click listener, and onClick tells them apart by
     * view id.
     */
    private RelativeLayout myAccountLayout, notificationLayout, privacyLayout, aboutLayout, logOutLayout, languageLayout, facebookLayout;
    public TopBarView topBar;

    @Override
    protected final void initView() {
        logOutLayout = (RelativeLayout) findViewById(R.id.settings_log_out);
        privacyLayout = (RelativeLayout) findViewById(R.id.settings_privacy);
        myAccountLayout = (RelativeLayout) findViewById(R.id.settings_my_account);
        notificationLayout = (RelativeLayout) findViewById(R.id.settings_notification);
        rootLayout = (RelativeLayout) findViewById(R.id.setting_activity_rootlayout);
        languageLayout = (RelativeLayout) findViewById(R.id.settings_language);
        aboutLayout = (RelativeLayout) findViewById(R.id.me_about);
        facebookLayout = (RelativeLayout) findViewById(R.id.like_us_on_f_layout);
        topBar = (TopBarView) findViewById(R.id.setting_activity_topbar);
    }

    @Override
    protected final void initData() {
        logOutLayout.setOnClickListener(this);
        privacyLayout.setOnClickListener(this);
        myAccountLayout.setOnClickListener(this);
        notificationLayout.setOnClickListener(this);
        languageLayout.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);
        facebookLayout.setOnClickListener(this);
        topBar.leftFirstIcon = new SettingsCloseListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings);
        initView();
        initData();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.settings_log_out:
                // Builds a cancelable confirmation dialog. Only the positive button carries a
                // listener; the negative button is given null.
                new DialogBuilder(this)
                    .setMessage(getString(R.string.me_tip_1))
                    .setPositiveButton(
                        R.string.message_btn_7,
                        new LogoutDialogClickListener(this)
                    )
                    .setNegativeButton(
                        R.string.public_btn_2,
                        null
                    ).setCancelable(true)
                    .buildDialog()
                    .show();
                break;
            case R.id.settings_my_account:
                // Sub-screens are opened with a plain startActivity and no extras.
                startActivity(new Intent(this, MyAccountActivity.class));
                break;
            case R.id.settings_notification:
                startActivity(new Intent(this, NotificationActivity.class));
                break;
            case R.id.settings_privacy:
                startActivity(new Intent(this, PrivacyActivity.class));
                break;
            case R.id.settings_language:
                startActivity(new Intent(this, LanguageSettingActivity.class));
                break;
            case R.id.me_about:
                startActivity(new Intent(this, AboutMissActivity.class));
                break;
            case R.id.like_us_on_f_layout:
                // getApplicationInfo throws NameNotFoundException when the package is not
                // installed, and that lands in the catch below.
                PackageManager packageManager = context.getPackageManager();
                try {
                    ApplicationInfo fbIsInstalled = packageManager.getApplicationInfo("com.facebook.katana", 0);
                    final Uri uri;
                    // An installed but disabled app gets the web address instead of the app-scheme
                    // link.
                    if(fbIsInstalled.enabled) {
                        uri = Uri.parse("fb://page/YOUR_FACEBOOK_PAGE_ID");
                    } else {
                        uri = Uri.parse("https://www.facebook.com/ExamplePage/");
                    }
                    Intent followIntent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(followIntent);
                } catch (Throwable t) {
                    try {
                        Uri uri = Uri.parse("https://www.facebook.com/ExamplePage/");
                        Intent facebook = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(facebook);
                    } catch (Throwable ignored) {}
                }
                break;
            default:break;
        }
    }

}
