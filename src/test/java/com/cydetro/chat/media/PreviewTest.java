/*
 * Encodes a 40x30 solid magenta bitmap as PNG and passes the bytes in the "bitmap" extra to the
 * preview screen. The test then checks that the image view's drawable has the same size and the
 * same colour at its centre.
 */
package com.cydetro.chat.media;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.cydetro.chat.R;
import com.cydetro.chat.activity.PreviewActivity;

import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J7: a picture passed as encoded bytes is shown whole. */
@RunWith(RobolectricTestRunner.class)
public class PreviewTest {

    @Test
    public void showsTheBytesAsAPicture() {
        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.MAGENTA);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // PNG is lossless, so the pixel read back at (20, 15) can be compared exactly with the
        // colour erased in.
        picture.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreviewActivity.class)
                .putExtra("bitmap", bytes.toByteArray());

        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();

        // A matching 40x30 size shows the decoded picture was shown without scaling.
        Bitmap shown = ((BitmapDrawable) ((ImageView) preview.findViewById(R.id.preview_image)).getDrawable()).getBitmap();
        assertEquals(40, shown.getWidth());
        assertEquals(30, shown.getHeight());
        assertEquals(Color.MAGENTA, shown.getPixel(20, 15));
    }
}
