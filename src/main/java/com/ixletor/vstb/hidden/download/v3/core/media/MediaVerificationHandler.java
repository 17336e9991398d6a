/*
 * Runs one verification pass over a user's downloaded media on a serial thread pool. It reads the
 * expiry mode from runtime configuration and gathers expired items, either by content expiry or by
 * license state, together with those the plugin response already reported. It also gathers items
 * in the Downloaded or Missing state so that each one can be rechecked. Each recheck uses the
 * item's registered download plugin or, failing that, a local file check, and any state change is
 * persisted. A shared countdown in MediaMissingVerification calls submitCompletion once every item
 * has answered; depending on two runtime flags, that may queue removals through
 * RemoveMediaCacheItemManager before finish stores a timestamp and notifies the listener.
 */
package com.ixletor.vstb.hidden.download.v3.core.media;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Pair;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.concurrent.FutureListener;
import com.ixletor.core.config.exposed.concurrent.GenericFutureListener;
import com.ixletor.core.config.exposed.concurrent.SerialThreadPool;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.core.CharArrayKeyedTransform;
import com.ixletor.vstb.core.CharArrayMixer;
import com.ixletor.vstb.exposed.LibraryConfiguration;
import com.ixletor.vstb.exposed.LibraryManager;
import com.ixletor.vstb.exposed.download.v3.core.CacheFileState;
import com.ixletor.vstb.exposed.download.v3.core.CachedState;
import com.ixletor.vstb.exposed.download.v3.media.MediaDownloadManager;
import com.ixletor.vstb.exposed.download.v3.media.MediaVerificationConfiguration;
import com.ixletor.vstb.exposed.download.v3.media.MediaVerificationResponse;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaCacheItem;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaCacheItemState;
import com.ixletor.vstb.exposed.error.VSTBErrorCode;
import com.ixletor.vstb.exposed.error.VSTBErrorInfo;
import com.ixletor.vstb.plugin.error.PluginDownloaderErrorInfo;
import com.ixletor.vstb.plugin.media.download.v3.MediaCacheItemPluginStatusInterface;
import com.ixletor.vstb.plugin.media.download.v3.MediaDownloadPluginInterface;
import com.ixletor.vstb.plugin.process.plugin.mediaverification.MediaVerificationProcessResponse;
import com.ixletor.vstb.service.database.VstbDataStore;
import com.ixletor.vstb.service.database.VstbPropertyDataStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.lang3.StringUtils;

class MediaVerificationHandler {

    /**
     * Set to true only inside finish, so it stays false after an early return on an invalid expiry
     * mode, or while removals or plugin callbacks are still outstanding.
     */
    final AtomicBoolean finished = new AtomicBoolean(false);

    public interface MediaVerificationHandlerListener {
        void onFinished(MediaVerificationResponse response);
    }

    /**
     * Captured once at construction, so every data store read and write in this run targets this
     * user even if the association changes mid-run.
     */
    final String userId;
    final MediaVerificationHandlerListener listener;
    /**
     * Each handler owns its own serial pool. The verification run, the removal manager and the
     * no-removal finish are all submitted here, so they never overlap one another on this pool.
     */
    private final SerialThreadPool threadPool;
    /**
     * Supplies the updated, failed and plugin-reported expired lists that are merged into the
     * final response.
     */
    private final MediaVerificationProcessResponse response;

    public MediaVerificationHandler(@NonNull MediaVerificationProcessResponse response, @Nullable MediaVerificationHandlerListener listener) {
        this.response = response;
        this.listener = listener;
        this.threadPool = CoreManager.aCore().newSerialThreadPool();
        this.userId = LibraryManager.getInstance().getAssociation().getUser().getId();
    }

    /**
     * Only schedules the work; it returns at once, and the result arrives later through the
     * listener.
     */
    public void initiateProcess() {
        this.threadPool.submit(new Runnable() {
            @Override
            public void run() {
                runVerification();
            }
        });
    }

    /**
     * Protected so a subclass can supply the item list; a null or empty result is tolerated and
     * simply leaves nothing to recheck or expire.
     */
    protected List<MediaCacheItemInternal> getAllCachedItems(String userId) {
        return new VstbDataStore(userId).getAllMediaCacheItems();
    }

