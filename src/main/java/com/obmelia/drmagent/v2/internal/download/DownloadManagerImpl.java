/*
 * Starts, attaches and cancels downloads that the native core runs under the agent handle given at
 * construction, and reports what is cached by asking CacheManager2 with the content's URI.
 * startDownload registers the caller's callback under a new random session id, then wraps it so
 * that each end event (error, complete or stopped) drops the session before passing the event on.
 * The session map is therefore the set of downloads not yet ended, and cancelDownload acts only on
 * those. download is the public route, and it forwards events to the content's listener.
 */
package com.obmelia.drmagent.v2.internal.download;

import com.obmelia.drmagent.v2.DRMCacheInfo;
import com.obmelia.drmagent.v2.DRMCacheState;
import com.obmelia.drmagent.v2.DRMContent;
import com.obmelia.drmagent.v2.DRMError;
import com.obmelia.drmagent.v2.download.DownloadManager;
import com.obmelia.drmagent.v2.internal.DRMContentImpl;
import com.obmelia.drmagent.v2.internal.cache.CacheManager2;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The agent's download manager. The native core downloads the content into the agent's cache and
 * reports progress to a DownloadCallback; this class keeps the running downloads and answers what
 * is cached from the cache.
 */
public final class DownloadManagerImpl implements DownloadManager {
    /**
     * Session id to the caller's callback, for downloads started and not yet ended; cancelDownload
     * checks only whether a session is present.
     */
    private final Map<UUID, DownloadCallback> callbacks = new ConcurrentHashMap<UUID, DownloadCallback>();
    private final long agentHandle;

    public DownloadManagerImpl(final long agentHandle) {
        this.agentHandle = agentHandle;
    }

    /** Starts downloading the content as the request says; returns the download's session id. */
    public UUID startDownload(final DRMContent.DownloadAndPlayRequest request, final DRMContentImpl content,
            final DownloadCallback callback) {
        // A fresh random id for each call, so two downloads of the same content get distinct
        // sessions.
        final UUID session = UUID.randomUUID();
        // Registered before the native start so that an end event that arrives while
        // nativeStartDownload runs still finds the session to remove.
        callbacks.put(session, callback);
        // Progress events pass straight through; the three end events first remove the session, so
        // after any of them cancelDownload returns false.
        final DownloadCallback tracked = new DownloadCallback() {
            @Override
            public void onStarted(final int percentage, final int urlsDownloaded, final int totalUrlToDownload) {
                callback.onStarted(percentage, urlsDownloaded, totalUrlToDownload);
            }

            @Override
            public void onSegmentDownloaded(final int totalSize, final int writtenSize, final int segmentIndex, final int downloaded) {
                callback.onSegmentDownloaded(totalSize, writtenSize, segmentIndex, downloaded);
            }

            @Override
            public void onError(final DRMError error) {
                callbacks.remove(session);
                callback.onError(error);
            }

            @Override
            public void onComplete(final int totalDownloadedBytes, final int totalSize) {
                callbacks.remove(session);
                callback.onComplete(totalDownloadedBytes, totalSize);
            }

            @Override
            public void onStopped(final int totalDownloadedBytes, final int totalSize, final int urlsToDownload) {
                callbacks.remove(session);
                callback.onStopped(totalDownloadedBytes, totalSize, urlsToDownload);
            }
        };
        // The native core gets the wrapper, not the caller's callback, so the session bookkeeping
        // runs on every end event it reports.
        nativeStartDownload(agentHandle, session.toString(), content, request, tracked);
        return session;
    }

    /** Lets a started download be played while it runs. */
    public void attachDownload(final UUID session) {
        nativeAttachDownload(agentHandle, session.toString());
    }

    @Override
    public boolean cancelDownload(final UUID session) {
        // Returns false for an unknown id or an ended download; removing first also makes a second
        // cancel of one session return false without a native call.
        if (callbacks.remove(session) == null) {
            return false;
        }
        nativeCancelDownload(agentHandle, session.toString());
        return true;
    }

    @Override
    public UUID download(final DRMContent content) {
        // Uses a default request and casts content to DRMContentImpl, so another DRMContent
        // implementation throws ClassCastException.
        return startDownload(new DRMContent.DownloadAndPlayRequest(), (DRMContentImpl) content, new DownloadCallback() {
            @Override
            public void onStarted(final int percentage, final int urlsDownloaded, final int totalUrlToDownload) {
                // The listener is looked up at each event, so one set or cleared after the
                // download starts is honoured; with none set, the event is dropped.
                final DownloadEventListener listener = content.getDownloadEventListener();
                if (listener != null) {
                    listener.started(content, percentage, urlsDownloaded, totalUrlToDownload);
                }
            }

            @Override
            public void onSegmentDownloaded(final int totalSize, final int writtenSize, final int segmentIndex, final int downloaded) {
                final DownloadEventListener listener = content.getDownloadEventListener();
                if (listener != null) {
                    listener.segmentDownloaded(content, totalSize, writtenSize, segmentIndex, downloaded);
                }
            }

            @Override
            public void onError(final DRMError error) {
                final DownloadEventListener listener = content.getDownloadEventListener();
                if (listener != null) {
                    listener.error(content, error);
                }
            }

            @Override
            public void onComplete(final int totalDownloadedBytes, final int totalSize) {
                final DownloadEventListener listener = content.getDownloadEventListener();
                if (listener != null) {
                    listener.complete(content, totalDownloadedBytes, totalSize);
                }
            }

            @Override
            public void onStopped(final int totalDownloadedBytes, final int totalSize, final int urlsToDownload) {
                final DownloadEventListener listener = content.getDownloadEventListener();
                if (listener != null) {
                    listener.stopped(content, totalDownloadedBytes, totalSize, urlsToDownload);
                }
            }
        });
    }

    @Override
    public DRMCacheState getCacheState(final URI uri) {
        // The key hashes the URI's full string, so URIs differing in any character map to
        // different cached data; NONE when nothing is cached.
        final DRMCacheInfo info = CacheManager2.getCacheInfo(CacheManager2.getCacheKey(uri.toString()));
        return info == null ? DRMCacheState.NONE : info.getDRMCacheState();
    }

    @Override
    public List<DRMCacheInfo> retrieveDRMCacheInfo() {
        final List<DRMCacheInfo> result = new ArrayList<DRMCacheInfo>();
        for (final String cacheKey : CacheManager2.getCacheKeys()) {
            final DRMCacheInfo info = CacheManager2.getCacheInfo(cacheKey);
            // getCacheInfo gives null when no entry remains for that key, as when entries are
            // deleted between the two calls.
            if (info != null) {
                result.add(info);
            }
        }
        return result;
    }

    @Override
    public void clearCachedData(final URI uri) {
        // Removes every entry of that content and its access times; a running download of it is
        // not cancelled.
        CacheManager2.deleteCache(CacheManager2.getCacheKey(uri.toString()));
    }

    private static native void nativeStartDownload(long agentHandle, String session, DRMContentImpl content,
            DRMContent.DownloadAndPlayRequest request, DownloadCallback callback);

    private static native void nativeAttachDownload(long agentHandle, String session);

    private static native void nativeCancelDownload(long agentHandle, String session);
}
