package com.cydetro.chat.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** dp conversions round to whole pixels; big pictures are loaded halved until they fit. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "hdpi")
public class DensityAndBitmapTest {

    @Test
    public void dpToPxRoundsAtTheScreenDensity() {
        Application context = RuntimeEnvironment.getApplication();
        // hdpi is density 1.5: 4 dp is 6 px, 1 dp is 1.5 px rounded to 2, 0.3 dp rounds to 0.
        assertEquals(6, DensityUtils.dpToPx(context, 4.0F));
        assertEquals(2, DensityUtils.dpToPx(context, 1.0F));
        assertEquals(0, DensityUtils.dpToPx(context, 0.3F));
        assertTrue(DensityUtils.getStatusBarHeight(context) >= 0);
    }

    @Test
    public void sampleSizeHalvesUntilTheLongerSideFits() {
        assertEquals(1, BitmapLoader.sampleSize(1280, 720));
        assertEquals(2, BitmapLoader.sampleSize(1281, 100));
        assertEquals(4, BitmapLoader.sampleSize(3000, 4000));
    }
}
