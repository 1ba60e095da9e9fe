/*
 * Handles a push saying a moment comment was deleted. The stored comment notice with that id is
 * kept, but its text becomes a fixed localized placeholder and its edit time becomes now; it is
 * then saved and announced on the event bus as a "commentnotice"/"upd" event. If that notice is
 * the one currently shown as latest, the cached "noticeId" chat session is rewritten to
 * "name:placeholder" with zero unread, saved, and announced as "chatgroup"/"updateunread". Which
 * of the three private checks decides "latest" depends on whether a "commentLikeId" notice is
 * present.
 */
package com.cydetro.services.push.tcp.incoming.handlers;

import chat.format.TemplateResources;
import chat.locator.ServiceLocator;

import com.cydetro.chat.R;
import com.cydetro.chat.config.CommentNoticeManager;
import com.cydetro.chat.config.LikeNoticeCache;
import com.cydetro.chat.config.SessionManager;
import com.cydetro.chat.config.UserStorage;
import com.cydetro.chat.dao.entity.CommentNoticeEntity;
import com.cydetro.chat.model.ChatSession;
import com.cydetro.chat.model.CommentItem;
import com.cydetro.chat.model.UserProfile;
import com.cydetro.chat.modules.IncomingPackageHandler;
import com.cydetro.services.push.tcp.incoming.IncomingPackage;
import com.cydetro.services.push.tcp.incoming.event.DeleteMomentCommentEvent;
import com.bradavia.download.Event;
import com.bradavia.download.EventBus;
import com.bradavia.exception.FrameworkException;

import java.lang.reflect.Method;

public class DeleteMomentCommentEventHandler extends IncomingPackageHandler {

