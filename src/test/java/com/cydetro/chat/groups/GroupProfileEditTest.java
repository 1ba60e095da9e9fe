/*
 * Robolectric tests of the owner's group profile editor. Each sub-screen is built from the intent
 * the previous screen started, filled in, and closed. Its result code and intent are then handed
 * back to the opener with receiveResult, because nothing delivers activity results between these
 * separately built activities. The full test adds a cropped second photo, saves, and checks the
 * server's copy of the group through Groups.seen before feeding the editor's result back to the
 * profile.
 */
package com.cydetro.chat.groups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cydetro.chat.R;
import com.cydetro.chat.activity.ImageSelectorActivity;
import com.cydetro.chat.activity.RegisteClipPhotoActivity;
import com.cydetro.chat.activity.createGroup.ContactGroupEditGroupNameActivity;
import com.cydetro.chat.activity.createGroup.ContactGroupEditPresentationActivity;
import com.cydetro.chat.activity.createGroup.ContactGroupProfileActivity;
import com.cydetro.chat.activity.createGroup.ContactGroupProfileEditActivity;
import com.cydetro.chat.activity.createGroup.CreateGroupSelectLocationTabActivity;
import com.cydetro.chat.activity.createGroup.LocationViewModel;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import testsupport.RobolectricHost;

/** G18: the owner edits the group's name, introduction, place and photos, and saves them to the server. */
@RunWith(RobolectricTestRunner.class)
public class GroupProfileEditTest {
    private String[] me;
    private String groupId;

    @Before
    public void signIn() throws Exception {
        RobolectricHost.install(RuntimeEnvironment.getApplication());
        String name = Groups.unique("Edda");
        me = Groups.person(name);
        Groups.signIn(name);
        Groups.locate();
        // Here the group is made after signing in, with place "place-old" that the edit later
        // replaces.
        groupId = Groups.group(me[1], Groups.unique("Walkers "), "place-old");
    }

    /** G18: a group made without an introduction gets one. */
    @Test
    public void givesAnIntroductionToAGroupWithoutOne() throws Exception {
        Object info = Groups.held(groupId, "info");
        // remove(String) is called reflectively on the server-held info object, so the group has
        // no description key at all.
        info.getClass().getMethod("remove", String.class).invoke(info, "description");
        ContactGroupProfileActivity profile = Groups.fromMyGroups(groupId);
        profile.topBar.rightFirstIcon.onAction();
        // The profile's top-bar icon started the editor for result; Groups.build turns that
        // started intent into the running activity.
        ContactGroupProfileEditActivity edit = (ContactGroupProfileEditActivity) Groups.build(Groups.nextIntent());
        edit.findViewById(R.id.profile_group_presentation_go).performClick();
        Intent introIntent = Groups.nextIntent();
        ContactGroupEditPresentationActivity intro = (ContactGroupEditPresentationActivity) Groups.build(introIntent);
        ((EditText) intro.findViewById(R.id.contact_group_profile_edit)).setText("We read one book a month, together.");
        intro.topBar.leftFirstIcon.onAction();
        // Passes the introduction screen's result back to the editor as its onActivityResult would
        // receive it.
        shadowOf(edit).receiveResult(introIntent, shadowOf(intro).getResultCode(), shadowOf(intro).getResultIntent());
        assertEquals("We read one book a month, together.",
                ((TextView) edit.findViewById(R.id.profile_group_presentation_textview)).getText().toString());
    }

