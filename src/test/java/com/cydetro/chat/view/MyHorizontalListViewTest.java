/*
 * Drives the horizontal list entirely by hand. A fixed 300 by 50 measure and layout replaces a
 * real frame, a gesture listener's onScroll moves the row, and adapter changes are followed by
 * repeated layout passes. Every item is a TextView 100 px wide, so the expected child counts and
 * left offsets follow directly from that width.
 */
package com.cydetro.chat.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import testsupport.App;

/** The row keeps only the items in sight, follows a sideways scroll and rebuilds on new data. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyHorizontalListViewTest {

    @Test
    public void keepsTheItemsInSightAndFollowsScrollAndDataChanges() {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MyHorizontalListView list = new MyHorizontalListView(activity, null);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, 0,
                new ArrayList<>(Arrays.asList("0", "1", "2", "3", "4", "5", "6", "7"))) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses convertView when one is handed back, so the list's recycling path is
                // exercised too.
                TextView item = convertView != null ? (TextView) convertView : new TextView(activity);
                item.setWidth(100);
                item.setText(getItem(position));
                return item;
            }
        };
        list.setAdapter(adapter);
        activity.setContentView(list);
        layout(list);
        // 300 px show items 0 to 2 of 100 px each.
        assertEquals(3, list.getChildCount());
        assertEquals("0", ((TextView) list.getChildAt(0)).getText().toString());

        // A scroll distance of 150 px moves the 300 px window to pixels 150 to 450, which covers
        // items 1 (100 to 200) through 4 (400 to 500); item 1 then starts 50 px left of the edge,
        // hence the left of -50 below.
        new HorizontalListViewGestureListener(list).onScroll(null, null, 150, 0);
        layout(list);
        assertEquals("1", ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals("4", ((TextView) list.getChildAt(list.getChildCount() - 1)).getText().toString());
        assertEquals(-50, list.getChildAt(0).getLeft());

        adapter.clear();
        adapter.addAll("a", "b");
        // The first pass keeps the old scroll and learns the new end; it asks for another pass.
        layout(list);
        // Waits until the list has requested another layout before running the second pass.
        App.waitUntil(list::isLayoutRequested);
        layout(list);
        assertEquals(2, list.getChildCount());
        // Two items total only 200 px, narrower than the 300 px window, so the old 150 px scroll
        // is dropped and the first item sits at 0.
        assertEquals(0, list.getChildAt(0).getLeft());
    }

    /**
     * Exact specs fix the size at 300 by 50 whatever the parent, since no real frame runs in this
     * test.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 300, 50);
    }
}
