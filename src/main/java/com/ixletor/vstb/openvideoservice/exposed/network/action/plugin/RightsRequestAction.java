/*
 * A rights request whose setters choose cache use and custom parameters. initiateRequest starts
 * it, and the listener receives a RightsRequestActionResponse.
 */
package com.ixletor.vstb.openvideoservice.exposed.network.action.plugin;

import com.ixletor.vstb.openvideoservice.exposed.network.action.base.ActionResponseListener;
import com.ixletor.vstb.openvideoservice.exposed.rights.RightsRequestActionType;

import java.util.Map;

public interface RightsRequestAction {

    RightsRequestActionType getType();

    void setIgnoreCache(boolean ignore);

    void setUpdateCache(boolean update);

    void setCustomParams(Map<String, String> customParams);

    void initiateRequest(ActionResponseListener<RightsRequestActionResponse> responseListener);
}
