/*
 * Result of a rights request: the rights object received, or the error when the request failed.
 */
package com.ixletor.vstb.openvideoservice.exposed.network.action.plugin;

import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.openvideoservice.obfuscated.security.rightsmanagement.right.BaseRightsObject;

public interface RightsRequestActionResponse {

    ErrorInfo getError();

    BaseRightsObject getRightObject();
}