    final void runVerification() {
        MediaVerificationConfiguration.ExpiryMode expiryMode = null;
        // valueOf throws for an unknown name and for a null string, so a missing or misspelled
        // configuration value always ends in the catch block below.
        try {
            expiryMode = MediaVerificationConfiguration.ExpiryMode.valueOf(LibraryManager.getInstance().getConfiguration().getRuntimeParameterString(LibraryConfiguration.RuntimeKey.DOWNLOAD_MEDIA_VERIFICATION_EXPIRY_MODE));
        } catch (Exception exc) {
            CoreManager.aLog().e(decodeString(208, 52, true, 57, "").intern() + exc);

            // With no listener the run ends here silently, and because finish is not called,
            // neither the finished flag nor the verification timestamp changes.
            if (listener != null) {
                MediaVerificationResponseImpl mediaVerificationResponse = new MediaVerificationResponseImpl(this.response.getRequestType(), ((VSTBErrorInfo.Builder) new VSTBErrorInfo.Builder(VSTBErrorCode.GENERAL_INVALID_PARAM_ERROR).setErrorDescription(decodeString(208, 6, true, 61, "").intern()).setException(exc)).build());
                listener.onFinished(mediaVerificationResponse);
            }

            return;
        }

        final List<MediaCacheItemInternal> cachedItemList = getAllCachedItems(this.userId);
        final List<MediaCacheItemInternal> cachedStatusItemList = new ArrayList<MediaCacheItemInternal>();
        final List<MediaCacheItem> expiredCachedItemList = new ArrayList<MediaCacheItem>();

        if (cachedItemList != null && !cachedItemList.isEmpty()) {
            for (int i = 0, size = cachedItemList.size(); i < size; ++i) {
                MediaCacheItemInternal mediaCacheItemInternal = cachedItemList.get(i);
                // Only Downloaded and Missing items are rechecked against storage; items in other
                // states are skipped here but are still tested for expiry below.
                switch (mediaCacheItemInternal.getState()) {
                    case Downloaded:
                    case Missing: {
                        cachedStatusItemList.add(mediaCacheItemInternal);
                        break;
                    }
                }

                // The expiry test depends on the mode: CONTENT_EXPIRY asks the item itself,
                // LICENSE_EXPIRY looks at its license state. An item can land in both the recheck
                // list and the expired list.
                switch (expiryMode) {
                    case CONTENT_EXPIRY: {
                        if (mediaCacheItemInternal.isExpired()) expiredCachedItemList.add(mediaCacheItemInternal);
                        break;
                    }

                    case LICENSE_EXPIRY: {
                        if (mediaCacheItemInternal.getMediaCacheState().getLicenseState() == MediaCacheItemState.LicenseState.Expired) {
                            expiredCachedItemList.add(mediaCacheItemInternal);
                        }
                        break;
                    }
                }
            }
        }

        // Plugin-reported expired items are appended without checking for duplicates against the
        // local ones, so one item can appear twice; submitCompletion deduplicates by cache id
        // before removing.
        List<MediaCacheItem> expiredItemsFromPlugin = this.response.getExpiredMediaItemList();

        if(expiredItemsFromPlugin != null){
            expiredCachedItemList.addAll(expiredItemsFromPlugin);
        }

        // The builder starts with the plugin's updated and failed lists. The missing list is
        // filled in once the checks finish, and the failed list may later grow with removal
        // errors.
        MediaVerificationResponseImpl.ResponseBuilder responseBuilder = new MediaVerificationResponseImpl.ResponseBuilder(this.response.getRequestType());
        responseBuilder.setUpdatedMediaItemList(this.response.getUpdatedMediaItemList());
        responseBuilder.setExpiredMediaItemList(expiredCachedItemList);
        responseBuilder.setFailedItemList(this.response.getFailedMediaItemList());

        // Hands off the recheck without waiting; when plugins answer asynchronously,
        // runVerification returns before completion.
        MediaMissingVerification.verifyItems(new MediaMissingVerification(this, cachedStatusItemList, responseBuilder));
    }

