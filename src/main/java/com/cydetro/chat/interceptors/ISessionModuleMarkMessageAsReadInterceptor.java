package com.cydetro.chat.interceptors;

import chat.locator.ServiceLocator;

import com.cydetro.chat.config.SessionManager;
import com.cydetro.chat.config.TopicCache;
import com.cydetro.chat.dao.entity.MessageDao;
import com.cydetro.chat.database.ChatSessionManager;
import com.cydetro.chat.model.ChatSession;
import com.bradavia.exception.FrameworkException;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

/**
 * Marks a batch of messages read. Ids already being marked by another call are dropped, only the
 * rest go to the real method, and then read times and the session's unread count are updated
 * locally.
 */
public class ISessionModuleMarkMessageAsReadInterceptor implements InvocationHandler {
    private SessionManager chatSessionStorage = (SessionManager) ServiceLocator.getInstance().get(SessionManager.class);
    private TopicCache messageStorage = (TopicCache) ServiceLocator.getInstance().get(TopicCache.class);

    @Override
    public Object invoke(Object o, Method method, Object[] objects) throws FrameworkException, IllegalAccessException, InvocationTargetException {
        List<String> serverIds = (List<String>) objects[0];
        // 记录正在标记已读的消息的serverId
        HashSet<String> sendingIds = ChatSessionManager.getInstance2().getFriendIds();
        List<String> toSendServerIds = new ArrayList<>();
        try {
            for (int i = 0; i < serverIds.size(); i++) {
                if (sendingIds == null || !sendingIds.contains(serverIds.get(i))) {
                    toSendServerIds.add(serverIds.get(i));
                    sendingIds.add(serverIds.get(i));
                }
            }
            // Every id is already in flight, so the real method is not called. The finally block
            // removes nothing because nothing was added.
            if (toSendServerIds.size() == 0) {
                return null;
            }
            // The caller's argument array is overwritten, so the real method receives only the
            // filtered ids.
            objects[0] = toSendServerIds;
            method.invoke(o, objects);

            // objects[1] must be the session id.
            String sessionID = (String) objects[1];
            // 1. 修改消息为已读
            Long readTime = new Date().getTime();
            for (String serverId : toSendServerIds) {
                MessageDao messageEntity = TopicCache.findTopicByServerId(serverId);
                if (messageEntity != null) {
                    // The replacement carries only the row id and the read time.
                    MessageDao replaceMessageEntity = new MessageDao();
                    replaceMessageEntity.setReadTime(readTime);
                    replaceMessageEntity.setId(messageEntity.getId());
                    TopicCache.updateTopicEntity(replaceMessageEntity);
                }
            }

            // 2. 修改会话未读
            ChatSession chatSession = new ChatSession();
            chatSession.setId(sessionID);
            chatSession.setUnread(0);
            chatSession.setEarliestUnreadTime(-1L);
            chatSessionStorage.updateSession(chatSession);
            return null;
        } finally {
            for (int i = 0; i < toSendServerIds.size(); i++) {
                sendingIds.remove(toSendServerIds.get(i));
            }
        }
    }
}
