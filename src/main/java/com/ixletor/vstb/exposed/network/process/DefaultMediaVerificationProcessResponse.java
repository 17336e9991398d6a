package com.ixletor.vstb.exposed.network.process;

import android.support.annotation.NonNull;
import android.util.Pair;

import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaCacheItem;
import com.ixletor.vstb.plugin.process.plugin.mediaverification.MediaVerificationProcess;
import com.ixletor.vstb.plugin.process.plugin.mediaverification.MediaVerificationProcessResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * DefaultMediaVerificationProcessResponse has the default implementation of the
 * {@link MediaVerificationProcessResponse} object
 */
public class DefaultMediaVerificationProcessResponse implements MediaVerificationProcessResponse {

    private final List<MediaCacheItem> expiredMediaItemList;
    private final List<MediaCacheItem> missingMediaItemList;
    private final List<MediaCacheItem> updatedMediaItemList;
    private final List<Pair<MediaCacheItem, ErrorInfo>> failedMediaItemList;
    private final ErrorInfo error;
    private final MediaVerificationProcess.RequestType requestType;

    /**
     * Each list is copied, so later changes to the caller's lists do not reach the response. A
     * null list fails with a NullPointerException on the copy. Lists are taken as given: only
     * BaseResponseBuilder.build removes repeated or overlapping cache ids.
     */
    protected DefaultMediaVerificationProcessResponse(@NonNull MediaVerificationProcess.RequestType requestType,
            @NonNull List<MediaCacheItem> expiredMediaItemList, @NonNull List<MediaCacheItem> missingMediaItemList,
            @NonNull List<MediaCacheItem> updatedMediaItemList, @NonNull List<Pair<MediaCacheItem, ErrorInfo>> failedItemList) {

        this.requestType = requestType;
        this.error = null;
        this.expiredMediaItemList = new ArrayList<>(expiredMediaItemList);
        this.missingMediaItemList = new ArrayList<>(missingMediaItemList);
        this.updatedMediaItemList = new ArrayList<>(updatedMediaItemList);
        this.failedMediaItemList = new ArrayList<>(failedItemList);
    }

    /**
     * Protected constructor used to create the media verification response which results in a inferred error
     * 
     * @param requestType - {@link MediaVerificationProcess.RequestType} object specifying what type of request is the response for
     * @param errorInfo - Error to be associated with response
     */
    protected DefaultMediaVerificationProcessResponse(@NonNull MediaVerificationProcess.RequestType requestType, @NonNull ErrorInfo errorInfo) {
        this.requestType = requestType;
        this.error = errorInfo;
        // An error response carries no items. The getters still return fresh mutable copies of
        // these empty lists.
        this.expiredMediaItemList = Collections.emptyList();
        this.missingMediaItemList = Collections.emptyList();
        this.updatedMediaItemList = Collections.emptyList();
        this.failedMediaItemList = Collections.emptyList();
    }

    @Override
    public MediaVerificationProcess.RequestType getRequestType() {
        return this.requestType;
    }

    /**
     * Every getter returns a new copy, so callers may modify the result without affecting this
     * response.
     */
    @Override
    @NonNull
    public List<MediaCacheItem> getExpiredMediaItemList() {
        return new ArrayList<>(this.expiredMediaItemList);
    }

    @Override
    @NonNull
    public List<MediaCacheItem> getMissingMediaItemList() {
        return new ArrayList<>(this.missingMediaItemList);
    }

    @Override
    @NonNull
    public List<MediaCacheItem> getUpdatedMediaItemList() {
        return new ArrayList<>(this.updatedMediaItemList);
    }

    @Override
    @NonNull
    public List<Pair<MediaCacheItem, ErrorInfo>> getFailedMediaItemList() {
        return new ArrayList<>(this.failedMediaItemList);
    }

    @Override
    public ErrorInfo getError() {
        return this.error;
    }

