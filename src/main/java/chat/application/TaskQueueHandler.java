/*
 * Runs the TaskHandler carried by each MessageTask message on the given Looper's thread and logs
 * any Throwable. It then marks the task finished and notifies the task's monitor.
 */
package chat.application;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import chat.log.Logger;

class TaskQueueHandler extends Handler {
    TaskQueueHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.obj instanceof MessageTask) {
            MessageTask task = (MessageTask) msg.obj;
            try {
                task.handler.handle();
            }
            catch (Throwable e) {
                e.printStackTrace();
                Logger.error(TalentApplication.TAG, "Handle message " + task
                        + " failed, " + e.getMessage());
            }
            finally {
                // Finish message handling
                synchronized (task) {
                    // Flag and notify share the task's lock, so a thread waiting on the task sees
                    // finished set even if it checks after notify.
                    task.finished = true;
                    task.notify();
                }
            }
        }

        super.handleMessage(msg);
    }
}
