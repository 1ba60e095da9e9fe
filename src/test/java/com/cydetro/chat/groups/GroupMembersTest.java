/*
 * Robolectric tests of the group member list and of what the owner can do to members from the
 * manage screen. Setup gives the signed-in owner one administrator and one plain member through
 * server calls. members() and manage() walk the screens from the group profile to the list, and
 * each waits for Bob's row to show. row() finds a member's row by the name it shows. type() reads
 * a member's role from the server, so results are checked there rather than only on screen.
 * Removal gives -1, making an administrator gives 10, and removing one gives 0.
 */
package com.cydetro.chat.groups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;
import com.bradavia.data.ParamMap;
import com.cydetro.chat.R;
import com.cydetro.chat.activity.createGroup.ContactGroupManageMemberActivity;
import com.cydetro.chat.activity.createGroup.ContactGroupMemberActivity;
import com.cydetro.chat.activity.createGroup.ContactGroupProfileActivity;
import com.cydetro.chat.config.RuntimeStorage;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import testsupport.RobolectricHost;

/** G13-G17: the member list, and what the owner does to members and administrators. */
@RunWith(RobolectricTestRunner.class)
public class GroupMembersTest {
    /**
     * Each holds what Groups.person returns: index 0 is the id used in URLs and member lookups,
     * index 1 is passed as the caller of server calls.
     */
    private String[] me;
    private String[] ann;
    private String[] bob;
    private String annName;
    private String bobName;
    private String groupId;

    @Before
    public void groupWithMembers() throws Exception {
        RobolectricHost.install(RuntimeEnvironment.getApplication());
        String name = Groups.unique("Mia");
        me = Groups.person(name);
        annName = Groups.unique("Ann");
        bobName = Groups.unique("Bob");
        ann = Groups.person(annName);
        bob = Groups.person(bobName);
        // The group, both joins and Ann's promotion all happen before signIn, so the owner,
        // administrator and member sections are all filled in the list the app shows.
        groupId = Groups.group(me[1], Groups.unique("Chess "), "px");
        Groups.join(me[1], ann[1], groupId);
        Groups.join(me[1], bob[1], groupId);
        // The PUT to the admin path, made with the owner's credentials, gives Ann the
        // administrator role that listsMembersByRoleAndSearches and removesAnAdministrator rely
        // on.
        Groups.call("PUT", "/rest/apis/group/" + groupId + "/admin/" + ann[0], me[1], null);
        Groups.signIn(name);
        Groups.locate();
    }

    private ContactGroupMemberActivity members() {
        ContactGroupProfileActivity profile = Groups.fromMyGroups(groupId);
        profile.findViewById(R.id.profile_member_go).performClick();
        ContactGroupMemberActivity members = Groups.next();
        ExpandableListView list = members.findViewById(R.id.contact_group_ex_list);
        // Bob is a plain member, so his row showing means the list has loaded past the owner and
        // administrator sections.
        Groups.waitUntil("the members", () -> row(list, bobName) != null);
        return members;
    }

    /**
     * Builds on members(): the manage screen opens only from the member list.
     */
    private ContactGroupManageMemberActivity manage() {
        ContactGroupMemberActivity members = members();
        members.findViewById(R.id.group_member_list_manage_layout).performClick();
        ContactGroupManageMemberActivity manage = Groups.next();
        ExpandableListView list = manage.findViewById(R.id.contact_group_ex_list);
        Groups.waitUntil("the members to manage", () -> row(list, bobName) != null);
        return manage;
    }

