/*
 * Checks push events that reach the app while it runs in the background, with Ann signed in and
 * the main screen paused and stopped. Events come from Bob's REST calls and push connection, or
 * from the stub server's own push object, reached by reflection. Effects are read from the
 * notifications posted through NotificationCenter's manager, the intents their taps would start,
 * and the app's session and storage singletons. Some tests destroy the push service to cover
 * events held while away, the boot broadcast and the UDP service. Notices use a null tag and ids
 * 126 to 131, and a chat message uses the sender's id with id 1.
 */
package com.cydetro.chat.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.cydetro.chat.activity.maintabs.MainTabActivity;
import com.cydetro.chat.activity.maintabs.NoticeSessionListActivity;
import com.cydetro.chat.activity.message.ChatActivity;
import com.cydetro.chat.config.CommentNoticeManager;
import com.cydetro.chat.config.RuntimeStorage;
import com.cydetro.chat.config.SessionManager;
import com.cydetro.chat.database.NotificationCenter;
import com.cydetro.services.push.BootHelper;
import com.cydetro.services.push.HailStormService;
import com.cydetro.services.push.PushNotificationService;
import com.bradavia.download.Event;
import com.bradavia.download.EventBus;
import com.bradavia.download.EventListener;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** L and M: push events reaching the app in the background, their effects and notifications, and the UDP channel. */
@RunWith(RobolectricTestRunner.class)
public class PushEventsTest {
    /**
     * Both have REST sessions only; Bob connects to push where a test needs it.
     */
    private Chats.Peer bob;
    private Chats.Peer ann;

    @Before
    public void annInTheBackground() throws Exception {
        bob = Chats.register("Bob");
        bob.login();
        ann = Chats.register("Ann");
        ann.login();
        Chats.signIn(ann);
        Chats.openMain();
        // Home pressed: the app runs on with no screen in front
        Chats.main.pause().stop();
    }

    /**
     * Reads NotificationCenter's private manager so its shadow can list the notifications it
     * posted.
     */
    private static NotificationManager notifications() throws Exception {
        Field manager = NotificationCenter.class.getDeclaredField("notificationManager");
        manager.setAccessible(true);
        return (NotificationManager) manager.get(NotificationCenter.getInstance());
    }

    /**
     * Waits for the notification with that tag and id; a message from Bob is looked up as (bob.id,
     * 1), a new follower as (null, 128).
     */
    private static Notification waitForNotification(String tag, int id) throws Exception {
        NotificationManager manager = notifications();
        Chats.waitUntil(() -> shadowOf(manager).getNotification(tag, id) != null);
        return shadowOf(manager).getNotification(tag, id);
    }

    /**
     * The intent saved in the pending intent, the one a tap would start.
     */
    private static Intent tapped(Notification n) {
        return shadowOf(n.contentIntent).getSavedIntent();
    }

    /** The server's operator side: an event or notice the stand-in only sends on its own. */
    private static void operator(String method, Object... args) throws Exception {
        // The server's classes are loaded through the system class loader, apart from
        // Robolectric's sandbox loader. Its static running field holds the live server, and that
        // server's push field holds the object whose methods send events.
        Class<?> server = Class.forName("server.ChatServer", true, ClassLoader.getSystemClassLoader());
        Field running = server.getDeclaredField("running");
        running.setAccessible(true);
        Field push = server.getDeclaredField("push");
        push.setAccessible(true);
        Object p = push.get(running.get(null));
        // Invokes the first declared method with that name and argument count; overloads of the
        // same count are not told apart, and no match fails the test.
        for (Method m : p.getClass().getDeclaredMethods()) {
            if (m.getName().equals(method) && m.getParameterCount() == args.length) {
                m.setAccessible(true);
                m.invoke(p, args);
                return;
            }
        }
        throw new AssertionError("no " + method);
    }

