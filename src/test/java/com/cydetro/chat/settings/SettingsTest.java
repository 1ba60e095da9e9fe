/*
 * Exercises the settings screen through helpers from AccountFlow (loggedIn, settings, click, next,
 * await, awaitMain): each test signs in, opens Settings, taps rows by id and checks which activity
 * starts next or what RuntimeStorage holds afterwards. Saved values appear asynchronously, so the
 * tests poll RuntimeStorage with await instead of reading it at once. saveLanguage bundles the
 * language path and returns the MainTabActivity the app restarts into; languageSwitchShowsTexts
 * uses it to read tab and settings labels after each switch. The browser test registers a
 * resolvable activity before the view intent is started.
 */
package com.cydetro.chat.settings;

import static com.cydetro.chat.account.AccountFlow.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cydetro.chat.R;
import com.cydetro.chat.account.AccountFlow;
import com.cydetro.chat.activity.AboutMissActivity;
import com.cydetro.chat.activity.BlacklistActivity;
import com.cydetro.chat.activity.LanguageSettingActivity;
import com.cydetro.chat.activity.MyAccountActivity;
import com.cydetro.chat.activity.NotificationActivity;
import com.cydetro.chat.activity.PrivacyActivity;
import com.cydetro.chat.activity.SettingsActivity;
import com.cydetro.chat.activity.maintabs.MainTabActivity;
import com.cydetro.chat.config.RuntimeStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.App;

