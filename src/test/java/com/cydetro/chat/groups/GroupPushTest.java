package com.cydetro.chat.groups;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;

import com.cydetro.chat.R;
import com.cydetro.chat.activity.createGroup.ContactGroupNotificationActivity;
import com.cydetro.chat.activity.maintabs.MainTabActivity;
import com.cydetro.chat.config.ContactGroupCache;
import com.cydetro.chat.config.ContactGroupMemberCache;
import com.cydetro.chat.entity.UserProfile;
import com.cydetro.chat.model.ChatItem;
import com.cydetro.chat.model.GroupInfo;
import com.cydetro.chat.model.GroupMember;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import chat.locator.ServiceLocator;
import testsupport.RobolectricHost;

/** A member's phone follows the owner's changes through the group push events (section L, cg*). */
@RunWith(RobolectricTestRunner.class)
public class GroupPushTest {
    private String[] owner;
    private String[] me;
    private String groupId;
    private MainTabActivity main;

    @Before
    public void signIn() throws Exception {
        RobolectricHost.install(RuntimeEnvironment.getApplication());
        owner = Groups.person(Groups.unique("Otto"));
        groupId = Groups.group(owner[1], Groups.unique("Divers "), "px");
        String name = Groups.unique("Mia");
        me = Groups.person(name);
        Groups.signIn(name);
        Groups.join(owner[1], me[1], groupId);
        // The push service, once running, brings my join (held while I was away): the group and my place in it.
        main = Groups.openMain();
    }

    @After
    public void stopPush() {
        Groups.stopPush();
    }

    private static GroupInfo group(String id) {
        try {
            return ((ContactGroupCache) ServiceLocator.getInstance().getService(ContactGroupCache.class)).findGroup(id);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private GroupMember member(String userId) {
        try {
            return ((ContactGroupMemberCache) ServiceLocator.getInstance().getService(ContactGroupMemberCache.class))
                    .getMember(groupId, userId);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static boolean holds(ContactGroupNotificationActivity notices, String kind) {
        for (Object item : notices.getTab1Fragment().getItems().values()) {
            if (kind.equals(((ChatItem) item).getTitle())) {
                return true;
            }
        }
        return false;
    }

    /** The group notices, opened from their row in the chats tab. */
    private ContactGroupNotificationActivity openNotices() {
        ListView sessions = main.getLocalActivityManager().getActivity("sessions").findViewById(R.id.messages_listview);
        int[] row = {-1};
        Groups.waitUntil("the group notices row", () -> {
            for (int i = 0; sessions.getAdapter() != null && i < sessions.getAdapter().getCount(); i++) {
                if ("groupnoticeId".equals(((UserProfile) sessions.getAdapter().getItem(i)).getTitle())) {
                    row[0] = i;
                }
            }
            return row[0] >= 0;
        });
        sessions.performItemClick(sessions.getChildAt(row[0]), row[0], 0);
        return Groups.next();
    }

    /** C10 as it happens: with the group notices open, the owner's edit comes in as a new notice. */
    @Test
    public void listsTheOwnersEditAsItComes() throws Exception {
        ContactGroupNotificationActivity notices = openNotices();
        Groups.waitUntil("my join among the notices", () -> notices.getTab1Fragment().getItems() != null && holds(notices, "cgjd"));
        Groups.call("PUT", "/rest/apis/group/" + groupId, owner[1], new JSONObject().put("name", "Deep divers"));
        Groups.waitUntil("the edit among the notices", () -> holds(notices, "cgud"));
    }

    /** A finger drags the list up by its height and lets go with the list at rest. */
    private static void dragUp(ListView list) {
        long t = SystemClock.uptimeMillis();
        int x = list.getWidth() / 2;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, list.getHeight() - 1, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, x, 0, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, 0, 0));
        Groups.idle();
    }

    /** C10: with more than a page of notices, scrolling to the end of the list brings the older ones. */
    @Test
    public void loadsOlderNoticesAtTheEndOfTheList() throws Exception {
        for (int i = 0; i < 21; i++) {
            Groups.call("PUT", "/rest/apis/group/" + groupId, owner[1], new JSONObject().put("name", "Divers " + i));
        }
        Groups.waitUntil("the last edit", () -> group(groupId) != null && "Divers 20".equals(group(groupId).getName()));
        ListView list = openNotices().getTab1Fragment().getView().findViewById(R.id.notification_list_view);
        Groups.waitUntil("the first page", () -> list.getAdapter().getCount() == 20);
        for (int i = 0; i < 20 && list.getLastVisiblePosition() < 19; i++) {
            dragUp(list);
        }
        Groups.waitUntil("the older notices", () -> list.getAdapter().getCount() == 22);
    }

    /** cgud, cgad, cgjd and cgrm: renamed, made admin, a newcomer, and finally removed. */
    @Test
    public void followsTheOwnersChanges() throws Exception {
        Groups.call("PUT", "/rest/apis/group/" + groupId, owner[1], new JSONObject().put("name", "Deep divers"));
        Groups.waitUntil("the new name", () -> group(groupId) != null && "Deep divers".equals(group(groupId).getName()));

        Groups.call("PUT", "/rest/apis/group/" + groupId + "/admin/" + me[0], owner[1], null);
        Groups.waitUntil("my admin rank", () -> member(me[0]) != null && Integer.valueOf(10).equals(member(me[0]).getType()));

        String[] ned = Groups.person(Groups.unique("Ned"));
        Groups.join(owner[1], ned[1], groupId);
        Groups.waitUntil("the newcomer", () -> member(ned[0]) != null);

        Groups.call("DELETE", "/rest/apis/group/" + groupId + "/member/" + me[0], owner[1], null);
        Groups.waitUntil("my removal", () -> group(groupId) == null || group(groupId).getDeleteType() != null);
        // Kept only while its chat is on the phone, marked as removed by the owner.
        GroupInfo left = group(groupId);
        if (left != null) {
            assertEquals(owner[0], left.getDeleteBy());
        }
    }
}
