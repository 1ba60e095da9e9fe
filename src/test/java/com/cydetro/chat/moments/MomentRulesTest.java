/*
 * Checks the guards the moment actions rest on: a blank comment is dropped, a comment screen for a
 * deleted moment shows the moment_tip_5 message in a dialog, and the tag picker stops at five
 * tags. Each test sets up accounts and moments through direct server calls, then drives the
 * screens and reads back the server or the views.
 */
package com.cydetro.chat.moments;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cydetro.chat.R;
import com.cydetro.chat.activity.AddTagActivity;
import com.cydetro.chat.activity.CommentActivity;
import com.cydetro.chat.view.TagView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The checks the moment jobs rest on: empty input, the tag limit, gone moments. */
@RunWith(RobolectricTestRunner.class)
public class MomentRulesTest extends MomentsTestBase {

    /** A blank comment is not sent. */
    @Test
    public void blankCommentIsNotSent() throws Exception {
        String[] author = account("ava");
        final String id = postMoment(author[2], "quiet");
        login(author);
        // The comment screen is opened directly with the momentId extra instead of through the
        // feed.
        CommentActivity comments = open(CommentActivity.class, new Intent().putExtra("momentId", id));
        comments.commentEdit.setText("   ");
        comments.sendCommentLayout.performClick();
        idle();
        // When the check is that nothing happens, there is nothing to wait for, so a short sleep
        // gives any send time to reach the server.
        Thread.sleep(300);
        assertEquals(0, MomentActionsTest.moment(id, author[2]).getInt("commentCount"));
    }

    /** Comments of a moment deleted meanwhile show that it is gone; the button leaves. */
    @Test
    public void deletedMomentSaysSo() throws Exception {
        String[] author = account("bea");
        String id = postMoment(author[2], "gone soon");
        // The moment is deleted before the screen opens, so the screen's load finds it gone.
        call("DELETE", "/rest/apis/moment/" + id, author[2], null);
        login(author);
        final CommentActivity comments = open(CommentActivity.class, new Intent().putExtra("momentId", id));
        waitFor("gone dialog", () -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(comments.getString(R.string.moment_tip_5),
                ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString());
        // The negative button closes the dialog and finishes the screen.
        dialog.findViewById(R.id.dialog_negativeButton).performClick();
        waitFor("closed", () -> comments.isFinishing());
    }

    /** A moment deleted after the feed showed it: its comment list says it is gone. */
    @Test
    public void commentsOfAMomentDeletedMeanwhileSaySo() throws Exception {
        String[] author = account("eve");
        String id = postMoment(author[2], "going");
        login(account("fay"));
        // The row is laid out before the delete, so the feed still shows the moment when its
        // comment button is tapped.
        View row = MomentActionsTest.rowOf(tab(3, "moments"), id);
        call("DELETE", "/rest/apis/moment/" + id, author[2], null);
        row.findViewById(R.id.moment_operation_layout_comment_layout).performClick();
        CommentActivity comments = open(CommentActivity.class);
        waitFor("gone dialog", () -> ShadowDialog.getLatestDialog() != null);
        assertEquals(comments.getString(R.string.moment_tip_5),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message)).getText().toString());
    }

    /** At most five tags: a sixth choice is refused with its tip. */
    @Test
    public void sixthTagIsRefused() throws Exception {
        String cookie = account("cy")[2];
        for (int i = 1; i <= 6; i++) {
            // Six moments each carry a distinct tag, limit1 to limit6, so a search for each one
            // finds it.
            postMoment(cookie, "x", "limit" + i);
        }
        login(account("dot"));
        AddTagActivity picker = open(AddTagActivity.class, new Intent());
        TagView chosen = (TagView) picker.findViewById(R.id.tag_view);
        for (int i = 1; i <= 6; i++) {
            picker.findViewById(R.id.add_tag_fake_search_layout).performClick();
            final ListView list = (ListView) picker.findViewById(R.id.contacts_searched_listview);
            ((EditText) picker.findViewById(R.id.searchlayout_edittext)).setText("limit" + i);
            waitFor("suggestion", () -> list.getAdapter().getCount() > 1);
            // Item 1 is picked for each search; the sixth pick is refused, which leaves five tags.
            list.performItemClick(null, 1, 0);
        }
        assertEquals(5, chosen.getTags().size());
    }
}
