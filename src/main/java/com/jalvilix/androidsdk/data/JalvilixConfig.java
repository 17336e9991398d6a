package com.jalvilix.androidsdk.data;

/**
 * Where the SDK reaches its data-layer service (feeds, channels, content, MVPD authentication).
 */
public class JalvilixConfig {

    private final String mServiceUrl;

    public JalvilixConfig(String serviceUrl) {
        mServiceUrl = serviceUrl.endsWith("/") ? serviceUrl.substring(0, serviceUrl.length() - 1) : serviceUrl;
    }

    public String getServiceUrl() {
        return mServiceUrl;
    }
}
