/*
 * Tests the gallery picker against the fake media store in MediaStoreRows. Before each test, three
 * 60x60 pictures are written into cache/DCIM and a bare host activity is built. open() calls
 * startSelector on the host, takes the intent recorded for result, builds the selector from it,
 * and polls until the grid holds the expected count and has laid out its first cells. Mode 2
 * returns a one-path "OutputList" after a single tap. Mode 1 lets cells be ticked and previewed,
 * and the test hands the preview's result back by hand. Other tests cover the folder popup and
 * files deleted from disk.
 */
package com.cydetro.chat.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cydetro.chat.R;
import com.cydetro.chat.activity.ImageSelectorActivity;
import com.cydetro.chat.activity.ImageSelectorPreviewActivity;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import testsupport.App;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J1: pick one picture, or several with a preview, from the gallery. */
@RunWith(RobolectricTestRunner.class)
public class ImageSelectorTest {
    /**
     * Launches nothing itself; its shadow records the intent that startSelector starts, and the
     * selector is built from that intent.
     */
    Activity host;

    /**
     * Runs before each test. install() empties the store first, so every test starts with exactly
     * three pictures and a four-item grid.
     */
    @Before
    public void gallery() throws Exception {
        MediaStoreRows.install();
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "DCIM");
        MediaStoreRows.addPicture(dir, "one.jpg", 60, 60, Color.RED);
        MediaStoreRows.addPicture(dir, "two.jpg", 60, 60, Color.GREEN);
        MediaStoreRows.addPicture(dir, "three.png", 60, 60, Color.BLUE);
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private ImageSelectorActivity open(int mode) throws Exception {
        // A default of 4 counts the camera tile plus the three pictures added in gallery().
        return open(mode, 4);
    }

    private ImageSelectorActivity open(int mode, int items) throws Exception {
        // Robolectric records the start instead of launching, so the selector activity is built
        // here from the recorded intent.
        ImageSelectorActivity.startSelector(host, mode);
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        ImageSelectorActivity selector = Robolectric.buildActivity(ImageSelectorActivity.class, intent).setup().get();
        RecyclerView grid = (RecyclerView) selector.findViewById(R.id.folder_list);
        // The camera tile comes first, then the pictures (three unless a test adds more).
        App.waitUntil(() -> shows(grid, items));
        return selector;
    }

    /** True once the list holds count items and its first four are laid out; each check lets a frame pass. */
    private static boolean shows(RecyclerView list, int count) {
        // Each poll advances the main looper by 17 ms, about one 60 Hz frame, so adapter updates
        // and layout posted to the main thread run between checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17));
        // Only the first min(count, 4) cells must be laid out. For count 5 that is position 3; for
        // count 1 it is position 0. Positions beyond the first screen may never get a holder.
        return list.getAdapter().getItemCount() == count && list.findViewHolderForAdapterPosition(Math.min(count, 4) - 1) != null;
    }

