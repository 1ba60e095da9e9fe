/*
 * Drives the older video recorder screen under Robolectric. press() simulates a held press on the
 * record panel: it sends a touch-down, advances the main looper's clock by the hold time, then
 * sends a touch-up. The test adds two parts, then deletes one, and watches the next button's
 * visibility follow the recorded total.
 */
package com.cydetro.chat.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckedTextView;

import com.cydetro.chat.R;
import com.cydetro.chat.activity.NewVideoActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J4, the older recorder: presses record parts; delete takes two taps and drops the last part. */
@RunWith(RobolectricTestRunner.class)
public class OldVideoRecorderTest {

    /**
     * Both events hit the panel at point (5, 5) with no meta state. idleFor moves the main
     * looper's clock forward, so delayed work the recorder posted during the hold runs before the
     * release arrives.
     */
    private static void press(View panel, long millis) {
        long t = SystemClock.uptimeMillis();
        panel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        // The uptime is read again after idling, so the up event is stamped with the down time
        // plus millis.
        t = SystemClock.uptimeMillis();
        panel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    @Test
    public void recordsPartsAndDeletesTheLastOne() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewVideoActivity.class);
        // setup() takes the activity through create, start and resume, so its views and touch
        // handlers exist before the first press.
        NewVideoActivity recorder = Robolectric.buildActivity(NewVideoActivity.class, intent).setup().get();
        View panel = recorder.findViewById(R.id.bottom_layout);
        View next = recorder.findViewById(R.id.title_next);
        CheckedTextView delete = (CheckedTextView) recorder.findViewById(R.id.record_delete);

        // 2 s alone keeps next hidden, and 3.5 s shows it, so the bar for going on lies between
        // the two.
        press(panel, 2000);
        assertEquals(View.INVISIBLE, next.getVisibility());
        press(panel, 1500);
        // 3.5 s in all: enough to go on.
        assertEquals(View.VISIBLE, next.getVisibility());

        // The first click only arms the control, which shows as checked. The second click removes
        // the 1.5 s part and leaves the 2 s one.
        delete.performClick();
        assertTrue(delete.isChecked());
        delete.performClick();
        // The 1.5 s part is gone, so the total is under 3 s again.
        assertEquals(View.INVISIBLE, next.getVisibility());
    }
}
