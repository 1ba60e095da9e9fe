/*
 * Checks the notice screens Ann reaches from the conversation list: comment and like notices on
 * her moments, and her group's notifications and join applications. Bob and Ann are registered and
 * logged in over REST only, with no push connection. Each test first makes the server events with
 * REST calls as Bob or Ann, then signs the app in as Ann, opens the main screen and taps the
 * conversation row titled with the given id. It follows the screens that tap starts. Deletions go
 * through the long-press dialog: "Delete", then the confirming entry labelled login_tip_6.
 */
package com.cydetro.chat.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cydetro.chat.R;
import com.cydetro.chat.activity.createGroup.ContactGroupNotificationActivity;
import com.cydetro.chat.activity.maintabs.LikeSessionListActivity;
import com.cydetro.chat.activity.maintabs.MainTabActivity;
import com.cydetro.chat.activity.maintabs.NoticeSessionListActivity;
import com.cydetro.chat.entity.LikeSession;
import com.cydetro.chat.entity.UserProfile;
import com.cydetro.chat.model.ChatItem;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import testsupport.StubServer;

/** C7-C11: comment and like notices on my moments, and my group's notifications and join applications. */
@RunWith(RobolectricTestRunner.class)
public class NoticesTest {
    /**
     * The main screen's conversation list; set by openRow, or directly in
     * aDeletedGroupNoticeStaysDeleted, and read by rowOf and openGroupNotices.
     */
    private Chats.Peer bob;
    private Chats.Peer ann;
    private ListView list;

    @Before
    public void twoAccounts() throws Exception {
        // login() stores each session id so cookie() can sign the REST calls that follow.
        bob = Chats.register("Bob");
        bob.login();
        ann = Chats.register("Ann");
        ann.login();
    }

    /**
     * Signs the app in, opens the main screen and taps the row with that title.
     */
    private void openRow(String id) throws Exception {
        Chats.signIn(ann);
        MainTabActivity main = Chats.openMain();
        list = main.getLocalActivityManager().getActivity("sessions").findViewById(R.id.messages_listview);
        // Waits for exactly one row, titled with the id, so tapping position 0 is sure to hit it;
        // a second conversation would make this wait time out after 20 s.
        Chats.waitUntil(() -> list.getAdapter().getCount() == 1 && id.equals(((UserProfile) list.getAdapter().getItem(0)).getTitle()));
        list.performItemClick(list.getChildAt(0), 0, 0);
    }

