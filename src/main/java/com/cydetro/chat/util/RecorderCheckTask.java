/*
 * Calls updateTimeRemaining on the service only while the static recorder exists and the service
 * is recording.
 */
package com.cydetro.chat.util;

final class RecorderCheckTask implements Runnable {
   final RecorderService service;

   RecorderCheckTask(RecorderService service) {
      this.service = service;
   }

   @Override
   public final void run() {
      if(RecorderService.recorder != null && this.service.isRecording) {
         this.service.updateTimeRemaining();
      }

   }
}
