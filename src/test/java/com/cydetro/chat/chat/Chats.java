package com.cydetro.chat.chat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;
import com.bradavia.commandcenter.CommandResult;
import com.bradavia.commandcenter.CommandResultType;
import com.cydetro.chat.activity.maintabs.MainTabActivity;
import com.cydetro.chat.database.ChatSessionManager;
import com.cydetro.chat.model.StickerInfo;
import com.cydetro.services.push.HailStormService;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import testsupport.RobolectricHost;
import testsupport.StubServer;

/**
 * The signed-in user of the app, another person on the server stand-in (a second client that talks
 * REST and the TCP push protocol as the app's modules do), and waiting on the app's background work.
 */
final class Chats {
    static final String PWD = "secret12";
    /** The push service the main screen started. */
    static ServiceController<HailStormService> push;
    /** The main screen. */
    static ActivityController<MainTabActivity> main;

    private Chats() {
    }

    /** Registers a person on the server stand-in (name made unique) and returns the account. */
    static Peer register(String name) throws Exception {
        StubServer.start();
        Peer p = new Peer();
        p.name = name + UUID.randomUUID().toString().substring(0, 5);
        p.email = p.name.toLowerCase() + "@chat.test";
        JSONObject icon = new JSONObject().put("rid", "r-" + p.name).put("trid", "t-" + p.name);
        p.id = call("PUT", "/rest/apis/user/register", new JSONObject().put("emailAccount", p.email)
                .put("password", StubServer.b64(PWD)).put("name", p.name).put("gender", 2).put("birth", 631152000000L)
                .put("icons", new JSONArray().put(icon)), null).getString("id");
        return p;
    }

    /** Signs the app in as this person through IUserModule.login, as the login screen does. */
    static void signIn(Peer p) throws Exception {
        RobolectricHost.install(RuntimeEnvironment.getApplication());
        // The app's singletons outlive one test's Application: sign the last user out first, as a person would.
        ChatSessionManager.logout();
        CommandResult r = CommandCenter.getInstance().dispatch(new Command("IUserModule", "login", p.email, PWD, null, false));
        if (r.getCode() != CommandResultType.SUCCESS) {
            throw new AssertionError("sign-in failed: " + r.getError());
        }
    }

