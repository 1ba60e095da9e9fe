/*
 * Sends an incoming package to the handler registered for its type in PushRegistry. The proxy
 * object and method are passed along so the handler can decide what to do with them. It always
 * returns null.
 */
package com.cydetro.chat.interceptors;

import app.push.PushRegistry;
import com.cydetro.chat.modules.IncomingPackageHandler;
import com.cydetro.services.push.tcp.incoming.IncomingPackage;
import com.bradavia.exception.FrameworkException;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class IIncomingPackageModuleProcessInterceptor implements InvocationHandler {

    private static final String TAG = IIncomingPackageModuleProcessInterceptor.class.getSimpleName();

    @Override
    public Object invoke(Object o, Method method, Object[] objects) throws FrameworkException {
        // Only a call with exactly one IncomingPackage argument is sent on; anything else returns
        // null without calling the real method.
        if (objects != null && objects.length == 1 && objects[0] instanceof IncomingPackage) {
            IncomingPackage incomingPackage = (IncomingPackage) objects[0];
            String type = incomingPackage.getType();
            if (type != null) {
                // The handler is looked up by the package type string; a null type or an
                // unregistered type is silently ignored.
                IncomingPackageHandler handler = (IncomingPackageHandler) PushRegistry.getInstance().getEventHandlers().get(type);
                if (handler != null) {
                    // Whether the real method runs is left to the handler, because this method
                    // never calls method.invoke itself.
                    handler.handle(o, method, incomingPackage);
                }
            }
        }
        return null;
    }
}
