/*
 * Reports a media verification result synchronously. initiateProcess collects four item lists from
 * overridable hooks and wraps them, with the request type, in a
 * DefaultMediaVerificationProcessResponse. It then passes that response to the listener given at
 * construction. Each hook returns an empty list here, so the response is empty unless a subclass
 * overrides them.
 */
package com.ixletor.vstb.exposed.network.process;

import android.util.Pair;

import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaCacheItem;
import com.ixletor.vstb.plugin.process.plugin.base.ProcessResponseListener;
import com.ixletor.vstb.plugin.process.plugin.mediaverification.MediaVerificationProcess;
import com.ixletor.vstb.plugin.process.plugin.mediaverification.MediaVerificationProcessResponse;

import java.util.Collections;
import java.util.List;

/**
 * Default implementation of {@link MediaVerificationProcess} which immediately reports a response
 * built from the (by default empty) item lists provided by this class.
 */
public class DefaultMediaVerificationProcess implements MediaVerificationProcess {

    final RequestType requestType;
    final ProcessResponseListener<MediaVerificationProcessResponse> responseListener;

    public DefaultMediaVerificationProcess(RequestType requestType,
                                           ProcessResponseListener<MediaVerificationProcessResponse> mediaVerificationResponseListener) {
        this.responseListener = mediaVerificationResponseListener;
        this.requestType = requestType;
    }

    @Override
    public void cancel() {

    }

    @Override
    public void initiateProcess() {
        // The response is built through its constructor, not ResponseBuilder, so items are not
        // de-duplicated by cache id and the error stays null. The constructor copies each list, so
        // hooks may return immutable or shared lists.
        MediaVerificationProcessResponse processResponse =
                new DefaultMediaVerificationProcessResponse(
                                                            this.requestType,
                                                            this.getExpiredMediaItemList(),
                                                            this.getMissingItemList(),
                                                            this.getUpdatedItemList(),
                                                            this.getFailedMediaItemList());

        // onComplete runs on the caller's thread before initiateProcess returns.
        this.responseListener.onComplete(processResponse);
    }

    protected List<MediaCacheItem> getExpiredMediaItemList() {
        return Collections.emptyList();
    }

    protected List<MediaCacheItem> getMissingItemList() {
        return Collections.emptyList();
    }

    protected List<MediaCacheItem> getUpdatedItemList() {
        return Collections.emptyList();
    }

    /**
     * Each pair couples an item with the ErrorInfo for its failure.
     */
    protected List<Pair<MediaCacheItem, ErrorInfo>> getFailedMediaItemList() {
        return Collections.emptyList();
    }
}
