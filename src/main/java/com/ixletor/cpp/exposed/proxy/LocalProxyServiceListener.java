package com.ixletor.cpp.exposed.proxy;

import com.ixletor.cpp.exposed.error.CoreError;

/**
 * Told whether the local proxy for a cached item started, and when it stopped.
 */
public interface LocalProxyServiceListener {

    void onServiceStartSuccess(String localUrl);

    void onServiceStartFailed(CoreError coreError);

    void onServiceStopped(CoreError coreError);
}
