/*
 * Returns null for every call; execute caches it for actions that have no interceptor class and
 * then calls the module method directly.
 */
package com.bradavia.commandcenter;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

final class NoOpInvocationHandler implements InvocationHandler {

    final CommandCenter center;

    NoOpInvocationHandler(CommandCenter c) {
        this.center = c;
    }

    @Override
    public final Object invoke(Object arg0, Method arg1, Object[] arg2) {
        return null;
    }
}
