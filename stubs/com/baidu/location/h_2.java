// Stand-in for the Baidu location SDK's LocationClient (short name of the app's shrunk copy). There
// is no location device here: start() answers the registered listeners, on the main thread, with
// the fix from the system property "stub.location" ("latitude,longitude"); without it the answer
// is null, which the app takes as a failed fix. With a scan span, the answer repeats until stop().
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class h_2 {
    private final List<d_2> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private l option = new l();
    private boolean started;

    public h_2(Context context) {
    }

    /** registerLocationListener(listener) */
    public void b(d_2 listener) {
        listeners.add(listener);
    }

    /** setLocOption(option) */
    public void a(l option) {
        this.option = option;
    }

    /** start() */
    public void b() {
        if (!started) {
            started = true;
            handler.post(report);
        }
    }

    /** stop() */
    public void c() {
        started = false;
        handler.removeCallbacks(report);
    }

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation location = readFix();
            for (d_2 listener : new ArrayList<>(listeners)) {
                listener.a(location);
            }
            if (started && option.d >= 1000) {
                handler.postDelayed(this, option.d);
            }
        }
    };

    static BDLocation readFix() {
        String value = System.getProperty("stub.location");
        if (value == null) {
            return null;
        }
        String[] parts = value.split(",");
        try {
            return new BDLocation(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()));
        } catch (RuntimeException e) {
            return null;
        }
    }
}
