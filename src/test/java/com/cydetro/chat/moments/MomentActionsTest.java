/*
 * Drives the actions on a moment's row in the hot feed tab from end to end. Each test makes
 * accounts and moments through direct server calls, logs the app in, taps views on the row or on
 * the screens it opens, and then checks the server's data rather than the screen. rowOf scrolls
 * the feed until a moment's row is bound. pick and confirm tap through an option list and the
 * confirm dialog it opens, choosing items by index, so each test depends on the menu order the app
 * builds for owners and non-owners. moment reads back a moment's counts and comments, and
 * serverReports reaches into the running server's store for reports.
 */
package com.cydetro.chat.moments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cydetro.chat.R;
import com.cydetro.chat.activity.CommentActivity;
import com.cydetro.chat.activity.MomentLikedUserActivity;
import com.cydetro.chat.activity.WebViewActivity;
import com.cydetro.chat.activity.maintabs.HotMomentsActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import testsupport.App;

/** Actions on a moment row of a feed: like, who liked, comments, delete, report, share, links. */
@RunWith(RobolectricTestRunner.class)
public class MomentActionsTest extends MomentsTestBase {

    /** The hot tab with the row of that moment laid out; returns the row. */
    static View rowOf(final HotMomentsActivity hot, final String id) throws Exception {
        // momentMap is filled by the feed's background load, so the row's position is unknown
        // until the id appears in it.
        waitFor("moment in feed", () -> map(hot, "momentMap").containsKey(id));
        final ListView list = (ListView) hot.findViewById(R.id.moment_listview);
        // The adapter position is the header count plus the moment's index in momentMap; for
        // example, one header and index 2 give position 3.
        final int position = list.getHeaderViewsCount() + map(hot, "momentMap").indexOfKey(id);
        list.setSelection(position);
        // ListView keeps children only for visible rows, so the child index is the position minus
        // the first visible position (position 3 with first visible 2 is child 1). The like-layout
        // check waits until that child is a bound moment row.
        waitFor("row laid out", () -> list.getChildAt(position - list.getFirstVisiblePosition()) != null
                && list.getChildAt(position - list.getFirstVisiblePosition())
                        .findViewById(R.id.moment_operation_layout_like_layout) != null);
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    static JSONObject moment(String id, String cookie) throws Exception {
        // Reads the moment through its comments endpoint; the tests treat its likeCount,
        // commentCount and comments fields as the server's truth.
        return call("GET", "/rest/apis/comment/bymoment/" + id + "?o=0&l=20", cookie, null);
    }

    /** The row at index of a list once laid out. */
    static View child(final ListView list, final int index) throws Exception {
        // Children exist only after layout, so this waits until the child count passes index and
        // that child is a comment row.
        waitFor("row " + index, () -> list.getChildCount() > index
                && list.getChildAt(index).findViewById(R.id.comment_item_rootlayout) != null);
        return list.getChildAt(index);
    }

    /** Taps item index of the open option list. */
    static void pick(int index) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The options are children of dialog_content, in menu order.
        View item = ((LinearLayout) dialog.findViewById(R.id.dialog_content)).getChildAt(index);
        // An item carries either a bottom or a centre text view, and whichever one exists takes
        // the click.
        View text = item.findViewById(R.id.dialog_textview_bottom_tv);
        (text != null ? text : item.findViewById(R.id.dialog_textview_center_tv)).performClick();
        // Idling lets the click's handler run and any next dialog open before the caller looks for
        // it.
        idle();
    }

    static void confirm() {
        // Reads the latest dialog, so it must follow the pick that opened the confirmation.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positiveButton).performClick();
        idle();
    }

    /** D10, D11: the like button likes the moment, and a second tap takes the like back. */
    @Test
    public void likeAndUnlike() throws Exception {
        // account returns {id, email, cookie}; index 2 is the session cookie used for server
        // calls.
        final String[] author = account("lia");
        final String id = postMoment(author[2], "like me");
        login(account("mo"));
        View row = rowOf(tab(3, "moments"), id);
        row.findViewById(R.id.moment_operation_layout_like_layout).performClick();
        // The server count is checked rather than the button, so the like has reached the server
        // before the second tap takes it back.
        waitFor("like on server", () -> moment(id, author[2]).getInt("likeCount") == 1);
        row.findViewById(R.id.moment_operation_layout_like_layout).performClick();
        waitFor("unlike on server", () -> moment(id, author[2]).getInt("likeCount") == 0);
    }