    /**
     * Index of the first row whose title equals id, or -1 when there is none, as before the notice
     * has arrived.
     */
    private int rowOf(String id) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (id.equals(((UserProfile) list.getAdapter().getItem(i)).getTitle())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Ann posts a moment, Bob comments "lovely" on it and then likes it; returns the moment id.
     */
    private String momentCommentedAndLiked() throws Exception {
        String moment = Chats.call("PUT", "/rest/apis/moment", new JSONObject().put("text", "my trip"), ann.cookie()).getString("id");
        Chats.call("PUT", "/rest/apis/comment/" + moment, new JSONObject().put("comment", "lovely"), bob.cookie());
        Chats.call("POST", "/rest/apis/moment/like/" + moment, new JSONObject(), bob.cookie());
        return moment;
    }

    /**
     * Rows of the notice list and of the like list are both LikeSession items.
     */
    private static LikeSession notice(ListView list, int i) {
        return (LikeSession) list.getAdapter().getItem(i);
    }

    @Test
    public void showsCommentNoticesAndDeletesOne() throws Exception {
        momentCommentedAndLiked();
        openRow("noticeId");
        NoticeSessionListActivity notices = Chats.next(NoticeSessionListActivity.class);
        ListView rows = notices.findViewById(R.id.comment_notice_listview);
        // Two rows: the likes entry first, with key "commentLikeId", then Bob's comment.
        Chats.waitUntil(() -> rows.getAdapter().getCount() == 2);
        assertEquals("commentLikeId", notice(rows, 0).getKey());
        assertEquals("lovely", notice(rows, 1).getComment());

        // The long press is sent straight to the list's listener for row 1, the comment; it opens
        // the dialog that tap searches by text.
        rows.getOnItemLongClickListener().onItemLongClick(rows, rows.getChildAt(1), 1, 1);
        Chats.tap("Delete");
        // The second tap confirms, and the list must shrink from 2 to 1.
        Chats.tap(notices.getString(R.string.login_tip_6));
        Chats.waitUntil(() -> rows.getAdapter().getCount() == 1);
    }

    @Test
    public void aCommentNoticeRowShowsTheCommentersNameAndAvatar() throws Exception {
        // Bob's avatar: a small PNG written to storage, uploaded as a "user" resource and set as
        // both icon ids of his profile.
        String avatar = StubServer.upload("user", Files.readAllBytes(Paths.get(Chats.photo())), bob.cookie());
        Chats.call("PUT", "/rest/apis/user", new JSONObject().put("icons",
                new JSONArray().put(new JSONObject().put("rid", avatar).put("trid", avatar))), bob.cookie());
        momentCommentedAndLiked();
        openRow("noticeId");
        NoticeSessionListActivity notices = Chats.next(NoticeSessionListActivity.class);
        ListView rows = notices.findViewById(R.id.comment_notice_listview);
        // Waits for laid-out child rows, not just the adapter count, because the row's views are
        // read through getChildAt.
        Chats.waitUntil(() -> rows.getChildCount() == 2);
        ImageView face = rows.getChildAt(1).findViewById(R.id.user_item_avatar_message);
        // The avatar loads in the background; a non-null drawable shows an image was set.
        Chats.waitUntil(() -> face.getDrawable() != null);
        assertEquals(bob.name, ((TextView) rows.getChildAt(1).findViewById(R.id.user_item_name_message)).getText().toString());
    }

    @Test
    public void showsWhoLikedMyMoments() throws Exception {
        String moment = momentCommentedAndLiked();
        openRow("noticeId");
        NoticeSessionListActivity notices = Chats.next(NoticeSessionListActivity.class);
        ListView rows = notices.findViewById(R.id.comment_notice_listview);
        Chats.waitUntil(() -> rows.getAdapter().getCount() == 2);
        // Tapping row 0, the likes entry, opens the list of people who liked Ann's moments.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        LikeSessionListActivity likes = Chats.next(LikeSessionListActivity.class);
        ListView likers = likes.findViewById(R.id.like_notice_listview);
        Chats.waitUntil(() -> likers.getAdapter().getCount() == 1);
        // The single liker is Bob, on the moment just posted.
        assertEquals(bob.id, notice(likers, 0).getUserId());
        assertEquals(moment, notice(likers, 0).getMomentId());
    }

    /** C9: a like row stays listed when its delete menu is cancelled. */
    @Test
    public void aLikeStaysWhenItsDeleteMenuIsCancelled() throws Exception {
        momentCommentedAndLiked();
        openRow("noticeId");
        ListView rows = Chats.next(NoticeSessionListActivity.class).findViewById(R.id.comment_notice_listview);
        Chats.waitUntil(() -> rows.getAdapter().getCount() == 2);
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        ListView likers = Chats.next(LikeSessionListActivity.class).findViewById(R.id.like_notice_listview);
        Chats.waitUntil(() -> likers.getAdapter().getCount() == 1);
        // The long press opens the delete menu; cancelling it instead of tapping an entry must
        // leave the one row in place.
        likers.getOnItemLongClickListener().onItemLongClick(likers, likers.getChildAt(0), 0, 0);
        ShadowDialog.getLatestDialog().cancel();
        assertEquals(1, likers.getAdapter().getCount());
    }

    /** A group of Bob's that Ann joined by his invitation. */
    private String bobsGroupWithAnn(String name) throws Exception {
        // Needs Ann connected: the ticket is read from her push frames, and next("t") fails after
        // 20 s when nothing arrives.
        String group = Chats.call("POST", "/rest/apis/group", new JSONObject().put("name", name), bob.cookie())
                .getJSONObject("group").getString("id");
        Chats.call("POST", "/rest/apis/group/invite", new JSONObject().put("groupId", group)
                .put("userIds", new JSONArray().put(ann.id)), bob.cookie());
        String ticket = ann.next("t").getJSONObject("eContent").getJSONObject("t").getJSONObject("content").getString("tkid");
        Chats.call("POST", "/rest/apis/group/joingroup?t=" + ticket, new JSONObject(), ann.cookie());
        return group;
    }

    private ListView openGroupNotices() {
        // rowOf gives both the position and the child view; this holds only while that row is
        // among the laid-out children.
        list.performItemClick(list.getChildAt(rowOf("groupnoticeId")), rowOf("groupnoticeId"), 0);
        ContactGroupNotificationActivity screen = Chats.next(ContactGroupNotificationActivity.class);
        // The notification list sits in the first tab's fragment, whose view exists only once the
        // fragment is created.
        Chats.waitUntil(() -> screen.getTab1Fragment().getView() != null);
        return screen.getTab1Fragment().getView().findViewById(R.id.notification_list_view);
    }

    @Test
    public void aDeletedGroupNoticeStaysDeleted() throws Exception {
        // Ann connects only to receive the two invitations, and closes before the app signs in as
        // her.
        ann.connect();
        String rowers = bobsGroupWithAnn("Rowers");
        String hikers = bobsGroupWithAnn("Hikers");
        ann.close();
        Chats.signIn(ann);
        // The groups are deleted only after the main screen is open; the test then waits for the
        // group notice row to appear.
        list = Chats.openMain().getLocalActivityManager().getActivity("sessions").findViewById(R.id.messages_listview);
        Chats.call("DELETE", "/rest/apis/group/" + rowers, null, bob.cookie());
        Chats.call("DELETE", "/rest/apis/group/" + hikers, null, bob.cookie());
        Chats.waitUntil(() -> rowOf("groupnoticeId") >= 0);
        ListView notices = openGroupNotices();
        // Two notices, one for each deleted group.
        Chats.waitUntil(() -> notices.getChildCount() == 2);
        // the newest notice, the one the conversation row shows
        String deleted = ((ChatItem) notices.getAdapter().getItem(0)).getId();
        // Long-presses the first row; its id is kept to check the deletion later.
        notices.getOnItemLongClickListener().onItemLongClick(notices, notices.getChildAt(0), 0, 0);
        Chats.tap("Delete");
        Chats.tap(notices.getContext().getString(R.string.login_tip_6));
        Chats.waitUntil(() -> notices.getAdapter().getCount() == 1);

        // Reopening the screen loads the notices again: one must remain, and it must not be the
        // deleted one.
        ListView again = openGroupNotices();
        // Waits for an adapter with rows, so the count of 1 is asserted on loaded data.
        Chats.waitUntil(() -> again.getAdapter() != null && again.getAdapter().getCount() > 0);
        assertEquals(1, again.getAdapter().getCount());
        assertNotEquals(deleted, ((ChatItem) again.getAdapter().getItem(0)).getId());
    }

    @Test
    public void showsAndDeletesAJoinApplication() throws Exception {
        // Ann owns "Readers"; Bob applies to it with a description.
        String group = Chats.call("POST", "/rest/apis/group", new JSONObject().put("name", "Readers"), ann.cookie())
                .getJSONObject("group").getString("id");
        Chats.call("POST", "/rest/apis/group/application/" + group, new JSONObject().put("description", "let me in"), bob.cookie());
        // The application makes the group notice row Ann's only conversation, as openRow needs.
        openRow("groupnoticeId");
        ContactGroupNotificationActivity screen = Chats.next(ContactGroupNotificationActivity.class);
        Chats.waitUntil(() -> screen.getTab2Fragment().getView() != null);
        // Join applications are listed in the second tab's fragment.
        ListView applications = screen.getTab2Fragment().getView().findViewById(R.id.application_list_view);
        Chats.waitUntil(() -> applications.getAdapter() != null && applications.getAdapter().getCount() == 1);
        // Waits until the applicant's name is bound in the row.
        Chats.waitUntil(() -> Chats.find(applications, v -> v instanceof TextView
                && ((TextView) v).getText().toString().equals(bob.name)) != null);

        // The long click goes to view2 inside the row; it opens the delete dialog.
        Chats.find(applications, v -> v.getId() == R.id.view2).performLongClick();
        Chats.tap("Delete");
        Chats.tap(screen.getString(R.string.login_tip_6));
        Chats.waitUntil(() -> applications.getAdapter().getCount() == 0);
    }
}
