/*
 * Tests finding groups and the screens a group's profile leads to, against a server the Groups
 * helpers talk to. Setup has one person (the owner) make a group at a place, then signs in as a
 * second person and sets a location. Each name and the place pass through Groups.unique, and the
 * checks below look for the group by these values or by its id. Index 1 of the arrays that
 * Groups.person returns is what Groups.group and Groups.call take for the acting account.
 */
package com.cydetro.chat.groups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.cydetro.chat.R;
import com.cydetro.chat.activity.QRCodeActivity;
import com.cydetro.chat.activity.SearchLocationActivity;
import com.cydetro.chat.activity.createGroup.ContactGroupProfileActivity;
import com.cydetro.chat.activity.maintabs.ContactMyGroupActivity;
import com.cydetro.chat.activity.maintabs.NearByActivity;
import com.cydetro.chat.activity.maintabs.NearbyGroupFragment;
import com.cydetro.chat.activity.message.GroupChatActivity;
import com.cydetro.chat.model.GroupInfo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.RobolectricHost;

/** G5-G8, G25, G26: finding groups and what a group's profile leads to. */
@RunWith(RobolectricTestRunner.class)
public class BrowseGroupsTest {
    private String[] owner;
    private String[] me;
    private String groupName;
    private String groupId;
    private String place;

    @Before
    public void groupNearby() throws Exception {
        RobolectricHost.install(RuntimeEnvironment.getApplication());
        // The owner's group is made before the second person signs in. The signed-in user is
        // therefore not a member of it.
        owner = Groups.person(Groups.unique("Omar"));
        groupName = Groups.unique("Cyclists ");
        place = Groups.unique("place-");
        groupId = Groups.group(owner[1], groupName, place);
        String name = Groups.unique("Mia");
        me = Groups.person(name);
        Groups.signIn(name);
        Groups.locate();
    }

    /**
     * The group's number appears only after the profile has loaded. A non-empty number text is
     * taken as the sign that the profile is ready to check.
     */
    private ContactGroupProfileActivity profile() {
        ContactGroupProfileActivity profile = Robolectric.buildActivity(ContactGroupProfileActivity.class,
                new Intent().putExtra("contactGroupId", groupId)).setup().get();
        TextView number = profile.findViewById(R.id.profile_group_id_text_view);
        Groups.waitUntil("the profile", () -> number.getText().length() > 0);
        return profile;
    }

    /** G5: the nearby tab's group page lists the group under its place. */
    @Test
    public void listsNearbyGroups() {
        NearByActivity nearby = Groups.tab(1, "nearby");
        nearby.findViewById(R.id.nearby_activity_group_radiobtn).performClick();
        NearbyGroupFragment page = nearby.getGroupFragment();
        // The fragment's list fills later, so the wait ends once find sees the group's id in it.
        Groups.waitUntil("nearby groups", () -> find(page) != null);
    }

    /**
     * Walks every header and every child of the fragment's expandable adapter. Returns the first
     * GroupInfo whose id equals groupId, or null if none has it.
     */
    private GroupInfo find(NearbyGroupFragment page) {
        for (int g = 0; g < page.getAdapter().getGroupCount(); g++) {
            for (int c = 0; c < page.getAdapter().getChildrenCount(g); c++) {
                GroupInfo group = (GroupInfo) page.getAdapter().getChild(g, c);
                if (groupId.equals(group.getId())) {
                    return group;
                }
            }
        }
        return null;
    }

    /** G6, G8: the profile shows the group; its place row lists the groups at that place. */
    @Test
    public void showsTheProfileAndTheGroupsAtItsPlace() {
        ContactGroupProfileActivity profile = profile();
        assertEquals(groupName, profile.topBar.titleView.getText().toString());
        assertTrue(((TextView) profile.findViewById(R.id.profile_group_location_textview)).getText().toString()
                .startsWith("Place " + place + "|"));
        profile.findViewById(R.id.profile_group_location_go).performClick();
        SearchLocationActivity atPlace = Groups.next();
        ListView list = atPlace.findViewById(R.id.searchgroup_listview);
        // No other group is made at this test's place, so exactly one group should be listed
        // there.
        Groups.waitUntil("groups at the place", () -> list.getAdapter().getCount() == 1);
        assertEquals(groupId, ((GroupInfo) list.getAdapter().getItem(0)).getId());
        // The title carries the count in brackets: one group gives "Place <place>(1)".
        assertEquals("Place " + place + "(1)", atPlace.topBar.titleView.getText().toString());
    }

    /** G7: my groups, refreshed from the server, hold the groups I am in. */
    @Test
    public void listsMyGroups() throws Exception {
        // This group is the signed-in user's own. The owner's group from setup is not expected in
        // "my groups".
        String mineId = Groups.group(me[1], "Mine " + groupName, place);
        ContactMyGroupActivity mine = Robolectric.buildActivity(ContactMyGroupActivity.class).setup().get();
        // The list is refreshed by a pull on its refresh layout, and the wait ends once the group
        // map holds the new group's id.
        Groups.pull(mine.findViewById(R.id.contact_f_f_g_refreshlayout));
        Groups.waitUntil("my groups", () -> mine.getGroupMap().containsKey(mineId));
        ListView list = mine.findViewById(R.id.contact_f_f_g_listview);
        // The new group is read at list position 1, not 0.
        assertEquals(mineId, ((GroupInfo) list.getItemAtPosition(1)).getId());
    }

    @Test
    public void listsMyGroupThatHasNoIcon() throws Exception {
        String plain = "Plain " + groupName;
        // The group is posted straight to the server with an empty icons array, at the helper's
        // longitude and latitude. The list must still show it by name.
        Groups.call("POST", "/rest/apis/group", me[1], new JSONObject().put("name", plain).put("placeId", place)
                .put("longitude", Groups.LO).put("latitude", Groups.LA).put("icons", new JSONArray()));
        ContactMyGroupActivity mine = Robolectric.buildActivity(ContactMyGroupActivity.class).setup().get();
        Groups.pull(mine.findViewById(R.id.contact_f_f_g_refreshlayout));
        ListView list = mine.findViewById(R.id.contact_f_f_g_listview);
        Groups.waitUntil("the group without an icon", () -> Groups.find(list, plain) != null);
    }

    /** G25: the QR row opens the group's QR code screen. */
    @Test
    public void opensTheQrCode() {
        ContactGroupProfileActivity profile = profile();
        profile.findViewById(R.id.profile_group_qrcode_go).performClick();
        // The QR row starts an activity without opening it here. The intent is read for its target
        // class and its name and id extras, and is then built to show that it opens.
        Intent qr = Groups.nextIntent();
        assertEquals(QRCodeActivity.class.getName(), qr.getComponent().getClassName());
        assertEquals(groupName, qr.getStringExtra("group_qr_code_name"));
        assertEquals(groupId, qr.getStringExtra("group_qr_code_id"));
        assertTrue(Groups.build(qr) instanceof QRCodeActivity);
    }

    /** G26: the profile's chat button opens the group chat. */
    @Test
    public void opensTheGroupChat() {
        ContactGroupProfileActivity profile = profile();
        profile.findViewById(R.id.contact_group_profile_chat_layout).performClick();
        GroupChatActivity chat = Groups.next();
        assertEquals(groupName, chat.topBar.titleView.getText().toString());
    }
}
