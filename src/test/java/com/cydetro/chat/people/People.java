package com.cydetro.chat.people;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;

import com.cydetro.chat.R;
import com.cydetro.chat.activity.maintabs.MainTabActivity;
import com.cydetro.services.push.HailStormService;

import java.util.UUID;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import testsupport.AppSession;
import testsupport.RobolectricHost;
import testsupport.StubServer;

/**
 * Other people on the server stand-in (made over plain HTTP, as other phones would), the signed-in
 * user (signed in through the app's own login command), and waiting on the app's background work.
 */
final class People {
    /** The password testsupport.AppSession signs in with. */
    static final String PWD = "secret";

    private People() {
    }

    /** Registers a user with a photo and returns its id. */
    static String register(String name, int gender) throws Exception {
        StubServer.start();
        JSONObject icon = new JSONObject().put("rid", "r-" + name).put("trid", "t-" + name);
        JSONObject body = new JSONObject().put("emailAccount", email(name)).put("password", StubServer.b64(PWD))
                .put("name", name).put("gender", gender).put("birth", 631152000000L)
                .put("signature", name + " says hi").put("icon", icon)
                .put("icons", new org.json.JSONArray().put(icon));
        return call("PUT", "/rest/apis/user/register", body, null).getString("id");
    }

    static String email(String name) {
        return name.toLowerCase() + "@people.test";
    }

    /** A name no other test uses (the server lives as long as the JVM). */
    static String unique(String name) {
        return name + UUID.randomUUID().toString().substring(0, 6);
    }

    /**
     * Signs the app in through IUserModule.login, as the login screen does, after logging out
     * whoever an earlier test left signed in (the app's singletons outlive a test).
     */
    static void signIn(String name) {
        if (com.cydetro.chat.config.RuntimeStorage.getInstance().isAccountUser()) {
            com.cydetro.chat.database.ChatSessionManager.logout();
        }
        AppSession.logIn(email(name));
    }

    /** A session of another person, for asking or telling the server things directly. */
    static String session(String name) throws Exception {
        return "sid=" + StubServer.session(email(name), PWD).getString("sid");
    }

    static JSONObject call(String method, String path, JSONObject body, String cookie) throws Exception {
        return StubServer.call(method, path, body, cookie);
    }

    /**
     * The main tab screen with the tab at index shown (0 chats, 1 nearby, 2 explore, 3 moments,
     * 4 me); returns that tab's screen.
     */
    @SuppressWarnings({"deprecation", "unchecked"})
    static <T extends Activity> T tab(int index) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RobolectricHost.install(app);
        // The push service the main tab binds answers with its own binder, as on a device.
        IBinder binder = Robolectric.setupService(HailStormService.class).onBind(null);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, HailStormService.class), binder);
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        main.findViewById(new int[] {R.id.maintab_tab_sessions, R.id.maintab_tab_nearby, R.id.maintab_tab_explore,
                R.id.maintab_tab_moments, R.id.maintab_tab_me}[index]).performClick();
        return (T) main.getLocalActivityManager().getActivity(
                new String[] {"sessions", "nearby", "explore", "moments", "me"}[index]);
    }

    /** The add-contacts hub, as a person reaches it: Me tab, "my contacts", then "add". */
    static com.cydetro.chat.activity.AddContactsActivity addContacts() throws Exception {
        tab(4).findViewById(R.id.me_my_contact_layout).performClick();
        next(com.cydetro.chat.activity.maintabs.NearByFeedsActivity.class).findViewById(R.id.right_first_btn_layout)
                .performClick();
        return next(com.cydetro.chat.activity.AddContactsActivity.class);
    }

    /** The screen the last tap started, started as Android would. */
    static <T extends Activity> T next(Class<T> screen) {
        return opened(screen).setup().get();
    }

    /** The screen the last tap started, not yet created. */
    static <T extends Activity> ActivityController<T> opened(Class<T> screen) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null || !screen.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("opened " + (intent == null ? null : intent.getComponent()));
        }
        return Robolectric.buildActivity(screen, intent);
    }

    /**
     * Runs action while the server stand-in holds back its answers (it serves one request at a
     * time under its store's lock), as a real network would be slower than drawing a screen.
     */
    static void answersAfter(Runnable action) throws Exception {
        synchronized (store()) {
            action.run();
        }
    }

    private static Object store() throws Exception {
        Class<?> server = Class.forName("server.ChatServer", true, ClassLoader.getSystemClassLoader());
        java.lang.reflect.Field running = server.getDeclaredField("running");
        running.setAccessible(true);
        java.lang.reflect.Field store = server.getDeclaredField("store");
        store.setAccessible(true);
        return store.get(running.get(null));
    }

    /** The reports the server holds, as its JSON text (no route lists them). */
    static String reports() throws Exception {
        Object store = store();
        java.lang.reflect.Field reports = store.getClass().getDeclaredField("reports");
        reports.setAccessible(true);
        synchronized (store) {
            return String.valueOf(reports.get(store));
        }
    }

    /** Whether some view under root shows text. */
    static boolean shows(android.view.View root, String text) {
        return find(root, text) != null;
    }

    /** Taps the item or button showing text in the dialog on top. */
    static void tap(String text) {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.view.View view = find(dialog.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" in the dialog");
        }
        view.performClick();
    }

    static android.view.View find(android.view.View view, String text) {
        if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.view.View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Steps the main looper until the condition holds (testsupport.App.waitUntil). */
    static void waitUntil(BooleanSupplier condition) {
        testsupport.App.waitUntil(condition);
    }

    /** Ids in a server list answer such as {"users":[{"id":..}]}. */
    static boolean listHas(JSONObject answer, String key, String id) {
        org.json.JSONArray list = answer.optJSONArray(key);
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject item = list.optJSONObject(i);
            JSONObject user = item.has("user") ? item.optJSONObject("user") : item;
            if (id.equals(user.optString("id"))) {
                return true;
            }
        }
        return false;
    }
}
