/*
 * Registered as a PhoneStateListener, it calls stopRecording on its RecorderService for the
 * ringing and off-hook call states.
 */
package com.cydetro.chat.util;

import android.telephony.PhoneStateListener;

final class CallStateListener extends PhoneStateListener {
   final RecorderService service;

   CallStateListener(RecorderService service) {
      this.service = service;
   }

   @Override
   public final void onCallStateChanged(int state, String incomingNumber) {
      // any state other than idle interrupts the recording
      if(state != 0) {
         this.service.stopRecording();
      }

   }
}
