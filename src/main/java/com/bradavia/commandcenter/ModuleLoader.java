/*
 * Supplies module instances for CommandCenter. loadModules replaces classMap and fills it from the
 * config, and execute then asks getModule for an object of a registered class. basePath is the
 * package prefix execute uses to build interceptor class names.
 */
package com.bradavia.commandcenter;

import java.util.HashMap;
import java.util.Hashtable;

/**
 * Module Loader.
 * 
 */
public final class ModuleLoader {

    private static ModuleLoader instance;

    Hashtable classMap;

    static HashMap instances = new HashMap();

    private String basePath;

    private ModuleLoader() {
        // do nothing
    }

    public static ModuleLoader getInstance() {
        if (instance == null) {
            instance = new ModuleLoader();
        }

        return instance;
    }

    public final Object getModule(Class key) {
        try {
            Class clazz = (Class) classMap.get(key);

            if (clazz == null) {
                throw new NullPointerException("Unknow Class Module:" + key.getName());
            }

            String name = key.getName();
            Object instance = null;

            // Only names already present in instances are cached: a null entry is filled on first
            // use and reused afterwards, while an absent name gets a new object on every call that
            // is not stored.
            if (instances.containsKey(name)) {
                instance = (IModule) instances.get(name);

                if (instance == null) {
                    instance = (IModule) clazz.newInstance();
                    instances.put(name, instance);
                }
            } else {
                instance = clazz.newInstance();
            }

            return instance;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }

        throw new NullPointerException("Unknow Class Module:" + key.getName());
    }

    public final String getBasePath() {
        return basePath;
    }

    public final void setBasePath(String basePath) {
        this.basePath = basePath;
    }

}
