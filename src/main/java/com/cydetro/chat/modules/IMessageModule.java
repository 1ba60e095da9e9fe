/*
 * Declares message operations: paging stored and unread messages, sending, looking up and updating
 * messages, and marking snap messages as read.
 */
package com.cydetro.chat.modules;

import chat.log.ObjectIterationCallback;

import com.cydetro.chat.model.ChatSession;
import com.cydetro.chat.model.Message2;
import com.bradavia.commandcenter.IModule;
import com.bradavia.exception.FrameworkException;

import java.util.List;

public abstract interface IMessageModule extends IModule
{
    /**
     * Pages the chat group's stored messages older than a time, newest first, up to a count.
     */
    public abstract List queryMessages(ChatSession chatSession, String chatGroupId, Long id, Integer count, ObjectIterationCallback objectIterationCallback) throws FrameworkException;
    public abstract List queryAllUnread(String iterationCallback, Long id, ObjectIterationCallback objectIterationCallback);
    /**
     * Sending can throw FrameworkException, and resource renames are reported through the
     * listener.
     */
    public abstract void sendMessage(Message2 message2, MessageSendingListener listener) throws FrameworkException;
    public abstract Message2 getMessageWithId(String messageId);
    public abstract void messageChanged(Message2 message2) throws FrameworkException;
    /**
     * final on an interface parameter does not bind implementations, which may leave it off.
     */
    public abstract void markSnapMessageAsRead(final String messageId);

    /**
     * Receives the old and new local paths and server paths of a resource together in one
     * callback.
     */
    public abstract interface MessageSendingListener{
        public abstract void resourceRenamed(String oldLocalPath, String oldServerPath, String newLocalPath, String newSrvPath);
    }
}
