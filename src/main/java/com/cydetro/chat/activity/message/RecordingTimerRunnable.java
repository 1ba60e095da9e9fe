/*
 * Timer loop for a voice recording that runs while recordState is 1. Every 150 ms it advances
 * recordSeconds and, unless recording is cancelled, samples the recorder amplitude for the volume
 * icon. At 60 seconds it stops the recorder and hands sending to the UI thread.
 */
package com.cydetro.chat.activity.message;

import chat.application.TalentApplication;

final class RecordingTimerRunnable implements Runnable {

	final ChatActivity activity;
	
	RecordingTimerRunnable(ChatActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		 activity.recordSeconds = 0;
         while(activity.recordState == 1) {
             try {
                 // An interrupt ends this sleep early and skips the rest of the tick. The loop
                 // itself goes on while recordState is still 1.
                 Thread.sleep(150);
                 // Each tick adds 0.15 s, so about 400 ticks reach 60 seconds.
                 activity.recordSeconds = (float) (activity.recordSeconds + 0.15);
                 if(!activity.cancelRecording) {
                     activity.recordAmplitude = activity.voiceRecorder.getAmplitude();
                     TalentApplication.runOnUiThread(new UpdateRecordingUiTask(this));
                 }
                 // recording stops on its own after 60 seconds
                 if((int) activity.recordSeconds == 60) {
                     activity.resetSendButton();
                     activity.recordAmplitude = 0;
                     activity.voiceRecorder.stop();
                     if(activity.recordDialog.isShowing()) {
                         activity.recordDialog.dismiss();
                     }
                     // Sending and the list refresh happen on the UI thread through
                     // ResetRecordingTask.
                     TalentApplication.runOnUiThread(new ResetRecordingTask(this));
                 }
             } catch (InterruptedException exception) {
             }
         }
 	}
}
