package com.bradavia.data;

import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A map that keeps its entries in order and reads them by position too. put keeps an existing
 * key where it is; putAt/insert place an entry at a position.
 */
public class ParamMap<K, V> extends AbstractMap<K, V> {
    private final ArrayList<ParamEntry<K, V>> entries = new ArrayList<ParamEntry<K, V>>();
    private final HashMap<K, ParamEntry<K, V>> index = new HashMap<K, ParamEntry<K, V>>();

    @Override
    public V put(K key, V value) {
        ParamEntry<K, V> entry = index.get(key);

        if (entry != null) {
            return entry.setValue(value);
        }

        entry = new ParamEntry<K, V>(key, value);
        entries.add(entry);
        index.put(key, entry);
        return null;
    }

    /**
     * Puts the entry at position (moving the key there if it is held already).
     */
    public void putAt(Integer position, K key, V value) {
        remove(key);
        ParamEntry<K, V> entry = new ParamEntry<K, V>(key, value);
        entries.add(Math.min(position.intValue(), entries.size()), entry);
        index.put(key, entry);
    }

    public void insert(Integer position, K key, V value) {
        putAt(position, key, value);
    }

    /**
     * Gives the entry of oldKey a new key and value in the same position; appends it if oldKey is
     * not held.
     */
    public void updateEntry(K oldKey, K newKey, V value) {
        int position = indexOfKey(oldKey);

        if (position < 0) {
            put(newKey, value);
        } else {
            remove(oldKey);
            putAt(Integer.valueOf(position), newKey, value);
        }
    }

    /** An int reads by position, as getAt; a key object goes to get(Object). */
    public V get(int position) {
        return getAt(position);
    }

    public V getAt(int position) {
        return entries.get(position).value;
    }

    public V valueAt(int position) {
        return getAt(position);
    }

    public int indexOfKey(Object key) {
        ParamEntry<K, V> entry = index.get(key);
        return entry == null ? -1 : entries.indexOf(entry);
    }

    public K lastKey() {
        return entries.isEmpty() ? null : entries.get(entries.size() - 1).key;
    }

    public List<K> keyList() {
        List<K> keys = new ArrayList<K>(entries.size());

        for (ParamEntry<K, V> entry : entries) {
            keys.add(entry.key);
        }

        return keys;
    }

    /**
     * A new map with the entries in the comparator's order (it compares ParamEntry objects). A
     * stable insertion sort, so comparators that never answer 0 still give an order.
     */
    public ParamMap<K, V> sortBy(Comparator comparator) {
        ArrayList<ParamEntry<K, V>> sorted = new ArrayList<ParamEntry<K, V>>(entries.size());

        for (ParamEntry<K, V> entry : entries) {
            int i = sorted.size();

            while (i > 0 && comparator.compare(sorted.get(i - 1), entry) > 0) {
                i--;
            }

            sorted.add(i, entry);
        }

        ParamMap<K, V> map = new ParamMap<K, V>();

        for (ParamEntry<K, V> entry : sorted) {
            map.put(entry.key, entry.value);
        }

        return map;
    }

    public K getFirstKey() {
        return entries.isEmpty() ? null : entries.get(0).key;
    }

    /**
     * Puts each entry of the other map at the end, in its order (held keys keep their place).
     */
    public void append(Map<? extends K, ? extends V> other) {
        putAll(other);
    }

    // Other names of the members above, as callers spell them.
    public void insertAt(Integer position, K key, V value) {
        putAt(position, key, value);
    }

    public void addMessage(Integer position, K key, V value) {
        putAt(position, key, value);
    }

    public void setValue(K oldKey, K newKey, V value) {
        updateEntry(oldKey, newKey, value);
    }

    public void appendAll(Map<? extends K, ? extends V> other) {
        putAll(other);
    }

    public void merge(Map<? extends K, ? extends V> other) {
        putAll(other);
    }

    public void put(Integer position, K key, V value) {
        putAt(position, key, value);
    }

    public V getValueAt(int position) {
        return getAt(position);
    }

    public V getValue(int position) {
        return getAt(position);
    }

    public V getByIndex(int position) {
        return getAt(position);
    }

    public V getItem(int position) {
        return getAt(position);
    }

    public int indexOf(Object key) {
        return indexOfKey(key);
    }

    public List<K> getKeyList() {
        return keyList();
    }

    public List<K> getKeys() {
        return keyList();
    }

    public List<K> keys() {
        return keyList();
    }

    public List<K> getOrderedList() {
        return keyList();
    }

    @Override
    public V get(Object key) {
        ParamEntry<K, V> entry = index.get(key);
        return entry == null ? null : entry.value;
    }

    @Override
    public boolean containsKey(Object key) {
        return index.containsKey(key);
    }

    @Override
    public V remove(Object key) {
        ParamEntry<K, V> entry = index.remove(key);

        if (entry == null) {
            return null;
        }

        entries.remove(entry);
        return entry.value;
    }

    @Override
    public int size() {
        return entries.size();
    }

    @Override
    public void clear() {
        entries.clear();
        index.clear();
    }

    @Override
    public Set<Map.Entry<K, V>> entrySet() {
        return new AbstractSet<Map.Entry<K, V>>() {
            @Override
            public Iterator<Map.Entry<K, V>> iterator() {
                final Iterator<ParamEntry<K, V>> it = entries.iterator();

                return new Iterator<Map.Entry<K, V>>() {
                    private ParamEntry<K, V> last;

                    @Override
                    public boolean hasNext() {
                        return it.hasNext();
                    }

                    @Override
                    public Map.Entry<K, V> next() {
                        last = it.next();
                        return last;
                    }

                    @Override
                    public void remove() {
                        it.remove();
                        index.remove(last.key);
                    }
                };
            }

            @Override
            public int size() {
                return entries.size();
            }
        };
    }
}
