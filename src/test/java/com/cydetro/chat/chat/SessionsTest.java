/*
 * Tests the conversation list and the say-hi list as Ann, with Bob sending her messages. Setup
 * registers both accounts. Each test first has Bob send, then calls openList to sign Ann into the
 * app, open the main tabs and wait for the expected number of rows. The tests then act on the rows
 * and check both the adapter's UserProfile rows and the session that SessionManager keeps for Bob.
 * They read a row's unread count through getAge and its latest message through getPhone.
 */
package com.cydetro.chat.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import com.cydetro.chat.R;
import com.cydetro.chat.activity.maintabs.HiSessionListActivity;
import com.cydetro.chat.activity.maintabs.MainTabActivity;
import com.cydetro.chat.activity.maintabs.SessionListActivity;
import com.cydetro.chat.activity.message.ChatActivity;
import com.cydetro.chat.config.SessionManager;
import com.cydetro.chat.entity.UserProfile;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** C2-C6, B15: the conversation list's menu and rows, and the say-hi list of strangers' messages. */
@RunWith(RobolectricTestRunner.class)
public class SessionsTest {
    /**
     * Bob sends the messages and Ann reads them; the list and row fields are filled by openList.
     */
    private Chats.Peer bob;
    private Chats.Peer ann;
    private SessionListActivity sessions;
    private ListView list;

    @Before
    public void twoAccounts() throws Exception {
        // Only Bob gets a connection. Ann is only logged in here, and openList signs her into the
        // app later.
        bob = Chats.register("Bob").connect();
        ann = Chats.register("Ann");
        ann.login();
    }

    @After
    public void close() throws Exception {
        // Bob is the only one who was connected, so he is the only one closed.
        bob.close();
    }

    /**
     * The list fills after the activity opens. The wait ends only once the adapter holds exactly
     * the number of rows the caller passed.
     */
    private void openList(int rows) throws Exception {
        Chats.signIn(ann);
        MainTabActivity main = Chats.openMain();
        // The sessions screen runs as a child of the main tab activity under the id "sessions", so
        // it is fetched from that activity's LocalActivityManager rather than started.
        sessions = (SessionListActivity) main.getLocalActivityManager().getActivity("sessions");
        list = sessions.findViewById(R.id.messages_listview);
        Chats.waitUntil(() -> list.getAdapter().getCount() == rows);
    }

    /**
     * Any adapter item is cast to UserProfile. This is how the tests read a row's counts and text.
     */
    private UserProfile row(int i) {
        return (UserProfile) list.getAdapter().getItem(i);
    }

    @Test
    public void marksEveryConversationReadFromTheMenu() throws Exception {
        // Ann follows Bob first. His messages then show as his own row, not under the say-hi row
        // that a stranger's message gets.
        ann.follow(bob);
        bob.sendText(ann.id, "one");
        bob.sendText(ann.id, "two");
        openList(1);
        // Two messages from Bob should show as an unread count of 2 on his row.
        Chats.waitUntil(() -> row(0).getAge() == 2);
        sessions.topBarView.rightFirstIcon.onAction();
        // The top bar icon opens a popup window, which may not exist yet, so the test waits for it
        // before looking up the clear-unread choice in it.
        Chats.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.sessionlist_header_plus_clearunread_layout)
                .performClick();
        // After the clear-unread choice, a tap on the button labelled with login_tip_6 is still
        // needed before the count drops.
        Chats.tap(sessions.getString(R.string.login_tip_6));
        Chats.waitUntil(() -> row(0).getAge() == 0);
        assertEquals(0, (int) SessionManager.getSession(bob.id).getUnread());
    }

    @Test
    public void readingAChatClearsItsRowAndTheNextMessageUpdatesIt() throws Exception {
        ann.follow(bob);
        bob.sendText(ann.id, "one");
        bob.sendText(ann.id, "two");
        openList(1);
        Chats.waitUntil(() -> row(0).getAge() == 2);
        // Opening the row starts ChatActivity. Having that chat open brings the row's count back
        // to 0.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Chats.next(ChatActivity.class);
        Chats.waitUntil(() -> row(0).getAge() == 0);
        bob.sendText(ann.id, "three");
        // The row's getPhone text ends with the newest message, so "three" shows the row took up
        // the message sent after reading.
        Chats.waitUntil(() -> row(0).getPhone() != null && row(0).getPhone().endsWith("three"));
        assertEquals(1, (int) SessionManager.getSession(bob.id).getType());
    }

    @Test
    public void deletesAConversation() throws Exception {
        ann.follow(bob);
        bob.sendText(ann.id, "delete me");
        openList(1);
        // The long-click listener is called directly because the delete choice is reached by a
        // long press.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        // Deleting takes two taps: "Delete", then the login_tip_6 button. After that, both the row
        // and the stored session are gone.
        Chats.tap("Delete");
        Chats.tap(sessions.getString(R.string.login_tip_6));
        Chats.waitUntil(() -> list.getAdapter().getCount() == 0);
        assertNull(SessionManager.getSession(bob.id));
    }

    @Test
    public void readsAStrangersMessageFromTheSayHiListAndFollowsThem() throws Exception {
        bob.sendText(ann.id, "hi, I'm new here");
        openList(1);
        // With no follow, Bob's message goes under one row titled "sayhiId" instead of a row of
        // his own.
        assertEquals("sayhiId", row(0).getTitle());
        list.performItemClick(list.getChildAt(0), 0, 0);
        HiSessionListActivity sayHi = Chats.next(HiSessionListActivity.class);
        ListView strangers = sayHi.findViewById(R.id.messages_listview);
        Chats.waitUntil(() -> strangers.getAdapter().getCount() == 1);

        strangers.performItemClick(strangers.getChildAt(0), 0, 0);
        ChatActivity chat = Chats.next(ChatActivity.class);
        View follow = chat.findViewById(R.id.chat_follow_layout);
        // The follow control shows only for a sender Ann does not follow. The wait before the
        // click lets it appear, and its hiding afterwards marks the follow done.
        Chats.waitUntil(follow::isShown);
        follow.performClick();
        Chats.waitUntil(() -> !follow.isShown());
        // The server's follow list, fetched with Ann's cookie, must now name Bob's id.
        assertTrue(Chats.call("GET", "/rest/apis/follow/users", null, ann.cookie()).toString().contains(bob.id));
    }

    @Test
    public void marksTheSayHiListReadAndTheListFollows() throws Exception {
        bob.sendText(ann.id, "hello?");
        openList(1);
        // The say-hi row must first show a count above 0, so that the later drop to 0 means
        // something.
        Chats.waitUntil(() -> row(0).getAge() > 0);
        list.performItemClick(list.getChildAt(0), 0, 0);
        HiSessionListActivity sayHi = Chats.next(HiSessionListActivity.class);
        sayHi.topBar.rightFirstIcon.onAction();
        Chats.tap(sayHi.getString(R.string.login_tip_6));
        Chats.waitUntil(() -> SessionManager.getSession(bob.id).getUnread() == 0);

        sayHi.onBackPressed();
        // Robolectric does not pass a finished activity's result back by itself. So the say-hi
        // screen's result code and intent are handed to the sessions list by hand, with the intent
        // that the list started it with.
        shadowOf(sessions).receiveResult(shadowOf(sessions).getNextStartedActivityForResult().intent,
                shadowOf(sayHi).getResultCode(), shadowOf(sayHi).getResultIntent());
        Chats.waitUntil(() -> row(0).getAge() == 0);
    }
}
