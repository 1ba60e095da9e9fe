/*
 * Covers the new-moment picture flow and its caption screen. Each test signs up a fresh user and
 * installs a fake media store with a 400x200 red picture and a 200x400 blue one. It then opens tab
 * 3, taps its top bar's right button and takes the NewMomentTabActivity that starts.
 * pickSecondAndGoOn() taps grid position 2, presses Next and builds the filter activity from the
 * recorded intent. The tests check that the picked bitmap is square and blue, and that filter
 * items change pixels and the session's statusText. They also check that five late items give five
 * different looks, and that the caption screen shows the city stored on the stub server on two
 * opens.
 */
package com.cydetro.chat.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydetro.chat.R;
import com.cydetro.chat.activity.NewMomentDescribeActivity;
import com.cydetro.chat.activity.NewMomentFilterActivity;
import com.cydetro.chat.activity.NewMomentTabActivity;
import com.cydetro.chat.database.ChatSessionManager;

import java.io.File;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import testsupport.App;
import testsupport.AppSession;
import testsupport.StubServer;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J2 + J3: a new moment's picture is picked in the square crop frame, then filtered; I3: its city. */
@RunWith(RobolectricTestRunner.class)
public class NewMomentMediaTest {
    /**
     * Set in openNewMoment(); email is kept so the city test can open a server session for the
     * same user.
     */
    NewMomentTabActivity tab;
    String email;

    /**
     * The store is installed before the tab opens, so the grid queries it with both pictures in
     * place.
     */
    @Before
    public void openNewMoment() throws Exception {
        email = AppSession.newEmail("pic");
        AppSession.signUp(email, "Pic");
        MediaStoreRows.install();
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "DCIM");
        MediaStoreRows.addPicture(dir, "wide.png", 400, 200, Color.RED);
        MediaStoreRows.addPicture(dir, "tall.png", 200, 400, Color.BLUE);
        Activity moments = App.tab(3);
        moments.findViewById(R.id.hotmoment_activity_topbar).findViewById(R.id.right_first_btn_layout).performClick();
        tab = App.next(NewMomentTabActivity.class);
    }

    private NewMomentFilterActivity pickSecondAndGoOn() throws Exception {
        RecyclerView grid = (RecyclerView) tab.findViewById(R.id.recyclerview);
        // The grid reports three items for the two pictures. Position 2 is the tall blue one, as
        // the test below checks.
        App.waitUntil(() -> grid.getAdapter().getItemCount() == 3 && grid.findViewHolderForAdapterPosition(2) != null);
        grid.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.iv_image).performClick();
        // A full second of main-looper time lets the work the tap posts finish before Next is
        // pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // getNextStartedActivity returns the recorded intent; the class check fails early if Next
        // went somewhere else.
        tab.findViewById(R.id.select_picture_activity_topbar).findViewById(R.id.right_first_btn_layout).performClick();
        Intent toFilter = shadowOf(tab).getNextStartedActivity();
        assertEquals(NewMomentFilterActivity.class.getName(), toFilter.getComponent().getClassName());
        return Robolectric.buildActivity(NewMomentFilterActivity.class, toFilter).setup().get();
    }

    @Test
    public void picksASquarePictureForTheMoment() throws Exception {
        NewMomentFilterActivity filter = pickSecondAndGoOn();

        Bitmap picked = filter.getOriginalBitmap();
        assertNotNull(picked);
        // The 200x400 source comes out square. A blue centre confirms the tall picture reached the
        // filter screen.
        assertEquals(picked.getWidth(), picked.getHeight());
        // The tall blue picture was picked, not the first one shown.
        assertEquals(Color.BLUE, picked.getPixel(picked.getWidth() / 2, picked.getHeight() / 2));
    }

    @Test
    public void appliesAFilterAndGoesOnToTheDescription() throws Exception {
        NewMomentFilterActivity filter = pickSecondAndGoOn();
        Bitmap source = filter.getSourceBitmap();
        LinearLayout filters = (LinearLayout) filter.findViewById(R.id.images_layout);
        // There are 16 filter items; index 0 stands for the unfiltered picture and index 1 for the
        // first filter.
        assertEquals(16, filters.getChildCount());

        filters.getChildAt(1).performClick();
        ImageView shown = (ImageView) filter.findViewById(R.id.gpuimage);
        Bitmap filtered = ((BitmapDrawable) shown.getDrawable()).getBitmap();
        // Pixel (10, 10) of the shown bitmap must differ from the source once a filter is applied.
        assertNotEquals(source.getPixel(10, 10), filtered.getPixel(10, 10));
        // The session manager's statusText records whether a filter is on: "Yes" after item 1,
        // "No" after item 0 below.
        assertEquals("Yes", ChatSessionManager.getInstance2().statusText);

        // Back to the original picture.
        filters.getChildAt(0).performClick();
        // Item 0 must hand back a bitmap equal to the saved source, not a refiltered copy.
        assertEquals(source, filter.getOriginalBitmap());
        assertEquals("No", ChatSessionManager.getInstance2().statusText);

        // From the filter screen, Next must start the description activity.
        filter.findViewById(R.id.newmoment_descrip_profile_activity_topbar).findViewById(R.id.right_first_btn_layout).performClick();
        Intent next = shadowOf(filter).getNextStartedActivity();
        assertEquals(NewMomentDescribeActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void filterItemsApplyTheFilterTheirTitleNames() throws Exception {
        NewMomentFilterActivity filter = pickSecondAndGoOn();
        LinearLayout filters = (LinearLayout) filter.findViewById(R.id.images_layout);
        Set<Integer> looks = new HashSet<>();
        // the last five items: Sutro, Toaster, Valencia, Walden, ProII
        for (int i = 11; i < 16; i++) {
            filters.getChildAt(i).performClick();
            looks.add(filter.getOriginalBitmap().getPixel(10, 10));
        }
        assertEquals(5, looks.size());
    }

    /** I3: the caption screen shows the city on every open, also from the last hour's lookup. */
    @Test
    public void captionScreenShowsTheCityEachTime() throws Exception {
        // The phone has told the server it is in London.
        String cookie = "sid=" + StubServer.session(email, "secret").getString("sid");
        // The location is stored on the server under this user's session cookie before the flow
        // starts, so the caption screen can look the city up.
        StubServer.call("PUT", "/rest/apis/user/location?lo=-0.1276&la=51.5072", null, cookie);
        NewMomentFilterActivity filter = pickSecondAndGoOn();
        filter.findViewById(R.id.newmoment_descrip_profile_activity_topbar).findViewById(R.id.right_first_btn_layout).performClick();
        Intent next = shadowOf(filter).getNextStartedActivity();
        // Opened, left with back, and opened again.
        for (int i = 0; i < 2; i++) {
            // Each pass builds a new instance from the same intent and leaves it with
            // onBackPressed. The second pass must fill city_name again on a fresh screen.
            NewMomentDescribeActivity describe = Robolectric.buildActivity(NewMomentDescribeActivity.class, next).setup().get();
            TextView city = (TextView) describe.findViewById(R.id.city_name);
            App.waitUntil(() -> city.getText().toString().equals("London"));
            describe.onBackPressed();
        }
    }
}
