/*
 * Hands out DRM content objects from a DRMAgent to one playback request and to any number of
 * background requests, and gives playback priority. Public calls post their work to the Postable.
 * Each posted step gets the manager through a WeakRunnable and changes shared state: the playback
 * item and associator, the allocated and active associator maps, one cached DRMContent and the
 * evaluator flags. Background requests wait in allocatedAssociators until an evaluation fetches
 * their content and moves them to activeAssociators. While playback is pending, evaluation instead
 * suspends background content that lacks a valid license, and tells fresh waiting requests that
 * content is unavailable. A release first asks the owning listener to finish through a wait
 * handler, and only then stops, caches or releases the content.
 */
package com.ixletor.vstb.service.drm.obmelia.core.content;

import com.obmelia.drmagent.v2.AcquireLicenseRequest;
import com.obmelia.drmagent.v2.DRMAgent;
import com.obmelia.drmagent.v2.DRMAgentConfiguration;
import com.obmelia.drmagent.v2.DRMAgentException;
import com.obmelia.drmagent.v2.DRMCacheInfo;
import com.obmelia.drmagent.v2.DRMCacheState;
import com.obmelia.drmagent.v2.DRMCallbackListener;
import com.obmelia.drmagent.v2.DRMContent;
import com.obmelia.drmagent.v2.DRMContentState;
import com.obmelia.drmagent.v2.DRMError;
import com.obmelia.drmagent.v2.DRMRights;
import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.Postable;
import com.ixletor.core.config.exposed.WeakRunnable;
import com.ixletor.core.config.exposed.concurrent.FutureCallbackListener;
import com.ixletor.core.config.exposed.concurrent.FutureCallbackListenerModel;
import com.ixletor.core.config.exposed.concurrent.FutureWaitHandler;
import com.ixletor.vstb.exposed.obmelia.error.ObmeLiaErrorCode;
import com.ixletor.vstb.exposed.obmelia.error.ObmeLiaErrorInfo;
import com.ixletor.vstb.hidden.statistic.StatisticLoggerUtility;
import com.ixletor.vstb.service.drm.obmelia.ObmeLiaAgent;
import com.ixletor.vstb.service.drm.obmelia.PlayerType;
import com.ixletor.vstb.service.drm.obmelia.core.ObmeLiaMediaPluginConverter;
import com.ixletor.vstb.service.drm.obmelia.core.model.ObmeLiaContentItem;
import com.ixletor.vstb.service.drm.obmelia.core.model.ObmeLiaDownloadConfiguration;

import java.lang.ref.WeakReference;
import java.net.URI;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Manager state is changed inside runnables posted to the Postable. After a listener completes a
 * release wait handler, releaseContent posts back to the Postable before it touches the content.
 */
public class ObmeLiaDRMContentManager {

    /**
     * Registered with the DRMAgent in place of the manager and holds the manager only weakly, so
     * the agent's listener list does not keep it reachable. Each callback returns early once the
     * manager is gone.
     */
    private static final class WeakDrmCallbackListener implements DRMCallbackListener {

        private final WeakReference<ObmeLiaDRMContentManager> managerRef;

        private WeakDrmCallbackListener(ObmeLiaDRMContentManager manager) {
            this.managerRef = new WeakReference<ObmeLiaDRMContentManager>(manager);
        }

        /**
         * Agent errors go only to the playback associator's listener, as a failure that carries
         * the error type and the URI. Background associators are not told, and with no playback
         * associator the error is only logged.
         */
        @Override
        public void errorReceived(DRMError errorType, URI url) {
            CoreManager.aLog().w("ObmeLia: Error encountered: "+errorType+" while accessing: "+url);
            ObmeLiaDRMContentManager manager = managerRef.get();
            if (manager == null) {
                CoreManager.aLog().w("ObmeLia: Error can not be populated, enclosing reference is null");
                return;
            }
            // The field is read directly because this callback is not posted, so it sees whichever
            // playback associator is current when the agent calls it.
            ContentAssociator allocatedObj = manager.playbackAssociator;

            if (allocatedObj != null) {
                ObmeLiaDRMContentListener contentListener = allocatedObj.getListener();
                if (contentListener != null) {
                    contentListener.onDrmContentFailure(new ObmeLiaErrorInfo.Builder(errorType).
                            setErrorDescription("Received DRM Decryption Error " + errorType.name() + " for URI (" + url + ")").
                            setURI(url.toASCIIString()).build());
                }

            }
        }

        /**
         * Records the first descriptor seen for each URL string in playlistContents, so a later
         * download of the same URL does not replace it. The descriptor goes back to the agent
         * unchanged. When the manager is gone, it returns the URL string instead.
         */
        @Override
        public String mediaDescriptorReceived(String mediaDescriptor, URI url) {
            CoreManager.aLog().d("Downloaded Media Descriptor from: "+url);

            String uri = url.toString();

            ObmeLiaDRMContentManager manager = managerRef.get();
            if (manager == null) {
                CoreManager.aLog().w("Enclosing reference is null, return original uri");
                return uri;
            }

            if(!manager.playlistContents.containsKey(uri)) {
                manager.playlistContents.put(uri, mediaDescriptor);
            }
            return mediaDescriptor;
        }

        /**
         * Marks every silent license request as synchronous through setUseAsync(false).
         */
        @Override
        public void silentEntitlementAcquisitionInitiated(AcquireLicenseRequest request) {
            CoreManager.aLog().w("Silent License Request started");
            request.setUseAsync(false);
        }
    }

    /**
     * Media descriptor for each URL string, filled by the agent callback and read by
     * getPlaylistContent. UninterruptibleListenerAdapter hands this same map object to its
     * clients, and shutdown clears it.
     */
    private Map<String, String> playlistContents = new HashMap<String, String>();

    /**
     * Background requests, keyed by remote URL, that hold no fetched content: new requests,
     * suspended ones, and active ones whose content was found missing during evaluation.
     */
    private final Map<String,ContentAssociator> allocatedAssociators;
    /**
     * Background requests, keyed by remote URL, whose content was fetched by refreshAssociators.
     * Evaluation suspends those without a VALID license while playback is pending.
     */
    private final Map<String,ContentAssociator> activeAssociators;
    private final WeakDrmCallbackListener callbackListener;
    private final Postable postable;
    private final DRMAgent drmAgent;
    /**
     * At most one released DRMContent that is not in download-and-play mode, kept for reuse.
     * releaseOrCacheContent releases the previous one before it stores a new one, and
     * fetchDrmContentWithRetries either takes it over or releases it.
     */
    private DRMContent cachedContent;

    /**
     * Set inside the posted shutdown step, not in shutdown() itself. Requests made after
     * shutdown() but before that step runs still get posted.
     */
    private boolean shutdownRequested;
    /**
     * Playback request that holds fetched content. It is set only after fetchDrmContent succeeds
     * in startPlayback.
     */
    private ContentAssociator playbackAssociator;
    /**
     * Most recently requested playback item. It is set before any content is fetched, so together
     * with playbackAssociator it marks playback as pending in hasPendingContent, and startPlayback
     * compares against it to detect a superseded request.
     */
    private ObmeLiaContentItem playbackItem;
    /**
     * Flags that coalesce evaluations. evaluatorRunning spans one evaluation from its start to its
     * completion callback. evaluatorPending records that at least one more request arrived
     * meanwhile, which causes exactly one rerun.
     */
    private boolean evaluatorPending;
    private boolean evaluatorRunning;

