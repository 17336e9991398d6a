package com.ixletor.vstb.hidden.download.v3.core.media.handlers;

import android.util.Pair;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.Postable;
import com.ixletor.core.config.exposed.WeakRunnable;
import com.ixletor.core.config.exposed.concurrent.FutureCallbackListener;
import com.ixletor.core.config.exposed.concurrent.GenericFutureListener;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.core.config.exposed.logging.ILogger;
import com.ixletor.vstb.core.PairCipherUtil;
import com.ixletor.vstb.exposed.LibraryManager;
import com.ixletor.vstb.exposed.download.v3.core.CachedState;
import com.ixletor.vstb.exposed.error.VSTBErrorCode;
import com.ixletor.vstb.exposed.error.VSTBErrorInfo;
import com.ixletor.vstb.exposed.model.library.State;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackCacheItem;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;
import com.ixletor.vstb.hidden.download.v3.core.media.MediaCacheItemInternal;
import com.ixletor.vstb.hidden.download.v3.core.media.MediaDownloadManagerPluginManager;
import com.ixletor.vstb.hidden.player.v4.PlaybackManager;
import com.ixletor.vstb.nonservice.InternalLibraryManager;
import com.ixletor.vstb.plugin.core.download.CacheItemPluginInterface;
import com.ixletor.vstb.plugin.error.PluginDownloaderErrorInfo;
import com.ixletor.vstb.plugin.media.download.v3.MediaDownloadPluginInterface;
import com.ixletor.vstb.service.database.VstbDataStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Handler class used to handle removing media cache items.
 */
public class MediaRemovalHandler {

    /**
     * Callback listener interface to be implemented when removing a single item.
     */
    public interface RemoveItemListener {
        /**
         * The operation has completed, successfully or not.
         *
         * @param item  The item that was removed, successfully or not.
         * @param error The error information that indicates what was wrong with the operation.
         */
        void onRemovalComplete(MediaCacheItemInternal item, ErrorInfo error);
    }

    /**
     * Callback listener interface to be implemented when removing more than one item.
     */
    public interface RemoveItemsListener {
        /**
         * The operation has completed.  Some items may have been successfully removed, some may not.
         * If so there will be a pair where the first object is the item and the second object is the
         * error information.
         *
         * @param successfulItems A list of items that were successfully removed.
         * @param failedItems     A list of items that were not successfully removed paired with the error information.
         */
        void onRemovalsComplete(List<MediaCacheItemInternal> successfulItems, List<Pair<MediaCacheItemInternal, ErrorInfo>> failedItems);
    }

    static final class MediaRemovalHandlerQueueTask {
        private final String storeId;
        private final List<MediaCacheItemInternal> items;
        private final boolean deleteRecord;
        private final RemoveItemsListener listener;

        /**
         * Constructs a removal queue task, the data structure used to know what items need to be removed.
         *
         * @param storeId       The store identifier used to retrieve items from the data store.
         * @param items         The items to be removed.
         * @param deleteRecord  A boolean indication if the database record is to be removed or the media cache item to be marked as deleted.
         * @param completionListener The callback listener to be used when the removal request is complete.
         */
        private MediaRemovalHandlerQueueTask(String storeId, List<MediaCacheItemInternal> items, boolean deleteRecord, RemoveItemsListener completionListener) {
            this.storeId = storeId;
            this.items = new ArrayList<>(items);
            this.deleteRecord = deleteRecord;
            this.listener = completionListener;
        }
    }

    static int sequenceCounter;
    private static long decodeKey = 8563627036789572135L;
    static int sequenceIndex = 1;
    private static char[] encodedChars = {};

    // State of the string decoder used when queueing removal requests
    private static int queueLogCounter;
    private static int queueLogIndex = 1;
    private static short[] queueLogShorts;
    private static byte[] queueLogBytes = {};
    private static int queueLogCharBase = 1956908135;
    private static int queueLogOffset = 672894381;
    private static int queueLogLengthBase = 104;

    // State of the string decoder used by the plugin removal callbacks
    private static int pluginLogCounter;
    private static int pluginLogIndex = 1;
    private static char[] pluginLogAlphabet = {};
    private static char pluginLogGridSize = '\u0005';

