package com.ixletor.core.config.exposed.network;

import com.ixletor.core.config.exposed.defaultimpl.cache.DataCacheManager;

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

    /**
     * @return the name of the network the device is on, as {@link #getNetworkStatus()} names it.
     */
    String getNetworkName();

    NetworkConfiguration getNetworkConfiguration();

    /**
     * @param dataCache the data cache to use, or null for none.
     */
    void setDataCache(DataCacheManager dataCache);

    void addNetworkConnectivityListener(NetworkConnectivityListener listener);

    void removeNetworkConnectivityListener(NetworkConnectivityListener listener);

    void shutdown();
}
