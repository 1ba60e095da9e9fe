/*
 * Opens the sticker detail screen as a chat's sticker bubble would, with only a sticker_path
 * extra, and checks that the screen finds the suit from that path. The first test waits until the
 * suit name shows and the sticker and cover images are in the cache, downloads the suit, then
 * follows to the suit's page, which must show the description and the finished download state. The
 * second points HTTP at an unused port and moves the main looper's clock by hand, so the page's
 * failure path, finishing with the network tip toast, can be observed.
 */
package com.cydetro.chat.stickers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.cydetro.chat.R;
import com.cydetro.chat.activity.StickerDetailPageActivity;
import com.cydetro.chat.activity.message.StickerDetailActivity;
import com.cydetro.chat.config.RuntimeStorage;
import com.cydetro.chat.util.AppUtils;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

/** B12: a sticker seen in a chat, opened as a chat's sticker bubble opens it, and its suit got. */
@RunWith(RobolectricTestRunner.class)
public class StickerDetailTest {

    @Test
    public void showsTheStickerAndGetsItsSuit() throws Exception {
        Stickers.signIn();
        StickerDetailActivity detail = Robolectric.buildActivity(StickerDetailActivity.class,
                new Intent().putExtra("sticker_path", "suits/pets/stickers/3.png")).setup().get();
        TextView name = detail.findViewById(R.id.sticker_detail_name);
        // The name, the sticker image at its path and the suit's cover must all be ready, the
        // images checked as files under AppUtils.getCachePath.
        Stickers.waitUntil(() -> "Pets".equals(name.getText().toString())
                && new File(AppUtils.getCachePath("suits/pets/stickers/3.png")).isFile()
                && new File(AppUtils.getCachePath("suits/pets/cover.png")).isFile());

        detail.findViewById(R.id.download_button).performClick();
        // download_finish becoming visible marks the end of the download; the suit must then be
        // unpacked and in the server list.
        Stickers.waitUntil(() -> detail.findViewById(R.id.download_finish).getVisibility() == View.VISIBLE);
        assertTrue(Stickers.unpacked("pets"));
        assertTrue(Stickers.onServer().contains("pets"));

        detail.findViewById(R.id.to_sticker_detail_layout).performClick();
        StickerDetailPageActivity page = Stickers.next(StickerDetailPageActivity.class);
        assertEquals("Cats and dogs", ((TextView) page.findViewById(R.id.sticker_description)).getText().toString());
        // The page opened after the download shows the finished state as well.
        assertEquals(View.VISIBLE, page.findViewById(R.id.download_finish).getVisibility());
    }

    /** B12: a suit the page cannot get while offline leaves it with the network tip, not a spinner. */
    @Test
    public void pageOfASuitNotGotWhileOfflineShowsTheNetworkTip() throws Exception {
        Stickers.signIn();
        StickerDetailActivity detail = Robolectric.buildActivity(StickerDetailActivity.class,
                new Intent().putExtra("sticker_path", "suits/hearts/stickers/1.png")).setup().get();
        RuntimeStorage storage = RuntimeStorage.getInstance();
        // The old port is kept so the finally block restores it for later tests, even when the
        // wait fails.
        Integer port = storage.getHttpPort();
        storage.setHttpPort(1); // nothing listens there
        try {
            // The page's loading spinner draws a frame each time the clock moves on, not without end,
            // so the wait moves the clock on.
            ShadowChoreographer.setPaused(true);
            // With the choreographer paused and frames every 16 ms, frames run only when the
            // looper is idled forward.
            ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
            detail.findViewById(R.id.to_sticker_detail_layout).performClick();
            StickerDetailPageActivity page = Stickers.next(StickerDetailPageActivity.class);
            String tip = detail.getString(R.string.public_tip_1);
            Stickers.waitUntil(() -> {
                // Each poll idles 17 ms, just over one frame, so the spinner draws one frame per
                // poll while the request fails.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17));
                // Both must hold: the page is finishing and the latest toast is public_tip_1.
                return page.isFinishing() && tip.equals(ShadowToast.getTextOfLatestToast());
            });
        } finally {
            storage.setHttpPort(port);
        }
    }
}
