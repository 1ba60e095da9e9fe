/*
 * Covers another user's profile screen as the signed-in user reaches it through the add-contacts
 * search. Before each test two fresh users are registered and a session for the signed-in one is
 * kept for direct server checks. showProfile opens the profile and waits for the name. Tests that
 * change the other user's data first finish the screen and call showProfile again so it reloads.
 * Footer and menu actions are driven by taps and dialog texts, and their effect is read back from
 * the server's follow, block, visitor and report data.
 */
package com.cydetro.chat.people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cydetro.chat.R;
import com.cydetro.chat.activity.PeopleProfileActivity;
import com.cydetro.chat.activity.message.ChatActivity;
import com.cydetro.chat.activity.message.SearchPeopleActivity;

import java.time.Duration;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import testsupport.StubServer;

/**
 * F1, F3, F4, F5, F8: another user's profile, found through the add-contacts search, and what its
 * footer and menu do.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    private String me;
    private String other;
    private String otherId;
    /**
     * Cookie string of the signed-in user's own server session, used by following() and the direct
     * checks.
     */
    private String mySession;
    /**
     * The profile screen under test; it is replaced whenever showProfile runs again.
     */
    private PeopleProfileActivity profile;

    @Before
    public void openOthersProfile() throws Exception {
        me = People.unique("Ann");
        other = People.unique("Bob");
        People.register(me, 2);
        otherId = People.register(other, 1);
        mySession = People.session(me);
        People.signIn(me);
        showProfile();
    }

    private void showProfile() throws Exception {
        // As a person finds someone: the add-contacts hub, a search by account, the one result.
        SearchPeopleActivity results = Robolectric.buildActivity(SearchPeopleActivity.class,
                SearchTest.searchFromHub(People.email(other), R.id.search_people_layout)).setup().get();
        ListView list = results.findViewById(R.id.search_people_listview);
        People.waitUntil(() -> People.shows(list, other));
        list.performItemClick(null, 0, 0);
        ActivityController<PeopleProfileActivity> screen = People.opened(PeopleProfileActivity.class);
        // Setup runs under the server's store lock, so the profile's requests are answered only
        // after the screen is created.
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
        // Opening the profile should add me to the other user's visitors. My id is looked up
        // through the other user's session by email.
        assertTrue(People.listHas(People.call("GET", "/rest/apis/user/visitors", null, otherSession), "users",
                People.call("GET", "/rest/apis/user/ls/" + People.email(me), null, otherSession)
                        .getJSONObject("user").getString("id")));
    }

    @Test
    @Config(qualifiers = "w470dp-h320dp-land")
    public void scrollsAShortMomentListSideways() throws Exception {
        // With one moment, the last moment is the first row on screen at every scroll.
        String cookie = People.session(other);
        String rid = StubServer.upload("moment", StubServer.PIXEL, cookie);
        People.call("PUT", "/rest/apis/moment?lo=121.47&la=31.23", new JSONObject().put("type", 1).put("text", "hi")
                .put("icons", new JSONArray().put(new JSONObject().put("rid", rid).put("trid", rid))), cookie);
        // The screen is finished and reopened so the new moment is fetched.
        profile.finish();
        showProfile();
        RecyclerView list = profile.momentRecyclerView;
        // Waits for two adapter items now that the one moment is posted. Then it lets the main
        // looper run so a row is laid out before its month is read.
        People.waitUntil(() -> list.getAdapter().getItemCount() == 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the next frame lays the row out
        String month = ((TextView) list.getChildAt(0).findViewById(R.id.moment_item_month_tv)).getText().toString();
        // Scrolling 40 pixels down and back must leave the floating month equal to the first
        // visible row's month both times.
        list.scrollBy(0, 40);
        assertEquals(month, profile.floatingMonthText.getText().toString());
        list.scrollBy(0, -40);
        assertEquals(month, profile.floatingMonthText.getText().toString());
    }

    @Test
    public void showsWhenTheyWereLastLocated() throws Exception {
        People.call("PUT", "/rest/apis/user/location?lo=121.47&la=31.23", null, People.session(other));
        profile.finish();
        showProfile();
        TextView line = profile.findViewById(R.id.people_peofile_dis_time);
        // timeText is set once the location answer arrives, and the distance line must end with
        // it.
        People.waitUntil(() -> profile.timeText != null);
        assertTrue(line.getText().toString().endsWith(profile.timeText));
    }

    @Test
    public void followsThenUnfollows() throws Exception {
        // After following, the chat-only footer shows. After Unfollow from the menu, the follow
        // footer returns, and the server list agrees each time.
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
        // The full-screen loading view disappearing marks that the refused request has finished;
        // the follow footer must stay visible.
        People.waitUntil(() -> profile.findViewById(R.id.loading_layout_fullscreen_layout) == null);
        assertEquals(View.VISIBLE, profile.findViewById(R.id.nearbypeopleprofile_chat_follow_layout).getVisibility());
        assertFalse(following());
    }

    @Test
    public void saysSoWhenTheChatFollowsTwice() throws Exception {
        // Another phone of mine follows them meanwhile; the chat still offers to follow.
        People.call("POST", "/rest/apis/follow/user/" + otherId, null, mySession);
        // The server already holds the follow, so the chat's follow tap must end in the "Have
        // already followed" toast while the follow stays in place.
        profile.findViewById(R.id.nearbypeopleprofile_chat_layout).performClick();
        ChatActivity chat = People.next(ChatActivity.class);
        chat.findViewById(R.id.chat_follow_layout).performClick();
        People.waitUntil(() -> "Have already followed".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(following());
    }

    @Test
    public void blocksAfterConfirming() throws Exception {
        // Block asks for confirmation, so both Block and OK are tapped before the block list is
        // polled on the server.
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
        // Reports are read from the server's store by reflection and polled until one names the
        // other user. Harassment must then be stored with rptype 3.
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
