package com.cydetro.chat.groups;

import static org.junit.Assert.assertEquals;

import android.widget.CheckBox;
import android.widget.ListView;

import com.cydetro.chat.R;
import com.cydetro.chat.activity.createGroup.ContactGroupInviteFriendsActivity;
import com.cydetro.chat.activity.createGroup.ContactGroupProfileActivity;
import com.cydetro.chat.config.RuntimeStorage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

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

    @Before
    public void signIn() throws Exception {
        RobolectricHost.install(RuntimeEnvironment.getApplication());
        name = Groups.unique("Vera");
        me = Groups.person(name);
        groupId = Groups.group(me[1], Groups.unique("Hikers "), "px");
        // Before this sign-in: Lou and I follow each other and Lou is in my group; I follow Kim.
        kimName = Groups.unique("Kim");
        kim = Groups.person(kimName);
        lou = Groups.person(Groups.unique("Lou"));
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
}