    /**
     * findViewHolderForAdapterPosition gives null for a cell that is not laid out, so callers use
     * only positions that shows() has already waited for.
     */
    private static View cell(ImageSelectorActivity selector, int position, int id) {
        RecyclerView grid = (RecyclerView) selector.findViewById(R.id.folder_list);
        return grid.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void picksOnePicture() throws Exception {
        // Position 0 is the camera tile, so position 2 is the second picture. A single tap in mode
        // 2 sets the result at once.
        ImageSelectorActivity selector = open(2);
        ((RecyclerView) selector.findViewById(R.id.folder_list)).findViewHolderForAdapterPosition(2).itemView.performClick();
        ArrayList<String> out = shadowOf(selector).getResultIntent().getStringArrayListExtra("OutputList");
        assertEquals(1, out.size());
        assertTrue(new File(out.get(0)).exists());
    }

    @Test
    public void picksSeveralAndChangesThePickInThePreview() throws Exception {
        ImageSelectorActivity selector = open(1);
        // Clicking the select icon of cells 1 and 2 ticks two pictures without returning, and the
        // done counter reads "2".
        cell(selector, 1, R.id.image_select_icon_layour).performClick();
        cell(selector, 2, R.id.image_select_icon_layour).performClick();
        assertEquals("2", ((TextView) selector.findViewById(R.id.done_number_tv)).getText().toString());

        selector.findViewById(R.id.preview_text_layout).performClick();
        // The preview is started for result too, so it is built from the recorded intent the same
        // way.
        Intent toPreview = shadowOf(selector).getNextStartedActivityForResult().intent;
        ImageSelectorPreviewActivity preview = Robolectric.buildActivity(ImageSelectorPreviewActivity.class, toPreview).setup().get();
        // Unpick the first page, then send.
        preview.findViewById(R.id.image_preview_activity_topbar).findViewById(R.id.right_first_btn_layout).performClick();
        assertEquals("1", ((TextView) preview.findViewById(R.id.image_selector_preview_number_tv)).getText().toString());
        preview.findViewById(R.id.image_selector_preview_send_layout).performClick();

        // Robolectric does not deliver the preview's result on its own. receiveResult passes the
        // code and intent to the selector, and idle() runs what the selector posts in reply. After
        // one of two picks is undone, one path remains.
        shadowOf(selector).receiveResult(toPreview, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        ArrayList<String> out = shadowOf(selector).getResultIntent().getStringArrayListExtra("OutputList");
        assertEquals(1, out.size());
    }

    @Test
    public void tapOnTheTitleOpensTheFoldersAndAnotherFolderShowsItsPictures() throws Exception {
        // A fourth picture in a second folder. The grid then holds five items: the camera tile
        // plus four pictures.
        File other = new File(RuntimeEnvironment.getApplication().getCacheDir(), "Screenshots");
        String shot = MediaStoreRows.addPicture(other, "four.jpg", 60, 60, Color.WHITE);
        ImageSelectorActivity selector = open(2, 5);

        // A finger on the toolbar's title text.
        Toolbar toolbar = (Toolbar) selector.findViewById(R.id.activity_image_selector_toolbar);
        // Picks the child TextView whose text equals the toolbar's title. If none matches, title
        // stays null and the next line throws.
        View title = null;
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof TextView && toolbar.getTitle().equals(((TextView) child).getText())) {
                title = child;
            }
        }
        // Touch coordinates are the centre of the title view, in toolbar coordinates, so the
        // toolbar routes the touch to that child.
        float x = title.getLeft() + title.getWidth() / 2f, y = title.getTop() + title.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, make a tap. idle() then runs the click
        // and shows the popup.
        toolbar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        toolbar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();

        PopupWindow folders = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(folders.isShowing());
        RecyclerView list = (RecyclerView) folders.getContentView().findViewById(R.id.folder_list);
        // All pictures (4), DCIM (3), Screenshots (1).
        App.waitUntil(() -> shows(list, 3));
        // Rows follow the order in the comment above, so position 2 is the Screenshots folder.
        View row = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("Screenshots", ((TextView) row.findViewById(R.id.folder_name)).getText().toString());
        row.performClick();

        RecyclerView grid = (RecyclerView) selector.findViewById(R.id.folder_list);
        // The grid now shows the camera tile and that folder's one picture. Tapping position 1
        // must return the exact path that addPicture gave.
        App.waitUntil(() -> shows(grid, 2));
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(shot, shadowOf(selector).getResultIntent().getStringArrayListExtra("OutputList").get(0));
    }

    @Test
    public void picturesGoneFromDiskLeaveNoFolders() throws Exception {
        // Only the files are deleted; the rows stay in the store. The grid still opens with a
        // single item, the camera tile, so rows whose file is gone are not shown.
        for (Object[] row : MediaStoreRows.ROWS) {
            new File((String) row[0]).delete();
        }
        ImageSelectorActivity selector = open(2, 1);
        selector.findViewById(R.id.activity_image_selector_toolbar).performClick();
        PopupWindow folders = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView list = (RecyclerView) folders.getContentView().findViewById(R.id.folder_list);
        // A fixed wait rather than waitUntil: zero items is also the state before loading, so
        // polling for it would pass too early.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
