/*
 * Callback contract through which the DRM agent manager reports lifecycle events for a
 * DRMAgentServiceRequest, from association through license steps to closing and shutdown. The $7
 * runnable calls onDrmAgentReloadRequired with the tracker's request.
 */
package com.ixletor.vstb.hidden.player.v4.manager.agent;

import com.ixletor.core.config.exposed.concurrent.FutureWaitHandler;
import com.ixletor.vstb.exposed.error.VSTBErrorInfo;
import com.ixletor.vstb.plugin.media.drmagent.v4.DRMAgentService;

public interface DRMAgentServiceManagerListener
{
    void onDrmAgentReloadRequired(final DRMAgentServiceRequest request);
    
    void onDrmAgentAssociated(final DRMAgentServiceRequest request, final DRMAgentService service);
    
    void onDrmAgentAssociationFailed(final DRMAgentServiceRequest request, final VSTBErrorInfo errorInfo);
    
    void onDrmAgentOpened(final DRMAgentServiceRequest request, final Object payload);
    
    void onDrmAgentLicenseRequested(final DRMAgentServiceRequest request);
    
    void onDrmAgentLicenseRetrieved(final DRMAgentServiceRequest request);
    
    /**
     * The waitHandler carries no result value, being typed on Void.
     */
    void onDrmAgentWillClose(final DRMAgentServiceRequest request, final VSTBErrorInfo errorInfo, final FutureWaitHandler<Void> waitHandler);
    
    void onDrmAgentDisassociated(final DRMAgentServiceRequest request, final VSTBErrorInfo errorInfo);
    
    void onShutdown();
}
