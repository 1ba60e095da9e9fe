package com.cydetro.chat.media;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.os.Environment;

import com.cydetro.chat.util.AppUtils;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import testsupport.AppSession;

/** J10: any resource on the server downloads once into the app's cache. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    @Test
    public void downloadsAResourceIntoTheCache() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String me = AppSession.signUp(AppSession.newEmail("dl"), "Dana");
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "note.bin");
        byte[] bytes = "resource bytes".getBytes("UTF-8");
        Files.write(file.toPath(), bytes);
        ArrayList<File> files = new ArrayList<>();
        files.add(file);
        String rid = (String) ((List) AppSession.run("IUploadModule", "upload", files, "message", me)).get(0);

        File cached = new File(AppUtils.getCachePath(rid));
        // Nothing left there by an earlier run (resource ids start over with each server).
        cached.delete();
        AppSession.run("IDownloadModule", "download", rid);

        assertArrayEquals(bytes, Files.readAllBytes(cached.toPath()));
        // A second download finds it there and leaves it as it is.
        AppSession.run("IDownloadModule", "download", rid);
        assertEquals(bytes.length, cached.length());
    }
}
