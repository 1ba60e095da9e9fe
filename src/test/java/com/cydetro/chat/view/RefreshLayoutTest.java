/*
 * Feeds hand-built touch streams to a RefreshLayout that wraps a three-row ListView laid out at
 * 480 by 800, and counts calls to its load listener. Each step depends on the state the one before
 * left behind: the first real pull sets the loading state, which blocks the next pull until the
 * test calls setLoading(false). The counter is checked after every gesture, so one extra trigger
 * anywhere shows up at that step.
 */
package com.cydetro.chat.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Pulling up at the end of the list asks for more once, until the page that came is taken in; a tap asks for nothing. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RefreshLayoutTest {

    @Test
    public void pullUpAtTheEndLoadsMoreOncePerPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RefreshLayout layout = new RefreshLayout(activity, null);
        ListView list = new ListView(activity);
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
                new String[] {"one", "two", "three"}));
        layout.addView(list);
        // A one-element array lets the anonymous listener change the count, since a captured local
        // must be effectively final.
        final int[] loads = {0};
        layout.setLoadListener(new OnLoadMoreListener() {
            @Override
            public void onTrigger() {
                loads[0]++;
            }
        });
        activity.setContentView(layout);
        // Three short rows take far less than 800 px, so the list's last row is already in view
        // and the list starts at its end.
        layout.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 480, 800);

        // A tap is no pull.
        long now = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 240, 500, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 240, 500, 0));
        assertEquals(0, loads[0]);
        // From y 500 up to y 300: the finger moves 200 px toward the top, well past the slop, and
        // the listener fires once.
        pull(layout, 500, 300);
        assertEquals(1, loads[0]);
        // Still loading: no second request.
        pull(layout, 500, 300);
        assertEquals(1, loads[0]);
        // A drag shorter than the touch slop is no pull.
        layout.setLoading(false);
        pull(layout, 500, 499);
        assertEquals(1, loads[0]);
        // Once loading has been cleared, the same 200 px pull triggers a second load.
        pull(layout, 500, 300);
        assertEquals(2, loads[0]);
    }

    /**
     * Sends down, move and up with one shared downTime and event times 10 ms apart; the up repeats
     * the move's y, so the whole distance is covered by the move. Each event is recycled after
     * dispatch because obtain hands out pooled objects.
     */
    private static void pull(View view, float fromY, float toY) {
        long now = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        float[] ys = {fromY, toY, toY};
        for (int i = 0; i < 3; i++) {
            MotionEvent event = MotionEvent.obtain(now, now + i * 10, actions[i], 240, ys[i], 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }
}