    /**
     * With a null agent, callback registration is skipped.
     */
    public ObmeLiaDRMContentManager(DRMAgent drmAgent, Postable postable) {
        this.drmAgent = drmAgent;
        this.postable=  postable;
        shutdownRequested = false;
        allocatedAssociators = new ConcurrentHashMap<String,ContentAssociator>();
        activeAssociators = new ConcurrentHashMap<String,ContentAssociator>();
        callbackListener = new WeakDrmCallbackListener(this);
        if (drmAgent != null) {
            drmAgent.addDRMCallbackListener(callbackListener);
        }
    }

    /**
     * Shuts down asynchronously on the Postable. All content is released without asking listeners
     * to finish, so no wait handlers or release notifications are issued.
     */
    public void shutdown() {
        postable.post(new WeakRunnable(this) {
            @Override
            protected void safeRun(Object ref) {
                applyShutdown((ObmeLiaDRMContentManager)ref);
            }

            protected void applyShutdown(final ObmeLiaDRMContentManager impl) {
                // Set first so that entry points checked after this step reject new work.
                impl.shutdownRequested = true;

                if (impl.playbackAssociator != null) {
                    DRMContent item = impl.playbackAssociator.getContent();
                    CoreManager.aLog().w("Shutting down Playback DRM Content without safety net");
                    // Playback content goes through releaseOrCacheContent, which may park it in
                    // cachedContent. The cachedContent checks further down dispose of it.
                    if (item != null) {
                        impl.releaseOrCacheContent(item);
                    }
                    impl.playbackAssociator = null;
                    impl.playbackItem = null;
                }

                // Every path that puts an associator into this map leaves its content null, so
                // clearing it drops those requests without any release call.
                allocatedAssociators.clear();
                if(cachedContent != null) {
                    impl.releaseContentNow(cachedContent);
                    impl.cachedContent = null;
                }

                // Each active associator's content may itself be parked in cachedContent,
                // replacing and releasing the previous object. That is why cachedContent is
                // checked again after this loop.
                for (String uri : impl.activeAssociators.keySet()) {
                    ContentAssociator associator = activeAssociators.get(uri);
                    DRMContent item = associator.getContent();
                    CoreManager.aLog().w("Shutting down Active DRM Content without safety net");
                    if (item != null) {
                        impl.releaseOrCacheContent(item);
                    }
                }
                impl.activeAssociators.clear();
                if(impl.cachedContent != null) {
                    impl.releaseContentNow(impl.cachedContent);
                    impl.cachedContent = null;
                }
                impl.drmAgent.removeDRMCallbackListener(impl.callbackListener);

                impl.playlistContents.clear();

                CoreManager.aLog().d("ObmeLia DRM Content Manager Shutdown Complete");

            }
        });
    }

    /**
     * A playback request replaces any earlier one instead of queueing. If a previous playback
     * associator exists, it is released with Release before startPlayback runs. Otherwise
     * evaluateAssociators runs first, so background content without a valid license is suspended
     * before playback fetches its own.
     */
    public void requestPlaybackDrmContent(final ObmeLiaContentItem contentItem,PlayerType playerType,ObmeLiaDRMContentListener contentListener) {
        final ObmeLiaContentItem item = contentItem;
        final PlayerType type = playerType;
        final ObmeLiaDRMContentListener listener = contentListener;
        final String url = item.getRemoteUrl();
        // Checked on the caller's thread. A rejected request gets no listener callback at all.
        if (shutdownRequested) {
            CoreManager.aLog().w("Cannot proceed with playback of "+url +" as shutdown has occured");
            return;
        }
        postable.post(new WeakRunnable(this) {
            @Override
            protected void safeRun(Object ref) {
                runPlayback((ObmeLiaDRMContentManager)ref);
            }

            protected void runPlayback(final ObmeLiaDRMContentManager impl) {
                // Setting playbackItem before any release or evaluation makes hasPendingContent
                // true for the evaluation below. It also lets startPlayback detect a newer
                // request.
                impl.playbackItem = item;
                if (impl.playbackAssociator != null) {
                    String allocatedUrl = impl.playbackAssociator.getItem().getRemoteUrl();
                    CoreManager.aLog().w("ObmeLia Content Manager Warning: Attempting to start playback of "+url+" while "+allocatedUrl+" is active - terminating one");
                    impl.releaseAssociator(impl.playbackAssociator, ReleaseCondition.Release, new FutureCallbackListener() {

                        @Override
                        public void onComplete(Object future, Object result) {
                            afterRelease(future,(Void) result);
                        }

                        public void afterRelease(Object future, Void result) {
                            impl.startPlayback(item, type, listener);
                        }
                    });

                } else {
                    // evaluateAssociators is called directly, bypassing scheduleEvaluation's
                    // running and pending flags. startPlayback waits for its callback, which
                    // arrives once all suspensions have finished.
                    impl.evaluateAssociators(new FutureCallbackListener() {

                        @Override
                        public void onComplete(Object future, Object result) {
                            afterEvaluation(future,(Void) result);
                        }

                        public void afterEvaluation(Object future, Void result) {
                            impl.startPlayback(item, type, listener);
                        }
                    });
                }

            }
        });
    }

    /**
     * Runs from a release or evaluation callback. On success the new associator becomes
     * playbackAssociator and the listener receives the content. On failure playback state is
     * cleared and the listener receives a failure.
     */
    private void startPlayback(final ObmeLiaContentItem item,PlayerType playerType,ObmeLiaDRMContentListener contentListener) {
        final ObmeLiaDRMContentListener listener = contentListener;
        final PlayerType type = playerType;
        // A later playback request, or a shutdown that cleared playbackItem, makes this item
        // stale. Example: A's step sets playbackItem to A and posts an evaluation, then B's step
        // sets it to B. When A's callback arrives, playbackItem is B, so A fails here and no
        // evaluation is scheduled because B is still pending.
        if (playbackItem != item) {
            CoreManager.aLog().w("Short-circuiting playback initialization as item was released");
            listener.onDrmContentFailure(new ObmeLiaErrorInfo.Builder(ObmeLiaErrorCode.INTERNAL_INCONSISTENCY_ERROR).
                    setErrorDescription("Failed to initialize Playback DRM Content because it was released before it was initialized").
                    setURI(item.getRemoteUrl()).build());
            // Evaluation is needed only when nothing replaced the item, so background requests
            // suspended for this playback can resume.
            if (playbackItem == null) {
                scheduleEvaluation();
            }
            return;
        }
        ContentAssociator associator = new ContentAssociator(item, listener);
        try {
            // The result may be the reused cachedContent rather than a new object. hasCachedData
            // only drives a log line and does not change which content is used.
            DRMContent content = fetchDrmContent(item, type);
            if (content.hasCachedData()) {
                CoreManager.aLog().d("Content has already cached data available!");
            }
            associator.setContent(content);
            playbackAssociator = associator;
            listener.onDrmContentReady(content);
        } catch (Exception e) {
            // Clearing playbackItem and playbackAssociator makes hasPendingContent false again, so
            // the evaluation scheduled below can refresh background requests.
            playbackItem = null;
            playbackAssociator = null;
            CoreManager.aLog().e("ObmeLia Playback DRM Content failed to be initialized due to " + e);
            listener.onDrmContentFailure(new ObmeLiaErrorInfo.Builder(e).
                    setErrorDescription("Inside Secure Agent has failed to initialize DRM content due to an exception").
                    setURI(item.getRemoteUrl()).build());
            CoreManager.aLog().d("Due to playback failure - re-evaluating existing objects");
            scheduleEvaluation();
        }

    }