    /** The main screen as the splash screen opens it; the push service it starts runs as Android would run it. */
    static MainTabActivity openMain() {
        // Android creates the service on the main screen's startService and hands its binder to the bind.
        ServiceController<HailStormService> push = Robolectric.buildService(HailStormService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), HailStormService.class), push.get().onBind(null));
        main = Robolectric.buildActivity(MainTabActivity.class).setup();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        if (started == null || !HailStormService.class.getName().equals(started.getComponent().getClassName())) {
            throw new AssertionError("the main screen started no push service");
        }
        push.withIntent(started).create().startCommand(0, 1);
        Chats.push = push;
        return main.get();
    }

    /** The screen the last tap started, started as Android would. */
    static <T extends Activity> T next(Class<T> screen) {
        return Robolectric.buildActivity(screen, opened(screen)).setup().get();
    }

    /** The intent of the screen the last tap started (another area's screen, left to its own tests). */
    static Intent opened(Class<? extends Activity> screen) {
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (opened == null || !screen.getName().equals(opened.getComponent().getClassName())) {
            throw new AssertionError("opened " + (opened == null ? null : opened.getComponent()));
        }
        return opened;
    }

    /** Taps the dialog entry with that text (the app's DialogBuilder lists). */
    static void tap(String text) {
        View view = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), v -> v instanceof TextView
                && text.equals(((TextView) v).getText().toString()));
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" in the dialog");
        }
        view.performClick();
    }

    /** Clicks the first view with that id in the shown rows of a list, once there is one. */
    static void click(ViewGroup list, int id) {
        waitUntil(() -> find(list, v -> v.getId() == id && v.isShown()) != null);
        find(list, v -> v.getId() == id && v.isShown()).performClick();
    }

    static View find(View view, Predicate<View> match) {
        if (match.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Runs a command of the app and returns its value, failing on an error. */
    static Object run(String module, String action, Object... args) {
        CommandResult r = CommandCenter.getInstance().dispatch(new Command(module, action, args));
        if (r.getCode() != CommandResultType.SUCCESS) {
            throw new AssertionError(module + "." + action + " failed: " + r.getError());
        }
        return r.getValue();
    }

    /** Runs the main looper until the condition holds (background work posts back to it). */
    static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            // the app's clock moves on with the wait, so its delayed work comes due
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A small picture in the phone's storage, as the gallery would hand it over. */
    static String photo() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), UUID.randomUUID() + ".png");
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /** A sticker suit as the store lists it. */
    static StickerInfo suit(String name) {
        StickerInfo info = new StickerInfo();
        info.setStickerName(name);
        return info;
    }

    /** Whether the server counts the user among the group's members. */
    static boolean member(String group, String user, Peer as) {
        try {
            return call("GET", "/rest/apis/group/" + user + "/joined", null, as.cookie()).toString().contains("\"" + group + "\"");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A resource the server holds, fetched as another phone would. */
    static byte[] download(String rid, Peer as) throws Exception {
        HttpURLConnection c = StubServer.open("GET", "/rest/apis/resource/" + rid, as.cookie());
        try (InputStream in = c.getInputStream()) {
            return in.readAllBytes();
        }
    }

    static JSONObject call(String method, String path, JSONObject body, String cookie) throws Exception {
        return StubServer.call(method, path, body, cookie);
    }

    /** Another person: logs in over REST and keeps a TCP push connection, as a second phone. */
    static final class Peer {
        String id;
        String name;
        String email;
        String sid;
        private Socket socket;
        private DataInputStream in;
        private DataOutputStream out;
        private final BlockingQueue<JSONObject> frames = new LinkedBlockingQueue<>();

        String cookie() {
            return "sid=" + sid;
        }

        /** Logs in over REST (a session of its own); returns the answer holding the push port. */
        JSONObject login() throws Exception {
            JSONObject session = StubServer.session(email, PWD);
            sid = session.getString("sid");
            return session;
        }

        /** Follows another person, as the profile screen's button does. */
        Peer follow(Peer other) throws Exception {
            call("POST", "/rest/apis/follow/user/" + other.id, new JSONObject(), cookie());
            return this;
        }

        /** Logs in and identifies on the push server; events queued while offline arrive next. */
        Peer connect() throws Exception {
            socket = new Socket(System.getProperty("stub.ip", "127.0.0.1"), login().getInt("tcpport"));
            in = new DataInputStream(socket.getInputStream());
            out = new DataOutputStream(socket.getOutputStream());
            write(new JSONObject().put("type", 1).put("uid", id).put("sid", sid).put("ter", "android"));
            if (read().getInt("code") != 1) {
                throw new AssertionError("push identity refused");
            }
            Thread reader = new Thread(() -> {
                try {
                    while (true) {
                        frames.add(read());
                    }
                } catch (Exception closed) {
                    // the socket is closed at the end of the test
                }
            });
            reader.setDaemon(true);
            reader.start();
            return this;
        }

        /** Sends a chat message of the given kind to a user (or a group, pids null) and returns the server's result. */
        JSONObject send(String to, String groupId, String contentType, JSONObject content) throws Exception {
            String cid = UUID.randomUUID().toString();
            JSONObject m = new JSONObject().put("type", 15).put("contentType", contentType).put("content", content).put("cid", cid);
            if (groupId != null) {
                m.put("tid", groupId);
            } else {
                m.put("pids", new JSONArray().put(to));
            }
            write(m);
            JSONObject r = next("r");
            if (r.getInt("code") != 1) {
                throw new AssertionError("send refused: " + r);
            }
            return r.getJSONObject("r");
        }

        /** Uploads a file for a message, as the app's upload module does; returns its resource id. */
        String upload(byte[] data) throws Exception {
            return StubServer.upload("message", data, cookie());
        }

        JSONObject sendText(String to, String text) throws Exception {
            return send(to, null, "text", new JSONObject().put("content", text));
        }

        /** The next frame of that event type ("r" for a result), skipping others; the app runs meanwhile. */
        JSONObject next(String eType) throws Exception {
            long end = System.currentTimeMillis() + 20000;
            while (System.currentTimeMillis() < end) {
                JSONObject f = frames.poll(20, TimeUnit.MILLISECONDS);
                if (f != null && eType.equals(f.optString("eType"))) {
                    return f;
                }
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            }
            throw new AssertionError("no " + eType + " frame arrived");
        }

        void close() throws Exception {
            socket.close();
        }

        private void write(JSONObject json) throws Exception {
            byte[] b = json.toString().getBytes(StandardCharsets.UTF_8);
            out.writeInt(b.length);
            out.write(b);
            out.flush();
        }

        private JSONObject read() throws Exception {
            byte[] b = new byte[in.readInt()];
            in.readFully(b);
            return new JSONObject(new String(b, StandardCharsets.UTF_8));
        }
    }
}
