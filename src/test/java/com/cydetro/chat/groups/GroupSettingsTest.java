/*
 * Robolectric tests that drive the app's group profile and settings screens for a member, and
 * check the results on the test server. Each test begins from the signIn setup: an owner, a group
 * the signed-in member has not joined yet, and a position fix. A test then clicks through the
 * screens and reads the outcome back, either through the server's REST routes or from the server's
 * held store by reflection. Each screen a click starts is built by Groups.next from the last
 * started intent, so every next call must directly follow the click that started that screen.
 */
package com.cydetro.chat.groups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.cydetro.chat.R;
import com.cydetro.chat.activity.EditActivity;
import com.cydetro.chat.activity.GroupAdminSettingsActivity;
import com.cydetro.chat.activity.GroupNotificationActivity;
import com.cydetro.chat.activity.GroupOwnerSettingsActivity;
import com.cydetro.chat.activity.GroupUserSettingsActivity;
import com.cydetro.chat.activity.JoinGroupApplyActivity;
import com.cydetro.chat.activity.createGroup.ContactGroupProfileActivity;
import com.cydetro.chat.view.ToggleButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import testsupport.RobolectricHost;

/** G9, G10, G19-G24: joining, and what each member's settings screen does. */
@RunWith(RobolectricTestRunner.class)
public class GroupSettingsTest {
    /**
     * {user id, session cookie} of the group's owner, as Groups.person returns them.
     */
    private String[] owner;
    private String[] me;
    /**
     * Kept so that a test can sign in again as the same person.
     */
    private String myName;
    private String groupId;

    @Before
    public void signIn() throws Exception {
        RobolectricHost.install(RuntimeEnvironment.getApplication());
        owner = Groups.person(Groups.unique("Otto"));
        groupId = Groups.group(owner[1], Groups.unique("Readers "), Groups.unique("place-"));
        myName = Groups.unique("Mia");
        me = Groups.person(myName);
        Groups.signIn(myName);
        Groups.locate();
    }

    /**
     * Returns {nickName, settings} for user id as who sees the member list; optString gives "" for
     * a missing field. If id is not a member, getJSONObject throws, and inside Groups.server that
     * fails the wait at once rather than retrying.
     */
    private String[] memberSettings(String id, String[] who) throws Exception {
        return new String[] {Groups.members(who[1], groupId).getJSONObject(id).optString("nickName"),
                Groups.members(who[1], groupId).getJSONObject(id).optString("settings")};
    }

    /** G9: a non-member's join button sends the request with its message. */
    @Test
    public void appliesToJoin() throws Exception {
        ContactGroupProfileActivity profile = Robolectric.buildActivity(ContactGroupProfileActivity.class,
                new Intent().putExtra("contactGroupId", groupId)).setup().get();
        TextView number = profile.findViewById(R.id.profile_group_id_text_view);
        // The id text fills only when the profile's fetch returns, so the join click waits for it.
        Groups.waitUntil("the profile", () -> number.getText().length() > 0);
        profile.findViewById(R.id.contact_group_profile_join_layout).performClick();
        // The join click started the apply screen, so next builds that screen from its intent.
        JoinGroupApplyActivity apply = Groups.next();
        ((EditText) apply.findViewById(R.id.group_apply_activity_edittext)).setText("I read every night");
        apply.findViewById(R.id.group_apply_btn).performClick();
        Groups.toast("Request sent");
        assertTrue(apply.isFinishing());
        Map<?, ?> applications = (Map<?, ?>) Groups.held(groupId, "applications");
        assertEquals("I read every night", Groups.get(applications.values().iterator().next(), "reason"));
    }

    /** G10: the owner of a group the server hid asks for it back from the profile. */
    @Test
    public void asksToRecoverAHiddenGroup() throws Exception {
        // My own group, whose status hideOnServer sets to 3, one of the server-hidden values.
        String mine = Groups.group(me[1], Groups.unique("Mine "), "px");
        Groups.hideOnServer(mine);
        // The next sign-in brings my groups and my place in each; the first open shows the request.
        Groups.signIn(myName);
        ContactGroupProfileActivity profile = Groups.fromMyGroups(mine);
        // A server-hidden group shows the recover request in place of chat.
        assertEquals("Ask to recover", ((TextView) profile.findViewById(R.id.nearbypeopleprofile_chat_tv)).getText().toString());
        profile.findViewById(R.id.contact_group_profile_chat_layout).performClick();
        Groups.toast("Request sent");
        // The server queues my user id as the first recover request.
        assertEquals(me[0], ((List<?>) Groups.held(mine, "recoverRequests")).get(0));
    }

    /**
     * G19: the nickname row opens the editor, whose save sets the nickname (with a space) on the
     * server; the saved toast shows and, once it has gone, the editor closes.
     */
    @Test
    public void setsMyNickname() throws Exception {
        Groups.join(owner[1], me[1], groupId);
        ContactGroupProfileActivity profile = Groups.fromMyGroups(groupId);
        profile.findViewById(R.id.contact_group_profile_setting_layout).performClick();
        GroupUserSettingsActivity settings = Groups.next();
        settings.findViewById(R.id.group_settings_nickname_rootlayout).performClick();
        EditActivity edit = Groups.next();
        assertEquals("My nickname in the group", edit.titleBar.titleView.getText().toString());
        ((EditText) edit.findViewById(R.id.edit_activity_edittext)).setText("Night owl");
        // The title bar's right icon action is the save, as a tap would trigger it.
        edit.titleBar.rightFirstIcon.onAction();
        // Polled through my own cookie until the server holds the nickname.
        Groups.waitUntil("the nickname", Groups.server(() -> "Night owl".equals(memberSettings(me[0], me)[0])));
        Groups.toast("Saved");
        // Advances the main looper's clock by two seconds, so the close that follows the toast
        // runs.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertTrue(edit.isFinishing());
    }

