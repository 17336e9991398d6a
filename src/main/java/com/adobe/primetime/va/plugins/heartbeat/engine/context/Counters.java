/*
 * Keeps running totals of event counts and durations, bucketed by a key made of asset id, asset
 * type and event type joined with dots. Every getter and incrementer first seeds a missing key
 * with zero, so even a read stores a zero entry for an unseen key. resetCounters zeroes every
 * bucket whose key contains the given prefix.
 */
package com.adobe.primetime.va.plugins.heartbeat.engine.context;

import com.adobe.primetime.core.Logger;

import java.util.HashMap;

class Counters {
	private final HashMap<String, Long> _totalCount;
	private final HashMap<String, Long> _totalDuration;

	public Counters() {
		_totalCount = new HashMap<String, Long>();
		_totalDuration = new HashMap<String, Long>();
	}

	public Long getTotalCount(TimelineItem item) {
		String key = _computeKey(item);
		// Lazy seeding means an unseen item reads as 0 rather than null.
		if (_totalCount.get(key) == null) {
			_totalCount.put(key, 0l);
		}
		Logger.debug(this, "#getTotalCount(key=" + key + ")");
		return _totalCount.get(key);
	}

	public void incrementTotalCount(TimelineItem item) {
		String key = _computeKey(item);
		if (_totalCount.get(key) == null) {
			_totalCount.put(key, 0l);
		}
		Long newCount = _totalCount.get(key) + 1;
		Logger.debug(this,  "#incrementTotalCount(key=" + key + ")");
		_totalCount.put(key, newCount);
	}

	public Long getTotalDuration(TimelineItem item) {
		String key = _computeKey(item);
		if (_totalDuration.get(key) == null) {
			_totalDuration.put(key, 0l);
		}
		Logger.debug(this, "#getTotalDuration(key=" + key + ")");
		return _totalDuration.get(key);
	}

	public void increaseTotalDuration(TimelineItem item) {
		String key = _computeKey(item);
		if (_totalDuration.get(key) == null) {
			_totalDuration.put(key, 0l);
		}
		// The item's current duration is added, so callers must set it first; a null duration
		// fails on unboxing.
		Long newDuration = _totalDuration.get(key) + item.duration;
		Logger.debug(this, "#increaseTotalDuration(key=" + key + ", amount=" + item.duration + ")");
		_totalDuration.put(key, newDuration);
	}

	public void resetCounters(String assetId, String eventType) {
		// For example, ("v1", "main") builds "v1.main", which is contained in "v1.main.play" and
		// "v1.main.pause", so both are zeroed.
		String key = assetId + "." + eventType;
		Logger.debug(this, "#resetCounters(key=" + key + ")");
		// Replacing the value of an existing key is not a structural change, so this loop does not
		// throw ConcurrentModificationException.
		for (String k : _totalCount.keySet()) {
			if (k.contains(key)) {
				_totalCount.put(k, 0l);
			}
		}
		for (String k : _totalDuration.keySet()) {
			if (k.contains(key)) {
				_totalDuration.put(k, 0l);
			}
		}
	}

	private static String _computeKey(TimelineItem item) {
		// Gives keys like "v1.main.play"; active items always key on the video id, even when ad
		// data is present.
		return item.getAssetId() + "." + item.assetData.getType() + "." + item.eventType;
	}
}
