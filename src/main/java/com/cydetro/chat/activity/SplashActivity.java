/*
 * Launch screen. If started with an action made of a fixed prefix plus the app_id string resource,
 * it forwards the intent's data URI as an ACTION_VIEW intent and closes at once. Otherwise it
 * shows the splash layout, records the start time and runs SplashInitRunnable on a new thread with
 * the ServiceLocator and its services. startMainActivity opens MainTabActivity through
 * ActivityTracker and closes the splash.
 */
package com.cydetro.chat.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.cydetro.chat.ActivityTracker;
import com.cydetro.chat.BaseActivity;
import com.cydetro.chat.R;
import com.cydetro.chat.activity.maintabs.MainTabActivity;
import chat.locator.ServiceLocator;
import chat.log.Logger;

/**
 * 应用启动界面
 */
public class SplashActivity extends BaseActivity {

    public long startTime;

    public boolean active = true;

    public Thread loadThread;

    @Override
    protected final void initView() {

    }

    @Override
    protected final void initData() {

    }

    public final void startMainActivity() {
        Intent intent = new Intent(this, MainTabActivity.class);
        ActivityTracker.getInstance().startTrackedActivity(this, intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            String action = intent.getAction();
            String facebookId = getResources().getString(R.string.app_id);
            Logger.error("facebookId", facebookId);
            if (action != null && action.equals("com.facebook.application." + facebookId)) {
                Uri uri = intent.getData();
                Intent mainIntent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    // Any failure to launch the forwarded intent is swallowed, so the splash still
                    // finishes.
                    startActivity(mainIntent);
                } catch (Throwable t) {
                }
                finish();
                return;
            }
        }
        setContentView(R.layout.splash);
        startTime = System.currentTimeMillis();       // 记录程序启动的时间
        ServiceLocator locator = ServiceLocator.getInstance();
        loadThread = new Thread(new SplashInitRunnable(this, locator.services, locator));
        loadThread.start();
    }

}
