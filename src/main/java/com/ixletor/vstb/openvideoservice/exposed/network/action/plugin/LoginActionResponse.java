/*
 * Result of a login: the device session, or the error when the login failed.
 */
package com.ixletor.vstb.openvideoservice.exposed.network.action.plugin;

import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.exposed.model.core.DeviceSession;

public interface LoginActionResponse {

    ErrorInfo getError();

    DeviceSession getDeviceSession();
}
