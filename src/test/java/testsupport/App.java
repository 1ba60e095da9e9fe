package testsupport;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydetro.chat.activity.SplashActivity;
import com.cydetro.chat.activity.maintabs.MainTabActivity;
import com.cydetro.services.push.HailStormService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric as a launcher tap does, against the server stand-in, and follows
 * the screens it opens: Robolectric records a started activity and leaves launching it to the test,
 * and a bound service to the host, which here hands out the push service's own binder as a device
 * would.
 */
public final class App {
    public static final String[] TAB_TAGS = {"sessions", "nearby", "explore", "moments", "me"};

    private App() {
    }

    /** Launches SplashActivity and returns the main tab screen it goes on to by itself. */
    public static MainTabActivity start() throws Exception {
        host();
        Robolectric.buildActivity(SplashActivity.class).setup();
        return next(MainTabActivity.class);
    }

    /** Opens the main tab screen with the given intent, as a tapped notification does. */
    public static MainTabActivity open(Intent intent) throws Exception {
        host();
        return Robolectric.buildActivity(MainTabActivity.class, intent).setup().get();
    }

    private static void host() throws Exception {
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        RobolectricHost.install(app);
        app.registerActivityLifecycleCallbacks(new VideoDecoder());
        IBinder binder = Robolectric.setupService(HailStormService.class).onBind(null);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, HailStormService.class), binder);
    }

    /**
     * Stands for the phone's video decoder: a video the recorder (stubs/com/yixia) has written to
     * its folder gives its first frame, a square of the camera's plain grey, to a screen opening it.
     */
    private static final class VideoDecoder implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityPreCreated(Activity activity, Bundle state) {
            File[] videos = com.yixia.a.n.a() == null ? null : new File(com.yixia.a.n.a()).listFiles();
            for (int i = 0; videos != null && i < videos.length; i++) {
                if (videos[i].getName().endsWith(".mp4")) {
                    Bitmap frame = Bitmap.createBitmap(480, 480, Bitmap.Config.ARGB_8888);
                    frame.eraseColor(Color.GRAY);
                    ShadowMediaMetadataRetriever.addFrame(videos[i].getPath(), 0, frame);
                }
            }
        }

        @Override public void onActivityCreated(Activity activity, Bundle state) {}
        @Override public void onActivityStarted(Activity activity) {}
        @Override public void onActivityResumed(Activity activity) {}
        @Override public void onActivityPaused(Activity activity) {}
        @Override public void onActivityStopped(Activity activity) {}
        @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) {}
        @Override public void onActivityDestroyed(Activity activity) {}
    }

    /** Starts the app and shows the main tab at index (0 chats ... 4 me); returns that tab's screen. */
    @SuppressWarnings({"deprecation", "unchecked"})
    public static <T extends Activity> T tab(int index) throws Exception {
        MainTabActivity main = start();
        main.setCurrentTab(index);
        return (T) main.getLocalActivityManager().getActivity(TAB_TAGS[index]);
    }

    /** Waits for the app to start a screen of the given class, and launches it as Android would. */
    public static <T extends Activity> T next(Class<T> type) {
        final Intent[] next = new Intent[1];
        waitUntil(() -> {
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            while (intent != null && !type.getName().equals(intent.getComponent().getClassName())) {
                intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            next[0] = intent;
            return intent != null;
        });
        return Robolectric.buildActivity(type, next[0]).setup().get();
    }

    /**
     * Runs the main looper's tasks one at a time until the condition holds (background commands
     * post back to it). A loading spinner animates for as long as it shows, so idling the looper
     * to its end would never return.
     */
    public static void waitUntil(BooleanSupplier condition) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            if (!looper.isIdle()) {
                looper.runOneTask();
            } else {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
        }
    }

    /** The texts a person sees on the activity's screen, in layout order. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