    /**
     * Returns the descriptor stored by the agent callback for exactly this URL string, or null
     * when none has been received.
     */
    public String getPlaylistContent(String manifestUrl) {
        return playlistContents.get(manifestUrl);
    }

    /**
     * Wraps the listener in two adapters, uninterruptible and then simplified. The client sees
     * only ready and failure callbacks plus a release handler, and it also receives the playlist
     * map.
     */
    public void requestDrmContent(ObmeLiaContentItem itemRef, ObmeLiaDRMContentUninterruptibleListener contentListener) {
        ObmeLiaDRMContentSimplifiedListener simplifiedListener = new UninterruptibleListenerAdapter(playlistContents,itemRef,contentListener);
        requestDrmContent(itemRef, simplifiedListener);
    }

    /**
     * Adapts a simplified listener to the full interface. The adapter holds the manager weakly and
     * reports unavailability as a failure.
     */
    public void requestDrmContent(ObmeLiaContentItem itemRef, ObmeLiaDRMContentSimplifiedListener contentListener) {
        ObmeLiaDRMContentListener wrappedListener = new SimplifiedListenerAdapter(this, itemRef, contentListener);
        requestDrmContent(itemRef, wrappedListener);
    }

    /**
     * Queues a background request and never fetches content directly. It adds an associator to
     * allocatedAssociators and schedules an evaluation, which fetches the content only when no
     * playback is pending.
     */
    public void requestDrmContent(final ObmeLiaContentItem itemRef,final ObmeLiaDRMContentListener listenerRef) {
        final ObmeLiaContentItem item= itemRef;
        final ObmeLiaDRMContentListener listener = listenerRef;

        if (shutdownRequested) {
            CoreManager.aLog().w("Cannot proceed with request of "+itemRef.getRemoteUrl() +" as shutdown has occurred");
            return;
        }

        postable.post(new WeakRunnable(this) {
            @Override
            protected void safeRun(Object ref) {
                runRequest((ObmeLiaDRMContentManager)ref);
            }

            protected void runRequest(final ObmeLiaDRMContentManager impl) {
                String uri = item.getRemoteUrl();
                ContentAssociator allocatedObj = impl.allocatedAssociators.get(uri);
                ContentAssociator activeObj = activeAssociators.get(uri);
                CoreManager.aLog().d("Allocated associator:"+allocatedObj);
                CoreManager.aLog().d("Active    associator:"+activeObj);
                // The duplicate check covers both maps by remote URL but not the playback
                // associator. A background request for the URL being played is therefore accepted.
                if ((allocatedObj != null) || (activeObj != null)) {
                    String message = "Requested DRMContent already exists remoteUrl:" + uri + " allocatedObj:" + allocatedObj +
                            " activeObj:" + activeObj + " numOfAllocObjs:" + allocatedAssociators.size() + " numOfActiveObjs:" + activeAssociators.size();
                    listener.onDrmContentFailure(
                            new ObmeLiaErrorInfo.Builder(ObmeLiaErrorCode.INTERNAL_INCONSISTENCY_ERROR).
                            setUserErrorDescription("Failed to request new DRM content because the requested DRMContent already exists").
                            setErrorDescription(message).
                            build());
                } else {
                    ContentAssociator newObj = new ContentAssociator(item, listener);

                    // A new associator starts fresh. The next refresh therefore fetches it even
                    // though the simplified adapter's onDrmContentAvailable returns false. An
                    // evaluation during playback tells it once that content is unavailable.
                    impl.allocatedAssociators.put(uri, newObj);
                    impl.scheduleEvaluation();
                }
            }
        });

    }



    /**
     * Releases the associator that matches the item: the playback one by equals on its item,
     * otherwise a background one by remote URL, looking in allocated before active. Paths that
     * find an associator, and the path that finds none, complete the listener and schedule an
     * evaluation. A null item completes at once with no evaluation.
     */
    public void releaseDrmContent(ObmeLiaContentItem itemRef,final FutureCallbackListener listenerRef) {
        // A shutdown rejection returns without completing the listener.
        if (shutdownRequested) {
            CoreManager.aLog().w("Cannot proceed with release of "+itemRef.getRemoteUrl() +" as shutdown has occurred");
            return;
        }
        // The caller's listener is wrapped in a completion model before posting, so every path
        // below completes through this same object.
        final FutureCallbackListenerModel completion = new FutureCallbackListenerModel(null,new FutureCallbackListener[] { listenerRef });
        final ObmeLiaContentItem item= itemRef;
        if (item == null) {
            CoreManager.aLog().e("Attempting to release null content item - will claim succeeded to avoid deadlock.");
            completion.onComplete(null);
            return;
        }
        postable.post(new WeakRunnable(this) {
            @Override
            protected void safeRun(Object ref) {
                runRelease((ObmeLiaDRMContentManager)ref);
            }

            protected void runRelease(final ObmeLiaDRMContentManager impl) {
                if (playbackAssociator != null) {
                    if (playbackAssociator.getItem().equals(item)) {
                        // playbackItem is cleared only if it is still the same object. A newer
                        // pending playback request keeps its item and is not short-circuited in
                        // startPlayback.
                        if (playbackItem  == playbackAssociator.getItem()) {
                            playbackItem = null;
                        }
                        CoreManager.aLog().d("Request to release current DRMContent item used for playback");
                        impl.releaseAssociator(playbackAssociator, ReleaseCondition.Release, new FutureCallbackListener() {

                            @Override
                            public void onComplete(Object future, Object result) {
                                onReleased(future,(Void) result);
                            }

                            public void onReleased(Object future, Void result) {
                                // The associator is cleared only after its listener has finished
                                // releasing. The evaluation that follows then lets background
                                // requests resume once nothing is pending.
                                impl.playbackAssociator = null;
                                completion.onComplete(null);
                                scheduleEvaluation();
                            }
                        });
                        return;
                    }
                }
                final String uri = item.getRemoteUrl();
                ContentAssociator associator = allocatedAssociators.get(uri);
                if (associator == null) {
                    associator = activeAssociators.get(uri);
                }
                if (associator != null) {

                    impl.releaseAssociator(associator, ReleaseCondition.Release, new FutureCallbackListener() {

                        @Override
                        public void onComplete(Object future, Object result) {
                            onReleased(future,(Void) result);
                        }

                        public void onReleased(Object future, Void result) {
                            // Removing the URL from both maps covers an associator listed in
                            // either one or both.
                            impl.allocatedAssociators.remove(uri);
                            impl.activeAssociators.remove(uri);
                            completion.onComplete(null);
                            scheduleEvaluation();
                        }
                    });
                } else {
                    CoreManager.aLog().w("Attempting to release DRMContent item for " + uri + " but nothing is allocated for it");
                    completion.onComplete(null);
                    scheduleEvaluation();
                }


            }
        });

    }

