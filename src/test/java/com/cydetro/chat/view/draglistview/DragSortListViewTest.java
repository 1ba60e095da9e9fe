/*
 * Builds a DragSortListView with a 100 px header and four 100 px data rows, laid out at 480 by
 * 800. Each row is a name that fills the width plus a 50 px view with the drag_handle id at its
 * right edge. Raw touch streams then check three things: a drag that starts on the handle gives
 * one onDrop with data positions, a touch on the name gives none, and a drop below the last row
 * lands on the last position.
 */
package com.cydetro.chat.view.draglistview;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydetro.chat.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A row dragged by its handle is reported with its old and new data positions (headers not counted). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DragSortListViewTest {

    /**
     * Height of the header and of each row; data row r covers y from 100 × (r + 1) to 100 × (r +
     * 2), and the touch y values are chosen from that.
     */
    private static final int ROW = 100;

    @Test
    public void dragByHandleReportsTheMoveAndTouchElsewhereDoesNot() {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DragSortListView list = new DragSortListView(activity, null);
        TextView header = new TextView(activity);
        header.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ROW));
        list.addHeaderView(header);
        list.setAdapter(new ArrayAdapter<String>(activity, 0, new String[] {"a", "b", "c", "d"}) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                LinearLayout row = new LinearLayout(activity);
                // Fixed heights on the row and its children put every y value below in a known row
                // without measuring any text.
                row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ROW));
                TextView name = new TextView(activity);
                name.setText(getItem(position));
                row.addView(name, new LinearLayout.LayoutParams(0, ROW, 1));
                View handle = new View(activity);
                // The handle is the 50 px strip from x 430 to 480 of the 480 px row; x 455 in the
                // touches lands inside it and x 100 lands on the name.
                handle.setId(R.id.drag_handle);
                row.addView(handle, new LinearLayout.LayoutParams(50, ROW));
                return row;
            }
        });
        final List<int[]> drops = new ArrayList<>();
        list.setSortChangeListener(new DropListener() {
            @Override
            public void onDrop(int from, int to) {
                drops.add(new int[] {from, to});
            }
        });
        activity.setContentView(list);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);

        // "a" (data row 0, below the header) dragged by its handle down onto "c" (data row 2).
        touch(list, MotionEvent.ACTION_DOWN, 455, 150);
        touch(list, MotionEvent.ACTION_MOVE, 455, 250);
        touch(list, MotionEvent.ACTION_UP, 455, 350);
        assertEquals(1, drops.size());
        assertEquals(0, drops.get(0)[0]);
        assertEquals(2, drops.get(0)[1]);

        // A touch on the row's text is no drag.
        touch(list, MotionEvent.ACTION_DOWN, 100, 150);
        touch(list, MotionEvent.ACTION_UP, 100, 350);
        assertEquals(1, drops.size());

        // Dropped below the last row: the last row's place.
        touch(list, MotionEvent.ACTION_DOWN, 455, 250);
        touch(list, MotionEvent.ACTION_UP, 455, 750);
        assertEquals(1, drops.get(1)[0]);
        assertEquals(3, drops.get(1)[1]);
    }

    /**
     * Down time and event time are the same, so each call is a separate event with its own down
     * time; the event is recycled after dispatch because obtain draws from a pool.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
