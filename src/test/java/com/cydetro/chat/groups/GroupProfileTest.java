package com.cydetro.chat.groups;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.cydetro.chat.R;
import com.cydetro.chat.activity.createGroup.ContactGroupProfileActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.RobolectricHost;

/** G8: a group's profile, fetched by id. */
@RunWith(RobolectricTestRunner.class)
public class GroupProfileTest {
    private String owner;
    private String[] ownerAccount;
    private String groupId;

    @Before
    public void makeGroup() throws Exception {
        RobolectricHost.install(RuntimeEnvironment.getApplication());
        System.setProperty("stub.location", Groups.LA + "," + Groups.LO);
        owner = Groups.unique("Olga");
        ownerAccount = Groups.person(owner);
        groupId = Groups.group(ownerAccount[1], "Hikers " + owner, "place-" + owner);
        String me = Groups.unique("Mia");
        Groups.person(me);
        Groups.signIn(me);
    }

    /** G8: the profile of a group whose owner has no photo shows the owner's name. */
    @Test
    public void showsTheOwnerWithoutAPhoto() throws Exception {
        String name = Groups.unique("Nora");
        String id = Groups.group(Groups.person(name, false)[1], "Readers " + name, "place-" + name);
        Groups.signIn(name);
        ContactGroupProfileActivity profile = Robolectric.buildActivity(ContactGroupProfileActivity.class,
                new Intent().putExtra("contactGroupId", id)).setup().get();
        TextView leader = profile.findViewById(R.id.profile_leader_name);
        Groups.waitUntil("the owner", () -> name.equals(leader.getText().toString()));
        // The binding goes on past the owner's row: the owner may edit the group.
        Groups.waitUntil("the edit button", () -> profile.topBar.rightFirstLayout.getVisibility() == android.view.View.VISIBLE);
    }

    @Test
    public void showsTheGroupFetchedById() {
        ContactGroupProfileActivity profile = Robolectric.buildActivity(ContactGroupProfileActivity.class,
                new Intent().putExtra("contactGroupId", groupId)).setup().get();
        TextView id = profile.findViewById(R.id.profile_group_id_text_view);
        Groups.waitUntil("the group", () -> id.getText().length() > 0);
        assertEquals("Hikers " + owner, profile.topBar.titleView.getText().toString());
        assertEquals("A group for testing the groups screens",
                ((TextView) profile.findViewById(R.id.profile_group_presentation_textview)).getText().toString());
    }
}