    /**
     * Wraps releaseContent. Once it completes, the associator's content reference is cleared and
     * the completion listener is called. The associator itself stays in whatever map holds it.
     */
    private void releaseAssociator(final ContentAssociator associator,ReleaseCondition condition,final FutureCallbackListener<Void> completionListener) {
        final ContentAssociator impl = associator;
        releaseContent(associator.getContent(),associator.getListener(),condition, new FutureCallbackListener() {

            @Override
            public void onComplete(Object future, Object result) {
                onReleased(future,(Void) result);
            }

            public void onReleased(Object future, Void result) {
                impl.setContent(null);

                completionListener.onComplete(future, result);
            }
        });
    }

    /**
     * Releases in two phases. With a listener, onDrmContentWillRelease receives a wait handler and
     * nothing is released until that handler completes. Only then, back on the Postable, is the
     * content stopped, cached or released, followed by onDrmContentReleased for Release or
     * onDrmContentUnavailable for Unavailable, and then the completion. A listener that never
     * completes the handler stalls this release and anything waiting on it. Without a listener,
     * everything happens synchronously.
     */
    private void releaseContent(final DRMContent content,final ObmeLiaDRMContentListener listener,final ReleaseCondition condition,final FutureCallbackListener<Void> completionListener) {
        final URI uri;
        if (listener != null) {
            uri = (content != null) ? content.getOriginalContentURI() : null;
            
            // The client may keep the wait handler for a long time, so it holds the manager
            // weakly. If the manager is gone when the handler completes, the content is left as it
            // is and no completion fires.
            final WeakReference<ObmeLiaDRMContentManager> managerRef = new WeakReference<ObmeLiaDRMContentManager>(this);
            
            CoreManager.aLog().d("Requested release of DRMContent for " + uri + " - need to wait on listener");
            listener.onDrmContentWillRelease(condition, new FutureWaitHandler<Void>() {

                @Override
                public void complete(Void result) {
                    onWaitComplete(result);
                }

                public void onWaitComplete(Void ignored) {

                    ObmeLiaDRMContentManager manager = managerRef.get();
                    if (manager == null) {
                        CoreManager.aLog().w("Enclosing reference is null");

                        return;
                    }
                    // Posting back keeps content disposal and listener notification on the
                    // Postable, wherever the client completed the handler.
                    manager.postable.post(new Runnable() {

                        @Override
                        public void run() {
                            releaseOrCacheContent(content);
                            if (condition == ReleaseCondition.Release) {
                                listener.onDrmContentReleased();
                            } else {
                                listener.onDrmContentUnavailable();
                            }
                            completionListener.onComplete(null,null);
                        }
                    });
                }
            });

        } else {
            releaseOrCacheContent(content);
            completionListener.onComplete(null,null);
        }
    }

    /**
     * Stops playback of open content, then either keeps it as cachedContent or releases it.
     * Content not in download-and-play mode is cached, after the previous cached object is
     * released. Download-and-play content is released at once. Content already releasing or
     * released is skipped. Any exception, including the one a null content causes at the first
     * call, is only logged.
     */
    private void releaseOrCacheContent(DRMContent content) {
        URI uriObj = null;
        try {
            uriObj = content.getOriginalContentURI();
            DRMContentState state = content.getDRMContentState();
            CoreManager.aLog().d("About to release DRMContent " +uriObj + " in state " + state);
            if ((state == DRMContentState.RELEASING) || (state == DRMContentState.RELEASED))
            {
                CoreManager.aLog().w("Attempting to release DRMContent "+uriObj+" that has already been released");
                return;
            }

            if ((state == DRMContentState.OPEN) || (state == DRMContentState.OPEN_AND_DOWNLOADING))
            {
                CoreManager.aLog().d("Stopping DRMContent Playback of "+uriObj);
                content.stopPlayback();
            }

            // Releasing the old cached object before any new assignment keeps at most one cached
            // DRMContent alive, even when the new content is released rather than cached.
            if (cachedContent != null) {
                releaseContentNow(cachedContent);
                cachedContent = null;
            }
            if (!content.isDownloadAndPlay()) {
                cachedContent = content;
                CoreManager.aLog().d("Cached DRMContent "+uriObj);
            } else {
                releaseContentNow(content);
            }
        } catch (Exception eItem) {
            CoreManager.aLog().e("Error releasing/caching DRMContent Item "+uriObj+" due to " + eItem);
        }


    }
    
    /**
     * Releases unless the content is already releasing or released. Exceptions are logged and
     * never thrown, so the shutdown and fetch paths that call it carry on.
     */
    private void releaseContentNow(DRMContent content) {
        URI uriObj = null;
        try {
            DRMContentState state = content.getDRMContentState();
            uriObj = content.getOriginalContentURI();
            if ((state != DRMContentState.RELEASING) && (state != DRMContentState.RELEASED)) {
                content.release();
                CoreManager.aLog().d("Released DRMContent "+uriObj);
            }
        } catch (Exception innerException) {
            CoreManager.aLog().e("Error releasing Cached DRM ContentItem Item "+uriObj+" due to " + innerException);
        }

    }


    /**
     * Handle given to simplified and uninterruptible clients. Calling release() starts releasing
     * that item's content.
     */
    public interface DRMContentReleaseHandler {
        public ObmeLiaContentItem getContentItem();
        public void release();
    }

    /**
     * Client view that receives the content together with the shared playlist map and never gets
     * release notifications. Release is driven only by calling the handler.
     */
    public interface ObmeLiaDRMContentUninterruptibleListener {
        void onDrmContentReady(DRMContent content, Map<String, String> playlistReference, DRMContentReleaseHandler stub);
        void onDrmContentFailure(ObmeLiaErrorInfo error);
    }

    /**
     * Client view that must answer onDrmContentWillRelease by completing the wait handler before
     * its content is released.
     */
    public interface ObmeLiaDRMContentSimplifiedListener {
        void onDrmContentReady(DRMContent content, DRMContentReleaseHandler stub);
        void onDrmContentFailure(ObmeLiaErrorInfo error);
        void onDrmContentWillRelease(ReleaseCondition condition, FutureWaitHandler<Void> waitHandler);
    }

