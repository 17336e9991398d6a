/*
 * Holds downloaded image bytes keyed by frame or atlas index in an LRU map whose capacity is an
 * eighth of the maximum heap, counted in kilobytes.
 */
package com.ixletor.vstb.exposed.player.v4.preview;

import android.util.LruCache;

class ImageCache {

	private LruCache<Integer, byte[]> frameCache;

	ImageCache() {
		// use an eighth of the heap (in KB) as image cache
		final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
		final int cacheSize = maxMemory / 8;
		frameCache = new LruCache<Integer, byte[]>(cacheSize) {
			@Override
			protected int sizeOf(Integer key, byte[] data) {
				// Whole kilobytes, matching the unit of the capacity.
				return data.length / 1024;
			}
		};
	}

	final void storeFrame(int index, byte[] data) {
		frameCache.put(index, data);
	}

	final byte[] getFrame(int index) {
		return frameCache.get(index);
	}
}