    @Override
    public String toString() {
        // The failed item list and the error are not part of this text.
        return new StringBuilder("MediaVerificationResponse{")
                .append("mRequestType=")
                .append(requestType)
                .append(", mExpiredMediaItemList=")
                .append(expiredMediaItemList)
                .append(", mMissingMediaItemList=")
                .append(missingMediaItemList)
                .append(", mUpdatedMediaItemList=")
                .append(updatedMediaItemList)
                .append('}')
                .toString();
    }

    /**
     * BaseResponseBuilder is a generic base class for
     * {@link MediaVerificationProcessResponse} builders
     * 
     * @param <T> Type of builder
     * @param <U> Type of response returned by the builder
     */
    public static abstract class BaseResponseBuilder<T extends BaseResponseBuilder, U extends DefaultMediaVerificationProcessResponse> {

        private final MediaVerificationProcess.RequestType requestType;
        private List<MediaCacheItem> expiredMediaItemList = Collections.emptyList();
        private List<MediaCacheItem> missingMediaItemList = Collections.emptyList();
        private List<MediaCacheItem> updatedMediaItemList = Collections.emptyList();
        private List<Pair<MediaCacheItem, ErrorInfo>> failedItemList = Collections.emptyList();
        /**
         * Stays null unless setError is called. When it is set, ResponseBuilder builds an
         * error-only response and drops every item list.
         */
        private ErrorInfo error;

        /**
         * Creates a builder for {@link DefaultMediaVerificationProcessResponse} objects specifying a
         * {@link MediaVerificationProcess.RequestType}
         *
         * @param requestType {@link MediaVerificationProcess.RequestType} which was used to make the request
         */
        public BaseResponseBuilder(MediaVerificationProcess.RequestType requestType) {
            this.requestType = requestType;
        }

        /**
         * Get the list of expired media items in the builder
         *
         * @return {@link List<MediaCacheItem>} representing media items that are expired
         * @see MediaVerificationProcessResponse#getExpiredMediaItemList()
         */
        public List<MediaCacheItem> getExpiredMediaItemList() {
            return new ArrayList<>(this.expiredMediaItemList);
        }

        /**
         * Sets the list of expired media items in the builder
         *
         * @param expiredMediaItemList {@link List<MediaCacheItem>} representing media items that are expired
         * @return {@link BaseResponseBuilder} to build the response object
         * @see MediaVerificationProcessResponse#getExpiredMediaItemList()
         */
        public T setExpiredMediaItemList(List<MediaCacheItem> expiredMediaItemList) {
            // Copies the argument, so a null list fails here with a NullPointerException. That
            // keeps the fields non-null for build().
            this.expiredMediaItemList = new ArrayList<>(expiredMediaItemList);
            // Unchecked cast: T must be the concrete builder class itself. Otherwise the
            // ClassCastException surfaces at the caller's assignment.
            return (T) this;
        }

        /**
         * Get the list of missing media items in the builder
         *
         * @return {@link List<MediaCacheItem>} representing media items that are missing
         * @see MediaVerificationProcessResponse#getMissingMediaItemList()
         */
        public List<MediaCacheItem> getMissingMediaItemList() {
            return new ArrayList<>(this.missingMediaItemList);
        }

        /**
         * Sets the list of missing media items in the builder
         *
         * @param missingMediaItemList {@link List<MediaCacheItem>} representing media items that are missing
         * @return {@link BaseResponseBuilder} to build the response object
         * @see MediaVerificationProcessResponse#getMissingMediaItemList()
         */
        public T setMissingMediaItemList(List<MediaCacheItem> missingMediaItemList) {
            this.missingMediaItemList = new ArrayList<>(missingMediaItemList);
            return (T) this;
        }

        /**
         * Get the list of updated media items in the builder
         *
         * @return {@link List<MediaCacheItem>} representing media items that are to be udpated
         * @see MediaVerificationProcessResponse#getUpdatedMediaItemList()
         */
        public List<MediaCacheItem> getUpdatedMediaItemList() {
            return new ArrayList<>(this.updatedMediaItemList);
        }

