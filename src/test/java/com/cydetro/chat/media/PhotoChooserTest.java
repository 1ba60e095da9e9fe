/*
 * Exercises the gallery chooser against picture rows planted before each test: three pictures in
 * two folders. open() launches the chooser with a maximum count and a crop flag, then waits for
 * the grid to list all three before any tap. Activities the chooser starts, the cropper or a
 * camera, are taken from its shadow, and their answers are fed back with receiveResult. Each test
 * reads the outcome from the chooser's result intent as a list of file paths under the "data"
 * extra.
 */
package com.cydetro.chat.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.graphics.Color;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.cydetro.chat.R;
import com.wq.photo.CropImageActivity;
import com.wq.photo.MediaChoseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import testsupport.App;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** J6: choose pictures from the scanned gallery (one to crop, or several with a preview). */
@RunWith(RobolectricTestRunner.class)
public class PhotoChooserTest {
    /**
     * Folder holding a.jpg and b.png; the album test also drops a non-picture file here and checks
     * result paths against it.
     */
    File camera;
    /**
     * Second folder, holding only c.jpg, so the album list gets a second folder entry.
     */
    File shots;

    @Before
    public void pictures() throws Exception {
        // The helper is installed before any picture is added. The three rows below give the grid
        // the count of 3 that open() waits for.
        MediaStoreRows.install();
        File root = RuntimeEnvironment.getApplication().getCacheDir();
        camera = new File(root, "DCIM");
        shots = new File(root, "Shots");
        // The shapes differ: 300x200 is wide, 200x200 square and 120x160 tall. The crop test takes
        // the wide one, so a square result can only come from cropping.
        MediaStoreRows.addPicture(camera, "a.jpg", 300, 200, Color.RED);
        MediaStoreRows.addPicture(camera, "b.png", 200, 200, Color.BLUE);
        MediaStoreRows.addPicture(shots, "c.jpg", 120, 160, Color.GREEN);
    }