    /** D12: the like count opens who liked the moment, and one of them can be followed. */
    @Test
    public void likedUsersAndFollowOne() throws Exception {
        final String[] author = account("nia");
        String[] fan = account("oz");
        final String id = postMoment(author[2], "liked");
        // The fan likes the moment directly on the server before login, so the feed loads with the
        // like already counted.
        call("POST", "/rest/apis/moment/like/" + id, fan[2], null);
        login(author);
        rowOf(tab(3, "moments"), id).findViewById(R.id.moment_to_like_list_layout).performClick();
        final MomentLikedUserActivity liked = open(MomentLikedUserActivity.class);
        final ListView list = (ListView) liked.findViewById(R.id.likelist_listview);
        // The fan is the only liker, so the first row after the headers is theirs; the check also
        // waits for that row's follow button to be bound.
        waitFor("liked users", () -> liked.likedUserMap != null && liked.likedUserMap.containsKey(fan[0])
                && list.getChildCount() > list.getHeaderViewsCount()
                && list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.liked_item_follow_button_layout) != null);
        list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.liked_item_follow_button_layout).performClick();
        // The id is matched with its quotes so that it cannot match inside a longer id.
        waitFor("follow on server", () -> call("GET", "/rest/apis/follow/users", author[2], null)
                .getJSONArray("users").toString().contains("\"" + fan[0] + "\""));
    }

    /** D13, D14, D15: comments are read, a reply is sent, and my own comment is deleted. */
    @Test
    public void readReplyAndDeleteOwnComment() throws Exception {
        final String[] author = account("pia");
        final String id = postMoment(author[2], "talk");
        // The author's own comment comes first, so child 0 belongs to someone other than the
        // logged-in user.
        call("PUT", "/rest/apis/comment/" + id, author[2], new JSONObject().put("comment", "first!"));
        login(account("quin"));
        rowOf(tab(3, "moments"), id).findViewById(R.id.moment_operation_layout_comment_layout).performClick();
        final CommentActivity comments = open(CommentActivity.class);
        final ListView list = (ListView) comments.findViewById(R.id.comment_listView);
        waitFor("comments", () -> list.getAdapter().getCount() > 1);
        // Tapping another's comment starts a reply to its author.
        child(list, 0).findViewById(R.id.comment_item_rootlayout).performClick();
        // The hint names the tapped comment's author, which shows the reply is aimed at them.
        assertEquals("@pia:", comments.commentEdit.getHint().toString());
        comments.commentEdit.setText("hello pia");
        comments.sendCommentLayout.performClick();
        waitFor("reply on server", () -> moment(id, author[2]).getInt("commentCount") == 2);
        JSONObject reply = moment(id, author[2]).getJSONArray("comments").getJSONObject(1);
        assertEquals("hello pia", reply.getString("comment"));
        // targetId carries the id of the author being replied to.
        assertEquals(author[0], reply.getString("targetId"));
        // My own comment offers delete.
        waitFor("my comment listed", () -> list.getAdapter().getCount() > 2);
        // One more step lets the list lay out the new row before its children are searched.
        idle();
        View mine = null;
        // Only laid-out children are scanned, and the last one whose message holds the reply text
        // is kept.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = (TextView) list.getChildAt(i).findViewById(R.id.comment_mFmsg);
            if (text != null && text.getText().toString().contains("hello pia")) {
                mine = list.getChildAt(i);
            }
        }
        mine.findViewById(R.id.comment_item_rootlayout).performClick();
        // On one's own comment, option 0 is delete.
        pick(0);
        confirm();
        waitFor("deleted on server", () -> moment(id, author[2]).getInt("commentCount") == 1);
    }

    /** D2, D13: each comment shows its own author on the feed row and the comments screen. */
    @Test
    public void commentsShowTheirOwnAuthors() throws Exception {
        String[] mia = account("mia");
        final String id = postMoment(account("olga")[2], "talk");
        // Two accounts other than the moment's author comment in a known order, and both the feed
        // row and the comment list must show each name in that order.
        call("PUT", "/rest/apis/comment/" + id, mia[2], new JSONObject().put("comment", "mine"));
        call("PUT", "/rest/apis/comment/" + id, account("pat")[2], new JSONObject().put("comment", "his"));
        login(mia);
        // App.start runs the main looper without letting time pass, so frames come at once here.
        ShadowChoreographer.setPaused(false);
        View row = rowOf(App.tab(3), id);
        // The row shows the first two comments, each under its own author's name.
        assertEquals("mia", ((TextView) row.findViewById(R.id.moment_comment_first_user_name)).getText().toString());
        assertEquals("pat", ((TextView) row.findViewById(R.id.moment_comment_second_user_name)).getText().toString());
        row.findViewById(R.id.moment_operation_layout_comment_layout).performClick();
        ListView list = (ListView) open(CommentActivity.class).findViewById(R.id.comment_listView);
        assertEquals("mia", ((TextView) child(list, 0).findViewById(R.id.comment_mFname)).getText().toString());
        assertEquals("pat", ((TextView) child(list, 1).findViewById(R.id.comment_mFname)).getText().toString());
    }

    /** D16: the moment's owner deletes someone else's comment on it. */
    @Test
    public void ownerDeletesOthersComment() throws Exception {
        final String[] author = account("ray");
        String[] other = account("sue");
        final String id = postMoment(author[2], "mine to moderate");
        // The comment is by another account, so the owner gets a different option list than on
        // their own comment.
        call("PUT", "/rest/apis/comment/" + id, other[2], new JSONObject().put("comment", "spam"));
        login(author);
        rowOf(tab(3, "moments"), id).findViewById(R.id.moment_operation_layout_comment_layout).performClick();
        CommentActivity comments = open(CommentActivity.class);
        final ListView list = (ListView) comments.findViewById(R.id.comment_listView);
        waitFor("comments", () -> list.getAdapter().getCount() > 1);
        child(list, 0).findViewById(R.id.comment_item_rootlayout).performClick();
        // In the owner's list on another's comment, delete is option 1.
        pick(1);
        confirm();
        waitFor("deleted on server", () -> moment(id, author[2]).getInt("commentCount") == 0);
    }

    /** D17: the owner's options delete the moment. */
    @Test
    public void deleteMyMoment() throws Exception {
        final String[] author = account("tom");
        final String id = postMoment(author[2], "regret");
        login(author);
        rowOf(tab(3, "moments"), id).findViewById(R.id.moment_operation_layout_more_operation_layout).performClick();
        // In the owner's moment options, delete is option 1.
        pick(1);
        confirm();
        // The author's own moment list is read back, and a length of zero means the posted moment
        // is gone.
        waitFor("moment gone", () -> call("GET", "/rest/apis/moment/user/" + author[0] + "?o=0&l=10",
                author[2], null).getJSONArray("moments").length() == 0);
    }

    /** D18, D19: another's options report the moment, and share it through the share stand-in. */
    @Test
    public void reportAndShareAnothersMoment() throws Exception {
        final String id = postMoment(account("uma")[2], "report me");
        login(account("vic"));
        View row = rowOf(tab(3, "moments"), id);
        row.findViewById(R.id.moment_operation_layout_more_operation_layout).performClick();
        // In another's moment options, option 1 opens the report list, and option 0 of that list
        // sends a report.
        pick(1);
        pick(0);
        waitFor("report on server", () -> serverReports().toString().contains(id));
        row.findViewById(R.id.moment_operation_layout_more_operation_layout).performClick();
        // Option 0 of the same menu is share.
        pick(0);
        idle();
        boolean shared = false;
        // Share success shows only in the log, so every entry is scanned for a tag and a message
        // that end as the share path writes them.
        for (org.robolectric.shadows.ShadowLog.LogItem log : org.robolectric.shadows.ShadowLog.getLogs()) {
            shared |= log.tag.endsWith("FacebookShare") && log.msg.endsWith("Success");
        }
        assertTrue(shared);
    }

    @SuppressWarnings("unchecked")
    static List<Object> serverReports() throws Exception {
        // Robolectric loads test classes in its own class loader; the system loader gives the
        // server class whose static state holds the running server.
        Class<?> server = Class.forName("server.ChatServer", true, ClassLoader.getSystemClassLoader());
        java.lang.reflect.Field running = server.getDeclaredField("running");
        running.setAccessible(true);
        java.lang.reflect.Field store = server.getDeclaredField("store");
        store.setAccessible(true);
        // running is static, so it is read with a null owner, and its store holds the reports
        // list.
        Object s = store.get(running.get(null));
        java.lang.reflect.Field reports = s.getClass().getDeclaredField("reports");
        reports.setAccessible(true);
        return (List<Object>) reports.get(s);
    }
}
