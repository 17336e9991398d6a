/*
 * Callbacks about one request: download and upload progress in bytes, its finish with the
 * response, an error, or its abort.
 */
package com.ixletor.core.config.exposed.network;

import com.ixletor.core.config.exposed.error.NetworkErrorInfo;

/**
 * Receives the outcome of a {@link NetworkRequest}.
 */
public interface NetworkResponseListener {

    void onFinished(NetworkRequest request, NetworkResponse response);

    void onError(NetworkRequest request, NetworkErrorInfo errorInfo);

    void onDownloadProgress(NetworkRequest request, int bytesDownloadedSoFar, int totalBytesToBeDownloaded);

    void onUploadProgress(NetworkRequest request, int bytesUploadedSoFar, int totalBytesToBeUploaded);

    void onAborted(NetworkRequest request);
}
