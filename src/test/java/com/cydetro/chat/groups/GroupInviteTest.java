package com.cydetro.chat.groups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.CheckBox;
import android.widget.ListView;

import com.cydetro.chat.R;
import com.cydetro.chat.activity.createGroup.ContactGroupInviteFriendsActivity;
import com.cydetro.chat.activity.createGroup.ContactGroupProfileActivity;
import com.cydetro.chat.activity.message.ChatActivity;
import com.cydetro.chat.config.RuntimeStorage;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

import testsupport.App;
import testsupport.RobolectricHost;

/** G12: the group's invite screen lists my friends who are not members, and invites the checked ones. */
@RunWith(RobolectricTestRunner.class)
public class GroupInviteTest {
    private String[] me;
    private String groupId;

    private String name;
    private String kimName;
    private String[] kim;
    private String[] lou;
    private String louName;

    @Before
    public void signIn() throws Exception {
        RobolectricHost.install(RuntimeEnvironment.getApplication());
        name = Groups.unique("Vera");
        me = Groups.person(name);
        groupId = Groups.group(me[1], Groups.unique("Hikers "), "px");
        // Before this sign-in: Lou and I follow each other and Lou is in my group; I follow Kim.
        kimName = Groups.unique("Kim");
        kim = Groups.person(kimName);
        louName = Groups.unique("Lou");
        lou = Groups.person(louName);
        follow(me, kim);
        follow(me, lou);
        follow(lou, me);
        Groups.join(me[1], lou[1], groupId);
        Groups.signIn(name);
        Groups.locate();
    }

    @After
    public void stopPush() {
        Groups.stopPush();
    }

    private static void follow(String[] who, String[] whom) throws Exception {
        Groups.call("POST", "/rest/apis/follow/user/" + whom[0], who[1], null);
    }

    private static CheckBox box(android.view.View view) {
        if (view instanceof CheckBox) {
            return (CheckBox) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                CheckBox found = box(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Kim follows me back while the app runs, which makes Kim a friend to invite. */
    @Test
    public void invitesACheckedFriend() throws Exception {
        Groups.openMain();
        follow(kim, me);
        Groups.waitUntil("Kim as a friend", () -> RuntimeStorage.getInstance().getFriendUserIds().contains(kim[0]));

        ContactGroupProfileActivity profile = Groups.fromMyGroups(groupId);
        profile.findViewById(R.id.profile_group_invite_go).performClick();
        ContactGroupInviteFriendsActivity invite = Groups.next();
        ListView list = invite.findViewById(R.id.members_list_view);
        // Lou is a member already; only Kim is offered (after the search header).
        Groups.waitUntil("the friends", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        android.view.View row = Groups.find(list, kimName);
        while (row.getParent() != list) {
            row = (android.view.View) row.getParent();
        }
        box(row).performClick();
        assertEquals("Invite friends(1)", invite.topBar.titleView.getText().toString());
        invite.topBar.rightFirstIcon.onAction();
        Groups.waitUntil("the invitation", Groups.server(() -> {
            for (Object ticket : ((Map<?, ?>) Groups.get(Groups.store(), "tickets")).values()) {
                if (kim[0].equals(Groups.get(ticket, "inviteeId")) && groupId.equals(Groups.get(ticket, "groupId"))) {
                    return true;
                }
            }
            return false;
        }));
    }

    /** Lou invites me to his new group; returns its id. */
    private String lousInvitation() throws Exception {
        String lous = Groups.group(lou[1], Groups.unique("Divers "), "px");
        Groups.call("POST", "/rest/apis/group/invite", lou[1], new JSONObject().put("groupId", lous)
                .put("userIds", new JSONArray().put(me[0])));
        return lous;
    }

    /** Lou's chat, opened from the chats tab once his invitation card shows; taps the card's button. */
    private void tapCard(String button) throws Exception {
        ListView sessions = App.start().getLocalActivityManager().getActivity("sessions").findViewById(R.id.messages_listview);
        Groups.waitUntil("Lou's chat", () -> Groups.find(sessions, louName) != null);
        android.view.View row = Groups.find(sessions, louName);
        sessions.performItemClick(row, sessions.getPositionForView(row), 0);
        ChatActivity chat = App.next(ChatActivity.class);
        Groups.waitUntil("the invitation", () -> Groups.find(chat.messageListView, button) != null);
        Groups.find(chat.messageListView, button).performClick();
    }

    /** G12, G8: taking Lou's invitation after joining another way says I am in already. */
    @Test
    public void acceptingWhenAlreadyInSaysSo() throws Exception {
        Groups.join(lou[1], me[1], lousInvitation());
        tapCard("Join");
        Groups.toast("You are already in this group");
    }

    /** G8: the card of a group Lou has dismissed since opens a profile that says so and closes. */
    @Test
    public void dismissedGroupsProfileSaysSo() throws Exception {
        Groups.call("DELETE", "/rest/apis/group/" + lousInvitation(), lou[1], null);
        tapCard("Details");
        // The profile's loading spinner draws a frame each time the clock moves on, not without end.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        ContactGroupProfileActivity profile = App.next(ContactGroupProfileActivity.class);
        Groups.waitUntil("the tip", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17));
            return "This group has been dismissed".equals(ShadowToast.getTextOfLatestToast());
        });
        assertTrue(profile.isFinishing());
    }
}
