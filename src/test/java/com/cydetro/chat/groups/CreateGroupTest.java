/*
 * Tests the steps of creating a group: the entry screen, choosing a place, naming it with a photo,
 * and the introduction that makes the group on the server. Setup signs in a new person with a
 * unique name and sets a location. Most tests build a step's activity directly with Robolectric
 * and drive it by clicks. Results that Robolectric does not return by itself are handed back
 * through shadowOf.
 */
package com.cydetro.chat.groups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cydetro.chat.R;
import com.cydetro.chat.activity.createGroup.ContactGroupProfileActivity;
import com.cydetro.chat.activity.createGroup.CreateGroupCreateNameActivity;
import com.cydetro.chat.activity.createGroup.CreateGroupIsCanGreateActivity;
import com.cydetro.chat.activity.createGroup.CreateGroupPresentationActivity;
import com.cydetro.chat.activity.createGroup.CreateGroupSelectLocationActivity;
import com.cydetro.chat.activity.createGroup.CreateGroupSelectLocationTabActivity;
import com.cydetro.chat.activity.createGroup.LocationViewModel;
import com.cydetro.chat.activity.maintabs.ContactMyGroupActivity;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.AppSession;
import testsupport.RobolectricHost;

/** G1-G4: creating a group, from the entry through place, name and photo, to the introduction. */
@RunWith(RobolectricTestRunner.class)
public class CreateGroupTest {
    private String[] me;

    @Before
    public void signIn() throws Exception {
        RobolectricHost.install(RuntimeEnvironment.getApplication());
        String name = Groups.unique("Cara");
        me = Groups.person(name);
        Groups.signIn(name);
        Groups.locate();
    }

    /** G1: my groups' "create" choice opens the entry, which lets an owner of no group go on. */
    @Test
    public void entryOffersCreation() {
        // The top bar icon opens a menu, and its "Create a group" choice starts the entry screen.
        ContactMyGroupActivity myGroups = Robolectric.buildActivity(ContactMyGroupActivity.class).setup().get();
        myGroups.topBar.rightFirstIcon.onAction();
        Groups.tap("Create a group");
        CreateGroupIsCanGreateActivity entry = Groups.next();
        // A person with no group is told the limit is 1 group and 100 members, and the submit
        // button leads to the place step.
        assertEquals("You can create 1 group. A group holds up to 100 members.",
                ((TextView) entry.findViewById(R.id.create_group_textview)).getText().toString());
        entry.findViewById(R.id.create_submit).performClick();
        assertTrue(Groups.next() instanceof CreateGroupSelectLocationActivity);
    }

    /** G1: with as many own groups as allowed, the entry says so and its button goes nowhere. */
    @Test
    public void entryRefusesAtTheLimit() throws Exception {
        // Five groups are made on the server for this person, more than the limit of 1 named on
        // the entry screen.
        for (int i = 0; i < 5; i++) {
            Groups.group(me[1], "Mine " + i, "px");
        }
        // The app's list of my groups is reloaded through AppSession before the entry is built.
        // This is what lets the entry see the groups made on the server.
        AppSession.run("IContactGroupModule", "getMyContactGroups", true);
        CreateGroupIsCanGreateActivity entry = Robolectric.buildActivity(CreateGroupIsCanGreateActivity.class).setup().get();
        assertEquals("You have created 1 group, the limit is 1.",
                ((TextView) entry.findViewById(R.id.create_group_textview)).getText().toString());
        // At the limit, the submit button cannot be clicked at all.
        assertFalse(entry.findViewById(R.id.create_submit).isClickable());
    }