        /**
         * Sets the list of updated media items in the builder
         *
         * @param updatedMediaItemList {@link List<MediaCacheItem>} representing media items that are to be updated
         * @return {@link BaseResponseBuilder} to build the response object
         * @see MediaVerificationProcessResponse#getUpdatedMediaItemList()
         */
        public T setUpdatedMediaItemList(List<MediaCacheItem> updatedMediaItemList) {
            this.updatedMediaItemList = new ArrayList<>(updatedMediaItemList);
            return (T) this;
        }

        /**
         * Get the list of failed media items in the builder
         *
         * @return list of media items that have failed to be verified, each paired with its {@link ErrorInfo}
         * @see MediaVerificationProcessResponse#getFailedMediaItemList()
         */
        public List<Pair<MediaCacheItem, ErrorInfo>> getFailedItemList() {
            return new ArrayList<>(this.failedItemList);
        }

        /**
         * Sets the list of media items that have failed
         *
         * @param failedItemList list of media items that have failed to be verified,
         *                           each item supplemented with an associated {@link ErrorInfo}
         * @return {@link BaseResponseBuilder} to build the response object
         * @see MediaVerificationProcessResponse#getFailedMediaItemList()
         */
        public T setFailedItemList(List<Pair<MediaCacheItem, ErrorInfo>> failedItemList) {
            this.failedItemList = new ArrayList<>(failedItemList);
            return (T) this;
        }


        public ErrorInfo getError() {
            return this.error;
        }

        public T setError(ErrorInfo error) {
            this.error = error;
            return (T) this;
        }


        /**
         * Keeps input order and keeps only the first item for each cache id. Ids found in
         * cacheIdsToRemove are dropped. Example: input [a, b, a, c] with remove set {b} gives [a,
         * c]. The result is unmodifiable.
         */
        private static List<MediaCacheItem> excludeCacheIds(List<MediaCacheItem> input,
                                                            Set<String> cacheIdsToRemove) {
            List<MediaCacheItem> returnList = new ArrayList<>();
            // A null input is treated as an empty list.
            if (input == null) {
                input = Collections.emptyList();
            }

            if (!input.isEmpty()) {
                int length = input.size();
                Set<String> workingSet = new HashSet<>();

                for (int index = 0;  index < length; index++) {
                    String cacheId = input.get(index).getCacheId();
                    if (!workingSet.contains(cacheId)) {
                        workingSet.add(cacheId);

                        if (!cacheIdsToRemove.contains(cacheId)) {
                            returnList.add(input.get(index));
                        }
                    }
                }
            }
            return Collections.unmodifiableList(returnList);
        }


