/*
 * Supplies the OpenVideo plugin's process implementations to the VSTB plugin layer, creating a new
 * instance from the given arguments on each request. Media authorization is offered only for media
 * that its process reports as supported, and null is returned otherwise. Location acquisition is
 * not offered, so that getter always returns null. removeMediaItemRecords deletes the stored DRM
 * rights of a media item's catalog entry.
 */
package com.ixletor.vstb.openvideoservice.obfuscated.network.process;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.vstb.exposed.model.library.Association;
import com.ixletor.vstb.exposed.model.media.MediaItem;
import com.ixletor.vstb.openvideoservice.exposed.OpenVideoServicePlugin;
import com.ixletor.vstb.openvideoservice.exposed.catalog.CatalogItem;
import com.ixletor.vstb.openvideoservice.obfuscated.database.OpenVideoDataStore;
import com.ixletor.vstb.openvideoservice.obfuscated.network.OpenVideoMediaItemUtil;
import com.ixletor.vstb.openvideoservice.obfuscated.network.process.authorization.OpenVideoMediaAuthorizationProcess;
import com.ixletor.vstb.openvideoservice.obfuscated.network.process.deviceregistration.OpenVideoDeviceRegistrationProcess;
import com.ixletor.vstb.openvideoservice.obfuscated.network.process.proxy.OpenVideoProxyAuthorizationProcess;
import com.ixletor.vstb.plugin.process.ProcessFactory;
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
 * OpenVideo-specific implementation of the <code>ProcessFactory</code> interface.
 *
 */
public class OpenVideoProcessFactory implements ProcessFactory
{
	@Override
	public String getPluginId() 
	{
		// Tells the plugin layer which plugin these processes belong to.
		return OpenVideoServicePlugin.PLUGIN_ID;
	}

	@Override
	public DeviceRegistrationProcess getDeviceRegistrationProcess(Association association, boolean disassociateExistingDevice, ProcessResponseListener<DeviceRegistrationProcessResponse> listener)
	{
		// The disassociate flag is passed straight to the registration process, which decides how
		// to use it.
		return new OpenVideoDeviceRegistrationProcess(association, disassociateExistingDevice, listener);
	}

	@Override
	public MediaAuthorizationProcess getMediaAuthorizationProcess(MediaAuthorizationProcess.RequestType requestType, MediaItem item, ProcessResponseListener<MediaAuthorizationProcessResponse> listener) 
	{
        OpenVideoMediaAuthorizationProcess mediaAuthProcess = new OpenVideoMediaAuthorizationProcess(requestType, item, listener);
        // The process is built first and then asked whether it supports the item, so callers must
        // expect null for unsupported media.
        if (mediaAuthProcess.isSupportedMedia())
        {
        	return mediaAuthProcess;
        }
        else
        {
            // Otherwise, return null.
            CoreManager.aLog().w("MediaItem: " + item + " is not supported by OpenVideoPlugin");
        	return null;
        }
	}

	@Override
	public ProxyAuthorizationRequestProcess getProxyAuthenticationRequestProcess(ProxyAuthorizationRequestProcess.RequestType requestType, ProxyClient client, ProcessResponseListener<ProxyAuthorizationRequestProcessResponse> listener) 
	{
		return new OpenVideoProxyAuthorizationProcess(requestType, client, listener);
	}

	@Override
	public LocationAcquisitionProcess getLocationAcquisitionProcess(ProcessResponseListener<LocationAcquisitionProcessResponse> listener)
	{
		// The plugin has no location acquisition process, and callers get null on every call.
		return null;
	}

    @Override
    @NonNull
    public MediaVerificationProcess getMediaVerificationProcess(@NonNull MediaVerificationProcess.RequestType requestType, @Nullable ProcessResponseListener<MediaVerificationProcessResponse> listener)
    {
        // Each call returns a new, unstarted process; the caller must call initiateProcess exactly
        // once on it.
        return new OpenVideoMediaVerificationProcess(requestType, listener);
    }

    @Override
    public void removeMediaItemRecords(MediaItem mediaItem)
    {
        // A media item that does not map to a catalog item leaves the stored rights untouched.
        // Otherwise the rights are removed by catalog id through a store built with no user id,
        // unlike the verification process, which passes one.
        CatalogItem contentItem = OpenVideoMediaItemUtil.getContentItem(mediaItem);
        if (contentItem != null)
        {
            new OpenVideoDataStore().removeDrmRightsObjects(contentItem.getId());
        }
    }
}
