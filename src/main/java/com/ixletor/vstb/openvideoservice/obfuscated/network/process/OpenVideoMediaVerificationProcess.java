/*
 * Checks the current user's downloaded media against the rights server and reports which cached
 * items were re-authorized, which failed and which expired. initiateProcess loads the stored
 * download rights and sends them in one batch sync. RightsSyncListener sorts the reply by status,
 * adds locally expired rights, deletes some downloads, and either delivers a response at once or
 * starts an AuthorizationBatch that authorizes each affected cache item and reports when the last
 * reply arrives. The shared completed flag lets the listener be called at most once, and
 * initiateProcess must be called exactly once before any other path runs.
 */
package com.ixletor.vstb.openvideoservice.obfuscated.network.process;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Pair;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.exposed.LibraryManager;
import com.ixletor.vstb.exposed.download.v3.media.MediaDownloadManager;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaCacheItem;
import com.ixletor.vstb.exposed.model.library.User;
import com.ixletor.vstb.exposed.network.process.DefaultMediaVerificationProcessResponse;
import com.ixletor.vstb.hidden.download.v3.core.media.MediaCacheItemInternal;
import com.ixletor.vstb.openvideoservice.exposed.OpenVideoServicePlugin;
import com.ixletor.vstb.openvideoservice.exposed.catalog.CatalogItem;
import com.ixletor.vstb.openvideoservice.exposed.catalog.ContentItem;
import com.ixletor.vstb.openvideoservice.exposed.error.OpenVideoServerErrorInfo;
import com.ixletor.vstb.openvideoservice.exposed.error.OpenVideoServerResponseCode;
import com.ixletor.vstb.openvideoservice.exposed.network.base.OpenVideoObjectParser;
import com.ixletor.vstb.openvideoservice.obfuscated.database.OpenVideoDataStore;
import com.ixletor.vstb.openvideoservice.obfuscated.network.action.rights.OpenVideoRightsObjectBatchSyncAction;
import com.ixletor.vstb.openvideoservice.obfuscated.security.rightsmanagement.RightsSyncResponseObject;
import com.ixletor.vstb.openvideoservice.obfuscated.security.rightsmanagement.right.DrmRightsObject;
import com.ixletor.vstb.openvideoservice.obfuscated.security.rightsmanagement.right.DrmRightsObjectType;
import com.ixletor.vstb.plugin.process.plugin.base.ProcessResponseListener;
import com.ixletor.vstb.plugin.process.plugin.mediaauthorization.MediaAuthorizationProcess;
import com.ixletor.vstb.plugin.process.plugin.mediaauthorization.MediaAuthorizationProcessResponse;
import com.ixletor.vstb.plugin.process.plugin.mediaverification.MediaVerificationProcess;
import com.ixletor.vstb.plugin.process.plugin.mediaverification.MediaVerificationProcessResponse;
import com.ixletor.vstb.service.database.VstbDataStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * OpenVideo specific implementation of a {@link MediaVerificationProcess}.
 *
 */
public class OpenVideoMediaVerificationProcess implements MediaVerificationProcess
{
    private final String                                                        userId;
    private final RequestType                                                   requestType;
    private final ProcessResponseListener<MediaVerificationProcessResponse>     listener;
    /**
     * Stays null until initiateProcess runs, so it marks whether the process has started; after
     * that it is the one-shot guard that every delivery path must win with compareAndSet.
     */
    private       AtomicBoolean                                                 completed;
    /**
     * Set only in RightsSyncListener.onSuccess when re-authorization is needed; onFail reads it so
     * it can cancel outstanding authorization work.
     */
    private       AuthorizationBatch                                            authorizationBatch;

    public OpenVideoMediaVerificationProcess(@NonNull RequestType requestType, @Nullable ProcessResponseListener<MediaVerificationProcessResponse> listener)
    {
        // The user id picks both the OpenVideo rights store and the VSTB cache store used later; a
        // null id from the association falls back to User.getDefaultId().
        String userId = LibraryManager.getInstance().getAssociation().getUser().getId();
        this.userId = userId == null ? User.getDefaultId() : userId;
        this.requestType = requestType;
        this.listener = listener;
    }

