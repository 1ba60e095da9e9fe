/*
 * Drives the add-contacts hub and the explore tab's search screen under Robolectric, checking that
 * searches by account or by keyword lead to result screens that show the expected user or group,
 * or say none was found. The before-method registers two users under unique names, has the second
 * create a group over REST, and signs in as the first, so every search looks for data another
 * account owns. searchFromHub is the shared path for three tests: it opens the hub, types the
 * query, taps a row and returns the Intent the hub started, which the test builds into the result
 * activity. Results arrive asynchronously, so checks poll with People.waitUntil.
 */
package com.cydetro.chat.people;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ListView;

import com.cydetro.chat.R;
import com.cydetro.chat.activity.AddContactsActivity;
import com.cydetro.chat.activity.SearchGroupActivity;
import com.cydetro.chat.activity.SearchTabActicity;
import com.cydetro.chat.activity.maintabs.ContactSearchFragment;
import com.cydetro.chat.activity.message.SearchPeopleActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * F12 to F15: the add-contacts hub (Me tab, "my contacts", "add"), searching a user by account and
 * searching groups there, and the groups tab of the explore tab's search.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    /**
     * Set by signIn before each test to names from People.unique; the searches look for exactly
     * these strings.
     */
    private String other;
    private String group;

    @Before
    public void signIn() throws Exception {
        String me = People.unique("Kim");
        other = People.unique("Lou");
        group = People.unique("Hikers");
        People.register(me, 1);
        People.register(other, 2);
        JSONObject icon = new JSONObject().put("rid", "g1").put("trid", "g1t");
        // The group is created with the other user's session, so it belongs to that account and
        // the signed-in user only meets it through search.
        People.call("POST", "/rest/apis/group", new JSONObject().put("name", group)
                .put("icons", new JSONArray().put(icon)).put("longitude", 121.47).put("latitude", 31.23),
                People.session(other));
        // Sign-in comes last so the app's session is the searcher's, while the registration and
        // group calls above carry their own sessions.
        People.signIn(me);
    }

    /** Types text into the hub's search box and taps one of the two search rows. */
    static Intent searchFromHub(String text, int row) throws Exception {
        AddContactsActivity hub = People.addContacts();
        // The search area is tapped before typing, and the text is set before the row is clicked,
        // so the click sees the query.
        hub.findViewById(R.id.search_something_layout).performClick();
        ((EditText) hub.findViewById(R.id.addcontacts_searchlayout_edittext)).setText(text);
        hub.findViewById(row).performClick();
        // getNextStartedActivity only hands back the Intent without launching it; callers build
        // the result activity themselves, and get null if the click started nothing.
        return shadowOf(hub).getNextStartedActivity();
    }

    @Test
    public void findsAUserByAccount() throws Exception {
        // The other user's registered account string; the result list must then show that user's
        // name.
        Intent intent = searchFromHub(People.email(other), R.id.search_people_layout);
        assertEquals(SearchPeopleActivity.class.getName(), intent.getComponent().getClassName());
        SearchPeopleActivity results = Robolectric.buildActivity(SearchPeopleActivity.class, intent).setup().get();
        ListView list = results.findViewById(R.id.search_people_listview);
        // The list fills only after the server answers, so the check polls rather than asserting
        // once.
        People.waitUntil(() -> People.shows(list, other));
    }

    @Test
    public void saysSoWhenNoUserHasTheAccount() throws Exception {
        SearchPeopleActivity results = Robolectric.buildActivity(SearchPeopleActivity.class,
                searchFromHub("nobody@people.test", R.id.search_people_layout)).setup().get();
        View none = results.findViewById(R.id.search_people_no_result_layout);
        People.waitUntil(() -> none.getVisibility() == View.VISIBLE);
    }

    @Test
    public void findsGroupsByKeyword() throws Exception {
        Intent intent = searchFromHub(group, R.id.search_group_layout);
        assertEquals(SearchGroupActivity.class.getName(), intent.getComponent().getClassName());
        SearchGroupActivity results = Robolectric.buildActivity(SearchGroupActivity.class, intent).setup().get();
        // The whole decor view is searched, so the group name may appear in any child of the
        // results screen.
        View root = results.getWindow().getDecorView();
        People.waitUntil(() -> People.shows(root, group));
    }

    @Test
    public void searchTabFindsGroupsByName() throws Exception {
        // The header of that tab opens the search screen; its second tab button is tapped and must
        // read Groups.
        People.tab(2).findViewById(R.id.explore_header).performClick();
        SearchTabActicity search = People.next(SearchTabActicity.class);
        search.findViewById(R.id.search_tab_btn2).performClick();
        assertEquals("Groups", ((TextView) search.findViewById(R.id.search_tab_btn2)).getText().toString());
        ((EditText) search.findViewById(R.id.search_tab_edit_text)).setText(group.substring(0, 7));
        View root = search.getWindow().getDecorView();
        People.waitUntil(() -> People.shows(root, group));
        // no group of that name: the full search (the suggestions' header) says so
        ((EditText) search.findViewById(R.id.search_tab_edit_text)).setText("zz" + group);
        View page = null;
        // The loop keeps the view of the last ContactSearchFragment among the activity's
        // fragments; if none is attached, page stays null and the waits below fail.
        for (android.support.v4.app.Fragment f : search.getSupportFragmentManager().getFragments()) {
            page = f instanceof ContactSearchFragment ? f.getView() : page;
        }
        // An effectively final copy for the lambdas, since page itself is reassigned in the loop.
        View groups = page;
        // The header echoes the query in double quotes: with group G the text looked for is "zzG"
        // including the quotes.
        People.waitUntil(() -> People.shows(groups, "\"zz" + group + "\""));
        // 1500 ms leaves half a second of margin over the suggestion delay, so the header is
        // tapped only after the suggestions have landed and cannot replace the full search's
        // result.
        long suggested = System.currentTimeMillis() + 1500; // the suggestions come a second after typing
        People.waitUntil(() -> System.currentTimeMillis() > suggested);
        // Tapping the header runs the full search, whose empty result must show the no-groups
        // text.
        groups.findViewById(R.id.header_layout).performClick();
        People.waitUntil(() -> People.find(groups, "No groups found").isShown());
    }
}
