package testsupport;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;
import android.widget.ToastPresenter;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * The phone's toasts, as Android shows them to an app that targets SDK 29 (the manifest's), where
 * Robolectric's own toast only records its text: a text toast has the platform's text view, and a
 * shown toast's view is put in a window (its attach listeners run) and taken away when its time is
 * up or it is cancelled (its detach listeners run). The time passes as the main looper's clock does.
 */
@Implements(Toast.class)
public class PhoneToast extends ShadowToast {
    private final Handler main = new Handler(Looper.getMainLooper());
    private View shown;

    @Implementation
    protected static Toast makeText(Context context, CharSequence text, int duration) {
        Toast toast = ShadowToast.makeText(context, text, duration);
        if (context.getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.R) {
            toast.setView(ToastPresenter.getTextToastView(context, text));
        }
        return toast;
    }

    @Implementation
    protected static Toast makeText(Context context, int resId, int duration) {
        return makeText(context, context.getResources().getText(resId), duration);
    }

    @Implementation
    @Override
    protected void show() {
        super.show();
        final View view = getView();
        if (view == null) {
            return;
        }
        main.post(() -> {
            if (shown == null && view.getParent() == null) {
                WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                params.type = WindowManager.LayoutParams.TYPE_TOAST;
                windows().addView(view, params);
                shown = view;
            }
        });
        main.postDelayed(this::hide, getDuration() == Toast.LENGTH_LONG ? 3500 : 2000);
    }

    @Implementation
    @Override
    protected void cancel() {
        super.cancel();
        main.post(this::hide);
    }

    private void hide() {
        if (shown != null) {
            try {
                windows().removeViewImmediate(shown);
            } catch (IllegalArgumentException e) {
                // A toast the app's toast queue kept from an earlier test went with that test's windows.
            }
            shown = null;
        }
    }

    private static WindowManager windows() {
        return (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
    }
}