    @Override
    public void initiateProcess()
    {
        // A second call finds completed already set and throws, so each instance serves one run
        // only.
        if (this.completed != null) throw new RuntimeException("Process should be only initiated once");
        this.completed = new AtomicBoolean(false);

        // Only Download-type rights are synced; with none stored, no request is sent and the
        // listener gets an empty response at once.
        List<DrmRightsObject> allRights = new OpenVideoDataStore(userId).getAllDrmRightsObjects(DrmRightsObjectType.Download);
        if (!allRights.isEmpty())
        {
            OpenVideoRightsObjectBatchSyncAction action
                    = OpenVideoServicePlugin.getRegisteredPlugin().getActionFactory().getRightsObjectBatchSyncAction(allRights);
            // The sync listener keeps this process as owner, so its callbacks can read completed,
            // requestType and listener and can store the authorization batch.
            action.setListener(new RightsSyncListener(this, this.userId));
            action.initiateRequest();
        }
        else
        {
            DefaultMediaVerificationProcessResponse.ResponseBuilder builder = new DefaultMediaVerificationProcessResponse.ResponseBuilder(requestType);
            deliverResponse(builder.build());
        }
    }

    @Override
    public void cancel()
    {
        // Before initiateProcess this does nothing; afterwards it marks the run complete so later
        // deliveries are dropped and onSuccess stops early, but requests already sent are not
        // stopped.
        if (completed != null) completed.set(true);
    }

    private void deliverResponse(MediaVerificationProcessResponse response)
    {
        // compareAndSet lets exactly one caller reach the listener even when sync and batch
        // callbacks race; this needs initiateProcess to have set completed first, or the call
        // throws a NullPointerException.
        if (completed.compareAndSet(false, true))
        {
            if (listener != null) listener.onComplete(response);
        }
        else
        {
            CoreManager.aLog().e("Should not be called success multiple times");
        }
    }

    /**
     * Listens for updates to individual media authorization processes.
     * <p/>
     * <p>Once one is complete, delegates the processing of the update to the
     * overall {@link AuthorizationBatch}.</p>
     */
    private static final class AuthorizationResponseListener implements ProcessResponseListener<MediaAuthorizationProcessResponse>
    {
        private final String             mediaId;
        private final AuthorizationBatch authorizationBatch;

        private AuthorizationResponseListener(AuthorizationBatch authorizationBatch, String mediaId)
        {
            this.mediaId = mediaId;
            this.authorizationBatch = authorizationBatch;
        }

        @Override
        public final void onComplete(MediaAuthorizationProcessResponse response)
        {
            // The media id captured when the listener was created tells the batch which item this
            // reply belongs to.
            authorizationBatch.onItemAuthorized(response, mediaId);
        }
    }

    /**
     * Tracks the overall request for an entire list of items.
     */
    private static final class AuthorizationBatch
    {
        private final OpenVideoMediaVerificationProcess            owner;
        /**
         * Starts at the item count and drops by one per reply; finish moves it from 0 to -100 and
         * cancel sets it to -200, so any negative value means the batch is closed.
         */
        private final AtomicInteger                                pendingCount;
        private final List<MediaCacheItem>                         items;
        private final List<MediaCacheItem>                         expiredItems;
        /**
         * Each reply puts its media id into exactly one of these two collections, depending on
         * whether the reply carries an error.
         */
        private final Set<String>                                  authorizedIds;
        private final Map<String /*MediaId*/, ErrorInfo /*Error*/> errorsById;

        public AuthorizationBatch(@NonNull OpenVideoMediaVerificationProcess owner, @NonNull List<MediaCacheItem> items, @NonNull List<MediaCacheItem> expiredItems)
        {
            this.pendingCount = new AtomicInteger();
            this.authorizedIds = new HashSet<>();
            this.errorsById = new HashMap<>();
            this.owner = owner;
            // The batch works on its own copies of the lists it was given.
            this.items = new ArrayList<>(items);
            this.expiredItems = new ArrayList<>(expiredItems);
            this.pendingCount.set(this.items.size());
        }

