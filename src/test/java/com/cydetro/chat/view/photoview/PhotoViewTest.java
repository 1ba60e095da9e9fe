/*
 * Lays out a PhotoView at 400 by 400 with a 100 by 50 bitmap, runs the attacher's onGlobalLayout
 * to set up its matrix, and then taps at the center. The main looper is advanced in virtual time,
 * so the single-tap confirmation and the zoom animation have finished before each assertion.
 * Successive double taps step the scale from 1 to 1.75 to 3 and then back to 1.
 */
package com.cydetro.chat.view.photoview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A tap on a photo goes to its callback; a double tap zooms in step by step and back out. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PhotoViewTest {

    @Test
    public void tapCallsBackAndDoubleTapStepsTheZoom() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PhotoView photo = new PhotoView(activity);
        activity.setContentView(photo);
        photo.setImageBitmap(Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888));
        photo.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        photo.layout(0, 0, 400, 400);
        // Called here because measure and layout were done by hand rather than through a real
        // layout pass.
        photo.getAttacher().onGlobalLayout();
        final int[] taps = {0};
        photo.getAttacher().setPhotoTapCallback(new PhotoTapCallback() {
            @Override
            public void onTap() {
                taps[0]++;
            }
        });

        tap(photo, 200, 200);
        // A single tap is confirmed only after the double-tap window has passed; idling for one
        // second lets it fire, and the scale stays at 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, taps[0]);
        assertEquals(1.0f, photo.getAttacher().getScale(), 0.001f);

        // Two taps 100 ms apart in virtual time make a double tap; it zooms to 1.75 and is not
        // counted as a single tap.
        tap(photo, 200, 200);
        tap(photo, 200, 200);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1.75f, photo.getAttacher().getScale(), 0.001f);
        assertEquals(1, taps[0]);

        tap(photo, 200, 200);
        tap(photo, 200, 200);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(3.0f, photo.getAttacher().getScale(), 0.001f);
        // From the largest step, 3, the next double tap returns the scale to 1.
        tap(photo, 200, 200);
        tap(photo, 200, 200);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1.0f, photo.getAttacher().getScale(), 0.001f);
    }

    /**
     * Down and up come 10 ms apart, so the touch stays a tap. The 100 ms idle afterward keeps
     * back-to-back calls inside the double-tap window, so two calls in a row pair up into a double
     * tap.
     */
    private static void tap(View view, float x, float y) {
        long down = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        event = MotionEvent.obtain(down, down + 10, MotionEvent.ACTION_UP, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
