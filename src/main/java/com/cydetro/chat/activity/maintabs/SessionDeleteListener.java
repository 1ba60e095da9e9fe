/*
 * Dialog button handler that deletes the session at the menu holder's position. It removes the
 * sessionMap entry keyed by the item's title, asks chatSessionService to delete the session and
 * userService to delete its topics, and resyncs the sessions. Last, it posts
 * SessionDeleteRefreshTask so the list redraws on the main thread.
 */
package com.cydetro.chat.activity.maintabs;

import android.content.DialogInterface;

import chat.application.TalentApplication;
import com.cydetro.chat.entity.UserProfile;
import com.bradavia.exception.FrameworkException;

final class SessionDeleteListener implements DialogInterface.OnClickListener {
    final HiSessionDialogListener menuHolder;

    SessionDeleteListener(HiSessionDialogListener holder) {
        menuHolder = holder;
    }

    @Override public final void onClick(DialogInterface dialog, int which) {
        final UserProfile sessionItem = (UserProfile) menuHolder.owner.messagesListView.getItemAtPosition(menuHolder.position);
        menuHolder.owner.sessionMap.remove(sessionItem.getTitle());
        // Each step has its own try block, so a FrameworkException in one is printed and the later
        // steps still run, and the list is refreshed even after a failure.
        try {
            menuHolder.owner.chatSessionService.deleteSession(sessionItem.getTitle());
        } catch (FrameworkException e) {
            e.printStackTrace();
        }
        try {
            menuHolder.owner.userService.deleteTopics(sessionItem.getTitle());
        } catch (FrameworkException e) {
            e.printStackTrace();
        }
        try {
            menuHolder.owner.syncSessions();
        } catch (FrameworkException e) {
            e.printStackTrace();
        }
        TalentApplication.postToMainThread(new SessionDeleteRefreshTask(this));
    }
}
