/*
 * Result of a roaming check: whether the device is roaming, or an error.
 */
package com.ixletor.vstb.openvideoservice.exposed.network.action.plugin;

import com.ixletor.core.config.exposed.error.ErrorInfo;

public interface RoamingCheckActionResponse {

    ErrorInfo getError();

    boolean isRoaming();
}
