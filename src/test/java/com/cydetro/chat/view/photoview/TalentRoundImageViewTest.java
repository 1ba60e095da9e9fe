package com.cydetro.chat.view.photoview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLegacyCanvas;

/** The avatar is painted as a circle filled with its image, inside the padding, never as the square picture. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TalentRoundImageViewTest {

    @Test
    public void drawsTheImageClippedToTheLargestCircleInsideThePadding() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TalentRoundImageView avatar = new TalentRoundImageView(activity);
        avatar.setImageBitmap(Bitmap.createBitmap(20, 40, Bitmap.Config.ARGB_8888));
        avatar.setPadding(10, 0, 10, 0);
        avatar.measure(View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(80, View.MeasureSpec.EXACTLY));
        avatar.layout(0, 0, 120, 80);

        Canvas canvas = new Canvas();
        avatar.draw(canvas);
        ShadowLegacyCanvas drawn = (ShadowLegacyCanvas) shadowOf(canvas);
        // 100 x 80 inside the padding: a circle of radius 40 in its middle, filled by the picture.
        assertEquals(1, drawn.getCirclePaintHistoryCount());
        assertEquals(60f, drawn.getDrawnCircle(0).centerX, 0.01f);
        assertEquals(40f, drawn.getDrawnCircle(0).centerY, 0.01f);
        assertEquals(40f, drawn.getDrawnCircle(0).radius, 0.01f);
        assertTrue(drawn.getDrawnCircle(0).paint.getShader() instanceof BitmapShader);
        // the square picture itself is not drawn
        assertEquals("", drawn.getDescription());
    }
}