    /**
     * Full callback set used internally. onDrmContentAvailable is consulted during refresh to
     * decide whether a stale background request is fetched again. onDrmContentUnavailable follows
     * a suspension, or a notice sent during playback.
     */
    public interface ObmeLiaDRMContentListener {
        void onDrmContentReady(DRMContent content);
        void onDrmContentFailure(ObmeLiaErrorInfo error);
        void onDrmContentWillRelease(ReleaseCondition condition,FutureWaitHandler<Void> wait);
        void onDrmContentReleased();
        void onDrmContentUnavailable();
        boolean onDrmContentAvailable();

    }

    /**
     * Release means the request is being ended. Unavailable means playback is taking the content
     * away, and it selects onDrmContentUnavailable after the release.
     */
    public enum ReleaseCondition {
        Release,
        Unavailable
    }


    /**
     * Bridges the full listener to a simplified one. Unavailability becomes a failure and
     * onDrmContentAvailable returns false, so once the request is stale it is dropped at the next
     * refresh instead of being fetched again.
     */
    private static final class SimplifiedListenerAdapter implements ObmeLiaDRMContentListener {
        private final WeakReference<ObmeLiaDRMContentManager> managerRef;
        private final ObmeLiaDRMContentSimplifiedListener listener;
        private final ObmeLiaContentItem item;
        /**
         * Set when the client calls release. After that, any release wait completes immediately
         * instead of asking the client.
         */
        private boolean released = false;

        private SimplifiedListenerAdapter(ObmeLiaDRMContentManager manager, ObmeLiaContentItem itemRef, ObmeLiaDRMContentSimplifiedListener listenerRef) {
            this.managerRef = new WeakReference<ObmeLiaDRMContentManager>(manager);
            this.listener = listenerRef;
            this.item = itemRef;
        }

        @Override
        public void onDrmContentReady(DRMContent content) {
            // The manager is resolved once, when content is ready. The handler keeps that strong
            // reference, so a later release still reaches releaseDrmContent.
            final ObmeLiaDRMContentManager manager = managerRef.get();
            listener.onDrmContentReady(content, new DRMContentReleaseHandler() {

                @Override
                public void release() {
                    released = true;
                    if (manager != null) {
                        manager.releaseDrmContent(item, null);
                    } else {
                        CoreManager.aLog().w("Can not release DRM, enclosing reference is null");
                    }
                }

                @Override
                public ObmeLiaContentItem getContentItem() {
                    return item;
                }
            });
        }

        @Override
        public void onDrmContentUnavailable() {
            listener.onDrmContentFailure(new ObmeLiaErrorInfo.Builder(ObmeLiaErrorCode.INTERNAL_INCONSISTENCY_ERROR).
                    setErrorDescription(
                            "DRMContent is currently not available for "+item.getRemoteUrl()+
                            " at this time as it is in use by a higher priority process").
                    setURI(item.getRemoteUrl()).build());
        }

        @Override
        public boolean onDrmContentAvailable() {
            return false;
        }

        @Override
        public void onDrmContentFailure(ObmeLiaErrorInfo errorObj) {
            listener.onDrmContentFailure(errorObj);
        }

        @Override
        public void onDrmContentReleased() {
            CoreManager.aLog().d("Simplified DRMContent Released for: " + item);
        }

        @Override
        public void onDrmContentWillRelease(ReleaseCondition condition,FutureWaitHandler<Void> wait) {
            // Once the client has released, the release it triggered completes its wait at once
            // rather than asking the client again.
            if (released) {
                wait.complete(null);
            } else {
                listener.onDrmContentWillRelease(condition, wait);
            }
        }
    }

    /**
     * Makes a simplified request uninterruptible from the client's side. A release requested by
     * the manager is parked instead of answered, and it finishes only when the client itself calls
     * release on its handler.
     */
    private static final class UninterruptibleListenerAdapter implements ObmeLiaDRMContentSimplifiedListener {
        /**
         * Wait handler parked by onDrmContentWillRelease. While it is set, the client's release()
         * completes it instead of starting another release.
         */
        private FutureWaitHandler<Void> releaseWaitHandler;
        private final Map<String, String> contents;
        private final ObmeLiaDRMContentUninterruptibleListener listener;
        private final ObmeLiaContentItem item;

        private UninterruptibleListenerAdapter(Map<String, String> contentsRef,ObmeLiaContentItem itemRef, ObmeLiaDRMContentUninterruptibleListener listenerRef) {
            this.contents = contentsRef;
            this.listener = listenerRef;
            this.item = itemRef;
        }


        @Override
        public void onDrmContentReady(DRMContent content,final DRMContentReleaseHandler releaseListener) {
            // The handler given to the client refers to this adapter weakly. If the adapter is
            // gone, or no wait is parked, release falls through to the inner handler, which calls
            // releaseDrmContent.
            final WeakReference<UninterruptibleListenerAdapter> adapterRef = new WeakReference<UninterruptibleListenerAdapter>(this);
            listener.onDrmContentReady(content, contents, new DRMContentReleaseHandler() {

                @Override
                public void release() {
                    UninterruptibleListenerAdapter adapter = adapterRef.get();
                    if ((adapter == null) || (adapter.releaseWaitHandler == null)) {
                        releaseListener.release();
                    } else {
                        CoreManager.aLog().d("Release called for " + adapter.item + " - skipping release due to active release wait handler");
                        adapter.releaseWaitHandler.complete(null);
                    }
                }

                @Override
                public ObmeLiaContentItem getContentItem() {
                    return releaseListener.getContentItem();
                }
            });
        }

        @Override
        public void onDrmContentFailure(ObmeLiaErrorInfo errorObj) {
            listener.onDrmContentFailure(errorObj);
        }

        @Override
        public void onDrmContentWillRelease(ReleaseCondition condition, FutureWaitHandler<Void> wait) {
            // Storing the handler without completing it keeps the content alive until the client
            // releases.
            CoreManager.aLog().w("DRMContent release required on temporary drm content request: " + item + " -- ignoring temporarily til release");
            releaseWaitHandler = wait;
        }
    }

    /**
     * Pairs a request's item and listener with its current DRMContent, which is null until fetched
     * and null again after a release through releaseAssociator.
     */
    private static final class ContentAssociator {

        private final ObmeLiaContentItem item;
        private final ObmeLiaDRMContentListener listener;
        private DRMContent content;

        /**
         * True until the associator is first fetched or first told its content is unavailable.
         * While true, refresh fetches it whatever onDrmContentAvailable says, and an evaluation
         * during playback sends it one unavailability notice.
         */
        private boolean fresh;

        private ContentAssociator(ObmeLiaContentItem item,ObmeLiaDRMContentListener listener) {
            this.item = item;
            this.listener = listener;
            this.fresh = true;
        }

        private ObmeLiaContentItem getItem() {
            return item;
        }

        private DRMContent getContent() {
            return content;
        }

        private void setContent(DRMContent content) {
            this.content = content;
        }

        private ObmeLiaDRMContentListener getListener() {
            return listener;
        }

        private boolean isFresh() {
            return fresh;
        }

        private void markStale() {
            fresh = false;
        }
    }


