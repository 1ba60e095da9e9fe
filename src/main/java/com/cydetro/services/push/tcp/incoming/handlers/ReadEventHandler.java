/*
 * Applies a read receipt from the server. Each server message id in the event is mapped to its
 * local topic, and that topic's read time is stored. An event keyed by the chat session id and the
 * local topic id is then posted, so listeners can mark that message read.
 */
package com.cydetro.services.push.tcp.incoming.handlers;

import chat.locator.ServiceLocator;

import com.cydetro.chat.config.TopicCache;
import com.cydetro.chat.dao.entity.MessageDao;
import com.cydetro.chat.modules.IncomingPackageHandler;
import com.cydetro.services.push.tcp.incoming.IncomingPackage;
import com.cydetro.services.push.tcp.incoming.event.ReadEvent;
import com.bradavia.download.Event;
import com.bradavia.download.EventBus;
import com.bradavia.exception.FrameworkException;

import java.lang.reflect.Method;

public class ReadEventHandler extends IncomingPackageHandler {

    @Override
    public void handleIncomingPackage(Object findTarget, Method method, IncomingPackage incomingPackage) throws FrameworkException {
        ReadEvent readEvent = (ReadEvent) incomingPackage;
        String chatSessionId = readEvent.getChatSessionId();
        Long readTime = readEvent.getReadTime();
        String[] messageIds = readEvent.getMessageIds();
        // Any missing field or an empty id array ends the handler with nothing changed.
        if (chatSessionId == null || messageIds == null || messageIds.length <= 0 || readTime == null) {
            return;
        }
        ServiceLocator.getInstance().requireDao(TopicCache.class);
        for (String messageId : messageIds) {
            // Server ids with no local topic are skipped silently.
            MessageDao topic = TopicCache.findTopicByServerId(messageId);
            if (topic != null) {
                // Only id and readTime are set, so the update targets the topic by its local id
                // and carries only the read time.
                MessageDao updateEntity = new MessageDao();
                updateEntity.setReadTime(readTime);
                updateEntity.setId(topic.getId());
                TopicCache.updateTopicEntity(updateEntity);
                // The event type is "ReadEvent", the action is the chat session id, and the key is
                // the local id. The whole read event and the local id ride along as payload.
                Event event = new Event(ReadEvent.class.getSimpleName(), chatSessionId, topic.getId());
                event.put(ReadEvent.class.getSimpleName(), readEvent);
                event.put("clientId", topic.getId());
                EventBus.getInstance().post(event);
            }
        }
    }

}