    /** G2: the place list comes from the places search; a tap hands the place back. */
    @Test
    public void choosesThePlace() {
        CreateGroupSelectLocationActivity select = Robolectric.buildActivity(CreateGroupSelectLocationActivity.class).setup().get();
        select.findViewById(R.id.create_group_select_location).performClick();
        // The location row only starts an activity. The places tab activity is built from that
        // captured intent, so it gets the same extras.
        Intent pick = Groups.nextIntent();
        CreateGroupSelectLocationTabActivity places = Robolectric.buildActivity(CreateGroupSelectLocationTabActivity.class, pick)
                .setup().get();
        ListView list = places.findViewById(R.id.location_list_view);
        Groups.waitUntil("places", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // Pending work is run before reading the first place, once the list has at least one.
        Groups.idle();
        String place = ((LocationViewModel) list.getAdapter().getItem(0)).getName();
        shadowOf(list).performItemClick(0);
        // A tap on a place ends the places screen with RESULT_LOCATION_SELECTED. That code and the
        // result intent are then passed to the select screen by hand, with the intent that started
        // it.
        assertEquals(CreateGroupSelectLocationActivity.RESULT_LOCATION_SELECTED, shadowOf(places).getResultCode());
        shadowOf(select).receiveResult(pick, shadowOf(places).getResultCode(), shadowOf(places).getResultIntent());
        assertEquals(place, ((TextView) select.findViewById(R.id.create_group_location_textview)).getText().toString());
        // Once a place is filled in, the Next control becomes clickable.
        assertTrue(select.findViewById(R.id.create_group_header_next_layout).isClickable());
    }

    /** G3: Next needs a photo and a name of two characters or more, and says so. */
    @Test
    public void nameAndPhotoGateTheNextStep() {
        // The naming step expects the place id, the place name and a language as extras.
        CreateGroupCreateNameActivity naming = Robolectric.buildActivity(CreateGroupCreateNameActivity.class,
                new Intent().putExtra("placeId", "p1").putExtra("placeName", "Harbour").putExtra("language", "en"))
                .setup().get();
        ((EditText) naming.findViewById(R.id.create_group_create_name)).setText("A");
        naming.findViewById(R.id.create_group_header_next_layout).performClick();
        // "A" is one character, under the minimum of 2. A toast is shown and no activity is
        // started.
        Groups.toast("The group name needs at least 2 characters");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        ((EditText) naming.findViewById(R.id.create_group_create_name)).setText("Harbour runners");
        // The crop screen hands the cut photo over and answers OK.
        naming.setAvatarBitmap(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888));
        // The bitmap is set before result code 346 with RESULT_OK is delivered, so the naming step
        // has a photo. With a name of two characters or more, Next then starts the introduction.
        shadowOf(naming).callOnActivityResult(346, Activity.RESULT_OK, null);
        naming.findViewById(R.id.create_group_header_next_layout).performClick();
        assertTrue(Groups.next() instanceof CreateGroupPresentationActivity);
    }

    /** G4: the introduction (15 characters or more) and the photo make the group on the server. */
    @Test
    public void createsTheGroup() throws Exception {
        CreateGroupCreateNameActivity naming = Robolectric.buildActivity(CreateGroupCreateNameActivity.class,
                new Intent().putExtra("placeId", "p-created").putExtra("placeName", "Harbour").putExtra("language", "en"))
                .setup().get();
        String name = Groups.unique("Runners ");
        ((EditText) naming.findViewById(R.id.create_group_create_name)).setText(name);
        naming.setAvatarBitmap(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888));
        shadowOf(naming).callOnActivityResult(346, Activity.RESULT_OK, null);
        naming.findViewById(R.id.create_group_header_next_layout).performClick();
        CreateGroupPresentationActivity intro = Groups.next();

        EditText text = intro.findViewById(R.id.create_group_presentation);
        // "Too short" has 9 characters, under the 15 required, so Next shows a toast instead of
        // creating the group.
        text.setText("Too short");
        intro.findViewById(R.id.create_group_header_next_layout).performClick();
        Groups.toast("Please write at least 15 characters");

        text.setText("We run along the harbour every Sunday morning.");
        intro.findViewById(R.id.create_group_header_next_layout).performClick();
        // A one-slot array holds the profile because the lambda cannot assign a local variable.
        // The wait ends only once an activity has started and has been built as the group's
        // profile.
        ContactGroupProfileActivity[] profile = new ContactGroupProfileActivity[1];
        Groups.waitUntil("the new group's profile", () -> {
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return started != null && (profile[0] = (ContactGroupProfileActivity) Groups.build(started)) != null;
        });
        assertEquals(name, profile[0].topBar.titleView.getText().toString());
        // The person from setup has no other group, so the first group the server lists for them
        // is the new one.
        JSONArray groups = Groups.call("GET", "/rest/apis/group/mygroup", me[1], null).getJSONArray("groups");
        assertEquals(name, groups.getJSONObject(0).getString("name"));
        assertEquals("p-created", groups.getJSONObject(0).getString("placeId"));
        // A non-null first icon shows that the photo reached the server with the group.
        assertFalse(groups.getJSONObject(0).getJSONArray("icons").isNull(0));
    }
}
