/*
 * Caches the QuickPlay library's download queue and downloaded episodes in one shared instance,
 * plus the program ids the app has asked to download but the library has not queued yet. refresh()
 * pulls both lists from the library. getState() merges the three sources into one State per
 * content id. Every member except useVod() and setVod() synchronizes on the instance.
 */
package com.att.android.uverse.quickplay;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

import mstblib.DownloadManager;
import mstblib.Episode;
import mstblib.QueueItem;
import mstblib.UserContentManager;

/**
 * The phone app's VOD state, kept from the QuickPlay library: the download queue, the downloaded
 * episodes and the items waiting for the library to queue them.
 */
public class QpVodState implements VodState {
	/**
	 * Built eagerly and reached only through the package-private instance().
	 */
	private static final QpVodState INSTANCE = new QpVodState();

	private Vector<QueueItem> downloadQueue = new Vector<QueueItem>();
	private Vector<Episode> availableEpisodes = new Vector<Episode>();
	/**
	 * An id stays here until a queue passed to setDownloadQueue contains it.
	 */
	private final Set<Long> pending = new HashSet<Long>();
	private boolean useVod;
	private final ArrayList<QpContentUpdateListener> listeners = new ArrayList<QpContentUpdateListener>();

	static QpVodState instance() {
		return INSTANCE;
	}

	/**
	 * The queue is set first so its ids leave the pending set, then the episodes are reloaded. The
	 * context is not used.
	 */
	public synchronized void refresh(Context context) {
		setDownloadQueue(DownloadManager.getDownloadQueue());
		updateUserContentAvailableEpisodes();
	}

	public boolean useVod() {
		return useVod;
	}

	public void setVod(boolean value) {
		useVod = value;
	}

	public synchronized void addQPContentUpdateListener(QpContentUpdateListener listener) {
		if (!listeners.contains(listener)) listeners.add(listener);
	}

	public synchronized void removeQPContentUpdateListener(QpContentUpdateListener listener) {
		listeners.remove(listener);
	}

	public synchronized void setPending(long programId, boolean isPending) {
		if (isPending) pending.add(programId); else pending.remove(programId);
	}

	/**
	 * The lookup order sets precedence: a queue entry wins over a downloaded episode, which wins
	 * over pending. An id that is queued as PAUSED and also listed as an episode reports PAUSED.
	 * An id found nowhere reports INACTIVE.
	 */
	public synchronized State getState(long id) {
		QueueItem item = getQueueItem(id);
		if (item != null) {
			switch (item.getStatus()) {
				case DOWNLOADING: return State.DOWNLOADING;
				case PAUSED: return State.PAUSED;
				case FAILED: return State.FAILED;
				case INTERRUPTED: return State.INTERRUPTED;
				case COMPLETE: return State.COMPLETE;
				case CANCELLED: return State.CANCELLED;
				// Any queue status not named above counts as QUEUED.
				default: return State.QUEUED;
			}
		}
		if (getEpisode(id) != null) return State.DOWNLOADED;
		return pending.contains(id) ? State.PENDING : State.INACTIVE;
	}

	/**
	 * Returns the cached vector itself, so callers see later updateQueueItem changes and can
	 * change it.
	 */
	public synchronized Vector<QueueItem> getDownloadQueue() {
		return downloadQueue;
	}

	/**
	 * The given vector is stored without copying.
	 */
	public synchronized void setDownloadQueue(Vector<QueueItem> queue) {
		downloadQueue = queue;
		for (QueueItem item : queue) pending.remove(item.getContentId());
	}

	/**
	 * Swaps in a new empty vector, so a vector handed out earlier keeps its items. The pending set
	 * is left as it is.
	 */
	public synchronized void clearDownloadQueue() {
		downloadQueue = new Vector<QueueItem>();
	}

	/** Puts the library's newer copy of the item in place of the one with the same content. */
	public synchronized void updateQueueItem(QueueItem item) {
		// Matches by content id and replaces only the first match; an item with no match is
		// appended.
		for (int i = 0; i < downloadQueue.size(); i++) {
			if (downloadQueue.get(i).getContentId() == item.getContentId()) {
				downloadQueue.set(i, item);
				return;
			}
		}
		downloadQueue.add(item);
	}

	public synchronized QueueItem getQueueItem(long contentId) {
		for (QueueItem item : downloadQueue) {
			if (item.getContentId() == contentId) return item;
		}
		return null;
	}

	public synchronized Episode getEpisode(long contentId) {
		for (Episode episode : availableEpisodes) {
			if (episode.getId() == contentId) return episode;
		}
		return null;
	}

	public synchronized Vector<Episode> getUserContentAvailableEpisodes() {
		return availableEpisodes;
	}

	public synchronized void updateUserContentAvailableEpisodes() {
		// Replaces the whole list with the library's current one.
		availableEpisodes = UserContentManager.getAvailableEpisodes();
	}
}
