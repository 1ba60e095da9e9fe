/*
 * Builds and shows one toast from the application context held by ChatSessionManager. It stores
 * the toast in the manager before showing it, so the runner can tell a toast exists and
 * ToastCancelTask can hide it.
 */
package com.cydetro.chat.util;

import android.widget.Toast;

import chat.log.TaskHandler;
import com.cydetro.chat.database.ChatSessionManager;

final class ToastShowTask implements TaskHandler {
    final ToastQueueRunner parent;
    final ToastInfo info;

    ToastShowTask(ToastQueueRunner toastQueueRunner, ToastInfo toastInfo) {
        parent = toastQueueRunner;
        info = toastInfo;
    }

    /**
     * resId wins over text when both are set. The duration is Toast.LENGTH_LONG.
     */
    public final void handle() {
        if (info.resId != null) {
            parent.manager.toast = Toast.makeText(ChatSessionManager.getInstance2().getContext(), info.resId, Toast.LENGTH_LONG);
        } else if (info.text != null) {
            parent.manager.toast = Toast.makeText(ChatSessionManager.getInstance2().getContext(), info.text, Toast.LENGTH_LONG);
        }
        parent.manager.toast.show();
    }
}
