/*
 * Marks a message as read by fetching it through a CommandCenter "getMessageWithId" command on
 * "IMessageModule", setting its read flag and saving it with TopicCache.updateTopic. It always
 * returns null and never calls the real method.
 */
package com.cydetro.chat.interceptors;

import chat.locator.ServiceLocator;

import com.cydetro.chat.config.TopicCache;
import com.cydetro.chat.model.Message2;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;
import com.bradavia.commandcenter.CommandResult;
import com.bradavia.commandcenter.CommandResultType;
import com.bradavia.exception.FrameworkException;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class IMessageModuleMarkSnapMessageAsReadInterceptor implements InvocationHandler {

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        String messageId = (String) args[0];
        CommandCenter commandCenter = CommandCenter.getInstance();
        // The message is fetched through the command center instead of a direct query, so whatever
        // handles that command supplies the Message2.
        CommandResult commandResult = commandCenter.dispatch(new Command("IMessageModule", "getMessageWithId", messageId));
        // A result that is not SUCCESS leaves the message unchanged and returns null without
        // reporting an error.
        if (commandResult.getResultType() == CommandResultType.SUCCESS) {
            Message2 message = (Message2) commandResult.getValue();
            // The read flag is set on the fetched object before it is written back, so updateTopic
            // stores the changed state.
            message.setRead(true);
            ServiceLocator locator = ServiceLocator.getInstance();
            locator.getService(TopicCache.class);
            // A failed update is printed and rethrown, so the caller can tell it from success.
            try {
                TopicCache.updateTopic(message);
            } catch (FrameworkException e) {
                e.printStackTrace();
                throw new IllegalStateException("Could not update topic for message " + messageId, e);
            }
        }
        // The return value is null both on success and when the lookup does not succeed.
        return null;
    }
}
