/*
 * Optional client hooks for a DRMAgentService: supply the media authorization object on demand,
 * and delay a close until the client calls complete on the given waiter.
 */
package com.ixletor.vstb.plugin.media.drmagent.v4;

import com.ixletor.core.config.exposed.concurrent.FutureListener;
import com.ixletor.core.config.exposed.concurrent.FutureWaitHandler;
import com.ixletor.vstb.plugin.error.PluginAgentErrorInfo;
import com.ixletor.vstb.plugin.media.core.MediaAuthorizationObject;

public interface DRMAgentServiceCallbackHandler {

    public void onMediaAuthorizationObjectRequired(FutureListener<MediaAuthorizationObject> listener);

    public void onWillCloseAgent(PluginAgentErrorInfo errorInfo, FutureWaitHandler<Void> waiter);

}