    /**
     * Wraps the retrying fetch with begin, complete and failed statistic events for the item's
     * media item, and rethrows any failure unchanged.
     */
    private DRMContent fetchDrmContent(ObmeLiaContentItem item,PlayerType playerType) throws Exception {
        DRMContent drmContent = null;

        StatisticLoggerUtility statisticUtility = new StatisticLoggerUtility(item.getMediaItem());

        try {
            statisticUtility.logStatisticEvent("vstb_event_drm_content_init_begin", "getDRMContent wrapper started");
            drmContent = fetchDrmContentWithRetries(statisticUtility, item, playerType);
        } catch(Exception e) {
            statisticUtility.logStatisticEvent("vstb_event_drm_content_init_failed", "getDRMContent wrapper failed", new ObmeLiaErrorInfo.Builder(e).setErrorDescription("Exception during getDRMContent").build());
            throw e;
        }

        statisticUtility.logStatisticEvent("vstb_event_drm_content_init_complete", "getDRMContent wrapper completed");
        return drmContent;
    }

    /**
     * Produces a DRMContent for the item, either by reusing cachedContent or by asking the agent
     * up to three times. It then enables download-and-play for CACHE access and logs cache
     * details. Reuse needs a cached object, no player-type switch, a cached URI equal to the item
     * URL, and not the case of download-and-play cached content with ONLINE access.
     */
    private DRMContent fetchDrmContentWithRetries(StatisticLoggerUtility statisticUtility, ObmeLiaContentItem item,PlayerType playerType) throws Exception {
        String uri = item.getRemoteUrl();
        // A null or empty remote URL fails before any cache or agent work, so cachedContent is
        // untouched.
        if ((uri == null) || (uri.isEmpty())) {
            CoreManager.aLog().e("ObmeLia DRMAgent returned null remoteUrl");
            throw new RuntimeException("Failed to get DRM Content object");
        }
        DRMContent drmContent = null;

        // true while the cached content may be reused instead of fetching a new one
        boolean resetPlayerType = false;
        if (null != cachedContent) {
            resetPlayerType = true;
        }
        // A switch rewrites the agent configuration and rules out reusing the cached object. A
        // request with UNKNOWN never triggers a switch.
        if(playerType != PlayerType.UNKNOWN && currentPlayerType() != playerType) {
            CoreManager.aLog().d("Switching Player Type to "+playerType+ " for "+uri);
            applyPlayerType(playerType);
            resetPlayerType = false;
        }

        // Example: cached content whose URI equals the item URL and which is not in
        // download-and-play mode keeps the flag true, and the cached object is handed out below. A
        // different URI, or a URL that fails to parse, clears the flag.
        if (cachedContent != null) {
            URI cachedURI = cachedContent.getOriginalContentURI();
            try
            {
                URI checkedURI = new URI(uri);
                if ((!checkedURI.equals(cachedURI)) ||
                        ((cachedContent.isDownloadAndPlay()) && (item.getContentAccessMode() == ObmeLiaAgent.ContentAccess.ONLINE))) {
                    resetPlayerType = false;
                }
            } catch (Exception e)
            {
                CoreManager.aLog().e("Exception attempting to use Cached DRM Content "+cachedURI + " due to "+e);
                resetPlayerType = false;
            }
        }
        if (resetPlayerType == false) {
            // Any cached object that is not reused is released before the agent is asked.
            if(cachedContent != null) {
                releaseContentNow(cachedContent);
                cachedContent = null;
            }
            statisticUtility.logStatisticEvent("vstb_event_drm_content_retrieve_request_begin", "DRMContent retrieve started");

            // Up to three attempts. A DRMAgentException is recorded and followed by a 500 ms sleep
            // on the current thread, while a null result without an exception simply tries again.
            // Example: attempt one throws and attempts two and three return null, so the exception
            // from attempt one is thrown after the loop.
            DRMAgentException lastException = null;
            for (int i = 0; i < 3; i++)
            {
                try {
                    drmContent = this.drmAgent.getDRMContent(new URI(uri), item.getContentFormat(), item.getContentScheme());
                    if (drmContent != null) {
                        lastException = null;
                        break;
                    }

                } catch(DRMAgentException e) {
                    lastException = e;

                    // For CACHE access, a failure is diagnosed by logging whether the URL is
                    // cached and the URIs of all cached items. This only logs.
                    if (item.getContentAccessMode() == ObmeLiaAgent.ContentAccess.CACHE) {
                        DRMCacheState state = this.drmAgent.getDownloadManager().getCacheState(new URI(uri));
                        if(state == DRMCacheState.NONE) {
                            CoreManager.aLog().w("Attempting to access cached item: " + state + " which is not cached");
                            List<DRMCacheInfo> cachedInfoList = this.drmAgent.getDownloadManager().retrieveDRMCacheInfo();
                            for (DRMCacheInfo drmCacheInfo : cachedInfoList) {
                                CoreManager.aLog().d("Cached Item: " + drmCacheInfo.getURI());
                            }
                        }
                    }

                    CoreManager.aLog().w("ObmeLia DRMAgent caught exception "+lastException + " while getting content for: "+uri);
                    Thread.sleep(500);

                }
            }
            // A successful attempt clears lastException and ends the loop, so a stored exception
            // means no attempt returned content.
            if (lastException != null) {
                CoreManager.aLog().e("ObmeLia DRMAgent failed to retry getting content due to "+lastException);
                statisticUtility.logStatisticEvent("vstb_event_drm_content_retrieve_request_failed", "DRMContent retrieve failed", new ObmeLiaErrorInfo.Builder(lastException).build());
                throw lastException;
            }
                else if (drmContent == null) {
                CoreManager.aLog().e("ObmeLia DRMAgent returned null content item");
                RuntimeException runExc = new RuntimeException("Failed to get DRM Content object");
                statisticUtility.logStatisticEvent("vstb_event_drm_content_retrieve_request_failed", "DRMContent retrieve failed", new ObmeLiaErrorInfo.Builder(runExc).setErrorDescription("Unknown Failure").build());
                throw runExc;
            }

            statisticUtility.logStatisticEvent("vstb_event_drm_content_retrieve_request_complete", "DRMContent retrieve complete");
        } else {
            // Ownership moves to the caller. Clearing the field keeps release paths from disposing
            // of content that is now in use.
            drmContent = cachedContent;
            cachedContent = null;
        }

        // CACHE access always enables download-and-play. The request comes from the download
        // configuration when it names a video track, otherwise from the content itself, and if the
        // converter yields null, from a request built here.
        if (item.getContentAccessMode() == ObmeLiaAgent.ContentAccess.CACHE) {
            CoreManager.aLog().d("ObmeLia DRMContent is cached - entering cache mode for "+item.getRemoteUrl());
            DRMContent.DownloadAndPlayRequest request;
            ObmeLiaDownloadConfiguration configuration = item.getDownloadConfiguration();

            if((configuration != null) && (configuration.getVideoTrack() != null)) {
                request = ObmeLiaMediaPluginConverter.DRMDownloadAndPlayRequestFromQPDownloadConfiguration(drmContent, configuration);
            } else {
                request = ObmeLiaMediaPluginConverter.DRMDownloadAndPlayRequestFromDRMContent(drmContent);
            }

            if(request != null) {
                drmContent.enableDownloadAndPlay(request);
            } else {
                DRMCacheState state = this.drmAgent.getDownloadManager().getCacheState(new URI(uri));
                if(state == DRMCacheState.NONE) {
                    CoreManager.aLog().w("Attempting to access cached item: "+state + " which is not cached");
                    List<DRMCacheInfo> cachedInfoList = this.drmAgent.getDownloadManager().retrieveDRMCacheInfo();
                    for (DRMCacheInfo drmCacheInfo : cachedInfoList) {
                        CoreManager.aLog().d("Cached Item: "+drmCacheInfo.getURI());
                    }
                }
                // Fallback request: the first listed video quality level, or the single-level
                // constant when none are listed, the default audio track and no subtitles.
                List<DRMContent.VideoQualityLevel> qualityLevels =  drmContent.getVideoQualityLevels();
                DRMContent.VideoQualityLevel level = null;
                if (!qualityLevels.isEmpty())
                {
                    level = qualityLevels.get(0);
                } else {
                    level = DRMContent.SINGLE_VIDEO_QUALITY_LEVEL;
                }
                request = new DRMContent.DownloadAndPlayRequest();
                request.mVideoQualityLevel = level;
                request.mAudioTracks = Arrays.asList(DRMContent.DEFAULT_AUDIO_TRACK);
                request.mSubtitleTracks = Collections.emptyList();
                drmContent.enableDownloadAndPlay(request);
            }
        }

        CoreManager.aLog().d("-----------------------");
        CoreManager.aLog().d("Content: "+uri);
        CoreManager.aLog().d("AccessMode: "+item.getContentAccessMode().name());

        // For CACHE access, if reading cache info or cached rights throws, the content is released
        // and the error is rethrown wrapped in a RuntimeException. The caller never receives that
        // content.
        if (item.getContentAccessMode() == ObmeLiaAgent.ContentAccess.CACHE) {
            try {
                DRMCacheInfo info = drmContent.getDRMCacheInfo();
                DRMRights cachedRights = drmContent.getCachedDRMRights();
                if(cachedRights != null)
                {
                    CoreManager.aLog().d("Cached Rights: " + cachedRights.getDRMRightsType());
                    CoreManager.aLog().d("Cached License Start: " + cachedRights.getStartDate());
                    CoreManager.aLog().d("Cached License End: " + cachedRights.getEndDate());
                }
                if(info != null) {
                    CoreManager.aLog().d("Cached State: " + info.getDRMCacheState());

                }
            } catch (Exception error) {
                CoreManager.aLog().w("DRMContent - Unable to obtain cache info", error);
                releaseContentNow(drmContent);
                RuntimeException runExc = new RuntimeException(error);
                throw runExc;
            }
        }

        CoreManager.aLog().d("-----------------------");


        return drmContent;
    }

