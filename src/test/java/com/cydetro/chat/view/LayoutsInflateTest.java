/*
 * Inflates every layout the app defines under src/main/res/layout into a throwaway parent inside a
 * plain Robolectric activity. Each failure is recorded with the layout's name, the exception and
 * its innermost cause, so one run reports all broken layouts at once. A single assertion at the
 * end fails with the whole list.
 */
package com.cydetro.chat.view;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.cydetro.chat.R;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Every layout of the app inflates (BaseApplication from the manifest), custom views and all. */
@RunWith(RobolectricTestRunner.class)
public class LayoutsInflateTest {

    @Test
    public void everyLayoutInflates() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LayoutInflater inflater = LayoutInflater.from(activity);
        List<String> broken = new ArrayList<>();
        // R.layout exposes one int field per merged layout, library layouts included; the file
        // check below keeps only the ones whose XML sits in the app's own folder, a path relative
        // to the directory the tests run from.
        for (Field field : R.layout.class.getFields()) {
            // the support libraries' own layouts need their AppCompat theme: not the app's
            if (!new File("src/main/res/layout/" + field.getName() + ".xml").isFile()) {
                continue;
            }
            int id = field.getInt(null);
            try {
                try {
                    // With attachToRoot false the view is built against the parent's layout params
                    // but not added to it.
                    inflater.inflate(id, new FrameLayout(activity), false);
                } catch (InflateException e) {
                    // A merge root cannot be inflated unattached, so only that case is retried
                    // with attachToRoot true; String.valueOf keeps a null message from throwing
                    // here.
                    if (!String.valueOf(e.getMessage()).contains("merge")) {
                        throw e;
                    }
                    inflater.inflate(id, new FrameLayout(activity), true);
                }
            } catch (RuntimeException e) {
                // Catches any RuntimeException, InflateException included, so the loop goes on to
                // the next layout.
                broken.add(field.getName() + ": " + e + " <- " + rootCause(e));
            }
        }
        assertTrue(broken.toString(), broken.isEmpty());
    }

    /**
     * Follows getCause until it is null and returns the innermost throwable's text.
     */
    private static String rootCause(Throwable e) {
        while (e.getCause() != null) {
            e = e.getCause();
        }
        return e.toString();
    }
}
