/*
 * Immutable pair whose two values are fixed at construction and returned as given; neither is
 * checked for null.
 */
package com.zentedex.tabsamplelibrary;

/**
 * Two values returned together.
 */
public class KeyValuePair<K, V> {

    private final K key;
    private final V value;

    public KeyValuePair(K key, V value) {
        this.key = key;
        this.value = value;
    }

    public K getKey() {
        return key;
    }

    public V getValue() {
        return value;
    }
}
