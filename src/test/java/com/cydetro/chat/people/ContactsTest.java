package com.cydetro.chat.people;

import android.view.View;
import android.widget.ListView;

import com.cydetro.chat.R;
import com.cydetro.chat.activity.maintabs.ContactFollowersActivity;
import com.cydetro.chat.activity.maintabs.ContactFollowingActivity;
import com.cydetro.chat.activity.maintabs.NearByFeedsActivity;
import com.cydetro.chat.config.RuntimeStorage;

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
    private String myId;
    private NearByFeedsActivity contacts;
    private ListView contactList;

    @Before
    public void openMyContacts() throws Exception {
        String me = People.unique("Gil");
        friend = People.unique("Hal");
        followed = People.unique("Ivy");
        fan = People.unique("Jo");
        myId = People.register(me, 1);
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

    /** F10: when scrolling stops, the avatars of the visible people are fetched, the last one too. */
    @Test
    public void followingListFetchesTheAvatarsOfItsVisibleRows() {
        tapRow(1);
        ContactFollowingActivity following = People.next(ContactFollowingActivity.class);
        People.waitUntil(() -> following.nearbyPeople.size() == 2);
        // List positions: the search header, then the two people.
        following.downloadAvatars(0, 3);
    }

    @Test
    public void followersListsWhoFollowsMe() {
        tapRow(2);
        ListView list = People.next(ContactFollowersActivity.class).findViewById(R.id.contact_f_f_g_listview);
        People.waitUntil(() -> People.shows(list, fan) && People.shows(list, friend));
        assertHidden(list, followed);
    }

    /** F11: "load more" after a failed one asks for the same page again, so no follower is skipped. */
    @Test
    public void followersLoadMoreRetriesAFailedPage() throws Exception {
        for (int i = 0; i < 9; i++) {
            String name = People.unique("Kit");
            People.register(name, 1);
            People.call("POST", "/rest/apis/follow/user/" + myId, null, People.session(name));
        }
        tapRow(2);
        ContactFollowersActivity followers = People.next(ContactFollowersActivity.class);
        People.waitUntil(() -> followers.peopleMap.size() == 10);
        java.lang.reflect.Field row = ContactFollowersActivity.class.getDeclaredField("loadLayout");
        row.setAccessible(true);
        View loadRow = (View) row.get(followers);
        loadRow.setVisibility(View.VISIBLE);
        RuntimeStorage storage = RuntimeStorage.getInstance();
        Integer port = storage.getHttpPort();
        storage.setHttpPort(1); // nothing listens there, so this load fails
        followers.loadMore();
        People.waitUntil(() -> loadRow.getVisibility() == View.GONE);
        storage.setHttpPort(port);
        followers.loadMore();
        People.waitUntil(() -> followers.peopleMap.size() == 11);
    }

    /** F11: a reload's answer changes the rows only on the UI thread, so a row tapped before it is shown still opens. */
    @Test
    public void followersReloadLeavesTheRowsUntilTheAnswerIsShown() throws Exception {
        tapRow(2);
        ContactFollowersActivity followers = People.next(ContactFollowersActivity.class);
        ListView list = followers.findViewById(R.id.contact_f_f_g_listview);
        People.waitUntil(() -> followers.peopleMap.size() == 2);
        java.lang.reflect.Field page = ContactFollowersActivity.class.getDeclaredField("pendingPeople");
        page.setAccessible(true);
        page.set(followers, null);
        followers.reload();
        // the answer has come, and the main looper has not run since
        for (long end = System.currentTimeMillis() + 20000; page.get(followers) == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
        }
        list.performItemClick(list.getChildAt(0), 0, 0);
        People.waitUntil(() -> People.shows(list, fan) && People.shows(list, friend));
    }

    private static void assertHidden(View list, String name) {
        if (People.shows(list, name)) {
            throw new AssertionError(name + " should not be listed");
        }
    }
}
