/*
 * Calls a public method on an object chosen by its name and the runtime types of the given
 * arguments. A null args array counts as no arguments.
 */
package com.bradavia.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class MethodUtils {

    private MethodUtils() {
    }

    /**
     * Calls the public method of that name whose parameters accept args (a null fits any
     * parameter).
     */
    public static Object invokeMethod(Object target, String name, Object[] args)
            throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        Object[] values = args == null ? new Object[0] : args;
        Method[] methods = target.getClass().getMethods();

        // The first method that fits wins, and getMethods gives no set order, so overloads that
        // both fit may be chosen either way.
        for (int i = 0; i < methods.length; i++) {
            if (methods[i].getName().equals(name) && accepts(methods[i].getParameterTypes(), values)) {
                return methods[i].invoke(target, values);
            }
        }

        throw new NoSuchMethodException(target.getClass().getName() + "." + name);
    }

    private static boolean accepts(Class[] types, Object[] values) {
        // The count must match exactly, so a varargs method fits only when its array is passed as
        // one argument.
        if (types.length != values.length) {
            return false;
        }

        for (int i = 0; i < types.length; i++) {
            if (values[i] != null && !types[i].isInstance(values[i])) {
                return false;
            }
        }

        return true;
    }
}
