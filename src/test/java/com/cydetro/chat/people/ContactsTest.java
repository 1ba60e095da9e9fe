package com.cydetro.chat.people;

import android.view.View;
import android.widget.ListView;

import com.cydetro.chat.R;
import com.cydetro.chat.activity.maintabs.ContactFollowersActivity;
import com.cydetro.chat.activity.maintabs.ContactFollowingActivity;
import com.cydetro.chat.activity.maintabs.NearByFeedsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** F9, F10, F11, from the Me tab: my contacts (friends), the people I follow and my followers. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {
    private String friend;
    private String followed;
    private String fan;
    private NearByFeedsActivity contacts;
    private ListView contactList;

    @Before
    public void openMyContacts() throws Exception {
        String me = People.unique("Gil");
        friend = People.unique("Hal");
        followed = People.unique("Ivy");
        fan = People.unique("Jo");
        String myId = People.register(me, 1);
        String friendId = People.register(friend, 1);
        String followedId = People.register(followed, 2);
        People.register(fan, 2);
        String mine = People.session(me);
        People.call("POST", "/rest/apis/follow/user/" + friendId, null, mine);
        People.call("POST", "/rest/apis/follow/user/" + followedId, null, mine);
        People.call("POST", "/rest/apis/follow/user/" + myId, null, People.session(friend));
        People.call("POST", "/rest/apis/follow/user/" + myId, null, People.session(fan));
        People.signIn(me);
        People.tab(4).findViewById(R.id.me_my_contact_layout).performClick();
        contacts = People.next(NearByFeedsActivity.class);
        contactList = contacts.findViewById(R.id.contact_listview);
    }

    /** Taps one of the fixed rows below the search header (1 following, 2 followers). */
    private void tapRow(int position) {
        contactList.performItemClick(null, position, 0);
    }

    @Test
    public void contactsShowFriendsOnly() {
        People.waitUntil(() -> People.shows(contactList, friend));
        assertHidden(contactList, followed);
    }

    @Test
    public void followingListsWhomIFollow() {
        tapRow(1);
        ListView list = People.next(ContactFollowingActivity.class).findViewById(R.id.contact_f_f_g_listview);
        People.waitUntil(() -> People.shows(list, friend) && People.shows(list, followed));
        assertHidden(list, fan);
    }

    @Test
    public void followersListsWhoFollowsMe() {
        tapRow(2);
        ListView list = People.next(ContactFollowersActivity.class).findViewById(R.id.contact_f_f_g_listview);
        People.waitUntil(() -> People.shows(list, fan) && People.shows(list, friend));
        assertHidden(list, followed);
    }

    private static void assertHidden(View list, String name) {
        if (People.shows(list, name)) {
            throw new AssertionError(name + " should not be listed");
        }
    }
}