    /**
     * Playback counts as pending from the moment its step runs until both the item and the
     * associator are cleared, including while its content is being fetched.
     */
    private boolean hasPendingContent() {
        return (playbackItem != null) || (playbackAssociator  != null);
    }

    /**
     * Coalesces evaluation requests. While one runs, further requests only set evaluatorPending,
     * and its completion starts one more pass. evaluatorRunning is cleared only by the completion
     * callback, so an evaluation waiting on a listener's release wait handler holds off all later
     * scheduled evaluations.
     */
    private void scheduleEvaluation() {
        postable.post(new WeakRunnable(this) {
            @Override
            protected void safeRun(Object ref) {
                runEvaluator((ObmeLiaDRMContentManager)ref);
            }

            protected void runEvaluator(final ObmeLiaDRMContentManager impl) {
                if (evaluatorRunning) {
                    CoreManager.aLog().w("ObmeLiaContentWrapper Evaluator being requested while already running");
                    evaluatorPending = true;
                    return;
                }
                evaluatorRunning = true;
                CoreManager.aLog().d("ObmeLiaContentWrapper Evaluator Starting");
                impl.evaluateAssociators(new FutureCallbackListener() {

                    @Override
                    public void onComplete(Object future, Object result) {
                        onEvaluationComplete(future,(Void) result);
                    }

                    public void onEvaluationComplete(Object future, Void result) {
                        CoreManager.aLog().d("ObmeLiaContentWrapper Evaluator Complete");
                        evaluatorRunning = false;
                        if (evaluatorPending) {
                            evaluatorPending = false;
                            scheduleEvaluation();
                        }
                    }
                });
            }
        });
    }

    /**
     * One evaluation pass, posted to the Postable. With playback pending, it suspends active
     * content that lacks a VALID license and notifies fresh allocated requests once. Otherwise it
     * refreshes allocated requests. The listener is completed when all suspensions have finished,
     * or directly when there is nothing to suspend.
     */
    private void evaluateAssociators(FutureCallbackListener<Void> listener) {
        final FutureCallbackListener<Void> callback = listener;
        postable.post(new WeakRunnable(this) {
            @Override
            protected void safeRun(Object ref) {
                evaluate((ObmeLiaDRMContentManager)ref);
            }

            protected void evaluate(final ObmeLiaDRMContentManager impl) {

                CoreManager.aLog().d("ObmeLiaContentWrapper evaluating allocated objects with playback starting: "+hasPendingContent());
                boolean pendingCount = hasPendingContent();
                Map<String,ContentAssociator> suspendMap = new HashMap<String,ContentAssociator>();
                if (pendingCount) {
                    for (String uri : activeAssociators.keySet()) {
                        ContentAssociator associator = activeAssociators.get(uri);

                        DRMContent dcontent = associator.getContent();
                        // Active associators without content are re-added to allocatedAssociators
                        // and skipped, so they are neither checked for rights nor suspended.
                        if (dcontent == null) {
                            CoreManager.aLog().w("ObmeLiaContentWrapper Evaluator encountered null drm content for "+uri);
                            allocatedAssociators.put(uri, associator);
                            continue;
                        }
                        // Rights start as UNKNOWN so that a failed rights request counts as
                        // invalid and leads to suspension.
                        DRMRights.DRMRightsType rightsType = DRMRights.DRMRightsType.UNKNOWN;
                        DRMRights rights = null;
                        StatisticLoggerUtility statisticUtility = new StatisticLoggerUtility(associator.getItem().getMediaItem());
                        try {
                            statisticUtility.logStatisticEvent("vstb_event_license_retrieval_begin", "Requesting DRM Rights");
                            rights = dcontent.getDRMRights();
                            rightsType = rights.getDRMRightsType();
                            statisticUtility.logStatisticEvent("vstb_event_license_retrieval_complete", "Requesting DRM Rights Complete");
                        } catch (Exception e) {
                            statisticUtility.logStatisticEvent("vstb_event_license_retrieval_failed", "Requesting DRM Rights Failed");
                            CoreManager.aLog().w("Exception getting rights for "+associator.getItem().getRemoteUrl() + " due to "+e);
                        }
                        // Only VALID rights let background content keep running during playback.
                        // Any other type, or a failed rights request, queues the content for
                        // suspension.
                        if ((rights != null) && (rightsType == DRMRights.DRMRightsType.VALID)) {
                            CoreManager.aLog().d("ObmeLiaContentWrapper Evaluator " + uri+" has valid license - will allow to continue");
                        } else {
                            CoreManager.aLog().d("ObmeLiaContentWrapper Evaluator " + uri+" has no valid license - requiring suspend");
                            
                            suspendMap.put(uri,associator);
                            
                        }
                    }

                    // Suspension proceeds asynchronously. The fresh allocated requests below are
                    // notified without waiting for it to finish.
                    impl.suspendAssociators(suspendMap, callback);
                    for (String uri : allocatedAssociators.keySet()) {
                        ContentAssociator allocatedObj = allocatedAssociators.get(uri);
                        // Marking the associator stale before the notice makes the notice
                        // one-time. It also means a later refresh fetches it again only if its
                        // listener's onDrmContentAvailable returns true.
                        if (allocatedObj.isFresh()) {
                            allocatedObj.markStale();
                            allocatedObj.getListener().onDrmContentUnavailable();
                        }
                    }
                } else {
                    //Otherwise, can do a general refresh of all
                    impl.refreshAssociators(allocatedAssociators);
                    // Refresh runs synchronously inside this step, including any agent retries and
                    // sleeps, before the pass completes.
                    callback.onComplete(null,null);
                }
                // With playback pending, completes here when there is nothing to suspend. Otherwise
                // completion comes from suspendAssociators once its map drains.
                if (pendingCount && (suspendMap.size() == 0)) {
                    callback.onComplete(null,null);
                }
            }
        });

    }

