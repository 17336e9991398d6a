/*
 * Supplies PlayReady proxy license data. handleProxyLicenseRequest builds a proxy URL from the
 * authorization object's DRM attributes, then combines that URL with the P-TOKEN and UAT values
 * from its custom data into a custom payload. The result goes to the listener as a
 * DRMAgentProxyLicenseData. A missing address raises a private runtime exception that becomes an
 * invalid-parameter error, and any other exception becomes an unknown error. Direct license and
 * open requests always fail with the shared unsupported error, and close completes at once.
 */
package com.ixletor.vstb.openvideoservice.hidden.drm;

import android.content.Context;
import android.text.TextUtils;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.concurrent.FutureCallbackListener;
import com.ixletor.core.config.exposed.concurrent.GenericFutureListener;
import com.ixletor.vstb.exposed.model.media.MediaContainerDescriptor;
import com.ixletor.vstb.exposed.model.media.drm.DRMDescription;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;
import com.ixletor.vstb.plugin.error.PluginAgentErrorCode;
import com.ixletor.vstb.plugin.error.PluginAgentErrorInfo;
import com.ixletor.vstb.plugin.license.QuickPlayLicenseServerPlayReadyCustomPayload;
import com.ixletor.vstb.plugin.media.core.DRMLicenseListener;
import com.ixletor.vstb.plugin.media.core.MediaAuthorizationObject;
import com.ixletor.vstb.plugin.media.download.v3.MediaCacheItemPluginStatusInterface;
import com.ixletor.vstb.plugin.media.drmagent.v4.DRMAgentProxyLicenseData;
import com.ixletor.vstb.plugin.media.drmagent.v4.DRMAgentService;
import com.ixletor.vstb.plugin.media.player.v4.PlayerInterface;
import com.ixletor.vstb.plugin.media.player.v4.PlayerPluginInterface;

import org.json.JSONObject;

public class OpenVideoProxyPlaybackDrmAgentService extends DRMAgentService {

    public OpenVideoProxyPlaybackDrmAgentService(Context context, PlaybackItem playbackItem) {
        super(context, playbackItem);
    }

    @Override
    public void handleProxyLicenseRequest(final MediaAuthorizationObject authenticationObject, GenericFutureListener<DRMAgentProxyLicenseData, PluginAgentErrorInfo> listener) {
        if(listener == null){
            throw new IllegalArgumentException("Listener cannot be null");
        }

        try {
            // The URL is built first so that missing attributes or a missing address throw before
            // onSuccess is reached. The URL is also an input to the custom payload.
            final String licenseUrl = generatePlayReadyProxyLicenseUrl(authenticationObject);
            final String customData = generatePlayReadyCustomData(authenticationObject, licenseUrl);
            listener.onSuccess(authenticationObject, new DRMAgentProxyLicenseData() {
                @Override
                public String getLicenseUrl() {
                    // Read from the authorization object each time it is called. The proxy URL
                    // built above reaches callers only through the custom data.
                    return authenticationObject.getLicenseUrl();
                }

                @Override
                public String getCustomData() {
                    // Null when custom data or either token is absent.
                    return customData;
                }

                @Override
                public DRMDescription getDrmType() {
                    MediaContainerDescriptor mediaContainerDescription = authenticationObject.getMediaContainerDescription();
                    // Null when the authorization object has no container description.
                    return mediaContainerDescription != null ? mediaContainerDescription.getDrmDescription() : null;
                }
            });
        } catch (final OpenVideoProxyPlaybackLicenseParseException exp){
            listener.onError(authenticationObject, new PluginAgentErrorInfo.Builder(PluginAgentErrorCode.PLUGIN_AGENT_INVALID_PARAM_ERROR)
                    .setErrorDescription("License URL Parsing Failed.")
                    .setException(exp)
                    .build());
            return;
        } catch (final Exception exp){
            listener.onError(authenticationObject, new PluginAgentErrorInfo.Builder(PluginAgentErrorCode.PLUGIN_AGENT_UNKNOWN_ERROR)
                    .setErrorDescription("Unknown Exception Occurred while handling Proxy License Request")
                    .setException(exp)
                    .build());
            return;
        }
    }

