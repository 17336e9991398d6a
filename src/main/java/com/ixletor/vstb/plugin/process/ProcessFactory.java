/*
 * Declares a plugin's source of network request processes. Each getter takes the request's inputs
 * and a ProcessResponseListener typed to that process's response, and returns the process. For the
 * media authorization, location, media verification and proxy authorization processes, the
 * returned object is a NetworkRequestProcess, so its initiateProcess must be called to run it. A
 * separate call drops the records kept for a media item.
 */
package com.ixletor.vstb.plugin.process;

import com.ixletor.vstb.exposed.model.library.Association;
import com.ixletor.vstb.exposed.model.media.MediaItem;
import com.ixletor.vstb.plugin.process.plugin.base.ProcessResponseListener;
import com.ixletor.vstb.plugin.process.plugin.deviceregistration.DeviceRegistrationProcess;
import com.ixletor.vstb.plugin.process.plugin.deviceregistration.DeviceRegistrationProcessResponse;
import com.ixletor.vstb.plugin.process.plugin.locationacquisition.LocationAcquisitionProcess;
import com.ixletor.vstb.plugin.process.plugin.locationacquisition.LocationAcquisitionProcessResponse;
import com.ixletor.vstb.plugin.process.plugin.mediaauthorization.MediaAuthorizationProcess;
import com.ixletor.vstb.plugin.process.plugin.mediaauthorization.MediaAuthorizationProcessResponse;
import com.ixletor.vstb.plugin.process.plugin.mediaverification.MediaVerificationProcess;
import com.ixletor.vstb.plugin.process.plugin.mediaverification.MediaVerificationProcessResponse;
import com.ixletor.vstb.plugin.process.plugin.model.ProxyClient;
import com.ixletor.vstb.plugin.process.plugin.proxyauthorization.ProxyAuthorizationRequestProcess;
import com.ixletor.vstb.plugin.process.plugin.proxyauthorization.ProxyAuthorizationRequestProcessResponse;

/**
 * Creates the network request processes of a plugin. A factory returns null for a process it does
 * not supply.
 */
public interface ProcessFactory {

    /**
     * Ties the factory to one plugin's id.
     */
    String getPluginId();

    /**
     * forceRegister is passed with the association to the registration process.
     */
    DeviceRegistrationProcess getDeviceRegistrationProcess(Association association, boolean forceRegister,
                                                           ProcessResponseListener<DeviceRegistrationProcessResponse> listener);

    /**
     * The RequestType picks one of the authorization kinds listed in MediaAuthorizationProcess,
     * for the given media item.
     */
    MediaAuthorizationProcess getMediaAuthorizationProcess(MediaAuthorizationProcess.RequestType requestType, MediaItem mediaItem,
                                                           ProcessResponseListener<MediaAuthorizationProcessResponse> listener);

    /**
     * Takes AUTHORIZATION or REFRESH and the second-screen client to authorize.
     */
    ProxyAuthorizationRequestProcess getProxyAuthenticationRequestProcess(ProxyAuthorizationRequestProcess.RequestType requestType,
                                                                          ProxyClient proxyClient,
                                                                          ProcessResponseListener<ProxyAuthorizationRequestProcessResponse> listener);

    MediaVerificationProcess getMediaVerificationProcess(MediaVerificationProcess.RequestType requestType,
                                                         ProcessResponseListener<MediaVerificationProcessResponse> listener);

    /**
     * Takes only a listener, with no request inputs.
     */
    LocationAcquisitionProcess getLocationAcquisitionProcess(ProcessResponseListener<LocationAcquisitionProcessResponse> listener);

    /**
     * Returns nothing and takes no listener, unlike the process getters above.
     */
    void removeMediaItemRecords(MediaItem mediaItem);
}