        public final void authorizeItems()
        {
            int len = this.items.size();
            for (int i = 0; i < len; i++)
            {
                // Each item gets its own authorization process and its own listener, and all of
                // them share this batch as the place where replies are counted.
                MediaAuthorizationProcess auth = LibraryManager.getInstance().getPluginManager()
                        .getProcessFactory()
                        .getMediaAuthorizationProcess(
                                MediaAuthorizationProcess.RequestType.DownloadAuthenticationRequest,
                                this.items.get(i),
                                new AuthorizationResponseListener(this, this.items.get(i).getId())
                        );
                auth.setIgnoreCache(true);
                auth.initiateProcess();
            }
            // Weird edge case where there are no items to process.
            if (len == 0) finish();
        }

        public final void onItemAuthorized(MediaAuthorizationProcessResponse processResponse, String mediaId)
        {
            // Example with three items: replies bring the count to 2, 1 and 0, and only the third
            // lets finish act. A late reply after finish gives -101 and is dropped here.
            int updatedCount = pendingCount.decrementAndGet();
            if (updatedCount < 0)
            {
                CoreManager.aLog().w("Process was cancelled or finished. Count=" + pendingCount.get());
                return;
            }
            // A reply with an error counts as finished just like a success, so a failed item never
            // stalls the batch.
            ErrorInfo error = processResponse.getError();
            if (error != null)
            {
                // Remember the error so the item is reported as failed.
                errorsById.put(mediaId, error);
            }
            else
            {
                authorizedIds.add(mediaId);
            }

            // finish runs after every reply but only acts on the reply that brought the count to
            // zero.
            finish();
        }

        private void finish()
        {
            // Only the call that sees exactly 0 wins this swap to -100, so the response is built
            // once; a cancelled batch at -200 never matches.
            if (pendingCount.compareAndSet(0, -100))
            {
                // Results come from walking the current cache rather than the batch's items, so an
                // item removed from the cache meanwhile is left out of both lists.
                List<MediaCacheItemInternal> internalItems = new VstbDataStore(owner.userId).getAllMediaCacheItems();
                List<MediaCacheItem> successes = new ArrayList<>();
                List<Pair<MediaCacheItem, ErrorInfo>> failures = new ArrayList<>();

                if (internalItems != null && !internalItems.isEmpty())
                {
                    int len = internalItems.size();
                    for (int i = 0; i < len; i++)
                    {
                        MediaCacheItem item = internalItems.get(i);
                        String mediaId = internalItems.get(i).getId();
                        if (authorizedIds.contains(mediaId)) successes.add(item);
                        // A failed item is paired with the error saved for its id, so the caller
                        // can report why each item failed.
                        if (errorsById.containsKey(mediaId)) failures.add(new Pair<MediaCacheItem, ErrorInfo>(item, errorsById.get(mediaId)));
                    }
                }

                DefaultMediaVerificationProcessResponse.ResponseBuilder builder =
                        new DefaultMediaVerificationProcessResponse.ResponseBuilder(owner.requestType);
                // The expired list is passed through unchanged from the rights sync that created
                // this batch.
                builder.setUpdatedMediaItemList(successes)
                       .setFailedItemList(failures)
                       .setExpiredMediaItemList(expiredItems);

                owner.deliverResponse(builder.build());
            }
        }

        public final void cancel()
        {
            // Marks the batch as finished so that later responses are ignored.
            pendingCount.getAndSet(-200);
        }
    }

    /**
     * Listens for the batch rights sync response.
     */
    private static final class RightsSyncListener implements OpenVideoRightsObjectBatchSyncAction.OnResponseListener
    {
        private final OpenVideoMediaVerificationProcess owner;
        private final String                            userId;

        public RightsSyncListener(@NonNull OpenVideoMediaVerificationProcess owner, String userId)
        {
            this.owner = owner;
            this.userId = userId;
        }

