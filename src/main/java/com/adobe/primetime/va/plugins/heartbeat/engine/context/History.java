/*
 * Remembers the most recent item per key, built from the ad id (or the video id when there is no
 * ad data), the asset type and the event type. updateWith overwrites the stored item, and lookup
 * returns it, or null if the key was never stored. Unlike Counters, active items are not
 * special-cased here.
 */
package com.adobe.primetime.va.plugins.heartbeat.engine.context;

import com.adobe.primetime.core.Logger;
import com.adobe.primetime.va.plugins.heartbeat.engine.model.dao.AssetDao;

import java.util.HashMap;

class History {
	private final HashMap<String, TimelineItem> _items;

	public History() {
		_items = new HashMap<String, TimelineItem>();
	}

	public void updateWith(TimelineItem item) {
		String key = _computeItemKey(item);
		Logger.debug(this, "#updateWith(key=" + key + ")");
		_items.put(key, item);
	}

	public TimelineItem getPreviousItemOfSameTypeWith(TimelineItem item) {
		String key = _computeItemKey(item);
		Logger.debug(this, "#getPreviousItemOfSameTypeWith(key=" + key + ")");
		return _items.get(key);
	}

	private String _computeItemKey(TimelineItem item) {
		AssetDao assetData = item.assetData;
		return ((assetData.getAdData() != null) ? assetData.getAdData().getAdId() : (assetData.getVideoId()))
			+ "." + assetData.getType() + "." + item.eventType;
	}
}