    @Test
    public void editsAndSavesTheProfile() throws Exception {
        ContactGroupProfileActivity profile = Groups.fromMyGroups(groupId);
        profile.topBar.rightFirstIcon.onAction();
        Intent open = Groups.nextIntent();
        ContactGroupProfileEditActivity edit = (ContactGroupProfileEditActivity) Groups.build(open);

        // Name: shorter than two characters is refused, then a good one comes back.
        edit.findViewById(R.id.profile_group_group_name_go).performClick();
        Intent nameIntent = Groups.nextIntent();
        ContactGroupEditGroupNameActivity naming = (ContactGroupEditGroupNameActivity) Groups.build(nameIntent);
        EditText nameEdit = naming.findViewById(R.id.contact_group_profile_edit);
        // One character, below the two-character minimum, so the screen stays open and shows the
        // toast.
        nameEdit.setText("W");
        naming.topBar.leftFirstIcon.onAction();
        Groups.toast("The name needs at least 2 characters");
        // Leading and trailing spaces are trimmed: the editor shows "Night walkers".
        nameEdit.setText("  Night walkers ");
        naming.topBar.leftFirstIcon.onAction();
        assertTrue(naming.isFinishing());
        shadowOf(edit).receiveResult(nameIntent, shadowOf(naming).getResultCode(), shadowOf(naming).getResultIntent());
        assertEquals("Night walkers", ((TextView) edit.findViewById(R.id.profile_group_group_name_textview)).getText().toString());

        // Introduction: at least 15 characters.
        edit.findViewById(R.id.profile_group_presentation_go).performClick();
        Intent introIntent = Groups.nextIntent();
        ContactGroupEditPresentationActivity intro = (ContactGroupEditPresentationActivity) Groups.build(introIntent);
        EditText introEdit = intro.findViewById(R.id.contact_group_profile_edit);
        // "Too short" has 9 characters, under the 15 needed.
        introEdit.setText("Too short");
        intro.topBar.leftFirstIcon.onAction();
        Groups.toast("The introduction needs at least 15 characters");
        introEdit.setText("We walk the old town after dark, every Friday.");
        intro.topBar.leftFirstIcon.onAction();
        shadowOf(edit).receiveResult(introIntent, shadowOf(intro).getResultCode(), shadowOf(intro).getResultIntent());

        // Place: the places search, first row.
        edit.findViewById(R.id.profile_group_location_go).performClick();
        Intent pick = Groups.nextIntent();
        CreateGroupSelectLocationTabActivity places = (CreateGroupSelectLocationTabActivity) Groups.build(pick);
        ListView list = places.findViewById(R.id.location_list_view);
        Groups.waitUntil("places", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // Idling after the rows appear lets pending work finish before row 0 is read.
        Groups.idle();
        // The place is read before the click so its name can be matched against the editor's text
        // and the saved placeName.
        LocationViewModel place = (LocationViewModel) list.getAdapter().getItem(0);
        shadowOf(list).performItemClick(0);
        shadowOf(edit).receiveResult(pick, shadowOf(places).getResultCode(), shadowOf(places).getResultIntent());
        // The location text is the place name followed by "|" and more.
        assertTrue(((TextView) edit.findViewById(R.id.profile_group_location_textview)).getText().toString()
                .startsWith(place.getName() + "|"));

        // A second photo: the plus tile opens the picker, the crop screen hands the cut back.
        edit.onProgress(1);
        Intent selector = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(ImageSelectorActivity.class.getName(), selector.getComponent().getClassName());
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "walk.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A real 400 by 400 PNG in the cache dir gives the picker's "OutputList" result a path
            // that exists.
            Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(photo.getPath());
        // Receiving the picked path makes the editor start the crop screen for result next.
        shadowOf(edit).receiveResult(selector, Activity.RESULT_OK, new Intent().putStringArrayListExtra("OutputList", paths));
        Intent clip = shadowOf(edit).getNextStartedActivityForResult().intent;
        // The crop screen is made visible so its cut runs on laid-out views; the test waits for it
        // to finish before returning RESULT_OK with no data.
        RegisteClipPhotoActivity crop = Robolectric.buildActivity(RegisteClipPhotoActivity.class, clip).setup().visible().get();
        crop.topBar.rightFirstLayout.performClick();
        Groups.waitUntil("the cut photo", crop::isFinishing);
        shadowOf(edit).receiveResult(clip, Activity.RESULT_OK, null);

        // Save: the server holds the new fields, the dialog's OK goes back to a refreshed profile.
        edit.topBar.rightFirstIcon.onAction();
        // Saving is asynchronous; the server is polled until the new name is stored before the
        // other fields are compared.
        Groups.waitUntil("the saved group", Groups.server(() -> "Night walkers".equals(Groups.seen(me[1], groupId).optString("name"))));
        JSONObject seen = Groups.seen(me[1], groupId);
        assertEquals("We walk the old town after dark, every Friday.", seen.getString("description"));
        assertEquals(place.getName(), seen.getString("placeName"));
        // Two icons: the group's first photo plus the cropped one.
        assertEquals(2, seen.getJSONArray("icons").length());
        Groups.waitUntil("the saved dialog", () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && Groups.find(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK") != null);
        Groups.tap("OK");
        // The dialog's OK ends the editor with result code 3, which the profile is then given.
        assertEquals(3, shadowOf(edit).getResultCode());
        // Clears earlier toasts so the profile's refresh starts with none.
        ShadowToast.reset();
        shadowOf(profile).receiveResult(open, 3, shadowOf(edit).getResultIntent());
        assertEquals("Night walkers", profile.topBar.titleView.getText().toString());
        assertEquals("We walk the old town after dark, every Friday.",
                ((TextView) profile.findViewById(R.id.profile_group_presentation_textview)).getText().toString());
    }
}