    /** G20: the notification screen saves the chosen setting when left, and keeps it when left without a choice. */
    @Test
    public void silencesTheGroup() throws Exception {
        Groups.join(owner[1], me[1], groupId);
        ContactGroupProfileActivity profile = Groups.fromMyGroups(groupId);
        profile.findViewById(R.id.contact_group_profile_setting_layout).performClick();
        GroupUserSettingsActivity settings = Groups.next();
        settings.findViewById(R.id.group_settings_notification_rootlayout).performClick();
        GroupNotificationActivity notifications = Groups.next();
        notifications.findViewById(R.id.group_notification_silent_layout).performClick();
        notifications.topBar.leftFirstIcon.onAction();
        // The silent choice reaches the server as "1", but only after the back action leaves the
        // screen.
        Groups.waitUntil("the setting", Groups.server(() -> "1".equals(memberSettings(me[0], me)[1])));
        // left again without a choice, the screen keeps the setting
        settings.findViewById(R.id.group_settings_notification_rootlayout).performClick();
        ((GroupNotificationActivity) Groups.next()).topBar.leftFirstIcon.onAction();
        // Two real seconds with the looper running, so that any late save would have landed before
        // the check.
        long end = System.currentTimeMillis() + 2000;
        Groups.waitUntil("two seconds", () -> System.currentTimeMillis() > end);
        assertEquals("1", memberSettings(me[0], me)[1]);
    }

    /** G21: the owner's stealth switch hides the group and shows it again. */
    @Test
    public void hidesAndShowsTheGroup() throws Exception {
        String mine = Groups.group(me[1], Groups.unique("Mine "), "px");
        ContactGroupProfileActivity profile = Groups.fromMyGroups(mine);
        profile.findViewById(R.id.contact_group_profile_setting_layout).performClick();
        GroupOwnerSettingsActivity settings = Groups.next();
        ToggleButton stealth = settings.findViewById(R.id.group_settings_stealth_switch);
        stealth.performClick();
        Groups.toast("The group is now hidden");
        // 2 means hidden by its owner; the switch's second click brings it back to 1, shown.
        assertEquals(2, Groups.status(mine));
        stealth.performClick();
        Groups.toast("The group is visible again");
        assertEquals(1, Groups.status(mine));
    }

    /** G22: the owner dismisses the group after confirming. */
    @Test
    public void dismissesTheGroup() throws Exception {
        String mine = Groups.group(me[1], Groups.unique("Mine "), "px");
        ContactGroupProfileActivity profile = Groups.fromMyGroups(mine);
        profile.findViewById(R.id.contact_group_profile_setting_layout).performClick();
        GroupOwnerSettingsActivity settings = Groups.next();
        assertEquals("Dismiss group", ((TextView) settings.findViewById(R.id.group_dismiss_exist_btn)).getText().toString());
        settings.findViewById(R.id.group_dismiss_exist_layout).performClick();
        // Confirms in the latest dialog; without this tap nothing is sent.
        Groups.tap("Dismiss");
        // Read from the store, since no route shows the dismissed flag.
        Groups.waitUntil("the dismissal", Groups.server(() -> (Boolean) Groups.held(mine, "dismissed")));
    }

    /** G23: a member leaves from the settings screen. */
    @Test
    public void leavesTheGroup() throws Exception {
        Groups.join(owner[1], me[1], groupId);
        ContactGroupProfileActivity profile = Groups.fromMyGroups(groupId);
        profile.findViewById(R.id.contact_group_profile_setting_layout).performClick();
        GroupUserSettingsActivity settings = Groups.next();
        settings.findViewById(R.id.group_dismiss_exist_layout).performClick();
        // Leaving finishes the settings screen, which is the signal that the request returned.
        Groups.waitUntil("leaving", settings::isFinishing);
        // Membership is read as the owner sees it.
        assertFalse(Groups.members(owner[1], groupId).has(me[0]));
    }

    /** G24: an administrator reports the group with a reason. */
    @Test
    public void reportsTheGroup() throws Exception {
        Groups.join(owner[1], me[1], groupId);
        Groups.call("PUT", "/rest/apis/group/" + groupId + "/admin/" + me[0], owner[1], null);
        ContactGroupProfileActivity profile = Groups.fromMyGroups(groupId);
        profile.findViewById(R.id.contact_group_profile_setting_layout).performClick();
        GroupAdminSettingsActivity settings = Groups.next();
        settings.findViewById(R.id.group_settings_report_rootlayout).performClick();
        // Picks the reason by its text in the report dialog.
        Groups.tap("Harassment");
        // Reports are held as JSON text, so finding the group id means the report arrived.
        Groups.waitUntil("the report", Groups.server(() -> Groups.reports().contains(groupId)));
    }
}
