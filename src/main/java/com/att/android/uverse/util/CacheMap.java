/*
 * Keeps a key-value map capped at a set size, dropping the least recently used keys first. Entries
 * live in hashMap, while latestKeys lists the same keys from least to most recent use. put and get
 * move a key to the end of that list. After put or putAll, shrinkCache removes keys from the front
 * until the size fits maxCapacity.
 */
package com.att.android.uverse.util;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

public class CacheMap<K, V> implements Map<K, V> {

	private static final String TAG = "CacheMap";

	private static final long serialVersionUID = -8137470796554374117L;

	private HashMap<K, V> hashMap;
	private LinkedList<Object> latestKeys;

	private int maxCapacity;

	/**
	 * minCapacity only sets the starting size of the HashMap; maxCapacity is the entry limit
	 * applied after each put or putAll.
	 */
	public CacheMap(int minCapacity, int maxCapacity) {
		this.maxCapacity = maxCapacity;

		hashMap = new HashMap<K, V>(minCapacity);
		latestKeys = new LinkedList<Object>();
	}

	/* (non-Javadoc)
	 * @see java.util.Map#clear()
	 */
	@Override
	public void clear() {
		hashMap.clear();
		latestKeys.clear();
	}

	/* (non-Javadoc)
	 * @see java.util.Map#isEmpty()
	 */
	@Override
	public boolean isEmpty() {
		return hashMap.isEmpty();
	}

	/* (non-Javadoc)
	 * @see java.util.Map#size()
	 */
	@Override
	public int size() {
		return hashMap.size();
	}

	/* (non-Javadoc)
	 * @see java.util.Map#get(java.lang.Object)
	 */
	@Override
	public V get(Object key) {
		// Only a key that is already present moves to the end as most recent, so a miss leaves the
		// order unchanged.
		if (latestKeys.remove(key)) {
			latestKeys.addLast(key);
		}

		return hashMap.get(key);
	}

	/* (non-Javadoc)
	 * @see java.util.Map#put(java.lang.Object, java.lang.Object)
	 */
	@Override
	public V put(K key, V value) {
		V v = hashMap.put(key, value);
		// Removing the key before appending it keeps each key listed once, even when put replaces
		// an existing value.
		latestKeys.remove(key);
		latestKeys.addLast(key);

		shrinkCache();

		return v;
	}

	/* (non-Javadoc)
	 * @see java.util.Map#containsKey(java.lang.Object)
	 */
	@Override
	public boolean containsKey(Object key) {
		return hashMap.containsKey(key);
	}

	/* (non-Javadoc)
	 * @see java.util.Map#containsValue(java.lang.Object)
	 */
	@Override
	public boolean containsValue(Object value) {
		return hashMap.containsValue(value);
	}

	/* (non-Javadoc)
	 * @see java.util.Map#putAll(java.util.Map)
	 */
	@Override
	public void putAll(Map<? extends K, ? extends V> map) {
		hashMap.putAll(map);
		// Every key from map is taken out and then appended in map's iteration order, so none is
		// listed twice.
		latestKeys.removeAll(map.keySet());
		latestKeys.addAll(map.keySet());

		shrinkCache();
	}

	/* (non-Javadoc)
	 * @see java.util.Map#remove(java.lang.Object)
	 */
	@Override
	public V remove(Object key) {
		latestKeys.remove(key);
		return hashMap.remove(key);
	}

	/* (non-Javadoc)
	 * @see java.util.Map#entrySet()
	 */
	@Override
	public Set<Entry<K, V>> entrySet() {
		return hashMap.entrySet();
	}

	/* (non-Javadoc)
	 * @see java.util.Map#keySet()
	 */
	@Override
	public Set<K> keySet() {
		return hashMap.keySet();
	}

	/* (non-Javadoc)
	 * @see java.util.Map#values()
	 */
	@Override
	public Collection<V> values() {
		return hashMap.values();
	}

	/**
	 * Removes the least recently used entries until the map fits maxCapacity
	 */
	private void shrinkCache() {
		int itemsRemoved = 0;
		// Example: with maxCapacity 2 and keys a, b, putting c makes the size 3, so a, first in
		// latestKeys, is evicted.
		while (hashMap.size() > maxCapacity) {
			@SuppressWarnings("unchecked")
			K keyToRemove = (K) latestKeys.removeFirst();
			hashMap.remove(keyToRemove);
			itemsRemoved++;
		}

		Log.d(TAG, "shrinkCache removed " + itemsRemoved + " items");
	}
}
