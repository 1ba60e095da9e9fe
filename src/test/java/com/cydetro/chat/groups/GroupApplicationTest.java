package com.cydetro.chat.groups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cydetro.chat.R;
import com.cydetro.chat.activity.createGroup.ContactGroupApplicationActivity;
import com.cydetro.chat.activity.createGroup.ContactGroupNotificationActivity;
import com.cydetro.chat.activity.maintabs.MainTabActivity;
import com.cydetro.chat.entity.UserProfile;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

import testsupport.App;
import testsupport.RobolectricHost;

/** G11: join applications reach the owner by push, and the owner approves one and rejects another. */
@RunWith(RobolectricTestRunner.class)
public class GroupApplicationTest {
    private String[] me;
    private String groupId;

    @Before
    public void signIn() throws Exception {
        RobolectricHost.install(RuntimeEnvironment.getApplication());
        String name = Groups.unique("Olga");
        me = Groups.person(name);
        // The group was made before this sign-in, so the phone learns of it, and of my place in it, at login.
        groupId = Groups.group(me[1], Groups.unique("Chess "), "px");
        Groups.signIn(name);
    }

    @After
    public void stopPush() {
        Groups.stopPush();
    }

    /** The application row showing name, tapped: its operation screen, in front of the notices. */
    private ActivityController<ContactGroupApplicationActivity> open(ActivityController<ContactGroupNotificationActivity> notices,
            ListView applications, String name) {
        Groups.waitUntil(name + "'s application", () -> Groups.find(applications, name) != null);
        View row = Groups.find(applications, name);
        while (row.getParent() != applications) {
            row = (View) row.getParent();
        }
        // The row's action button takes the row's position as its id.
        row.findViewById(applications.getPositionForView(row)).performClick();
        notices.pause();
        ActivityController<ContactGroupApplicationActivity> screen =
                Robolectric.buildActivity(ContactGroupApplicationActivity.class, Groups.nextIntent()).setup();
        notices.stop();
        return screen;
    }

    /** The operation screen, once finished, gives way to the notices again. */
    private static void back(ActivityController<ContactGroupApplicationActivity> screen,
            ActivityController<ContactGroupNotificationActivity> notices) {
        Groups.waitUntil("the screen to close", screen.get()::isFinishing);
        screen.pause();
        notices.restart().start().resume();
        screen.stop().destroy();
    }

    private Object application(String reason) throws Exception {
        for (Object app : ((Map<?, ?>) Groups.held(groupId, "applications")).values()) {
            if (reason.equals(Groups.get(app, "reason"))) {
                return app;
            }
        }
        throw new AssertionError("no application " + reason);
    }

    /** The main screen's group notices row, tapped: the notices, with their applications tab. */
    private ActivityController<ContactGroupNotificationActivity> notices(MainTabActivity main) {
        ListView sessions = main.getLocalActivityManager().getActivity("sessions").findViewById(R.id.messages_listview);
        Groups.waitUntil("the group notices row", () -> sessions.getAdapter() != null && sessions.getAdapter().getCount() > 0
                && "groupnoticeId".equals(((UserProfile) sessions.getAdapter().getItem(0)).getTitle()));
        sessions.performItemClick(sessions.getChildAt(0), 0, 0);
        ActivityController<ContactGroupNotificationActivity> notices =
                Robolectric.buildActivity(ContactGroupNotificationActivity.class, Groups.nextIntent()).setup();
        Groups.waitUntil("the applications tab", () -> notices.get().getTab2Fragment().getView() != null);
        return notices;
    }

    private static ListView applications(ActivityController<ContactGroupNotificationActivity> notices) {
        return notices.get().getTab2Fragment().getView().findViewById(R.id.application_list_view);
    }

    /** A person's application to my group, as it reaches my phone, opened; returns its operation screen. */
    private ActivityController<ContactGroupApplicationActivity> applied(String reason) throws Exception {
        String name = Groups.unique("Ida");
        Groups.call("POST", "/rest/apis/group/application/" + groupId, Groups.person(name)[1],
                new org.json.JSONObject().put("description", reason));
        ActivityController<ContactGroupNotificationActivity> notices = notices(App.start());
        return open(notices, applications(notices), name);
    }

