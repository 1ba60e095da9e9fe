/*
 * Runs the chat screen end to end against a server: Bob is a second account that stays connected,
 * and Ann is the app's user. Each test has Bob send something (text, image, snap, audio, sticker,
 * article or a group invitation), opens Ann's chat from the conversation list, acts on the screen,
 * then reads what Bob receives or what the screen or local messages show. Bob's `next` with a kind
 * yields his next payload of that kind, so each test consumes its own outgoing message in order.
 * The Chats helper holds the server calls, sign-in, waits and taps that all tests share.
 */
package com.cydetro.chat.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.cydetro.chat.R;
import com.cydetro.chat.activity.ImageMessageBrowserActivity;
import com.cydetro.chat.activity.ImageSelectorActivity;
import com.cydetro.chat.activity.PeopleProfileActivity;
import com.cydetro.chat.activity.WebViewActivity;
import com.cydetro.chat.activity.message.StickerDetailActivity;
import com.cydetro.chat.activity.SnapImageMessageViewActivity;
import com.cydetro.chat.activity.SnapMessagePreviewActivity;
import com.cydetro.chat.activity.maintabs.MainTabActivity;
import com.cydetro.chat.activity.message.ChatActivity;
import com.cydetro.chat.entity.MessageRecord;
import com.cydetro.chat.model.Message2;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.util.AudioRecorder;
import com.cydetro.services.push.HailStormService;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** B1-B14, B16-B18, C1: a message from another person arrives, its chat opens from the list and a reply goes back. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    /**
     * Bob is made and connected in setup and closed after each test; Ann is the account the app
     * signs in as.
     */
    private Chats.Peer bob;
    private Chats.Peer ann;

    @Before
    public void twoAccounts() throws Exception {
        bob = Chats.register("Bob").connect();
        ann = Chats.register("Ann");
        ann.login();
        // The follow goes both ways, so the two count as friends.
        ann.follow(bob);
        // friends (both follow): voice, snaps and several photos are open to them
        bob.follow(ann);
    }

    @After
    public void close() throws Exception {
        bob.close();
    }

    /**
     * Scans the screen's message records in index order and returns the first whose extra equals
     * the text, or null if none does yet, which is why callers poll it.
     */
    private static MessageRecord shown(ChatActivity chat, String text) {
        for (int i = 0; i < chat.messageData.size(); i++) {
            MessageRecord r = (MessageRecord) chat.messageData.valueAt(i);
            if (text.equals(r.getExtra())) {
                return r;
            }
        }
        return null;
    }

    /** Bob's message waits on the server; Ann signs in and opens it from the conversation list. */
    private ChatActivity openChatFromList(String text) throws Exception {
        // Storage is mounted first so recordings and downloads have somewhere to go; the
        // failed-recording test unmounts it only after the chat is open.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Bob sends before Ann signs in, so the message waits on the server and reaches the list
        // on sign-in.
        bob.sendText(ann.id, text);
        Chats.signIn(ann);
        MainTabActivity main = Chats.openMain();
        ListView list = main.getLocalActivityManager().getActivity("sessions").findViewById(R.id.messages_listview);
        // A fresh Ann has Bob as her only conversation, so exactly one row is expected and row 0
        // is his.
        Chats.waitUntil(() -> list.getAdapter().getCount() == 1);
        list.performItemClick(list.getChildAt(0), 0, 0);
        ChatActivity chat = Chats.next(ChatActivity.class);
        // on a phone the input box holds the focus once the screen shows (Robolectric tracks it apart)
        shadowOf(chat).setCurrentFocus(chat.findViewById(R.id.chat_textditor_eet_editer));
        Chats.waitUntil(() -> shown(chat, text) != null);
        return chat;
    }

    private JSONObject reply(ChatActivity chat, String text) throws Exception {
        ((EditText) chat.findViewById(R.id.chat_textditor_eet_editer)).setText(text);
        chat.findViewById(R.id.chat_textditor_btn_send_layout).performClick();
        // The reply is sent by tapping send; the returned "t" body is what Bob's connection
        // received, not the local copy.
        return bob.next("t").getJSONObject("eContent").getJSONObject("t");
    }

    @Test
    public void messageArrivesAndTheReplyReachesTheSender() throws Exception {
        ChatActivity chat = openChatFromList("hi Ann");
        JSONObject t = reply(chat, "hello Bob");
        assertEquals("hello Bob", t.getJSONObject("content").getString("content"));
        assertEquals(ann.id, t.getJSONObject("user").getString("id"));
        assertNotNull(shown(chat, "hello Bob"));
    }

    @Test
    public void readReceiptsGoBothWays() throws Exception {
        ChatActivity chat = openChatFromList("one");
        // Opening the chat must send Bob one read receipt, listing the one message he sent.
        assertEquals(1, bob.next("rd").getJSONObject("eContent").getJSONArray("mid").length());

        JSONObject t = reply(chat, "two");
        // Bob marks Ann's reply read over REST by its id; Ann's record must then reach the read
        // badge state on its own.
        Chats.call("PUT", "/rest/apis/chat/" + ann.id + "/read", new JSONObject().put("mids", new JSONArray().put(t.getString("id"))),
                bob.cookie());
        Chats.waitUntil(() -> shown(chat, "two").getBadgeCount() == ChatActivity.TYPE_READ);
    }
    @Test
    public void sendsAPhotoPickedFromTheGallery() throws Exception {
        ChatActivity chat = openChatFromList("send me a photo");
        chat.findViewById(R.id.chat_textditor_ib_plus).performClick();
        chat.findViewById(R.id.plusbar_camera).performClick();
        Intent picker = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(ImageSelectorActivity.class.getName(), picker.getComponent().getClassName());
        // The picker result carries the test photo's path under "OutputList", the key this screen
        // reads.
        shadowOf(chat).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("OutputList", new ArrayList<>(List.of(Chats.photo()))));

        JSONObject t = bob.next("t").getJSONObject("eContent").getJSONObject("t");
        assertEquals("image", t.getString("contentType"));
        // A non-empty download by its "rid" shows the image itself was uploaded, not only the
        // message.
        assertTrue(Chats.download(t.getJSONObject("content").getString("rid"), bob).length > 0);
    }
    @Test
    public void sendsAVoiceMessageWhileTheButtonIsHeld() throws Exception {
        ChatActivity chat = openChatFromList("say it");
        chat.findViewById(R.id.chat_textditor_iv_audio).performClick();
        View hold = chat.findViewById(R.id.chat_audioditor_iv_audiobtn);
        // The arguments are downTime, eventTime, action, x, y and meta state; this press starts
        // recording.
        hold.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 100, 0));
        // The recorder is a private field, reached by reflection so the test can write the bytes
        // the shadow recorder leaves out.
        Field recorder = ChatActivity.class.getDeclaredField("voiceRecorder");
        recorder.setAccessible(true);
        // the microphone's output (Robolectric's recorder writes none)
        Files.write(Paths.get(((AudioRecorder) recorder.get(chat)).getPath()), new byte[] {1, 2, 3, 4});
        long end = System.currentTimeMillis() + 1500;
        // Holds for 1.5 seconds of wall time before the release at eventTime 1500.
        Chats.waitUntil(() -> System.currentTimeMillis() > end);
        hold.dispatchTouchEvent(MotionEvent.obtain(0, 1500, MotionEvent.ACTION_UP, 10, 100, 0));

        JSONObject t = bob.next("t").getJSONObject("eContent").getJSONObject("t");
        assertEquals("audio", t.getString("contentType"));
        // A download of exactly 4 bytes, the ones written above, proves the recorded file was
        // uploaded.
        assertEquals(4, Chats.download(t.getJSONObject("content").getString("rid"), bob).length);
    }

    @Test
    public void releasingARecordingThatCouldNotStartSendsNothing() throws Exception {
        ChatActivity chat = openChatFromList("can you hear me?");
        chat.findViewById(R.id.chat_textditor_iv_audio).performClick();
        // no storage to record to: the recorder cannot start
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        int shown = chat.messageData.size();
        View hold = chat.findViewById(R.id.chat_audioditor_iv_audiobtn);
        hold.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 100, 0));
        hold.dispatchTouchEvent(MotionEvent.obtain(0, 1500, MotionEvent.ACTION_UP, 10, 100, 0));
        // Press and release with no recording must leave the message count unchanged.
        assertEquals(shown, chat.messageData.size());
    }

    @Test
    public void sendsASnapWithTheChosenTimer() throws Exception {
        ChatActivity chat = openChatFromList("snap me");
        chat.findViewById(R.id.chat_textditor_ib_plus).performClick();
        chat.findViewById(R.id.plusbar_snap).performClick();
        Intent picker = shadowOf(chat).getNextStartedActivityForResult().intent;
        shadowOf(chat).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("OutputList", new ArrayList<>(List.of(Chats.photo()))));
        // Choosing a photo for a snap opens the preview, where the timer is set.
        SnapMessagePreviewActivity preview = Chats.next(SnapMessagePreviewActivity.class);
        preview.findViewById(R.id.snap_message_footer_layout_clock_layout).performClick();
        Chats.tap("3 seconds");
        preview.topBar.rightFirstIcon.onAction();
        Chats.waitUntil(preview::isFinishing);
        // The chat started the preview for a result, so the preview's result code and intent are
        // handed to that pending request by hand.
        shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivityForResult().intent,
                shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());

        JSONObject content = bob.next("t").getJSONObject("eContent").getJSONObject("t").getJSONObject("content");
        assertTrue(content.getBoolean("isSnap"));
        // The chosen "3 seconds" must arrive as snapSecs 3 with isSnap set.
        assertEquals(3, content.getInt("snapSecs"));
        assertTrue(Chats.download(content.getString("rid"), bob).length > 0);
    }

    @Test
    public void viewsAReceivedSnapThatBurnsAfterViewing() throws Exception {
        String rid = bob.upload(Files.readAllBytes(Paths.get(Chats.photo())));
        // The uploaded image serves as both "rid" and "trid", so one upload is enough for the
        // snap.
        String snapId = bob.send(ann.id, null, "image", new JSONObject().put("rid", rid).put("trid", rid).put("isSnap", true)
                .put("snapSecs", 2)).getString("id");
        SnapImageMessageViewActivity snap = holdSnap();
        // Lifting the finger after 500 ms must close the snap and mark the message read in the
        // message module.
        snap.findViewById(R.id.snap_image_view_bottom_layout).dispatchTouchEvent(MotionEvent.obtain(0, 500, MotionEvent.ACTION_UP, 10, 10, 0));
        assertTrue(snap.isFinishing());
        assertTrue(((Message2) Chats.run("IMessageModule", "getMessageWithId", snapId)).getRead());
    }
    @Test
    public void aSnapHeldThroughABusyMomentStillBurns() throws Exception {
        String rid = bob.upload(Files.readAllBytes(Paths.get(Chats.photo())));
        bob.send(ann.id, null, "image", new JSONObject().put("rid", rid).put("trid", rid).put("isSnap", true).put("snapSecs", 1));
        SnapImageMessageViewActivity snap = holdSnap();
        // the screen is busy while the countdown ticks twice
        Thread.sleep(1500);
        Chats.waitUntil(snap::isFinishing);
        // Burning must also delete the local copy named by the "snap_view_path" extra.
        assertFalse(new File(snap.getIntent().getStringExtra("snap_view_path")).exists());
    }

    /** Opens Bob's snap from the chats list and holds a finger on it. */
    private SnapImageMessageViewActivity holdSnap() throws Exception {
        ChatActivity chat = openChatFromList("look at this");
        Chats.click(chat.messageListView, R.id.message_iv_msgimage);
        SnapImageMessageViewActivity snap = Chats.next(SnapImageMessageViewActivity.class);
        View hold = snap.findViewById(R.id.snap_image_view_bottom_layout);
        // The touch listener arrives after the screen opens; pressing sooner would reach no
        // listener.
        Chats.waitUntil(() -> shadowOf(hold).getOnTouchListener() != null);
        hold.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        return snap;
    }
    @Test
    public void resendsAMessageThatFailedWhileOffline() throws Exception {
        ChatActivity chat = openChatFromList("are you there?");
        // Destroying the push link takes the app offline before the send.
        Chats.push.destroy();
        ((EditText) chat.findViewById(R.id.chat_textditor_eet_editer)).setText("yes, I am");
        chat.findViewById(R.id.chat_textditor_btn_send_layout).performClick();
        // The send has to fail first: the record must reach badge count 30 before the
        // failed-status icon is tapped.
        Chats.waitUntil(() -> shown(chat, "yes, I am").getBadgeCount() == 30);

        // back online: the app starts its push service again
        Robolectric.buildService(HailStormService.class).create();
        // With the service running again, the failed icon is tapped and its dialog button confirms
        // the resend.
        Chats.click(chat.messageListView, R.id.message_group_send_status_failed);
        Chats.tap(chat.getString(R.string.public_btn_4));
        JSONObject t = bob.next("t").getJSONObject("eContent").getJSONObject("t");
        assertEquals("yes, I am", t.getJSONObject("content").getString("content"));
    }
    @Test
    public void sendsAStickerFromTheSuitsPanel() throws Exception {
        // Signs in before downloading so the suits are stored for Ann; openChatFromList signs in
        // again after.
        Chats.signIn(ann);
        for (String suit : new String[] {"smiles", "pets", "hearts"}) {
            Chats.run("IStickerModule", "downloadStickerZip", Chats.suit(suit));
        }
        ChatActivity chat = openChatFromList("a sticker please");
        chat.findViewById(R.id.chat_textditor_ib_emote).performClick();
        // the three suits' tabs (after the emoji tab) sit side by side in the strip
        RecyclerView strip = chat.findViewById(R.id.chat_emoji_sticker_pannel);
        Chats.waitUntil(() -> strip.getChildCount() > 0 && strip.getWidth() > 0);
        for (int i = 1; i <= 3; i++) {
            View tab = strip.getChildAt(i);
            // Tabs 1 to 3 follow the emoji tab at 0; each must have width, sit right of the one
            // before and end inside the strip.
            assertTrue(tab.getWidth() > 0 && tab.getLeft() > strip.getChildAt(i - 1).getLeft() && tab.getRight() <= strip.getWidth());
        }
        // Index 2 of the smiles suit must send the sticker named 3.png: the name is the index plus
        // one.
        chat.onPanelEvent("suits/smiles/stickers", 2);
        JSONObject content = bob.next("t").getJSONObject("eContent").getJSONObject("t").getJSONObject("content");
        assertEquals("smiles", content.getString("suite"));
        assertEquals("3.png", content.getString("stickerName"));
    }

    @Test
    public void sendsEmojiInsideText() throws Exception {
        ChatActivity chat = openChatFromList("smile!");
        chat.findViewById(R.id.chat_textditor_ib_emote).performClick();
        // The emoji grid is found by type and visibility, since the panel may hold other grids.
        Chats.waitUntil(() -> Chats.find(chat.findViewById(R.id.chat_emoji_sticker_inputview), v -> v instanceof GridView && v.isShown()) != null);
        GridView emoji = (GridView) Chats.find(chat.findViewById(R.id.chat_emoji_sticker_inputview), v -> v instanceof GridView && v.isShown());
        emoji.performItemClick(emoji.getChildAt(0), 0, 0);
        EditText input = chat.findViewById(R.id.chat_textditor_eet_editer);
        input.append(" too");
        String text = input.getText().toString();
        // Picking an emoji inserts its text form, which starts with "["; Bob must get the editor
        // text unchanged.
        assertTrue(text.startsWith("["));
        chat.findViewById(R.id.chat_textditor_btn_send_layout).performClick();
        assertEquals(text, bob.next("t").getJSONObject("eContent").getJSONObject("t").getJSONObject("content").getString("content"));
    }

    @Test
    public void playsAReceivedVoiceMessage() throws Exception {
        String rid = bob.upload(new byte[] {5, 6, 7});
        String id = bob.send(ann.id, null, "audio", new JSONObject().put("rid", rid).put("duration", "2").put("size", 3)).getString("id");
        ChatActivity chat = openChatFromList("listen");
        // the cache folder is the signed-in user's, known only after the sign-in
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(AppUtils.getCachePath(rid)), new ShadowMediaPlayer.MediaInfo(2000, 0));
        // the tap lands on the bubble that holds the voice row
        Chats.waitUntil(() -> Chats.find(chat.messageListView, v -> v.getId() == R.id.message_voice_content_receive_root) != null);
        View bubble = (View) Chats.find(chat.messageListView, v -> v.getId() == R.id.message_voice_content_receive_root).getParent();
        // The first tap downloads the voice file; the second, once the file is in the cache, plays
        // it.
        bubble.performClick();
        Chats.waitUntil(() -> new File(AppUtils.getCachePath(rid)).isFile());
        bubble.performClick();
        // After playing, the screen's draftText must hold the voice message's rid, and the message
        // must be marked read.
        assertEquals(rid, chat.draftText);
        assertTrue(((Message2) Chats.run("IMessageModule", "getMessageWithId", id)).getRead());
    }

    @Test
    public void browsesTheChatsImagesFullScreen() throws Exception {
        String rid = bob.upload(Files.readAllBytes(Paths.get(Chats.photo())));
        bob.send(ann.id, null, "image", new JSONObject().put("rid", rid).put("trid", rid));
        ChatActivity chat = openChatFromList("nice view");
        Chats.click(chat.messageListView, R.id.message_iv_msgimage);
        ImageMessageBrowserActivity browser = Chats.next(ImageMessageBrowserActivity.class);
        ViewPager pager = (ViewPager) Chats.find(browser.getWindow().getDecorView(), v -> v instanceof ViewPager);
        Chats.waitUntil(() -> pager.getAdapter().getCount() == 1);
        assertEquals(bob.id, browser.getIntent().getStringExtra("chatgroupId"));
        // The browser must get Bob's id as the chat id and a total of one image.
        assertEquals(1, browser.getIntent().getIntExtra("total_size", 0));
    }

    @Test
    public void opensASuitFromAStickerInTheChat() throws Exception {
        bob.send(ann.id, null, "sticker", new JSONObject().put("suite", "pets").put("stickerName", "1.png").put("stickerType", 1));
        ChatActivity chat = openChatFromList("cute");
        Chats.click(chat.messageListView, R.id.message_sticker_msgstcker);
        // The sticker's path is built as suits/<suite>/stickers/<stickerName>, so pets and 1.png
        // give suits/pets/stickers/1.png.
        assertEquals("suits/pets/stickers/1.png", Chats.opened(StickerDetailActivity.class).getStringExtra("sticker_path"));
    }

    @Test
    public void opensThePartnersProfile() throws Exception {
        ChatActivity chat = openChatFromList("who am I?");
        chat.topBar.rightFirstIcon.onAction();
        // The top bar's right icon must open the partner's profile with Bob's id.
        assertEquals(bob.id, Chats.opened(PeopleProfileActivity.class).getStringExtra("user_id"));
    }

    @Test
    public void joinsAGroupFromAnInvitationCard() throws Exception {
        // Bob creates the group and invites Ann over REST, so the invitation card is in her chat
        // before it opens.
        String group = Chats.call("POST", "/rest/apis/group", new JSONObject().put("name", "Hikers"), bob.cookie())
                .getJSONObject("group").getString("id");
        Chats.call("POST", "/rest/apis/group/invite", new JSONObject().put("groupId", group).put("userIds", new JSONArray().put(ann.id)),
                bob.cookie());
        ChatActivity chat = openChatFromList("join us");
        Chats.click(chat.messageListView, R.id.message_group_card_auth_bottom_content_agree);
        // Tapping agree must make Ann a member, which Bob checks on the server.
        Chats.waitUntil(() -> Chats.member(group, ann.id, bob));
    }

    @Test
    public void opensAnArticleCard() throws Exception {
        bob.send(ann.id, null, "article", new JSONObject().put("title", "News").put("summary", "Read this")
                .put("url", "talent://webview/chat/help"));
        ChatActivity chat = openChatFromList("see the news");
        Chats.click(chat.messageListView, R.id.message_article_layout);
        // The article's "url" must reach the web view, seen as "/help" in its extras.
        assertTrue(String.valueOf(Chats.opened(WebViewActivity.class).getExtras()).contains("/help"));
    }
}
