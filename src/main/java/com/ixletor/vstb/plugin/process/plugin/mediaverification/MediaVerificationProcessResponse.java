package com.ixletor.vstb.plugin.process.plugin.mediaverification;

import android.util.Pair;

import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaCacheItem;

import java.util.List;

/**
 * Response of a {@link MediaVerificationProcess}.
 */
public interface MediaVerificationProcessResponse {

    MediaVerificationProcess.RequestType getRequestType();

    List<MediaCacheItem> getExpiredMediaItemList();

    List<MediaCacheItem> getMissingMediaItemList();

    List<MediaCacheItem> getUpdatedMediaItemList();

    List<Pair<MediaCacheItem, ErrorInfo>> getFailedMediaItemList();

    /**
     * @return the error of a failed verification, null on success
     */
    ErrorInfo getError();
}
