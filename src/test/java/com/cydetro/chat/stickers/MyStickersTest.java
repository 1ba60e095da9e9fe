/*
 * Covers the my-stickers screen reached from the store's top bar: the before-method signs in,
 * downloads two suits through the Stickers helper and waits until the list shows both. names reads
 * the titles of the attached rows, trying the normal row's name view and then the sort row's, so
 * one helper serves both the list and the sort screen. The tests remove a suit, drag one row onto
 * another in the sort list, or change the server's list under an open sort screen, then compare
 * the shown names with Stickers.onServer and the unpacked files. touch builds and dispatches the
 * raw motion events that drive the drag.
 */
package com.cydetro.chat.stickers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cydetro.chat.R;
import com.cydetro.chat.activity.MyStickerActivity;
import com.cydetro.chat.activity.message.MyStickerSortActivty;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** H5-H7: my sticker suits, opened from the store's top bar, removing one and reordering them. */
@RunWith(RobolectricTestRunner.class)
public class MyStickersTest {
    /**
     * Set in openMyStickers before each test; list is this screen's suit list.
     */
    private MyStickerActivity mine;
    private ListView list;

    @Before
    public void openMyStickers() throws Exception {
        Stickers.signIn();
        Stickers.download("smiles");
        Stickers.download("pets");
        Stickers.openStore().topBar.rightFirstLayout.performClick();
        mine = Stickers.next(MyStickerActivity.class);
        list = mine.findViewById(R.id.mysticker_listview);
        Stickers.waitUntil(() -> names(list).size() == 2);
    }

    /**
     * Reads only the children currently attached to the ListView, in order; a child with neither
     * name view adds nothing.
     */
    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View name = list.getChildAt(i).findViewById(R.id.my_sticker_name);
            if (name == null) {
                name = list.getChildAt(i).findViewById(R.id.my_sticker_sort_name);
            }
            if (name != null) {
                names.add(((TextView) name).getText().toString());
            }
        }
        return names;
    }

    @Test
    public void listsMySuits() throws Exception {
        // Shown names are capitalized while onServer returns lower-case ids; sets are compared, so
        // the order is not asserted here.
        assertEquals(new HashSet<>(Arrays.asList("Smiles", "Pets")), new HashSet<>(names(list)));
        assertEquals(new HashSet<>(Arrays.asList("smiles", "pets")), new HashSet<>(Stickers.onServer()));
        // The first row's remove control is visible with no earlier tap.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.my_sticker_removelayout).getVisibility());
    }

    @Test
    public void removesASuit() throws Exception {
        // Both names are captured before the click, since the rows change afterwards.
        String removed = names(list).get(0);
        String kept = names(list).get(1);
        list.getChildAt(0).findViewById(R.id.my_sticker_removelayout).performClick();
        Stickers.waitUntil(() -> names(list).equals(Arrays.asList(kept)));
        // The server keeps only the kept suit's lower-cased name, and the removed suit is no
        // longer unpacked.
        assertEquals(Arrays.asList(kept.toLowerCase()), Stickers.onServer());
        assertFalse(Stickers.unpacked(removed.toLowerCase()));
    }

    @Test
    public void reordersMySuits() throws Exception {
        mine.topBar.rightFirstLayout.performClick();
        MyStickerSortActivty sort = Stickers.next(MyStickerSortActivty.class);
        ListView sortList = sort.findViewById(R.id.mysticker_sort_drag_listview);
        Stickers.waitUntil(() -> names(sortList).size() == 2);
        // The expected order after the drag is the two names swapped.
        List<String> reversed = Arrays.asList(names(sortList).get(1), names(sortList).get(0));
        // The first suit dragged by its handle down onto the second.
        View handle = sortList.getChildAt(1).findViewById(R.id.drag_handle);
        // Coordinates are made relative to the list: its window position is subtracted from the
        // handle's, and half the handle's size is added to aim at its centre; a list at y 100 and
        // a 40-high handle at y 160 give y 80.
        int[] origin = new int[2];
        int[] at = new int[2];
        sortList.getLocationInWindow(origin);
        handle.getLocationInWindow(at);
        float x = at[0] - origin[0] + handle.getWidth() / 2f;
        touch(sortList, MotionEvent.ACTION_DOWN, x, at[1] - origin[1] + handle.getHeight() / 2f);
        View last = sortList.getChildAt(2);
        // The up event lands at the vertical centre of child 2, in list coordinates from getTop;
        // no move events are sent between down and up.
        touch(sortList, MotionEvent.ACTION_UP, x, last.getTop() + last.getHeight() / 2f);
        Stickers.waitUntil(() -> names(sortList).equals(reversed));

        sort.topBar.rightFirstLayout.performClick();
        Stickers.waitUntil(sort::isFinishing);
        // After the sort screen is finishing, the server order must be the swapped order,
        // lower-cased.
        assertEquals(Arrays.asList(reversed.get(0).toLowerCase(), reversed.get(1).toLowerCase()), Stickers.onServer());
    }

    @Test
    public void saysSoWhenTheSuitsChangedBeforeSaving() throws Exception {
        mine.topBar.rightFirstLayout.performClick();
        MyStickerSortActivty sort = Stickers.next(MyStickerSortActivty.class);
        Stickers.waitUntil(() -> names(sort.findViewById(R.id.mysticker_sort_drag_listview)).size() == 2);
        // Another phone of mine takes pets off the list while this one sorts.
        Stickers.removeOnServer("pets");
        sort.topBar.rightFirstLayout.performClick();
        // The save ends with the sticker_tip_3 toast, the screen closes, and the server still
        // holds only smiles.
        Stickers.waitUntil(() -> sort.getString(R.string.sticker_tip_3).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(sort.isFinishing());
        assertEquals(Arrays.asList("smiles"), Stickers.onServer());
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same uptime and the meta state is 0; the event is
        // recycled after dispatch since MotionEvent.obtain takes it from a pool and it is not used
        // again.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
