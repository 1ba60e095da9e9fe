/*
 * Reacts to a user-forbidden push. For type "uf" it posts a "relogin" event carrying the user id
 * and then logs the session manager out; any other type is ignored.
 */
package com.cydetro.services.push.tcp.incoming.handlers;

import com.cydetro.chat.database.ChatSessionManager;
import com.cydetro.chat.modules.IncomingPackageHandler;
import com.cydetro.services.push.tcp.incoming.IncomingPackage;
import com.cydetro.services.push.tcp.incoming.event.UserForbiddenEvent;
import com.bradavia.download.Event;
import com.bradavia.download.EventBus;

import java.lang.reflect.Method;

public class UserForbiddenEventHandler extends IncomingPackageHandler {

    @Override
    public void handleIncomingPackage(Object findTarget, Method method, IncomingPackage incomingPackage) {
        UserForbiddenEvent userForbiddenEvent = (UserForbiddenEvent) incomingPackage;
        if (userForbiddenEvent.getType().equals("uf")) {
            Event reloginEvent = new Event("relogin", userForbiddenEvent.getUserId());
            reloginEvent.put("relogin", userForbiddenEvent.getUserId());
            // The relogin event is posted before logout runs.
            EventBus.getInstance().post(reloginEvent);
            //cancel session connect
            ChatSessionManager.getInstance();
            ChatSessionManager.logout();
        }
    }

}