    /**
     * Tracks one batch of storage rechecks and fires completion once every item has reported,
     * whether synchronously or through a plugin callback.
     */
    static final class MediaMissingVerification {

        private static char[] encodedChars = {};
        private static long statusKey = 495800249919516649L;

        /**
         * Starts at the item count and is decremented exactly once per item by completeIfDone.
         */
        private AtomicInteger pendingCount = new AtomicInteger();
        private final List<MediaCacheItemInternal> items;
        private final MediaVerificationResponseImpl.ResponseBuilder responseBuilder;
        final MediaVerificationHandler handler;
        /**
         * Collects the items found missing; the same list object is handed to the builder on
         * completion.
         */
        List<MediaCacheItem> missingItems = new ArrayList<MediaCacheItem>();

        MediaMissingVerification(MediaVerificationHandler handler, List<MediaCacheItemInternal> items, MediaVerificationResponseImpl.ResponseBuilder responseBuilder) {
            this.handler = handler;
            // Copied so that the indices used in verifyItems cannot shift if the caller later
            // changes its list.
            this.items = new ArrayList<MediaCacheItemInternal>(items);
            this.responseBuilder = responseBuilder;
            this.pendingCount.set(this.items.size());
        }

        final void completeIfDone() {
            // Only the call that brings the count down to zero goes on. For example, with three
            // items the first two calls leave 2 and 1 and return, and the third reaches 0 and
            // submits.
            if (this.pendingCount.decrementAndGet() > 0) return;

            this.responseBuilder.setMissingMediaItemList(this.missingItems);
            this.handler.submitCompletion(this.responseBuilder);
        }

        static void verifyItems(final MediaMissingVerification queue) {
            final int size = queue.pendingCount.get();

            // With no items completeIfDone would never run, so completion is submitted directly
            // with an empty missing list.
            if (size == 0) {

                queue.responseBuilder.setMissingMediaItemList(Collections.<MediaCacheItem> emptyList());
                queue.handler.submitCompletion(queue.responseBuilder);

                return;
            }

            for (int i = 0; i < size; ++i) {
                final MediaCacheItemInternal cacheItem = queue.items.get(i);

                final String downloaderPluginId = cacheItem.getDownloaderPluginId();
                // The plugin is looked up per item by its downloader id; an unregistered id falls
                // back to the local file check.
                Map<String, MediaDownloadPluginInterface> registeredPluginMap = MediaDownloadManagerPluginManager.getInstance().getRegisteredDownloadPluginsById();
                MediaDownloadPluginInterface plugin = registeredPluginMap.get(downloaderPluginId);

                if (plugin == null) {
                    String localFilePath = cacheItem.getLocalUrl();
                    CachedState cachedState = null;

                    // A null or empty local path counts as Missing without touching the
                    // filesystem.
                    if (StringUtils.isNotEmpty(localFilePath)) {
                        File destinationFile = new File(localFilePath);
                        boolean fileExists = destinationFile.exists();

                        if (fileExists) {
                            cachedState = CachedState.Downloaded;
                        } else {
                            queue.missingItems.add(cacheItem);
                            cachedState = CachedState.Missing;
                        }
                    } else {
                        queue.missingItems.add(cacheItem);
                        cachedState = CachedState.Missing;
                    }

                    // Persists only on a change. For example, an item stored as Downloaded whose
                    // file has gone becomes Missing and is saved; a Missing item whose file now
                    // exists becomes Downloaded, is saved, and is not listed as missing.
                    if (cachedState != cacheItem.getState()) {
                        CoreManager.aLog().d(decodeString(false, "", new int[]{}).intern() + cacheItem + decodeString(true, "", new int[]{}).intern() + cachedState.toString());

                        cacheItem.setCacheState(cachedState);

                        VstbDataStore vstbDataStore = new VstbDataStore(queue.handler.userId);
                        vstbDataStore.updateMediaCacheItem(cacheItem);
                    }

                    // Counted down synchronously, so if no item has a plugin, completion is
                    // submitted from inside this loop on the pool thread.
                    queue.completeIfDone();
                } else {
                    // Completion depends on the plugin invoking exactly one of these callbacks per
                    // item; if neither runs, the count never reaches zero and the listener is
                    // never notified.
                    plugin.requestCachedItemStatus(cacheItem, new GenericFutureListener<MediaCacheItemPluginStatusInterface, PluginDownloaderErrorInfo>() {
                        @Override
                        public void onSuccess(Object controlToken, MediaCacheItemPluginStatusInterface pluginMediaCacheItem) throws Exception {
                            // Only NO_DATA maps to Missing; every other file state is treated as
                            // Downloaded.
                            CachedState cachedState = pluginMediaCacheItem.getFileState() == CacheFileState.NO_DATA ? CachedState.Missing : CachedState.Downloaded;

                            if (cachedState == CachedState.Missing) {
                                queue.missingItems.add(cacheItem);
                            }

                            if (cachedState != cacheItem.getState()) {
                                CoreManager.aLog().d(decodeStatusString("").intern() + cacheItem + decodeStatusString("").intern() + cachedState.toString());

                                cacheItem.setCacheState(cachedState);

                                VstbDataStore vstbDataStore = new VstbDataStore(queue.handler.userId);
                                vstbDataStore.updateMediaCacheItem(cacheItem);
                            }

                            queue.completeIfDone();
                        }

                        @Override
                        public void onError(Object controlToken, PluginDownloaderErrorInfo errorInfo) {
                            CoreManager.aLog().e(decodeStatusString("").intern() + cacheItem + decodeStatusString("").intern() + errorInfo);

                            // On error the stored state is left unchanged and the item is not
                            // listed as missing, but it still counts down so the batch can
                            // complete.
                            queue.completeIfDone();
                        }
                    });
                }
            }
        }

