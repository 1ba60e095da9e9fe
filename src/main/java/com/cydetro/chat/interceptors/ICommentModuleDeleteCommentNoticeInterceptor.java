/*
 * Handles deletion of one comment notice in place of the proxied method, which is never invoked.
 * It removes the notice whose id is objects[0], then rebuilds the preview text of the cached
 * "noticeId" session. It zeroes that session's unread count, persists it, and posts a
 * "chatgroup"/"updateunread" event. The preview is empty when no comment notices remain. Otherwise
 * it comes from the latest notice, read with the static getLatestNotice when the like-notice cache
 * is empty, or with refreshLatestNotice when it is not. The call always returns true.
 */
package com.cydetro.chat.interceptors;

import chat.format.TemplateResources;
import chat.locator.ServiceLocator;

import com.cydetro.chat.R;
import com.cydetro.chat.config.CommentNoticeManager;
import com.cydetro.chat.config.LikeNoticeCache;
import com.cydetro.chat.config.SessionManager;
import com.cydetro.chat.config.UserStorage;
import com.cydetro.chat.model.ChatSession;
import com.cydetro.chat.model.CommentItem;
import com.cydetro.chat.model.UserProfile;
import com.bradavia.download.Event;
import com.bradavia.download.EventBus;
import com.bradavia.exception.FrameworkException;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class ICommentModuleDeleteCommentNoticeInterceptor implements InvocationHandler {
	private static final String TAG = ICommentModuleDeleteCommentNoticeInterceptor.class.getSimpleName();
			
	/**
	 * Both services are resolved when the handler is constructed, so they must already be
	 * registered with ServiceLocator at that point.
	 */
	private SessionManager chatSessionStorage = (SessionManager) ServiceLocator
			.getInstance().getService(SessionManager.class);
	private UserStorage userStorage = (UserStorage) ServiceLocator.getInstance()
			.getService(UserStorage.class);
	@Override
	public Object invoke(Object proxy, Method method, Object[] objects)
			throws FrameworkException {
		CommentNoticeManager commentNoticeManager = (CommentNoticeManager) ServiceLocator
				.getInstance().getService(CommentNoticeManager.class);
		LikeNoticeCache likeNoticeCache = (LikeNoticeCache) ServiceLocator
				.getInstance().getService(LikeNoticeCache.class);
		String noticeId = (String) objects[0];
		commentNoticeManager.removeNotice(noticeId);
		String groupName = "";
		// With no comment notices left, the preview is reset to the empty groupName.
		if (CommentNoticeManager.countNotices() == 0) {
			chatSessionStorage.getCachedSession("noticeId")
					.setLatestMessage(groupName);
			chatSessionStorage.getCachedSession("noticeId").setUnread(0);

			ChatSession chatSession = chatSessionStorage
					.getCachedSession("noticeId");
			chatSessionStorage.updateSession(chatSession);
			// The event carries the session id, and the session itself goes under the "chatgroup"
			// key.
			Event e = new Event("chatgroup", "updateunread",
					chatSession.getId());
			e.put("chatgroup", chatSession);
			EventBus.getInstance().post(e);
		} else {
			if (likeNoticeCache.countLikeNotices() == 0) {
				CommentItem commentItem2 = CommentNoticeManager
						.getLatestNotice();
				if (commentItem2 != null) {
					String replyToUserID = commentItem2.getReplyTo();
					// The author is found through UserStorage, which reads the cache or the user
					// table.
					UserProfile userProfile = userStorage.getUser(replyToUserID);
					String replyToUserName = userProfile.getName();
					// Notices with id "commentLikeId" use the cAndl_title_5 template, with the
					// user name as its only argument.
					if (commentItem2.getId().equals("commentLikeId")) {
						String[] f = new String[1];
						f[0] = replyToUserName;
						groupName = TemplateResources.getInstance()
								.formatString(R.string.cAndl_title_5, f, null);
					} else {
						// 如果评论有修改时间，那么返回特定的message
						if (commentItem2.getEditTime() > 0) {
							groupName = replyToUserName
									+ ":"
									+ TemplateResources.getInstance()
											.getContext().getResources()
											.getString(R.string.cAndl_title_3);
						} else {
							// 如果评论没有修改时间，返回正常的评论内容
							groupName = replyToUserName + ":"
									+ commentItem2.getComment();
						}

					}

					chatSessionStorage.getCachedSession("noticeId")
							.setLatestMessage(groupName);
					chatSessionStorage.getCachedSession("noticeId").setUnread(0);
					ChatSession chatSession = chatSessionStorage
							.getCachedSession("noticeId");
					chatSessionStorage.updateSession(chatSession);
					Event e = new Event("chatgroup", "updateunread",
							chatSession.getId());
					e.put("chatgroup", chatSession);
					EventBus.getInstance().post(e);
				} else {
					// With no latest notice, the session is still reset to an empty preview and
					// the event is still posted.
					chatSessionStorage.getCachedSession("noticeId")
							.setLatestMessage(groupName);
					chatSessionStorage.getCachedSession("noticeId").setUnread(0);

					ChatSession chatSession = chatSessionStorage
							.getCachedSession("noticeId");
					chatSessionStorage.updateSession(chatSession);
					Event e = new Event("chatgroup", "updateunread",
							chatSession.getId());
					e.put("chatgroup", chatSession);
					EventBus.getInstance().post(e);
				}
			} else {
				CommentItem commentItem = commentNoticeManager
						.refreshLatestNotice();
				// Unlike the branch above, a null result here leaves the session unchanged and
				// posts no event.
				if (commentItem != null) {
					String replyToUserID = commentItem.getReplyTo();
					UserProfile userProfile = userStorage.getUser(replyToUserID);
					String replyToUserName = userProfile.getName();
					if (commentItem.getId().equals("commentLikeId")) {
						String[] f = new String[1];
						f[0] = replyToUserName;
						groupName = TemplateResources.getInstance()
								.formatString(R.string.cAndl_title_5, f, null);
					} else {
						if (commentItem.getEditTime() > 0) {
							groupName = replyToUserName
									+ ":"
									+ TemplateResources.getInstance()
											.getContext().getResources()
											.getString(R.string.cAndl_title_3);
						} else {
							groupName = replyToUserName + ":"
									+ commentItem.getComment();
						}

					}

					chatSessionStorage.getCachedSession("noticeId")
							.setLatestMessage(groupName);
					chatSessionStorage.getCachedSession("noticeId").setUnread(0);
					ChatSession chatSession = chatSessionStorage
							.getCachedSession("noticeId");
					chatSessionStorage.updateSession(chatSession);
					Event e = new Event("chatgroup", "updateunread",
							chatSession.getId());
					e.put("chatgroup", chatSession);
					EventBus.getInstance().post(e);
				}
			}
		}

		return true;
	}
}
