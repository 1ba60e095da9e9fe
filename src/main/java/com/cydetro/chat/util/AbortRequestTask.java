/*
 * Timer task that, once it fires, marks its owning TimeoutHttpClient as timed out and then aborts
 * the request that client is executing.
 */
package com.cydetro.chat.util;

import java.util.TimerTask;

import org.apache.http.client.methods.HttpUriRequest;

final class AbortRequestTask extends TimerTask {
   final TimeoutHttpClient owner;
   final HttpUriRequest request;

   AbortRequestTask(TimeoutHttpClient owner, HttpUriRequest request) {
      this.owner = owner;
      this.request = request;
   }

   @Override
   public final void run() {
      this.owner.timedOut = true;
      this.request.abort();
   }
}
