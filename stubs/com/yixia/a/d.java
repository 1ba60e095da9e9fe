// Stand-in for the Yixia video recorder's MediaRecorderBase (short name of the app's shrunk copy).
// There is no camera or encoder here: recording keeps time per part and writes a small file for
// each part; encoding joins the part files into the output video; a picture is a plain frame.
// Callbacks come on the main thread, as from the SDK.
package com.yixia.a;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import com.yixia.a.a.a_2;
import com.yixia.a.a.b_2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public abstract class d {
    /** the preview is wanted (the screen is shown) */
    public boolean t;
    /** the native encoder is there */
    public boolean u = true;

    final Handler handler = new Handler(Looper.getMainLooper());
    g encodeListener;
    h errorListener;
    i pictureListener;
    SurfaceHolder surfaceHolder;
    a_2 mediaObject;
    b_2 recordingPart;
    boolean prepared;
    boolean frontCamera;
    boolean flashOn;

    /** setOnEncodeListener(listener) */
    public void a(g listener) {
        encodeListener = listener;
    }

    /** setOnErrorListener(listener) */
    public void a(h listener) {
        errorListener = listener;
    }

    /** sets the picture listener */
    public void a(i listener) {
        pictureListener = listener;
    }

    /** setSurfaceHolder(holder) */
    public void a(SurfaceHolder holder) {
        surfaceHolder = holder;
    }

    /** setOutputDirectory(key, path) */
    public a_2 a(String key, String path) {
        mediaObject = new a_2(key, path);
        return mediaObject;
    }

    /** prepare(): opens the (absent) camera and starts the preview */
    public void g() {
        prepared = true;
    }

    /** isSupportFrontCamera() */
    public static boolean d() {
        return true;
    }

    /** isFrontCamera() */
    public boolean c() {
        return frontCamera;
    }

    /** switchCamera() */
    public void e() {
        frontCamera = !frontCamera;
        flashOn = false;
    }

    /** toggleFlashMode() */
    public void f() {
        flashOn = !flashOn;
    }

    /** manualFocus(callback, areas): the stand-in camera has no focus to set */
    public boolean a(Camera.AutoFocusCallback callback, List<Camera.Area> areas) {
        return false;
    }

    /** startRecord(): a new part, or null before prepare() or setOutputDirectory() */
    public b_2 a() {
        if (!prepared || mediaObject == null) {
            return null;
        }
        if (recordingPart == null) {
            recordingPart = mediaObject.g();
        }
        return recordingPart;
    }

    /** stopRecord() */
    public void h() {
        if (recordingPart != null) {
            b_2 part = recordingPart;
            recordingPart = null;
            part.h();
            try {
                writePart(part);
            } catch (IOException e) {
                mediaObject.a(part);
            }
        }
    }

    /** captures the current frame and hands it to the picture listener */
    public void b() {
        final Bitmap picture = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        picture.eraseColor(frontCamera ? Color.DKGRAY : Color.GRAY);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (pictureListener != null) {
                    pictureListener.a(picture);
                }
            }
        });
    }

    /** release() */
    public void k() {
        h();
        prepared = false;
    }

    /** startEncoding(): joins the parts into the output video */
    public void l() {
        h();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (encodeListener != null) {
                    encodeListener.f_();
                }
                boolean done;
                try {
                    joinParts();
                    done = true;
                } catch (IOException e) {
                    done = false;
                }
                if (encodeListener != null) {
                    if (done) {
                        encodeListener.g_();
                    } else {
                        encodeListener.h_();
                    }
                }
            }
        });
    }

    void writePart(b_2 part) throws IOException {
        File file = new File(part.b);
        file.getParentFile().mkdirs();
        OutputStream out = new FileOutputStream(file);
        try {
            out.write(("part " + part.a() + " ms\n").getBytes("UTF-8"));
        } finally {
            out.close();
        }
    }

    void joinParts() throws IOException {
        if (mediaObject == null) {
            throw new IOException("no output directory");
        }
        File output = new File(mediaObject.a());
        output.getParentFile().mkdirs();
        OutputStream out = new FileOutputStream(output);
        try {
            byte[] buffer = new byte[8192];
            for (b_2 part : mediaObject.f()) {
                InputStream in = new FileInputStream(part.b);
                try {
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    in.close();
                }
            }
        } finally {
            out.close();
        }
    }
}
