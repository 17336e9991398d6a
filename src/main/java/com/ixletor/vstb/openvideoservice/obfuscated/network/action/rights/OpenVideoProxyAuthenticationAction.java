/*
 * Asks the server to authorize a proxy client and turns the reply into an authorization token for
 * that client. getActionSpecificParameters merges device/session, rights, UAT, proxy-client and
 * custom parameters with optional geolocation and with preferred DRM settings taken from the
 * client's supported formats. A successful reply updates the shared security token, requires the
 * device id, OVAT and PET fields, wraps the client under the server-issued id and reports a token
 * through notifySuccess. Failed replies are mapped to error info, some codes set a persistent
 * forced-login flag, and then notifyFailure is called.
 */
package com.ixletor.vstb.openvideoservice.obfuscated.network.action.rights;

import android.text.TextUtils;
import android.util.Pair;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.core.config.exposed.network.NetworkStatus;
import com.ixletor.vstb.exposed.error.VSTBErrorCode;
import com.ixletor.vstb.exposed.error.VSTBErrorInfo;
import com.ixletor.vstb.exposed.model.media.MediaContainerDescriptor;
import com.ixletor.vstb.exposed.model.media.MediaFormat;
import com.ixletor.vstb.exposed.model.media.drm.DRMDescription;
import com.ixletor.vstb.exposed.proxy.ProxyClientAuthorizationToken;
import com.ixletor.vstb.openvideoservice.exposed.OpenVideoServiceConfiguration;
import com.ixletor.vstb.openvideoservice.exposed.OpenVideoServicePlugin;
import com.ixletor.vstb.openvideoservice.exposed.error.OpenVideoServerResponseCode;
import com.ixletor.vstb.openvideoservice.exposed.network.base.OpenVideoObjectParser;
import com.ixletor.vstb.openvideoservice.exposed.rights.RightsRequestActionType;
import com.ixletor.vstb.openvideoservice.obfuscated.database.OpenVideoPropertyDataStore;
import com.ixletor.vstb.openvideoservice.obfuscated.network.action.OpenVideoParamGenerator;
import com.ixletor.vstb.openvideoservice.obfuscated.security.QpSecurityAccess;
import com.ixletor.vstb.plugin.process.plugin.model.ProxyClient;
import com.ixletor.vstb.plugin.process.plugin.proxyauthorization.ProxyAuthorizationRequestProcess;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class OpenVideoProxyAuthenticationAction extends AbstractOpenVideoRightsRequestAction {

    /**
     * The client being authorized; its supported formats drive the DRM parameters, and after a
     * successful reply it is wrapped rather than modified.
     */
    private ProxyClient proxyClient;

    public OpenVideoProxyAuthenticationAction(ProxyAuthorizationRequestProcess.RequestType requestType, ProxyClient proxyClient) {
        // No rights item is passed, so the base class log lines print "null" for it; the action id
        // and name are fixed for this action.
        super(null, RightsRequestActionType.PROXY_AUTHORIZATION, 153, "Proxy Authorization");

        this.proxyClient = proxyClient;
    }

    @Override
    public void handleSuccessfulJsonResponse(OpenVideoObjectParser successfulParser) {
        // The response carries tokens, so its content is not logged
        CoreManager.aLog().d("ProxyAuthentication: Fetched authorization object");

        JSONObject jsonObject = successfulParser.getJSONObject();
        String unsignedAuthenticationToken = jsonObject.optString("token");
        String proxyDeviceId = jsonObject.optString("proxyDeviceId");
        String userAuthenticationToken = jsonObject.optString("proxyOVAT");
        String rightsItemsParameter = jsonObject.optString("proxyPET");

        if (unsignedAuthenticationToken != null) {
            // Hands the returned token string to the shared security singleton.
            QpSecurityAccess.getInstance().updateRightsTokenFromString(unsignedAuthenticationToken);
        }

        // All three fields are required. optString yields an empty string for a missing key, so
        // TextUtils.isEmpty catches both absent and blank values. The token update above runs
        // before this check, so it happens even when the reply is then rejected.
        if (TextUtils.isEmpty(proxyDeviceId) || TextUtils.isEmpty(userAuthenticationToken) || TextUtils.isEmpty(rightsItemsParameter)) {
            reportFailure(successfulParser, new VSTBErrorInfo.Builder(VSTBErrorCode.GENERAL_UNKNOWN_ERROR).setErrorDescription("Server did not respond with proxyDeviceId/proxyOVAT/proxyPET").build());
            return;
        }

        // The server-issued proxyDeviceId replaces the client's id, while type and supported
        // formats are still delegated to the original client.
        IdentifiedProxyClient identifiedProxyClient = new IdentifiedProxyClient(this.proxyClient, proxyDeviceId);
        // Inside the token, the OVAT value is stored as "UAT" and the PET value as "DEVICE_TOKEN".
        ProxyAuthorizationToken proxyClientAuthorizationToken = new ProxyAuthorizationToken(identifiedProxyClient, userAuthenticationToken, rightsItemsParameter);

        super.notifySuccess(new OpenVideoProxyAuthenticationActionResponse(this, successfulParser, proxyClientAuthorizationToken));
    }

    @Override
    public void handleFailedJsonResponse(OpenVideoObjectParser failureParser, ErrorInfo errorInfo) {
        // The parser's status replaces this default when a parser exists; with no parser the first
        // branch below is taken, so the default is never compared.
        int errorCode = OpenVideoServerResponseCode.QPOV_RESPONSE_UNKNOWN.getValue();
        if (failureParser != null) {
            errorCode = failureParser.getStatus();
        }

        if (failureParser == null) {
            // The incoming error is kept as the internal error of a SERVER_ACTION_FAILED wrapper.
            errorInfo = new VSTBErrorInfo.Builder(VSTBErrorCode.SERVER_ACTION_FAILED).setErrorDescription("Empty Server Result").setInternalError(errorInfo).build();

        } else if (errorCode == OpenVideoServerResponseCode.QPOV_RESPONSE_NO_PRIVILEGES.getValue() ||
                errorCode == OpenVideoServerResponseCode.QPOV_RESPONSE_AUTHENTICATION_ERROR.getValue() ||
                errorCode == OpenVideoServerResponseCode.QPOV_RESPONSE_SERVICE_TERMINATED.getValue()) {

            // The no-privileges, authentication-error and service-terminated codes all replace the
            // incoming error with one built around the server's own error info.
            errorInfo = new VSTBErrorInfo.Builder(VSTBErrorCode.SERVER_ACTION_FAILED).setErrorDescription("Handshake failed - version not supported")
                    .setInternalError(failureParser.getServerErrorInfo())
                    .build();

        } else if (errorCode == OpenVideoServerResponseCode.QPOV_RESPONSE_UNAUTHORIZED.getValue() ||
                errorCode == OpenVideoServerResponseCode.QPOV_RESPONSE_DRM_PET_INVALID_TOKEN.getValue()) {

            CoreManager.aLog().e("Have encountered 519 - security potentially compromised - or environments have switched - restart required");
            // These two codes keep the incoming errorInfo unchanged but persist a flag that
            // requires a forced login. Any code not matched above also passes errorInfo through as
            // received.
            new OpenVideoPropertyDataStore().setForcedLoginRequired(true);
        }

        reportFailure(failureParser, errorInfo);
    }

    @Override
    public RightsRequestActionType getType() {
        // Fixed type, so getSource in the base class resolves to HTTP_STREAMING.
        return RightsRequestActionType.PROXY_AUTHORIZATION;
    }

    @Override
    public Map<String, String> getActionSpecificParameters() {

        // Each later putAll overwrites keys from earlier ones. Custom parameters therefore
        // override generated ones with the same key, and the geolocation and DRM parameters added
        // below override those in turn.
        Map<String, String> params = new HashMap<String, String>();
        OpenVideoServiceConfiguration config = OpenVideoServicePlugin.getRegisteredPlugin().getConfiguration();

        // Obtain all necessary DRM data
        List<MediaContainerDescriptor> mediaContainerDescriptors = MediaContainerDescriptor.getMediaContainerDescriptors(proxyClient.getSupportedFormats());

        params.putAll(OpenVideoParamGenerator.generateDeviceSessionParameters());
        params.putAll(OpenVideoParamGenerator.generateRightsRequestParameters());
        params.putAll(OpenVideoParamGenerator.generateUatParameters());
        params.putAll(OpenVideoParamGenerator.generateProxyClientParameters(proxyClient));
        params.putAll(getCustomParams());

        // The roaming check depends on the connection: cellular and Wi-Fi each read their own
        // runtime flag, and any other status turns the check off.
        NetworkStatus type = CoreManager.aNetworkManager().getNetworkStatus();

        OpenVideoServiceConfiguration confData = OpenVideoServicePlugin.getRegisteredPlugin().getConfiguration();
        boolean enableRoamingCheck;
        if (type == NetworkStatus.CELL_NETWORK_ACCESS) {
            enableRoamingCheck = confData.getRuntimeParameterBoolean(OpenVideoServiceConfiguration.RuntimeKey.ROAMING_CHECK_ON_3G_STREAMING);

        } else if (type == NetworkStatus.WIFI_NETWORK_ACCESS) {
            enableRoamingCheck = confData.getRuntimeParameterBoolean(OpenVideoServiceConfiguration.RuntimeKey.ROAMING_CHECK_ON_WIFI_STREAMING);
        } else {
            enableRoamingCheck = false;
        }

        if (enableRoamingCheck) {
            // Geolocation parameters are added only when the roaming check is on; the
            // server-side-check setting is passed through to the generator.
            params.putAll(OpenVideoParamGenerator.generateGeoLocationParameters(config.getRuntimeParameterBoolean(OpenVideoServiceConfiguration.RuntimeKey.ROAMING_CHECK_USE_SERVER_SIDE_CHECK, false)));
        }
        // DRM preferences are computed as for STREAMING, whatever this action's own type is.
        params.putAll(OpenVideoParamGenerator.generatePreferredDrmParamsFromMediaDescriptorContainers(mediaContainerDescriptors, RightsRequestActionType.STREAMING));
        return params;
    }

    private void reportFailure(OpenVideoObjectParser parser, ErrorInfo errorInfo) {
        CoreManager.aLog().e("RightsRequest: Failed to get rights object due to " + errorInfo);
        // Used both for a success reply missing required fields and for server failures; in the
        // failure path the parser may be null.
        super.notifyFailure(new OpenVideoProxyAuthenticationActionResponse(this, parser, errorInfo));
    }

    /**
     * Both cache setters ignore their argument, and this action keeps no cache state.
     */
    @Override
    public void setIgnoreCache(boolean ignore) {
        // We don't care about this
    }

    @Override
    public void setUpdateCache(boolean update) {
        // We don't care about this
    }

    /**
     * getAuthorizationAttributes returns a read-only view, so callers can read the two attributes
     * but cannot change them.
     */
    private static final class ProxyAuthorizationToken implements ProxyClientAuthorizationToken {

        private final ProxyClient proxyClient;
        private final Map<String, Object> authorizationAttributes;

        public ProxyAuthorizationToken(ProxyClient proxyClient, String userAuthenticationToken, String rightsItem) {
            this.proxyClient = proxyClient;

            this.authorizationAttributes = new HashMap<String, Object>();
            this.authorizationAttributes.put("DEVICE_TOKEN", rightsItem);
            this.authorizationAttributes.put("UAT", userAuthenticationToken);
        }

        @Override
        public final ProxyClient getProxyClient() {
            return proxyClient;
        }

        @Override
        public final Map<String, Object> getAuthorizationAttributes() {
            return Collections.unmodifiableMap(authorizationAttributes);
        }

    }

    /**
     * Wraps another client and overrides only its id, delegating type and supported formats to the
     * wrapped client.
     */
    private static final class IdentifiedProxyClient implements ProxyClient {

        final String clientId;

        final ProxyClient client;

        public IdentifiedProxyClient(ProxyClient client, String pref) {
            this.client = client;
            this.clientId = pref;
        }

        @Override
        public final String getProxyClientId() {
            return clientId;
        }

        @Override
        public final String getProxyClientType() {
            return client.getProxyClientType();
        }

        @Override
        public final List<Pair<MediaFormat, DRMDescription>> getSupportedFormats() {
            return client.getSupportedFormats();
        }

    }
}