    /** G11: an application from a person who has no photo is listed and opens like any other. */
    @Test
    public void applicationFromAPersonWithoutAPhoto() throws Exception {
        String name = Groups.unique("Ida");
        Groups.call("POST", "/rest/apis/group/application/" + groupId, Groups.person(name, false)[1],
                new org.json.JSONObject().put("description", "No photo yet"));
        ActivityController<ContactGroupNotificationActivity> notices = notices(App.start());
        ActivityController<ContactGroupApplicationActivity> screen = open(notices, applications(notices), name);
        assertEquals(name, ((TextView) screen.get().findViewById(R.id.user_item_htv_name)).getText().toString());
    }

    /** G11: an application handled meanwhile on my other phone: declining it tells how it was handled. */
    @Test
    public void applicationHandledElsewhereShowsItsStatus() throws Exception {
        ActivityController<ContactGroupApplicationActivity> screen = applied("Me too");
        Groups.call("POST", "/rest/apis/group/application/approve/" + groupId + "/" + Groups.get(application("Me too"), "id"), me[1], null);
        screen.get().findViewById(R.id.group_application_refuse).performClick();
        Groups.toast("Approved");
        assertTrue(screen.get().isFinishing());
    }

    /** G11: approving into a full group fails and leaves the application to be handled. */
    @Test
    public void approvalIntoAFullGroupLeavesItPending() throws Exception {
        ActivityController<ContactGroupApplicationActivity> screen = applied("Room for one more?");
        Object store = Groups.store();
        synchronized (store) {
            @SuppressWarnings("unchecked")
            Map<String, Object> members = (Map<String, Object>) Groups.held(groupId, "members");
            // A group holds 100 members, as the app tells; copies of me fill all but one seat.
            for (int i = members.size(); i < 99; i++) {
                members.put("filler" + i, members.get(me[0]));
            }
        }
        // The last seat still takes someone.
        Groups.join(me[1], Groups.person(Groups.unique("Ugo"))[1], groupId);
        screen.get().findViewById(R.id.group_application_agree).performClick();
        Groups.toast("Could not handle the application");
        assertEquals(0, Groups.get(application("Room for one more?"), "status"));
    }

    @Test
    public void approvesOneApplicationAndRejectsAnother() throws Exception {
        MainTabActivity main = Groups.openMain();
        String idaName = Groups.unique("Ida");
        String ugoName = Groups.unique("Ugo");
        String[] ida = Groups.person(idaName);
        String[] ugo = Groups.person(ugoName);
        Groups.call("POST", "/rest/apis/group/application/" + groupId, ida[1],
                new org.json.JSONObject().put("description", "I play every day"));
        Groups.call("POST", "/rest/apis/group/application/" + groupId, ugo[1],
                new org.json.JSONObject().put("description", "Beginner here"));

        ActivityController<ContactGroupNotificationActivity> notices = notices(main);
        ListView applications = applications(notices);

        ActivityController<ContactGroupApplicationActivity> ida1 = open(notices, applications, idaName);
        assertEquals("I play every day", ((TextView) ida1.get().findViewById(R.id.group_application_reason)).getText().toString());
        ida1.get().findViewById(R.id.group_application_agree).performClick();
        Groups.waitUntil("Ida in the group", Groups.server(() -> Groups.members(me[1], groupId).has(ida[0])));
        back(ida1, notices);

        ActivityController<ContactGroupApplicationActivity> ugo1 = open(notices, applications, ugoName);
        ugo1.get().findViewById(R.id.group_application_refuse).performClick();
        Groups.waitUntil("the rejection", Groups.server(() -> !Integer.valueOf(0).equals(Groups.get(application("Beginner here"), "status"))));
        Groups.waitUntil("the screen to close", ugo1.get()::isFinishing);
        assertFalse(Groups.members(me[1], groupId).has(ugo[0]));
        assertTrue(Groups.members(me[1], groupId).has(ida[0]));
    }
}
