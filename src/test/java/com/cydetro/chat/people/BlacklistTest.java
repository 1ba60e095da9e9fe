package com.cydetro.chat.people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.ListView;

import com.cydetro.chat.R;
import com.cydetro.chat.activity.BlacklistActivity;
import com.cydetro.chat.activity.PeopleProfileActivity;
import com.cydetro.chat.activity.PrivacyActivity;
import com.cydetro.chat.activity.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * F6 and F7: my blacklist (Me tab, settings, privacy) lists the people I blocked, a tap opens one's
 * profile, and a long press unblocks one.
 */
@RunWith(RobolectricTestRunner.class)
public class BlacklistTest {
    private String other;
    private String otherId;
    private String mySession;

    /** My blacklist, opened from the Me tab once it lists the one person I blocked. */
    private ListView openBlacklist() throws Exception {
        String me = People.unique("Eve");
        other = People.unique("Fay");
        People.register(me, 2);
        // blocked before setting a gender
        otherId = People.register(other, 0);
        mySession = People.session(me);
        People.call("POST", "/rest/apis/block/user/" + otherId, null, mySession);
        People.signIn(me);

        People.tab(4).findViewById(R.id.me_settings).performClick();
        People.next(SettingsActivity.class).findViewById(R.id.settings_privacy).performClick();
        People.next(PrivacyActivity.class).findViewById(R.id.privacy_blacklist).performClick();
        BlacklistActivity blacklist = People.next(BlacklistActivity.class);
        ListView list = blacklist.findViewById(R.id.blacklistactivity_list);
        People.waitUntil(() -> list.getCount() == 1 && People.shows(list, other));
        return list;
    }

    @Test
    public void listsBlockedPeopleAndUnblocks() throws Exception {
        ListView list = openBlacklist();
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        People.tap("Unblock");
        People.waitUntil(() -> list.getCount() == 0);
        assertFalse(People.listHas(People.call("GET", "/rest/apis/block/users", null, mySession), "users", otherId));
    }

    /** F6: a tap on a blocked person opens that person's profile. */
    @Test
    public void tapOpensTheBlockedPersonsProfile() throws Exception {
        ListView list = openBlacklist();
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals(otherId, People.opened(PeopleProfileActivity.class).getIntent().getStringExtra("user_id"));
    }
}
