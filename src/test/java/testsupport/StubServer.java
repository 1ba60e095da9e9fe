package testsupport;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Environment;

import com.cydetro.chat.util.ToastManager;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the server stand-in (stubs/server) once per JVM, on the address the build's hosts file
 * maps the app's host names to (system property stub.ip). It is loaded through the system class
 * loader, so every Robolectric sandbox shares the one instance. Tests also talk to it over REST
 * as another phone would.
 */
public final class StubServer {
    /** A 1x1 PNG image. */
    public static final byte[] PIXEL = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP4z8AAAAMBAQDJ/pLvAAAAAElFTkSuQmCC");

    private StubServer() {
    }

    /** Starts the stand-in, and sets the host up as a phone. */
    public static void start() {
        if (RuntimeEnvironment.getApplication() != null) { // none yet in a class's @BeforeClass
            phone(RuntimeEnvironment.getApplication());
        }
        try {
            Class<?> server = Class.forName("server.ChatServer", true, ClassLoader.getSystemClassLoader());
            server.getMethod("startOnce", String.class).invoke(null, System.getProperty("stub.ip", "127.0.0.1"));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("server stand-in did not start", e);
        }
    }

    /**
     * As on a phone: the SD card is mounted (the app's caches go to this test's own temporary
     * folder), a started activity must be in the manifest, and the system's share chooser is there.
     */
    private static void phone(Application app) {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app).checkActivities(true);
        ResolveInfo chooser = new ResolveInfo();
        chooser.activityInfo = new ActivityInfo();
        chooser.activityInfo.packageName = "android";
        chooser.activityInfo.name = "com.android.internal.app.ChooserActivity";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_CHOOSER), chooser);
        // A toast still showing belongs to an earlier test whose main looper no longer runs: the
        // queue's thread would wait for it forever, so the app gets a new queue, as a phone's
        // main looper would have let the old one finish.
        try {
            Field current = ToastManager.class.getDeclaredField("currentToast");
            current.setAccessible(true);
            if (current.get(ToastManager.getInstance()) != null) {
                Constructor<ToastManager> fresh = ToastManager.class.getDeclaredConstructor();
                fresh.setAccessible(true);
                Field instance = ToastManager.class.getDeclaredField("instance");
                instance.setAccessible(true);
                instance.set(null, fresh.newInstance());
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A REST call with an optional JSON body; fails unless the answer's code is 1. */
    public static JSONObject call(String method, String path, JSONObject body, String cookie) throws Exception {
        HttpURLConnection c = open(method, path, cookie);
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
        }
        JSONObject json = new JSONObject(read(c));
        if (json.optInt("code") != 1) {
            throw new AssertionError(method + " " + path + ": " + json);
        }
        return json;
    }

    /** Logs the account in and exchanges the code, as the app does; the answer also holds "sid". */
    public static JSONObject session(String email, String password) throws Exception {
        JSONObject s = call("POST", "/rest/oauth/login",
                new JSONObject().put("account", email).put("pwd", b64(password)), null).getJSONObject("session");
        HttpURLConnection c = open("GET", "/rest/oauth/session?code=" + s.getString("code") + "&u=" + s.getString("uid"), null);
        JSONObject json = new JSONObject(read(c));
        for (int i = 1; c.getHeaderFieldKey(i) != null; i++) {
            String v = c.getHeaderField(i);
            if ("set-cookie".equalsIgnoreCase(c.getHeaderFieldKey(i)) && v.startsWith("sid=")) {
                return json.put("sid", v.substring(4, v.indexOf(';')));
            }
        }
        throw new AssertionError("no session cookie: " + json);
    }

    /** Uploads a file as the account with that cookie (t = moment, group, message...); returns its resource id. */
    public static String upload(String type, byte[] data, String cookie) throws Exception {
        String boundary = "b" + System.nanoTime();
        HttpURLConnection c = open("POST", "/rest/apis/resource/upload?t=" + type, cookie);
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"f\"\r\n"
                    + "Content-Type: application/octet-stream\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            out.write(data);
            out.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        }
        return new JSONObject(read(c)).getJSONArray("rids").getString(0);
    }

    public static HttpURLConnection open(String method, String path, String cookie) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://api.example" + path).openConnection();
        c.setRequestMethod(method);
        if (cookie != null) {
            c.setRequestProperty("Cookie", cookie);
        }
        return c;
    }

    public static String read(HttpURLConnection c) throws Exception {
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString("UTF-8");
        }
    }

    public static String b64(String s) {
        return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
    }
}