        @Override
        public final void onSuccess(@NonNull List<RightsSyncResponseObject> responseSet)
        {
            // Stops when cancel or an earlier delivery has already completed the run, so no
            // downloads are deleted and no batch is started.
            if (this.owner.completed.get())
            {
                CoreManager.aLog().e("Process was cancelled");
                return;
            }

            // Examine all response objects for anything out of the ordinary.
            Set<String> expiredIds = new HashSet<>();
            Map<String, CatalogItem> unrequestedItemsNeedingAuth = new HashMap<>();
            int len = responseSet.size();
            Set<String> unexpiredIds = new HashSet<>();

            for (int i = 0; i < len; i++)
            {
                RightsSyncResponseObject syncObject = responseSet.get(i);
                int status = syncObject.getStatus();
                CoreManager.aLog().d("Flagging syncObject " + syncObject.getContentId() + " with status: '%s'", String.valueOf(status));
                // Statuses 2 and 3 are handled alike and queue the content for re-authorization, 4
                // marks it expired, 5 marks it unexpired, and any other status is only logged.
                switch (status)
                {
                    case 2:    // intentional pass
                    case 3:
                        String contentId = syncObject.getContentId();
                        // When the reply repeats a content id, the first entry is kept and the
                        // repeat is only logged.
                        if (!unrequestedItemsNeedingAuth.containsKey(contentId))
                        {
                            CatalogItem contentItem = new ContentItem(syncObject.getContentId(), syncObject.getContextPath());
                            contentItem.setType(syncObject.getType());
                            unrequestedItemsNeedingAuth.put(contentId, contentItem);
                        }
                        else
                        {
                            CoreManager.aLog().w("Warning: Duplicate Key detected in expired items set: " + contentId);
                        }
                        break;
                    case 4:
                        expiredIds.add(syncObject.getContentId());
                        break;
                    case 5:
                        unexpiredIds.add(syncObject.getContentId());
                        break;
                }
            }

            // For the items that have not been expired, look for ones in the DB that have timed out. If they
            // have timed out, then we want to forcefully submit them to another licensing request.
            OpenVideoDataStore volatileDataStore = new OpenVideoDataStore(this.userId);
            // Rights are read again from the store so local expiry can catch items the server
            // reply did not flag.
            List<DrmRightsObject> rparts = volatileDataStore.getAllDrmRightsObjects(DrmRightsObjectType.Download);
            for (int i = 0, len2 = rparts.size(); i < len2; i++)
            {
                DrmRightsObject right = rparts.get(i);
                if (right.isExpired())
                {
                    String contentId = right.getContentId();
                    // A locally expired right is queued only if the server did not answer status 5
                    // for it and it is not already queued. For example, a right that expired
                    // locally and got no status from the server is queued with its stored context
                    // path.
                    if (!unexpiredIds.contains(contentId) && !unrequestedItemsNeedingAuth.containsKey(contentId))
                    {
                        CoreManager.aLog().d("Flagging Expired item: " + contentId + " for processing");
                        // Expired item found in the DB (may be out of sync with server).
                        String modifiedContextPath = right.getContentItem().getFirstContextPath();
                        unrequestedItemsNeedingAuth.put(contentId, new ContentItem(contentId, modifiedContextPath));
                    }
                }
            }

            // Cached downloads whose ids got status 5 are deleted from storage before any
            // authorization starts.
            removeExpiredDownloads(unexpiredIds);

            CoreManager.aLog().d("Items Requiring Updates: " + unrequestedItemsNeedingAuth);
            List<MediaCacheItem> expiredItems = new ArrayList<>();
            // Expired cache items are gathered whether or not anything needs authorization.
            List<MediaCacheItemInternal> allItemsInCache = new VstbDataStore(this.userId).getAllMediaCacheItems();
            // Cache items whose ids got status 4 go into the expired list, which is reported both
            // on this path and through any batch.
            for (int i = 0, len2 = allItemsInCache.size(); i < len2; i++)
            {
                MediaCacheItem currentItem = allItemsInCache.get(i);
                if (expiredIds.contains(currentItem.getId()))
                {
                    expiredItems.add(currentItem);
                }
            }
            if (unrequestedItemsNeedingAuth.size() > 0)
            {
                // There are items requiring updates. Grab their associated downloads and attempt a request.
                List<MediaCacheItem> filteredMediaCacheItems = new ArrayList<>();
                for (int i = 0, len2 = allItemsInCache.size(); i < len2; i++)
                {
                    MediaCacheItem currentItem = allItemsInCache.get(i);
                    String currentItemId = currentItem.getId();
                    // Cache items are matched by their media id against the queued content ids;
                    // queued content with no cached item is silently dropped.
                    if (unrequestedItemsNeedingAuth.containsKey(currentItemId))
                    {
                        filteredMediaCacheItems.add(currentItem);
                    }
                }

                // If no cached item matched, the code logs this and falls through to the response
                // that carries only expired items.
                if (!filteredMediaCacheItems.isEmpty())
                {
                    // Start a new set of authorization requests for the affected items.
                    this.owner.authorizationBatch = new AuthorizationBatch(this.owner, filteredMediaCacheItems, expiredItems);
                    this.owner.authorizationBatch.authorizeItems();
                    return;
                }
                else
                {
                    CoreManager.aLog().e("Updated was required with the rights in the database but it was cancelled because " +
                            "matching cached item was not found.");
                }
            }

            // No authorization is needed; deliver the response with the expired entries.
            DefaultMediaVerificationProcessResponse.ResponseBuilder builder =
                    new DefaultMediaVerificationProcessResponse.ResponseBuilder(this.owner.requestType);
            builder.setExpiredMediaItemList(expiredItems);
            this.owner.deliverResponse(builder.build());
        }

