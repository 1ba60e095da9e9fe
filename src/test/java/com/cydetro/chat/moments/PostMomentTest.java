/*
 * Robolectric tests that drive the moment-posting screens by filling in fields and clicking, then
 * check the outcome by reading the user's moments back from the server. photo() writes a small PNG
 * into the app cache so the screens get a real file path, as if it came from the image picker.
 * momentsOf() reads the posted moments back, using the account's id in the URL and its session for
 * the call. Each test creates its account and logs in before opening any screen, because the
 * screens post as the logged-in user.
 */
package com.cydetro.chat.moments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.ListView;

import com.cydetro.chat.R;
import com.cydetro.chat.activity.AddTagActivity;
import com.cydetro.chat.activity.NewMomentActivity;
import com.cydetro.chat.activity.NewMomentDescribeActivity;
import com.cydetro.chat.activity.NewMomentFilterActivity;
import com.cydetro.chat.activity.NewMomentTabActivity;
import com.cydetro.chat.activity.maintabs.NearByActivity;
import com.cydetro.chat.model.TagSummary;
import com.cydetro.chat.view.TagView;
import com.cydetro.chat.view.TopBarView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** Posting moments: the one-screen flow, the caption screen of the new flow, and choosing tags. */
@RunWith(RobolectricTestRunner.class)
public class PostMomentTest extends MomentsTestBase {

    /** A picked photo as the image selector hands it on. */
    static String photo() throws Exception {
        // The name is fixed, so each call overwrites the same cached file and returns the same
        // path.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        // The try-with-resources block closes the stream, so the file is fully written before its
        // path is handed to a screen.
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    static JSONArray momentsOf(String[] user) throws Exception {
        // The account's id (index 0) goes in the URL and its session (index 2) authenticates the
        // call; o=0&l=10 asks for the first ten moments.
        return call("GET", "/rest/apis/moment/user/" + user[0] + "?o=0&l=10", user[2], null).getJSONArray("moments");
    }

    /** D7: a picked photo with a caption is uploaded and posted from the one-screen flow. */
    @Test
    public void oneScreenFlowPostsPhotoWithCaption() throws Exception {
        final String[] me = account("ken");
        login(me);
        ArrayList<String> pictures = new ArrayList<>();
        pictures.add(photo());
        final NewMomentActivity screen = open(NewMomentActivity.class,
                new Intent().putStringArrayListExtra("pictures", pictures).putExtra("fromMomentsActivity", true));
        ((EditText) screen.findViewById(R.id.newmoment_clipImageLayout_layout_edittext)).setText("beach day");
        // Next has to be clicked before save, so the caption screen is reached first.
        screen.findViewById(R.id.newmoment_header_next_layout).performClick();
        screen.findViewById(R.id.newmoment_header_save_layout).performClick();
        // The screen finishing marks the post as done, so the server is read only after this.
        waitOffMain("posted moment", () -> screen.isFinishing());
        JSONObject posted = momentsOf(me).getJSONObject(0);
        assertEquals("beach day", posted.getString("text"));
        // A "rid" on the first icon shows the photo was uploaded and the moment points at it.
        assertTrue(posted.getJSONArray("icons").getJSONObject(0).has("rid"));
    }

    /** D8: nearby's new-moment button, a picked photo, the filter, then a caption with a tag. */
    @Test
    public void newFlowPostsCaptionWithTag() throws Exception {
        final String[] me = account("nia");
        login(me);
        NearByActivity nearby = tab(1, "nearby");
        nearby.findViewById(R.id.nearby_activity_moment_radiobtn).performClick();
        nearby.topBar.rightFirstLayout.performClick();
        NewMomentTabActivity tabs = open(NewMomentTabActivity.class);
        // The picker shows the photo the user tapped in the gallery.
        Object picker = tabs.getFirstTab();
        ((com.yalantis.ucrop.view.GestureCropImageView) field(picker, "cropImageView"))
                .a(android.net.Uri.fromFile(new File(photo())));
        ((TopBarView) field(picker, "topBar")).rightFirstLayout.performClick();
        Activity filter = open(NewMomentFilterActivity.class);
        ((TopBarView) field(filter, "topBar")).rightFirstLayout.performClick();
        final NewMomentDescribeActivity describe = open(NewMomentDescribeActivity.class);
        ((EditText) describe.findViewById(R.id.description_edittext)).setText("blue #sky today");
        describe.topBar.rightFirstLayout.performClick();
        // This flow is judged finished when the server lists exactly one moment, so entry 0 read
        // below is the one just posted.
        waitOffMain("posted moment", () -> momentsOf(me).length() == 1);
        JSONObject posted = momentsOf(me).getJSONObject(0);
        assertEquals("blue #sky today", posted.getString("text"));
        // The tag is taken from "#sky" in the caption and is stored without its "#".
        assertEquals("sky", posted.getJSONArray("tags").getString(0));
    }

    /** D9: the tag picker searches the server's tags and keeps the chosen ones. */
    @Test
    public void tagPickerSearchesAndChoosesTags() throws Exception {
        // A different account posts a moment tagged "mountains", so the server has a tag that the
        // search "mount" can match.
        postMoment(account("lea")[2], "x", "mountains");
        login(account("max"));
        final AddTagActivity picker = open(AddTagActivity.class, new Intent());
        picker.findViewById(R.id.add_tag_fake_search_layout).performClick();
        ((EditText) picker.findViewById(R.id.searchlayout_edittext)).setText("mount");
        final ListView list = (ListView) picker.findViewById(R.id.contacts_searched_listview);
        // The wait needs more than two rows, so that position 2 exists when it is clicked.
        waitFor("tag suggestions", () -> list.getAdapter().getCount() > 2);
        list.performItemClick(null, 2, 0);
        TagView chosen = (TagView) picker.findViewById(R.id.tag_view);
        // The clicked suggestion becomes the first tag shown in the tag view.
        assertEquals("mountains", ((TagSummary) chosen.getTags().get(0)).getTag());
        picker.findViewById(R.id.add_tag_next).performClick();
        assertTrue(picker.isFinishing());
    }
}
