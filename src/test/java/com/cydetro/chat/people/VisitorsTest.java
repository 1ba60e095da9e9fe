/*
 * Checks the Me tab's new-visitor marker and the recent visitors list: the before-method registers
 * two users, signs in as one and then has the other fetch that user's profile. hasNewVisitors
 * dispatches the user module's hasNewRecentVisitors command through CommandCenter, starting from
 * the last visit time RuntimeStorage holds, and asserts that the command's value agrees with the
 * flag RuntimeStorage keeps. The test reads that flag before and after opening the list, so both
 * the marker and the stored state are checked.
 */
package com.cydetro.chat.people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;
import com.bradavia.commandcenter.CommandResult;
import com.cydetro.chat.R;
import com.cydetro.chat.activity.RecentVisitorActivity;
import com.cydetro.chat.config.RuntimeStorage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** F16 and F17: the Me tab's red dot for a new visitor, and the list of who visited my profile. */
@RunWith(RobolectricTestRunner.class)
public class VisitorsTest {
    private String visitor;

    @Before
    public void someoneVisitsMe() throws Exception {
        String me = People.unique("Max");
        visitor = People.unique("Ned");
        String myId = People.register(me, 1);
        People.register(visitor, 1);
        People.signIn(me);
        // A 5 ms pause keeps the visit from falling in the same millisecond as the sign-in.
        Thread.sleep(5);
        // Sent with the visitor's session, so the profile read is made by the visitor; no body
        // goes with the GET.
        People.call("GET", "/rest/apis/user/" + myId + "?l=true", null, People.session(visitor));
    }

    /** Asks as the main tab would, from the last visit time seen (0 when none was seen yet). */
    private static boolean hasNewVisitors() {
        Long seen = RuntimeStorage.getInstance().getMaxVisitorTime();
        CommandResult result = CommandCenter.getInstance().dispatch(new Command("IUserModule", "hasNewRecentVisitors",
                seen == null ? Long.valueOf(0) : seen));
        // The command's value must equal the stored flag; the method then returns that flag.
        assertEquals(RuntimeStorage.getInstance().hasNewVisitors(), result.getValue());
        return RuntimeStorage.getInstance().hasNewVisitors();
    }

    @Test
    public void visitorsAreListedAndNoLongerNew() throws Exception {
        Activity meTab = People.tab(4);
        View redDot = meTab.findViewById(R.id.me_recent_visitors_redview);
        // The red dot is set after an asynchronous check, so its visibility is polled.
        People.waitUntil(() -> redDot.getVisibility() == View.VISIBLE);
        assertTrue(hasNewVisitors());
        meTab.findViewById(R.id.me_recent_visitors_layout).performClick();
        RecentVisitorActivity visitors = People.next(RecentVisitorActivity.class);
        View list = visitors.findViewById(R.id.recentvisitors_list);
        People.waitUntil(() -> People.shows(list, visitor));
        // Once the list has shown the visitor, the flag must read false.
        assertFalse(hasNewVisitors());
    }
}
