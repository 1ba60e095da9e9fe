/*
 * Drives a group chat in the app as Ann, with Bob as a second client on the stub server. The setup
 * builds the group over REST and has Ann join with the ticket from the invitation frame pushed to
 * her. It then signs the app in as Ann, opens the main screen, taps the first conversation row and
 * waits for Bob's welcome. Each test therefore starts inside an open group chat. Bob's push
 * connection stays open so the tests can read the frames the app sends through the server.
 */
package com.cydetro.chat.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.widget.EditText;
import android.widget.ListView;

import com.cydetro.chat.R;
import com.cydetro.chat.activity.MentionMemberActivity;
import com.cydetro.chat.activity.PeopleProfileActivity;
import com.cydetro.chat.activity.maintabs.MainTabActivity;
import com.cydetro.chat.activity.message.GroupChatActivity;
import com.cydetro.chat.entity.MessageRecord;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

/** B19-B22: a group chat opened from the list, a message sent in it, an @-mention and a member's profile. */
@RunWith(RobolectricTestRunner.class)
public class GroupChatTest {
    /**
     * Connected for the whole test so his frame queue catches what the app sends; close() shuts
     * his socket.
     */
    private Chats.Peer bob;
    private Chats.Peer ann;
    /**
     * The group id, read from the "group" object of the server's create answer.
     */
    private String group;
    private GroupChatActivity chat;

    @Before
    public void openTheGroupChat() throws Exception {
        // connect() logs in over REST and identifies on the push server, so the invitation frame
        // reaches Ann's queue.
        bob = Chats.register("Bob").connect();
        ann = Chats.register("Ann").connect();
        group = Chats.call("POST", "/rest/apis/group", new JSONObject().put("name", "Hikers"), bob.cookie())
                .getJSONObject("group").getString("id");
        Chats.call("POST", "/rest/apis/group/invite", new JSONObject().put("groupId", group)
                .put("userIds", new JSONArray().put(ann.id)), bob.cookie());
        // Ann took the invitation on another phone earlier
        String ticket = ann.next("t").getJSONObject("eContent").getJSONObject("t").getJSONObject("content").getString("tkid");
        // The ticket id from the invitation is what the join call takes; Ann's cookie makes the
        // join hers.
        Chats.call("POST", "/rest/apis/group/joingroup?t=" + ticket, new JSONObject(), ann.cookie());
        // Ann's second-phone socket is closed once she has joined; from here the app itself
        // connects as her.
        ann.close();
        // Bob's message gives the conversation list a row to open and the chat a message to wait
        // for.
        bob.send(null, group, "text", new JSONObject().put("content", "welcome, Ann"));

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Chats.signIn(ann);
        MainTabActivity main = Chats.openMain();
        ListView list = main.getLocalActivityManager().getActivity("sessions").findViewById(R.id.messages_listview);
        // The sessions list fills from background work, so the main looper runs until a row exists
        // before row 0 is tapped.
        Chats.waitUntil(() -> list.getAdapter().getCount() > 0);
        list.performItemClick(list.getChildAt(0), 0, 0);
        chat = Chats.next(GroupChatActivity.class);
        // The editor is given focus as it would have while a person types.
        shadowOf(chat).setCurrentFocus(chat.findViewById(R.id.chat_textditor_eet_editer));
        Chats.waitUntil(() -> shown("welcome, Ann"));
    }

    @After
    public void close() throws Exception {
        bob.close();
    }

    /**
     * Scans the chat's loaded message records by position and matches the text against each
     * record's extra; false when none are loaded.
     */
    private boolean shown(String text) {
        for (int i = 0; i < chat.messageData.size(); i++) {
            if (text.equals(((MessageRecord) chat.messageData.valueAt(i)).getExtra())) {
                return true;
            }
        }
        return false;
    }

    private void send(String text) {
        ((EditText) chat.findViewById(R.id.chat_textditor_eet_editer)).setText(text);
        chat.findViewById(R.id.chat_textditor_btn_send_layout).performClick();
    }

    @Test
    public void sendsToTheGroup() throws Exception {
        send("hello group");
        // next("t") skips other frames until a message event arrives; its cgid names the group it
        // was sent in.
        JSONObject t = bob.next("t").getJSONObject("eContent").getJSONObject("t");
        assertEquals(group, t.getString("cgid"));
        assertEquals("hello group", t.getJSONObject("content").getString("content"));
    }

    @Test
    public void mentionsAMember() throws Exception {
        EditText input = chat.findViewById(R.id.chat_textditor_eet_editer);
        input.setText("hi ");
        // Typing "@" makes the chat open the member picker, which is then started as Android
        // would.
        input.append("@");
        MentionMemberActivity picker = Chats.next(MentionMemberActivity.class);
        Chats.click(picker.findViewById(R.id.mention_member_listview), R.id.mention_member_item_layout);
        picker.topBar.rightFirstIcon.onAction();
        // Robolectric does not hand results back on its own: the picker's result code and intent
        // are delivered to the chat by hand.
        shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivityForResult().intent,
                shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The chosen member's name is put after the "@" with a trailing space.
        assertEquals("hi @" + bob.name + " ", input.getText().toString());
        chat.findViewById(R.id.chat_textditor_btn_send_layout).performClick();
        JSONObject t = bob.next("t").getJSONObject("eContent").getJSONObject("t");
        // mids lists the ids of the members mentioned in the message.
        assertEquals(bob.id, t.getJSONArray("mids").getString(0));
    }

    @Test
    public void opensAMembersProfile() {
        // Taps the first shown received-message container, Bob's welcome, and expects his profile
        // to open with his id.
        Chats.click(chat.messageListView, R.id.message_layout_leftcontainer_receive);
        assertEquals(bob.id, Chats.opened(PeopleProfileActivity.class).getStringExtra("user_id"));
    }
}
