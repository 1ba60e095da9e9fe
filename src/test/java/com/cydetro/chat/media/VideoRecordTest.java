package com.cydetro.chat.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;

import com.cydetro.chat.R;
import com.cydetro.chat.activity.NewMomentDescribeActivity;
import com.cydetro.chat.activity.NewMomentTabActivity;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import testsupport.App;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J4: a moment video is recorded in parts with the camera and flash switched; delete starts over. */
@RunWith(RobolectricTestRunner.class)
public class VideoRecordTest {
    NewMomentTabActivity tab;

    @Before
    public void openVideoTab() throws Exception {
        App.tab(3).findViewById(R.id.hotmoment_activity_topbar).findViewById(R.id.right_first_btn_layout).performClick();
        tab = App.next(NewMomentTabActivity.class);
        tab.findViewById(R.id.new_moment_tab_btn2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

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
        assertEquals(View.GONE, delete.getVisibility());
        hold(2500);
        assertEquals(View.VISIBLE, delete.getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.new_moment_tab_buttons).getVisibility());
        // Once long enough, the video takes no more presses.
        hold(1500);

        tab.findViewById(R.id.title_next_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(tab).getNextStartedActivity();
        assertEquals(NewMomentDescribeActivity.class.getName(), next.getComponent().getClassName());
        List<String> parts = Files.readAllLines(new File(next.getStringExtra("videocachepath")).toPath());
        assertEquals(1, parts.size());
    }

    @Test
    public void switchesTheCameraAndTheFlash() {
        CheckBox led = (CheckBox) tab.findViewById(R.id.record_camera_led);
        tab.findViewById(R.id.record_camera_switcher_layout).performClick();
        // The front camera has no flash.
        assertEquals(View.GONE, led.getVisibility());
        tab.findViewById(R.id.record_camera_switcher_layout).performClick();
        assertEquals(View.VISIBLE, led.getVisibility());
        tab.findViewById(R.id.record_camera_led_layout).performClick();
        assertTrue(led.isChecked());
    }

    @Test
    public void deleteStartsOverAfterConfirming() {
        hold(2500);
        View delete = tab.findViewById(R.id.record_delete);
        delete.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positiveButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.GONE, delete.getVisibility());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.new_moment_tab_buttons).getVisibility());
        assertFalse(tab.findViewById(R.id.title_next_layout).isClickable());
    }
}
