package com.bradavia.util;

public final class ClassNames {

    private ClassNames() {
    }

    /**
     * The key a module is registered under: the simple name of its interface ("IUserModule").
     */
    public static String getKey(Class clazz) {
        return clazz.getSimpleName();
    }

    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }
}
