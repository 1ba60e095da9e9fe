package com.cydetro.chat.groups;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;
import com.bradavia.commandcenter.CommandResult;
import com.bradavia.commandcenter.CommandResultType;
import com.cydetro.chat.ActivityTracker;
import com.cydetro.chat.activity.maintabs.MainTabActivity;
import com.cydetro.services.push.HailStormService;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.UUID;
import java.util.function.BooleanSupplier;

import testsupport.StubServer;

/**
 * The groups tests' people and groups on the server stand-in (made over plain HTTP, as other
 * phones would), the app signed in through its own login command, and waiting on its work.
 */
final class Groups {
    static final String PWD = "secret12";
    /** The stand-in's places search answers near this point. */
    static final double LO = 114.17;
    static final double LA = 22.30;

    private Groups() {
    }

    static String unique(String name) {
        return name + UUID.randomUUID().toString().substring(0, 6);
    }

    /** Registers a user and returns {id, session cookie}. */
    static String[] person(String name) throws Exception {
        return person(name, true);
    }

    /** A person as above, with or without a photo. */
    static String[] person(String name, boolean photo) throws Exception {
        StubServer.start();
        String email = name.toLowerCase() + "@groups.test";
        JSONObject icon = new JSONObject().put("rid", "r-" + name).put("trid", "t-" + name);
        JSONObject user = new JSONObject().put("emailAccount", email)
                .put("password", StubServer.b64(PWD)).put("name", name).put("gender", 2).put("birth", 631152000000L);
        if (photo) {
            user.put("icon", icon).put("icons", new JSONArray().put(icon));
        }
        String id = call("PUT", "/rest/apis/user/register", null, user).getString("id");
        String cookie = "sid=" + StubServer.session(email, PWD).getString("sid");
        call("PUT", "/rest/apis/user/location?lo=" + LO + "&la=" + LA, cookie, null);
        return new String[] {id, cookie};
    }

    /** The device's position fix, as the nearby tab asks for it on the way to the groups. */
    static void locate() {
        System.setProperty("stub.location", LA + "," + LO);
        com.cydetro.chat.util.LocationHelper.getInstance().startLocate();
        waitUntil("a position fix", () -> com.cydetro.chat.config.RuntimeStorage.getInstance().getLongitude() != null);
    }

    /**
     * Signs the app in as name through IUserModule.login, as the login screen does, after logging
     * out whoever an earlier test left signed in (the app's singletons outlive a test).
     */
    static void signIn(String name) {
        if (com.cydetro.chat.config.RuntimeStorage.getInstance().isAccountUser()) {
            com.cydetro.chat.database.ChatSessionManager.logout();
        }
        CommandResult result = CommandCenter.getInstance().dispatch(
                new Command("IUserModule", "login", name.toLowerCase() + "@groups.test", PWD, null, false));
        if (result.getCode() != CommandResultType.SUCCESS) {
            throw new AssertionError("sign-in failed: " + result.getError());
        }
    }

    /** A group made by the person with that cookie, with an uploaded photo; returns its id. */
    static String group(String cookie, String name, String placeId) throws Exception {
        String rid = upload(cookie);
        JSONObject icon = new JSONObject().put("rid", rid).put("trid", rid);
        return call("POST", "/rest/apis/group", cookie, new JSONObject().put("name", name)
                .put("description", "A group for testing the groups screens")
                .put("placeId", placeId).put("placeName", "Place " + placeId)
                .put("longitude", LO).put("latitude", LA).put("language", "en")
                .put("icons", new JSONArray().put(icon))).getJSONObject("group").getString("id");
    }

    private static String upload(String cookie) throws Exception {
        return StubServer.upload("group", StubServer.PIXEL, cookie);
    }

    /** person (cookie) asks to join the group and its owner (cookie) lets them in. */
    static void join(String ownerCookie, String cookie, String groupId) throws Exception {
        String app = call("POST", "/rest/apis/group/application/" + groupId, cookie,
                new JSONObject().put("description", "Let me in")).getString("id");
        call("POST", "/rest/apis/group/application/approve/" + groupId + "/" + app, ownerCookie, null);
    }

    /** A field of the group as the server stand-in holds it (no route shows every field). */
    static Object held(String groupId, String field) throws Exception {
        Object store = store();
        synchronized (store) {
            Object groups = get(store, "groups");
            return get(((java.util.Map<?, ?>) groups).get(groupId), field);
        }
    }

    /** The group's status on the server: 1 shown, 2 hidden by its owner, 3 or 4 hidden by the server. */
    static int status(String groupId) throws Exception {
        return new JSONObject(String.valueOf(held(groupId, "info"))).optInt("status", 1);
    }

    /** The server hides the group (its JSON lives in the server's class loader). */
    static void hideOnServer(String groupId) throws Exception {
        Object info = held(groupId, "info");
        info.getClass().getMethod("put", String.class, int.class).invoke(info, "status", 3);
    }

    /** The reports the server holds, as their JSON text. */
    static String reports() throws Exception {
        Object store = store();
        synchronized (store) {
            return String.valueOf(get(store, "reports"));
        }
    }

