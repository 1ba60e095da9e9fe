/*
 * Drives the image-editing activity through Robolectric, one screen step at a time. Each test
 * installs a fresh fake media store holding a single 240x180 picture of one colour, starts the
 * activity with that path and a "mode" extra, and waits for loading to end before any click. In
 * "crop" mode, Next moves from Crop to Filter, and a second Next finishes with RESULT_OK and a
 * "path" extra. Back from Filter returns to Crop. In "fliter" mode the activity opens on Filter,
 * and Back cancels it.
 */
package com.cydetro.chat.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.cydetro.chat.R;
import com.cydetro.chat.activity.imagefactory.ImageFactoryActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import testsupport.App;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J5: an image is cropped, then filtered, in two steps; the result's path comes back. */
@RunWith(RobolectricTestRunner.class)
public class ImageFactoryTest {

    /**
     * Shared opening for every test: install clears rows left by an earlier test, the picture is
     * written under cache/in, and setup() runs the full lifecycle. It returns only once loading is
     * over, so clicks never race the load.
     */
    private ImageFactoryActivity open(String mode) throws Exception {
        MediaStoreRows.install();
        String path = MediaStoreRows.addPicture(new File(RuntimeEnvironment.getApplication().getCacheDir(), "in"),
                "photo.jpg", 240, 180, Color.rgb(200, 120, 60));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageFactoryActivity.class)
                .putExtra("path", path).putExtra("mode", mode);
        ImageFactoryActivity factory = Robolectric.buildActivity(ImageFactoryActivity.class, intent).setup().get();
        View progress = factory.findViewById(R.id.imagefactory_crop_pb_progressbar);
        // Waits for INVISIBLE exactly; the loop keeps polling until the bar is in that state.
        App.waitUntil(() -> progress.getVisibility() == View.INVISIBLE);
        return factory;
    }

    @Test
    public void cropsThenFiltersAndReturnsThePath() throws Exception {
        ImageFactoryActivity factory = open("crop");
        TextView title = (TextView) factory.findViewById(R.id.imagefactory_tv_title);
        assertEquals("Crop", title.getText().toString());

        factory.findViewById(R.id.imagefactory_btn_next).performClick();
        assertEquals("Filter", title.getText().toString());
        // Clicks the cover of the item with id fliter_item_2 and checks it is selected, so the
        // final Next runs with a filter chosen.
        View lomo = factory.findViewById(R.id.imagefactory_fliter_item_2).findViewById(R.id.filter_item_cover);
        lomo.performClick();
        assertTrue(lomo.isSelected());
        factory.findViewById(R.id.imagefactory_btn_next).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(factory).getResultCode());
        // The output is decoded from the returned path. A centre pixel that differs from rgb(200,
        // 120, 60) shows the saved file is not the plain input.
        Bitmap out = BitmapFactory.decodeFile(shadowOf(factory).getResultIntent().getStringExtra("path"));
        assertNotEquals(Color.rgb(200, 120, 60), out.getPixel(out.getWidth() / 2, out.getHeight() / 2));
    }

    @Test
    public void backFromTheFilterStepReturnsToTheCrop() throws Exception {
        ImageFactoryActivity factory = open("crop");
        factory.findViewById(R.id.imagefactory_btn_next).performClick();
        factory.findViewById(R.id.imagefactory_btn_back).performClick();
        assertEquals("Crop", ((TextView) factory.findViewById(R.id.imagefactory_tv_title)).getText().toString());
        // Back on the Filter step stays inside the activity rather than finishing it.
        assertTrue(!factory.isFinishing());
    }

    @Test
    public void filterOnlyModeCancelsOnBack() throws Exception {
        // "fliter" is the mode value as this activity reads it; it starts directly on the Filter
        // step.
        ImageFactoryActivity factory = open("fliter");
        assertEquals("Filter", ((TextView) factory.findViewById(R.id.imagefactory_tv_title)).getText().toString());
        factory.findViewById(R.id.imagefactory_btn_back).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(factory).getResultCode());
        assertTrue(factory.isFinishing());
    }
}
