/*
 * Concrete media verification response. ResponseBuilder gets the request type at construction; its
 * base builder declares the createResponse hook, which gets an optional error and four media lists
 * and picks the error-only or the list-carrying constructor. Both constructors pass their
 * arguments straight to DefaultMediaVerificationProcessResponse, so storage and accessors sit
 * there; this class adds only the MediaVerificationResponse type and a builder that makes this
 * subclass.
 */
package com.ixletor.vstb.hidden.download.v3.core.media;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Pair;

import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.exposed.download.v3.media.MediaVerificationResponse;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaCacheItem;
import com.ixletor.vstb.exposed.network.process.DefaultMediaVerificationProcessResponse;
import com.ixletor.vstb.plugin.process.plugin.mediaverification.MediaVerificationProcess;

import java.util.List;

public class MediaVerificationResponseImpl
        extends DefaultMediaVerificationProcessResponse
        implements MediaVerificationResponse
{
    // ============================================================================================
    // Inner Classes
    // ============================================================================================

    public static class ResponseBuilder
            extends DefaultMediaVerificationProcessResponse.BaseResponseBuilder<ResponseBuilder, MediaVerificationResponseImpl>
    {
        public ResponseBuilder(final MediaVerificationProcess.RequestType requestType)
        {
            // The request type goes to the base builder, which hands it back to createResponse.
            super(requestType);
        }

        @Override
        protected MediaVerificationResponseImpl createResponse(final @NonNull MediaVerificationProcess.RequestType requestType,
                                                               final @Nullable ErrorInfo errorInfo,
                                                               final @NonNull List<MediaCacheItem> successConfirmedResponseMediaList,
                                                               final @NonNull List<MediaCacheItem> missingMediaList,
                                                               final @NonNull List<MediaCacheItem> expiredMediaList,
                                                               final @NonNull List<Pair<MediaCacheItem, ErrorInfo>> unconfirmedUrlErrorList)
        {
            // An error takes priority: when errorInfo is non-null, all four lists are dropped even
            // if they hold items, and the response is built in its error form.
            if (errorInfo != null)
            {
                return new MediaVerificationResponseImpl(requestType, errorInfo);
            }
            else
            {
                // With no error, all four lists go through as given; the @NonNull annotations mean
                // the caller must pass empty lists rather than null when a category has no items.
                return new MediaVerificationResponseImpl(requestType, successConfirmedResponseMediaList, missingMediaList, expiredMediaList, unconfirmedUrlErrorList);
            }
        }
    }


    // ============================================================================================
    // Constructor(s)
    // ============================================================================================

    /**
     * Constructor.
     *
     * @param requestType the request type associated with this response
     * @param successConfirmedResponseMediaList the list of media that was verified
     * @param missingMediaList the list of missing media
     * @param expiredMediaList the list of expired media
     * @param unconfirmedUrlErrorList the list of associated errors for media that could not be verified
     */
    protected MediaVerificationResponseImpl(final @NonNull MediaVerificationProcess.RequestType requestType,
                                            final @NonNull List<MediaCacheItem> successConfirmedResponseMediaList,
                                            final @NonNull List<MediaCacheItem> missingMediaList,
                                            final @NonNull List<MediaCacheItem> expiredMediaList,
                                            final @NonNull List<Pair<MediaCacheItem, ErrorInfo>> unconfirmedUrlErrorList)
    {
        // Verified, missing, expired and unconfirmed media, with a per-item ErrorInfo for the
        // unconfirmed ones, are all stored by the superclass.
        super(requestType, successConfirmedResponseMediaList, missingMediaList, expiredMediaList, unconfirmedUrlErrorList);
    }

    /**
     * Constructor.
     *
     * @param requestType the request type associated with this response
     * @param responseError the error of this response
     */
    protected MediaVerificationResponseImpl(final @NonNull MediaVerificationProcess.RequestType requestType,
                                            final @NonNull ErrorInfo responseError)
    {
        // Error form: only the request type and the error are passed on, with no media lists.
        super(requestType, responseError);
    }
}
