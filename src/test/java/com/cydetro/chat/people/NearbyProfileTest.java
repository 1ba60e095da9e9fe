/*
 * Checks the nearby-user profile screen, opened directly with the other user's id and name as
 * extras. The test waits for the signature the server supplies, then follows from the screen's
 * footer and confirms the follow on the server.
 */
package com.cydetro.chat.people;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.cydetro.chat.R;

import com.cydetro.chat.activity.NearbyPeopleProfileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** F2: the older profile screen of a nearby user fills its rows from the server and can follow. */
@RunWith(RobolectricTestRunner.class)
public class NearbyProfileTest {
    @Test
    public void showsTheNearbyUsersDetails() throws Exception {
        String me = People.unique("Cat");
        String other = People.unique("Dan");
        People.register(me, 2);
        String otherId = People.register(other, 1);
        People.signIn(me);

        ActivityController<NearbyPeopleProfileActivity> screen = Robolectric.buildActivity(
                NearbyPeopleProfileActivity.class, new Intent().putExtra("id", otherId).putExtra("name", other));
        // Creating the screen under the server's store lock keeps its requests unanswered until
        // setup has returned.
        People.answersAfter(screen::setup);
        View root = screen.get().getWindow().getDecorView();
        People.waitUntil(() -> People.shows(root, other + " says hi"));

        // Its footer follows too (F3 on this screen).
        String mine = People.session(me);
        root.findViewById(R.id.nearbypeopleprofile_follow_layout).performClick();
        // The chat-only footer becoming visible is the on-screen sign that the follow went
        // through.
        People.waitUntil(() -> root.findViewById(R.id.nearbypeopleprofile_chat_only_layout).getVisibility() == View.VISIBLE);
        assertTrue(People.listHas(People.call("GET", "/rest/apis/follow/users", null, mine), "users", otherId));
    }
}
