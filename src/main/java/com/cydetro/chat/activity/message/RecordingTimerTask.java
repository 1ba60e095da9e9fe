/*
 * Background loop that times a voice recording while recordState is 1. Every 150 ms it adds 0.15 s
 * to recordSeconds. Unless the recording was cancelled, it also samples the recorder amplitude and
 * posts RecordingUpdateTask to refresh the volume icon. When the whole seconds reach 60, it resets
 * the record state, stops the recorder, closes the dialog and posts RefreshListTask3 to send the
 * voice message.
 */
package com.cydetro.chat.activity.message;

import chat.application.TalentApplication;

final class RecordingTimerTask implements Runnable {
    final GroupChatActivity activity;

    RecordingTimerTask(final GroupChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Each run starts the count from zero.
        this.activity.recordSeconds = 0.0f;
        while (this.activity.recordState == 1) {
            try {
                Thread.sleep(150L);
                this.activity.recordSeconds += 0.15;
                if (!this.activity.recordCancelled) {
                    // The amplitude is stored on the activity for updateRecordVolumeIcon to read
                    // on the UI thread.
                    this.activity.recordAmplitude = this.activity.audioRecorder.getAmplitude();
                    TalentApplication.runOnUiThread(new RecordingUpdateTask(this));
                }
                // Recording stops and is sent once it reaches 60 seconds.
                if ((int) this.activity.recordSeconds == 60) {
                    GroupChatActivity.resetRecordState(this.activity);
                    this.activity.recordAmplitude = 0.0;
                    this.activity.audioRecorder.stop();
                    if (this.activity.recordDialog.isShowing()) {
                        this.activity.recordDialog.dismiss();
                    }
                    TalentApplication.runOnUiThread(new RefreshListTask3(this));
                }
            } catch (InterruptedException ex) {
            }
        }
    }
}