        // Decodes an obfuscated string literal from the encoded character table.
        private static String decodeString(boolean reverse, String data, int[] params) {
            // Copies length characters from encodedChars starting at offset. If a byte array was
            // obtained, each output character is built as twice the source character, plus one
            // when its bit is 1, minus the previous output character. The result is then rotated
            // left, optionally reversed, and reduced by the shift.
            try {
                byte[] bits = data != null ? data.getBytes("") : null;
                int offset = params[0];
                int length = params[1];
                int shift = params[2];
                int rotate = params[3];
                char[] source = new char[length];
                System.arraycopy(encodedChars, offset, source, 0, length);

                char[] decoded;
                if (bits != null) {
                    decoded = new char[length];
                    char previous = '\0';
                    for (int i = 0; i < length; i++) {
                        if (bits[i] == 1) {
                            decoded[i] = (char) ((source[i] << 1) + 1 - previous);
                        } else {
                            decoded[i] = (char) ((source[i] << 1) - previous);
                        }
                        previous = decoded[i];
                    }
                } else {
                    decoded = source;
                }

                // Left rotation by rotate: with length 5 and rotate 2, "abcde" becomes "cdeab",
                // because the first two characters move to the end.
                if (rotate > 0) {
                    char[] copy = new char[length];
                    System.arraycopy(decoded, 0, copy, 0, length);
                    int split = length - rotate;
                    System.arraycopy(copy, 0, decoded, split, rotate);
                    System.arraycopy(copy, rotate, decoded, 0, split);
                }

                char[] result;
                if (reverse) {
                    result = new char[length];
                    for (int i = 0; i < length; i++) {
                        result[i] = decoded[length - i - 1];
                    }
                } else {
                    result = decoded;
                }

                if (shift > 0) {
                    for (int i = 0; i < length; i++) {
                        result[i] -= params[2];
                    }
                }
                return new String(result);
            } catch (Throwable thrown) {
                // Any failure, checked or not, propagates unchanged through rethrow instead of
                // being wrapped.
                throw MediaMissingVerification.<RuntimeException>rethrow(thrown);
            }
        }

        // Rethrows any throwable unchanged without declaring it.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            // The cast to T is erased at runtime, so the throwable is thrown as-is without the
            // compiler requiring a throws clause for checked types; the return type lets callers
            // write throw in front of the call.
            throw (T) thrown;
        }