    final List<MediaRemovalHandlerQueueTask> queue = new LinkedList<>();
    final Postable poster;

    MediaRemovalHandlerQueueTask currentTask;
    List<MediaCacheItemInternal> pendingItems = Collections.emptyList();
    List<MediaCacheItemInternal> removedItems = Collections.emptyList();
    List<Pair<MediaCacheItemInternal, ErrorInfo>> failedItems = Collections.emptyList();
    RemoveItemsListener completionListener = null;

    /**
     * Constructs the handler helper object to remove media items.
     *
     * @param poster The handler used to process removal requests.
     */
    public MediaRemovalHandler(Postable poster) {
        this.poster = poster;
    }

    /**
     * Removes a single item.
     *
     * @param storeId         The store identifier used to retrieve the item from the database.
     * @param item            The media cache item to be removed.
     * @param deleteRecord    A boolean check indicating if the item is to be removed from the database or just marked as deleted
     * @param completionListener The callback listener to be used when the removal is complete.
     */
    public void removeMediaItem(final MediaCacheItemInternal item,
                                final String storeId,
                                final boolean deleteRecord,
                                final RemoveItemListener completionListener) {
        MediaRemovalHandler.this.removeMediaItems(Collections.singletonList(item), storeId, deleteRecord,
                new RemoveItemsListener() {
                    @Override
                    public void onRemovalsComplete(List<MediaCacheItemInternal> successfulItems,
                                                   List<Pair<MediaCacheItemInternal, ErrorInfo>> failedItems) {
                        if (!failedItems.isEmpty()) {
                            completionListener.onRemovalComplete(failedItems.get(0).first, failedItems.get(0).second);
                        } else {
                            completionListener.onRemovalComplete(item, null);
                        }
                    }
                });
        int i = sequenceCounter + 105;
        sequenceIndex = i % 128;
        if ((i % 2 == 0)) {
            int i6 = ((Object[]) null).length;
        }
    }

