/*
 * Drives moment video recording on the new-moment tab screen. Each test signs up a fresh user,
 * opens the screen from the moments tab's top bar and switches to its video page. hold() simulates
 * pressing the record control for a chosen time. The tests then check the delete and next
 * controls, read the parts list handed to the describe screen, publish and read the moment back
 * from the stub server, or switch camera and flash.
 */
package com.cydetro.chat.media;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.cydetro.chat.R;
import com.cydetro.chat.activity.NewMomentDescribeActivity;
import com.cydetro.chat.activity.NewMomentTabActivity;
import com.cydetro.chat.config.RuntimeStorage;

import java.io.File;
import java.net.HttpURLConnection;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.json.JSONObject;
import testsupport.App;
import testsupport.AppSession;
import testsupport.StubServer;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * J4: a moment video is recorded in parts with the camera and flash switched; delete starts over;
 * the recorded video is published.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoRecordTest {
    /**
     * The new-moment screen; every control the tests touch is looked up on it.
     */
    NewMomentTabActivity tab;
    /**
     * The moments tab, kept so the publish test can deliver a result to it and read its feed.
     */
    Activity hot;
    /**
     * The user's email, used again to open a session on the stub server.
     */
    String email;

    @Before
    public void openVideoTab() throws Exception {
        email = AppSession.newEmail("rec");
        AppSession.signUp(email, "Rec");
        hot = App.tab(3);
        hot.findViewById(R.id.hotmoment_activity_topbar).findViewById(R.id.right_first_btn_layout).performClick();
        tab = App.next(NewMomentTabActivity.class);
        // The second tab button switches to the video page, and idling lets that switch finish
        // before recording starts.
        tab.findViewById(R.id.new_moment_tab_btn2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The control is held for 1000 + millis of simulated time, so hold(1500) keeps it down 2.5 s.
     * The final idle runs work posted on release before the caller asserts.
     */
    private void hold(long millis) {
        View controller = tab.findViewById(R.id.record_controller);
        long t = SystemClock.uptimeMillis();
        controller.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000 + millis));
        t = SystemClock.uptimeMillis();
        controller.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void recordsAVideoAndHandsItOn() throws Exception {
        View delete = tab.findViewById(R.id.record_delete);
        // A take under two seconds is dropped.
        hold(1500);
        // No part was kept, so delete stays gone.
        assertEquals(View.GONE, delete.getVisibility());
        hold(2500);
        // The 2500 ms take is kept: delete appears and the tab buttons hide.
        assertEquals(View.VISIBLE, delete.getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.new_moment_tab_buttons).getVisibility());
        // Once long enough, the video takes no more presses.
        hold(1500);

        tab.findViewById(R.id.title_next_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(tab).getNextStartedActivity();
        assertEquals(NewMomentDescribeActivity.class.getName(), next.getComponent().getClassName());
        // The file named by videocachepath lists the recorded parts one per line. A single line
        // shows the first take was dropped and the last press added nothing.
        List<String> parts = Files.readAllLines(new File(next.getStringExtra("videocachepath")).toPath());
        assertEquals(1, parts.size());
    }

    /** J4 + D8: the recorded video is posted with its caption and a thumbnail of its first frame. */
    @Test
    public void publishesTheRecordedVideo() throws Exception {
        // A single 2500 ms take is enough to go on.
        hold(2500);
        tab.findViewById(R.id.title_next_layout).performClick();
        NewMomentDescribeActivity describe = App.next(NewMomentDescribeActivity.class);
        byte[] video = Files.readAllBytes(new File(describe.getIntent().getStringExtra("videocachepath")).toPath());
        ((EditText) describe.findViewById(R.id.description_edittext)).setText("first take");
        // The first right button of the describe screen's top bar posts the moment.
        describe.topBar.rightFirstLayout.performClick();

        // A session opened with the same email and password gives the cookie for reading back
        // through the stub server.
        String cookie = "sid=" + StubServer.session(email, "secret").getString("sid");
        String path = "/rest/apis/moment/user/" + RuntimeStorage.getInstance().getUser().getId() + "?o=0&l=10";
        // The describe screen finishes once posting is done, so the moment is fetched only after
        // that.
        App.waitUntil(() -> describe.isFinishing());
        // The first entry of the user's list, offset 0 and limit 10, is the one just posted.
        JSONObject moment = StubServer.call("GET", path, null, cookie).getJSONArray("moments").getJSONObject(0);
        assertEquals("first take", moment.getString("text"));
        assertEquals(2, moment.getInt("type"));
        JSONObject icon = moment.getJSONArray("icons").getJSONObject(0);
        // The rid resource must hold exactly the bytes recorded locally, and the trid resource
        // must decode as a picture 480 wide.
        HttpURLConnection got = StubServer.open("GET", "/rest/apis/resource/" + icon.getString("rid"), cookie);
        assertArrayEquals(video, got.getInputStream().readAllBytes());
        got = StubServer.open("GET", "/rest/apis/resource/" + icon.getString("trid"), cookie);
        Bitmap thumbnail = BitmapFactory.decodeStream(got.getInputStream());
        assertEquals(480, thumbnail.getWidth());
        // Back on the moments tab, which hears that the new-moment screens are gone, the feed shows it.
        shadowOf(hot).receiveResult(tab.getIntent(), Activity.RESULT_CANCELED, null);
        // The feed is polled until some text on the moments tab contains the caption.
        App.waitUntil(() -> App.texts(hot).contains("first take"));
    }

    @Test
    public void switchesTheCameraAndTheFlash() {
        CheckBox led = (CheckBox) tab.findViewById(R.id.record_camera_led);
        // The first switcher click moves to the front camera.
        tab.findViewById(R.id.record_camera_switcher_layout).performClick();
        // The front camera has no flash.
        assertEquals(View.GONE, led.getVisibility());
        tab.findViewById(R.id.record_camera_switcher_layout).performClick();
        assertEquals(View.VISIBLE, led.getVisibility());
        // Clicking the flash's layout, not the box itself, checks the box.
        tab.findViewById(R.id.record_camera_led_layout).performClick();
        assertTrue(led.isChecked());
    }

    @Test
    public void deleteStartsOverAfterConfirming() {
        hold(2500);
        View delete = tab.findViewById(R.id.record_delete);
        delete.performClick();
        // The confirmation dialog's positive button carries out the delete.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positiveButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.GONE, delete.getVisibility());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.new_moment_tab_buttons).getVisibility());
        // With nothing recorded, the next control no longer takes clicks.
        assertFalse(tab.findViewById(R.id.title_next_layout).isClickable());
    }
}