        // Decodes an obfuscated string literal used by the plugin status listener.
        private static String decodeStatusString(String data) {
            // Applies the keyed transform with statusKey, then, from index 4 on, XORs each
            // character with one of the first four characters (chosen by i % 4) and with (i - 4)
            // times the key. The first four characters are dropped, so the output is four shorter
            // than the transformed array.
            char[] source = data != null ? data.toCharArray() : null;
            char[] decoded = CharArrayKeyedTransform.transform(statusKey, source);
            for (int i = 4; i < decoded.length; i++) {
                decoded[i] = (char) (decoded[i] ^ decoded[i % 4] ^ (i - 4) * statusKey);
            }
            return new String(decoded, 4, decoded.length - 4);
        }
    }

    /**
     * Adapts one item's removal callback to the manager, keeping the item so that an error can be
     * attributed to it.
     */
    static final class RemoveContentListener implements FutureListener<MediaCacheItem, ErrorInfo> {
        private static long decodeKey = 2531028102077210067L;
        private static char[] encodedChars = {};

        private final MediaCacheItem item;
        private final RemoveMediaCacheItemManager manager;

        RemoveContentListener(RemoveMediaCacheItemManager manager, MediaCacheItem item) {
            this.manager = manager;
            this.item = item;
        }

        @Override
        public final void onSuccess(Object controlToken, MediaCacheItem successObject) throws Exception {
            // The removed item returned on success is not used; success only counts down the
            // batch.
            this.manager.onSuccess();
        }

        @Override
        public final void onError(Object controlToken, ErrorInfo errorInfo) {
            CoreManager.aLog().e(decodeString(56, '\u8e0e', 0).intern() + errorInfo);
            // Passes both the item and the error on so they are added to the builder's failed
            // list.
            this.manager.onError(this.item, errorInfo);
        }

        // Decodes an obfuscated string literal from the encoded character table.
        private static String decodeString(int length, char seed, int offset) {
            // Each output character is the table character at offset + i, XORed with i times
            // decodeKey and with seed, then narrowed to char.
            char[] decoded = new char[length];
            for (int i = 0; i < length; i++) {
                decoded[i] = (char) (encodedChars[offset + i] ^ i * decodeKey ^ seed);
            }
            return new String(decoded);
        }
    }

    /**
     * Submitted to the handler's pool to request removal of each item. It counts down one callback
     * per item, and after the last one it filters the expired and missing lists and calls finish.
     */
    static class RemoveMediaCacheItemManager implements Runnable {
        private static char decodeChar;
        private static int decodeOffset;
        private static long decodeSeed = 7226873188090551555L;

        private AtomicInteger pendingCount;
        private final MediaVerificationHandler handler;
        private final List<MediaCacheItem> items;
        private final MediaVerificationResponseImpl.ResponseBuilder responseBuilder;
        /**
         * Holds the cache ids already sent for removal in this batch, so no cache id is requested
         * twice.
         */
        private final Set<String> submittedCacheIds = new HashSet<String>();
        private final Set<String> retainedIds = new HashSet<String>();

        public RemoveMediaCacheItemManager(@NonNull MediaVerificationHandler handler, @NonNull MediaVerificationResponseImpl.ResponseBuilder responseBuilder, @NonNull List<MediaCacheItem> items) {
            this.handler = handler;
            this.items = new ArrayList<MediaCacheItem>(items);
            this.responseBuilder = responseBuilder;
            // One pending callback per item, including items that fail at once because the
            // download manager is absent.
            this.pendingCount = new AtomicInteger(this.items.size());
        }

        public void onSuccess() {
            finishIfDone();
        }

        public void onError(MediaCacheItem item, ErrorInfo errorInfo) {
            // Removal errors are appended to the failed list already carried by the builder, which
            // starts as the plugin response's list, or to a new list if there is none.
            List<Pair<MediaCacheItem, ErrorInfo>> errorList = this.responseBuilder.getFailedItemList();

            if (errorList == null) {
                errorList = new ArrayList<Pair<MediaCacheItem, ErrorInfo>>();
            }

            errorList.add(new Pair<MediaCacheItem, ErrorInfo>(item, errorInfo));

            this.responseBuilder.setFailedItemList(errorList);

            finishIfDone();
        }

        private void finishIfDone(){
            // Only the callback that brings the count exactly to zero builds and delivers the
            // response.
            if(this.pendingCount.decrementAndGet() == 0){
                List<MediaCacheItem> expiredList = this.responseBuilder.getExpiredMediaItemList();

                if(expiredList != null) {
                    // New lists are built rather than editing the builder's, dropping any item
                    // whose id is in retainedIds from the expired and missing results.
                    List<MediaCacheItem> newExpiredList = new ArrayList<MediaCacheItem>();

                    for (int i = 0, size = expiredList.size(); i < size; i++) {
                        MediaCacheItem item = expiredList.get(i);

                        if (!this.retainedIds.contains(item.getId())) {
                            newExpiredList.add(item);
                        }
                    }

                    this.responseBuilder.setExpiredMediaItemList(newExpiredList);
                }

                List<MediaCacheItem> missingList = this.responseBuilder.getMissingMediaItemList();

                if(missingList != null) {
                    List<MediaCacheItem> newMissingList = new ArrayList<MediaCacheItem>();

                    for (int i = 0, size = missingList.size(); i < size; i++) {
                        MediaCacheItem item = missingList.get(i);

                        if (!this.retainedIds.contains(item.getId())) {
                            newMissingList.add(item);
                        }
                    }

                    this.responseBuilder.setMissingMediaItemList(newMissingList);
                }

                // Runs on whichever thread delivered the final callback, so the listener may be
                // notified off the pool thread.
                this.handler.finish(this.responseBuilder.build());
            }
        }

        @Override
        public void run() {
            if(this.pendingCount.get() == 0) {
                finishIfDone();
                return;
            }

            int size = this.pendingCount.get();
            MediaDownloadManager mediaDownloadManager = LibraryManager.getInstance().getMediaDownloadManager();

            for(int i=0; i<size; i++){
                // With no download manager, each item is failed at once with
                // LIBRARY_INVALID_STATE, which still counts down, so the last one triggers finish.
                if(mediaDownloadManager == null) {
                    CoreManager.aLog().w(MediaDownloadManager.class.getSimpleName() + decodeString('\0', "", "", 0, "").intern());
                    this.onError(this.items.get(i), new VSTBErrorInfo.Builder(VSTBErrorCode.LIBRARY_INVALID_STATE).build());
                } else {
                    MediaCacheItem item = this.items.get(i);

                    // submitCompletion already deduplicates by cache id, so in practice every item
                    // here gets one request and later one countdown.
                    if (this.submittedCacheIds.add(item.getCacheId())) {
                        mediaDownloadManager.removeItem(item, new RemoveContentListener(this, item));
                    }
                }
            }
        }

        // Decodes an obfuscated string literal using two rolling key arrays.
        private static String decodeString(char seed, String firstKey, String secondKey, int bump, String data) {
            // Clones both key arrays, XORs the seed into the first and adds bump to the third
            // character of the second; this needs at least one and at least three characters
            // respectively. At each step CharArrayMixer updates both states, and the data
            // character is XORed with firstState[(i + 3) % 4] and the three static values.
            char[] dataChars = data.toCharArray();
            char[] secondChars = secondKey.toCharArray();
            char[] firstState = firstKey.toCharArray().clone();
            char[] secondState = secondChars.clone();
            firstState[0] = (char) (seed ^ firstState[0]);
            secondState[2] += (char) bump;
            int length = dataChars.length;
            char[] decoded = new char[length];
            for (int i = 0; i < length; i++) {
                CharArrayMixer.mix(firstState, secondState, i);
                decoded[i] = (char) (dataChars[i] ^ firstState[(i + 3) % 4] ^ decodeSeed ^ decodeOffset ^ decodeChar);
            }
            return new String(decoded);
        }
    }

    /**
     * Marks the run finished and records the current wall-clock time as the last verification time
     * before notifying the listener, so a listener reading that timestamp sees this run's value.
     */
    void finish(MediaVerificationResponseImpl response){
        this.finished.set(true);

        (new VstbPropertyDataStore()).setMediaVerificationTimestampMS(System.currentTimeMillis());

        if(listener != null) {
            listener.onFinished(response);
        }
    }

    /**
     * Decides which reported items to remove, then schedules either the removal manager or a
     * direct finish on the pool.
     */
    void submitCompletion(final MediaVerificationResponseImpl.ResponseBuilder responseBuilder) {
        List<MediaCacheItem> removeList = new ArrayList<MediaCacheItem>();
        Set<String> cacheIdSet = new HashSet<String>();

        // When neither auto-remove flag is set, the remove list stays empty and the run goes
        // straight to finish.
        if(LibraryManager.getInstance().getConfiguration().getRuntimeParameterBoolean(LibraryConfiguration.RuntimeKey.DOWNLOAD_MEDIA_VERIFICATION_AUTO_REMOVE_EXPIRED_CONTENT_MODE) ||
           LibraryManager.getInstance().getConfiguration().getRuntimeParameterBoolean(LibraryConfiguration.RuntimeKey.DOWNLOAD_MEDIA_VERIFICATION_AUTO_REMOVE_MISSING_CONTENT_MODE)) {
            List<MediaCacheItem> list = null;

            if(LibraryManager.getInstance().getConfiguration().getRuntimeParameterBoolean(LibraryConfiguration.RuntimeKey.DOWNLOAD_MEDIA_VERIFICATION_AUTO_REMOVE_EXPIRED_CONTENT_MODE)) {
                list = responseBuilder.getExpiredMediaItemList();

                if (list == null) {
                    list = Collections.emptyList();
                }

                for(int i=0, size=list.size(); i<size; i++){
                    MediaCacheItem item = list.get(i);

                    // cacheIdSet is shared by both passes, so an item that is both expired and
                    // missing, or reported expired twice, is removed once. For example, with both
                    // flags set, expired [A, B] and missing [B, C] remove A, B and C.
                    if (cacheIdSet.add(item.getCacheId())) {
                        removeList.add(item);
                    }
                }
            }

            if(LibraryManager.getInstance().getConfiguration().getRuntimeParameterBoolean(LibraryConfiguration.RuntimeKey.DOWNLOAD_MEDIA_VERIFICATION_AUTO_REMOVE_MISSING_CONTENT_MODE)) {
                list = responseBuilder.getMissingMediaItemList();

                if (list == null) {
                    list = Collections.emptyList();
                }

                for(int i=0, size=list.size(); i<size; i++){
                    MediaCacheItem item = list.get(i);

                    if (cacheIdSet.add(item.getCacheId())) {
                        removeList.add(item);
                    }
                }
            }
        }

        // Even without removals, finish is queued on the pool rather than called directly, so it
        // runs after any work already submitted there.
        if(!removeList.isEmpty()) {
            this.threadPool.submit(new RemoveMediaCacheItemManager(this, responseBuilder, removeList));
        } else {
            this.threadPool.submit(new Runnable() {
                @Override
                public void run() {
                    MediaVerificationHandler.this.finish(responseBuilder.build());
                }
            });
        }
    }

    // Decodes an obfuscated string literal by shifting, rotating and optionally reversing it.
    private static String decodeString(int offset, int rotate, boolean reverse, int count, String data) {
        // Takes count characters from data and adds offset minus charShift to each, then rotates
        // left by rotate and optionally reverses. data must hold at least count characters.
        char[] source = data != null ? data.toCharArray() : null;
        char[] shifted = new char[count];
        for (int i = 0; i < count; i++) {
            shifted[i] = (char) (source[i] + offset);
            shifted[i] -= charShift;
        }

        if (rotate > 0) {
            char[] copy = new char[count];
            System.arraycopy(shifted, 0, copy, 0, count);
            int split = count - rotate;
            System.arraycopy(copy, 0, shifted, split, rotate);
            System.arraycopy(copy, rotate, shifted, 0, split);
        }

        char[] result;
        if (reverse) {
            result = new char[count];
            for (int i = 0; i < count; i++) {
                result[i] = shifted[count - i - 1];
            }
        } else {
            result = shifted;
        }
        return new String(result);
    }
    /**
     * Set by the static initializer when the class loads, so it is already in place before any
     * instance reaches decodeString.
     */
    private static int charShift = 114;
}
