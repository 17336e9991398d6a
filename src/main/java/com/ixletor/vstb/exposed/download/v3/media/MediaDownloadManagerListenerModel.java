/*
 * Fans out download-manager events to registered listeners. Each callback wraps a loop over
 * getListeners() in a Runnable and hands it to the inherited post method, so the list is read and
 * listeners are invoked when that Runnable runs, not when the event is raised. Because the class
 * both extends ListenerModel and implements MediaDownloadManagerListener, it can be passed
 * wherever a single listener is expected and relay each event unchanged. Object arguments are
 * captured by reference, so listeners see their state at run time, while primitive arguments are
 * fixed at call time.
 */
package com.ixletor.vstb.exposed.download.v3.media;

import com.ixletor.core.config.exposed.ListenerModel;
import com.ixletor.core.config.exposed.Postable;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.exposed.download.v3.core.CachedState;
import com.ixletor.vstb.exposed.download.v3.core.DownloadSuspendReason;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaCacheItem;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaCacheItemState;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaDownloadRequestInformation;
import com.ixletor.vstb.exposed.download.v3.media.item.MediaDownloadItem;
import com.ixletor.vstb.exposed.download.v3.media.item.MediaDownloadRequest;

import java.util.List;

/**
 * The type argument makes getListeners() yield MediaDownloadManagerListener instances, so each
 * loop calls the same-named method on every listener.
 */
public class MediaDownloadManagerListenerModel extends ListenerModel<MediaDownloadManagerListener> implements MediaDownloadManagerListener {

    /**
     * Sets no callback handler, so how post runs the Runnables is left to ListenerModel's
     * behaviour without one.
     */
    public MediaDownloadManagerListenerModel() {
    }

    /**
     * Installs the Postable through setCallbackHandler; post is first reached only from the
     * callback methods below.
     */
    public MediaDownloadManagerListenerModel(Postable callbackHandler) {
        setCallbackHandler(callbackHandler);
    }

    @Override
    public void onMediaDownloadQueueStarted() {
        // Takes no arguments, so the posted Runnable captures nothing and only reads the listener
        // list when run.
        post(new Runnable() {
            @Override
            public void run() {
                // getListeners() is called inside run(), so a listener registered after this event
                // was raised but before the Runnable runs still receives it.
                for (MediaDownloadManagerListener listener : getListeners()) {
                    listener.onMediaDownloadQueueStarted();
                }
            }
        });

    }

    @Override
    public void onMediaDownloadQueueStopped() {
        // Each call posts its own Runnable, so a start followed by a stop become two independent
        // deliveries.
        post(new Runnable() {
            @Override
            public void run() {
                for (MediaDownloadManagerListener listener : getListeners()) {
                    listener.onMediaDownloadQueueStopped();
                }
            }
        });

    }

    /**
     * item and trackInfo are final so the anonymous Runnable can capture them; both references
     * reach every listener unchanged.
     */
    @Override
    public void onMediaDownloadDetailsRequestSucceeded(final MediaDownloadItem item, final MediaDownloadRequestInformation trackInfo) {
        post(new Runnable() {
            @Override
            public void run() {
                for (MediaDownloadManagerListener listener : getListeners()) {
                    listener.onMediaDownloadDetailsRequestSucceeded(item, trackInfo);
                }
            }
        });

    }

    @Override
    public void onMediaDownloadDetailsRequestFailed(final MediaDownloadItem item, final ErrorInfo error) {
        post(new Runnable() {
            @Override
            public void run() {
                // The same ErrorInfo instance goes to each listener in turn, so any change one
                // listener makes to it is visible to the listeners after it in the loop.
                for (MediaDownloadManagerListener listener : getListeners()) {
                    listener.onMediaDownloadDetailsRequestFailed(item, error);
                }
            }
        });

    }

    @Override
    public void onMediaDownloadRequestEnqueued(final MediaDownloadRequest request, final MediaCacheItem cacheItem) {
        post(new Runnable() {
            @Override
            public void run() {
                // Listeners are visited in getListeners() iteration order, each receiving the
                // request and cache item as one pair.
                for (MediaDownloadManagerListener listener : getListeners()) {
                    listener.onMediaDownloadRequestEnqueued(request, cacheItem);
                }
            }
        });

    }

    @Override
    public void onMediaDownloadRequestEnqueueFailed(final MediaDownloadRequest request, final ErrorInfo errorInfo) {
        post(new Runnable() {
            @Override
            public void run() {
                for (MediaDownloadManagerListener listener : getListeners()) {
                    // An exception thrown by one listener escapes run() and ends the loop, so the
                    // listeners after it do not get this event.
                    listener.onMediaDownloadRequestEnqueueFailed(request, errorInfo);
                }
            }
        });

    }

    /**
     * reason travels with cacheItem exactly as passed; nothing here filters events by reason.
     */
    @Override
    public void onMediaDownloadSuspended(final MediaCacheItem cacheItem, final DownloadSuspendReason reason) {
        post(new Runnable() {
            @Override
            public void run() {
                for (MediaDownloadManagerListener listener : getListeners()) {
                    listener.onMediaDownloadSuspended(cacheItem, reason);
                }
            }
        });

    }

    /**
     * newState is fixed at call time, whereas anything listeners read from the cacheItem reference
     * reflects that object when the Runnable runs.
     */
    @Override
    public void onMediaCacheItemStateChanged(final MediaCacheItem cacheItem, final CachedState newState) {
        post(new Runnable() {
            @Override
            public void run() {
                for (MediaDownloadManagerListener listener : getListeners()) {
                    listener.onMediaCacheItemStateChanged(cacheItem, newState);
                }
            }
        });
    }

