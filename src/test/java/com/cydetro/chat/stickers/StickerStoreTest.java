/*
 * Opens the sticker store from the Me tab after downloading one suit, hearts, so the list mixes a
 * finished suit with two not yet downloaded. row finds a suit's row by its shown name among the
 * attached children, and shows checks whether one view inside a row is visible; the tests use them
 * to read download state, start and cancel downloads, and open a suit's detail page. Results are
 * checked in three places: the row's views, the unpacked files with RuntimeStorage's list, and the
 * server's list from Stickers.onServer.
 */
package com.cydetro.chat.stickers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cydetro.chat.R;
import com.cydetro.chat.activity.StickerDetailPageActivity;
import com.cydetro.chat.activity.StickerStoreActivity;
import com.cydetro.chat.config.RuntimeStorage;
import com.cydetro.chat.database.ChatSessionManager;
import com.cydetro.chat.util.AppUtils;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** H1-H4: the sticker store, opened from the Me tab, its downloads and a suit's detail page. */
@RunWith(RobolectricTestRunner.class)
public class StickerStoreTest {
    private StickerStoreActivity store;
    private ListView list;

    @Before
    public void openStoreFromTheMeTab() throws Exception {
        Stickers.signIn();
        Stickers.download("hearts");

        store = Stickers.openStore();
        list = store.findViewById(R.id.sticker_store_listview);
        // All three rows must be attached before any test runs.
        Stickers.waitUntil(() -> row("Smiles") != null && row("Pets") != null && row("Hearts") != null);
    }

    /** The row the list shows for a suit, or null. */
    private View row(String displayName) {
        // Returns null rather than failing, so waitUntil can poll it; only attached children are
        // searched.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.sticker_name);
            if (name != null && displayName.equals(name.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static boolean shows(View row, int id) {
        // The id must exist inside the row, or findViewById returns null and this throws.
        return row.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void listsEverySuitWithItsDownloadState() {
        assertTrue(shows(row("Hearts"), R.id.download_finish));
        assertTrue(shows(row("Smiles"), R.id.download_button));
        assertTrue(shows(row("Pets"), R.id.download_button));
    }

    @Test
    public void downloadsAndUnpacksASuit() throws Exception {
        View smiles = row("Smiles");
        smiles.findViewById(R.id.download_button).performClick();
        Stickers.waitUntil(() -> shows(smiles, R.id.download_finish));
        assertTrue(Stickers.unpacked("smiles"));
        // One sticker file, 8.png, is checked as a sign that the suit was unpacked into the cache.
        assertTrue(new File(AppUtils.getCachePath("suits/smiles/stickers/8.png")).isFile());
        assertTrue(RuntimeStorage.getInstance().getMyStickers().contains("smiles"));
        assertTrue(Stickers.onServer().contains("smiles"));
    }

    @Test
    public void cancelsARunningDownload() throws Exception {
        View pets = row("Pets");
        Stickers.answersAfter(() -> {
            pets.findViewById(R.id.download_button).performClick();
            // The cancel is tapped only once ChatSessionManager's flags contain pets.
            Stickers.waitUntil(() -> ChatSessionManager.getInstance2().getFlags().containsKey("pets"));
            pets.findViewById(R.id.progressBar_cancel_layout).performClick();
            // After the cancel the row shows its download button again; the suit must then be
            // neither unpacked nor in my stickers.
            Stickers.waitUntil(() -> shows(pets, R.id.download_button));
        });
        assertFalse(Stickers.unpacked("pets"));
        assertFalse(RuntimeStorage.getInstance().getMyStickers().contains("pets"));
    }

    @Test
    public void opensASuitsDetailPage() {
        View pets = row("Pets");
        // The click goes through the list with the row's adapter position and an id of 0.
        list.performItemClick(pets, list.getPositionForView(pets), 0);
        StickerDetailPageActivity page = Stickers.next(StickerDetailPageActivity.class);
        TextView description = page.findViewById(R.id.sticker_description);
        Stickers.waitUntil(() -> "Cats and dogs".equals(description.getText().toString()));
        assertEquals("Pets", ((TextView) page.findViewById(R.id.sticker_name_tv)).getText().toString());
        // The suit's grid must hold 8 stickers.
        assertEquals(8, ((android.widget.GridView) page.findViewById(R.id.sticker_gridview)).getAdapter().getCount());
        assertTrue(shows(page.findViewById(R.id.download_view), R.id.download_button));
    }
}
