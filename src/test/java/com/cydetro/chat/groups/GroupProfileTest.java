package com.cydetro.chat.groups;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bradavia.download.Event;
import com.bradavia.download.EventBus;
import com.bradavia.download.EventListener;
import com.cydetro.chat.R;
import com.cydetro.chat.activity.createGroup.ContactGroupProfileActivity;
import com.cydetro.chat.activity.maintabs.ContactMyGroupActivity;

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

    /**
     * G8: the owner's photo, which the server can't give, shows as the default avatar, and the
     * screen is laid out with the owner's name: the first time, when the owner is fetched, and
     * again when the phone knows the owner.
     */
    @Test
    public void showsTheDefaultAvatarWhenTheOwnersPhotoIsMissing() throws Exception {
        String name = Groups.unique("Vera");
        String id = Groups.group(Groups.person(name)[1], "Runners " + name, "place-" + name);
        Groups.signIn(name);
        for (int time = 0; time < 2; time++) {
            ContactMyGroupActivity mine = Robolectric.buildActivity(ContactMyGroupActivity.class).setup().get();
            Groups.pull(mine.findViewById(R.id.contact_f_f_g_refreshlayout));
            Groups.waitUntil("my groups", () -> mine.getGroupMap().containsKey(id));
            ContactGroupProfileActivity profile = openLaidOutFirst(mine, id, "t-" + name);
            ImageView photo = profile.findViewById(R.id.profile_group_leader_image);
            TextView leader = profile.findViewById(R.id.profile_leader_name);
            Groups.waitUntil("the default avatar", () -> photo.getBackground() != null);
            Groups.waitUntil("the owner, laid out", () -> name.equals(leader.getText().toString())
                    && !profile.getWindow().getDecorView().isLayoutRequested());
        }
    }

    /**
     * Opens the group from my groups. The server answers once the profile is laid out, as on a
     * phone, and the main thread runs nothing more until the photo's download and its callbacks
     * are done.
     */
    private static ContactGroupProfileActivity openLaidOutFirst(ContactMyGroupActivity mine, String id, String photo)
            throws Exception {
        Thread[] download = new Thread[1];
        EventBus.getInstance().subscribe(new EventListener(EventBus.getInstance()) {
            @Override
            public void onEvent(Event event) {
                download[0] = Thread.currentThread();
            }
        }, "download", photo);
        ContactGroupProfileActivity profile;
        synchronized (Groups.store()) {
            ListView list = mine.findViewById(R.id.contact_f_f_g_listview);
            shadowOf(list).performItemClick(mine.getGroupMap().indexOfKey(id) + 1);
            profile = Groups.next();
            for (int i = 0; i < 100 && profile.getWindow().getDecorView().isLayoutRequested(); i++) {
                Groups.idle();
            }
        }
        for (int i = 0; i < 500 && (download[0] == null || download[0].isAlive()); i++) {
            Thread.sleep(10);
        }
        return profile;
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
