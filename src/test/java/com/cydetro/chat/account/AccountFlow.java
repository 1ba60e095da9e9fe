package com.cydetro.chat.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.bradavia.commandcenter.CommandResult;
import com.cydetro.chat.R;
import com.cydetro.chat.activity.ContinueWithEmailActivity;
import com.cydetro.chat.activity.MyAccountActivity;
import com.cydetro.chat.activity.SettingsActivity;
import com.cydetro.chat.activity.maintabs.MainTabActivity;
import com.cydetro.chat.activity.maintabs.UserSettingActivity;
import com.cydetro.chat.config.RuntimeStorage;
import com.cydetro.chat.database.ChatSessionManager;
import com.cydetro.chat.util.LoginListener;
import com.cydetro.chat.util.LoginRequest;
import com.cydetro.chat.util.ToastManager;
import com.cydetro.services.push.HailStormService;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Base64;
import java.util.Collection;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import org.junit.After;
import org.junit.Before;
import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testsupport.AppSession;
import testsupport.RobolectricHost;
import testsupport.StubServer;

/** Steps the account and settings tests share: accounts at the stand-in, waiting, moving on. */
public class AccountFlow {
    private static int count;

    protected AccountFlow() {
    }

    /** Each test starts from the app as a visitor sees it, and lets its toasts go at the end. */
    @Before
    public void visitorApp() throws Exception {
        visitor();
    }

    @After
    public void settleToasts() throws Exception {
        settle();
    }

    /** A new address each call (the app takes top-level domains of up to 5 letters); the stand-in keeps its accounts for the whole run. */
    public static String newEmail() {
        return "acc" + (++count) + "n" + System.nanoTime() + "@mail.test";
    }

    /** Starts each test as a visitor on a fresh app, the last test's user signed out. */
    public static void visitor() throws Exception {
        StubServer.start();
        RobolectricHost.install(RuntimeEnvironment.getApplication());
        if (RuntimeStorage.getInstance().isAccountUser()) {
            ChatSessionManager.logout();
        }
    }

