/*
 * Runs as a loop that never returns. It blocks on the manager's queue, posts a ToastShowTask,
 * waits, then posts a ToastCancelTask and waits again. It shares the manager's toast and
 * currentToast fields with those tasks and uses the worker object as the lock they signal on.
 */
package com.cydetro.chat.util;

import chat.application.TalentApplication;
import chat.log.Logger;

/** Takes queued toasts one after another, showing each and cancelling it before the next. */
final class ToastQueueRunner implements Runnable {
    final ToastManager manager;

    ToastQueueRunner(ToastManager toastManager) { manager = toastManager; }

    public final void run() {
        var info = (ToastInfo)null;
        while (true)
        {
            try {
                Logger.info(ToastManager.TAG, "ToastInfo queue taking...");
                // take() blocks until an item is queued.
                info = (ToastInfo) manager.queue.take();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            if (info != null)
            {
                System.currentTimeMillis();
                Logger.info(ToastManager.TAG,"ToastInfo " + info + " will show.");
                manager.currentToast = info;
                TalentApplication.post(new ToastShowTask(this, info), true);

                // Leaves the toast on screen for up to 800 ms; a notifyAll on worker ends the wait
                // early.
                synchronized (manager.worker) {
                    try {
                        manager.worker.wait(800);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                // A cancel is posted only while a toast is recorded. The 600 ms wait ends early
                // when ToastCancelTask clears toast and calls notifyAll.
                if (manager.toast != null)
                {
                    TalentApplication.post(new ToastCancelTask(this), true);
                    synchronized (manager.worker) {
                        try {
                            manager.worker.wait(600);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            // Clearing currentToast marks that nothing is showing before the next take().
            manager.currentToast = (ToastInfo) null;
        }
    }
}
