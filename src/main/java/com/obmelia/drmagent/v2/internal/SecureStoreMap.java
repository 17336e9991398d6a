package com.obmelia.drmagent.v2.internal;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

/**
 * The map operations of the agent's secure key/value store. Keys are taken as Object, as a Map's
 * are, and must be K.
 */
public interface SecureStoreMap<K, V> {
    boolean containsValue(Object value);

    V put(Object key, Object value);

    boolean containsKey(Object key);

    V get(Object key);

    V remove(Object key);

    void putAll(Map<? extends K, ? extends V> map);

    void clear();

    Set<K> keySet();

    Collection<V> values();

    Set<Map.Entry<K, V>> entrySet();

    int size();

    boolean isEmpty();
}
