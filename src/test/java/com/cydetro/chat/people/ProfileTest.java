package com.cydetro.chat.people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cydetro.chat.R;
import com.cydetro.chat.activity.PeopleProfileActivity;
import com.cydetro.chat.activity.message.ChatActivity;
import com.cydetro.chat.activity.message.SearchPeopleActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * F1, F3, F4, F5, F8: another user's profile, found through the add-contacts search, and what its
 * footer and menu do.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    private String me;
    private String other;
    private String otherId;
    private String mySession;
    private PeopleProfileActivity profile;

    @Before
    public void openOthersProfile() throws Exception {
        me = People.unique("Ann");
        other = People.unique("Bob");
        People.register(me, 2);
        otherId = People.register(other, 1);
        mySession = People.session(me);
        People.signIn(me);
        // As a person finds someone: the add-contacts hub, a search by account, the one result.
        SearchPeopleActivity results = Robolectric.buildActivity(SearchPeopleActivity.class,
                SearchTest.searchFromHub(People.email(other), R.id.search_people_layout)).setup().get();
        ListView list = results.findViewById(R.id.search_people_listview);
        People.waitUntil(() -> People.shows(list, other));
        list.performItemClick(null, 0, 0);
        ActivityController<PeopleProfileActivity> screen = People.opened(PeopleProfileActivity.class);
        People.answersAfter(screen::setup);
        profile = screen.get();
        TextView name = profile.findViewById(R.id.peopel_profile_name_tv);
        People.waitUntil(() -> other.equals(String.valueOf(name.getText())));
    }

    private boolean following() throws Exception {
        return People.listHas(People.call("GET", "/rest/apis/follow/users", null, mySession), "users", otherId);
    }

    @Test
    public void showsTheProfileAndCountsTheVisit() throws Exception {
        assertEquals(other, profile.topBar.titleView.getText().toString());
        String otherSession = People.session(other);
        assertTrue(People.listHas(People.call("GET", "/rest/apis/user/visitors", null, otherSession), "users",
                People.call("GET", "/rest/apis/user/ls/" + People.email(me), null, otherSession)
                        .getJSONObject("user").getString("id")));
    }

    @Test
    public void followsThenUnfollows() throws Exception {
        profile.findViewById(R.id.nearbypeopleprofile_follow_layout).performClick();
        People.waitUntil(() -> profile.findViewById(R.id.nearbypeopleprofile_chat_only_layout).getVisibility() == View.VISIBLE);
        assertTrue(following());

        profile.topBar.rightFirstIcon.onAction();
        People.tap("Unfollow");
        People.waitUntil(() -> profile.findViewById(R.id.nearbypeopleprofile_chat_follow_layout).getVisibility() == View.VISIBLE);
        assertFalse(following());
    }

    @Test
    public void saysSoWhenTheFollowIsRefused() throws Exception {
        // They blocked me meanwhile, so the server refuses the follow: the footer stays.
        People.call("POST", "/rest/apis/block/user/" + People.call("GET", "/rest/apis/user/ls/" + People.email(me),
                null, mySession).getJSONObject("user").getString("id"), null, People.session(other));
        profile.findViewById(R.id.nearbypeopleprofile_follow_layout).performClick();
        People.waitUntil(() -> profile.findViewById(R.id.loading_layout_fullscreen_layout) == null);
        assertEquals(View.VISIBLE, profile.findViewById(R.id.nearbypeopleprofile_chat_follow_layout).getVisibility());
        assertFalse(following());
    }

    @Test
    public void saysSoWhenTheChatFollowsTwice() throws Exception {
        // Another phone of mine follows them meanwhile; the chat still offers to follow.
        People.call("POST", "/rest/apis/follow/user/" + otherId, null, mySession);
        profile.findViewById(R.id.nearbypeopleprofile_chat_layout).performClick();
        ChatActivity chat = People.next(ChatActivity.class);
        chat.findViewById(R.id.chat_follow_layout).performClick();
        People.waitUntil(() -> "Have already followed".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(following());
    }

    @Test
    public void blocksAfterConfirming() throws Exception {
        profile.topBar.rightFirstIcon.onAction();
        People.tap("Block");
        People.tap("OK");
        People.waitUntil(() -> {
            try {
                return People.listHas(People.call("GET", "/rest/apis/block/users", null, mySession), "users", otherId);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void reportsWithTheChosenReason() throws Exception {
        profile.topBar.rightFirstIcon.onAction();
        People.tap("Report");
        People.tap("Harassment");
        People.waitUntil(() -> {
            try {
                return People.reports().contains(otherId);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        assertTrue(People.reports().contains("\"rptype\":3"));
    }
}
