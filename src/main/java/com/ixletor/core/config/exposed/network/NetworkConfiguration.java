/*
 * Holds the settings a network manager reads for each request: whether requests may be sent,
 * default connection and read timeouts in milliseconds, and the default retry count. The fields
 * are volatile, so a change made on one thread is seen by other threads on their next read.
 */
package com.ixletor.core.config.exposed.network;

import java.util.concurrent.TimeUnit;

/**
 * The defaults a network manager sends its requests with, and whether it sends any.
 */
public class NetworkConfiguration {

    public static final int DEFAULT_NETWORK_CONNECTION_TIMEOUT_MS = 10000;
    public static final int DEFAULT_NETWORK_REQUEST_TIMEOUT_MS = 10000;

    /**
     * Defaults: requests allowed, both timeouts 10000 ms, no retries.
     */
    private volatile boolean allowNetworkRequests = true;
    private volatile long connectionTimeoutMS = DEFAULT_NETWORK_CONNECTION_TIMEOUT_MS;
    private volatile long requestTimeoutMS = DEFAULT_NETWORK_REQUEST_TIMEOUT_MS;
    private volatile int failureRetries = 0;

    public boolean isAllowNetworkRequests() {
        return allowNetworkRequests;
    }

    public void setAllowNetworkRequests(boolean allowNetworkRequests) {
        this.allowNetworkRequests = allowNetworkRequests;
    }

    public long getDefaultNetworkConnectionTimeoutMS() {
        return connectionTimeoutMS;
    }

    public void setDefaultNetworkConnectionTimeoutMS(long timeout, TimeUnit unit) {
        // toMillis truncates and saturates: 1500 microseconds stores 1, and a value too large for
        // milliseconds stores Long.MAX_VALUE.
        this.connectionTimeoutMS = unit.toMillis(timeout);
    }

    public long getDefaultNetworkRequestTimeoutMS() {
        return requestTimeoutMS;
    }

    public void setDefaultNetworkRequestTimeout(long timeout, TimeUnit unit) {
        this.requestTimeoutMS = unit.toMillis(timeout);
    }

    public int getDefaultNetworkFailureRetries() {
        return failureRetries;
    }

    public void setDefaultNetworkFailureRetries(int failureRetries) {
        this.failureRetries = failureRetries;
    }
}
