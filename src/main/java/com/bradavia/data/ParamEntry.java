package com.bradavia.data;

import java.util.Map;

/**
 * One key and value of a ParamMap; comparators given to ParamMap.sortBy receive these.
 */
public class ParamEntry<K, V> implements Map.Entry<K, V> {
    K key;
    V value;

    ParamEntry(K key, V value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public K getKey() {
        return key;
    }

    @Override
    public V getValue() {
        return value;
    }

    public V getData() {
        return value;
    }

    @Override
    public V setValue(V value) {
        V old = this.value;
        this.value = value;
        return old;
    }
}