    /**
     * True when the given id equals the id of the notice from
     * CommentNoticeManager.getLatestNotice(). It is used only on the path where a "commentLikeId"
     * notice exists, together with isLikeNoticesNone.
     */
    private boolean isFirstExceptLike(String commentnoticeid) throws FrameworkException {
        ServiceLocator.getInstance().requireDao(CommentNoticeManager.class);
        CommentItem latestNoticeDao = CommentNoticeManager.getLatestNotice();
        if (latestNoticeDao.getId().equals(commentnoticeid)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same id comparison as isFirstExceptLike, but the latest notice comes from
     * refreshLatestNotice() on the located manager rather than from getLatestNotice().
     */
    private boolean isFirstInComment(String commentnoticeid) throws FrameworkException {
        CommentItem latestNoticeDao = ((CommentNoticeManager) ServiceLocator.getInstance().requireDao(CommentNoticeManager.class)).refreshLatestNotice();
        if (latestNoticeDao.getId().equals(commentnoticeid)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * True only when the like-notice cache reports exactly zero like notices; any positive count
     * makes it false.
     */
    private boolean isLikeNoticesNone() throws FrameworkException {
        int count = ((LikeNoticeCache) ServiceLocator.getInstance().requireDao(LikeNoticeCache.class)).countLikeNotices();
        if (count == 0) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void handleIncomingPackage(Object findTarget, Method method, IncomingPackage incomingPackage) throws FrameworkException {
        // Only DeleteMomentCommentEvent packages may be routed here; any other package type fails
        // this cast with ClassCastException.
        DeleteMomentCommentEvent deleteMomentCommentEvent = (DeleteMomentCommentEvent) incomingPackage;
        // param delete comment id
        String id = deleteMomentCommentEvent.getCommentId();
        deleteMomentCommentEvent.getUserId();
        CommentNoticeManager commentNoticeManager = (CommentNoticeManager) ServiceLocator.getInstance().requireDao(CommentNoticeManager.class);
        SessionManager sessionManager = (SessionManager) ServiceLocator.getInstance().requireDao(SessionManager.class);
        // A null comment id, or an id with no stored notice, ends the handler with no update and
        // no events.
        if (id != null) {
            // find comment
            CommentNoticeEntity commentNoticeDao = CommentNoticeManager.findNotice(id);
            if (commentNoticeDao != null) {
                // convert notice to comment model
                CommentItem comment = commentNoticeDao.toComment();
                // modify edit time
                comment.setEditTime(System.currentTimeMillis());
                // modify edit content
                comment.setComment(TemplateResources.getInstance().getContext().getResources().getString(R.string.cAndl_title_3));
                // Saving happens before the event is posted, so listeners that reload from storage
                // see the new text.
                commentNoticeManager.updateNotice(comment);
                // notify ui modify comment by Event
                Event modifyCommentEvent = new Event("commentnotice", "upd", comment.getId());
                modifyCommentEvent.put("commentnotice", comment);
                EventBus.getInstance().post(modifyCommentEvent);
                // modify Notification MessageList
                UserStorage userStorage = (UserStorage) ServiceLocator.getInstance().requireDao(UserStorage.class);
                // When a "commentLikeId" notice is present, the comment counts as top if it is
                // latest by getLatestNotice() and no like notices remain; failing that, the
                // refreshed latest notice is checked. When no such notice is present, only the
                // refreshed check applies.
                if (CommentNoticeManager.containsNotice("commentLikeId")) {
                    // first comment notice and no like notices: update the top notice
                    if (isFirstExceptLike(id) && isLikeNoticesNone()) {
                        // The preview text uses the name of the user in the comment's replyTo
                        // field, e.g. "Ann:" followed by the placeholder string.
                        UserProfile deleteCommentUser = userStorage.getUser(comment.getReplyTo());
                        String deleteCommentUsername = deleteCommentUser.getName();
                        sessionManager.getCachedSession("noticeId").setLatestMessage(deleteCommentUsername + ":" + TemplateResources.getInstance().getContext().getResources().getString(R.string.cAndl_title_3));
                        // Unread resets to 0 on the cached session. The same cached object is then
                        // fetched, persisted through updateSession, and carried on the
                        // "chatgroup"/"updateunread" event keyed by its id.
                        sessionManager.getCachedSession("noticeId").setUnread(0);
                        ChatSession topNoticeSession = sessionManager.getCachedSession("noticeId");
                        sessionManager.updateSession(topNoticeSession);
                        Event topNoticeEvent = new Event("chatgroup", "updateunread", topNoticeSession.getId());
                        topNoticeEvent.put("chatgroup", topNoticeSession);
                        EventBus.getInstance().post(topNoticeEvent);
                    }
                    // first in comments: update the top notice
                    else if (isFirstInComment(id)) {
                        UserProfile deleteCommentUser = userStorage.getUser(comment.getReplyTo());
                        String deleteCommentUsername = deleteCommentUser.getName();
                        sessionManager.getCachedSession("noticeId").setLatestMessage(deleteCommentUsername + ":" + TemplateResources.getInstance().getContext().getResources().getString(R.string.cAndl_title_3));
                        sessionManager.getCachedSession("noticeId").setUnread(0);
                        ChatSession topNoticeSession = sessionManager.getCachedSession("noticeId");
                        sessionManager.updateSession(topNoticeSession);
                        Event topNoticeEvent = new Event("chatgroup", "updateunread", topNoticeSession.getId());
                        topNoticeEvent.put("chatgroup", topNoticeSession);
                        EventBus.getInstance().post(topNoticeEvent);
                    }
                } else {
                    // first in comments: update the top notice
                    if (isFirstInComment(id)) {
                        UserProfile deleteCommentUser = userStorage.getUser(comment.getReplyTo());
                        String deleteCommentUsername = deleteCommentUser.getName();
                        sessionManager.getCachedSession("noticeId").setLatestMessage(deleteCommentUsername + ":" + TemplateResources.getInstance().getContext().getResources().getString(R.string.cAndl_title_3));
                        sessionManager.getCachedSession("noticeId").setUnread(0);
                        ChatSession topNoticeSession = sessionManager.getCachedSession("noticeId");
                        sessionManager.updateSession(topNoticeSession);
                        Event topNoticeEvent = new Event("chatgroup", "updateunread", topNoticeSession.getId());
                        topNoticeEvent.put("chatgroup", topNoticeSession);
                        EventBus.getInstance().post(topNoticeEvent);
                    }
                }
            }
        }
    }

}
