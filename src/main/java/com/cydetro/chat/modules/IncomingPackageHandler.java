/*
 * Base class for handlers of incoming push packages: handle runs the subclass's
 * handleIncomingPackage and then an optional activity hook.
 */
package com.cydetro.chat.modules;

import com.cydetro.services.push.tcp.incoming.IncomingPackage;
import com.bradavia.exception.FrameworkException;

import java.lang.reflect.Method;

public abstract class IncomingPackageHandler
{
    public void handle(Object proxy, Method method, IncomingPackage incomingPackage) throws FrameworkException
    {
        // If handleIncomingPackage throws FrameworkException, the activity hook is skipped.
        handleIncomingPackage(proxy, method, incomingPackage);

        activityHandleIncoming(incomingPackage);
    }

    /**
     * Does nothing by default; a subclass overrides it to react after the package has been
     * handled.
     */
    public void activityHandleIncoming(IncomingPackage incomingPackage)
    {
    }

    public abstract void handleIncomingPackage(Object paramObject, Method aMethod, IncomingPackage incomingPackage) throws FrameworkException;
}
