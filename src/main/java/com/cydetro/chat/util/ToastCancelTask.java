/*
 * Hides the current toast, then, under the worker lock, clears the toast reference and wakes the
 * queue runner waiting on it, so the next queued toast can start.
 */
package com.cydetro.chat.util;

import chat.log.Logger;
import chat.log.TaskHandler;

final class ToastCancelTask implements TaskHandler {
    final ToastQueueRunner parent;

    ToastCancelTask(ToastQueueRunner toastQueueRunner) {
        parent = toastQueueRunner;
    }

    public final void handle() {
        // The runner posts this task only while a toast is recorded, so toast is non-null here.
        parent.manager.toast.cancel();
        Logger.info(ToastManager.TAG,"ToastInfo " + parent.manager.currentToast + " cancel show.  mToast " + parent.manager.toast);
        synchronized (parent.manager.worker) {
            parent.manager.toast = null;
            parent.manager.worker.notifyAll();
        }
    }
}
