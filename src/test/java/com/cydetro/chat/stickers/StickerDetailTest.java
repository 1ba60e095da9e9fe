package com.cydetro.chat.stickers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cydetro.chat.R;
import com.cydetro.chat.activity.StickerDetailPageActivity;
import com.cydetro.chat.activity.message.StickerDetailActivity;
import com.cydetro.chat.util.AppUtils;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** B12: a sticker seen in a chat, opened as a chat's sticker bubble opens it, and its suit got. */
@RunWith(RobolectricTestRunner.class)
public class StickerDetailTest {

    @Test
    public void showsTheStickerAndGetsItsSuit() throws Exception {
        Stickers.signIn();
        StickerDetailActivity detail = Robolectric.buildActivity(StickerDetailActivity.class,
                new Intent().putExtra("sticker_path", "suits/pets/stickers/3.png")).setup().get();
        TextView name = detail.findViewById(R.id.sticker_detail_name);
        Stickers.waitUntil(() -> "Pets".equals(name.getText().toString())
                && new File(AppUtils.getCachePath("suits/pets/stickers/3.png")).isFile()
                && new File(AppUtils.getCachePath("suits/pets/cover.png")).isFile());

        detail.findViewById(R.id.download_button).performClick();
        Stickers.waitUntil(() -> detail.findViewById(R.id.download_finish).getVisibility() == View.VISIBLE);
        assertTrue(Stickers.unpacked("pets"));
        assertTrue(Stickers.onServer().contains("pets"));

        detail.findViewById(R.id.to_sticker_detail_layout).performClick();
        StickerDetailPageActivity page = Stickers.next(StickerDetailPageActivity.class);
        assertEquals("Cats and dogs", ((TextView) page.findViewById(R.id.sticker_description)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.download_finish).getVisibility());
    }
}
