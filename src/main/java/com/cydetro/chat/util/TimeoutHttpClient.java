/*
 * HTTP client whose executeWithTimeout schedules an AbortRequestTask on TimerScheduler and then
 * runs the request. If the timer fires first, timedOut is set and the request is aborted, so
 * execute fails and the caller can check timedOut to tell a timeout apart from other failures.
 */
package com.cydetro.chat.util;

import java.io.IOException;
import java.util.TimerTask;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;

import chat.log.TimerScheduler;

public final class TimeoutHttpClient extends DefaultHttpClient {
   private TimerTask timeoutTask;
   public boolean timedOut = false;

   /**
    * Returns the task scheduled by the latest executeWithTimeout call, or null before the first
    * call.
    */
   public final TimerTask getTimeoutTask() {
      return this.timeoutTask;
   }

   public final HttpResponse executeWithTimeout(HttpUriRequest request, int timeout) throws IOException {
      // timedOut is reset only when an earlier task exists, so the first call keeps the field's
      // initial false.
      if(this.timeoutTask != null) {
         this.timeoutTask = null;
         this.timedOut = false;
      }

      this.timeoutTask = new AbortRequestTask(this, request);
      TimerScheduler.schedule(this.timeoutTask, timeout);
      return super.execute(request);
   }
}
