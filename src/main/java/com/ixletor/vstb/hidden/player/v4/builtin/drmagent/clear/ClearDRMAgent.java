/*
 * Handles unencrypted content: each request is answered at once, on the caller's thread, with
 * success. License requests get a Valid ClearLicenseStatus, and open and close requests report
 * success with null results. Proxy license requests get data with the clear DRM description and
 * null custom data and license URL. ClearDRMAgentPlugin creates one agent per playback item.
 */
package com.ixletor.vstb.hidden.player.v4.builtin.drmagent.clear;

import android.content.Context;
import android.util.Log;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.concurrent.FutureCallbackListener;
import com.ixletor.core.config.exposed.concurrent.FutureCallbackListenerModel;
import com.ixletor.core.config.exposed.concurrent.GenericFutureListener;
import com.ixletor.vstb.exposed.model.media.drm.DRMDescription;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;
import com.ixletor.vstb.plugin.error.PluginAgentErrorInfo;
import com.ixletor.vstb.plugin.error.PluginAgentFutureListenerModel;
import com.ixletor.vstb.plugin.media.core.DRMLicenseListener;
import com.ixletor.vstb.plugin.media.core.MediaAuthorizationObject;
import com.ixletor.vstb.plugin.media.download.v3.MediaCacheItemPluginStatusInterface;
import com.ixletor.vstb.plugin.media.drmagent.v4.DRMAgentProxyLicenseData;
import com.ixletor.vstb.plugin.media.drmagent.v4.DRMAgentService;
import com.ixletor.vstb.plugin.media.player.v4.PlayerInterface;
import com.ixletor.vstb.plugin.media.player.v4.PlayerPluginInterface;

/**
 * The {@link ClearDRMAgent} implementation for Android platform
 */
public class ClearDRMAgent extends DRMAgentService {

    /**
     * License data for clear content; custom data and license URL are null because no license
     * server is involved.
     */
    static class ClearDRMAgentProxyLicenseDataImpl implements DRMAgentProxyLicenseData {
        @Override
        public DRMDescription getDrmType() {
            return DRMDescription.clearDrmDescription();
        }

        @Override
        public String getCustomData() {
            return null;
        }

        @Override
        public String getLicenseUrl() {
            return null;
        }
    }

    /**
     * Constructor
     *
     * @param appContext   Application Context
     * @param playbackItem PlaybackItem associated with the DRMAgent
     */
    public ClearDRMAgent(Context appContext, PlaybackItem playbackItem) {
        super(appContext, playbackItem);
    }

    @Override
    protected void handleLicenseRequest(MediaAuthorizationRequester job, final DRMLicenseListener<MediaCacheItemPluginStatusInterface, PluginAgentErrorInfo> callback) {
        MediaCacheItemPluginStatusInterface status = ClearLicenseStatus.newInstance();
        // Completes at once with a Valid status from the no-argument factory; nothing is fetched.
        callback.onLicenseRequestComplete(status, true);
    }

    @Override
    protected void handleOpenRequest(PlayerPluginInterface plugin, PlayerInterface player, MediaAuthorizationRequester job, GenericFutureListener<Object, PluginAgentErrorInfo> responseListener) {
        // Wraps the listener with this agent and reports success with null values before
        // returning.
        new PluginAgentFutureListenerModel<Object>(this, responseListener).onSuccess(null, null);
    }

    @Override
    protected void handleCloseRequest(FutureCallbackListener<Void> callbackListener) {
        // Close also completes at once with a null result.
        new FutureCallbackListenerModel<Void>(this, callbackListener).onComplete(null);
    }

    @Override
    public void handleProxyLicenseRequest(MediaAuthorizationObject mediaAuthorizationData, GenericFutureListener<DRMAgentProxyLicenseData, PluginAgentErrorInfo> responseListener) {
        // The try also covers responseListener.onSuccess, so an exception thrown by the listener
        // itself is logged and then followed by onError with null arguments.
        try{
            DRMAgentProxyLicenseData data = new ClearDRMAgentProxyLicenseDataImpl();
            responseListener.onSuccess(mediaAuthorizationData, data);
        }catch (Exception e){
            // The log line is the decoded prefix followed by the full stack trace.
            CoreManager.aLog().e(decode("").intern() + Log.getStackTraceString(e));
            responseListener.onError(null, null);
        }
    }

    // Key used by the string decoder
    private static long decodeKey = 5173375385026177149L;

    // Decodes an encoded string whose first char is the seed for the remaining chars
    private static String decode(String string) {
	    char[] obfuscatedCharArrayStr = string != null ? string.toCharArray() : null;
	    // The first char is the seed and is not part of the output, so the result is one char
	    // shorter than the input.
	    char seed = obfuscatedCharArrayStr[0];
	    char[] originalCharArrayStr = new char[obfuscatedCharArrayStr.length-1];
	    
        	for(int i=1; i<obfuscatedCharArrayStr.length; i++)
        	{
        	  // Because * binds tighter than ^, each char is XORed with i*seed and then with
        	  // decodeKey, and the cast keeps the low 16 bits. For i=1 the mask is seed; for i=2
        	  // it is 2*seed; both are combined with the same decodeKey.
        	  originalCharArrayStr[i-1] = (char) (obfuscatedCharArrayStr[i] ^ i * seed ^ decodeKey);
        	}
        	return new String(originalCharArrayStr);
  }
}
