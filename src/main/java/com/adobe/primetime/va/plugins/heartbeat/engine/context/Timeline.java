/*
 * Holds the ordered event timeline, with every public method locked on the instance. addItem
 * closes the previous non-active item by setting its duration to the gap up to the new item's
 * timestamp and adding it to Counters. addActiveItem appends an active marker whose duration sums
 * everything back to the previous marker. If the event before the marker was a play, a buffer or a
 * non-ad start, it then appends a clone of that event so the interrupted state continues.
 */
package com.adobe.primetime.va.plugins.heartbeat.engine.context;

import com.adobe.primetime.core.Logger;
import com.adobe.primetime.va.plugins.heartbeat.engine.model.dao.QoSDao;

import java.util.ArrayList;
import java.util.Date;

class Timeline {
	private final ArrayList<TimelineItem> _timeline;
	private final Context _context;

	Timeline(Context ctx) {
		_timeline = new ArrayList<TimelineItem>();
		_context = ctx;
		Logger.enableLogging(this);
	}

	//-- Public API -------------------------------------------------------------

	public synchronized ArrayList<TimelineItem> getTimelineItems() {
		// Shallow copy: the list is new, but its items are shared and mutable.
		return new ArrayList<TimelineItem>(_timeline);
	}

	public synchronized TimelineItem getLast() {
		if (_timeline.size() > 0) {
			return _timeline.get(_timeline.size() - 1);
		}
		return null;
	}

	public synchronized void addItem(TimelineItem item) {
		// before adding, finish the last timeline item and compute
		// its final duration
		TimelineItem lastItem = getLast();
		// Active items are skipped because addActiveItem computes their duration. A play at 1000
		// ms followed by an item at 4000 ms gets 3000.
		if (lastItem != null && (lastItem.eventType.equals("active") == false)) {
			lastItem.duration = _timeSpanMs(lastItem.timestamp, item.timestamp);
			_updateItemStats(lastItem);
		}

		Logger.debug(this, "#addItem() > " +
				" | " + item.assetData.getType() +
				" | " + item.eventType +
				" | " + item.playhead +
				" | " + ((item.prevItemOfSameType != null) ? (Object) item.prevItemOfSameType.timestamp.getTime() : "-1") +
				" | " + item.timestamp.getTime());
		_timeline.add(item);
	}

	public synchronized void addActiveItem(TimelineItem item) {
		// Captured before addItem, because afterwards getLast returns the item being added.
		TimelineItem itemToClone = getLast();

		// add normal
		addItem(item);

		// recompute duration of "active" event by adding up all intermediate
		// event-related durations
		item.duration = 0l;
		// Starts at size-2 to skip the new item. For [active, play 3000, buffer 500, new active],
		// the sum is 3500; addItem has already closed the buffer.
		int idx = _timeline.size() - 2;
		while (idx >= 0) {
			TimelineItem eventItem = _timeline.get(idx);
			if (eventItem.eventType.equals("active")) {
				// found sentinel item
				break;
			}
			item.duration += eventItem.duration;

			idx -= 1;  // continue with previous one
		}
		_updateItemStats(item);

		if (item.eventType.equals("active") && _shouldBeCloned(itemToClone)) {
			// add a clone to get ready for next events
			TimelineItem newItem = TimelineItem.clone(itemToClone);
			// Linking to the replaced item gives its report entry a prevTs.
			newItem.prevItemOfSameType = itemToClone;
			newItem.timestamp = item.timestamp;
			newItem.playhead = item.playhead;
			newItem.qosData = new QoSDao(item.qosData);
			newItem.duration = 0l;

			// The last item is now active, so addItem leaves its duration alone.
			addItem(newItem);
		}
	}

	//-- Aux. API ---------------------------------------------------------------

	private static Boolean _shouldBeCloned(TimelineItem item) {
		String eventType = item.eventType;
		String assetType = item.assetData.getType();
		if (eventType.equals("play") || eventType.equals("buffer") ||
			(eventType.equals("start") && (assetType.equals("ad") == false))) {
			return true;
		}
		return false;
	}

	private static Long _timeSpanMs(Date startTs, Date endTs) {
		// Result is negative if endTs precedes startTs.
		return endTs.getTime() - startTs.getTime();
	}

	private void _updateItemStats(TimelineItem item) {
		Counters counters = _context._counters;
		counters.incrementTotalCount(item);
		counters.increaseTotalDuration(item);
	}
}