    /**
     * Removes a list of provided items.
     *
     * @param storeId        The store identifier used to retrieve the item from the database.
     * @param items          The media cache items to be removed.
     * @param deleteRecord   A boolean check indicating if the items are to be removed from the database or just marked as deleted
     * @param completionListener The callback listener to be used when the removal is complete.
     */
    public void removeMediaItems(final List<MediaCacheItemInternal> items,
                                 final String storeId,
                                 final boolean deleteRecord,
                                 final RemoveItemsListener completionListener) {
        poster.post(new Runnable() {
            @Override
            public void run() {
                // Add to the queue
                MediaRemovalHandlerQueueTask task = new MediaRemovalHandlerQueueTask(storeId,
                        items, deleteRecord, completionListener);

                int q1 = sequenceIndex + 37;
                sequenceCounter = q1 % 128;
                int q2 = sequenceCounter + 65;
                sequenceIndex = q2 % 128;
                if (q2 % 2 == 0) {
                    int i6 = 40 / 0;
                }
                if (!queue.isEmpty()) {
                    int i = queueLogCounter + 121;
                    queueLogIndex = i % 128;
                    ILogger logger;
                    int keyBase;
                    int keySeed;
                    if (i % 2 != 0) {
                        logger = CoreManager.aLog();
                        keyBase = -48;
                        keySeed = -28;
                    } else {
                        logger = CoreManager.aLog();
                        keyBase = 85;
                        keySeed = 30;
                    }
                    logger.d(decodeQueueMessage(keyBase, (byte) keySeed, -1956908026, (short) 0, -672894381).intern());

                    int q3 = sequenceIndex + 37;
                    sequenceCounter = q3 % 128;
                    int q4 = sequenceCounter + 65;
                    sequenceIndex = q4 % 128;
                    if (q4 % 2 == 0) {
                        int i6 = 40 / 0;
                    }
                    queue.add(task);
                    return;
                }

                CoreManager.aLog().d(decodeQueueMessage(-76, (byte) 110, -1956908026, (short) 0, -672894326).intern());

                int q5 = sequenceIndex + 37;
                sequenceCounter = q5 % 128;
                int q6 = sequenceCounter + 65;
                sequenceIndex = q6 % 128;
                if (q6 % 2 == 0) {
                    int i6 = 40 / 0;
                }
                queue.add(task);

                // Start looking through the queue
                int s1 = sequenceCounter + 33;
                sequenceIndex = s1 % 128;
                boolean queueEmpty = queue.isEmpty();
                if (s1 % 2 == 0) {
                    int i6 = ((Object[]) null).length;
                }
                if (!queueEmpty) {
                    currentTask = queue.get(0);

                    CoreManager.aLog().d(decodeString(35, '\ue870', 0).intern() + currentTask);

                    // Each time we get a new program in the queue, we need to a new pending items list, and a
                    // clean removed items list
                    pendingItems = new LinkedList<>(new ArrayList<MediaCacheItemInternal>(currentTask.items));
                    removedItems = new LinkedList<>();
                    failedItems = new LinkedList<>();
                    MediaRemovalHandler.this.completionListener = currentTask.listener;

                    removeNextItem(currentTask.storeId, currentTask.deleteRecord);
                    int s2 = sequenceIndex + 83;
                    sequenceCounter = s2 % 128;
                }

                int i = queueLogCounter + 41;
                queueLogIndex = i % 128;
                if ((i % 2 == 0)) {
                    int i6 = ((Object[]) null).length;
                }
            }

            // Decodes an encoded string
            private String decodeQueueMessage(int keyBase, byte keySeedB, int calculatedHash1, short keyOffset, int calculatedHash2) {
                StringBuilder sb = new StringBuilder();
                int li = keyBase + queueLogLengthBase;
                boolean lb;
                if (li == -1) {
                    int i = queueLogCounter + 49;
                    queueLogIndex = i % 128;
                    lb = true;
                } else {
                    lb = false;
                }
                if (lb) {
                    if (queueLogBytes == null) {
                        li = (short) (queueLogShorts[queueLogOffset + calculatedHash2] + queueLogLengthBase);
                    } else {
                        int i = queueLogIndex + 99;
                        queueLogCounter = i % 128;
                        li = (byte) (queueLogBytes[queueLogOffset + calculatedHash2] + queueLogLengthBase);
                    }
                }

                if (li > 0) {
                    int i = queueLogCounter + 1;
                    queueLogIndex = i % 128;
                    int start;
                    if (i % 2 == 0) {
                        start = (calculatedHash2 + li) % 2 >>> queueLogOffset;
                    } else {
                        start = calculatedHash2 + li - 2 + queueLogOffset;
                    }
                    int extra;
                    if (lb) {
                        extra = 1;
                    } else {
                        int j = queueLogIndex + 35;
                        queueLogCounter = j % 128;
                        extra = 0;
                    }
                    int end = start + extra;
                    char c = (char) (calculatedHash1 + queueLogCharBase);
                    sb.append(c);
                    for (int index = 1; index < li; index++) {
                        int k = queueLogIndex + 13;
                        queueLogCounter = k % 128;
                        if (k % 2 != 0) {
                            ((Object) null).hashCode();
                        }
                        if (queueLogBytes == null) {
                            c += (short) (queueLogShorts[end] + keyOffset) ^ keySeedB;
                        } else {
                            c += (byte) (queueLogBytes[end] + keyOffset) ^ keySeedB;
                        }
                        end--;
                        sb.append(c);
                    }
                }
                return sb.toString();
            }

        });

        int i = sequenceCounter + 125;
        sequenceIndex = i % 128;
    }