    @Override
    protected void handleLicenseRequest(MediaAuthorizationRequester authenticationRequester, DRMLicenseListener<MediaCacheItemPluginStatusInterface,PluginAgentErrorInfo> listener) {
        // Fails at once with the shared unsupported error.
        listener.onLicenseRequestFailed(OpenVideoProxyPlaybackDrmAgentInterface.PLUGIN_AGENT_UNSUPPORTED_ERROR);
    }

    @Override
    protected void  handleOpenRequest(PlayerPluginInterface player, PlayerInterface playerAgent, MediaAuthorizationRequester authenticationRequester, final GenericFutureListener<Object, PluginAgentErrorInfo> listener) {
        listener.onError(null, OpenVideoProxyPlaybackDrmAgentInterface.PLUGIN_AGENT_UNSUPPORTED_ERROR);
    }

    @Override
    protected void handleCloseRequest(final FutureCallbackListener<Void> listener) {
        // Completes immediately with null arguments.
        listener.onComplete(null,null);
    }

    private String generatePlayReadyProxyLicenseUrl(MediaAuthorizationObject authenticationObject) throws OpenVideoProxyPlaybackLicenseParseException {
        JSONObject drmAttributes = authenticationObject.getDrmAttributes();
        if(drmAttributes == null) {
            CoreManager.aLog().e("Proxy License Media Authentication request failed due to drmAttributes is empty.");
            throw new OpenVideoProxyPlaybackLicenseParseException("Proxy License Media Authentication request failed due to drmAttributes is empty.");
        } else {
            // The null fallback makes a missing key return null, and isEmpty treats null and ""
            // alike.
            String licenseProxyUrl = drmAttributes.optString("playReadyLicenseProxyAddr", null);
            if(TextUtils.isEmpty(licenseProxyUrl)) {
                CoreManager.aLog().e("Proxy License Media Authentication request failed as licenseProxyAddr is empty.");
                throw new OpenVideoProxyPlaybackLicenseParseException("Proxy License Media Authentication request failed as licenseProxyAddr is empty.");
            } else {
                StringBuilder urlBuilder = new StringBuilder(licenseProxyUrl);
                String qParams = drmAttributes.optString("playReadyLicenseQParams",null);
                if(!TextUtils.isEmpty(qParams)) {
                    // Example: address "host/lic" with params "k=v" gives "host/lic?k=v", and
                    // address "host/lic?" gives the same result without a doubled '?'. Empty
                    // params leave the address unchanged.
                    if(licenseProxyUrl.charAt(licenseProxyUrl.length() - 1) != '?') {
                        urlBuilder.append("?");
                    }
                    urlBuilder.append(qParams);
                }
                return urlBuilder.toString();
            }
        }
    }

    private String generatePlayReadyCustomData(MediaAuthorizationObject authenticationObject, String proxyUrl) {
        JSONObject customData = authenticationObject.getCustomData();
        if(customData == null) {
            return null;
        } else {
            // Both tokens are needed. Only null is checked, so an empty string counts as provided.
            String pToken = customData.optString("P-TOKEN", null);
            String uatToken = customData.optString("UAT", null);
            if(pToken != null && uatToken != null) {
                return QuickPlayLicenseServerPlayReadyCustomPayload.getCustomPayload(proxyUrl, uatToken, pToken);
            } else {
                // Logs only whether each token was provided, never the token values.
                CoreManager.aLog().w(new StringBuilder("CustomData not required for license request (PToken: ")
                        .append(pToken == null?"Not Provided":"Provided")
                        .append(", UAT Token: ")
                        .append(uatToken == null?"Not Provided":"Provided")
                        .append(")").toString());
                return null;
            }
        }
    }

    /**
     * Thrown only by generatePlayReadyProxyLicenseUrl, which lets handleProxyLicenseRequest tell
     * parse failures apart from other errors.
     */
    private static class OpenVideoProxyPlaybackLicenseParseException extends RuntimeException {
        private OpenVideoProxyPlaybackLicenseParseException(String detailMessage) {
            super(detailMessage);
        }
    }
}