    @Override
    public void onMediaDownloadFailed(final MediaCacheItem cacheItem, final ErrorInfo error) {
        // No state changes here; the model only relays cacheItem and error.
        post(new Runnable() {
            @Override
            public void run() {
                for (MediaDownloadManagerListener listener : getListeners()) {
                    listener.onMediaDownloadFailed(cacheItem, error);
                }
            }
        });

    }

    @Override
    public void onMediaCacheItemDownloadProgressUpdated(final MediaCacheItem cacheItem, final long bytes, final float fraction) {
        // Each posted Runnable keeps its own copy of the primitive bytes and fraction, so two
        // updates, say 0.25 and 0.5, reach listeners as two distinct values rather than the latest
        // value twice.
        post(new Runnable() {
            @Override
            public void run() {
                for (MediaDownloadManagerListener listener : getListeners()) {
                    listener.onMediaCacheItemDownloadProgressUpdated(cacheItem, bytes, fraction);
                }
            }
        });

    }

    /**
     * Single-item removal; the bulk variant below has no argument, so listeners get no list of
     * removed items from it.
     */
    @Override
    public void onMediaCacheItemRemoved(final MediaCacheItem cacheItem) {
        post(new Runnable() {
            @Override
            public void run() {
                for (MediaDownloadManagerListener listener : getListeners()) {
                    listener.onMediaCacheItemRemoved(cacheItem);
                }
            }
        });

    }

    @Override
    public void onAllMediaCacheItemsRemoved() {
        post(new Runnable() {
            @Override
            public void run() {
                for (MediaDownloadManagerListener listener : getListeners()) {
                    listener.onAllMediaCacheItemsRemoved();
                }
            }
        });

    }

    /**
     * cacheItems is the caller's List reference; if the caller changes the list before the
     * Runnable runs, listeners see the changed contents.
     */
    @Override
    public void onPluginContentPurged(final List<MediaCacheItem> cacheItems) {
        post(new Runnable() {
            @Override
            public void run() {
                for (MediaDownloadManagerListener listener : getListeners()) {
                    listener.onPluginContentPurged(cacheItems);
                }
            }
        });

    }

    /**
     * Relays the purge of one item; the all-items variant below carries no argument.
     */
    @Override
    public void onMediaCacheItemPurged(final MediaCacheItem cacheItem) {
        post(new Runnable() {
            @Override
            public void run() {
                for (MediaDownloadManagerListener listener : getListeners()) {
                    listener.onMediaCacheItemPurged(cacheItem);
                }
            }
        });
    }

    @Override
    public void onAllMediaCacheItemsPurged() {
        post(new Runnable() {
            @Override
            public void run() {
                for (MediaDownloadManagerListener listener : getListeners()) {
                    listener.onAllMediaCacheItemsPurged();
                }
            }
        });
    }

    /**
     * File-system failures have their own callback separate from onMediaDownloadFailed, and each
     * method here only calls its same-named listener method.
     */
    @Override
    public void onMediaCacheItemFileSystemFailure(final MediaCacheItem cacheItem, final ErrorInfo errorInfo) {
        post(new Runnable() {
            @Override
            public void run() {
                for (MediaDownloadManagerListener listener : getListeners()) {
                    listener.onMediaCacheItemFileSystemFailure(cacheItem, errorInfo);
                }
            }
        });
    }

    /**
     * Rights purges are relayed separately from content purges, one item at a time here and in
     * bulk below.
     */
    @Override
    public void onMediaCacheItemRightsPurged(final MediaCacheItem cacheItem) {
        post(new Runnable() {
            @Override
            public void run() {
                for (MediaDownloadManagerListener listener : getListeners()) {
                    listener.onMediaCacheItemRightsPurged(cacheItem);
                }
            }
        });
    }

    @Override
    public void onAllMediaCacheItemRightsPurged() {
        post(new Runnable() {
            @Override
            public void run() {
                for (MediaDownloadManagerListener listener : getListeners()) {
                    listener.onAllMediaCacheItemRightsPurged();
                }
            }
        });

    }

    /**
     * The item is relayed by reference, so listeners read its current state when the Runnable
     * runs.
     */
    @Override
    public void onMediaCacheItemAuthorized(final MediaCacheItem cacheItem) {
        post(new Runnable() {
            @Override
            public void run() {
                for (MediaDownloadManagerListener listener : getListeners()) {
                    listener.onMediaCacheItemAuthorized(cacheItem);
                }
            }
        });
    }


    /**
     * Carries only the cache item; the matching acquisition result arrives through
     * onMediaCacheLicenseAcquired.
     */
    @Override
    public void onMediaCacheLicenseRequested(final MediaCacheItem cacheItem) {
        post(new Runnable() {
            @Override
            public void run() {
                for (MediaDownloadManagerListener listener : getListeners()) {
                    listener.onMediaCacheLicenseRequested(cacheItem);
                }
            }
        });
    }

    /**
     * licenseState, a nested MediaCacheItemState type, is captured at call time and delivered
     * together with the item.
     */
    @Override
    public void onMediaCacheLicenseAcquired(final MediaCacheItem cacheItem, final MediaCacheItemState.LicenseState licenseState) {
        post(new Runnable() {
            @Override
            public void run() {
                for (MediaDownloadManagerListener listener : getListeners()) {
                    listener.onMediaCacheLicenseAcquired(cacheItem, licenseState);
                }
            }
        });
    }

    /**
     * The only event with neither a cache item nor a request; the response is relayed by reference
     * as received.
     */
    @Override
    public void onMediaVerificationComplete(final MediaVerificationResponse response) {
        post(new Runnable() {
            @Override
            public void run() {
                for (MediaDownloadManagerListener listener : getListeners()) {
                    listener.onMediaVerificationComplete(response);
                }
            }
        });
    }
}