    /** A JSON object of the stand-in's own class loader. */
    private static Object serverJson(String json) throws Exception {
        // Arguments must be of the server loader's own org.json classes; the test's JSONObject
        // comes from another loader and would not match the parameter type.
        return Class.forName("org.json.JSONObject", true, ClassLoader.getSystemClassLoader()).getConstructor(String.class)
                .newInstance(json);
    }

    @Test
    public void aNewMessageNotifiesAndTheTapOpensItsChat() throws Exception {
        // Bob connects and sends; the notification is tagged with his id and opens a chat with
        // him.
        bob.connect().sendText(ann.id, "are you up?");
        Intent open = tapped(waitForNotification(bob.id, 1));
        assertEquals(ChatActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(bob.id, open.getStringExtra("id"));
        bob.close();
    }

    @Test
    public void aNewFollowerNotifiesAndIsToldInTheirChat() throws Exception {
        bob.follow(ann);
        // The follower notification opens the main screen with notificationtype 128.
        Intent open = tapped(waitForNotification(null, 128));
        assertEquals(MainTabActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(128, open.getIntExtra("notificationtype", 0));
        // The follow must also give Bob a session and load the friend id list; a failing lookup
        // fails the test at once.
        Chats.waitUntil(() -> {
            try {
                return SessionManager.getSession(bob.id) != null && RuntimeStorage.getInstance().getFriendUserIds() != null;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    /** Whether the stand-in holds a push connection of that user. */
    private static boolean online(String uid) {
        try {
            // Reads the push object's conns map of user id to connections, under the lock of its s
            // field; a user counts as online when the list has entries.
            Field running = Class.forName("server.ChatServer", true, ClassLoader.getSystemClassLoader()).getDeclaredField("running");
            running.setAccessible(true);
            Field push = running.getType().getDeclaredField("push");
            push.setAccessible(true);
            Object p = push.get(running.get(null));
            Field store = p.getClass().getDeclaredField("s");
            Field conns = p.getClass().getDeclaredField("conns");
            store.setAccessible(true);
            conns.setAccessible(true);
            synchronized (store.get(p)) {
                List<?> list = ((Map<String, List<?>>) conns.get(p)).get(uid);
                return list != null && !list.isEmpty();
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void aFollowHeldWhileAwayIsUndoneByTheUnfollow() throws Exception {
        // Ann follows Bob first, so Bob's later follow makes them friends.
        ann.follow(bob);
        // Destroying the service drops the app's connection; waiting until the server lists none
        // makes sure Bob's follow is held for her.
        Chats.push.destroy();
        Chats.waitUntil(() -> !online(ann.id));
        bob.follow(ann);
        // back again: the login lists Bob as a friend, then the follow held meanwhile arrives
        Chats.signIn(ann);
        Chats.openMain();
        Chats.waitUntil(() -> {
            try {
                return SessionManager.getSession(bob.id) != null;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // The unfollow must then take Bob out of the friend ids.
        Chats.call("DELETE", "/rest/apis/follow/user/" + ann.id, null, bob.cookie());
        Chats.waitUntil(() -> !RuntimeStorage.getInstance().getFriendUserIds().contains(bob.id));
    }

    @Test
    public void commentsLikesAndDeletedCommentsReachTheNotices() throws Exception {
        // Bob's comment on Ann's moment notifies with id 126, his like with 127 and the
        // isFromNotiLike extra.
        String moment = Chats.call("PUT", "/rest/apis/moment", new JSONObject().put("text", "sunset"), ann.cookie()).getString("id");
        String comment = Chats.call("PUT", "/rest/apis/comment/" + moment, new JSONObject().put("comment", "wow"), bob.cookie())
                .getString("id");
        // the main screen lives on in the background, so a tap opens the notices at once
        assertEquals(NoticeSessionListActivity.class.getName(), tapped(waitForNotification(null, 126)).getComponent().getClassName());
        Chats.call("POST", "/rest/apis/moment/like/" + moment, new JSONObject(), bob.cookie());
        assertTrue(tapped(waitForNotification(null, 127)).getBooleanExtra("isFromNotiLike", false));

        // After the comment is deleted, the stored notice must no longer read "wow".
        Chats.call("DELETE", "/rest/apis/comment/" + moment + "/" + comment, null, bob.cookie());
        Chats.waitUntil(() -> {
            try {
                return !"wow".equals(CommentNoticeManager.findNotice(comment).toComment().getComment());
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    interface Action {
        void run() throws Exception;
    }

    /**
     * Notices go over TCP only while the app is connected, else over UDP: the action is repeated
     * until the notification shows, as the push connection comes up in the background.
     */
    private static Notification notifiedAfter(Action action, int id) throws Exception {
        // next[0] holds when the action may run again; an array lets the lambda change it. The
        // action runs at once, then at most once a second while the loop idles every 20 ms, so a 3
        // s wait runs it about three times.
        NotificationManager manager = notifications();
        long[] next = {0};
        Chats.waitUntil(() -> {
            try {
                if (System.currentTimeMillis() > next[0]) {
                    action.run();
                    next[0] = System.currentTimeMillis() + 1000;
                }
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            return shadowOf(manager).getNotification(null, id) != null;
        });
        return shadowOf(manager).getNotification(null, id);
    }

    @Test
    public void systemNoticesShowTheirNotifications() throws Exception {
        // Bob opening Ann's profile counts as a visit: id 129.
        Notification visitor = notifiedAfter(() -> Chats.call("GET", "/rest/apis/user/" + ann.id, null, bob.cookie()), 129);
        assertEquals(129, tapped(visitor).getIntExtra("notificationtype", 0));
        // Ann follows Bob, so his new moment notifies her with id 130.
        ann.follow(bob);
        Notification moment = notifiedAfter(() -> Chats.call("PUT", "/rest/apis/moment", new JSONObject().put("text", "new trip"),
                bob.cookie()), 130);
        // the friend who posted is named
        assertEquals(bob.name + " posted a new moment", moment.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // A notice of type 3 sent by the server to Ann notifies with id 131.
        Notification reminder = notifiedAfter(() -> operator("notice", ann.id, 3, "Miss you", "Come back and say hi", null), 131);
        assertEquals(131, tapped(reminder).getIntExtra("notificationtype", 0));
    }

    @Test
    public void aForbiddenAccountIsSignedOut() throws Exception {
        // Collects every event posted under "relogin".
        List<Event> relogin = new ArrayList<>();
        EventBus.getInstance().register(new EventListener(EventBus.getInstance()) {
            @Override
            public void onEvent(Event event) {
                relogin.add(event);
            }
        }, "relogin");
        // The server sends Ann a "uf" event with empty content; the app must post relogin and stop
        // counting her as the account user.
        operator("event", ann.id, "uf", serverJson("{}"), null);
        Chats.waitUntil(() -> !relogin.isEmpty());
        assertFalse(RuntimeStorage.getInstance().isAccountUser());
    }

    @Test
    public void theUdpServiceTakesNoticesAndWakesTheTcpService() throws Exception {
        Chats.push.destroy();
        // Cleared so the next started service is the one the broadcast starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        // the broadcast starts the light service when no push service runs
        new BootHelper().onReceive(RuntimeEnvironment.getApplication(), new Intent(Intent.ACTION_BOOT_COMPLETED));
        Intent udp = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(PushNotificationService.class.getName(), udp.getComponent().getClassName());
        // The UDP service is created and started with its intent, as Android would.
        Robolectric.buildService(PushNotificationService.class, udp).create().startCommand(0, 1);
        // a visit to Ann's profile while only the light service runs
        notifiedAfter(() -> Chats.call("GET", "/rest/apis/user/" + ann.id, null, bob.cookie()), 129);

        // A message while only the UDP service runs must make it start HailStormService with force
        // set; peek waits without taking the intent, get then takes it.
        bob.connect().sendText(ann.id, "wake up");
        Chats.waitUntil(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService();
            return next != null && HailStormService.class.getName().equals(next.getComponent().getClassName());
        });
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getBooleanExtra("force", false));
        bob.close();
    }
}
