/*
 * Declares chat-session operations: looking up sessions, counting unread items, and marking
 * say-hi, normal or single sessions and messages as read.
 */
package com.cydetro.chat.modules;

import com.cydetro.chat.model.ChatSession;
import com.bradavia.commandcenter.IModule;
import com.bradavia.data.ParamMap;

import java.util.List;

public abstract interface ISessionModule extends IModule
{
    public abstract void markChatSessionAsRead(String chatGroupId);

    public abstract ChatSession getChatSession(String chatGroupId);

    /**
     * The parameter named listener is a String and the one named chatGroupId is a Boolean, so
     * callers pass them by position.
     */
    public abstract void makeSureMessagesAllRead(String listener, Boolean chatGroupId, ParamMap paramMap);

    public abstract void updateSayHiUnreadPeople();

    public abstract ParamMap countAllUnread();

    public abstract void markSayHiChatSessionAsRead();

    public abstract void markSayHiChatSessionAsReadById(String chatGroupId);

    public abstract void markNormalChatSessionAsRead();

    public abstract void markNormalChatSessionAsReadById(String chatGroupId);

    /**
     * Takes the same argument and returns the same type as getChatSession, through a separate
     * method.
     */
    public abstract ChatSession getChatSessionByDAO(String chatGroupId);

    /**
     * iches is a raw List, so the signature does not fix its element type.
     */
    public abstract void markMessageAsRead(List iches, String chatGroupId, Integer messageType, Long id);
}
