/*
 * Singleton that queues ToastInfo requests for a worker thread running ToastQueueRunner. show
 * drops a request that isSameAs the toast currently showing and logs why. Otherwise it offers the
 * request to an unbounded queue, where offer does not fail.
 */
package com.cydetro.chat.util;

import android.widget.Toast;

import chat.log.Logger;

import java.util.concurrent.LinkedBlockingQueue;

public class ToastManager {
   static final String TAG = ToastManager.class.getSimpleName();
   /**
    * Eager creation starts the worker thread as soon as the class is initialized.
    */
   private static ToastManager instance = new ToastManager();
   Toast toast;
   ToastInfo currentToast;
   LinkedBlockingQueue queue = new LinkedBlockingQueue();
   Thread worker = new Thread(new ToastQueueRunner(this));

   private ToastManager() {
      this.worker.start();
   }

   public static ToastManager getInstance() {
      return instance;
   }

   public final void show(ToastInfo info) {
      if(this.currentToast != null && this.currentToast.isSameAs(info)) {
         StringBuilder message = new StringBuilder("ToastInfo ");
         message.append(info);
         message = message.append(" ignored, because the same ToastInfo is showing ");
         message.append(this.currentToast);
         Logger.info(TAG, message.toString());
      } else {
         this.queue.offer(info);
      }
   }
}