        /**
         * The order of steps sets the precedence between lists. A cache id in the failed list is
         * removed from all other lists. An id in the expired or missing list is removed from the
         * updated list. Expired and missing are not checked against each other. Example: failed
         * {a}, expired [a, b], missing [b, c], updated [b, c, d] gives failed [a], expired [b],
         * missing [b, c], updated [d].
         */
        public U build() {
            List<Pair<MediaCacheItem, ErrorInfo>> preProcessedFailedItems = this.failedItemList != null ? this.failedItemList : Collections.<Pair<MediaCacheItem, ErrorInfo>>emptyList();
            int failedListLength = preProcessedFailedItems.size();
            Set<String> workingSet = new HashSet<>();
            List<Pair<MediaCacheItem, ErrorInfo>> dedupedFailedItems = new ArrayList<>();

            for (int index = 0; index < failedListLength; index++) {
                // Set.add returns false for a cache id already seen, so only the first pair per id
                // survives. Each pair's first element must be non-null, or getCacheId throws.
                boolean wasAdded = workingSet.add(preProcessedFailedItems.get(index).first.getCacheId());
                if (wasAdded) {
                    dedupedFailedItems.add(preProcessedFailedItems.get(index));
                }
            }

            List<Pair<MediaCacheItem, ErrorInfo>> finalFailedItemList =
                    Collections.unmodifiableList(dedupedFailedItems);

            // workingSet now holds every failed cache id, so failed entries take precedence over
            // the other three lists.
            List<MediaCacheItem> finalExpiredMediaItemList = excludeCacheIds(this.expiredMediaItemList, workingSet);
            List<MediaCacheItem> finalMissingMediaItemList = excludeCacheIds(this.missingMediaItemList, workingSet);
            List<MediaCacheItem> preProcessedUpdatedMediaItemList = excludeCacheIds(this.updatedMediaItemList, workingSet);

            // The set is rebuilt from the surviving expired and missing ids. It only filters the
            // updated list below.
            workingSet = new HashSet<>();

            for (int index = 0, length = finalExpiredMediaItemList.size(); index < length; index++) {
                workingSet.add(finalExpiredMediaItemList.get(index).getCacheId());
            }

            for (int index = 0, length = finalMissingMediaItemList.size(); index < length; index++) {
                workingSet.add(finalMissingMediaItemList.get(index).getCacheId());
            }

            List<MediaCacheItem> finalUpdatedMediaItemList = new ArrayList<>();
            for (int index = 0, length = preProcessedUpdatedMediaItemList.size(); index < length; index++) {
                MediaCacheItem item = preProcessedUpdatedMediaItemList.get(index);

                if (!workingSet.contains(item.getCacheId())) {
                    finalUpdatedMediaItemList.add(item);
                }
            }

            return createResponse(this.requestType, this.error, finalExpiredMediaItemList,
                                  finalMissingMediaItemList, finalUpdatedMediaItemList,
                                  finalFailedItemList);
        }

        /**
         * createResponse creates a response for the builder based on the different list of media items setup
         *
         * @param requestType the request type for the response
         * @param error error encountered by the response, if any
         * @param expiredMediaItemList {@link List<MediaCacheItem>} of expired media items
         * @param missingMediaItemList {@link List<MediaCacheItem>} of missing media items
         * @param updatedMediaItemList {@link List<MediaCacheItem>} of updated media items
         * @param failedMediaItemList list of failed media items, each paired with its {@link ErrorInfo}
         * @return {@link DefaultMediaVerificationProcessResponse} object representing the response with given parameters
         */
        protected abstract U createResponse(@NonNull MediaVerificationProcess.RequestType requestType,
                                                                 @NonNull ErrorInfo error,
                                                                 @NonNull List<MediaCacheItem> expiredMediaItemList,
                                                                 @NonNull List<MediaCacheItem> missingMediaItemList,
                                                                 @NonNull List<MediaCacheItem> updatedMediaItemList,
                                                                 @NonNull List<Pair<MediaCacheItem, ErrorInfo>> failedMediaItemList);
    }


    public static class ResponseBuilder
        extends
        BaseResponseBuilder<ResponseBuilder, DefaultMediaVerificationProcessResponse> {

        public ResponseBuilder(MediaVerificationProcess.RequestType requestType) {
            super(requestType);
        }

        @Override
        protected DefaultMediaVerificationProcessResponse createResponse(@NonNull MediaVerificationProcess.RequestType requestType,
                                                                         @NonNull ErrorInfo error,
                                                                         @NonNull List<MediaCacheItem> expiredMediaItemList,
                                                                         @NonNull List<MediaCacheItem> missingMediaItemList,
                                                                         @NonNull List<MediaCacheItem> updatedMediaItemList,
                                                                         @NonNull List<Pair<MediaCacheItem, ErrorInfo>> failedMediaItemList) {
            DefaultMediaVerificationProcessResponse returnValue;
            // A non-null error takes precedence: the computed item lists are discarded and the
            // response carries only the error.
            if (error != null) {
                returnValue = new DefaultMediaVerificationProcessResponse(requestType, error);
            }
            else {
                returnValue = new DefaultMediaVerificationProcessResponse(requestType, expiredMediaItemList,
                                                                          missingMediaItemList, updatedMediaItemList,
                                                                          failedMediaItemList);
            }

            return returnValue;
        }
    }
}
