/*
 * Looks up a message by id directly in the topic table and converts the first matching row to a
 * message, or returns null when there is no match. The real method is never called.
 */
package com.cydetro.chat.interceptors;

import chat.dao.DaoVisitor;
import chat.locator.ServiceLocator;

import com.cydetro.chat.config.TopicCache;
import com.cydetro.chat.dao.schema.TopicTable;
import com.cydetro.chat.dao.entity.MessageDao;
import com.bradavia.exception.FrameworkException;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.List;

public class IMessageModuleGetMessageWithIdInterceptor implements InvocationHandler {

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws FrameworkException {
        ServiceLocator locator = ServiceLocator.getInstance();

        locator.getService(TopicCache.class);

        String messageId = (String) args[0];
        // The id is passed as a bound parameter to the ? placeholder, not joined into the SQL
        // string.
        List<MessageDao> list = ((TopicTable) TopicCache.getDao(TopicTable.class)).query("SELECT * FROM TOPIC_V_1 WHERE ID=?", new String[]{messageId}, (DaoVisitor) null);
        MessageDao messageDao = null;
        // Only the first row is used; if several rows share the id, the others are ignored.
        if (!list.isEmpty()) {
            messageDao = list.get(0);
        }

        // An empty result gives null instead of an exception.
        return messageDao == null ? null : messageDao.toMessage();
    }
}
