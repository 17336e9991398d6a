/*
 * Performs a combined login that gets a version check result and a login result from one network
 * call, and reports both together. Before the request goes out, it can clear stored tokens and may
 * drop the subscriberId parameter. Its parameters are UAT values, plus geolocation values when
 * roaming check on login is enabled. The single reply is split by top-level key. The versionCheck
 * part goes to a private version check stage, and only after that stage's listener fires does the
 * login part go to a login stage, whose listener builds the combined response for this action's
 * listener.
 */
package com.ixletor.vstb.openvideoservice.obfuscated.network.action.enhancedlogin;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.core.config.exposed.network.NetworkRequest;
import com.ixletor.core.config.exposed.network.NetworkResponse;
import com.ixletor.vstb.openvideoservice.exposed.OpenVideoServiceConfiguration;
import com.ixletor.vstb.openvideoservice.exposed.OpenVideoServicePlugin;
import com.ixletor.vstb.openvideoservice.exposed.network.action.base.AbstractOpenVideoNetworkRequestAction;
import com.ixletor.vstb.openvideoservice.exposed.network.action.base.ActionResponseListener;
import com.ixletor.vstb.openvideoservice.exposed.network.action.plugin.EnhancedLoginAction;
import com.ixletor.vstb.openvideoservice.exposed.network.action.plugin.EnhancedLoginActionResponse;
import com.ixletor.vstb.openvideoservice.exposed.network.action.plugin.LoginActionResponse;
import com.ixletor.vstb.openvideoservice.exposed.network.action.plugin.VersionCheckActionResponse;
import com.ixletor.vstb.openvideoservice.exposed.network.base.OpenVideoObjectParser;
import com.ixletor.vstb.openvideoservice.obfuscated.database.OpenVideoPropertyDataStore;
import com.ixletor.vstb.openvideoservice.obfuscated.network.action.OpenVideoParamGenerator;
import com.ixletor.vstb.openvideoservice.obfuscated.network.action.login.OpenVideoLoginAction;
import com.ixletor.vstb.openvideoservice.obfuscated.network.action.version.OpenVideoVersionCheckAction;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Class OpenVideoEnhancedLoginAction.
 */
@Instrumented
public class OpenVideoEnhancedLoginAction extends AbstractOpenVideoNetworkRequestAction implements EnhancedLoginAction {

    /**
     * When true, the stored quick play id and tokens are cleared just before the request is
     * issued. The flag also feeds the action id choice.
     */
    private boolean invalidateExistingToken;

    ActionResponseListener<EnhancedLoginActionResponse> responseListener;

    /**
     * Class constructor.
     * @param invalidateExistingToken
     *            boolean.
     * @param listener
     *            ActionResponseListener<EnhancedLoginActionResponse>.
     */
    public OpenVideoEnhancedLoginAction(boolean invalidateExistingToken,
            ActionResponseListener<EnhancedLoginActionResponse> listener) {
        // The id is computed twice with the same arguments. The label is "Enhanced Existing Login"
        // only when that id equals 322, and "Enhanced Login" otherwise.
        super(OpenVideoParamGenerator.generateLoginActionId(invalidateExistingToken, true),
                OpenVideoParamGenerator.generateLoginActionId(invalidateExistingToken, true) == 322 ? "Enhanced Existing Login"
                        : "Enhanced Login");

        this.invalidateExistingToken = invalidateExistingToken;
        this.responseListener = listener;
    }

    @Override
    public Map<String, String> getActionSpecificParameters() {
        Map<String, String> parameterMap = new HashMap<String, String>();

        OpenVideoServiceConfiguration config = OpenVideoServicePlugin.getRegisteredPlugin().getConfiguration();

        // Geolocation parameters are added only when roaming check on login is enabled. The
        // server-side-check flag is read through the two-argument lookup with false.
        if (config.getRuntimeParameterBoolean(OpenVideoServiceConfiguration.RuntimeKey.ROAMING_CHECK_ON_LOGIN)) {
            parameterMap.putAll(OpenVideoParamGenerator.generateGeoLocationParameters(config
                    .getRuntimeParameterBoolean(OpenVideoServiceConfiguration.RuntimeKey.ROAMING_CHECK_USE_SERVER_SIDE_CHECK,
                            false)));
        }

        parameterMap.putAll(OpenVideoParamGenerator.generateUatParameters());

        return parameterMap;
    }

    @Override
    protected void issueNetworkRequest(NetworkRequest networkRequest) {
        // Clearing happens here, so it occurs each time the request is issued and not when the
        // action is built. The quick play id, the latest rights token and the rights token are
        // each set to null.
        if (this.invalidateExistingToken) {
            CoreManager.aLog().d("Invalidating existing DRM Token");
            OpenVideoPropertyDataStore dataStore = new OpenVideoPropertyDataStore();
            dataStore.setQuickPlayId(null);

            dataStore = new OpenVideoPropertyDataStore();
            dataStore.setLastestRightsToken(null);
            new OpenVideoPropertyDataStore().setRightsToken(null);

        }

        // For action id 301, the subscriberId parameter is removed from the already-built request
        // before it is sent.
        if (this.getActionId() == 301) {

            networkRequest.removeParameter("subscriberId");

        }

        super.issueNetworkRequest(networkRequest);

    }

