package com.ixletor.core.config.exposed.location;

import com.ixletor.core.config.exposed.error.ErrorInfo;

/**
 * The outcome of a server roaming check.
 */
public interface ServerRoamingCheckListener {

    void onRoamingCheckSucceeded();

    void onRoamingCheckFailed(ErrorInfo errorInfo);
}
