package com.att.android.uverse.mra.caching;

import android.util.LruCache;

/**
 * 
 * A class that allows for caching of objects keyed by Cacheable requests
 * 
 */
public class MRARequestCache {

	/**
	 * The maximum number of objects we keep in the cache
	 */
	private static final int MAX_SIZE = 10;
	
	/**
	 * This holds at most 10 entries; the least recently used is evicted first. Keys are matched by
	 * Cacheable equals and hashCode.
	 */
	LruCache<Cacheable, Object> requestCache = new LruCache<Cacheable, Object>(MAX_SIZE);

	public void put(Cacheable cacheable, Object data) {
		requestCache.put(cacheable, data);
	}

	public Object get(Cacheable cacheable) {
		return requestCache.get(cacheable);
	}

	public void remove(Cacheable cacheable) {
		// A null key is ignored here, since LruCache rejects null keys.
		if(cacheable == null){
			return;
		}
		requestCache.remove(cacheable);
	}
}
