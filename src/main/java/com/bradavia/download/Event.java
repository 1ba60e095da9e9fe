/*
 * Holds tags fixed at construction, a key-value map created on the first put, and a set of
 * listeners. Every put alias writes the same map that get and its aliases read. Every tag alias
 * returns the same array. Listeners are only added and looked up here, never called.
 */
package com.bradavia.download;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class Event {
    private HashMap properties;
    private String[] tags;

    private Set listeners = new HashSet();

    public Event(String... values) {
        super();
        // Keeps the caller's array only when its runtime class is exactly String[]; otherwise an
        // empty array is stored. The array is assigned, not copied, so later changes by the caller
        // show through getTags and its aliases.
        tags = !String[].class.equals(values.getClass()) ? new String[]{} : values;
    }

    public final Object get(String key) {
        // Returns null both before any put and for an absent key, so a null result does not tell
        // these two cases apart.
        return properties != null ? properties.get(key) : null;
    }

    public final void addListener(EventListener listener)
    {
        listeners.add(listener);
    }

    public final void put(String key, Object value) {
        if (properties == null)
            properties = new HashMap();
        properties.put(key, value);
    }

    public final String[] getTags() {
        return tags;
    }

    // Other names of put, get and getTags, as callers spell them.
    public final void putParam(String key, Object value) {
        put(key, value);
    }

    public final void putExtra(String key, Object value) {
        put(key, value);
    }

    public final void putData(String key, Object value) {
        put(key, value);
    }

    public final void setData(String key, Object value) {
        put(key, value);
    }

    public final void addData(String key, Object value) {
        put(key, value);
    }

    public final void addParam(String key, Object value) {
        put(key, value);
    }

    public final Object getAttribute(String key) {
        return get(key);
    }

    public final Object getData(String key) {
        return get(key);
    }

    public final Object getExtra(String key) {
        return get(key);
    }

    public final Object getParam(String key) {
        return get(key);
    }

    public final String[] getArgs() {
        return tags;
    }

    public final String[] getNameParts() {
        return tags;
    }

    public final String[] getParts() {
        return tags;
    }

    public final String[] getPath() {
        return tags;
    }

    public final String[] getSegments() {
        return tags;
    }
    
    public final boolean hasListener(EventListener listener)
    {
        return listeners.contains(listener);
    }
}
