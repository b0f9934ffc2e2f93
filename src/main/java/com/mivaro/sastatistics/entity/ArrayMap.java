/*
 * Keeps values under int keys in a TreeMap, so iteration yields values in ascending key order. For
 * example, keys put as 5, 1, 3 iterate as the values for 1, 3, 5.
 */
package com.mivaro.sastatistics.entity;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * 以整数为键的表，按键的顺序遍历其中的值。
 */
public class ArrayMap<V> implements Iterable<V> {
    private final Map<Integer, V> map = new TreeMap<>();

    public V get(int key) {
        return map.get(key);
    }

    public void put(int key, V value) {
        map.put(key, value);
    }

    public V remove(int key) {
        return map.remove(key);
    }

    public void clear() {
        map.clear();
    }

    @Override
    public Iterator<V> iterator() {
        return map.values().iterator();
    }
}
