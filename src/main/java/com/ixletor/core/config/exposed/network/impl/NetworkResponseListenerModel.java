/*
 * Gives a base whose unhandled events do nothing. notifyListener in AbstractNetworkManager calls
 * onFinished or onError once a request completes on the pool thread, so a subclass overriding
 * those two covers what that manager reports itself.
 */
package com.ixletor.core.config.exposed.network.impl;

import com.ixletor.core.config.exposed.error.NetworkErrorInfo;
import com.ixletor.core.config.exposed.network.NetworkRequest;
import com.ixletor.core.config.exposed.network.NetworkResponse;
import com.ixletor.core.config.exposed.network.NetworkResponseListener;

/**
 * A {@link NetworkResponseListener} that ignores every call; override the ones you need.
 */
public class NetworkResponseListenerModel implements NetworkResponseListener {

    @Override
    public void onFinished(NetworkRequest request, NetworkResponse response) {
    }

    @Override
    public void onError(NetworkRequest request, NetworkErrorInfo errorInfo) {
    }

    @Override
    public void onDownloadProgress(NetworkRequest request, int bytesDownloadedSoFar, int totalBytesToBeDownloaded) {
    }

    @Override
    public void onUploadProgress(NetworkRequest request, int bytesUploadedSoFar, int totalBytesToBeUploaded) {
    }

    @Override
    public void onAborted(NetworkRequest request) {
    }
}