    /**
     * Checks the state of the program on the top of the queue, and determines what action to take.
     *
     * @param storeId     The store identifier used to retrieve the item from the database.
     * @param deleteRecord A boolean check indicating if the item is to be removed from the database or just marked as deleted
     */
    final void removeNextItem(final String storeId, final boolean deleteRecord) {
        int i = sequenceCounter + 51;
        sequenceIndex = i % 128;
        // Check if we are done
        if (!pendingItems.isEmpty()) {
            int j = sequenceCounter + 71;
            sequenceIndex = j % 128;
            final MediaCacheItemInternal nextToDelete = pendingItems.get(0);
            pendingItems.remove(0);

            try {
                if (LibraryManager.getInstance().getState() == State.RUNNING) {
                    PlaybackManager manager = InternalLibraryManager.getInstance().getPlaybackManager();
                    if (manager != null) {
                        manager.shutdownPlaybackOfItem(new PlaybackCacheItem(nextToDelete),
                                new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_RESOURCES_UNAVAILABLE)
                                .setErrorDescription(decodeString(31, '\u0dc4', 131).intern())
                                .build(),
                                new FutureCallbackListener<PlaybackItem>() {
                                    @Override
                                    public void onComplete(Object tag, PlaybackItem result) {
                                        int k = sequenceIndex + 1;
                                        sequenceCounter = k % 128;
                                        removeItem(nextToDelete, storeId, deleteRecord);
                                        if (k % 2 != 0) {
                                            ((Object) null).hashCode();
                                        }
                                    }
                                });
                        return;
                    }
                    removeItem(nextToDelete, storeId, deleteRecord);
                    return;
                }
                CoreManager.aLog().w(decodeString(27, '\u3ebc', 104).intern());
                failedItems.add(new Pair<>(nextToDelete, (ErrorInfo) new VSTBErrorInfo.Builder(VSTBErrorCode.LIBRARY_INVALID_STATE).build()));
                poster.post(new Runnable() {
                    @Override
                    public void run() {
                        removeNextItem(storeId, deleteRecord);
                    }
                });
            } catch (Exception exception) {
                failedItems.add(new Pair<>(nextToDelete, (ErrorInfo) ((VSTBErrorInfo.Builder) new VSTBErrorInfo.Builder(VSTBErrorCode.DOWNLOAD_UNKNOWN_ERROR)
                        .setErrorDescription(decodeString(32, '\u460d', 35).intern())
                        .setException(exception))
                        .build()));

                CoreManager.aLog().e(decodeString(19, '\ua726', 67).intern() + nextToDelete
                        + decodeString(18, '\u449e', 86).intern() + exception);

                deleteCacheItem(nextToDelete, storeId, deleteRecord);
                poster.post(new Runnable() {
                    @Override
                    public void run() {
                        int k = sequenceIndex + 101;
                        sequenceCounter = k % 128;
                        removeNextItem(storeId, deleteRecord);
                        int m = sequenceCounter + 51;
                        sequenceIndex = m % 128;
                        if (m % 2 == 0) {
                            int i6 = ((Object[]) null).length;
                        }
                    }
                });
            }

        } else {
            // Call completion callback, remove the current item for the queue, and
            // set up for the next program in the queue

            //noinspection ConstantConditions
            completionListener.onRemovalsComplete(removedItems, failedItems);

            removedItems.clear();
            failedItems.clear();
            completionListener = null;
            queue.remove(currentTask);
            currentTask = null;

            poster.post(new WeakRunnable<MediaRemovalHandler>(this) {
                @Override
                protected void safeRun(MediaRemovalHandler instance) {
                    int k = sequenceCounter + 33;
                    sequenceIndex = k % 128;
                    boolean queueEmpty = instance.queue.isEmpty();
                    if (k % 2 == 0) {
                        int i6 = ((Object[]) null).length;
                    }
                    if (!queueEmpty) {
                        instance.currentTask = instance.queue.get(0);

                        CoreManager.aLog().d(decodeString(35, '\ue870', 0).intern() + instance.currentTask);

                        // Each time we get a new program in the queue, we need to a new pending items list, and a
                        // clean removed items list
                        instance.pendingItems = new LinkedList<>(new ArrayList<MediaCacheItemInternal>(instance.currentTask.items));
                        instance.removedItems = new LinkedList<>();
                        instance.failedItems = new LinkedList<>();
                        instance.completionListener = instance.currentTask.listener;

                        instance.removeNextItem(instance.currentTask.storeId, instance.currentTask.deleteRecord);
                        int m = sequenceIndex + 83;
                        sequenceCounter = m % 128;
                    }
                }
            });
        }
    }

    /**
     * Remove the actual item and delete its database record (if applicable).
     *
     * @param nextToDelete The next cache item to remove.
     * @param storeId      The store identifier used to retrieve the item from the database.
     * @param deleteRecord A flag indicating if the item's record is to be deleted.
     */
    final void removeItem(final MediaCacheItemInternal nextToDelete, final String storeId, final boolean deleteRecord) {
        CoreManager.aLog().d(decodeString(27, '\0', 162).intern() + nextToDelete);

        VstbDataStore dataStore = new VstbDataStore(storeId);
        if (dataStore.isMediaCacheItemShared(nextToDelete)) {
            CoreManager.aLog().d(decodeString(78, '\u5e19', 317).intern() + nextToDelete.toString());
            deleteCacheItem(nextToDelete, storeId, deleteRecord);
            removedItems.add(nextToDelete);

            poster.post(new Runnable() {
                @Override
                public void run() {
                    int k = sequenceIndex + 101;
                    sequenceCounter = k % 128;
                    removeNextItem(storeId, deleteRecord);
                    int m = sequenceCounter + 51;
                    sequenceIndex = m % 128;
                    if (m % 2 == 0) {
                        int i6 = ((Object[]) null).length;
                    }
                }
            });
        } else {
            CoreManager.aLog().d(decodeString(52, '\u8df1', 189).intern() + nextToDelete.toString());

            MediaDownloadPluginInterface pluginInterface = (MediaDownloadPluginInterface)
                    MediaDownloadManagerPluginManager.getInstance().getRegisteredDownloadPluginsById().get(nextToDelete.getDownloaderPluginId());

            if (pluginInterface == null) {
                String fileLocation = nextToDelete.getLocalUrl();
                if (fileLocation == null) {
                    CoreManager.aLog().w(decodeString(19, '\0', 241).intern() + nextToDelete + decodeString(36, '\0', 260).intern());
                } else {
                    File file = new File(fileLocation);

                    if (file.exists()) {
                        int f = sequenceCounter + 63;
                        sequenceIndex = f % 128;
                        if ((f % 2 == 0)) {
                            file.delete();
                            int i6 = 75 / 0;
                        } else {
                            file.delete();
                        }

                    }
                    CoreManager.aLog().d(decodeString(21, '\0', 296).intern() + nextToDelete);
                }

                deleteCacheItem(nextToDelete, storeId, deleteRecord);
                removedItems.add(nextToDelete);
                poster.post(new Runnable() {
                    @Override
                    public void run() {
                        int k = sequenceIndex + 101;
                        sequenceCounter = k % 128;
                        removeNextItem(storeId, deleteRecord);
                        int m = sequenceCounter + 51;
                        sequenceIndex = m % 128;
                        if (m % 2 == 0) {
                            int i6 = ((Object[]) null).length;
                        }
                    }

                });
                int i = sequenceCounter + 23;
                sequenceIndex = i % 128;
                return;
            }

            pluginInterface.removeCachedItem(nextToDelete, new GenericFutureListener() {
                @Override
                public void onError(Object tag, ErrorInfo errorInfo) {
                    int i = pluginLogCounter + 81;
                    pluginLogIndex = i % 128;
                    onError(tag, (PluginDownloaderErrorInfo) errorInfo);
                    if (i % 2 == 0) {
                        int i6 = 69 / 0;
                    }
                    int j = pluginLogIndex + 89;
                    pluginLogCounter = j % 128;
                    if (j % 2 != 0) {
                        ((Object) null).hashCode();
                    }
                }

                @Override
                public void onSuccess(Object tag, Object result) throws Exception {
                    int i = pluginLogIndex + 97;
                    pluginLogCounter = i % 128;
                    onSuccess(tag, (CacheItemPluginInterface) result);
                    int j = pluginLogIndex + 49;
                    pluginLogCounter = j % 128;
                }

                public void onSuccess(Object tag, CacheItemPluginInterface result) throws Exception {
                    CoreManager.aLog().d(decodePluginMessage((byte) 23, 21, "").intern() + nextToDelete);

                    int d1 = sequenceIndex + 23;
                    sequenceCounter = d1 % 128;
                    deleteCacheItem(nextToDelete, storeId, deleteRecord);
                    if (d1 % 2 != 0) {
                        ((Object) null).hashCode();
                    }
                    int d2 = sequenceIndex + 43;
                    sequenceCounter = d2 % 128;
                    if (d2 % 2 != 0) {
                        int i6 = ((Object[]) null).length;
                    }

                    int r1 = sequenceIndex + 79;
                    sequenceCounter = r1 % 128;
                    if (r1 % 2 != 0) {
                        int i6 = 58 / 0;
                    }
                    int r2 = sequenceCounter + 17;
                    sequenceIndex = r2 % 128;
                    if (r2 % 2 == 0) {
                        int i6 = ((Object[]) null).length;
                    }
                    removedItems.add(nextToDelete);

                    poster.post(new Runnable() {
                        @Override
                        public void run() {
                            int k = sequenceIndex + 101;
                            sequenceCounter = k % 128;
                            removeNextItem(storeId, deleteRecord);
                            int m = sequenceCounter + 51;
                            sequenceIndex = m % 128;
                            if (m % 2 == 0) {
                                int i6 = ((Object[]) null).length;
                            }
                        }
                    });
                    int p = sequenceIndex + 25;
                    sequenceCounter = p % 128;

                    int i = pluginLogCounter + 49;
                    pluginLogIndex = i % 128;
                }

                public void onError(Object tag, PluginDownloaderErrorInfo pluginErrorInfo) {
                    CoreManager.aLog().e(decodePluginMessage((byte) 119, 22, "").intern() + tag
                            + decodePluginMessage((byte) 50, 13, "").intern());
                    if (deleteRecord) {
                        int i = pluginLogIndex + 91;
                        pluginLogCounter = i % 128;

                        int d1 = sequenceIndex + 23;
                        sequenceCounter = d1 % 128;
                        deleteCacheItem(nextToDelete, storeId, deleteRecord);
                        if (d1 % 2 != 0) {
                            ((Object) null).hashCode();
                        }
                        int d2 = sequenceIndex + 43;
                        sequenceCounter = d2 % 128;
                        if (d2 % 2 != 0) {
                            int i6 = ((Object[]) null).length;
                        }

                        int r1 = sequenceIndex + 79;
                        sequenceCounter = r1 % 128;
                        if (r1 % 2 != 0) {
                            int i6 = 58 / 0;
                        }
                        int r2 = sequenceCounter + 17;
                        sequenceIndex = r2 % 128;
                        if (r2 % 2 == 0) {
                            int i6 = ((Object[]) null).length;
                        }
                        removedItems.add(nextToDelete);
                    } else {
                        int f1 = sequenceIndex + 35;
                        sequenceCounter = f1 % 128;
                        if (f1 % 2 != 0) {
                            int i6 = 85 / 0;
                        }
                        int f2 = sequenceIndex + 109;
                        sequenceCounter = f2 % 128;
                        if (f2 % 2 != 0) {
                            int i6 = 87 / 0;
                        }
                        failedItems.add(new Pair<>(nextToDelete, (ErrorInfo) pluginErrorInfo));
                        int i = pluginLogCounter + 121;
                        pluginLogIndex = i % 128;
                    }
                    poster.post(new Runnable() {
                        @Override
                        public void run() {
                            int k = sequenceIndex + 101;
                            sequenceCounter = k % 128;
                            removeNextItem(storeId, deleteRecord);
                            int m = sequenceCounter + 51;
                            sequenceIndex = m % 128;
                            if (m % 2 == 0) {
                                int i6 = ((Object[]) null).length;
                            }
                        }
                    });
                    int p = sequenceIndex + 25;
                    sequenceCounter = p % 128;
                }

                // Decodes an encoded string using a grid substitution over character pairs
                private String decodePluginMessage(byte shift, int length, String encoded) {
                    int i = pluginLogCounter + 105;
                    pluginLogIndex = i % 128;
                    if (i % 2 == 0) {
                        int i6 = ((Object[]) null).length;
                    }
                    char[] source = encoded != null ? encoded.toCharArray() : null;
                    char[] alphabet = pluginLogAlphabet;
                    char gridSize = pluginLogGridSize;
                    char[] result = new char[length];
                    if (length % 2 != 0) {
                        int j = pluginLogIndex + 105;
                        pluginLogCounter = j % 128;
                        length--;
                        result[length] = (char) (source[length] - shift);
                    }
                    if (length > 1) {
                        for (int index = 0; index < length; index += 2) {
                            char first = source[index];
                            int next = index + 1;
                            char second = source[next];
                            if (first == second) {
                                int k = pluginLogCounter + 97;
                                pluginLogIndex = k % 128;
                                result[index] = (char) (first - shift);
                                result[next] = (char) (second - shift);
                            } else {
                                int firstRow = PairCipherUtil.rowOf(first, gridSize);
                                int firstColumn = PairCipherUtil.columnOf(first, gridSize);
                                int secondRow = PairCipherUtil.rowOf(second, gridSize);
                                int secondColumn = PairCipherUtil.columnOf(second, gridSize);
                                if (firstColumn == secondColumn) {
                                    int k = pluginLogCounter + 99;
                                    pluginLogIndex = k % 128;
                                    int firstNextRow = PairCipherUtil.nextPosition(firstRow, gridSize);
                                    int secondNextRow = PairCipherUtil.nextPosition(secondRow, gridSize);
                                    int firstCell = PairCipherUtil.cellIndex(firstNextRow, firstColumn, gridSize);
                                    int secondCell = PairCipherUtil.cellIndex(secondNextRow, secondColumn, gridSize);
                                    result[index] = alphabet[firstCell];
                                    result[next] = alphabet[secondCell];
                                } else if (firstRow != secondRow) {
                                    int firstCell = PairCipherUtil.cellIndex(firstRow, secondColumn, gridSize);
                                    int secondCell = PairCipherUtil.cellIndex(secondRow, firstColumn, gridSize);
                                    result[index] = alphabet[firstCell];
                                    result[next] = alphabet[secondCell];
                                } else {
                                    int k = pluginLogCounter + 31;
                                    pluginLogIndex = k % 128;
                                    int firstNextColumn = PairCipherUtil.nextPosition(firstColumn, gridSize);
                                    int secondNextColumn = PairCipherUtil.nextPosition(secondColumn, gridSize);
                                    int firstCell = PairCipherUtil.cellIndex(firstRow, firstNextColumn, gridSize);
                                    int secondCell = PairCipherUtil.cellIndex(secondRow, secondNextColumn, gridSize);
                                    result[index] = alphabet[firstCell];
                                    result[next] = alphabet[secondCell];
                                    int m = pluginLogIndex + 9;
                                    pluginLogCounter = m % 128;
                                }
                            }
                        }
                    }
                    return new String(result);
                }
            });
            int i = sequenceCounter + 23;
            sequenceIndex = i % 128;
        }
    }

    /**
     * Perform the action on the actual cache item.
     *
     * @param nextToDelete The next cache item to remove
     * @param storeId      The store identifier used to retrieve the item from the database.
     * @param deleteRecord A flag indicating if the item's record is to be deleted.
     */
    static void deleteCacheItem(final MediaCacheItemInternal nextToDelete, final String storeId, boolean deleteRecord) {
        sequenceCounter = (sequenceIndex + 55) % 128;
        if (deleteRecord) {
            VstbDataStore dataStore = new VstbDataStore(storeId);
            dataStore.removeMediaCacheItem(nextToDelete);

            sequenceIndex = (sequenceCounter + 55) % 128;
        } else {
            nextToDelete.setCacheState(CachedState.Deleted);

            VstbDataStore dataStore = new VstbDataStore(storeId);
            dataStore.updateMediaCacheItem(nextToDelete);
        }
    }

    // Decodes an encoded string from the shared character table
    static String decodeString(int length, char keySeedA, int keySeedB) {
        sequenceIndex = (sequenceCounter + 17) % 128;
        char[] chars = new char[length];
        int index = 0;
        while (index < length) {
            int i = sequenceCounter + 47;
            sequenceIndex = i % 128;
            if (i % 2 != 0) {
                chars[index] = (char) (int) (encodedChars[keySeedB + index] ^ index * decodeKey ^ keySeedA);
                index++;
            } else {
                chars[index] = (char) (int) (encodedChars[keySeedB % index] + index / decodeKey - keySeedA);
                index += 34;
            }
        }
        return new String(chars);
    }
}
