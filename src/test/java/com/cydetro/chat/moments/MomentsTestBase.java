package com.cydetro.chat.moments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;
import com.bradavia.commandcenter.CommandResult;
import com.bradavia.commandcenter.CommandResultType;
import com.bradavia.data.ParamMap;
import com.cydetro.chat.activity.maintabs.MainTabActivity;
import com.cydetro.services.push.HailStormService;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import testsupport.RobolectricHost;
import testsupport.StubServer;

/**
 * Shared steps of the moments tests: the server stand-in, accounts made on it as another device
 * would, the app logged in through its own login command, and waiting on background work.
 */
abstract class MomentsTestBase {
    static final String PASSWORD = "secret12";
    private static final AtomicInteger NEXT = new AtomicInteger();

    @Before
    public void startServer() {
        StubServer.start();
    }

    @Before
    public void hostActivities() throws Exception {
        RobolectricHost.install(RuntimeEnvironment.getApplication());
        // A frame waits for the looper clock, so the loading spinner's endless animation runs one
        // frame per step instead of forever.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(java.time.Duration.ofMillis(16));
    }

    static String email(String who) {
        return who + System.nanoTime() + "." + NEXT.incrementAndGet() + "@moments.test";
    }

    /** Registers an account on the server; returns {id, email, session cookie}. */
    static String[] account(String name) throws Exception {
        String email = email(name);
        String password = StubServer.b64(PASSWORD);
        JSONObject made = call("PUT", "/rest/apis/user/register", null, new JSONObject()
                .put("emailAccount", email).put("password", password).put("name", name)
                .put("gender", 1).put("birthday", 631152000000L)
                .put("icon", new JSONObject().put("rid", "avatar").put("trid", "avatar")));
        return new String[] {made.getString("id"), email, "sid=" + StubServer.session(email, PASSWORD).getString("sid")};
    }

    /** Posts a moment as the account with that cookie, with a small uploaded photo. */
    static String postMoment(String cookie, String text, String... tags) throws Exception {
        return postMoment(cookie, new JSONObject().put("text", text), tags);
    }

    /** Posts a moment with the given fields (text, url card...) and a small uploaded photo. */
    static String postMoment(String cookie, JSONObject moment, String... tags) throws Exception {
        String rid = upload(cookie);
        moment.put("type", 1)
                .put("icons", new JSONArray().put(new JSONObject().put("rid", rid).put("trid", rid).put("trw", 1).put("trh", 1)))
                .put("tags", new JSONArray(java.util.Arrays.asList(tags)));
        return call("PUT", "/rest/apis/moment?lo=121.47&la=31.23", cookie, moment).getString("id");
    }

    /** Uploads a small photo as the account with that cookie; returns its resource id. */
    static String upload(String cookie) throws Exception {
        return StubServer.upload("moment", StubServer.PIXEL, cookie);
    }

    /** Logs the app in as that account through IUserModule.login, as the login screens do. */
    static void login(String[] account) {
        CommandResult result = CommandCenter.getInstance().dispatch(
                new Command("IUserModule", "login", account[1], PASSWORD, "token", false));
        assertEquals(String.valueOf(result.getError()), CommandResultType.SUCCESS, result.getCode());
        // Where the device's location service puts the phone (the app locates when it starts).
        System.setProperty("stub.location", "31.23,121.47");
    }

    /** The main tab screen with the tab at index shown; returns that tab's screen. */
    @SuppressWarnings("deprecation")
    static <T extends Activity> T tab(int index, String tag) {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // The push service the main tab binds answers with its own binder, as on a device.
        android.os.IBinder binder = Robolectric.setupService(HailStormService.class).onBind(null);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new android.content.ComponentName(app, HailStormService.class), binder);
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        main.setCurrentTab(index);
        idle();
        return (T) main.getLocalActivityManager().getActivity(tag);
    }

    /** A screen's field that has no accessor (the tests sit outside its package). */
    @SuppressWarnings("unchecked")
    static <T> T field(Object owner, String name) throws Exception {
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                java.lang.reflect.Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return (T) f.get(owner);
            } catch (NoSuchFieldException e) {
                // declared higher up
            }
        }
        throw new NoSuchFieldException(name);
    }

    static ParamMap map(Object owner, String name) throws Exception {
        return field(owner, name);
    }

    /** The screen the last startActivity asked for, started as Android would. */
    static <T extends Activity> T open(Class<T> screen) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return open(screen, next);
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen))
                .setup().get();
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(17));
    }

    /** Idles the main looper until the condition holds (background commands post back to it). */
    static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out waiting for " + what);
    }

    /**
     * Waits on work done off the main thread without running the main looper, for while the
     * loading spinner shows (its endless animation never lets the looper go idle).
     */
    static void waitOffMain(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!Boolean.TRUE.equals(condition.call())) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            Thread.sleep(20);
        }
    }

    static JSONObject call(String method, String path, String cookie, JSONObject body) throws Exception {
        return StubServer.call(method, path, body, cookie);
    }
}
