package com.ixletor.core.config.exposed.network;

import java.util.concurrent.Future;

/**
 * Sends requests on its own threads. The request's listener is told the outcome; the returned
 * future gives the response too.
 */
public interface INetworkManager {

    Future<NetworkResponse> get(NetworkRequest request);

    Future<NetworkResponse> post(NetworkRequest request, byte[] body);

    Future<NetworkResponse> post(NetworkRequest request, NetworkUploadInterface networkUpload);

    Future<NetworkResponse> put(NetworkRequest request, byte[] body);

    Future<NetworkResponse> put(NetworkRequest request, NetworkUploadInterface networkUpload);

    Future<NetworkResponse> delete(NetworkRequest request);

    NetworkStatus getNetworkStatus();

    void addNetworkConnectivityListener(NetworkConnectivityListener listener);

    void removeNetworkConnectivityListener(NetworkConnectivityListener listener);

    void shutdown();
}
