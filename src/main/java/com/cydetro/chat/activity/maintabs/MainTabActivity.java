package com.cydetro.chat.activity.maintabs;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;
import com.bradavia.download.EventBus;
import com.cydetro.chat.R;
import com.cydetro.chat.activity.FollowsMomentActivity;
import com.cydetro.chat.activity.RecentVisitorActivity;
import com.cydetro.chat.config.RuntimeStorage;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.util.LocationHelper;
import com.cydetro.services.push.HailStormService;

/**
 * The main screen: a bar of five tabs, each showing one tab screen as an activity embedded in
 * this one (the tab screens reach it through getParent()). It keeps the push service bound for
 * account users, opens what a tapped notification asks for, and answers the "relogin" events.
 */
public class MainTabActivity extends ActivityGroup implements View.OnClickListener {

    static final String[] TAGS = {"sessions", "nearby", "explore", "moments", "me"};
    static final Class[] TABS = {SessionListActivity.class, NearByActivity.class, ExploreActivity.class,
            HotMomentsActivity.class, UserSettingActivity.class};
    public static final int[] TAB_IDS = {R.id.maintab_tab_sessions, R.id.maintab_tab_nearby,
            R.id.maintab_tab_explore, R.id.maintab_tab_moments, R.id.maintab_tab_me};

    private FrameLayout content;
    private int currentTab = -1;
    private IncomePackageConnection connection;
    private MainTabReloginListener reloginListener;
    private MainTabReloginListener passwordChangedListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.maintab);
        content = (FrameLayout) findViewById(R.id.maintab_content);
        for (int id : TAB_IDS) {
            findViewById(id).setOnClickListener(this);
        }
        EventBus bus = EventBus.getInstance();
        reloginListener = new MainTabReloginListener(this, bus, true);
        bus.register(reloginListener, "relogin");
        passwordChangedListener = new MainTabReloginListener(this, bus, false);
        bus.register(passwordChangedListener, "relogin_wrongpwd");
        // Only an account user has a session for the TCP push channel.
        if (RuntimeStorage.getInstance().isAccountUser()) {
            connection = new IncomePackageConnection(this);
            Intent service = new Intent(this, HailStormService.class);
            startService(service);
            bindService(service, connection, Context.BIND_AUTO_CREATE);
            // The app's one locate: every screen reads the position it stores, and the fix also
            // goes to the server; the nearby pages reload once it is there.
            LocationHelper locationHelper = LocationHelper.getInstance();
            locationHelper.setNeedUpdate(true);
            locationHelper.startLocate();
            new Thread(new NearbyLocateTask()).start();
        }
        setCurrentTab(0);
        openNotificationTarget(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        openNotificationTarget(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        checkRecentVisitors();
    }

    @Override
    protected void onDestroy() {
        EventBus.getInstance().unregister(reloginListener);
        EventBus.getInstance().unregister(passwordChangedListener);
        if (connection != null) {
            unbindService(connection);
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // The "me" tab is an account's: a visitor is asked to log in instead.
        if (v.getId() == R.id.maintab_tab_me && !RuntimeStorage.getInstance().isAccountUser()) {
            AppUtils.showLoginToast(this, (RelativeLayout) findViewById(R.id.maintab_layout), null);
            return;
        }
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (TAB_IDS[i] == v.getId()) {
                setCurrentTab(i);
                return;
            }
        }
    }

    /**
     * Shows the tab screen at index, starting it the first time.
     */
    public final void setCurrentTab(int index) {
        if (index == currentTab) {
            return;
        }
        Intent intent = new Intent(this, TABS[index]).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        Window window = getLocalActivityManager().startActivity(TAGS[index], intent);
        content.removeAllViews();
        content.addView(window.getDecorView(), new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        for (int i = 0; i < TAB_IDS.length; i++) {
            findViewById(TAB_IDS[i]).setSelected(i == index);
        }
        currentTab = index;
        if (TABS[index] == UserSettingActivity.class) {
            checkRecentVisitors();
        }
    }

    public final int getCurrentTab() {
        return currentTab;
    }

    /**
     * Asks the server whether anyone visited the profile since the newest visit seen; the "me" tab
     * shows its red dot from the answer.
     */
    final void checkRecentVisitors() {
        Activity me = getLocalActivityManager().getActivity("me");
        RuntimeStorage storage = RuntimeStorage.getInstance();
        if (me == null || !storage.isAccountUser()) {
            return;
        }
        // No visit seen yet: every visit is new.
        Long seen = storage.getMaxVisitorTime();
        Command command = new Command("IUserModule", "hasNewRecentVisitors", seen == null ? 0L : seen);
        command.addCallback(new UserSettingCommandHandler(this, (UserSettingActivity) me));
        CommandCenter.getInstance().executeAsync(command);
    }

    /**
     * A tapped notification opens this screen with "notificationtype" when the app was not running;
     * the screen it names is opened on top.
     */
    private void openNotificationTarget(Intent intent) {
        if (intent == null || !intent.getBooleanExtra("isFromNoti", false)) {
            return;
        }
        Intent target = null;
        switch (intent.getIntExtra("notificationtype", 0)) {
            case 126:
                target = new Intent(this, NoticeSessionListActivity.class);
                break;
            case 127:
                target = new Intent(this, NoticeSessionListActivity.class).putExtra("isFromNotiLike", true);
                break;
            case 128:
                target = new Intent(this, ContactFollowersActivity.class);
                break;
            case 129:
                target = new Intent(this, RecentVisitorActivity.class);
                break;
            case 130:
                target = new Intent(this, FollowsMomentActivity.class);
                break;
            default:
                break;
        }
        // The main tab is alive below the target, so leaving it comes back here.
        intent.removeExtra("isFromNoti");
        if (target != null) {
            startActivity(target.putExtra("appisDead", false));
        }
    }
}
