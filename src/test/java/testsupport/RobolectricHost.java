package testsupport;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.android.sdksandbox.flags.FakeFeatureFlagsImpl;
import com.android.sdksandbox.flags.Flags;

import java.lang.reflect.Field;

import static org.robolectric.Shadows.shadowOf;

/**
 * Fills two gaps of the Robolectric host (SDK 35) so that activities embedded in an ActivityGroup
 * (the main tab screen hosts its tabs that way) start and find their parent as on a device:
 * LocalActivityManager's launch asks the SDK-sandbox service, which Robolectric lacks, unless the
 * sandbox-activity flag is off; and ShadowActivity answers getParent() from its own field, which
 * only setParent fills. An embedded activity also gets its resources apart from the application's,
 * where a top-level one shares them, so it follows the application's configuration here too.
 */
public final class RobolectricHost {
    private RobolectricHost() {
    }

    public static void install(Application app) throws ReflectiveOperationException {
        FakeFeatureFlagsImpl flags = new FakeFeatureFlagsImpl();
        flags.setFlag(Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
        Field featureFlags = Flags.class.getDeclaredField("FEATURE_FLAGS");
        featureFlags.setAccessible(true);
        featureFlags.set(null, flags);
        final Field parent = Activity.class.getDeclaredField("mParent");
        parent.setAccessible(true);
        app.registerActivityLifecycleCallbacks(new ParentCallbacks(parent));
    }

    private static final class ParentCallbacks implements Application.ActivityLifecycleCallbacks {
        private final Field parent;

        ParentCallbacks(Field parent) {
            this.parent = parent;
        }

        @Override
        public void onActivityPreCreated(Activity activity, Bundle state) {
            try {
                Activity embeddedIn = (Activity) parent.get(activity);
                if (embeddedIn != null) {
                    shadowOf(activity).setParent(embeddedIn);
                    // As a top-level screen here (and every screen on the phones the app was
                    // written for), it shares the application's configuration, language included.
                    activity.getResources().updateConfiguration(activity.getApplication().getResources().getConfiguration(),
                            activity.getResources().getDisplayMetrics());
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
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
}