    /** The shown row of the member with that name, or null. */
    static View row(ViewGroup list, String name) {
        // Only laid-out children are scanned, so a member scrolled out of view gives null just
        // like one who is absent; section headers without the name view are skipped by the null
        // check.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.user_item_htv_name);
            if (text != null && name.equals(text.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private int type(String[] who) throws Exception {
        JSONObject members = Groups.members(me[1], groupId);
        // A member missing from the server's map gives -1, which the removal tests wait for.
        return members.has(who[0]) ? members.getJSONObject(who[0]).getInt("type") : -1;
    }

    /** G13: owner, administrators and members each have their section; search filters by name. */
    @Test
    public void listsMembersByRoleAndSearches() {
        ContactGroupMemberActivity members = members();
        ExpandableListView list = members.findViewById(R.id.contact_group_ex_list);
        // Three sections: owner, administrators, members.
        assertEquals(3, list.getExpandableListAdapter().getGroupCount());
        // Ann's administrator badge shows because setup promoted her.
        assertEquals(View.VISIBLE, row(list, annName).findViewById(R.id.adamin_image).getVisibility());
        members.findViewById(R.id.nearbygroup_search_layout).performClick();
        ((EditText) members.findViewById(R.id.member_searchlayout_edittext)).setText(annName);
        // Search results go to a separate list; Ann's unique name matches only her, so one section
        // is expected.
        ExpandableListView found = members.findViewById(R.id.contact_member_ex_list);
        Groups.waitUntil("the search", () -> row(found, annName) != null);
        assertEquals(1, found.getExpandableListAdapter().getGroupCount());
    }

    /** G13: opening a member's profile from the list, then pulling the list, keeps whom I follow. */
    @Test
    public void keepsMyFollowingsWhenPullingAfterOpeningAMember() {
        // Following Bob goes through the command dispatch before the list opens, so the check at
        // the end tests that the following survives opening his row and pulling.
        CommandCenter.getInstance().dispatch(new Command("IContactModule", "follow", bob[0], new ParamMap()));
        ContactGroupMemberActivity members = members();
        ExpandableListView list = members.findViewById(R.id.contact_group_ex_list);
        View bobRow = row(list, bobName);
        list.performItemClick(bobRow, list.getPositionForView(bobRow), 0);
        android.support.v4.widget.SwipeRefreshLayout refresh = members.findViewById(R.id.ex_listview_layout);
        Groups.pull(refresh);
        // The following check must wait for the reload to end, or it would run against the old
        // data.
        Groups.waitUntil("the members again", () -> !refresh.isRefreshing());
        assertTrue(RuntimeStorage.getInstance().getFollowings().containsKey(bob[0]));
    }

    /** G14: the owner removes a member. */
    @Test
    public void removesAMember() throws Exception {
        ContactGroupManageMemberActivity manage = manage();
        ExpandableListView list = manage.findViewById(R.id.contact_group_ex_list);
        row(list, bobName).findViewById(R.id.manage_text).performClick();
        Groups.tap("Remove from group");
        Groups.toast("Member removed");
        // Bob no longer appears in the server's member map.
        assertEquals(-1, type(bob));
    }

    /** G14: removing an administrator, then a member, keeps the screen with frames coming as time passes. */
    @Test
    public void removesAnAdministratorAndAMemberWithFramesComing() throws Exception {
        ContactGroupManageMemberActivity manage = manage();
        ExpandableListView list = manage.findViewById(R.id.contact_group_ex_list);
        // With frames paused, the choreographer draws only when the looper's clock is advanced, as
        // the idleFor calls do below.
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        ShadowChoreographer.setPaused(true);
        try {
            remove(list, annName, ann);
            // A frame on, the answer for Ann is handled; Bob goes before the frame after.
            looper.idleFor(Duration.ofMillis(16));
            remove(list, bobName, bob);
            // Up to 100 steps of 16 ms of looper time, stopping early once Bob's row is gone.
            for (int i = 0; i < 100 && row(list, bobName) != null; i++) {
                looper.idleFor(Duration.ofMillis(16));
            }
            assertNull(row(list, annName));
            assertNull(row(list, bobName));
        } finally {
            // Reset in finally so the paused choreographer never leaks into later tests.
            ShadowChoreographer.reset();
        }
    }

    /** Removes the member from the group on Manage members; returns once the answer has come. */
    private void remove(ExpandableListView list, String name, String[] who) throws Exception {
        row(list, name).findViewById(R.id.manage_text).performClick();
        Groups.tap("Remove from group");
        // Polls the server every 10 ms for up to 500 tries, about 5 s, until the member is gone.
        // It stops quietly after that, and the row checks in the caller then decide the outcome.
        for (int i = 0; i < 500 && type(who) != -1; i++) {
            Thread.sleep(10);
        }
        // The server shows the removal before the app has its answer, so this extra real-time wait
        // lets the reply arrive.
        Thread.sleep(300);
    }

    /** G15: the owner reports a member, who is then removed. */
    @Test
    public void reportsAndRemovesAMember() throws Exception {
        ContactGroupManageMemberActivity manage = manage();
        ExpandableListView list = manage.findViewById(R.id.contact_group_ex_list);
        row(list, bobName).findViewById(R.id.manage_text).performClick();
        Groups.tap("Report and remove");
        Groups.tap("Spam");
        // Groups.server wraps the check before it is polled by waitUntil.
        Groups.waitUntil("the removal", Groups.server(() -> type(bob) == -1));
        assertTrue(Groups.reports().contains(groupId));
    }

    /** G16: the owner makes a member an administrator after confirming. */
    @Test
    public void makesAnAdministrator() throws Exception {
        ContactGroupManageMemberActivity manage = manage();
        ExpandableListView list = manage.findViewById(R.id.contact_group_ex_list);
        row(list, bobName).findViewById(R.id.manage_text).performClick();
        Groups.tap("Make administrator");
        Groups.tap("OK");
        Groups.toast("Administrator added");
        // 10 is the administrator type.
        assertEquals(10, type(bob));
    }

    /** G17: the owner takes an administrator's rights back after confirming. */
    @Test
    public void removesAnAdministrator() throws Exception {
        ContactGroupManageMemberActivity manage = manage();
        ExpandableListView list = manage.findViewById(R.id.contact_group_ex_list);
        row(list, annName).findViewById(R.id.manage_text).performClick();
        Groups.tap("Remove administrator");
        Groups.tap("OK");
        Groups.toast("Administrator removed");
        // Ann drops back to the plain member type 0.
        assertEquals(0, type(ann));
        // Removing Ann's rights must leave Bob's role untouched.
        assertFalse(Groups.members(me[1], groupId).getJSONObject(bob[0]).getInt("type") == 10);
    }
}
