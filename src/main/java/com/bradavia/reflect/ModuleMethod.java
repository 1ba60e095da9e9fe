/*
 * Wraps a reflective Method, reading its parameter, return and exception types into fields at
 * construction; only the Method itself is exposed, through getMethod.
 */
package com.bradavia.reflect;

import java.lang.reflect.Method;

public final class ModuleMethod {
    private Method method;
    private Class[] parameterTypes;
    private Class returnType;
    private Class[] exceptionTypes;

    public ModuleMethod(Method m) {
        super();
        method = m;
        parameterTypes = m.getParameterTypes();
        returnType = m.getReturnType();
        exceptionTypes = m.getExceptionTypes();
    }

    public final Method getMethod() {
        return method;
    }
}
