// Stands for the Support Library's ViewCompat under the short name of the app's shrunk copy.
package android.support.v4.view;

import android.view.View;

public final class bt {

    private bt() {
    }

    /** setTranslationY(view, value) */
    public static void b(View view, float value) {
        ViewCompat.setTranslationY(view, value);
    }

    /** setScaleX(view, value) */
    public static void d(View view, float value) {
        ViewCompat.setScaleX(view, value);
    }
}