    /**
     * Releases each associator with Unavailable and re-adds it to allocatedAssociators afterwards,
     * finishing when the synchronized view of the map has drained. Associators without content are
     * re-added and told onDrmContentReleased straight away. An empty map never completes the
     * listener here, which is why evaluate completes it itself in that case.
     */
    private void suspendAssociators(final Map<String,ContentAssociator> associatorMap,final FutureCallbackListener<Void> listener) {
        final Map<String,ContentAssociator> map = Collections.synchronizedMap(associatorMap);
        final FutureCallbackListener<Void> callback = listener;
        for (final String uri : associatorMap.keySet()) {
            final ContentAssociator associator = associatorMap.get(uri);
            if(associator.getContent() == null) {
                CoreManager.aLog().w("DRMContent for "+uri+ " is missing - pretend released!");
                map.remove(uri);
                allocatedAssociators.put(uri, associator);
                associator.getListener().onDrmContentReleased();
                if(map.size() == 0) {
                    callback.onComplete(null,null);
                }
                continue;
            }

            // The release may finish long after this call. The callback therefore reaches the
            // manager weakly and posts the bookkeeping back to the Postable.
            final WeakReference<ObmeLiaDRMContentManager> managerRef = new WeakReference<ObmeLiaDRMContentManager>(this);

            releaseAssociator(associator, ReleaseCondition.Unavailable, new FutureCallbackListener() {

                @Override
                public void onComplete(Object future, Object result) {
                    onReleased(future,(Void) result);
                }

                public void onReleased(Object future, Void result) {
                    ObmeLiaDRMContentManager manager = managerRef.get();
                    if(manager == null) {
                        CoreManager.aLog().w("Enclosing reference is null");
                        return;
                    }
                    manager.postable.post(new WeakRunnable(manager) {
                        @Override
                        protected void safeRun(Object ref) {
                            restore((ObmeLiaDRMContentManager)ref);
                        }

                        protected void restore(ObmeLiaDRMContentManager impl) {
                            // Each finished release removes its URL, and whichever finishes last
                            // sees an empty map and completes the evaluation.
                            map.remove(uri);
                            impl.allocatedAssociators.put(uri, associator);
                            if (map.size() == 0) {
                                callback.onComplete(null,null);
                            }
                        }
                    });

                }

            });

        }
    }

    /**
     * Called with allocatedAssociators itself. A request that is fresh, or whose listener's
     * onDrmContentAvailable returns true, is fetched with PlayerType.UNKNOWN, so no player-type
     * switch happens. It is then moved to activeAssociators, marked stale and given its content. A
     * failed fetch drops the request after reporting failure. Any other request is dropped with no
     * notice.
     */
    private void refreshAssociators(Map<String,ContentAssociator> associatorMap) {
        Map<String,ContentAssociator> map = Collections.synchronizedMap(associatorMap);
        for (String uri : map.keySet()) {
            ContentAssociator associator = map.get(uri);
            ObmeLiaDRMContentListener listener = associator.getListener();
            // Example: a simplified request that was told its content is unavailable during
            // playback is stale, and its adapter returns false here, so it is dropped instead of
            // fetched again.
            if (listener.onDrmContentAvailable() || associator.isFresh()) {
                try {
                    DRMContent content = fetchDrmContent(associator.getItem(),PlayerType.UNKNOWN);
                    associator.setContent(content);
                    // From now on, if suspended, it is fetched again only when its listener asks
                    // for it through onDrmContentAvailable.
                    associator.markStale();
                    this.allocatedAssociators.remove(uri);
                    this.activeAssociators.put(uri, associator);

                    listener.onDrmContentReady(content);
                } catch (Exception e) {
                    CoreManager.aLog().e("Failed to get DRMContent for " + uri + " due to " + e);
                    this.allocatedAssociators.remove(uri);
                    this.activeAssociators.remove(uri);
                    listener.onDrmContentFailure(new ObmeLiaErrorInfo.Builder(e).
                            setErrorDescription("Failed to request new DRM content while refreshing DRM content due to an Exception").
                            build());
                }
            } else {
                CoreManager.aLog().d("DRMContent removed via wakeup call release");
                this.allocatedAssociators.remove(uri);
                this.activeAssociators.remove(uri);
            }
        }
    }

    /**
     * Selects the agent's media player through the general.selected-media-player device property.
     * NEXPLAYER and UNKNOWN remove the property, XOPLAYER sets it, and other values leave it
     * unchanged. The configuration is written back in every case.
     */
    private void applyPlayerType(PlayerType playerType) {
        DRMAgentConfiguration configuration = drmAgent.getDRMAgentConfiguration();
        switch(playerType) {
            case NEXPLAYER:
            case UNKNOWN:
                configuration.getDeviceProperties().remove("general.selected-media-player");
                break;
            case XOPLAYER:
                configuration.getDeviceProperties().put("general.selected-media-player", "EXOPLAYER");
                break;
            default:
                break;
        }
        drmAgent.setDRMAgentConfiguration(configuration);
    }

    /**
     * Reports NEXPLAYER when the property is absent and UNKNOWN when it holds any value. The
     * property's value itself is not read.
     */
    private PlayerType currentPlayerType() {
        PlayerType playerType = PlayerType.UNKNOWN;

        DRMAgentConfiguration configuration = drmAgent.getDRMAgentConfiguration();
        if(configuration.getDeviceProperties().get("general.selected-media-player") == null) {
            playerType = PlayerType.NEXPLAYER;
        }

        return playerType;
    }

}