    static Object store() throws Exception {
        Class<?> server = Class.forName("server.ChatServer", true, ClassLoader.getSystemClassLoader());
        java.lang.reflect.Field running = server.getDeclaredField("running");
        running.setAccessible(true);
        return get(running.get(null), "store");
    }

    static Object get(Object o, String name) throws Exception {
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /** The group as the person with that cookie sees it. */
    static JSONObject seen(String cookie, String groupId) throws Exception {
        return call("GET", "/rest/apis/group/" + groupId, cookie, null).getJSONObject("group");
    }

    /** The group's members as the server holds them: user id to member JSON. */
    static JSONObject members(String cookie, String groupId) throws Exception {
        JSONArray list = call("GET", "/rest/apis/group/" + groupId + "/members", cookie, null).getJSONArray("members");
        JSONObject byId = new JSONObject();
        for (int i = 0; i < list.length(); i++) {
            byId.put(list.getJSONObject(i).getString("userId"), list.getJSONObject(i));
        }
        return byId;
    }

    static JSONObject call(String method, String path, String cookie, JSONObject body) throws Exception {
        return StubServer.call(method, path, body, cookie);
    }

    /** The main tab screen with the tab at index shown; returns that tab's screen. */
    @SuppressWarnings({"deprecation", "unchecked"})
    static <T extends Activity> T tab(int index, String tag) {
        // The main tab binds the push service; its binder stands in for the running service.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new android.content.ComponentName(RuntimeEnvironment.getApplication(), HailStormService.class),
                new HailStormService.ReceiveIncomePackageBinder(new HailStormService()));
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        main.setCurrentTab(index);
        idle();
        return (T) main.getLocalActivityManager().getActivity(tag);
    }

    /** The push service the main screen started, while a test runs it. */
    static org.robolectric.android.controller.ServiceController<HailStormService> push;

    /** The main screen, and the push service it starts, running as Android would run them. */
    static MainTabActivity openMain() {
        push = Robolectric.buildService(HailStormService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new android.content.ComponentName(RuntimeEnvironment.getApplication(), HailStormService.class),
                push.get().onBind(null));
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        push.withIntent(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().startCommand(0, 1);
        return main;
    }

    /**
     * Stops the push service straight away: the controller would first idle the looper, which a
     * spinner left on a finished screen keeps busy.
     */
    static void stopPush() {
        if (push != null) {
            push.get().onDestroy();
            push = null;
        }
    }

    /** The intent of the activity the app started last (through the tracker or not). */
    static android.content.Intent nextIntent() {
        android.content.Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError("nothing was started");
        }
        return intent;
    }

    /** Builds and shows the activity the app started last. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next() {
        return (T) build(nextIntent());
    }

    @SuppressWarnings("unchecked")
    static Activity build(android.content.Intent intent) {
        try {
            Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(c, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Contacts' "my groups", refreshed, then the group's row: its profile, loaded. */
    static com.cydetro.chat.activity.createGroup.ContactGroupProfileActivity fromMyGroups(String groupId) {
        com.cydetro.chat.activity.maintabs.ContactMyGroupActivity mine =
                Robolectric.buildActivity(com.cydetro.chat.activity.maintabs.ContactMyGroupActivity.class).setup().get();
        pull(mine.findViewById(com.cydetro.chat.R.id.contact_f_f_g_refreshlayout));
        waitUntil("my groups", () -> mine.getGroupMap().containsKey(groupId));
        android.widget.ListView list = mine.findViewById(com.cydetro.chat.R.id.contact_f_f_g_listview);
        // The list starts with the search header, so rows are one further down.
        shadowOf(list).performItemClick(mine.getGroupMap().indexOfKey(groupId) + 1);
        com.cydetro.chat.activity.createGroup.ContactGroupProfileActivity profile = next();
        TextView number = profile.findViewById(com.cydetro.chat.R.id.profile_group_id_text_view);
        waitUntil("the profile", () -> number.getText().length() > 0);
        return profile;
    }

    /** Taps the item or button showing text in the dialog on top. */
    static void tap(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = find(dialog.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" in the dialog");
        }
        view.performClick();
        idle();
    }

    static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits until the app's toast shows text (toasts queue on their own thread). */
    static void toast(String text) {
        waitUntil("the toast \"" + text + "\"", () -> text.equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
    }

    /** Pulls the list down, as a finger would: the refresh layout calls its refresh listener. */
    static void pull(View refreshLayout) {
        try {
            java.lang.reflect.Field field = android.support.v4.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
            field.setAccessible(true);
            ((android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener) field.get(refreshLayout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Runs the main looper's due work. A shown loading spinner draws frame after frame, each one
     * bringing the next one due, so the looper runs a bounded number of tasks rather than until idle.
     */
    static void idle() {
        org.robolectric.shadows.ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 500 && !looper.isIdle(); i++) {
            looper.runOneTask();
        }
    }

    /** Runs the main looper until the condition holds (background commands post back to it). */
    static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        idle();
    }

    /** Whether the server answer holds true for the check, failing the wait on errors. */
    interface Check {
        boolean holds() throws Exception;
    }

    static BooleanSupplier server(Check check) {
        return () -> {
            try {
                return check.holds();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        };
    }

    static Activity tracked(android.content.Intent intent) {
        return ActivityTracker.getInstance().getActivityFromIntent(intent);
    }
}
