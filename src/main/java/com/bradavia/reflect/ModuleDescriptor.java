package com.bradavia.reflect;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * A module interface and its public methods by name (module methods are not overloaded).
 */
public final class ModuleDescriptor {
    private final Class moduleClass;
    private final Map methods = new HashMap();

    public ModuleDescriptor(Class moduleClass) {
        this.moduleClass = moduleClass;
        Method[] all = moduleClass.getMethods();

        for (int i = 0; i < all.length; i++) {
            methods.put(all[i].getName(), new ModuleMethod(all[i]));
        }
    }

    public final Class getModuleClass() {
        return moduleClass;
    }

    public final Map getMethods() {
        return methods;
    }
}
