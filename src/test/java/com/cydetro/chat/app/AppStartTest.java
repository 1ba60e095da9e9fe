package com.cydetro.chat.app;

import android.app.Activity;

import com.cydetro.chat.R;
import com.cydetro.chat.activity.maintabs.MainTabActivity;
import com.cydetro.chat.activity.maintabs.UserSettingActivity;
import com.cydetro.chat.config.RuntimeStorage;
import com.cydetro.chat.database.ChatSessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import testsupport.App;
import testsupport.AppSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The app's start: BaseApplication from the manifest, the splash going on by itself to the main
 * tab screen, and each tab opening its screen. Prints what each screen shows (README's start
 * command runs this class).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void visitorGetsTheMainTabsAndIsAskedToLogInForMe() throws Exception {
        // The app's singletons outlive a test: an account an earlier test signed in is logged out.
        if (RuntimeStorage.getInstance().isAccountUser()) {
            ChatSessionManager.logout();
        }
        MainTabActivity main = App.start();
        System.out.println("[MainTabActivity] " + App.texts(main));
        assertTrue(App.texts(main).containsAll(Arrays.asList("Chats", "Nearby", "Explore", "Moments", "Me")));
        for (int i = 0; i < 4; i++) {
            main.findViewById(MainTabActivity.TAB_IDS[i]).performClick();
            Activity tab = main.getLocalActivityManager().getActivity(App.TAB_TAGS[i]);
            assertNotNull(tab);
            assertEquals(i, main.getCurrentTab());
            System.out.println("[" + tab.getClass().getSimpleName() + "] " + App.texts(tab));
        }
        main.findViewById(R.id.maintab_tab_me).performClick();
        assertEquals(3, main.getCurrentTab());
        assertTrue(main.findViewById(R.id.login_textview).isShown());
    }

    @Test
    public void accountUserOpensTheMeTab() throws Exception {
        AppSession.signUp(AppSession.newEmail("start"), "Starter");
        MainTabActivity main = App.start();
        main.findViewById(R.id.maintab_tab_me).performClick();
        UserSettingActivity me = (UserSettingActivity) main.getLocalActivityManager().getActivity("me");
        System.out.println("[UserSettingActivity] " + App.texts(me));
        assertTrue(App.texts(me).contains("Starter"));
    }
}
