/*
 * Dialog click handler that deletes the session row chosen in the activity's list, choosing the
 * work by the row's title. It removes the title from sessionList, cancels every notification, then
 * takes one of four branches: the say-hi, notice and group-notice ids each get their own handling,
 * and any other title deletes its session and topics. The local branches post a refresh task that
 * redraws the adapter, while the group-notice branch leaves both the delete and the refresh to
 * DeleteGroupNoticeResultListener. A "chatgroup" event is posted on the event bus at the end.
 */
package com.cydetro.chat.activity.maintabs;

import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;

import chat.application.TalentApplication;

import com.cydetro.chat.config.SessionManager;
import com.cydetro.chat.config.TopicCache;
import com.cydetro.chat.dao.schema.TopicTable;
import com.cydetro.chat.entity.UserProfile;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;
import com.bradavia.download.Event;
import com.bradavia.download.EventBus;
import com.bradavia.exception.FrameworkException;

import java.util.List;

final class DeleteSessionClickListener implements DialogInterface.OnClickListener {
    final LoginTipDialogListener owner;

    DeleteSessionClickListener(LoginTipDialogListener dialogListener) {
        this.owner = dialogListener;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // The row at owner.position must be a UserProfile, or the cast throws.
        UserProfile session = (UserProfile) owner.activity.messagesListView.getItemAtPosition(owner.position);
        // The removal happens before the branches run, so it applies to all four, including the
        // group-notice one whose deletion is asynchronous.
        owner.activity.sessionList.remove(session.getTitle());
        ((NotificationManager) owner.activity.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        List list;
        if (session.getTitle().equals("sayhiId")) {
            try {
                owner.activity.chatSessionService.deleteSession(session.getTitle());
                SessionManager sessionManager = owner.activity.chatSessionService;
                // The ids are read only after the say-hi delete succeeds; if either call throws,
                // list becomes null and the loop below is skipped.
                list = SessionManager.getSessionIds();
            } catch (FrameworkException e) {
                e.printStackTrace();
                list = null;
            }
            // Delete the stored rows of every remaining session id
            try {
                TopicCache topicCache = owner.activity.contactService;
                TopicTable dao = (TopicTable) TopicCache.getDao(TopicTable.class);
                if (list!= null) {
                	for(int i=0;i<list.size();i++)
                	{
                		// Each id is bound to the SID placeholder, with one delete per id; an
                		// empty list deletes nothing.
                		dao.delete("SID=?", new String[]{(String) list.get(i)});
                	}
                }
            } catch (FrameworkException e2) {
                e2.printStackTrace();
            }
            TalentApplication.post(new DeleteSessionRefreshCallback(this));
        } else if (session.getTitle().equals("noticeId")) {
        	// Both notice commands run asynchronously and their callbacks ignore the result, so
        	// the local delete and refresh below go ahead without waiting for them.
        	Command command = new Command("IMomentModule", "deleteLikeNotices");
        	command.addCallback(new DeleteLikeNoticesResultListener2(this));
            CommandCenter.getInstance().executeAsync(command);
        	
            Command command2 = new Command("ICommentModule", "deleteCommentNotices");
        	command2.addCallback(new DeleteCommentNoticesResultListener(this));
            CommandCenter.getInstance().executeAsync(command2);
            
            try {
                owner.activity.chatSessionService.deleteSession(session.getTitle());
            } catch (FrameworkException e3) {
                e3.printStackTrace();
            }
            TalentApplication.post(new DeleteNoticeRefreshCallback(this));
        } else if (session.getTitle().equals("groupnoticeId")) {
            // Nothing is deleted locally here; DeleteGroupNoticeResultListener deletes
            // "groupnoticeId" and refreshes, and only when the command succeeds.
            Command command3 = new Command("IContactGroupModule", "deleteChatSessionGroupNoti");
        	command3.addCallback(new DeleteGroupNoticeResultListener(this));
            CommandCenter.getInstance().executeAsync(command3);
            
        } else {
            try {
                owner.activity.chatSessionService.deleteSession(session.getTitle());
            } catch (FrameworkException e4) {
                e4.printStackTrace();
            }
            try {
                TopicCache topicCache2 = owner.activity.contactService;
                // Topics are deleted by title through a static TopicCache call; a failure is
                // printed and does not stop the refresh from being posted.
                TopicCache.deleteTopics(session.getTitle());
            } catch (FrameworkException e5) {
                e5.printStackTrace();
            }
            TalentApplication.post(new DeleteOtherSessionRefreshCallback(this));
        }
        // The event is sent whichever branch ran, even before the asynchronous commands report
        // back.
        Event broadcastMessage = new Event("chatgroup");
        EventBus.getInstance().post(broadcastMessage);
    }
}