    /**
     * Returns a new response whose body is only the JSON object under subActionKey. Headers,
     * request, response code, network error info and duration are copied from the full reply. The
     * body is decoded with the platform default charset. Returns null if the key is missing or its
     * value is not a JSON object. Also returns null if the body is not valid JSON, which is logged
     * as a warning.
     */
    static NetworkResponse extractSubResponse(NetworkResponse payload, String subActionKey) {
        NetworkResponse subResponse = null;
        try {
            byte[] responseBytes = payload.getResponseBytes();
            String json = new String(responseBytes);
            JSONObject obj = JSONObjectInstrumentation.init(json);
            JSONObject subObject = obj.optJSONObject(subActionKey);
            if (subObject != null) {
                subResponse = new NetworkResponse.Builder().setHeaders(payload.getHeaders())
                        .setResponseBytes((subObject instanceof JSONObject ? JSONObjectInstrumentation.toString(subObject) : subObject.toString()).getBytes())
                        .setRequest(payload.getRequest()).setResponseCode(payload.getResponseCode())
                        .setNetworkErrorInfo(payload.getNetworkErrorInfo()).setDuration(payload.getDuration()).build();
            }
        } catch (JSONException e) {
            CoreManager.aLog().w(String.format("Meet exception when parsing the response of enhanced login, exception=%s", e));
        }
        return subResponse;
    }

    @Override
    protected boolean handleResponse(final NetworkResponse payload) {
        boolean hasNotified = false;
        NetworkResponse subResponse = extractSubResponse(payload, "versionCheck");
        // The stage listeners hold this action only weakly. If the action has been collected by
        // the time a stage completes, the chain stops and nothing is reported.
        final WeakReference<OpenVideoEnhancedLoginAction> reference = new WeakReference<>(this);

        new VersionCheckStage(new ActionResponseListener<VersionCheckActionResponse>() {
            @Override
            public void onComplete(final VersionCheckActionResponse versionCheckResponse) {
                OpenVideoEnhancedLoginAction action = reference.get();
                if (action != null) {
                    // The login part is extracted only inside the version check listener, so the
                    // login stage always runs second.
                    NetworkResponse subResponse = extractSubResponse(payload, "login");
                    final WeakReference<OpenVideoEnhancedLoginAction> loginReference = new WeakReference<>(action);

                    new LoginStage(new ActionResponseListener<LoginActionResponse>() {
                        @Override
                        public void onComplete(final LoginActionResponse loginResponse) {
                            OpenVideoEnhancedLoginAction loginAction = loginReference.get();
                            if (loginAction != null) {
                                OpenVideoEnhancedLoginActionResponse enhancedResponse = new OpenVideoEnhancedLoginActionResponse(
                                        loginAction, versionCheckResponse, loginResponse);

                                // The listener field is package-visible and may be null. In that
                                // case the combined response is built but not delivered.
                                if (loginAction.responseListener != null) {
                                    loginAction.responseListener.onComplete(enhancedResponse);
                                }
                            }
                        }
                    }).deliverResponse(subResponse);
                }
            }
        }).deliverResponse(subResponse);

        // Returns true whether or not either sub-response was found or either stage reported back.
        hasNotified = true;
        return hasNotified;
    }

    /**
     * Left empty, because this action's listener is notified from handleResponse through the two
     * stages.
     */
    @Override
    public void handleFailedJsonResponse(OpenVideoObjectParser parser, ErrorInfo info) {

    }

    @Override
    public void handleSuccessfulJsonResponse(OpenVideoObjectParser parser) {

    }

    /**
     * Reuses the version check action's handling for the versionCheck part of the reply.
     * deliverResponse hands the payload to the inherited response handler with a null request,
     * without issuing a network request of its own.
     */
    private static final class VersionCheckStage extends OpenVideoVersionCheckAction {

        public VersionCheckStage(ActionResponseListener<VersionCheckActionResponse> listener) {
            super(listener);
        }

        public final void deliverResponse(NetworkResponse payload) {
            mResponseHandler.onFinished(null, payload);
        }

    }

    /**
     * Does the same for the login part of the reply, passing fixed constructor arguments to the
     * login action.
     */
    private static final class LoginStage extends OpenVideoLoginAction {

        public LoginStage(ActionResponseListener<LoginActionResponse> listener) {
            super(true, null, listener);
        }

        public final void deliverResponse(NetworkResponse payload) {
            mResponseHandler.onFinished(null, payload);
        }

    }
}
