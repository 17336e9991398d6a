package com.att.android.uverse.activities.vod;

import mstblib.Episode;
import mstblib.QueueItem;

/**
 * This wrapper is used by events that need access to the information represented by list items
 * in our GUI.  Not every list item represents a queue item, so the wrapper holds a QueueItem,
 * an Episode or an array of Episodes.
 */
public class DisplayQueueItem {
	private Object displayQueueItem;
	
	public static enum Type {EPISODE, EPISODES, QUEUEITEM};
	
	public DisplayQueueItem(Episode e) {
		displayQueueItem = e;
	}
	
	public DisplayQueueItem(QueueItem qi) {
		displayQueueItem = qi;
	}
	
	public DisplayQueueItem(Episode[] es) {
		displayQueueItem = es;
	}
	
	/**
	 * Anything that is neither a QueueItem nor an Episode, including null, reports EPISODES.
	 */
	public DisplayQueueItem.Type getType() {
		return (displayQueueItem instanceof QueueItem) ? Type.QUEUEITEM
			: (displayQueueItem instanceof Episode) ? Type.EPISODE
			: Type.EPISODES;
	}
	
	/**
	 * Each getter returns null when the wrapped value is of another kind.
	 */
	public QueueItem getQueueItem() {
		if (displayQueueItem == null || !(displayQueueItem instanceof QueueItem)) {
			return null;
		}
		return (QueueItem)displayQueueItem;
	}
	
	public void setQueueItem(QueueItem qi) {
		displayQueueItem = qi;
	}
	
	public Episode getEpisode() {
		if (displayQueueItem == null || !(displayQueueItem instanceof Episode)) {
			return null;
		}
		return (Episode)displayQueueItem;
	}
	
	public void setEpisode(Episode e) {
		displayQueueItem = e;
	}
	
	public Episode[] getEpisodes() {
		if (displayQueueItem == null || !(displayQueueItem instanceof Episode[])) {
			return null;
		}
		return (Episode[])displayQueueItem;
	}
	
	public void setEpisodes(Episode[] episodes) {
		displayQueueItem = episodes;
	}
	
	@Override
	public String toString() {
		return (displayQueueItem == null) ? null : displayQueueItem.toString();
	}
	
	/**
	 * Two wrappers are equal when their wrapped objects are; with nothing wrapped only identity
	 * counts. hashCode follows the same wrapped object.
	 */
	@Override 
	public boolean equals(Object o) {
		return (displayQueueItem == null) ? (this == o)
			: (o instanceof DisplayQueueItem) && displayQueueItem.equals(((DisplayQueueItem) o).displayQueueItem);
	}
	
	@Override
	public int hashCode() {
		return (displayQueueItem == null) ? 0 : displayQueueItem.hashCode();
	}
}
