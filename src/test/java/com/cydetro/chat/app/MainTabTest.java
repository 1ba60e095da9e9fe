/*
 * Checks what the main tab screen does besides switching tabs. One test opens the screen with one
 * notification tap per type and compares the screen it starts with a table. Another checks that
 * the first two tabs show no "OK" or "Back" text. The last posts a relogin event on the app's
 * EventBus and follows the tip dialog to the email login screen. AppSession signs up a fresh
 * account first where a logged-in user is needed.
 */
package com.cydetro.chat.app;

import android.app.Dialog;
import android.content.Intent;

import com.bradavia.download.Event;
import com.bradavia.download.EventBus;
import com.cydetro.chat.R;
import com.cydetro.chat.activity.ContinueWithEmailActivity;
import com.cydetro.chat.activity.FollowsMomentActivity;
import com.cydetro.chat.activity.RecentVisitorActivity;
import com.cydetro.chat.activity.maintabs.ContactFollowersActivity;
import com.cydetro.chat.activity.maintabs.MainTabActivity;
import com.cydetro.chat.activity.maintabs.NoticeSessionListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import testsupport.App;
import testsupport.AppSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the main tab screen does beyond its tabs: tapped notifications and a server logout. */
@RunWith(RobolectricTestRunner.class)
public class MainTabTest {
    @Test
    public void aTappedNotificationOpensTheScreenItNames() throws Exception {
        AppSession.signUp(AppSession.newEmail("noti"), "Noti");
        // Each row pairs a notification type with the screen it must open; the null in the last
        // row means type 131 opens no screen at all.
        Object[][] routes = {{126, NoticeSessionListActivity.class}, {127, NoticeSessionListActivity.class},
                {128, ContactFollowersActivity.class}, {129, RecentVisitorActivity.class},
                {130, FollowsMomentActivity.class}, {131, null}};
        for (Object[] route : routes) {
            Intent tap = new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class)
                    .putExtra("notificationtype", (Integer) route[0]).putExtra("isFromNoti", true);
            MainTabActivity main = App.open(tap);
            Intent opened = shadowOf(main).getNextStartedActivity();
            // Skips started intents whose class name ends in "Service", so only a started screen
            // is compared with the table.
            while (opened != null && opened.getComponent().getClassName().endsWith("Service")) {
                opened = shadowOf(main).getNextStartedActivity();
            }
            if (route[1] == null) {
                assertNull(opened);
                continue;
            }
            assertEquals(((Class) route[1]).getName(), opened.getComponent().getClassName());
            // "appisDead" is read with true as its default, so the check passes only if the screen
            // set it to false; "isFromNotiLike" must be true for type 127 alone.
            assertFalse(opened.getBooleanExtra("appisDead", true));
            assertEquals((Integer) route[0] == 127, opened.getBooleanExtra("isFromNotiLike", false));
        }
    }

    /** The top bar's icon buttons (the chats' "+", the nearby filter and new moment) show no text. */
    @Test
    public void theTopBarsIconButtonsShowNoText() throws Exception {
        MainTabActivity main = App.start();
        // Only the first two tabs are checked, the chats and nearby screens with their icon
        // buttons.
        for (int i = 0; i < 2; i++) {
            main.findViewById(MainTabActivity.TAB_IDS[i]).performClick();
            java.util.List<String> texts = App.texts(main.getLocalActivityManager().getActivity(App.TAB_TAGS[i]));
            assertFalse(texts.toString(), texts.contains("OK") || texts.contains("Back"));
        }
    }

    @Test
    public void aServerLogoutShowsTheTipThatLeadsToTheEmailLogin() throws Exception {
        AppSession.signUp(AppSession.newEmail("relogin"), "Relogin");
        MainTabActivity main = App.start();
        // The dialog appears after the event is handled, hence the wait before reading the latest
        // dialog.
        EventBus.getInstance().post(new Event("relogin", "5196"));
        App.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.public_tip_4),
                ((android.widget.TextView) tip.findViewById(R.id.dialog_message)).getText().toString());
        tip.findViewById(R.id.dialog_positiveButton).performClick();
        assertTrue(main.isFinishing());
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Intents started earlier on the application are skipped until the email login screen
        // turns up; it must carry "back_to_maintab" set to true.
        while (!ContinueWithEmailActivity.class.getName().equals(login.getComponent().getClassName())) {
            login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertTrue(login.getBooleanExtra("back_to_maintab", false));
    }
}
