/*
 * Runs one recording at a time. onStartCommand starts it, and startRecording prepares the
 * recorder, primes the estimator, registers a call-state listener and schedules the first check.
 * stopRecording undoes each of these steps and then stops the service. The recorder lives in a
 * static field, so every instance shares it, and isRecording blocks a second start while a
 * recording runs.
 */
package com.cydetro.chat.util;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import java.io.File;

/**
 * Records audio to a file in the background. Start it with the extras "path", "bitrate" (bits
 * per second) and "max_size" (bytes); it stops on its own when a call comes in, or when the file
 * limit or the free storage is reached (checked every second).
 */
public final class RecorderService extends Service {

    /**
     * Static, so it outlives the service instance; the failure path and stopRecording both release
     * it and set it back to null.
     */
    static MediaRecorder recorder;
    boolean isRecording;
    private final RecordingTimeEstimator estimator = new RecordingTimeEstimator();
    private final Handler handler = new Handler();
    private final Runnable checkTask = new RecorderCheckTask(this);
    private PhoneStateListener callListener;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, a missing "path" or a request that arrives during a recording does
        // nothing.
        if (intent != null && intent.hasExtra("path") && !isRecording) {
            startRecording(intent.getStringExtra("path"), intent.getIntExtra("bitrate", 12200),
                    intent.getLongExtra("max_size", -1L));
        }
        return START_NOT_STICKY;
    }

    private void startRecording(String path, int bitrate, long maxSize) {
        recorder = new MediaRecorder();
        // MediaRecorder needs this order: source, format, encoder, file, then prepare and start.
        // Any failure releases the recorder and ends the service.
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(path);
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            e.printStackTrace();
            recorder.release();
            recorder = null;
            stopSelf();
            return;
        }
        // Set only after start succeeds, so a failed start never reaches stopRecording through
        // onDestroy.
        isRecording = true;
        estimator.reset();
        estimator.setBitrate(bitrate);
        // Watches the file only for a positive limit; with max_size 0 or -1 it passes null along
        // with the limit as given.
        estimator.setTarget(maxSize > 0 ? new File(path) : null, maxSize);
        callListener = new CallStateListener(this);
        ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(callListener,
                PhoneStateListener.LISTEN_CALL_STATE);
        // The first check runs one second after the start, and updateTimeRemaining reposts it
        // until no time is left.
        handler.postDelayed(checkTask, 1000L);
    }

    /** Stops when the file limit or the free storage leaves no time; else checks again in 1 s. */
    final void updateTimeRemaining() {
        if (estimator.getRemainingTime() <= 0) {
            stopRecording();
        } else {
            handler.postDelayed(checkTask, 1000L);
        }
    }

    final void stopRecording() {
        // Drops any pending check first, so it cannot run against a recorder that is being
        // released.
        handler.removeCallbacks(checkTask);
        if (callListener != null) {
            ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(callListener,
                    PhoneStateListener.LISTEN_NONE);
            callListener = null;
        }
        if (recorder != null) {
            try {
                // stop throws when nothing has been recorded yet; the exception is logged and
                // release still runs.
                recorder.stop();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            recorder.release();
            recorder = null;
        }
        isRecording = false;
        stopSelf();
    }

    @Override
    public void onDestroy() {
        // Skips the teardown when stopRecording has already run and its stopSelf led here.
        if (isRecording) {
            stopRecording();
        }
        super.onDestroy();
    }
}
