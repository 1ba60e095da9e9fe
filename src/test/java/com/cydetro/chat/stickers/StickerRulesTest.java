/*
 * Dispatches IStickerModule commands straight through CommandCenter after signing in with the
 * Stickers helper, checking the module's path guards and its sync without any screen. run builds
 * the command from an action name and its arguments. One test feeds a suit name and a sticker path
 * with .. segments and expects error codes; the other removes a downloaded suit on the server and
 * checks that a getMyStickers call with true leaves only the suit the server still holds and
 * reports the removed one as not downloaded.
 */
package com.cydetro.chat.stickers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;
import com.bradavia.commandcenter.CommandResult;
import com.bradavia.commandcenter.CommandResultType;
import com.bradavia.data.ParamMap;
import com.cydetro.chat.model.StickerInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the sticker interceptors keep: where a suit may be written, and syncing my suits. */
@RunWith(RobolectricTestRunner.class)
public class StickerRulesTest {

    @Before
    public void signIn() throws Exception {
        Stickers.signIn();
    }

    private static CommandResult run(String action, Object... args) {
        return CommandCenter.getInstance().dispatch(new Command("IStickerModule", action, args));
    }

    @Test
    public void refusesASuitNameThatLeavesTheSuitsFolder() {
        StickerInfo evil = new StickerInfo();
        evil.setStickerName("../../evil");
        evil.setId("1");
        // A suit name climbing two folders up must fail with error code 333.
        CommandResult result = run("downloadStickerZip", evil);
        assertEquals(CommandResultType.FAILURE, result.getCode());
        assertEquals(333, result.getError().getCode());
        // A sticker path climbing three levels under a valid suit must give error code 23.
        assertEquals(23, run("downloadSingleSticker", "pets", "../../../x.png").getError().getCode());
    }

    @Test
    public void aFullSyncDropsSuitsTheServerNoLongerHolds() throws Exception {
        Stickers.download("smiles");
        Stickers.download("pets");
        // The suit counts as downloaded before the server drops it, so the later false comes from
        // the sync.
        assertTrue((Boolean) run("isDownloaded", "pets").getValue());
        // Another phone of the same user takes pets off the list.
        Stickers.removeOnServer("pets");
        // Called with true, the result is a map keyed by suit id that must hold only smiles.
        ParamMap mine = (ParamMap) run("getMyStickers", true).getValue();
        assertEquals(1, mine.size());
        assertTrue(mine.containsKey("smiles"));
        assertFalse((Boolean) run("isDownloaded", "pets").getValue());
    }
}
