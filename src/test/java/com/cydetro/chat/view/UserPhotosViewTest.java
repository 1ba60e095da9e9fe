/*
 * Shows five avatars in a UserPhotosView and checks the first page's eight slot blocks against
 * geometry computed from the screen width and the user_photoview_margin dimension. Each block is a
 * square of (width minus five margins) / 4, with a margin before each of the four columns and
 * before each of the two rows. Slots past the fifth are INVISIBLE rather than GONE, so they keep
 * their space in the grid.
 */
package com.cydetro.chat.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.ImageView;

import com.cydetro.chat.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Profile photo slots sit in a four-column grid of equal squares; a tap on a slot's cover reports that slot. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserPhotosViewTest {

    /**
     * Block ids in slot order: index i is column i % 4 and row i / 4 on the first page.
     */
    private static final int[] BLOCKS = {R.id.userphoto_avatar_layout_photo_block1, R.id.userphoto_avatar_layout_photo_block2,
            R.id.userphoto_avatar_layout_photo_block3, R.id.userphoto_avatar_layout_photo_block4,
            R.id.userphoto_avatar_layout_photo_block5, R.id.userphoto_avatar_layout_photo_block6,
            R.id.userphoto_avatar_layout_photo_block7, R.id.userphoto_avatar_layout_photo_block8};

    @Test
    public void avatarSlotsFillAFourColumnGridAndReportTheirSlot() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UserPhotosView photos = new UserPhotosView(activity);
        final List<Integer> taps = new ArrayList<>();
        // The tapped slot's index arrives through onProgress, and the test records each one.
        photos.clickListener = new VideoProgressListener() {
            @Override
            public void onProgress(int slot) {
                taps.add(slot);
            }
        };
        photos.showAvatars(5);

        View page = photos.pageViews.get(0);
        int margin = (int) activity.getResources().getDimension(R.dimen.user_photoview_margin);
        // Four columns need five margins; for example, a 480 px width and an 8 px margin give (480
        // - 40) / 4 = 110 px squares.
        int size = (activity.getResources().getDisplayMetrics().widthPixels - 5 * margin) / 4;
        for (int i = 0; i < 8; i++) {
            View block = page.findViewById(BLOCKS[i]);
            assertEquals(i < 5 ? View.VISIBLE : View.INVISIBLE, block.getVisibility());
            assertEquals(size, block.getLayoutParams().width);
            // For slot 5 (column 1, row 1), x = 2 margins + 1 size and y = 2 margins + 1 size.
            assertEquals(margin * (i % 4 + 1) + size * (i % 4), block.getX(), 0f);
            assertEquals(margin * (i / 4 + 1) + size * (i / 4), block.getY(), 0f);
        }
        View slot2 = page.findViewById(BLOCKS[2]);
        // A filled slot shows an image in its avatar view.
        assertNotNull(((ImageView) slot2.findViewById(R.id.userphoto_avatar_item_riv_avatar)).getDrawable());
        // The click goes to the cover view inside the block, not to the block itself, and reports
        // slot index 2.
        slot2.findViewById(R.id.userphoto_avatar_item_iv_cover).performClick();
        assertEquals("[2]", taps.toString());
    }
}