    /**
     * Lets the app's toast queue finish on this test's main looper: its worker thread waits for each
     * posted show and cancel, and would wait forever for a looper the next test no longer runs.
     */
    public static void settle() throws Exception {
        Field current = toastField("currentToast");
        Field queue = toastField("queue");
        ToastManager toasts = ToastManager.getInstance();
        await("toast queue", () -> {
            try {
                return current.get(toasts) == null && ((Collection<?>) queue.get(toasts)).isEmpty();
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
    }

    private static Field toastField(String name) throws NoSuchFieldException {
        Field field = ToastManager.class.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** Runs the main looper (animations and delayed posts included) until cond holds, for 15 s at most. */
    public static void await(String what, BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (cond.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    /** A user as the app's sign-up sends it (it always uploads an avatar). */
    static JSONObject newUser(String name) throws Exception {
        String tag = Long.toString(System.nanoTime(), 36);
        return new JSONObject().put("name", name).put("gender", 2).put("birth", 631152000000L)
                .put("icons", new JSONArray().put(new JSONObject().put("rid", "r-" + tag).put("trid", "t-" + tag)));
    }

    /** Registers an email account (password "secret") at the stand-in through IUserModule.register. */
    public static void register(String email) throws Exception {
        JSONObject user = newUser("Ann").put("emailAccount", email)
                .put("password", Base64.getEncoder().encodeToString("secret".getBytes(StandardCharsets.UTF_8)));
        AppSession.run("IUserModule", "register", user, false);
    }

    /** Logs in through LoginRequest, as the login screens do, and waits for the answer. */
    public static void login(String email, String password) {
        awaitLogin(listener -> new LoginRequest(listener, email, password));
        assertEquals(Boolean.TRUE, RuntimeStorage.getInstance().isAccountUser());
    }

    private static void awaitLogin(Function<LoginListener, LoginRequest> request) {
        final AtomicReference<Object> outcome = new AtomicReference<>();
        request.apply(new LoginListener() {
            @Override
            public void onSuccess() {
                outcome.set(Boolean.TRUE);
            }

            @Override
            public void onFailure(CommandResult result) {
                outcome.set(result.getError());
            }
        }).execute();
        await("login", () -> outcome.get() != null);
        assertEquals(Boolean.TRUE, outcome.get());
    }

    /** A fresh email account (password "secret"), logged in; returns its email. */
    public static String loggedIn() throws Exception {
        String email = newEmail();
        register(email);
        AppSession.logIn(email);
        return email;
    }

    /** Registers a Facebook-only account at the stand-in; returns its Facebook id. */
    public static String registerFacebook() throws Exception {
        String fb = "fb" + System.nanoTime();
        AppSession.run("IUserModule", "register", newUser("Cy").put("facebookAccount", fb), true);
        return fb;
    }

    /** A Facebook-only account, logged in as FacebookLoginCallback logs in; returns its Facebook id. */
    public static String loggedInWithFacebook() throws Exception {
        String fb = registerFacebook();
        awaitLogin(listener -> new LoginRequest(listener, fb));
        return fb;
    }

    /** Waits until from opens the main tabs and opens them, their push service bound as Android would bind it. */
    public static MainTabActivity awaitMain(Activity from) {
        final Intent[] seen = new Intent[1];
        await("main tabs", () -> (seen[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(MainTabActivity.class.getName(), seen[0].getComponent().getClassName());
        return openMain(seen[0]);
    }

    /** The main tabs for this intent, their push service bound as Android would bind it. */
    public static MainTabActivity openMain(Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, HailStormService.class),
                Robolectric.buildService(HailStormService.class).get().onBind(null));
        return Robolectric.buildActivity(MainTabActivity.class, intent).setup().get();
    }

    /** A visitor taps the "me" tab: the main tabs show the login panel, whose "log in" opens the email screen. */
    public static ContinueWithEmailActivity loginFromMainTab() {
        MainTabActivity main = openMain(new Intent());
        main.findViewById(R.id.maintab_tab_me).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        main.findViewById(R.id.login_textview).performClick();
        return awaitNext(main, ContinueWithEmailActivity.class);
    }

    /** The "me" tab of the main tabs. */
    public static UserSettingActivity meTab() {
        MainTabActivity main = openMain(new Intent());
        main.findViewById(R.id.maintab_tab_me).performClick();
        return (UserSettingActivity) main.getLocalActivityManager().getActivity("me");
    }

    /** Settings, from the "me" tab. */
    public static SettingsActivity settings() {
        UserSettingActivity me = meTab();
        click(me, R.id.me_settings);
        return next(me, SettingsActivity.class);
    }

    /** My account, from settings. */
    public static MyAccountActivity myAccount() {
        SettingsActivity settings = settings();
        click(settings, R.id.settings_my_account);
        return next(settings, MyAccountActivity.class);
    }

    /** The activity from started last, as the system would create and resume it. */
    public static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from, intent);
        return open(intent, cls);
    }

    private static <T extends Activity> T open(Intent intent, Class<T> cls) {
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Waits until from starts an activity, then opens it like next. */
    public static <T extends Activity> T awaitNext(Activity from, Class<T> cls) {
        final Intent[] seen = new Intent[1];
        await(cls.getSimpleName(), () -> (seen[0] = shadowOf(from).getNextStartedActivity()) != null);
        return open(seen[0], cls);
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    public static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses the positive button of the newest app dialog (DialogBuilder). */
    public static void positive() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        dialog.findViewById(R.id.dialog_positiveButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sets the date of the newest date picker dialog and confirms it. */
    public static void pickDate(int year, int month, int day) {
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(year, month, day);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The message of the newest app dialog, or null. */
    public static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null ? null : ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString();
    }

    /** Picks the only (last) item of the newest app dialog built with setItems. */
    public static void lastItem() {
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_textview_bottom_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for a toast with the text of resId. */
    public static void awaitToast(Activity a, int resId) {
        String text = a.getString(resId);
        await("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}