        private void removeExpiredDownloads(Set<String> unexpiredIds)
        {
            // An empty set returns before any store read or download manager lookup.
            if (unexpiredIds.isEmpty())
            {
                return;
            }

            // Collect the cached items for the given ids, once per cache id.
            VstbDataStore vstbDataStore = new VstbDataStore(userId);
            List<MediaCacheItemInternal> allItemsInCache = vstbDataStore.getAllMediaCacheItems();
            List<MediaCacheItem> toDelete = new ArrayList<>();
            Set<String> cacheIds = new HashSet<>();
            for (int i = 0, len = allItemsInCache.size(); i < len; i++)
            {
                MediaCacheItem cacheItem = allItemsInCache.get(i);
                // HashSet.add returns false for a cache id already seen, so two items sharing one
                // cache id lead to a single removal.
                if (unexpiredIds.contains(cacheItem.getId()) && cacheIds.add(cacheItem.getCacheId()))
                {
                    toDelete.add(cacheItem);
                }
            }

            // Delete downloaded media from device's storage.
            MediaDownloadManager mediaDownloadManager = LibraryManager.getInstance().getMediaDownloadManager();
            // Without a download manager nothing is deleted; the batch flow still continues.
            if (mediaDownloadManager == null)
            {
                CoreManager.aLog().w(MediaDownloadManager.class.getSimpleName() + " is null");
                return;
            }

            if (!toDelete.isEmpty())
            {
                for (int i = 0, len2 = toDelete.size(); i < len2; i++)
                {
                    mediaDownloadManager.removeItem(toDelete.get(i), null);
                }
            }
        }

        @Override
        public final void onFail(@Nullable OpenVideoObjectParser response, ErrorInfo error)
        {
            // The batch error is wrapped as an unknown-code server error, with the original kept
            // as its internal error.
            ErrorInfo errorInfo = new OpenVideoServerErrorInfo.Builder(OpenVideoServerResponseCode.QPOV_RESPONSE_UNKNOWN)
                                                              .setInternalError(error)
                                                              .setErrorDescription("Error occurred while processing batch action request")
                                                              .build();
            // Cancel any authorization work.
            if (owner.completed.compareAndSet(false, true))
            {
                if (owner.authorizationBatch != null)
                {
                    owner.authorizationBatch.cancel();
                }
                if (owner.listener != null)
                {
                    DefaultMediaVerificationProcessResponse.ResponseBuilder b = new DefaultMediaVerificationProcessResponse.ResponseBuilder(owner.requestType);
                    owner.listener.onComplete(b.setError(errorInfo).build());
                }
            }
        }
    }
}
