package testsupport;

import android.util.Base64;

import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;
import com.bradavia.commandcenter.CommandResult;
import com.cydetro.chat.config.RuntimeStorage;

import org.json.JSONObject;

import java.util.concurrent.atomic.AtomicInteger;

/** Signs users up and in through the app's IUserModule against the server stand-in. */
public final class AppSession {
    /**
     * Together with the nano time, this counter keeps each generated email distinct within and
     * across runs.
     */
    private static final AtomicInteger COUNT = new AtomicInteger();

    private AppSession() {
    }

    /**
     * Returns the raw result, errors included; run is the failing variant.
     */
    public static CommandResult dispatch(String module, String action, Object... args) {
        return CommandCenter.getInstance().dispatch(new Command(module, action, args));
    }

    /** Runs a command and returns its value, failing the test on an error. */
    public static Object run(String module, String action, Object... args) {
        CommandResult result = dispatch(module, action, args);
        if (result.getError() != null) {
            throw new AssertionError(module + "." + action + " failed: " + result.getError(), result.getError());
        }
        return result.getValue();
    }

    public static String newEmail(String name) {
        return name + COUNT.incrementAndGet() + "." + System.nanoTime() + "@test.example";
    }

    /**
     * Registers an email account as the sign-up screens do (the avatar, which they require, is
     * uploaded first), logs it in and returns the user id.
     */
    public static String signUp(String email, String name) throws Exception {
        StubServer.start();
        java.util.ArrayList<java.io.File> avatar = new java.util.ArrayList<>();
        // Two 8x8 PNGs are uploaded in one call. The returned ids are read in that order: the
        // first as "trid", the second as "rid".
        for (String size : new String[] {"small", "large"}) {
            java.io.File file = java.io.File.createTempFile("avatar-" + size, ".png");
            try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
                android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                        .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
            }
            avatar.add(file);
        }
        java.util.List<?> rids = (java.util.List<?>) run("IUploadModule", "upload", avatar, "user", "email://" + email);
        JSONObject icon = new JSONObject().put("trid", rids.get(0)).put("rid", rids.get(1));
        JSONObject user = new JSONObject().put("name", name).put("gender", 1).put("birth", 631152000000L)
                .put("icons", new org.json.JSONArray().put(icon))
                .put("password", Base64.encodeToString("secret".getBytes("UTF-8"), Base64.NO_WRAP))
                .put("emailAccount", email);
        run("IUserModule", "register", user, false);
        logIn(email);
        return RuntimeStorage.getInstance().getUser().getId();
    }

    public static void logIn(String email) {
        // The device id is built from the email, so each account logs in from its own device.
        run("IUserModule", "login", email, "secret", "device-" + email, false);
    }
}