    /**
     * The limit and crop flag travel as intent extras. The grid fills after setup returns, so the
     * method blocks until the adapter holds all three pictures.
     */
    private MediaChoseActivity open(int max, boolean crop) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MediaChoseActivity.class)
                .putExtra("max", max).putExtra("crop", crop);
        MediaChoseActivity chooser = Robolectric.buildActivity(MediaChoseActivity.class, intent).setup().get();
        GridView grid = (GridView) chooser.findViewById(R.id.wq_grid);
        App.waitUntil(() -> grid.getAdapter().getCount() == 3);
        return chooser;
    }

    /**
     * Calls the grid's item listener as a user tap would, with a null view and the position
     * doubling as the id.
     */
    private static void tap(GridView grid, int position) {
        grid.performItemClick(null, position, position);
    }

    @Test
    public void picksOnePictureAndCropsItSquare() throws Exception {
        MediaChoseActivity chooser = open(1, true);
        tap((GridView) chooser.findViewById(R.id.wq_grid), 0);

        // With max 1 and crop on, the first tap starts the cropper for a result instead of
        // finishing the chooser.
        Intent toCrop = shadowOf(chooser).getNextStartedActivityForResult().intent;
        assertEquals(CropImageActivity.class.getName(), toCrop.getComponent().getClassName());
        // The cropper is built from the very intent the chooser sent, so it gets whatever picture
        // extras the chooser put there.
        ActivityController<CropImageActivity> controller = Robolectric.buildActivity(CropImageActivity.class, toCrop).setup();
        CropImageActivity cropper = controller.get();
        cropper.findViewById(R.id.wq_crop_confirm).performClick();
        // The confirm click does not finish the cropper at once, hence the wait on isFinishing.
        App.waitUntil(cropper::isFinishing);

        Intent cropped = shadowOf(cropper).getResultIntent();
        // The cropper's result goes back under the original request, so the chooser finishes with
        // the cropped path.
        shadowOf(chooser).receiveResult(toCrop, Activity.RESULT_OK, cropped);
        ArrayList<String> result = shadowOf(chooser).getResultIntent().getStringArrayListExtra("data");
        assertEquals(1, result.size());
        // Only the bounds are decoded. Equal width and height, with width above 0, show the
        // 300x200 source came out square.
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(result.get(0), bounds);
        assertTrue(bounds.outWidth > 0);
        assertEquals(bounds.outWidth, bounds.outHeight);
        assertTrue(chooser.isFinishing());
    }

    @Test
    public void picksSeveralAndDropsOneInThePreview() throws Exception {
        MediaChoseActivity chooser = open(2, false);
        GridView grid = (GridView) chooser.findViewById(R.id.wq_grid);
        tap(grid, 0);
        tap(grid, 1);
        tap(grid, 2);
        // Only two may be picked: the third tap is refused.
        TextView done = (TextView) chooser.findViewById(R.id.wq_done);
        assertEquals("Done (2/2)", done.getText().toString());

        // The preview opens over the two picks. Idling lets its pager lay out before delete is
        // pressed.
        chooser.findViewById(R.id.wq_preview).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Delete drops the page in view, the first pick a.jpg, and the label falls to 1/2. b.png
        // is then the only path returned.
        chooser.findViewById(R.id.wq_delete).performClick();
        assertEquals("Done (1/2)", done.getText().toString());
        done.performClick();

        ArrayList<String> result = shadowOf(chooser).getResultIntent().getStringArrayListExtra("data");
        assertEquals(1, result.size());
        assertTrue(result.get(0).endsWith("b.png"));
    }

    @Test
    public void aDeleteInThePreviewShowsTheNextPicture() throws Exception {
        // A limit of 3 lets all three taps count.
        MediaChoseActivity chooser = open(3, false);
        GridView grid = (GridView) chooser.findViewById(R.id.wq_grid);
        tap(grid, 0);
        tap(grid, 1);
        tap(grid, 2);
        chooser.findViewById(R.id.wq_preview).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((android.support.v4.view.ViewPager) chooser.findViewById(R.id.wq_image_pager)).setCurrentItem(1, false);
        // The second page goes, the third takes its place and goes too: the first is left.
        chooser.findViewById(R.id.wq_delete).performClick();
        // After the first delete, c.jpg has moved into index 1, so this second press removes it.
        chooser.findViewById(R.id.wq_delete).performClick();
        // Done returns what is left, here only a.jpg.
        chooser.findViewById(R.id.wq_done).performClick();

        ArrayList<String> result = shadowOf(chooser).getResultIntent().getStringArrayListExtra("data");
        assertEquals(1, result.size());
        assertTrue(result.get(0).endsWith("a.jpg"));
    }

    @Test
    public void anAlbumShowsOnlyItsOwnPictures() throws Exception {
        // A non-picture file in DCIM; the album's grid count of 2 below shows it is not listed.
        new File(camera, "notes.txt").createNewFile();
        MediaChoseActivity chooser = open(2, false);
        // Tapping the grid's title opens the album list in a dialog, found as the latest dialog
        // shown.
        chooser.findViewById(R.id.wq_grid_title).performClick();
        ListView albums = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.wq_folder_list);
        // All pictures first, then one album per folder.
        assertEquals(3, albums.getAdapter().getCount());
        // The test does not rely on folder order, so DCIM is looked up at index 1 and otherwise
        // taken to be index 2.
        int dcim = ((com.wq.photo.mode.FolderInfo) albums.getAdapter().getItem(1)).getName().equals("/DCIM") ? 1 : 2;
        albums.performItemClick(null, dcim, dcim);

        GridView grid = (GridView) chooser.findViewById(R.id.wq_grid);
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("/DCIM", ((TextView) chooser.findViewById(R.id.wq_grid_title)).getText().toString());
        // Inside an album a tap picks the picture at once.
        tap(grid, 0);
        // The result must lie inside DCIM. The trailing slash stops a sibling folder whose name
        // merely starts the same from passing.
        ArrayList<String> result = shadowOf(chooser).getResultIntent().getStringArrayListExtra("data");
        assertTrue(result.get(0).startsWith(camera.getAbsolutePath() + "/"));
    }

    @Test
    public void aCameraShotJoinsTheGrid() throws Exception {
        // Registers a camera app for the capture action, so the chooser's camera button has
        // something to start.
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera.app";
        camera.activityInfo.name = "camera.app.Shoot";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(capture, camera);
        MediaChoseActivity chooser = open(1, false);

        chooser.findViewById(R.id.wq_camera).performClick();
        Intent shoot = shadowOf(chooser).getNextStartedActivityForResult().intent;
        // The chooser supplies the target Uri as EXTRA_OUTPUT. The test acts as the camera: it
        // writes a 50x50 JPEG there, then answers RESULT_OK with no data intent.
        Uri shot = shoot.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Bitmap picture = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
        try (java.io.OutputStream out = chooser.getContentResolver().openOutputStream(shot)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(chooser).receiveResult(shoot, Activity.RESULT_OK, null);

        GridView grid = (GridView) chooser.findViewById(R.id.wq_grid);
        // The grid rises from 3 to 4 items, and its first item must equal the first entry in the
        // helper's SCANNED list.
        App.waitUntil(() -> grid.getAdapter().getCount() == 4);
        assertEquals(MediaStoreRows.SCANNED.get(0), grid.getAdapter().getItem(0));
    }
}