/**
 * Extends AccountFlow and also imports its static members, so helpers such as click and next are
 * called unqualified.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AccountFlow {
    /** K1 and K7: every row of the settings menu opens its screen. */
    @Test
    public void settingsMenu() throws Exception {
        loggedIn();
        SettingsActivity s = settings();
        // Every row is tapped on the same SettingsActivity, and next takes the activity it
        // started, which must be of the given class.
        click(s, R.id.settings_my_account);
        next(s, MyAccountActivity.class);
        click(s, R.id.settings_notification);
        next(s, NotificationActivity.class);
        click(s, R.id.settings_privacy);
        next(s, PrivacyActivity.class);
        click(s, R.id.settings_language);
        next(s, LanguageSettingActivity.class);
        click(s, R.id.me_about);
        next(s, AboutMissActivity.class);
    }

    /** K2: a changed switch is saved to the stand-in on leaving; the master switch locks the rest. */
    @Test
    public void notificationSettings() throws Exception {
        loggedIn();
        SettingsActivity s = settings();
        click(s, R.id.settings_notification);
        NotificationActivity a = next(s, NotificationActivity.class);
        // Only the vibrate switch is toggled; the alert flag checked afterwards must still be on,
        // so no other switch changed.
        click(a, R.id.vibrate_layout_switch);
        // The save is polled after onBackPressed, not after the click, since it comes with leaving
        // the screen.
        a.onBackPressed();
        await("saved", () -> !RuntimeStorage.getInstance().isNotificationVibrate());
        assertTrue(RuntimeStorage.getInstance().isNotificationAlert());

        click(s, R.id.settings_notification);
        NotificationActivity b = next(s, NotificationActivity.class);
        // Turning the master switch off makes the sound switch unclickable at once, while the
        // screen is still open.
        click(b, R.id.manage_button_switch);
        assertFalse(b.findViewById(R.id.sound_layout_switch).isClickable());
        b.onBackPressed();
        // Leaving with the master switch off must clear the alert flag in storage.
        await("saved", () -> !RuntimeStorage.getInstance().isNotificationAlert());
    }

    /** K3: privacy leads to the blacklist. */
    @Test
    public void privacyOpensBlacklist() throws Exception {
        loggedIn();
        SettingsActivity s = settings();
        click(s, R.id.settings_privacy);
        PrivacyActivity p = next(s, PrivacyActivity.class);
        click(p, R.id.privacy_blacklist);
        Intent i = shadowOf(p).getNextStartedActivity();
        assertEquals(BlacklistActivity.class.getName(), i.getComponent().getClassName());
    }

    /** K4: a new language is saved, synced to the stand-in, and the app restarts into the main tabs. */
    @Test
    public void changeLanguage() throws Exception {
        loggedIn();
        SettingsActivity s = settings();
        click(s, R.id.settings_language);
        LanguageSettingActivity a = next(s, LanguageSettingActivity.class);
        ListView list = a.findViewById(R.id.language_setting_listview);
        // The row's view is built directly through the adapter and its layout clicked; the later
        // asserts expect ja and JP, so row 3 is that language.
        list.getAdapter().getView(3, null, list).findViewById(R.id.language_layout).performClick();
        // Only the chosen row carries the mark, one that shows.
        await("rows bound again", () -> !list.isLayoutRequested());
        for (int i = 0; i < list.getChildCount(); i++) {
            ImageView mark = list.getChildAt(i).findViewById(R.id.check_img);
            // A mark counts only if shown, laid out with a nonzero width and holding a drawable;
            // true is expected for child 3 and false for every other child.
            assertEquals(i == 3, mark.isShown() && mark.getWidth() > 0 && mark.getDrawable() != null);
        }
        // After a choice the top bar's save control must be enabled.
        assertTrue(a.topBar.rightFirstLayout.isEnabled());
        a.topBar.rightFirstLayout.performClick();
        // Language and country are in storage right after the save click, while the server sync is
        // awaited only after the restart.
        assertEquals("ja", RuntimeStorage.getInstance().getLanguage());
        assertEquals("JP", RuntimeStorage.getInstance().getCountry());
        awaitMain(a);
        await("synced", () -> "ja".equals(RuntimeStorage.getInstance().getAlreadySyncToServerLanguage()));
    }

    /** K4: saving Chinese (Simplified) shows the main tabs and settings in Chinese; English again shows English. */
    @Test
    public void languageSwitchShowsTexts() throws Exception {
        loggedIn();
        // Row 0 gives the Chinese (Simplified) texts and row 2 the English ones, as the asserts
        // below check.
        MainTabActivity main = saveLanguage(settings(), 0);
        assertEquals("聊天", ((TextView) main.findViewById(R.id.maintab_tab_sessions)).getText().toString());
        // The sessions screen is an embedded activity kept by the LocalActivityManager under the
        // id sessions; App.texts gathers its texts, which must include the Chinese label.
        assertTrue(App.texts(main.getLocalActivityManager().getActivity("sessions")).contains("聊天"));
        SettingsActivity s = settings();
        // The title is read from the TopBarView's titleView, and each row's label from its first
        // child.
        assertEquals("设置", ((com.cydetro.chat.view.TopBarView) s.findViewById(R.id.setting_activity_topbar)).titleView.getText().toString());
        assertEquals("通知", ((TextView) ((ViewGroup) s.findViewById(R.id.settings_notification)).getChildAt(0)).getText().toString());
        main = saveLanguage(s, 2);
        assertEquals("Chats", ((TextView) main.findViewById(R.id.maintab_tab_sessions)).getText().toString());
        // A fresh settings() after switching back shows English, so newly opened screens take the
        // new language.
        assertEquals("Notifications", ((TextView) ((ViewGroup) settings().findViewById(R.id.settings_notification)).getChildAt(0)).getText().toString());
    }

    /** Settings -> Language -> the row at index -> Save; returns the main tabs the app restarts into. */
    private static MainTabActivity saveLanguage(SettingsActivity s, int index) {
        click(s, R.id.settings_language);
        LanguageSettingActivity a = next(s, LanguageSettingActivity.class);
        ListView list = a.findViewById(R.id.language_setting_listview);
        // Unlike changeLanguage, no enabled check is made before saving.
        list.getAdapter().getView(index, null, list).findViewById(R.id.language_layout).performClick();
        a.topBar.rightFirstLayout.performClick();
        return awaitMain(a);
    }

    /** K5: the version shows, and the check tells the app is up to date. */
    @Test
    public void aboutAndVersionCheck() throws Exception {
        loggedIn();
        SettingsActivity s = settings();
        click(s, R.id.me_about);
        AboutMissActivity a = next(s, AboutMissActivity.class);
        // The version label is the me_title_42 string, then a space and 1.0.
        assertEquals(a.getString(R.string.me_title_42) + " 1.0",
                ((TextView) a.findViewById(R.id.aboutmiss_logo_layout_versioncode)).getText().toString());
        click(a, R.id.aboutmiss_check_update_layout);
        // The check is over once the fullscreen loading layout is gone from the tree, that is when
        // findViewById returns null.
        await("answer", () -> a.findViewById(R.id.loading_layout_fullscreen_layout) == null);
    }

    /** K6: "like us" opens the Facebook page. */
    @Test
    public void likeUsOnFacebook() throws Exception {
        loggedIn();
        // The phone's browser, which the web address opens.
        ResolveInfo browser = new ResolveInfo();
        // The ResolveInfo is registered for exactly the intent the settings row sends, so the
        // shadow package manager has an activity to resolve it to.
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser.app";
        browser.activityInfo.name = "browser.app.Browse";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/ExamplePage/")), browser);
        SettingsActivity s = settings();
        click(s, R.id.like_us_on_f_layout);
        Intent i = shadowOf(s).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        // Only the scheme and host of the opened address are checked, not its page path.
        assertTrue(i.getDataString().startsWith("https://www.facebook.com/"));
    }
}
