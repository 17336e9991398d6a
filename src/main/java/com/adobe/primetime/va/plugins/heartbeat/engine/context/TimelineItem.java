/*
 * Records one player event, copying its asset, stream and QoS data at construction and stamping
 * the creation time. Duration starts at 0 and is filled in by Timeline when the item is closed.
 * clone copies the data but shares the original Date object, so a timestamp mutated in place would
 * change in both items. getAssetId picks the video id for active events and otherwise prefers the
 * ad id; each item counts as one event.
 */
package com.adobe.primetime.va.plugins.heartbeat.engine.context;

import com.adobe.primetime.va.plugins.heartbeat.engine.model.dao.AssetDao;
import com.adobe.primetime.va.plugins.heartbeat.engine.model.dao.QoSDao;
import com.adobe.primetime.va.plugins.heartbeat.engine.model.dao.StreamDao;

import java.util.Date;

class TimelineItem {
	public Date timestamp = new Date();

	public AssetDao assetData;
	public StreamDao streamData;
	public QoSDao qosData;
	public String eventType;
	public Double playhead;
	public Long duration;
	/**
	 * Null unless set; ReporterHelper reports its timestamp as prevTs, or -1.
	 */
	public TimelineItem prevItemOfSameType;


	/**
	 * Constructs a timeline item with copies of the given data.
	 * Timestamp is initialized with the current time.
	 */
	public TimelineItem(AssetDao assetData, StreamDao streamData, QoSDao qosData, String eventType, Double playhead) {
		this.assetData = new AssetDao(assetData);
		this.streamData = new StreamDao(streamData);
		this.qosData = new QoSDao(qosData);
		this.eventType = eventType;
		this.playhead = playhead;
		duration = 0l;
		prevItemOfSameType = null;
	}

	public static TimelineItem clone(TimelineItem item) {
		TimelineItem newItem = new TimelineItem(item.assetData, item.streamData, item.qosData, item.eventType, item.playhead);
		// Same Date reference, not a copy; the constructor's fresh timestamp is discarded.
		newItem.timestamp = item.timestamp;
		return newItem;
	}

	public String getAssetId() {
		// Active markers belong to the content, so they use the video id even during an ad.
		if (eventType.equals("active")) {
			return assetData.getVideoId();
		}

		return (assetData.getAdData() != null) ? (assetData.getAdData().getAdId()) : (assetData.getVideoId());
	}

	public Long getEventCount() {
		// every event counts as one
		return 1l;
	}
}
