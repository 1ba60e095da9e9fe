package com.cydetro.chat.modules;

import chat.log.ObjectIterationCallback;

import com.cydetro.chat.model.Message2;
import com.bradavia.commandcenter.IModule;
import com.bradavia.exception.FrameworkException;

import java.util.List;

public abstract interface IMessageModule extends IModule
{
    /**
     * Pages by chat group, a starting id and a count.
     */
    public abstract List queryMessages(String chatGroupId, Long id, Integer count, ObjectIterationCallback objectIterationCallback);
    public abstract List queryAllUnread(String iterationCallback, Long id, ObjectIterationCallback objectIterationCallback);
    /**
     * During sending, the listener is told through resourceRenamed when a resource's local and
     * server paths change.
     */
    public abstract void sendMessage(Message2 message2, IMessageModule$MessageSendingListener listener) throws FrameworkException;
    public abstract Message2 getMessageWithId(String messageId);
    public abstract void messageChanged(Message2 message2);
    public abstract void markSnapMessageAsRead(final String messageId);
}
