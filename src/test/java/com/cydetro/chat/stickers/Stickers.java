package com.cydetro.chat.stickers;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;

import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;
import com.bradavia.commandcenter.CommandResult;
import com.bradavia.commandcenter.CommandResultType;
import com.cydetro.chat.R;
import com.cydetro.chat.activity.StickerStoreActivity;
import com.cydetro.chat.activity.maintabs.MainTabActivity;
import com.cydetro.chat.config.RuntimeStorage;
import com.cydetro.chat.model.StickerInfo;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.services.push.HailStormService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import testsupport.AppSession;
import testsupport.RobolectricHost;
import testsupport.StubServer;

/**
 * A fresh user signed up and in through the app's user module, the suits the server stand-in holds for
 * that user, the local sticker cache, and waiting on the app's background work.
 */
final class Stickers {
    private Stickers() {
    }

    /** Signs a new user (with a photo, as sign-up asks) up and in, with no suit on this phone. */
    static void signIn() throws Exception {
        RobolectricHost.install(RuntimeEnvironment.getApplication());
        StubServer.start();
        String email = AppSession.newEmail("sue");
        JSONObject icon = new JSONObject().put("rid", "r-sue").put("trid", "t-sue");
        AppSession.run("IUserModule", "register", new JSONObject().put("name", "Sue").put("gender", 2)
                .put("birth", 631152000000L).put("password", Base64.encodeToString("secret".getBytes("UTF-8"),
                Base64.NO_WRAP)).put("emailAccount", email).put("icon", icon).put("icons", new JSONArray().put(icon)),
                false);
        AppSession.logIn(email);
        delete(new File(AppUtils.getCachePath("suits")));
    }

    /** The main screen's Me tab, then its "sticker store" row, as a person opens the store. */
    static StickerStoreActivity openStore() {
        // The push service binds in the same process, as on a phone.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), HailStormService.class),
                new HailStormService.ReceiveIncomePackageBinder(new HailStormService()));
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        main.findViewById(R.id.maintab_tab_me).performClick();
        main.getLocalActivityManager().getActivity("me").findViewById(R.id.sticker_store).performClick();
        return next(StickerStoreActivity.class);
    }

    /** The screen the last tap started, started as Android would. */
    static <T extends Activity> T next(Class<T> screen) {
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (!screen.getName().equals(opened.getComponent().getClassName())) {
            throw new AssertionError("opened " + opened.getComponent().getClassName());
        }
        return Robolectric.buildActivity(screen, opened).setup().get();
    }

    /** The names of the suits the server holds as the signed-in user's, in their order. */
    static List<String> onServer() throws Exception {
        JSONArray suits = StubServer.call("GET", "/rest/apis/stickersuit/mystickersuit", null, RuntimeStorage.getInstance().getCookie())
                .getJSONArray("mystickersuits");
        List<String> names = new ArrayList<>();
        for (int i = 0; i < suits.length(); i++) {
            names.add(suits.getJSONObject(i).getString("stickerName"));
        }
        return names;
    }

    /** Takes a suit off the signed-in user's list on the server, as another phone of theirs would. */
    static void removeOnServer(String suit) throws Exception {
        StubServer.call("DELETE", "/rest/apis/stickersuit/mystickersuit/" + suit, null, RuntimeStorage.getInstance().getCookie());
    }

    /** Gets a suit onto this phone as the store's download button does. */
    static void download(String suit) {
        StickerInfo info = new StickerInfo();
        info.setStickerName(suit);
        CommandResult result = CommandCenter.getInstance().dispatch(new Command("IStickerModule", "downloadStickerZip", info));
        if (result.getCode() != CommandResultType.SUCCESS) {
            throw new AssertionError("download failed: " + result.getError());
        }
    }

    /** A suit unpacked on this phone has its completion mark. */
    static boolean unpacked(String suit) {
        return new File(AppUtils.getCachePath("suits/" + suit + "/complete.temp")).isFile();
    }

    /** Runs the main looper until the condition holds (background commands post back to it). */
    static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs action while the server stand-in holds back its answers (it answers under its store's lock). */
    static void answersAfter(Runnable action) throws Exception {
        Class<?> server = Class.forName("server.ChatServer", true, ClassLoader.getSystemClassLoader());
        java.lang.reflect.Field running = server.getDeclaredField("running");
        running.setAccessible(true);
        java.lang.reflect.Field store = server.getDeclaredField("store");
        store.setAccessible(true);
        synchronized (store.get(running.get(null))) {
            action.run();
        }
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        for (int i = 0; children != null && i < children.length; i++) {
            delete(children[i]);
        }
        file.delete();
    }
}
